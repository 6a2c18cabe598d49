package norraLix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeEach;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Starts JavaFX once, and before each test the program as Main joins it, with its windows shown.
 */
abstract class FxTest {

	private static boolean started;
	Main main;

	@BeforeEach
	void startMain() {
		if (!started) {
			Platform.startup(() -> {});
			Platform.setImplicitExit(false);
			started = true;
		}
		fx(() -> Window.getWindows().stream().toList().forEach(w -> ((Stage) w).close()));
		main = fx(() -> {
			Main m = new Main();
			m.start(new Stage());
			return m;
		});
	}

	static void fx(Runnable r) {
		fx(() -> { r.run(); return null; });
	}

	static <T> T fx(Supplier<T> s) {
		if (Platform.isFxApplicationThread()) return s.get();
		CompletableFuture<T> f = new CompletableFuture<T>();
		Platform.runLater(() -> {
			try { f.complete(s.get()); } catch (Throwable t) { f.completeExceptionally(t); }
		});
		try { return f.get(30, TimeUnit.SECONDS); } catch (Exception e) { throw new RuntimeException(e.getCause() == null ? e : e.getCause()); }
	}

	// The nodes of the showing window with the given title that are of the type and pass the test.
	static <T extends Node> List<T> nodes(String title, Class<T> type, Predicate<T> test) {
		return fx(() -> {
			List<T> found = new ArrayList<T>();
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && title.equals(((Stage) w).getTitle())) collect(w.getScene().getRoot(), type, test, found);
			}
			return found;
		});
	}

	private static <T extends Node> void collect(Node node, Class<T> type, Predicate<T> test, List<T> found) {
		if (type.isInstance(node) && test.test(type.cast(node))) found.add(type.cast(node));
		if (node instanceof Parent) ((Parent) node).getChildrenUnmodifiable().forEach(c -> collect(c, type, test, found));
	}
}
