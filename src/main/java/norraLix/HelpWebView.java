/*
 * Opens and shows a new "Help..." window, 1024 by 720, whose scene root is a Browser.
 */
package norraLix;

import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class HelpWebView {
	private Stage helpStage = new Stage();
	private Scene helpScene;
	
	public HelpWebView(){
		helpStage.setTitle("Help...");
		
		helpScene = new Scene(new Browser(), 1024	, 720, Color.web("#666970"));
		
		helpStage.setScene(helpScene);
		helpStage.show();
	}
	
	
}
