/*
 * Builds the JavaFX window where the user enters up to five sets, A to E, in one of four modes,
 * and feeds the input into the shared VennCalc. The mode buttons in the bottom bar clear VennCalc
 * and rebuild the centre pane. Lists writes each text area into VennCalc and recounts on every
 * edit. Table loads a pasted or imported table whose columns are assigned to ID and A..E by combo
 * boxes. Values writes typed region sizes into vennOverlap, and Fasta matches pasted peptides
 * against up to five fasta files on a worker thread; Table and Fasta both hand VennCalc.setTable
 * rows of six strings, an ID then one cell per set, and each content change ends in
 * selectVennType, which offers the diagram layouts that fit.
 */
package norraLix;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Separator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;

/**
 * One instance owns one stage. The constructor shows it at once, and the public show, hide and
 * close methods all act on that same stage. VennCalc is the only link to the calculation: every
 * mode pane writes into it rather than returning values.
 */
public class DataInputWindow {
	
	private Stage dataInputStage;
	/**
	 * Root of the scene. The mode panes are swapped into its centre, and bottomBP stays at its
	 * bottom for the life of the window.
	 */
	private BorderPane dataInputMainBP;
	/**
	 * Bottom bar. Its right side holds the mode and OK buttons, set once in the constructor. Its
	 * left side is replaced by selectVennType on every recount.
	 */
	private BorderPane bottomBP;
	/**
	 * Holder for table mode: the grid of column selectors on its left, and the TableView in its
	 * centre once data are loaded.
	 */
	private BorderPane dbox;
	private VennCalc vennCalc;
	
	private Image imOK;
	private Image imLists;
	private Image imTable;
	private Image imValues;
	private Image imFasta;
	private Image imVenn2;
	private Image imVenn3;
	private Image imVenn4;
	private Image imVenn5;
	/**
	 * Euler icons, one per Euler type number that selectVennType can offer. Each is shown only
	 * when vennCalc.getEulerType returns the number in its name for the matching set count.
	 */
	private Image imEuler001;
	private Image imEuler003;
	private Image imEuler005;
	private Image imEuler006;
	private Image imEuler011;
	private Image imEuler015;
	private Image imEuler021;
	private Image imEuler023;
	private Image imEuler027;
	private Image imEuler029;
	private Image imEuler031;
	private Image imEuler038;
	private Image imEuler039;
	private Image imEuler043;
	private Image imEuler046;
	private Image imEuler047;
	private Image imEuler056;
	private Image imEuler057;
	private Image imEuler058;
	private Image imEuler059;
	private Image imEuler063;
	private Image imEuler069;
	private Image imEuler070;
	private Image imEuler071;
	private Image imEuler075;
	private Image imEuler077;
	private Image imEuler078;
	private Image imEuler079;
	private Image imEuler081;
	private Image imEuler083;
	private Image imEuler085;
	private Image imEuler087;
	private Image imEuler088;
	private Image imEuler089;
	private Image imEuler090;
	private Image imEuler091;
	private Image imEuler093;
	private Image imEuler094;
	private Image imEuler095;	
	private Image imEuler098;
	private Image imEuler099;
	private Image imEuler102;
	private Image imEuler103;
	private Image imEuler104;		
	private Image imEuler105;
	private Image imEuler106;
	private Image imEuler107;
	private Image imEuler109;
	private Image imEuler110;	
	private Image imEuler111;
	private Image imEuler115;
	private Image imEuler119;
	private Image imEuler120;
	private Image imEuler121;	
	private Image imEuler122;
	private Image imEuler123;
	private Image imEuler125;
	private Image imEuler126;
	
	/**
	 * Recreated by every selectVennType call, so it holds only the buttons now in the bottom bar,
	 * and any earlier selection is dropped along with the old group.
	 */
	public ToggleGroup vennGroup;
	/**
	 * Disabled while a fasta search runs, and enabled again when the search ends or is cancelled.
	 */
	public Button btnOK;
	private ToggleButton btnLists;
	private ToggleButton btnTable;
	private ToggleButton btnValues;
	private ToggleButton btnFasta;
	/**
	 * Read by the Paste button of table mode. The text areas' paste overrides fetch the clipboard
	 * for themselves.
	 */
	private final Clipboard clipboard = Clipboard.getSystemClipboard();
	private TableView<String[]> table;
	/**
	 * The six column selectors of table mode. setTableInput creates empty ones, and setCBX
	 * replaces them with filled ones after each paste or import. setDataInCalc reads whichever
	 * selectors these fields hold at that moment.
	 */
	protected ComboBox<String> cbxID;
	protected ComboBox<String> cbxA;
	protected ComboBox<String> cbxB;
	protected ComboBox<String> cbxC;
	protected ComboBox<String> cbxD;
	protected ComboBox<String> cbxE;
	private GridPane dataInputGridPane;
	/**
	 * Raw table from the last paste or import. Row 0 holds the column headers and each later row
	 * the cells of one line, as strings. setDataInTable, setCBX and setDataInCalc all take the
	 * column count from row 0.
	 */
	private ArrayList<ArrayList> dataArray;
	private CheckBox headerCB;
	private CheckBox idCB;
	/**
	 * Start folder for the fasta Browse dialogs. It moves to the folder of each file picked, so
	 * the next dialog opens there. The table and list import dialogs always start at ./ instead.
	 */
	private String currentDirectory = "./";
	
	/**
	 * Recreated each time the lists pane is built. textAreaA is also reused for the peptide box in
	 * fasta mode, where it has no recount listener.
	 */
	private TextArea textAreaA;
	private TextArea textAreaB;
	private TextArea textAreaC;
	private TextArea textAreaD;
	private TextArea textAreaE;
	
	/**
	 * Header options for list import, one per set. When ticked, the first line of the imported
	 * file becomes the set name rather than an item.
	 */
	private CheckBox cbImportListA;
	private CheckBox cbImportListB;
	private CheckBox cbImportListC;
	private CheckBox cbImportListD;
	private CheckBox cbImportListE;
	
	/**
	 * Progress bar for the fasta search, with the percentage text stacked over it. The worker
	 * thread changes both only through Platform.runLater.
	 */
	protected ProgressBar pbFastaSearch;
	protected Text pbText;
	/**
	 * The running fasta search, if any. Search is disabled until the worker finishes or is
	 * cancelled; a cancelled worker may still be reading files, but it keeps its data to itself
	 * and stores no table.
	 */
	private Thread peptideSearchThread;	
	/**
	 * Fasta option. When ticked, the search converts the sequences with replaceLItoJ and matches
	 * with findPeptideJ instead of findPeptide. It is disabled during a search, so the value the
	 * worker reads stays fixed.
	 */
	private CheckBox cbLI;

