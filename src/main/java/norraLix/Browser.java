package norraLix;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.layout.Region;
import javafx.scene.web.WebView;

/**
 * The region shown by the help window: a WebView, filling it, with the help page shipped beside
 * the classes.
 */
public class Browser extends Region {

	private WebView webView = new WebView();

	public Browser() {
		webView.getEngine().load(getClass().getResource("help.html").toExternalForm());
		getChildren().add(webView);
	}

	@Override
	protected void layoutChildren() {
		// The WebView is laid out over the whole region on every layout pass, so the page follows
		// the window's size.
		layoutInArea(webView, 0, 0, getWidth(), getHeight(), 0, HPos.CENTER, VPos.CENTER);
	}
}
