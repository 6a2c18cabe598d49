/*
 * Builds a JavaFX tool bar as its own BorderPane and installs it as the top region of a BorderPane
 * passed in by the caller. Icons are loaded from class-relative resources while the object is
 * created, so makeToolBar can attach them as button graphics. File buttons go in a padded left
 * HBox, and help and full-screen go in a right HBox. The buttons are public fields, so other code
 * can attach handlers after construction.
 */
package norraLix;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public class VennToolBar {

    /**
     * Stays null until makeToolBar runs from the constructor; as a BorderPane it keeps one group
     * at the left edge and the other at the right, whatever the window width.
     */
    public BorderPane toolBar;     // container for all

    public ToggleGroup resGroup;

    public Button btnNew;
    public Button btnEdit;
    public Button btnOpen;
    public Button btnSave;
    public Button btnSaveImage;
    public Button btnHelp;
    public Button btnWFS;

    public ToggleButton btnResN;
    public ToggleButton btnResH;
    public ToggleButton btnResUH;

    // load icons
    private Image imNew = new Image(getClass().getResourceAsStream("icons/new32.png"));
    private Image imEdit = new Image(getClass().getResourceAsStream("icons/edit32.png"));
    private Image imOpen = new Image(getClass().getResourceAsStream("icons/open32.png"));
    private Image imSave = new Image(getClass().getResourceAsStream("icons/save32.png"));
    private Image imSaveImage = new Image(getClass().getResourceAsStream("icons/save_image32.png"));
    private Image imHelp = new Image(getClass().getResourceAsStream("icons/help32.png"));
    private Image imWFS = new Image(getClass().getResourceAsStream("icons/wfs32.png"));


    /**
     * makeToolBar must run first because it is what assigns toolBar; calling setTop first would
     * pass null and leave the top region empty.
     */
    public VennToolBar(BorderPane v) {
        makeToolBar();
        v.setTop(toolBar);
    }

    private void makeToolBar() {
        toolBar = new BorderPane();
        toolBar.setId("mainToolBar");

        HBox leftBox = new HBox();
        leftBox.setPadding(new Insets(5, 5, 5, 5));
        leftBox.setSpacing(5);

        // Main Buttons
        btnNew = new Button("New  ");
        // The ids let stylesheet rules or lookups find each button; only New and Edit get this
        // inline padding override.
        btnNew.setId("new");
        btnNew.setTooltip(new Tooltip("Create new Venn/Euler diagram"));
        btnNew.setGraphic(new ImageView(imNew));
        btnNew.setStyle("-fx-padding: 5px;");

        btnEdit = new Button("Edit  ");
        btnEdit.setId("edit");
        btnEdit.setTooltip(new Tooltip("Edit input data"));
        btnEdit.setGraphic(new ImageView(imEdit));
        btnEdit.setStyle("-fx-padding: 5px;");

        btnOpen = new Button("Open ");
        btnOpen.setId("open");
        btnOpen.setTooltip(new Tooltip("Open diagram from XML file"));
        btnOpen.setGraphic(new ImageView(imOpen));

        btnSave = new Button("Save As");
        btnSave.setId("save");
        btnSave.setTooltip(new Tooltip("Save diagram as XML file"));
        btnSave.setGraphic(new ImageView(imSave));

        btnSaveImage = new Button("Export");
        btnSaveImage.setId("saveimage");
        btnSaveImage.setTooltip(new Tooltip("Export diagram as bitmap image"));
        btnSaveImage.setGraphic(new ImageView(imSaveImage));

        // The order given to addAll is the left-to-right order on screen.
        leftBox.getChildren().addAll(
                btnNew,
                btnEdit,
                btnOpen,
                btnSave,
                btnSaveImage);

        HBox rightBox = new HBox();
        rightBox.setPadding(new Insets(5, 5, 5, 5));
        rightBox.setSpacing(5);

        btnHelp = new Button("Help");
        btnHelp.setId("help");
        btnHelp.setTooltip(new Tooltip("Help"));
        btnHelp.setGraphic(new ImageView(imHelp));

        btnWFS = new Button("Full-screen");
        btnWFS.setId("wfs");
        btnWFS.setTooltip(new Tooltip("Full-screen mode"));
        btnWFS.setGraphic(new ImageView(imWFS));

        // Help comes first, so Full-screen sits at the far right edge.
        rightBox.getChildren().addAll(btnHelp, btnWFS);

        toolBar.setLeft(leftBox);
        toolBar.setRight(rightBox);
    }
}