	/**
	 * Loads every icon, builds the stage and the mode buttons, shows the lists pane and opens the
	 * window. The window is already visible when construction returns.
	 */
	public DataInputWindow(VennCalc vc) {
		
		vennCalc=vc;
		

		// All icons load inside one try block. If one load throws, every field after it in this
		// order stays null and the stack trace is printed, but the window is still built.
		try {
		imOK = new Image(getClass().getResourceAsStream("icons/OK.png"));
       	imLists = new Image(getClass().getResourceAsStream("icons/lists.png"));
		imTable = new Image(getClass().getResourceAsStream("icons/table.png"));
		imValues = new Image(getClass().getResourceAsStream("icons/values.png"));
		imFasta = new Image(getClass().getResourceAsStream("icons/fasta.png"));
		
        imVenn2 = new Image(getClass().getResourceAsStream("icons/venn2x_icon.png"));
        imVenn3 = new Image(getClass().getResourceAsStream("icons/venn3x_icon.png"));
        imVenn4 = new Image(getClass().getResourceAsStream("icons/venn4x_icon.png"));
        imVenn5 = new Image(getClass().getResourceAsStream("icons/venn5x_icon.png"));
        imEuler001 = new Image(getClass().getResourceAsStream("icons/euler001_icon.png"));
        imEuler003 = new Image(getClass().getResourceAsStream("icons/euler003_icon.png"));
        imEuler005 = new Image(getClass().getResourceAsStream("icons/euler005_icon.png"));
        imEuler006 = new Image(getClass().getResourceAsStream("icons/euler006_icon.png"));
        imEuler011 = new Image(getClass().getResourceAsStream("icons/euler011_icon.png"));
        imEuler015 = new Image(getClass().getResourceAsStream("icons/euler015_icon.png"));
        imEuler021 = new Image(getClass().getResourceAsStream("icons/euler021_icon.png"));
        imEuler023 = new Image(getClass().getResourceAsStream("icons/euler023_icon.png"));
        imEuler027 = new Image(getClass().getResourceAsStream("icons/euler027_icon.png"));
        imEuler029 = new Image(getClass().getResourceAsStream("icons/euler029_icon.png"));
        imEuler031 = new Image(getClass().getResourceAsStream("icons/euler031_icon.png"));
        imEuler038 = new Image(getClass().getResourceAsStream("icons/euler038_icon.png"));
        imEuler039 = new Image(getClass().getResourceAsStream("icons/euler039_icon.png"));
        imEuler043 = new Image(getClass().getResourceAsStream("icons/euler043_icon.png"));
        imEuler046 = new Image(getClass().getResourceAsStream("icons/euler046_icon.png"));
        imEuler047 = new Image(getClass().getResourceAsStream("icons/euler047_icon.png"));
        imEuler056 = new Image(getClass().getResourceAsStream("icons/euler056_icon.png"));
        imEuler057 = new Image(getClass().getResourceAsStream("icons/euler057_icon.png"));
        imEuler058 = new Image(getClass().getResourceAsStream("icons/euler058_icon.png"));
        imEuler059 = new Image(getClass().getResourceAsStream("icons/euler059_icon.png"));
        imEuler063 = new Image(getClass().getResourceAsStream("icons/euler063_icon.png"));
        imEuler069 = new Image(getClass().getResourceAsStream("icons/euler069_icon.png"));
        imEuler070 = new Image(getClass().getResourceAsStream("icons/euler070_icon.png"));
        imEuler071 = new Image(getClass().getResourceAsStream("icons/euler071_icon.png"));
        imEuler075 = new Image(getClass().getResourceAsStream("icons/euler075_icon.png"));
        imEuler077 = new Image(getClass().getResourceAsStream("icons/euler077_icon.png"));
        imEuler078 = new Image(getClass().getResourceAsStream("icons/euler078_icon.png"));
        imEuler079 = new Image(getClass().getResourceAsStream("icons/euler079_icon.png"));
        imEuler081 = new Image(getClass().getResourceAsStream("icons/euler081_icon.png"));
        imEuler083 = new Image(getClass().getResourceAsStream("icons/euler083_icon.png"));
        imEuler085 = new Image(getClass().getResourceAsStream("icons/euler085_icon.png"));
        imEuler087 = new Image(getClass().getResourceAsStream("icons/euler087_icon.png"));
        imEuler088 = new Image(getClass().getResourceAsStream("icons/euler088_icon.png"));
        imEuler089 = new Image(getClass().getResourceAsStream("icons/euler089_icon.png"));
        imEuler090 = new Image(getClass().getResourceAsStream("icons/euler090_icon.png"));
        imEuler091 = new Image(getClass().getResourceAsStream("icons/euler091_icon.png"));
        imEuler093 = new Image(getClass().getResourceAsStream("icons/euler093_icon.png"));
        imEuler094 = new Image(getClass().getResourceAsStream("icons/euler094_icon.png"));
        imEuler095 = new Image(getClass().getResourceAsStream("icons/euler095_icon.png"));
        imEuler098 = new Image(getClass().getResourceAsStream("icons/euler098_icon.png"));
        imEuler099 = new Image(getClass().getResourceAsStream("icons/euler099_icon.png"));
        imEuler102 = new Image(getClass().getResourceAsStream("icons/euler102_icon.png"));
        imEuler103 = new Image(getClass().getResourceAsStream("icons/euler103_icon.png"));
        imEuler104 = new Image(getClass().getResourceAsStream("icons/euler104_icon.png"));
        imEuler105 = new Image(getClass().getResourceAsStream("icons/euler105_icon.png"));
        imEuler106 = new Image(getClass().getResourceAsStream("icons/euler106_icon.png"));
        imEuler107 = new Image(getClass().getResourceAsStream("icons/euler107_icon.png"));
        imEuler109 = new Image(getClass().getResourceAsStream("icons/euler109_icon.png"));
        imEuler110 = new Image(getClass().getResourceAsStream("icons/euler110_icon.png"));
        imEuler111 = new Image(getClass().getResourceAsStream("icons/euler111_icon.png"));
        imEuler115 = new Image(getClass().getResourceAsStream("icons/euler115_icon.png"));
        imEuler119 = new Image(getClass().getResourceAsStream("icons/euler119_icon.png"));
        imEuler120 = new Image(getClass().getResourceAsStream("icons/euler120_icon.png"));
        imEuler121 = new Image(getClass().getResourceAsStream("icons/euler121_icon.png"));	
        imEuler122 = new Image(getClass().getResourceAsStream("icons/euler122_icon.png"));
        imEuler123 = new Image(getClass().getResourceAsStream("icons/euler123_icon.png"));
        imEuler125 = new Image(getClass().getResourceAsStream("icons/euler125_icon.png"));
        imEuler126 = new Image(getClass().getResourceAsStream("icons/euler126_icon.png"));
				
		}
        
		catch(Exception e) {
			e.printStackTrace();
		}
		
		dataInputStage = new Stage();
		dataInputStage.setTitle("Input data...");
		dataInputMainBP = new BorderPane();
		dataInputMainBP.setStyle("-fx-background-color: "
                + "linear-gradient(to bottom, derive(-fx-base,-30%), derive(-fx-base,-60%)), "
                + "linear-gradient(to bottom, black 0%, gray 100%);");
		// Starts at 1280 by 600. Binding the root's preferred size to the scene makes the centre
		// panes grow and shrink with the window.
		Scene dataInputScene = new Scene(dataInputMainBP, 1280, 600);
		dataInputMainBP.prefHeightProperty().bind(dataInputScene.heightProperty());
		dataInputMainBP.prefWidthProperty().bind(dataInputScene.widthProperty());
		
		bottomBP = new BorderPane();
		HBox buttonBox = new HBox();
		buttonBox.setSpacing(5);
		btnOK = new Button("OK");
		btnOK.setGraphic(new ImageView(imOK));
		btnOK.setTooltip(new Tooltip("OK"));
		// Groups the four mode buttons so that at most one is selected. Their user data strings
		// drive the switch in the listener below.
		ToggleGroup dataTabButtonGroup = new ToggleGroup();
		btnLists = new ToggleButton("Lists");
		btnLists.setGraphic(new ImageView(imLists));
		btnLists.setToggleGroup(dataTabButtonGroup);
		btnLists.setUserData("lists");
		// Selected before the listener is attached, so it does not fire. The constructor builds
		// the lists pane itself further down.
		btnLists.setSelected(true);
		btnTable = new ToggleButton("Table");
		btnTable.setGraphic(new ImageView(imTable));
		btnTable.setToggleGroup(dataTabButtonGroup);
		btnTable.setUserData("table");
		btnValues = new ToggleButton("Values");
		btnValues.setGraphic(new ImageView(imValues));
		btnValues.setToggleGroup(dataTabButtonGroup);
		btnValues.setUserData("values");
		btnFasta = new ToggleButton("Fasta");
		btnFasta.setGraphic(new ImageView(imFasta));
		btnFasta.setToggleGroup(dataTabButtonGroup);
		btnFasta.setUserData("fasta");				

		// ToggleGroup
		dataTabButtonGroup.selectedToggleProperty().addListener((ob)-> {
				// A ToggleButton in a group can be clicked off, which leaves no selection. In that
				// case nothing happens and the current pane stays.
				if (dataTabButtonGroup.getSelectedToggle() != null) {
				// Every branch clears VennCalc before it builds the new pane, so counts from the
				// old mode are not mixed with input made in the new one. The new pane starts
				// empty, since all its widgets are created fresh.
				switch((String)dataTabButtonGroup.getSelectedToggle().getUserData()){
				case "table":
					vennCalc.clearVennCalc();
					setTableInput();
					break;
				case "lists":
					vennCalc.clearVennCalc();
					setListsInput();
					break;
				case "values":
					vennCalc.clearVennCalc();
					setValuesInput();
					break;
				case "fasta":	
					vennCalc.clearVennCalc();
					setFastaInput();
				default:
					break;
				}
			}
		});
		
		
		buttonBox.getChildren().addAll(btnLists,btnTable,btnValues,btnFasta,btnOK);
		bottomBP.setRight(buttonBox);
		dataInputMainBP.setBottom(bottomBP);
		
		// Built directly because the Lists button was selected before the mode listener existed.
		setListsInput();
		dataInputStage.setScene(dataInputScene);
		dataInputStage.show();
	}
	
//	##### DATA Fasta ########
	private void setFastaInput() {
		
		GridPane inputGPpane = new GridPane();
		inputGPpane.setHgap(5);
		inputGPpane.setVgap(5);

		Text textAreatext = new Text("Peptide sequences: ");
		textAreatext.setFill(Color.WHITE);
		textAreatext.setFont(Font.font(14));
		
		inputGPpane.add(textAreatext, 1, 1);
		
		
		
		// Pasted text has every line ending turned into \r\n. The search later splits on \n and
		// trims, which strips the \r left on each line.
		textAreaA = new TextArea() {
	         @Override
	         public void paste() {
	             Clipboard clipboard = Clipboard.getSystemClipboard();
	             if( clipboard.hasString() ) {
	                 replaceSelection( clipboard.getString().replaceAll( "\r\n|\r|\n", "\r\n" ) );
	             }
	         }         
	     };
	     textAreaA.setWrapText(false);
	     textAreaA.setPrefHeight(1000);
	     textAreaA.setPrefWidth(400);
	     
		inputGPpane.add(textAreaA, 1,2, 1, 18);
		
		Text fastatext = new Text("Select fasta files: ");
		fastatext.setFill(Color.WHITE);
		fastatext.setFont(Font.font(14));
		inputGPpane.add(fastatext, 2, 1,2,1);
		
		// Its text is copied into vennCalc.headerA on every keystroke and names set A. The file
		// for set A comes from the path field two rows below.
		TextField tfHeaderFastaA = new TextField();
		tfHeaderFastaA.setPromptText("Fasta file A");
		tfHeaderFastaA.textProperty().addListener((ob)-> {
			vennCalc.headerA = tfHeaderFastaA.getText();
		});		
		inputGPpane.add(tfHeaderFastaA,2, 2, 2, 1);
		
		Button btnOpenFastaA = new Button("Browse");
		inputGPpane.add(btnOpenFastaA,2, 3);
		
		// Read-only. The ".." text marks the slot as empty, and only Browse replaces it, so the
		// search skips a slot that was never browsed.
		TextField tfFastaPathA = new TextField();
		tfFastaPathA.setText("..");
		tfFastaPathA.setPrefWidth(750);
		tfFastaPathA.setEditable(false);
		inputGPpane.add(tfFastaPathA,3, 3);		
		
		Separator separator1 = new Separator();
		inputGPpane.add(separator1,2, 4, 2, 1);
		
		TextField tfHeaderFastaB = new TextField();
		tfHeaderFastaB.setPromptText("Fasta file B");
		tfHeaderFastaB.textProperty().addListener((ob)-> {
			vennCalc.headerB = tfHeaderFastaB.getText();
		});		
		inputGPpane.add(tfHeaderFastaB,2, 5, 2, 1);
		
		Button btnOpenFastaB = new Button("Browse");
		inputGPpane.add(btnOpenFastaB,2,6);
		
		TextField tfFastaPathB = new TextField();
		tfFastaPathB.setText("..");
		tfFastaPathB.setPrefWidth(750);
		tfFastaPathB.setEditable(false);
		inputGPpane.add(tfFastaPathB,3, 6);
		
		Separator separator2 = new Separator();
		inputGPpane.add(separator2,2, 7, 2, 1);

		TextField tfHeaderFastaC = new TextField();
		tfHeaderFastaC.setPromptText("Fasta file C");
		tfHeaderFastaC.textProperty().addListener((ob)-> {
			vennCalc.headerC = tfHeaderFastaC.getText();
		});		
		inputGPpane.add(tfHeaderFastaC,2, 8, 2, 1);
		
		Button btnOpenFastaC = new Button("Browse");
		inputGPpane.add(btnOpenFastaC,2, 9);
		
		TextField tfFastaPathC = new TextField();
		tfFastaPathC.setText("..");
		tfFastaPathC.setPrefWidth(750);
		tfFastaPathC.setEditable(false);
		inputGPpane.add(tfFastaPathC,3, 9);		
		
		Separator separator3 = new Separator();
		inputGPpane.add(separator3,2, 10, 2, 1);
		
		TextField tfHeaderFastaD = new TextField();
		tfHeaderFastaD.setPromptText("Fasta file D");
		tfHeaderFastaD.textProperty().addListener((ob)-> {
			vennCalc.headerD = tfHeaderFastaD.getText();
		});		
		inputGPpane.add(tfHeaderFastaD,2, 11, 2, 1);
		
		Button btnOpenFastaD = new Button("Browse");
		inputGPpane.add(btnOpenFastaD,2,12);
		
		TextField tfFastaPathD = new TextField();
		tfFastaPathD.setText("..");
		tfFastaPathD.setPrefWidth(750);
		tfFastaPathD.setEditable(false);
		inputGPpane.add(tfFastaPathD,3, 12);
		
		Separator separator4 = new Separator();
		inputGPpane.add(separator4,2, 13, 2, 1);
		
		TextField tfHeaderFastaE = new TextField();
		tfHeaderFastaE.setPromptText("Fasta file E");
		tfHeaderFastaE.textProperty().addListener((ob)-> {
			vennCalc.headerE = tfHeaderFastaE.getText();
		});		
		inputGPpane.add(tfHeaderFastaE,2, 14, 2, 1);
		
		Button btnOpenFastaE = new Button("Browse");
		inputGPpane.add(btnOpenFastaE,2, 15);
		
		TextField tfFastaPathE = new TextField();
		tfFastaPathE.setText("..");
		tfFastaPathE.setPrefWidth(750);
		tfFastaPathE.setEditable(false);
		inputGPpane.add(tfFastaPathE,3, 15);
		
		

		dataInputMainBP.setCenter(inputGPpane);
		
		Separator separator5 = new Separator();
		inputGPpane.add(separator5,2, 16, 2, 1);

		Text textOptions = new Text("Options: ");
		textOptions.setFill(Color.WHITE);
		textOptions.setFont(Font.font(14));
		
		inputGPpane.add(textOptions,2, 17, 2, 1);
		
		cbLI = new CheckBox(" L = I ");
		cbLI.setStyle("-fx-font-size: 14;-fx-text-fill: #FFFFFF;");
		inputGPpane.add(cbLI, 2, 18, 2, 1);
		
		//Progress 
		StackPane stack = new StackPane();        
        pbFastaSearch = new ProgressBar(0);
        pbFastaSearch.setStyle("-fx-accent: #00FF00;");
        pbFastaSearch.setPrefHeight(30);
        pbFastaSearch.setPrefWidth(400);
        pbText = new Text(" ");
        pbText.setFont(Font.font(14));
        stack.getChildren().addAll(pbFastaSearch, pbText);
        inputGPpane.add(stack, 1, 20);
        
        Button btnFastaSearch = new Button("Search");
		btnFastaSearch.setTooltip(new Tooltip("Match petides to fasta files"));
		inputGPpane.add(btnFastaSearch, 2, 20);
		Button btnFastaSearchCancel = new Button("Cancel");
		btnFastaSearchCancel.setTooltip(new Tooltip("Cancel"));
		// Enabled only while a search runs, so Cancel always has a worker to interrupt.
		btnFastaSearchCancel.setDisable(true);
		inputGPpane.add(btnFastaSearchCancel, 3, 20);
		
		// Search
		btnFastaSearch.setOnAction((ActionEvent btnFastaSearchEvent) -> {
			// Runs on the FX thread. It locks every control that could change the pane, the file
			// paths or the option, takes a snapshot of the peptide list, and then hands the slow
			// work to a new thread so the window stays responsive.
			pbFastaSearch.setProgress(0);
			
			// With the mode buttons disabled, the pane and the path fields the worker reads stay
			// in place until the worker or Cancel enables them again.
			btnOK.setDisable(true);
    		btnLists.setDisable(true);
    		btnTable.setDisable(true);	
    		btnValues.setDisable(true);
    		btnFasta.setDisable(true);
    		btnOpenFastaA.setDisable(true);
    		btnOpenFastaB.setDisable(true);
    		btnOpenFastaC.setDisable(true);
    		btnOpenFastaD.setDisable(true);
    		btnOpenFastaE.setDisable(true);
    		btnFastaSearch.setDisable(true);
    		cbLI.setDisable(true);
    		btnFastaSearchCancel.setDisable(false);
			
			// Worked example: "AAK\r\nLLV\r\n\r\n" splits on \n into "AAK\r", "LLV\r" and "\r",
			// because split drops trailing empty strings. Trimming gives "AAK", "LLV" and "", and
			// the blank is removed, which leaves two peptides.
			ArrayList<String> pepArray = new ArrayList<String>(Arrays.asList(textAreaA.getText().split("\n" )));
			// Walks backwards so that removing an entry does not shift the indices still to be
			// visited.
			for(int i=pepArray.size()-1; i>=0; i-- ) {
				pepArray.set(i,pepArray.get(i).trim());
				if(pepArray.get(i).equals("")) pepArray.remove(i);
			}
			
			
			peptideSearchThread = new Thread() {
            	// Everything in run executes off the FX thread. Every widget change it makes is
            	// posted with Platform.runLater, and the posted actions run in the order they were
            	// posted.
            	public void run() {

            	// Indeterminate while the files are read, because there is no per-peptide count
            	// yet. The loop below switches the bar to a fraction.
            	Platform.runLater(() -> pbFastaSearch.setProgress(ProgressBar.INDETERMINATE_PROGRESS) );
            	Platform.runLater(() -> pbText.setText("Reading fasta files ..."));

        		// New Fasta objects are made on every search and held by this worker alone, so
        		// nothing from an earlier run is kept, and a cancelled worker still reading its
        		// files cannot refill those of the next search. A slot whose path field still
        		// shows the ".." placeholder is left as constructed and never read.
        		Fasta fastaFileA = new Fasta();
        		Fasta fastaFileB = new Fasta();
        		Fasta fastaFileC = new Fasta();
        		Fasta fastaFileD = new Fasta();
        		Fasta fastaFileE = new Fasta();
        		// Only slots whose path is not ".." are read. The files are read one after another
        		// before any peptide is matched, so the bar stays indeterminate for that whole
        		// time.
        		if(tfFastaPathA.getText().equals("..")==false) fastaFileA.readFasta(tfFastaPathA.getText());
        		if(tfFastaPathB.getText().equals("..")==false) fastaFileB.readFasta(tfFastaPathB.getText());
        		if(tfFastaPathC.getText().equals("..")==false) fastaFileC.readFasta(tfFastaPathC.getText());
        		if(tfFastaPathD.getText().equals("..")==false) fastaFileD.readFasta(tfFastaPathD.getText());
        		if(tfFastaPathE.getText().equals("..")==false) fastaFileE.readFasta(tfFastaPathE.getText());	
        		
        		// One row per peptide: the peptide, then five cells for A to E holding "1" when
        		// that file matched and "" otherwise. This is the same six-column layout that
        		// setDataInCalc builds for tables.
        		ArrayList<ArrayList> outputArray = new ArrayList<ArrayList>();
        		
        		// cbLI is read once here, and the whole run then takes either the J path or the
        		// plain path.
        		if(cbLI.isSelected()) {
        			// Called on all five Fasta objects, including slots that were left as
        			// constructed.
        			fastaFileA.replaceLItoJ();
        			fastaFileB.replaceLItoJ();
        			fastaFileC.replaceLItoJ();
        			fastaFileD.replaceLItoJ();
        			fastaFileE.replaceLItoJ();
        			
        			for(int p=0; p<pepArray.size(); p++) {

        				// Checked at the top of each peptide, so a cancel takes effect before the
        				// next lookup. interrupted() also clears the flag. The return skips
        				// storing the table and enabling the controls, which Cancel has already
        				// done.
        				if(Thread.interrupted()) { 
        					Platform.runLater(() -> pbFastaSearch.setProgress(0) );
        					Platform.runLater(() -> pbText.setText("0"));        						
        					return; 
        					} 
        				
        			// The lambdas below need an effectively final copy of p.
        			int saveP = p; 		
    				// Progress counts the peptides finished before this one. With 4 peptides, p =
    				// 1 shows 0.25 and "25%", so the bar reaches 1.0 only in the completion step
    				// after the loop.
    				Platform.runLater(() -> pbFastaSearch.setProgress((double)saveP/pepArray.size()) );
    				Platform.runLater(() -> pbText.setText(Math.round((double)saveP/pepArray.size()*100)+"%"));        					
        			
                    ArrayList<String> rowArray = new ArrayList<String>();
                    rowArray.add(pepArray.get(p).toString());
                    rowArray.add("");
                    rowArray.add("");
                    rowArray.add("");
                    rowArray.add("");
                    rowArray.add("");
        			
                    // A file counts as a match when the lookup returns any result at all. Only the
                    // list's size is used.
                    if(fastaFileA.findPeptideJ(pepArray.get(p).toString()).size()>0) rowArray.set(1,"1");
                    if(fastaFileB.findPeptideJ(pepArray.get(p).toString()).size()>0) rowArray.set(2,"1");
                    if(fastaFileC.findPeptideJ(pepArray.get(p).toString()).size()>0) rowArray.set(3,"1");
                    if(fastaFileD.findPeptideJ(pepArray.get(p).toString()).size()>0) rowArray.set(4,"1");
                    if(fastaFileE.findPeptideJ(pepArray.get(p).toString()).size()>0) rowArray.set(5,"1");

        			outputArray.add(rowArray);        			
        		}
        			
        		} else {
    			// The same loop without the L/I conversion, using findPeptide.
    			for(int p=0; p<pepArray.size(); p++) {

    				if(Thread.interrupted()) { 
    					Platform.runLater(() -> pbFastaSearch.setProgress(0) );
    					Platform.runLater(() -> pbText.setText(""));        						
    					return; 
    					} 
    				
    			// Effectively final copy of p for the lambdas, as above.
    			int saveP = p; 		
				Platform.runLater(() -> pbFastaSearch.setProgress((double)saveP/pepArray.size()) );
				Platform.runLater(() -> pbText.setText(Math.round((double)saveP/pepArray.size()*100)+"%"));        					
    			
                ArrayList<String> rowArray = new ArrayList<String>();
                rowArray.add(pepArray.get(p).toString());
                rowArray.add("");
                rowArray.add("");
                rowArray.add("");
                rowArray.add("");
                rowArray.add("");
    			
                // A cell is set to "1" only on a hit, so a skipped slot, which was never read,
                // leaves its column blank in every row.
                if(fastaFileA.findPeptide(pepArray.get(p).toString()).size()>0) rowArray.set(1,"1");
                if(fastaFileB.findPeptide(pepArray.get(p).toString()).size()>0) rowArray.set(2,"1");
                if(fastaFileC.findPeptide(pepArray.get(p).toString()).size()>0) rowArray.set(3,"1");
                if(fastaFileD.findPeptide(pepArray.get(p).toString()).size()>0) rowArray.set(4,"1");
                if(fastaFileE.findPeptide(pepArray.get(p).toString()).size()>0) rowArray.set(5,"1");

    			outputArray.add(rowArray);        			
    		      		
        		}    			
        		}
        				
        		// A cancel that came after the last per-peptide check, or with no peptide at all, is
        		// seen here, so a cancelled worker never stores its table.
        		if(Thread.interrupted()) {
        			Platform.runLater(() -> pbText.setText(""));
        			return;
        		}

        		// Called from the worker thread. Everything after it reaches the widgets through
        		// Platform.runLater.
        		vennCalc.setTable(outputArray);
        		
        		// Rebuilds the diagram buttons from the set count and Euler type the new table
        		// produces.
        		Platform.runLater(() -> selectVennType() );

            	// Posted after the table is stored, so 100% appears only once the result is
            	// already in VennCalc.
            	Platform.runLater(() -> pbFastaSearch.setProgress(1.0F) );
            	Platform.runLater(() -> pbText.setText("100%"));
        		
        		// Gives back the controls locked by Search, ending with Cancel disabled again.
        		Platform.runLater(() -> btnOK.setDisable(false) );
        		Platform.runLater(() -> btnLists.setDisable(false) );
        		Platform.runLater(() -> btnTable.setDisable(false) );	
        		Platform.runLater(() -> btnValues.setDisable(false) );	
        		Platform.runLater(() -> btnFasta.setDisable(false) );	
        		Platform.runLater(() -> btnOpenFastaA.setDisable(false) );
        		Platform.runLater(() -> btnOpenFastaB.setDisable(false) );
        		Platform.runLater(() -> btnOpenFastaC.setDisable(false) );
        		Platform.runLater(() -> btnOpenFastaD.setDisable(false) );
        		Platform.runLater(() -> btnOpenFastaE.setDisable(false) );
        		Platform.runLater(() -> btnFastaSearch.setDisable(false) );
        		Platform.runLater(() -> cbLI.setDisable(false) );
        		Platform.runLater(() -> btnFastaSearchCancel.setDisable(true) );
        		
        		
        		
            	}
			};	
			// A new thread and new Fasta objects are made for each Search click.
			peptideSearchThread.start();
	
		});
		//cancel
		btnFastaSearchCancel.setOnAction((ActionEvent btnFastaSearchCancelEvent) -> {
			
			// interrupt only sets the flag. The worker keeps running until its next per-peptide
			// check, or the check after its loop if it is still reading files, and then stops
			// without storing its table.
			peptideSearchThread.interrupt();
			// Dropping the reference lets a new Search start at once, while the old worker is
			// still winding down.
			peptideSearchThread = null;
			
			// The controls come back at once on the FX thread, without waiting for the worker to
			// notice the flag.
			pbFastaSearch.setProgress(0);
			
			btnOK.setDisable(false);
    		btnLists.setDisable(false);
    		btnTable.setDisable(false);	
    		btnValues.setDisable(false);
    		btnFasta.setDisable(false);
    		btnOpenFastaA.setDisable(false);
    		btnOpenFastaB.setDisable(false);
    		btnOpenFastaC.setDisable(false);
    		btnOpenFastaD.setDisable(false);
    		btnOpenFastaE.setDisable(false);
    		btnFastaSearch.setDisable(false);   
    		cbLI.setDisable(false);
    		btnFastaSearchCancel.setDisable(true);
			
		});			
		
		//Browse
		btnOpenFastaA.setOnAction((ActionEvent btnFastaAEvent) -> {
			
			// Each Browse button fills only its own path field. The chosen file is not read until
			// Search.
			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open Fasta file ...");
			fileChooser.setInitialDirectory(new File(currentDirectory));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Fasta file *.fasta", "*.fasta"),
			new FileChooser.ExtensionFilter("Any file *.*", "*.*"));

			// If the dialog is cancelled it returns null, and the path field and folder stay
			// unchanged.
			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {
				// For a file with no parent folder, getParent returns null and toString throws.
				// The catch then prints the message, and the path field keeps its old text.
				currentDirectory=selectedFile.getParent().toString();
				tfFastaPathA.setText(selectedFile.toString());
	           
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});

		// Same as Browse A, for slot B. It also moves currentDirectory, which all five dialogs
		// share.
		btnOpenFastaB.setOnAction((ActionEvent btnFastaBEvent) -> {
			
			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open Fasta file ...");
			fileChooser.setInitialDirectory(new File(currentDirectory));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Fasta file *.fasta", "*.fasta"),
			new FileChooser.ExtensionFilter("Any file *.*", "*.*"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {
				currentDirectory=selectedFile.getParent().toString();
				tfFastaPathB.setText(selectedFile.toString());
	           
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});

		// Same as Browse A, for slot C.
		btnOpenFastaC.setOnAction((ActionEvent btnFastaCEvent) -> {
			
			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open Fasta file ...");
			fileChooser.setInitialDirectory(new File(currentDirectory));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Fasta file *.fasta", "*.fasta"),
			new FileChooser.ExtensionFilter("Any file *.*", "*.*"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {
				currentDirectory=selectedFile.getParent().toString();
				tfFastaPathC.setText(selectedFile.toString());
	           
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});

		// Same as Browse A, for slot D.
		btnOpenFastaD.setOnAction((ActionEvent btnFastaDEvent) -> {
			
			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open Fasta file ...");
			fileChooser.setInitialDirectory(new File(currentDirectory));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Fasta file *.fasta", "*.fasta"),
			new FileChooser.ExtensionFilter("Any file *.*", "*.*"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {
				currentDirectory=selectedFile.getParent().toString();
				tfFastaPathD.setText(selectedFile.toString());
	           
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});

		// Same as Browse A, for slot E.
		btnOpenFastaE.setOnAction((ActionEvent btnFastaEEvent) -> {
			
			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open Fasta file ...");
			fileChooser.setInitialDirectory(new File(currentDirectory));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Fasta file *.fasta", "*.fasta"),
			new FileChooser.ExtensionFilter("Any file *.*", "*.*"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {
				currentDirectory=selectedFile.getParent().toString();
				tfFastaPathE.setText(selectedFile.toString());
	           
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});		

		dataInputMainBP.setCenter(inputGPpane);
		
	}

	
//	##### DATA TABLE ########
	private void setTableInput() {

		// Builds the table pane: Paste and Import buttons and six empty column selectors on the
		// left, and an empty centre until data arrive. Loading data replaces dataArray, draws the
		// table and refills the selectors. VennCalc is fed only when a selector changes.
		dbox = new BorderPane();
		
		dataInputGridPane = new GridPane();
    	dataInputGridPane.setStyle("-fx-background-color: DAE6F3;");
    	dataInputGridPane.setPrefWidth(220);
    	dataInputGridPane.setHgap(10);
    	dataInputGridPane.setVgap(10);

    	HBox buttonBox = new HBox();
    	buttonBox.setSpacing(5);
		Button btnPaste = new Button("Paste");
		btnPaste.setTooltip(new Tooltip("Paste from Clipbord"));
		Button btnImport = new Button("Import");
		btnImport.setTooltip(new Tooltip("Import from File"));

		buttonBox.getChildren().addAll(btnPaste,btnImport);

		dataInputGridPane.add(buttonBox, 1 ,1, 2, 1);
		
		Separator separator_1 = new Separator();
        dataInputGridPane.add(separator_1,1, 2, 2, 1);
		
		Label labelID = new Label("IDs ");
		dataInputGridPane.add(labelID, 1, 3);
		
		cbxID = new ComboBox<String>();
		cbxID.setPrefWidth(120);
	    dataInputGridPane.add(cbxID, 2, 3);
	    
		Label cbAlabel = new Label("DatasetA ");
		dataInputGridPane.add(cbAlabel, 1, 4);
		
		cbxA = new ComboBox<String>();
		cbxA.setPrefWidth(120);
	    dataInputGridPane.add(cbxA, 2, 4);
		
		Label cbBlabel = new Label("DatasetB ");
		dataInputGridPane.add(cbBlabel, 1, 5);
		
		cbxB = new ComboBox<String>();
		cbxB.setPrefWidth(120);
	    dataInputGridPane.add(cbxB, 2, 5);
	    
		Label cbClabel = new Label("DatasetC ");
		dataInputGridPane.add(cbClabel, 1, 6);
		
		cbxC = new ComboBox<String>();
		cbxC.setPrefWidth(120);
	    dataInputGridPane.add(cbxC, 2, 6);
	    
		Label cbDlabel = new Label("DatasetD ");
		dataInputGridPane.add(cbDlabel, 1, 7);
		
		cbxD = new ComboBox<String>();
		cbxD.setPrefWidth(120);
	    dataInputGridPane.add(cbxD, 2, 7);
	    
		Label cbElabel = new Label("DatasetE ");
		dataInputGridPane.add(cbElabel, 1, 8);
		
		cbxE = new ComboBox<String>();
		cbxE.setPrefWidth(120);
	    dataInputGridPane.add(cbxE, 2, 8);
	    
	    dbox.setLeft(dataInputGridPane);

	    // If the clipboard holds no text, the handler returns at once and the current data stay as
	    // they were.
	    btnPaste.setOnAction((ActionEvent btnPasteEvent) -> {

	    	// With no text on the clipboard there is nothing to paste, and the data stay as they
	    	// were.
	    	if(!clipboard.hasString()) return;

	    	// A fresh list each time, so a paste replaces the previous table rather than adding to
	    	// it.
	    	dataArray = new ArrayList<ArrayList>();
	    	ArrayList rowTempArray = new ArrayList();
	    	try {

	    		// Accepts \r\n, \n and \r line endings. Lines are not trimmed, and a trailing line
	    		// break gives no extra row, because split drops trailing empty strings.
	    		String [] rows = clipboard.getString().split("\r\n|\n|\r");
    			for(int d=0; d<rows.length; d++) {
    				rowTempArray = new ArrayList();
    				// The -1 limit keeps trailing empty cells. "a\tb\t" gives three cells, so a
    				// row keeps its column count when its last cells are blank.
    				String [] cells = rows[d].split("\t", -1);
    				for(int dr=0; dr<cells.length; dr++) {
    					rowTempArray.add(cells[dr]);
    				}
    				dataArray.add(rowTempArray);
    				
    	    	}
	    		// Runs before the table and the selectors are built, since both take their column
	    		// names from row 0.
	    		dataArray=RWFile.checkForHeaderDuplication(dataArray);
	    		setDataInTable();
	    		// setCBX sets each selector to N/A before attaching its listener, so loading data
	    		// calls no setDataInCalc. VennCalc changes only when the user picks a column.
	    		setCBX();
	    	}	    	
	    	catch(Exception e) {
	    		e.printStackTrace();
	    	}

	    });

	    // The format is chosen from the file extension. Only txt, tsv and csv are read, and all
	    // three paths end in the same header check, table and selectors as Paste.
	    btnImport.setOnAction((ActionEvent btnImportEvent) -> {

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open file ...");
			// Always opens at ./, unlike the fasta dialogs, which follow currentDirectory.
			fileChooser.setInitialDirectory(new File("./"));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Tab delimited text file *.txt", "*.txt"),
			new FileChooser.ExtensionFilter("Tab-separated values file *.tsv", "*.tsv"),
			new FileChooser.ExtensionFilter("Comma-separated values file *.csv", "*.csv"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {
	            	dataArray = new ArrayList<ArrayList>();
	            	// The format is the text after the last dot of the whole path.
	            	// "C:\data\run.1.CSV" gives "CSV", which matches csv once lowercased. Any
	            	// other extension matches no branch, and dataArray stays the empty list made
	            	// above.
	            	String [] fileNameArray = selectedFile.toString().split("\\." );
	            	String formatCode = fileNameArray[ fileNameArray.length - 1 ];

	            	if (formatCode.toLowerCase().equals("txt")) {
	            		dataArray = RWFile.readTabFile(selectedFile.toString());
	                } 
	            	
	            	if (formatCode.toLowerCase().equals("tsv")) {
	            		dataArray = RWFile.readTabFile(selectedFile.toString());
	                }
	            	
	            	if (formatCode.toLowerCase().equals("csv")) { 
	            		// Comma as the separator, with the double quote as the quote character.
	            		dataArray = RWFile.readCSV(selectedFile.toString(),",","\"");
	            	}
	            	
	            	dataArray=RWFile.checkForHeaderDuplication(dataArray);
	            	setDataInTable();
	            	setCBX();
	            		            	
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}

		});	
	    
		dataInputMainBP.setCenter(dbox);

	}
	
//	#####DATA CBX########	
	private void setCBX() {
		
		// Replaces all six selectors with new ones and adds them to the same grid cells used in
		// setTableInput. Each one lists N/A first and then every header of row 0 in order. Its
		// listener calls setDataInCalc and shows the chosen header as a tooltip.
		cbxID = new ComboBox<String>();
		cbxID.setPrefWidth(120);
		cbxID.getItems().add("N/A");
	    // The width of the header row sets the choices. With the headers Gene, S1 and S2, each
	    // list reads N/A, Gene, S1, S2.
	    for(int i=0; i<dataArray.get(0).size(); i++){
			cbxID.getItems().add(dataArray.get(0).get(i).toString());
	       }
	    // Set before the listener is attached, so filling the selectors pushes nothing into
	    // VennCalc.
	    cbxID.setValue("N/A");
	    // A change in any one of the six selectors rebuilds the whole table in VennCalc, not just
	    // its own column.
	    cbxID.valueProperty().addListener((ob)-> {setDataInCalc();cbxID.setTooltip(new Tooltip(cbxID.getValue()));} );
	    
	    dataInputGridPane.add(cbxID, 2, 3);
		
		cbxA = new ComboBox<String>();
		cbxA.setPrefWidth(120);
		cbxA.getItems().add("N/A");
	    for(int i=0; i<dataArray.get(0).size(); i++){
			cbxA.getItems().add(dataArray.get(0).get(i).toString());
	       }
	    cbxA.setValue("N/A");
	    cbxA.valueProperty().addListener((ob)-> {setDataInCalc();cbxA.setTooltip(new Tooltip(cbxA.getValue()));} );
	    dataInputGridPane.add(cbxA, 2, 4);
		
		cbxB = new ComboBox<String>();
		cbxB.setPrefWidth(120);
		cbxB.getItems().add("N/A");
	    for(int i=0; i<dataArray.get(0).size(); i++){
			cbxB.getItems().add(dataArray.get(0).get(i).toString());
	       }
	    cbxB.setValue("N/A");
	    cbxB.valueProperty().addListener((ob)-> {setDataInCalc();cbxB.setTooltip(new Tooltip(cbxB.getValue()));} );
	    dataInputGridPane.add(cbxB, 2, 5);
	    
	    cbxC = new ComboBox<String>();
		cbxC.setPrefWidth(120);
		cbxC.getItems().add("N/A");
	    for(int i=0; i<dataArray.get(0).size(); i++){
			cbxC.getItems().add(dataArray.get(0).get(i).toString());
	       }
	    cbxC.setValue("N/A");
	    cbxC.valueProperty().addListener((ob)-> {setDataInCalc();cbxC.setTooltip(new Tooltip(cbxC.getValue()));} );
	    dataInputGridPane.add(cbxC, 2, 6);

		cbxD = new ComboBox<String>();
		cbxD.setPrefWidth(120);
		cbxD.getItems().add("N/A");
	    for(int i=0; i<dataArray.get(0).size(); i++){
			cbxD.getItems().add(dataArray.get(0).get(i).toString());
	       }
	    cbxD.setValue("N/A");
	    cbxD.valueProperty().addListener((ob)-> {setDataInCalc();cbxD.setTooltip(new Tooltip(cbxD.getValue()));} );
	    dataInputGridPane.add(cbxD, 2, 7);	    
	    
		cbxE = new ComboBox<String>();
		cbxE.setPrefWidth(120);
		cbxE.getItems().add("N/A");
	    for(int i=0; i<dataArray.get(0).size(); i++){
			cbxE.getItems().add(dataArray.get(0).get(i).toString());
	       }
	    cbxE.setValue("N/A");
	    cbxE.valueProperty().addListener((ob)-> {setDataInCalc();cbxE.setTooltip(new Tooltip(cbxE.getValue()));} );
	    dataInputGridPane.add(cbxE, 2, 8);		
}

	/**
	 * Copies dataArray into a rectangular String grid for the TableView, one column per header.
	 * Rows shorter than the header are padded with "", and longer ones are cut to its width. The
	 * view is for display only, and sorting is off so the rows keep their input order.
	 */
	private void setDataInTable() {
		
		// Row 0 is the header, so a table of one header line plus 3 data lines gives a grid of 3
		// rows by the header width.
		String [][] cellArray = new String [dataArray.size()-1][dataArray.get(0).size()];
		String [] idArray = new String [dataArray.get(0).size()];
		
		//headersArray
		for(int h=0;h<dataArray.get(0).size();h++) {
			// A failure reading a header cell leaves that name blank instead of stopping the
			// table.
			try {idArray[h] = dataArray.get(0).get(h).toString();} catch (Exception e) {idArray[h]="";}
		}
		//items
		for(int t=1;t<dataArray.size();t++) {
			for(int w=0;w<dataArray.get(0).size();w++) {
				// A line with fewer cells than the header throws IndexOutOfBoundsException here
				// and gets "" in that cell. Cells past the header's width are never read.
				try {cellArray[t-1][w] = dataArray.get(t).get(w).toString();} catch (Exception e) {cellArray[t-1][w]="";}
			}
		}
		
		ObservableList<String[]> items = FXCollections.observableArrayList();
		items.addAll(Arrays.asList(cellArray));
		table = new TableView<>();
		
		// Counts columns from the first data row, which has the header's width, so at least one
		// data row is needed here.
		for(int i=0; i< cellArray[0].length; i++){		
			
			TableColumn column = new TableColumn(idArray[i]);
		    // Each column's cell factory reads its own index from the row array, so it captures a
		    // final copy of i.
		    final int colNo = i;

		    column.setCellValueFactory(new Callback<CellDataFeatures<String[], String>, ObservableValue<String>>(){
		        @Override
		        public ObservableValue<String> call(CellDataFeatures<String[], String> p) {
		                // Wraps the cell string in a new property on each call. Nothing edits it
		                // back into dataArray.
		                return new SimpleStringProperty((p.getValue()[colNo]));
		            }
		        });
		    
		    column.setSortable(false);
		    
		    // Width from the header length: under 10 characters gets 100, over 100 gets 1000, and
		    // anything between gets 10 per character, so 25 characters give 250. The edges meet,
		    // since 10 gives 100 and 100 gives 1000.
		    if(idArray[i].length()<10) {
		    column.setPrefWidth(100);
		    }
		    else {

		    if(idArray[i].length()>100) {
		    	column.setPrefWidth(1000);
		    	} else {
		    column.setPrefWidth(idArray[i].length()*10);
		    	}
		    }
		    
		    table.getColumns().add(column);
			
		}

		table.setItems(items);
		
		// Puts the table into dbox and dbox into the window centre.
		dbox.setCenter(table);

		dataInputMainBP.setCenter(dbox);
		

	}
	
	/**
	 * Turns dataArray and the six selector choices into the ID-plus-A..E table that VennCalc
	 * takes, then refreshes the diagram buttons. The selector values are also copied in as set
	 * names, so an unused set is named N/A.
	 */
	private void setDataInCalc() {

		vennCalc.headerA = cbxA.getValue().toString();
		vennCalc.headerB = cbxB.getValue().toString();
		vennCalc.headerC = cbxC.getValue().toString();
		vennCalc.headerD = cbxD.getValue().toString();
		vennCalc.headerE = cbxE.getValue().toString();
			
		// -1 means no column is chosen. "N/A" matches no header unless a header is literally N/A.
		int idNo = -1;
		int colA = -1;
		int colB = -1;
		int colC = -1;
		int colD = -1;
		int colE = -1;
		// Matches by header text. Each match overwrites the index, so if two headers were equal
		// the later one would win.
		for(int h=0; h<dataArray.get(0).size(); h++ ) {
			if(dataArray.get(0).get(h).toString().equals(cbxID.getValue().toString())) idNo=h;
			if(dataArray.get(0).get(h).toString().equals(cbxA.getValue().toString())) colA=h;
			if(dataArray.get(0).get(h).toString().equals(cbxB.getValue().toString())) colB=h;
			if(dataArray.get(0).get(h).toString().equals(cbxC.getValue().toString())) colC=h;
			if(dataArray.get(0).get(h).toString().equals(cbxD.getValue().toString())) colD=h;
			if(dataArray.get(0).get(h).toString().equals(cbxE.getValue().toString())) colE=h;
		}
		
		ArrayList<ArrayList> dataTable = new ArrayList<ArrayList>();
		
		// one row per data line: ID, then columns A..E
		for(int dt=1; dt<dataArray.size(); dt++ ) {
			// Example with the headers Gene, S1 and S2, ID set to Gene and A set to S1, the rest
			// N/A: the line "g7", "1", "" becomes ["g7", "1", "", "", "", ""].
			ArrayList<String> rowDataA = new ArrayList<String>();
			//ID
			if(idNo>-1) rowDataA.add(dataArray.get(dt).get(idNo).toString() ); else rowDataA.add("");
			//colA
			if(colA>-1) rowDataA.add(dataArray.get(dt).get(colA).toString() ); else rowDataA.add("");
			//colB
			if(colB>-1) rowDataA.add(dataArray.get(dt).get(colB).toString() ); else rowDataA.add("");
			//colC
			if(colC>-1) rowDataA.add(dataArray.get(dt).get(colC).toString() ); else rowDataA.add("");
			//colD
			if(colD>-1) rowDataA.add(dataArray.get(dt).get(colD).toString() ); else rowDataA.add("");
			//colE
			if(colE>-1) rowDataA.add(dataArray.get(dt).get(colE).toString() ); else rowDataA.add("");
			dataTable.add(rowDataA);
		}
		// The whole table is handed over again on every selector change.
		vennCalc.setTable(dataTable);
		
		// Recounted sets can change the set count and Euler type, so the layout buttons are
		// rebuilt here.
		this.selectVennType();
		
	}
	
//	#####DATA LISTS########	
	private void setListsInput() {

		// Builds five pairs of name field and text area, A to E, with an Import button and a
		// Header option above each. Every change to a text area is written into VennCalc and
		// recounted at once, so the diagram buttons always follow the current text.
		GridPane inputGPpane = new GridPane();
		inputGPpane.setHgap(3);
		inputGPpane.setVgap(3);

		// Copies the name into vennCalc.headerA on each keystroke. It does not recount, so the
		// buttons do not change.
		TextField tfHeaderA = new TextField();
		tfHeaderA.setPromptText("DatasetA");
		tfHeaderA.textProperty().addListener((ob)-> {
			vennCalc.headerA = tfHeaderA.getText();
		});		
		inputGPpane.add(tfHeaderA, 1, 2, 2, 1);
		
		// Each set's text area turns pasted line endings into \r\n, the same ending the Import
		// buttons write.
		textAreaA = new TextArea() {
	         @Override
	         public void paste() {
	             Clipboard clipboard = Clipboard.getSystemClipboard();
	             if( clipboard.hasString() ) {
	                 replaceSelection( clipboard.getString().replaceAll( "\r\n|\r|\n", "\r\n" ) );
	             }
	         }         
	     };
	     textAreaA.setWrapText(false);
	     textAreaA.setPrefHeight(1000);
	     // Order matters: the set must be stored before countVenn runs, and the count must exist
	     // before selectVennType reads the set count and Euler type.
	     textAreaA.textProperty().addListener((ob)-> {
			vennCalc.setA(textAreaA.getText());
			vennCalc.countVenn();
			selectVennType();
		});
		
		inputGPpane.add(textAreaA, 1,3, 2, 1);
		
		TextField tfHeaderB = new TextField();
		tfHeaderB.setPromptText("DatasetB");
		tfHeaderB.textProperty().addListener((ob)-> {
			vennCalc.headerB = tfHeaderB.getText();
		});		
		inputGPpane.add(tfHeaderB, 3, 2, 2, 1);
		
		textAreaB = new TextArea() {
	         @Override
	         public void paste() {
	             Clipboard clipboard = Clipboard.getSystemClipboard();
	             if( clipboard.hasString() ) {
	                 replaceSelection( clipboard.getString().replaceAll( "\r\n|\r|\n", "\r\n" ) );
	             }
	         }         
	     };
	     textAreaB.setWrapText(false);
	     textAreaB.setPrefHeight(1000);
	     textAreaB.textProperty().addListener((ob)-> {
			vennCalc.setB(textAreaB.getText());
			vennCalc.countVenn();
			selectVennType();
		});		
	     
		inputGPpane.add(textAreaB, 3,3, 2, 1);

		TextField tfHeaderC = new TextField();
		tfHeaderC.setPromptText("DatasetC");
		tfHeaderC.textProperty().addListener((ob)-> {
			vennCalc.headerC = tfHeaderC.getText();
		});		
		inputGPpane.add(tfHeaderC, 5, 2, 2, 1);
		
		textAreaC = new TextArea() {
	         @Override
	         public void paste() {
	             Clipboard clipboard = Clipboard.getSystemClipboard();
	             if( clipboard.hasString() ) {
	                 replaceSelection( clipboard.getString().replaceAll( "\r\n|\r|\n", "\r\n" ) );
	             }
	         }         
	     };
	     textAreaC.setWrapText(false);
	     textAreaC.setPrefHeight(1000);
	     textAreaC.textProperty().addListener((ob)-> {
			vennCalc.setC(textAreaC.getText());
			vennCalc.countVenn();
			selectVennType();
		});		
	     
		inputGPpane.add(textAreaC, 5,3, 2, 1);
		
		TextField tfHeaderD = new TextField();
		tfHeaderD.setPromptText("DatasetD");
		tfHeaderD.textProperty().addListener((ob)-> {
			vennCalc.headerD = tfHeaderD.getText();
		});		
		inputGPpane.add(tfHeaderD, 7, 2, 2, 1);
		
		textAreaD = new TextArea() {
	         @Override
	         public void paste() {
	             Clipboard clipboard = Clipboard.getSystemClipboard();
	             if( clipboard.hasString() ) {
	                 replaceSelection( clipboard.getString().replaceAll( "\r\n|\r|\n", "\r\n" ) );
	             }
	         }         
	     };
	     textAreaD.setWrapText(false);
	     textAreaD.setPrefHeight(1000);
	     textAreaD.textProperty().addListener((ob)-> {
			vennCalc.setD(textAreaD.getText());
			vennCalc.countVenn();
			selectVennType();
		});
	     
		inputGPpane.add(textAreaD, 7,3, 2, 1);

		TextField tfHeaderE = new TextField();
		tfHeaderE.setPromptText("DatasetE");
		tfHeaderE.textProperty().addListener((ob)-> {
			vennCalc.headerE = tfHeaderE.getText();
		});		
		inputGPpane.add(tfHeaderE, 9, 2, 2, 1);
		
		textAreaE = new TextArea() {
	         @Override
	         public void paste() {
	             Clipboard clipboard = Clipboard.getSystemClipboard();
	             if( clipboard.hasString() ) {
	                 replaceSelection( clipboard.getString().replaceAll( "\r\n|\r|\n", "\r\n" ) );
	             }
	         }         
	     };
	     textAreaE.setWrapText(false);
	     textAreaE.setPrefHeight(1000);
	     textAreaE.textProperty().addListener((ob)-> {
			vennCalc.setE(textAreaE.getText());
			vennCalc.countVenn();
			selectVennType();
		});		
		
		inputGPpane.add(textAreaE, 9,3, 2, 1);
		
		Button btnImportA = new Button("Import");
		btnImportA.setTooltip(new Tooltip("Import from File"));
		inputGPpane.add(btnImportA, 1, 1);
		
		cbImportListA = new CheckBox(" Header ");
		cbImportListA.setTooltip(new Tooltip("First line in file is header"));
		cbImportListA.setStyle("-fx-font-size: 14;-fx-text-fill: #FFFFFF;");
		inputGPpane.add(cbImportListA, 2, 1);
		
		// Reads the file as lines and writes them into text area A, which fires its listener and
		// recounts.
		btnImportA.setOnAction((ActionEvent btnImportEvent) -> {

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open file ...");
			fileChooser.setInitialDirectory(new File("./"));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Text file *.*", "*.*"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {

					ArrayList<String> fileArray =RWFile.readList(selectedFile.toString());
					
					String stringToTextArea = "";
					
					if(cbImportListA.isSelected()) {
				    	tfHeaderA.setText(fileArray.get(0));
				    	
				    	for(int line=1; line<fileArray.size(); line++) {
					    	// Each line gets \r\n, the same ending the paste override writes.
					    	stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
					    	}
				    } else {
				    	for(int line=0; line<fileArray.size(); line++) {
				    		stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
				    		}
				    }
				    
				    // A single setText, so the listener recounts once rather than once per line.
				    textAreaA.setText(stringToTextArea);
				    				
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});	
		

		// Same as Import A, for set B and its own Header option. Only A's Header option has a
		// tooltip.
		Button btnImportB = new Button("Import");
		btnImportB.setTooltip(new Tooltip("Import from File"));
		inputGPpane.add(btnImportB, 3, 1);
		
		cbImportListB = new CheckBox(" Header ");
		cbImportListB.setStyle("-fx-font-size: 14;-fx-text-fill: #FFFFFF;");
		inputGPpane.add(cbImportListB, 4, 1);
		
		btnImportB.setOnAction((ActionEvent btnImportEvent) -> {

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open file ...");
			fileChooser.setInitialDirectory(new File("./"));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Text file *.*", "*.*"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {

					ArrayList<String> fileArray =RWFile.readList(selectedFile.toString());
					
					String stringToTextArea = "";
					
					if(cbImportListB.isSelected()) {
				    	tfHeaderB.setText(fileArray.get(0));
				    	
				    	for(int line=1; line<fileArray.size(); line++) {
					    	stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
					    }
				    } else {
				    	for(int line=0; line<fileArray.size(); line++) {
				    		stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
				    	}	
				    }
				    
				    textAreaB.setText(stringToTextArea);
				    				
				    
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});

		// Same as Import A, for set C.
		Button btnImportC = new Button("Import");
		btnImportC.setTooltip(new Tooltip("Import from File"));
		inputGPpane.add(btnImportC, 5, 1);
		
		cbImportListC = new CheckBox(" Header ");
		cbImportListC.setStyle("-fx-font-size: 14;-fx-text-fill: #FFFFFF;");
		inputGPpane.add(cbImportListC, 6, 1);
		
		btnImportC.setOnAction((ActionEvent btnImportEvent) -> {

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open file ...");
			fileChooser.setInitialDirectory(new File("./"));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Text file *.*", "*.*"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {

					ArrayList<String> fileArray =RWFile.readList(selectedFile.toString());
					
					String stringToTextArea = "";

					if(cbImportListC.isSelected()) {
				    	tfHeaderC.setText(fileArray.get(0));
				    	
				    	for(int line=1; line<fileArray.size(); line++) {
					    	stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
					    	}
				    } else {
				    	for(int line=0; line<fileArray.size(); line++) {
				    		stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
				    		}
				    }
				    
				    textAreaC.setText(stringToTextArea);
								    
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});

		
		// Same as Import A, for set D.
		Button btnImportD = new Button("Import");
		btnImportD.setTooltip(new Tooltip("Import from File"));
		inputGPpane.add(btnImportD, 7, 1);
		
		cbImportListD = new CheckBox(" Header ");
		cbImportListD.setStyle("-fx-font-size: 14;-fx-text-fill: #FFFFFF;");
		inputGPpane.add(cbImportListD, 8, 1);
		
		btnImportD.setOnAction((ActionEvent btnImportEvent) -> {

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open file ...");
			fileChooser.setInitialDirectory(new File("./"));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Text file *.*", "*.*"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {

					ArrayList<String> fileArray =RWFile.readList(selectedFile.toString());
					
					String stringToTextArea = "";

					if(cbImportListD.isSelected()) {
				    	tfHeaderD.setText(fileArray.get(0));
				    	
				    	for(int line=1; line<fileArray.size(); line++) {
					    	stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
					    	}
				    } else {
				    	for(int line=0; line<fileArray.size(); line++) {
				    		stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
				    	}	
				    }
				    
				    textAreaD.setText(stringToTextArea);
								    
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});		
		
		// Same as Import A, for set E.
		Button btnImportE = new Button("Import");
		btnImportE.setTooltip(new Tooltip("Import from File"));
		inputGPpane.add(btnImportE, 9, 1);
		
		cbImportListE = new CheckBox(" Header ");
		cbImportListE.setStyle("-fx-font-size: 14;-fx-text-fill: #FFFFFF;");
		inputGPpane.add(cbImportListE, 10, 1);

		btnImportE.setOnAction((ActionEvent btnImportEvent) -> {

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Open file ...");
			fileChooser.setInitialDirectory(new File("./"));                 
			fileChooser.getExtensionFilters().addAll(
			new FileChooser.ExtensionFilter("Text file *.*", "*.*"));

			File selectedFile = fileChooser.showOpenDialog(null);
			if (selectedFile != null) {
				try {

					ArrayList<String> fileArray =RWFile.readList(selectedFile.toString());
					
					String stringToTextArea = "";

					if(cbImportListE.isSelected()) {
				    	tfHeaderE.setText(fileArray.get(0));
				    	
				    	for(int line=1; line<fileArray.size(); line++) {
					    	stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
					    	}
				    } else {
				    	for(int line=0; line<fileArray.size(); line++) {
				    		stringToTextArea=stringToTextArea+fileArray.get(line)+"\r\n";
				    	}	
				    }
				    
				    textAreaE.setText(stringToTextArea);
								    
				}
				catch(Exception e) {System.err.println("Error: " + e.getMessage());}

			}
		});		

		dataInputMainBP.setCenter(inputGPpane);

	    // Focus goes to set A, so typing can start without a click.
	    textAreaA.requestFocus();
	}

	/**
	 * Writes only the first header cell of dataArray into text area A, and prints the row count
	 * and the header row to standard output. It needs both dataArray and textAreaA to have been
	 * set up before the call.
	 */
	private void setDataInList() {

		System.out.println("setDataInList....");
		System.out.println(dataArray.size());

		String textA = dataArray.get(0).get(0).toString();

		textAreaA.setText(textA);

		for(int b=0;b<dataArray.get(0).size();b++) {
			System.out.println(dataArray.get(0).get(b));
		}

	}

//	#####DATA VALUES########	
	private void setValuesInput() {
		
		// Builds a grid where region sizes are typed in directly. Each set has a name field, and
		// each region has a field that writes its number into vennCalc.vennOverlap and refreshes
		// the diagram buttons. Here no sets are counted from items.
		GridPane valuesGPpane = new GridPane();
		valuesGPpane.setHgap(10);
		valuesGPpane.setVgap(5);
		
		////////// ABCDE /////////
		TextField tfHeaderA = new TextField();
		// Writes only the name. The region fields in this column feed the counts.
		tfHeaderA.setPromptText("DatasetA");
		tfHeaderA.setPrefWidth(400);
		tfHeaderA.textProperty().addListener((ob)-> {
			vennCalc.headerA = tfHeaderA.getText();
		});		
		valuesGPpane.add(tfHeaderA, 1, 0, 2, 1);
		
		// vennOverlap is indexed by a bitmask of the sets in a region, with A = 1, B = 2, C = 4, D
		// = 8 and E = 16. The AB field writes index 3, ACD writes 1 + 4 + 8 = 13, and ABCDE writes
		// 31. Nothing here writes index 0.
		Label labelA = new Label("A");
		labelA.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelA, 1, 1);
		
		TextField tfOverlapA = new TextField("");
		// Empty or non-integer text, such as "" or "12a", stores 0. Numbers outside the int range
		// also fail to parse and store 0.
		tfOverlapA.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[1] = Integer.parseInt(tfOverlapA.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[1] = 0;}
        // Runs on every keystroke, after the new value is stored.
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapA, 2, 1);
	    
		// Each set gets a column pair holding the regions whose highest set it is, in bitmask
		// order. Column B lists B and AB, and column E lists the sixteen regions 16 to 31.
		TextField tfHeaderB = new TextField();
		tfHeaderB.setPromptText("DatasetB");
		tfHeaderB.setPrefWidth(400);
		tfHeaderB.textProperty().addListener((ob)-> {
			vennCalc.headerB = tfHeaderB.getText();
		});		
		valuesGPpane.add(tfHeaderB, 3, 0, 2, 1);
		
		Label labelB = new Label("B");
		labelB.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelB, 3, 1);
		
		TextField tfOverlapB = new TextField("");
		tfOverlapB.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[2] = Integer.parseInt(tfOverlapB.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[2] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapB, 4, 1);

		Label labelAB = new Label("AB");
		labelAB.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelAB, 3, 2);
		
		// Index 3 = A (1) + B (2).
		TextField tfOverlapAB = new TextField("");
		tfOverlapAB.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[3] = Integer.parseInt(tfOverlapAB.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[3] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapAB, 4, 2);
	    
		TextField tfHeaderC = new TextField();
		tfHeaderC.setPromptText("DatasetC");
		tfHeaderC.setPrefWidth(400);
		tfHeaderC.textProperty().addListener((ob)-> {
			vennCalc.headerC = tfHeaderC.getText();
		});		
		valuesGPpane.add(tfHeaderC, 5, 0, 2, 1);
		
		Label labelC = new Label("C");
		labelC.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelC, 5, 1);
		
		TextField tfOverlapC = new TextField("");
		tfOverlapC.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[4] = Integer.parseInt(tfOverlapC.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[4] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapC, 6, 1);

		Label labelAC = new Label("AC");
		labelAC.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelAC, 5, 2);
		
		TextField tfOverlapAC = new TextField("");
		// Index 5 = A (1) + C (4).
		tfOverlapAC.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[5] = Integer.parseInt(tfOverlapAC.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[5] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapAC, 6, 2);
	    
		Label labelBC = new Label("BC");
		labelBC.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelBC, 5, 3);
		
		TextField tfOverlapBC = new TextField("");
		tfOverlapBC.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[6] = Integer.parseInt(tfOverlapBC.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[6] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapBC, 6, 3);

		Label labelABC = new Label("ABC");
		labelABC.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelABC, 5, 4);
		
		TextField tfOverlapABC = new TextField("");
		// Index 7 = A (1) + B (2) + C (4), the last region of column C.
		tfOverlapABC.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[7] = Integer.parseInt(tfOverlapABC.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[7] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapABC, 6, 4);
	    
		TextField tfHeaderD = new TextField();
		tfHeaderD.setPromptText("DatasetD");
		tfHeaderD.setPrefWidth(400);
		tfHeaderD.textProperty().addListener((ob)-> {
			vennCalc.headerD = tfHeaderD.getText();
		});		
		valuesGPpane.add(tfHeaderD, 7, 0, 2, 1);
		
		Label labelD = new Label("D");
		labelD.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelD, 7, 1);
		
		TextField tfOverlapD = new TextField("");
		tfOverlapD.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[8] = Integer.parseInt(tfOverlapD.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[8] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapD, 8, 1);

		Label labelAD = new Label("AD");
		labelAD.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelAD, 7, 2);
		
