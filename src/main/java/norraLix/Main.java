package norraLix;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

/**
 * Starts the program: the main window with the toolbar on top and the plot in the centre, one
 * VennCalc shared by the input windows, and the input window, shown at start.
 */
public class Main extends Application {

	Stage mainStage;
	BorderPane mainBP;
	VennToolBar vennToolBar;
	BorderPane plotBP;
	VennCalc vennCalc = new VennCalc();
	DataInputWindow dataInputWindow;

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage stage) {
		mainStage = stage;
		mainBP = new BorderPane();
		vennToolBar = new VennToolBar(mainBP);
		plotBP = new BorderPane();
		plotBP.setMinSize(800, 600);
		plotBP.setPrefSize(800, 600);
		plotBP.setMaxSize(800, 600);
		mainBP.setCenter(plotBP);

		mainStage.setTitle("Venn/Euler diagram");
		mainStage.setScene(new Scene(mainBP));
		mainStage.show();

		dataInputWindow = new DataInputWindow(vennCalc);
	}
}
