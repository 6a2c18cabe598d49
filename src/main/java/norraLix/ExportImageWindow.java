package norraLix;

import javafx.geometry.Orientation;
import javafx.scene.Scene;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.Button;
import javafx.scene.control.Slider;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Stage;

/**
 * Creates a separate window to set up an picture export fo the present plot.
 */
public class ExportImageWindow {

	private Stage exportImageStage; // Separate window fer exporting the plot

	private BorderPane exportImageMainBP; // BorderPane containing the export options

	private BorderPane vennPlotBP;

	/**
	 * Public so that outside code can attach the export action and read IR.
	 */
	public Button btnExport; // Button for export of file

	/**
	 * Scale factor chosen with the slider, from 1.0 to 3.0; it stays 1.0 until the slider moves.
	 */
	public double IR = 1.0; // Incdicate Resolution

	/**
	 * Constructor passing the BorderPoane containing the plotted elements and builds the new elements.
	 * @param vennPlotBP BorderPane, which is to be exported as an image
	 */
	public ExportImageWindow(BorderPane vennPlotBP) {

		exportImageStage = new Stage();
		exportImageStage.setTitle("Export image...");
		exportImageMainBP = new BorderPane();
		exportImageMainBP
				.setStyle("-fx-background-color: linear-gradient(to bottom, derive(-fx-base,-30%), derive(-fx-base,-60%)), " +
						"linear-gradient(to bottom, black 0%, gray 100%);");

		Scene exportImageScene = new Scene(exportImageMainBP, 900, 700);

		// resizing the main stage scene
		exportImageMainBP.prefHeightProperty().bind(exportImageScene.heightProperty());
		exportImageMainBP.prefWidthProperty().bind(exportImageScene.widthProperty());

		GridPane gPsettingsLeft = new GridPane();
		gPsettingsLeft.setHgap(10);
		gPsettingsLeft.setVgap(2);
		// The slider runs from 1 to 3 and starts at 1; its value becomes the scale factor IR.
		Slider imgResSl = new Slider(1, 3, 1);
		imgResSl.setShowTickLabels(false);
		imgResSl.setShowTickMarks(true);
		imgResSl.setMajorTickUnit(1);
		imgResSl.setMinorTickCount(1);
		imgResSl.setBlockIncrement(1);
		imgResSl.setOrientation(Orientation.VERTICAL);
			imgResSl.setPrefHeight(400);

		gPsettingsLeft.add(imgResSl, 1, 1, 1, 4);
		Text txtImgResSlHi = new Text("High");
			txtImgResSlHi.setFill(Color.WHITE);
			txtImgResSlHi.setFont(new Font(20));

		gPsettingsLeft.add(txtImgResSlHi, 1, 0);
		Text txtImgResSlLo = new Text("Normal");
			txtImgResSlLo.setFill(Color.WHITE);
			txtImgResSlLo.setFont(new Font(20));
		gPsettingsLeft.add(txtImgResSlLo, 1, 5);

		// get image from Venn Diagramm by snapshot for display in separate windows
		WritableImage wiImage = new WritableImage((int) vennPlotBP.getWidth(), (int) vennPlotBP.getHeight());
		SnapshotParameters snapshotParam = new SnapshotParameters();
		// A transparent fill keeps areas the plot does not paint see-through instead of white.
		snapshotParam.setFill(Color.TRANSPARENT);
		vennPlotBP.snapshot(snapshotParam, wiImage);
		ImageView imView = new ImageView();
		imView.setImage(wiImage);
		// The preview is shown at 40% of the plot size, e.g. a 600 x 400 plot previews at 240 x
		// 160.
		imView.setFitWidth((int) vennPlotBP.getWidth() * 0.4);
		imView.setFitHeight((int) vennPlotBP.getHeight() * 0.4);

		gPsettingsLeft.add(imView, 2, 1, 1, 4);

		Text txtImageSize = new Text("width:  " + (int) vennPlotBP.getWidth() + "\n" + "height: " + (int) vennPlotBP
				.getHeight());
		txtImageSize.setFill(Color.WHITE);
		txtImageSize.setFont(new Font(20));

		gPsettingsLeft.add(txtImageSize, 3, 1, 1, 4);

		btnExport = new Button("Export");
		btnExport.setFont(new Font(20));
		gPsettingsLeft.add(btnExport, 3, 5);

		exportImageMainBP.setLeft(gPsettingsLeft);


		// Runs on every slider move, including steps between ticks, so IR can be a fraction such
		// as 1.5, not just 1, 2 or 3. The size label is the plot size times IR, e.g. a 600 x 400
		// plot at IR 2 shows 1200 x 800.
		imgResSl.valueProperty().addListener(observable -> {
			IR = imgResSl.getValue();
			txtImageSize.setText("width:  " + Math.round((int) vennPlotBP.getWidth() * IR) + "\n" + "height: " + Math
					.round((int) vennPlotBP
							.getHeight() * IR));

		});
		exportImageStage.setScene(exportImageScene);

		exportImageStage.show();

	}

	public void closeWindow(){

		exportImageStage.close();
	}

}