		TextField tfOverlapAD = new TextField("");
		// Index 9 = A (1) + D (8).
		tfOverlapAD.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[9] = Integer.parseInt(tfOverlapAD.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[9] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapAD, 8, 2);
	    
		Label labelBD = new Label("BD");
		labelBD.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelBD, 7, 3);
		
		TextField tfOverlapBD = new TextField("");
		tfOverlapBD.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[10] = Integer.parseInt(tfOverlapBD.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[10] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapBD, 8, 3);

		Label labelABD = new Label("ABD");
		labelABD.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelABD, 7, 4);
		
		TextField tfOverlapABD = new TextField("");
		tfOverlapABD.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[11] = Integer.parseInt(tfOverlapABD.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[11] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapABD, 8, 4);

		Label labelCD = new Label("CD");
		labelCD.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelCD, 7, 5);
		
		TextField tfOverlapCD = new TextField("");
		tfOverlapCD.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[12] = Integer.parseInt(tfOverlapCD.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[12] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapCD, 8, 5);
	    
		Label labelACD = new Label("ACD");
		labelACD.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelACD, 7, 6);
		
		TextField tfOverlapACD = new TextField("");
		tfOverlapACD.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[13] = Integer.parseInt(tfOverlapACD.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[13] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapACD, 8, 6);
	    
		Label labelBCD = new Label("BCD");
		labelBCD.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelBCD, 7, 7);
		
		TextField tfOverlapBCD = new TextField("");
		tfOverlapBCD.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[14] = Integer.parseInt(tfOverlapBCD.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[14] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapBCD, 8, 7);	    
	    
		Label labelABCD = new Label("ABCD");
		labelABCD.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelABCD, 7, 8);
		
		TextField tfOverlapABCD = new TextField("");
		// Index 15 = A + B + C + D, the last region of column D.
		tfOverlapABCD.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[15] = Integer.parseInt(tfOverlapABCD.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[15] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapABCD, 8, 8);
	    
		TextField tfHeaderE = new TextField();
		tfHeaderE.setPromptText("DatasetE");
		tfHeaderE.setPrefWidth(400);
		tfHeaderE.textProperty().addListener((ob)-> {
			vennCalc.headerE = tfHeaderE.getText();
		});		
		valuesGPpane.add(tfHeaderE, 9, 0, 2, 1);
		
		Label labelE = new Label("E");
		labelE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelE, 9, 1);
		
		TextField tfOverlapE = new TextField("");
		// Index 16 is E alone, which opens the column of regions that contain E.
		tfOverlapE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[16] = Integer.parseInt(tfOverlapE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[16] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapE, 10, 1);

		Label labelAE = new Label("AE");
		labelAE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelAE, 9, 2);
		
		TextField tfOverlapAE = new TextField("");
		tfOverlapAE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[17] = Integer.parseInt(tfOverlapAE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[17] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapAE, 10, 2);
	    
		Label labelBE = new Label("BE");
		labelBE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelBE, 9, 3);
		
		TextField tfOverlapBE = new TextField("");
		tfOverlapBE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[18] = Integer.parseInt(tfOverlapBE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[18] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapBE, 10, 3);

		Label labelABE = new Label("ABE");
		labelABE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelABE, 9, 4);
		
		TextField tfOverlapABE = new TextField("");
		tfOverlapABE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[19] = Integer.parseInt(tfOverlapABE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[19] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapABE, 10, 4);

		Label labelCE = new Label("CE");
		labelCE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelCE, 9, 5);
		
		TextField tfOverlapCE = new TextField("");
		tfOverlapCE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[20] = Integer.parseInt(tfOverlapCE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[20] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapCE, 10, 5);
	    
		Label labelACE = new Label("ACE");
		labelACE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelACE, 9, 6);
		
		TextField tfOverlapACE = new TextField("");
		tfOverlapACE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[21] = Integer.parseInt(tfOverlapACE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[21] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapACE, 10, 6);
	    
		Label labelBCE = new Label("BCE");
		labelBCE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelBCE, 9, 7);
		
		TextField tfOverlapBCE = new TextField("");
		tfOverlapBCE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[22] = Integer.parseInt(tfOverlapBCE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[22] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapBCE, 10, 7);	    
	    
		Label labelABCE = new Label("ABCE");
		labelABCE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelABCE, 9, 8);
		
		TextField tfOverlapABCE = new TextField("");
		// Index 23 = A (1) + B (2) + C (4) + E (16).
		tfOverlapABCE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[23] = Integer.parseInt(tfOverlapABCE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[23] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapABCE, 10, 8);

		Label labelDE = new Label("DE");
		labelDE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelDE, 9, 9);
		
		TextField tfOverlapDE = new TextField("");
		tfOverlapDE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[24] = Integer.parseInt(tfOverlapDE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[24] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapDE, 10, 9);
	    
		Label labelADE = new Label("ADE");
		labelADE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelADE, 9, 10);
		
		TextField tfOverlapADE = new TextField("");
		tfOverlapADE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[25] = Integer.parseInt(tfOverlapADE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[25] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapADE, 10, 10);
	    
		Label labelBDE = new Label("BDE");
		labelBDE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelBDE, 9, 11);
		
		TextField tfOverlapBDE = new TextField("");
		tfOverlapBDE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[26] = Integer.parseInt(tfOverlapBDE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[26] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapBDE, 10, 11);	    
	    
		Label labelABDE = new Label("ABDE");
		labelABDE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelABDE, 9, 12);
		
		TextField tfOverlapABDE = new TextField("");
		// Index 27 = A (1) + B (2) + D (8) + E (16).
		tfOverlapABDE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[27] = Integer.parseInt(tfOverlapABDE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[27] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapABDE, 10, 12);
	    
		Label labelCDE = new Label("CDE");
		labelCDE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelCDE, 9, 13);
		
		TextField tfOverlapCDE = new TextField("");
		tfOverlapCDE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[28] = Integer.parseInt(tfOverlapCDE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[28] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapCDE, 10, 13);
	    
		Label labelACDE = new Label("ACDE");
		labelACDE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelACDE, 9, 14);
		
		TextField tfOverlapACDE = new TextField("");
		tfOverlapACDE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[29] = Integer.parseInt(tfOverlapACDE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[29] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapACDE, 10, 14);
	    
		Label labelBCDE = new Label("BCDE");
		labelBCDE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelBCDE, 9, 15);
		
		TextField tfOverlapBCDE = new TextField("");
		tfOverlapBCDE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[30] = Integer.parseInt(tfOverlapBCDE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[30] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapBCDE, 10, 15);	    
	    
		Label labelABCDE = new Label("ABCDE");
		labelABCDE.setTextFill(Color.web("#FFFFFF"));
		valuesGPpane.add(labelABCDE, 9, 16);
		
		TextField tfOverlapABCDE = new TextField("");
		// Index 31 sets all five bits, the region shared by every set.
		tfOverlapABCDE.textProperty().addListener((ob) -> { try {vennCalc.vennOverlap[31] = Integer.parseInt(tfOverlapABCDE.getText());
        } catch (Exception e2) {vennCalc.vennOverlap[31] = 0;}
        this.selectVennType();
	    });
	    valuesGPpane.add(tfOverlapABCDE, 10, 16);
		
		dataInputMainBP.setCenter(valuesGPpane);
		
	}
	
