package norraLix;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import javafx.application.Application;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.SnapshotParameters;
import javafx.scene.Scene;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;
import javafx.scene.transform.Transform;
import javafx.stage.FileChooser;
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

		vennToolBar.btnNew.setOnAction(e -> newDiagram());
		// The field is read at each press, since newDiagram swaps in a new input window.
		vennToolBar.btnEdit.setOnAction(e -> dataInputWindow.showInputWindow());
		vennToolBar.btnOpen.setOnAction(e -> {
			File file = chooseFile("Open diagram ...", "SVG file *.svg", "*.svg").showOpenDialog(mainStage);
			if (file != null) vennPlot.openSvg(file);
		});
		vennToolBar.btnSave.setOnAction(e -> {
			File file = chooseFile("Save diagram as ...", "SVG file *.svg", "*.svg").showSaveDialog(mainStage);
			if (file != null) FX2SVG.saveSvg(file.toString(), vennPlot.plotBP);
		});
		vennToolBar.btnSaveImage.setOnAction(e -> {
			ExportImageWindow exportImageWindow = new ExportImageWindow(vennPlot.plotBP);
			// Each toolbar press builds a new export window; only its Export button opens the file
			// chooser.
			exportImageWindow.btnExport.setOnAction(ev -> {
				File file = chooseFile("Export image as ...", "PNG image *.png", "*.png").showSaveDialog(mainStage);
				if (file != null) exportImage(exportImageWindow, file);
			});
		});
		vennToolBar.btnHelp.setOnAction(e -> new HelpWebView());
		vennToolBar.btnWFS.setOnAction(e -> mainStage.setFullScreen(!mainStage.isFullScreen()));

		mainStage.setTitle("Venn/Euler diagram");
		mainStage.setScene(new Scene(mainBP));
		mainStage.show();

		newInputWindow();
	}

	void newInputWindow() {
		dataInputWindow = new DataInputWindow(vennCalc);
		// OK is joined here each time a window is made, so the fresh window from newDiagram draws
		// too.
		dataInputWindow.btnOK.setOnAction(e -> drawChosenType());
	}

	// Clears the data and the plot and opens a fresh input window in place of the old one.
	void newDiagram() {
		// The old window closes before the data it shows is cleared.
		dataInputWindow.closeInputWindow();
		vennCalc.clearVennCalc();
		vennPlot.clearPlot();
		newInputWindow();
	}

	private FileChooser chooseFile(String title, String filter, String extension) {
		FileChooser fileChooser = new FileChooser();
		fileChooser.setTitle(title);
		fileChooser.setInitialDirectory(new File("./"));
		fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(filter, extension));
		return fileChooser;
	}

	// Writes the plot as a PNG, scaled by the export window's IR, and closes that window.
	void exportImage(ExportImageWindow exportImageWindow, File file) {
		// IR scales both the snapshot and the image size. An 800 by 600 plot with IR 2 gives a
		// 1600 by 1200 PNG.
		double IR = exportImageWindow.IR;
		SnapshotParameters parameters = new SnapshotParameters();
		parameters.setTransform(Transform.scale(IR, IR));
		WritableImage image = new WritableImage((int) Math.round(vennPlot.plotBP.getWidth() * IR),
				(int) Math.round(vennPlot.plotBP.getHeight() * IR));
		vennPlot.plotBP.snapshot(parameters, image);
		try {
			ImageIO.write(SwingFXUtils.fromFXImage(image, null), "png", file);
		} catch (IOException e) {
			// A failed write is only printed, and the export window still closes.
			e.printStackTrace();
		}
		exportImageWindow.closeWindow();
	}

	// Draws the type chosen in the input window's strip and hides the window; with none chosen
	// nothing happens.
	void drawChosenType() {
		ToggleGroup vennGroup = dataInputWindow.vennGroup;
		// With no type chosen, OK does nothing and the input window stays open.
		if (vennGroup == null || vennGroup.getSelectedToggle() == null) return;
		// The toggle's user data is the type string, such as "v2" or "e003", that drawVenn takes.
		vennPlot.drawVenn((String) vennGroup.getSelectedToggle().getUserData(), vennCalc);
		dataInputWindow.hideInputWindow();
	}
}
