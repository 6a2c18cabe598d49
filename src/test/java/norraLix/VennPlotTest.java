/*
 * Drives the input window and Main's plot to check what drawVenn produces: which ellipses are
 * drawn, which Text labels appear with which values, and whether the input window closes.
 * plotTexts and plotEllipses read the Group that is the first child of plotBP, so they need a plot
 * to have been drawn. The last test samples the plot on a grid and classifies each point by the
 * ellipses that contain it. This proves that each offered type shows exactly its own regions and
 * places every label inside its own region.
 */
package norraLix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import javafx.geometry.Point2D;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.shape.Ellipse;
import javafx.scene.text.Text;

/**
 * OK in the input window draws the chosen type into Main's plot.
 */
class VennPlotTest extends FxTest {

	// id -> shown text of every Text in the plot.
	Map<String, String> plotTexts() {
		return fx(() -> {
			Map<String, String> texts = new TreeMap<String, String>();
			for (Node n : ((Group) main.vennPlot.plotBP.getChildren().get(0)).getChildren()) {
				if (n instanceof Text) texts.put(n.getId(), ((Text) n).getText());
			}
			return texts;
		});
	}

	/**
	 * Returns the ellipses of the cBox group in child order, so index i matches bit i of a region
	 * mask in regionAt.
	 */
	List<Ellipse> plotEllipses() {
		return fx(() -> {
			List<Ellipse> ellipses = new ArrayList<Ellipse>();
			for (Node n : ((Group) main.vennPlot.plotBP.getChildren().get(0)).getChildren()) {
				if ("cBox".equals(n.getId())) ((Group) n).getChildren().forEach(e -> ellipses.add((Ellipse) e));
			}
			return ellipses;
		});
	}

	boolean inputShowing() {
		return !nodes(INPUT, Node.class, n -> true).isEmpty();
	}

	@Test
	void okDrawsTheVennTypeWithEveryCount() {
		// Region ids match the masks: AB is 3, AC is 5 and BC is 6. BC's 0 is still drawn as label
		// 6, since a v type labels every region.
		typeValuesAndPressOK(Map.of("A", "1", "B", "2", "AB", "3", "C", "4", "AC", "5", "BC", "0", "ABC", "7"), "v3");
		assertEquals(List.of("circleA", "circleB", "circleC"), plotEllipses().stream().map(Node::getId).toList());
		Map<String, String> texts = plotTexts();
		assertEquals(Map.of("1", "1", "2", "2", "3", "3", "4", "4", "5", "5", "6", "0", "7", "7", "headerA", "Alpha", "headerB", "",
				"headerC", ""), texts);
		assertFalse(inputShowing());
	}

	@Test
	void okDrawsTheEulerTypeWithOnlyItsRegions() {
		// e011 means regions 1, 2 and 4 (1 + 2 + 8 = 11), so only labels 1, 2 and 4 appear,
		// carrying the A, B and C values.
		typeValuesAndPressOK(Map.of("A", "3", "B", "4", "C", "5"), "e011");
		assertEquals(3, plotEllipses().size());
		Map<String, String> texts = plotTexts();
		texts.keySet().removeIf(id -> id.startsWith("header"));
		assertEquals(Map.of("1", "3", "2", "4", "4", "5"), texts);
	}

	@Test
	void okWithoutATypeDrawsNothing() {
		typeValuesAndPressOK(Map.of("A", "3"), "none");
		assertTrue(fx(() -> main.vennPlot.plotBP.getChildren().isEmpty()));
		assertTrue(inputShowing());
	}

	// The region, as the mask of the ellipses holding it, of a point of the plot.
	static int regionAt(List<Ellipse> ellipses, double x, double y) {
		int region = 0;
		for (int set = 0; set < ellipses.size(); set++) {
			Ellipse e = ellipses.get(set);
			Point2D p = e.parentToLocal(x, y);
			// parentToLocal undoes any transform on the ellipse, such as a rotation, so the
			// unit-circle test below works in the ellipse's own axes.
			double u = (p.getX() - e.getCenterX()) / e.getRadiusX();
			double v = (p.getY() - e.getCenterY()) / e.getRadiusY();
			if (u * u + v * v <= 1) region |= 1 << set;
		}
		return region;
	}