//	#####SELECT VENN TYPE####	
	protected void selectVennType(){
	
		// Rebuilds the layout choice from VennCalc's current set count and Euler type. Every call
		// puts a new ToggleGroup and a new row of buttons on the left of the bottom bar, with
		// nothing preselected. Each button carries its type as a user data string: "v2" to "v5"
		// for Venn layouts, and "e" plus the three-digit Euler number otherwise.
		vennGroup = new ToggleGroup();
		
		HBox hbox = new HBox();
		hbox.setPadding(new Insets(0, 0, 0, 2));
		hbox.setSpacing(2);
		
		// One set offers only the e001 button.
		if(vennCalc.getSetsN()==1) {
			
		    ToggleButton btnE001 = new ToggleButton();
		    btnE001.setGraphic(new ImageView(imEuler001));
		    btnE001.setToggleGroup(vennGroup);
		    btnE001.setUserData("e001");

		    hbox.getChildren().add(btnE001);
			
		}		
			
		// Two sets always offer the Venn layout. One Euler button is added when getEulerType
		// returns 3, 5 or 6, and any other type adds nothing.
		if(vennCalc.getSetsN()==2) {
			ToggleButton btnVenn2 = new ToggleButton();
			btnVenn2.setGraphic(new ImageView(imVenn2));
			btnVenn2.setToggleGroup(vennGroup);
			btnVenn2.setUserData("v2");
			
			hbox.getChildren().add(btnVenn2);
			
			switch(vennCalc.getEulerType()) {
			
			case 3: 
				ToggleButton btnE003 = new ToggleButton();
				btnE003.setGraphic(new ImageView(imEuler003));
				btnE003.setToggleGroup(vennGroup);
				btnE003.setUserData("e003");
				hbox.getChildren().add(btnE003);
				break;
			case 5: 
				ToggleButton btnE005 = new ToggleButton();
				btnE005.setGraphic(new ImageView(imEuler005));
				btnE005.setToggleGroup(vennGroup);
				btnE005.setUserData("e005");
				hbox.getChildren().add(btnE005);
				break;
			case 6: 
				ToggleButton btnE006 = new ToggleButton();
				btnE006.setGraphic(new ImageView(imEuler006));
				btnE006.setToggleGroup(vennGroup);
				btnE006.setUserData("e006");
				hbox.getChildren().add(btnE006);
				break;
				
			default: break;
			}
		
		}

		
		// Three sets offer the Venn layout plus at most one Euler button, chosen by an exact match
		// on getEulerType. Numbers without a case, such as 100, add no Euler button.
		if(vennCalc.getSetsN()==3) {
			ToggleButton btnVenn3 = new ToggleButton();
			btnVenn3.setGraphic(new ImageView(imVenn3));
			btnVenn3.setToggleGroup(vennGroup);
			btnVenn3.setUserData("v3");			
			
			hbox.getChildren().add(btnVenn3);
			switch(vennCalc.getEulerType()) {
			case 11: 
				ToggleButton btnE011 = new ToggleButton();
				btnE011.setGraphic(new ImageView(imEuler011));
				btnE011.setToggleGroup(vennGroup);
				btnE011.setUserData("e011");
				hbox.getChildren().add(btnE011);
				break;
			case 15: 
				ToggleButton btnE015 = new ToggleButton();
				btnE015.setGraphic(new ImageView(imEuler015));
				btnE015.setToggleGroup(vennGroup);
				btnE015.setUserData("e015");
				hbox.getChildren().add(btnE015);
				break;
			case 21: 
				ToggleButton btnE021 = new ToggleButton();
				btnE021.setGraphic(new ImageView(imEuler021));
				btnE021.setToggleGroup(vennGroup);
				btnE021.setUserData("e021");
				hbox.getChildren().add(btnE021);
				break;
			case 23: 
				ToggleButton btnE023 = new ToggleButton();
				btnE023.setGraphic(new ImageView(imEuler023));
				btnE023.setToggleGroup(vennGroup);
				btnE023.setUserData("e023");
				hbox.getChildren().add(btnE023);
				break;
			case 27: 
				ToggleButton btnE027 = new ToggleButton();
				btnE027.setGraphic(new ImageView(imEuler027));
				btnE027.setToggleGroup(vennGroup);
				btnE027.setUserData("e027");
				hbox.getChildren().add(btnE027);
				break;
			case 29: 
				ToggleButton btnE029 = new ToggleButton();
				btnE029.setGraphic(new ImageView(imEuler029));
				btnE029.setToggleGroup(vennGroup);
				btnE029.setUserData("e029");
				hbox.getChildren().add(btnE029);
				break;
			case 31: 
				ToggleButton btnE031 = new ToggleButton();
				btnE031.setGraphic(new ImageView(imEuler031));
				btnE031.setToggleGroup(vennGroup);
				btnE031.setUserData("e031");
				hbox.getChildren().add(btnE031);
				break;
			case 38: 
				ToggleButton btnE038 = new ToggleButton();
				btnE038.setGraphic(new ImageView(imEuler038));
				btnE038.setToggleGroup(vennGroup);
				btnE038.setUserData("e038");
				hbox.getChildren().add(btnE038);
				break;
			case 39: 
				ToggleButton btnE039 = new ToggleButton();
				btnE039.setGraphic(new ImageView(imEuler039));
				btnE039.setToggleGroup(vennGroup);
				btnE039.setUserData("e039");
				hbox.getChildren().add(btnE039);
				break;
			case 43: 
				ToggleButton btnE043 = new ToggleButton();
				btnE043.setGraphic(new ImageView(imEuler043));
				btnE043.setToggleGroup(vennGroup);
				btnE043.setUserData("e043");
				hbox.getChildren().add(btnE043);
				break;
			case 46: 
				ToggleButton btnE046 = new ToggleButton();
				btnE046.setGraphic(new ImageView(imEuler046));
				btnE046.setToggleGroup(vennGroup);
				btnE046.setUserData("e046");
				hbox.getChildren().add(btnE046);
				break;
			case 47: 
				ToggleButton btnE047 = new ToggleButton();
				btnE047.setGraphic(new ImageView(imEuler047));
				btnE047.setToggleGroup(vennGroup);
				btnE047.setUserData("e047");
				hbox.getChildren().add(btnE047);
				break;
			case 56: 
				ToggleButton btnE056 = new ToggleButton();
				btnE056.setGraphic(new ImageView(imEuler056));
				btnE056.setToggleGroup(vennGroup);
				btnE056.setUserData("e056");
				hbox.getChildren().add(btnE056);
				break;
			case 57: 
				ToggleButton btnE057 = new ToggleButton();
				btnE057.setGraphic(new ImageView(imEuler057));
				btnE057.setToggleGroup(vennGroup);
				btnE057.setUserData("e057");
				hbox.getChildren().add(btnE057);
				break;
			case 58: 
				ToggleButton btnE058 = new ToggleButton();
				btnE058.setGraphic(new ImageView(imEuler058));
				btnE058.setToggleGroup(vennGroup);
				btnE058.setUserData("e058");
				hbox.getChildren().add(btnE058);
				break;
			case 59: 
				ToggleButton btnE059 = new ToggleButton();
				btnE059.setGraphic(new ImageView(imEuler059));
				btnE059.setToggleGroup(vennGroup);
				btnE059.setUserData("e059");
				hbox.getChildren().add(btnE059);
				break;
			case 63: 
				ToggleButton btnE063 = new ToggleButton();
				btnE063.setGraphic(new ImageView(imEuler063));
				btnE063.setToggleGroup(vennGroup);
				btnE063.setUserData("e063");
				hbox.getChildren().add(btnE063);
				break;
			case 69: 
				ToggleButton btnE069 = new ToggleButton();
				btnE069.setGraphic(new ImageView(imEuler069));
				btnE069.setToggleGroup(vennGroup);
				btnE069.setUserData("e069");
				hbox.getChildren().add(btnE069);
				break;
			case 70: 
				ToggleButton btnE070 = new ToggleButton();
				btnE070.setGraphic(new ImageView(imEuler070));
				btnE070.setToggleGroup(vennGroup);
				btnE070.setUserData("e070");
				hbox.getChildren().add(btnE070);
				break;
			case 71: 
				ToggleButton btnE071 = new ToggleButton();
				btnE071.setGraphic(new ImageView(imEuler071));
				btnE071.setToggleGroup(vennGroup);
				btnE071.setUserData("e071");
				hbox.getChildren().add(btnE071);
				break;
			case 75: 
				ToggleButton btnE075 = new ToggleButton();
				btnE075.setGraphic(new ImageView(imEuler075));
				btnE075.setToggleGroup(vennGroup);
				btnE075.setUserData("e075");
				hbox.getChildren().add(btnE075);
				break;
			case 77: 
				ToggleButton btnE077 = new ToggleButton();
				btnE077.setGraphic(new ImageView(imEuler077));
				btnE077.setToggleGroup(vennGroup);
				btnE077.setUserData("e077");
				hbox.getChildren().add(btnE077);
				break;
			case 78: 
				ToggleButton btnE078 = new ToggleButton();
				btnE078.setGraphic(new ImageView(imEuler078));
				btnE078.setToggleGroup(vennGroup);
				btnE078.setUserData("e078");
				hbox.getChildren().add(btnE078);
				break;	
			case 79: 
				ToggleButton btnE079 = new ToggleButton();
				btnE079.setGraphic(new ImageView(imEuler079));
				btnE079.setToggleGroup(vennGroup);
				btnE079.setUserData("e079");
				hbox.getChildren().add(btnE079);
				break;		
			case 81: 
				ToggleButton btnE081 = new ToggleButton();
				btnE081.setGraphic(new ImageView(imEuler081));
				btnE081.setToggleGroup(vennGroup);
				btnE081.setUserData("e081");
				hbox.getChildren().add(btnE081);
				break;
			case 83: 
				ToggleButton btnE083 = new ToggleButton();
				btnE083.setGraphic(new ImageView(imEuler083));
				btnE083.setToggleGroup(vennGroup);
				btnE083.setUserData("e083");
				hbox.getChildren().add(btnE083);
				break;
			case 85: 
				ToggleButton btnE085 = new ToggleButton();
				btnE085.setGraphic(new ImageView(imEuler085));
				btnE085.setToggleGroup(vennGroup);
				btnE085.setUserData("e085");
				hbox.getChildren().add(btnE085);
				break;
			case 87: 
				ToggleButton btnE087 = new ToggleButton();
				btnE087.setGraphic(new ImageView(imEuler087));
				btnE087.setToggleGroup(vennGroup);
				btnE087.setUserData("e087");
				hbox.getChildren().add(btnE087);
				break;
			case 88: 
				ToggleButton btnE088 = new ToggleButton();
				btnE088.setGraphic(new ImageView(imEuler088));
				btnE088.setToggleGroup(vennGroup);
				btnE088.setUserData("e088");
				hbox.getChildren().add(btnE088);
				break;
			case 89: 
				ToggleButton btnE089 = new ToggleButton();
				btnE089.setGraphic(new ImageView(imEuler089));
				btnE089.setToggleGroup(vennGroup);
				btnE089.setUserData("e089");
				hbox.getChildren().add(btnE089);
				break;
			case 90: 
				ToggleButton btnE090 = new ToggleButton();
				btnE090.setGraphic(new ImageView(imEuler090));
				btnE090.setToggleGroup(vennGroup);
				btnE090.setUserData("e090");
				hbox.getChildren().add(btnE090);
				break;
			case 91: 
				ToggleButton btnE091 = new ToggleButton();
				btnE091.setGraphic(new ImageView(imEuler091));
				btnE091.setToggleGroup(vennGroup);
				btnE091.setUserData("e091");
				hbox.getChildren().add(btnE091);
				break;
			case 93: 
				ToggleButton btnE093 = new ToggleButton();
				btnE093.setGraphic(new ImageView(imEuler093));
				btnE093.setToggleGroup(vennGroup);
				btnE093.setUserData("e093");
				hbox.getChildren().add(btnE093);
				break;
			case 94: 
				ToggleButton btnE094 = new ToggleButton();
				btnE094.setGraphic(new ImageView(imEuler094));
				btnE094.setToggleGroup(vennGroup);
				btnE094.setUserData("e094");
				hbox.getChildren().add(btnE094);
				break;			
			case 95: 
				ToggleButton btnE095 = new ToggleButton();
				btnE095.setGraphic(new ImageView(imEuler095));
				btnE095.setToggleGroup(vennGroup);
				btnE095.setUserData("e095");
				hbox.getChildren().add(btnE095);
				break;
			case 98: 
				ToggleButton btnE098 = new ToggleButton();
				btnE098.setGraphic(new ImageView(imEuler098));
				btnE098.setToggleGroup(vennGroup);
				btnE098.setUserData("e098");
				hbox.getChildren().add(btnE098);
				break;
			case 99: 
				ToggleButton btnE099 = new ToggleButton();
				btnE099.setGraphic(new ImageView(imEuler099));
				btnE099.setToggleGroup(vennGroup);
				btnE099.setUserData("e099");
				hbox.getChildren().add(btnE099);
				break;
			case 102: 
				ToggleButton btnE102 = new ToggleButton();
				btnE102.setGraphic(new ImageView(imEuler102));
				btnE102.setToggleGroup(vennGroup);
				btnE102.setUserData("e102");
				hbox.getChildren().add(btnE102);
				break;
			case 103: 
				ToggleButton btnE103 = new ToggleButton();
				btnE103.setGraphic(new ImageView(imEuler103));
				btnE103.setToggleGroup(vennGroup);
				btnE103.setUserData("e103");
				hbox.getChildren().add(btnE103);
				break;
			case 104: 
				ToggleButton btnE104 = new ToggleButton();
				btnE104.setGraphic(new ImageView(imEuler104));
				btnE104.setToggleGroup(vennGroup);
				btnE104.setUserData("e104");
				hbox.getChildren().add(btnE104);
				break;
			case 105: 
				ToggleButton btnE105 = new ToggleButton();
				btnE105.setGraphic(new ImageView(imEuler105));
				btnE105.setToggleGroup(vennGroup);
				btnE105.setUserData("e105");
				hbox.getChildren().add(btnE105);
				break;
			case 106: 
				ToggleButton btnE106 = new ToggleButton();
				btnE106.setGraphic(new ImageView(imEuler106));
				btnE106.setToggleGroup(vennGroup);
				btnE106.setUserData("e106");
				hbox.getChildren().add(btnE106);
				break;
			case 107: 
				ToggleButton btnE107 = new ToggleButton();
				btnE107.setGraphic(new ImageView(imEuler107));
				btnE107.setToggleGroup(vennGroup);
				btnE107.setUserData("e107");
				hbox.getChildren().add(btnE107);
				break;
			case 109: 
				ToggleButton btnE109 = new ToggleButton();
				btnE109.setGraphic(new ImageView(imEuler109));
				btnE109.setToggleGroup(vennGroup);
				btnE109.setUserData("e109");
				hbox.getChildren().add(btnE109);
				break;
			case 110: 
				ToggleButton btnE110 = new ToggleButton();
				btnE110.setGraphic(new ImageView(imEuler110));
				btnE110.setToggleGroup(vennGroup);
				btnE110.setUserData("e110");
				hbox.getChildren().add(btnE110);
				break;
			case 111: 
				ToggleButton btnE111 = new ToggleButton();
				btnE111.setGraphic(new ImageView(imEuler111));
				btnE111.setToggleGroup(vennGroup);
				btnE111.setUserData("e111");
				hbox.getChildren().add(btnE111);
				break;
			case 115: 
				ToggleButton btnE115 = new ToggleButton();
				btnE115.setGraphic(new ImageView(imEuler115));
				btnE115.setToggleGroup(vennGroup);
				btnE115.setUserData("e115");
				hbox.getChildren().add(btnE115);
				break;
			case 119: 
				ToggleButton btnE119 = new ToggleButton();
				btnE119.setGraphic(new ImageView(imEuler119));
				btnE119.setToggleGroup(vennGroup);
				btnE119.setUserData("e119");
				hbox.getChildren().add(btnE119);
				break;
			case 120: 
				ToggleButton btnE120 = new ToggleButton();
				btnE120.setGraphic(new ImageView(imEuler120));
				btnE120.setToggleGroup(vennGroup);
				btnE120.setUserData("e120");
				hbox.getChildren().add(btnE120);
				break;
			case 121: 
				ToggleButton btnE121 = new ToggleButton();
				btnE121.setGraphic(new ImageView(imEuler121));
				btnE121.setToggleGroup(vennGroup);
				btnE121.setUserData("e121");
				hbox.getChildren().add(btnE121);
				break;
			case 122: 
				ToggleButton btnE122 = new ToggleButton();
				btnE122.setGraphic(new ImageView(imEuler122));
				btnE122.setToggleGroup(vennGroup);
				btnE122.setUserData("e122");
				hbox.getChildren().add(btnE122);
				break;
			case 123: 
				ToggleButton btnE123 = new ToggleButton();
				btnE123.setGraphic(new ImageView(imEuler123));
				btnE123.setToggleGroup(vennGroup);
				btnE123.setUserData("e123");
				hbox.getChildren().add(btnE123);
				break;
			case 125: 
				ToggleButton btnE125 = new ToggleButton();
				btnE125.setGraphic(new ImageView(imEuler125));
				btnE125.setToggleGroup(vennGroup);
				btnE125.setUserData("e125");
				hbox.getChildren().add(btnE125);
				break;
			case 126: 
				ToggleButton btnE126 = new ToggleButton();
				btnE126.setGraphic(new ImageView(imEuler126));
				btnE126.setToggleGroup(vennGroup);
				btnE126.setUserData("e126");
				hbox.getChildren().add(btnE126);
				break;
	
			default: break;
			}		
		}

		// Four sets offer only their Venn layout, with no Euler alternative.
		if(vennCalc.getSetsN()==4) {
			ToggleButton btnVenn4 = new ToggleButton();
			btnVenn4.setGraphic(new ImageView(imVenn4));
			btnVenn4.setToggleGroup(vennGroup);
			btnVenn4.setUserData("v4");
			
			hbox.getChildren().add(btnVenn4);
			
		}
		
		// Five sets likewise offer only their Venn layout.
		if(vennCalc.getSetsN()==5) {
			ToggleButton btnVenn5 = new ToggleButton();
			btnVenn5.setGraphic(new ImageView(imVenn5));
			btnVenn5.setToggleGroup(vennGroup);
			btnVenn5.setUserData("v5");
			
			hbox.getChildren().add(btnVenn5);
				
		}
		
		// A set count outside 1 to 5 leaves the row empty, which clears the old buttons from the
		// bar.
		bottomBP.setLeft(hbox);		
	
	}

	/**
	 * Stage.close hides the window, just as hideInputWindow does, so showInputWindow can bring the
	 * same stage back.
	 */
	public void closeInputWindow() {
		 dataInputStage.close();
	}
	
	/**
	 * Reopens the same stage with whatever pane and input it last held, since hiding rebuilds
	 * nothing.
	 */
	public void showInputWindow() {
		 dataInputStage.show();
	}
	
	public void hideInputWindow() {
		 dataInputStage.hide();
	}
	
}
