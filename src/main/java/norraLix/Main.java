package norraLix;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.ToggleGroup;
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
	VennPlot vennPlot;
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
		vennPlot = new VennPlot();
		mainBP.setCenter(vennPlot.plotBP);

		mainStage.setTitle("Venn/Euler diagram");
		mainStage.setScene(new Scene(mainBP));
		mainStage.show();

		newInputWindow();
	}

	void newInputWindow() {
		dataInputWindow = new DataInputWindow(vennCalc);
		dataInputWindow.btnOK.setOnAction(e -> drawChosenType());
	}

	// Draws the type chosen in the input window's strip and hides the window; with none chosen
	// nothing happens.
	void drawChosenType() {
		ToggleGroup vennGroup = dataInputWindow.vennGroup;
		if (vennGroup == null || vennGroup.getSelectedToggle() == null) return;
		vennPlot.drawVenn((String) vennGroup.getSelectedToggle().getUserData(), vennCalc);
		dataInputWindow.hideInputWindow();
	}
}
