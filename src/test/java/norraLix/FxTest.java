package norraLix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeEach;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Starts JavaFX once, and before each test the program as Main joins it, with its windows shown.
 */
abstract class FxTest {

	/**
	 * The title of the input window, used to find its nodes.
	 */
	static final String INPUT = "Input data...";

	private static boolean started;
	Main main;

	@BeforeEach
	void startMain() {
		// Platform.startup may run only once per JVM, so the flag carries across tests.
		if (!started) {
			Platform.startup(() -> {});
			// Otherwise, closing every window between tests would end the FX runtime.
			Platform.setImplicitExit(false);
			started = true;
		}
		// The list is copied first, because closing a stage removes it from the live window list.
		fx(() -> Window.getWindows().stream().toList().forEach(w -> ((Stage) w).close()));
		main = fx(() -> {
			Main m = new Main();
			// Each test gets a new Main with its own VennCalc.
			m.start(new Stage());
			return m;
		});
	}

	static void fx(Runnable r) {
		fx(() -> { r.run(); return null; });
	}

	static <T> T fx(Supplier<T> s) {
		// On the FX thread the call runs directly, since waiting there for runLater would block
		// that thread for good.
		if (Platform.isFxApplicationThread()) return s.get();
		CompletableFuture<T> f = new CompletableFuture<T>();
		Platform.runLater(() -> {
			// The exception is handed to the waiting caller instead of being lost on the FX
			// thread.
			try { f.complete(s.get()); } catch (Throwable t) { f.completeExceptionally(t); }
		});
		// Waits at most 30 seconds and rethrows the cause, so the test shows the original error.
		try { return f.get(30, TimeUnit.SECONDS); } catch (Exception e) { throw new RuntimeException(e.getCause() == null ? e : e.getCause()); }
	}

	// Fires the button of the input window that shows this text.
	static void press(String text) {
		// With no shown button of that text, get(0) throws.
		ButtonBase button = nodes(INPUT, ButtonBase.class, b -> text.equals(b.getText())).get(0);
		fx(() -> button.fire());
	}

	// The field of the Values mode beside the label of a region, such as "AB".
	static TextField valueField(String region) {
		Label label = nodes(INPUT, Label.class, l -> region.equals(l.getText())).get(0);
		// The field in the same grid, one column to the right in the same row.
		return nodes(INPUT, TextField.class, f -> f.getParent() == label.getParent()
				&& GridPane.getColumnIndex(f) == GridPane.getColumnIndex(label) + 1
				&& GridPane.getRowIndex(f).equals(GridPane.getRowIndex(label))).get(0);
	}

	// Types the counts of the Values mode, region by region, then chooses a type and presses OK.
	void typeValuesAndPressOK(Map<String, String> values, String type) {
		press("Values");
		fx(() -> {
			values.forEach((region, value) -> valueField(region).setText(value));
			nodes(INPUT, TextField.class, f -> "DatasetA".equals(f.getPromptText())).get(0).setText("Alpha");
			for (Toggle t : main.dataInputWindow.vennGroup.getToggles()) {
				if (t.getUserData().equals(type)) t.setSelected(true);
			}
			// OK fires within the same fx call, after the type has been selected.
			main.dataInputWindow.btnOK.fire();
		});
	}

	// The nodes of the showing window with the given title that are of the type and pass the test.
	static <T extends Node> List<T> nodes(String title, Class<T> type, Predicate<T> test) {
		return fx(() -> {
			List<T> found = new ArrayList<T>();
			for (Window w : Window.getWindows()) {
				// Only showing windows are searched, so a hidden input window yields no nodes.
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
