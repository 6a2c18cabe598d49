/*
 * Tests the toolbar actions that Main.start wires, reaching Main's fields and the FxTest helpers
 * directly. Saving and opening are checked by comparing SVG files element by element. Dragging is
 * checked through synthetic mouse events and export through the size of the written PNG. New,
 * Edit, Help and full screen are checked through the windows and plot they leave. The file
 * choosers are bypassed: files go straight to FX2SVG.saveSvg, VennPlot.openSvg and
 * Main.exportImage.
 */
package norraLix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.shape.Ellipse;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * The toolbar buttons as Main joins them.
 */
class ToolBarTest extends FxTest {

	Node plotNode(String id) {
		// Finds a node by an id that VennPlot gives, such as circleA or headerB, and returns null
		// when no such node is in the plot.
		return fx(() -> main.vennPlot.plotBP.lookup("#" + id));
	}

	// A mouse drag of the node by (dx, dy), as a user would do it.
	static void drag(Node node, double dx, double dy) {
		// The events go straight to the node. Only the offset between the points is asserted on,
		// so the start at 100, 100 is arbitrary.
		fx(() -> {
			node.fireEvent(mouse(MouseEvent.MOUSE_PRESSED, 100, 100));
			node.fireEvent(mouse(MouseEvent.MOUSE_DRAGGED, 100 + dx, 100 + dy));
			node.fireEvent(mouse(MouseEvent.MOUSE_RELEASED, 100 + dx, 100 + dy));
		});
	}