	@Test
	void everyOfferedTypeHasExactlyItsRegionsWithALabelInEach() {
		TreeSet<String> types = new TreeSet<String>();
		fx(() -> {
			// Codes 1 to 127 switch regions 1 to 7 on by their bits. Code 128 leaves those regions
			// empty and fills region 8, a fourth set alone. Code 129 adds region 16, a fifth set,
			// so types beyond three sets are offered too.
			for (int code = 1; code < 128 + 2; code++) {
				Arrays.fill(main.vennCalc.vennOverlap, 0);
				for (int region = 1; region < 8; region++) main.vennCalc.vennOverlap[region] = code >> (region - 1) & 1;
				if (code == 128) main.vennCalc.vennOverlap[8] = 1;
				if (code == 129) main.vennCalc.vennOverlap[16] = 1;
				main.dataInputWindow.selectVennType();
				// Every offered type string is collected across all these inputs, and the TreeSet
				// drops repeats.
				main.dataInputWindow.vennGroup.getToggles().forEach(t -> types.add((String) t.getUserData()));
			}
		});
		assertEquals(4 + 4 + 54, types.size());

		// Grid points start one step in from the edge, so columns and rows are one fewer than fit,
		// which keeps every point inside the plot.
		double step = VennPlot.GRID;
		int columns = (int) (VennPlot.WIDTH / step) - 1;
		int rows = (int) (VennPlot.HEIGHT / step) - 1;
		for (String type : types) {
			fx(() -> main.vennPlot.drawVenn(type, main.vennCalc));
			List<Ellipse> ellipses = plotEllipses();
			int all = (1 << ellipses.size()) - 1;
			// A v type expects every region: three ellipses give all = 7 and code 127. For an e
			// type, the digits after the prefix are the region mask itself.
			long code = type.startsWith("v") ? (1L << all) - 1 : Long.parseLong(type.substring(1));
			int[][] grid = fx(() -> {
				int[][] g = new int[columns][rows];
				for (int i = 0; i < columns; i++) {
					for (int j = 0; j < rows; j++) g[i][j] = regionAt(ellipses, (i + 1) * step, (j + 1) * step);
				}
				return g;
			});
			TreeSet<Integer> found = new TreeSet<Integer>();
			for (int i = 0; i < columns; i++) {
				for (int j = 0; j < rows; j++) {
					int r = grid[i][j];
					if (r == 0) continue;
					// Bit r - 1 of the code says whether region r should be drawn.
					boolean present = (code >> (r - 1) & 1) == 1;
					if (present) found.add(r);
					// An absent region may be left only as a sliver: no point of it with all four
					// neighbours inside it.
					boolean inner = i > 0 && j > 0 && i < columns - 1 && j < rows - 1 && grid[i - 1][j] == r
							&& grid[i + 1][j] == r && grid[i][j - 1] == r && grid[i][j + 1] == r;
					assertFalse(!present && inner, type + " has absent region " + r + " at " + i + "," + j);
				}
			}
			// Each present region must be hit by at least one grid point; absent ones were already
			// held to slivers above.
			TreeSet<Integer> expected = new TreeSet<Integer>();
			for (int r = 1; r <= all; r++) if ((code >> (r - 1) & 1) == 1) expected.add(r);
			assertEquals(expected, found, type);

			Map<Integer, Integer> labelRegions = fx(() -> {
				Map<Integer, Integer> m = new TreeMap<Integer, Integer>();
				for (Node n : ((Group) main.vennPlot.plotBP.getChildren().get(0)).getChildren()) {
					if (n instanceof Text && !n.getId().startsWith("header")) {
						Text t = (Text) n;
						// Each label is located at its horizontal middle on its baseline. For
						// example, label 3 must fall inside the first and second ellipses and no
						// other.
						m.put(Integer.parseInt(t.getId()), regionAt(ellipses, t.getX() + t.getLayoutBounds().getWidth() / 2, t.getY()));
					}
				}
				return m;
			});
			assertEquals(expected, labelRegions.keySet(), type);
			labelRegions.forEach((id, region) -> assertEquals(id, region, type + " label " + id));
		}
	}
}