	static MouseEvent mouse(EventType<MouseEvent> type, double x, double y) {
		// Scene and screen coordinates are the same, with one click, the primary button held, no
		// modifier keys, not synthesized and no pick result.
		return new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false,
				false, false, false, null);
	}

	// Each ellipse and text of an SVG file with its id, content and attributes, numbers rounded to a pixel.
	static List<String> svgElements(File file) throws Exception {
		List<String> found = new ArrayList<String>();
		for (String tag : List.of("ellipse", "text")) {
			// The file is parsed again for each tag, so ellipses come first and then texts, each
			// in document order.
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName(tag);
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				StringBuilder s = new StringBuilder(tag + " " + e.getAttribute("id") + " '" + e.getTextContent() + "'");
				for (String a : List.of("cx", "cy", "rx", "ry", "x", "y", "font-size", "stroke-width", "fill-opacity")) {
					// Values are rounded, so values that differ by less than half a pixel compare
					// equal.
					if (e.hasAttribute(a)) s.append(" " + a + "=" + Math.round(Double.parseDouble(e.getAttribute(a))));
				}
				for (String a : List.of("fill", "stroke", "font-weight", "font-family")) {
					if (e.hasAttribute(a)) s.append(" " + a + "=" + e.getAttribute(a));
				}
				String t = e.getAttribute("transform");
				// substring(7) skips the seven characters of rotate( and reads the angle up to the
				// first space, as openSvg does.
				if (tag.equals("ellipse")) s.append(" rotate=" + Math.round(Double.parseDouble(t.substring(7, t.indexOf(' ')))));
				found.add(s.toString());
			}
		}
		return found;
	}

	@Test
	void savedDiagramOpensAndSavesAgainTheSameWithDraggedPlaces(@TempDir Path dir) throws Exception {
		// Regions 1, 2 and 3 all hold items, so the v2 plot gets three count labels.
		typeValuesAndPressOK(Map.of("A", "4", "B", "2", "AB", "3"), "v2");
		// A set name with characters that XML escapes.
		fx(() -> {
			main.vennToolBar.btnEdit.fire();
			nodes(INPUT, TextField.class, f -> "DatasetB".equals(f.getPromptText())).get(0).setText("R&D <B>");
			main.dataInputWindow.btnOK.fire();
		});
		// The centre is read before the drag so that the saved cx can be checked against it plus
		// 30.
		double cx = fx(() -> ((Ellipse) plotNode("circleA")).getCenterX());
		drag(plotNode("circleA"), 30, 20);
		drag(plotNode("headerA"), -10, 15);
		File first = dir.resolve("first.svg").toFile();
		File second = dir.resolve("second.svg").toFile();
		fx(() -> FX2SVG.saveSvg(first.toString(), main.vennPlot.plotBP));
		assertTrue(svgElements(first).get(0).startsWith("ellipse circleA '' cx=" + Math.round(cx + 30)), svgElements(first).get(0));

		fx(() -> main.vennPlot.clearPlot());
		// The file is reopened into the cleared plot, so the second file is written only from what
		// openSvg read.
		fx(() -> main.vennPlot.openSvg(first));
		fx(() -> FX2SVG.saveSvg(second.toString(), main.vennPlot.plotBP));
		List<String> saved = svgElements(first);
		// The saved file holds two ellipses, three region labels and two headers. Index 6, the
		// last text, is expected to be header B, with its characters read back unescaped.
		assertEquals(2 + 3 + 2, saved.size());
		assertTrue(saved.get(6).startsWith("text headerB 'R&D <B>'"), saved.get(6));
		assertEquals(saved, svgElements(second));

		// The opened diagram can be dragged as a drawn one can.
		drag(plotNode("circleB"), 0, 40);
		fx(() -> FX2SVG.saveSvg(second.toString(), main.vennPlot.plotBP));
		// Index 1 is circleB, which v2 draws with centre y 300, so a drag of 40 moves it to 340.
		assertEquals(saved.get(1).replace("cy=300", "cy=340"), svgElements(second).get(1));
	}

	@Test
	void openOfAFileThatIsNoDiagramKeepsThePlot(@TempDir Path dir) throws Exception {
		typeValuesAndPressOK(Map.of("A", "4"), "e001");
		Node before = fx(() -> main.vennPlot.plotBP.getChildren().get(0));
		// Each content fails inside openSvg before the plot changes: the first is not XML, the
		// second has a root other than svg, and the third has a rect without the attributes that
		// are parsed. The same root node must therefore remain.
		for (String content : List.of("not xml at all", "<html><body/></html>", "<svg><rect/></svg>")) {
			File file = Files.writeString(dir.resolve("bad.svg"), content).toFile();
			fx(() -> main.vennPlot.openSvg(file));
			assertSame(before, fx(() -> main.vennPlot.plotBP.getChildren().get(0)), content);
		}
	}

	@Test
	void exportWritesThePlotScaledByTheSlider(@TempDir Path dir) throws Exception {
		typeValuesAndPressOK(Map.of("A", "4", "B", "2"), "e003");
		ExportImageWindow window = fx(() -> new ExportImageWindow(main.vennPlot.plotBP));
		// A slider value of 2 is expected to double each side, so 800 by 600 becomes 1600 by 1200.
		fx(() -> nodes("Export image...", Slider.class, s -> true).get(0).setValue(2));
		File png = dir.resolve("plot.png").toFile();
		fx(() -> main.exportImage(window, png));
		var image = ImageIO.read(png);
		assertEquals(List.of(2 * (int) VennPlot.WIDTH, 2 * (int) VennPlot.HEIGHT), List.of(image.getWidth(), image.getHeight()));
		// No showing node means that exportImage closed the export window.
		assertTrue(nodes("Export image...", Node.class, n -> true).isEmpty());
	}

	@Test
	void newClearsDataAndPlotAndOpensAFreshInputWindow() {
		typeValuesAndPressOK(Map.of("A", "4", "B", "2"), "v2");
		DataInputWindow old = main.dataInputWindow;
		fx(() -> main.vennToolBar.btnNew.fire());
		assertNotSame(old, main.dataInputWindow);
		assertTrue(fx(() -> main.vennPlot.plotBP.getChildren().isEmpty()));
		assertEquals(0, Arrays.stream(main.vennCalc.vennOverlap).sum());
		// Exactly one showing input window means the old window was closed, not left beside the
		// new one.
		assertEquals(1, fx(() -> Window.getWindows().stream().filter(w -> w.isShowing()
				&& INPUT.equals(((Stage) w).getTitle())).count()).intValue());
		// The fresh window's OK is joined too.
		typeValuesAndPressOK(Map.of("A", "1", "B", "1"), "e003");
		assertTrue(plotNode("circleB") != null);
	}

	@Test
	void editShowsTheInputWindowAgainWithItsData() {
		typeValuesAndPressOK(Map.of("A", "4", "B", "2"), "v2");
		// nodes looks only at showing windows, so an empty result means OK hid the input window.
		assertTrue(nodes(INPUT, Node.class, n -> true).isEmpty());
		fx(() -> main.vennToolBar.btnEdit.fire());
		// Edit shows the same window again, so the typed 4 is still in its field.
		assertEquals("4", fx(() -> valueField("A").getText()));
	}

	@Test
	void helpShowsTheHelpPage() throws Exception {
		fx(() -> main.vennToolBar.btnHelp.fire());
		WebView view = nodes("Help...", WebView.class, v -> true).get(0);
		// Polls up to 200 times at 50 ms for the page to load before reading its title.
		for (int i = 0; i < 200 && fx(() -> view.getEngine().getDocument() == null); i++) Thread.sleep(50);
		assertEquals("Help", fx(() -> view.getEngine().getTitle()));
	}

	@Test
	void fullScreenSwitchesOnAndOff() {
		fx(() -> main.vennToolBar.btnWFS.fire());
		assertTrue(fx(() -> main.mainStage.isFullScreen()));
		fx(() -> main.vennToolBar.btnWFS.fire());
		assertFalse(fx(() -> main.mainStage.isFullScreen()));
	}
}
