package norraLix;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Ellipse;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

/**
 * The plot area of the main window. It draws the chosen Venn or Euler diagram from the counts and
 * headers of a VennCalc, in the shape FX2SVG.saveSvg reads, and reads such an SVG file back.
 */
public class VennPlot {

	public static final double WIDTH = 800;
	public static final double HEIGHT = 600;
	/**
	 * Step in pixels of the grid on which the regions are sampled to place their count labels.
	 */
	public static final double GRID = 4;

	// One line a type: the type, then centre x, centre y, radius x, radius y and rotation of the
	// ellipse of set A, then of B, and so on.
	private static final String[] SHAPES = {
		"v2 310 300 180 180 0 490 300 180 180 0",
		"v3 325 245 160 160 0 475 245 160 160 0 400 375 160 160 0",
		"v4 324 334 313 126 37 399 265 313 126 37 401 265 313 126 143 476 334 313 126 143",
		"v5 400 265 108 199 159 448 299 108 199 51 430 356 108 199 123 370 356 108 199 15 352 299 108 199 87",
		"e001 400 300 200 200 0",
		"e003 240 300 150 150 0 560 300 150 150 0",
		"e005 400 300 230 230 0 470 300 130 130 0",
		"e006 470 300 130 130 0 400 300 230 230 0",
		"e011 240 210 140 140 0 560 210 140 140 0 400 430 120 120 0",
		"e015 249 368 152 152 0 363 238 178 178 0 623 460 80 80 0",
		"e021 400 300 213 213 0 473 386 65 65 0 455 187 66 66 0",
		"e023 299 300 196 196 0 534 325 163 163 0 211 376 77 77 0",
		"e027 399 247 142 142 0 608 427 68 68 0 277 329 153 153 0",
		"e029 308 300 220 220 0 257 439 72 72 0 516 298 196 196 0",
		"e031 406 304 176 176 0 559 242 147 147 0 229 370 135 135 0",
		"e038 363 180 88 88 0 400 300 220 220 0 321 385 75 75 0",
		"e039 239 313 138 138 0 472 300 227 227 0 558 313 116 116 0",
		"e043 636 398 80 80 0 430 307 134 134 0 258 296 174 174 0",
		"e046 585 338 65 65 0 466 300 192 192 0 270 318 128 128 0",
		"e047 535 342 147 147 0 365 356 159 159 0 258 225 140 140 0",
		"e056 541 293 71 71 0 408 166 79 79 0 400 300 224 224 0",
		"e057 261 332 154 154 0 481 198 100 100 0 477 300 216 216 0",
		"e058 283 326 70 70 0 542 361 165 165 0 311 292 218 218 0",
		"e059 543 281 165 165 0 233 244 141 141 0 379 333 164 164 0",
		"e063 569 295 122 249 160 392 432 92 304 99 362 250 145 291 57",
		"e069 400 300 234 234 0 451 239 148 148 0 492 175 66 66 0",
		"e070 358 250 146 146 0 400 300 221 221 0 284 228 62 62 0",
		"e071 472 313 200 200 0 329 288 201 201 0 399 227 67 67 0",
		"e075 400 208 50 151 0 497 376 50 153 120 303 376 50 153 60",
		"e077 329 299 167 197 90 391 310 145 130 123 535 310 124 155 62",
		"e078 481 331 155 145 132 416 311 216 189 6 600 375 77 140 98",
		"e079 387 370 170 193 81 341 287 257 150 27 619 299 78 128 60",
		"e081 400 300 248 248 0 488 202 64 64 0 419 219 135 135 0",
		"e083 443 359 184 195 87 593 329 66 188 47 508 338 126 143 152",
		"e085 400 300 246 246 0 455 367 155 155 0 372 236 141 141 0",
		"e087 475 300 228 228 0 287 306 190 190 0 463 222 148 148 0",
		"e088 458 294 153 153 0 527 269 65 65 0 400 300 220 220 0",
		"e089 477 314 193 193 0 426 253 100 100 0 337 300 207 207 0",
		"e090 469 297 121 119 170 571 195 130 125 143 422 334 180 145 144",
		"e091 346 251 184 204 63 203 414 53 171 40 408 369 111 264 105",
		"e093 488 300 232 232 0 519 230 136 136 0 304 304 224 224 0",
		"e094 362 345 187 145 150 245 355 180 190 147 488 310 220 184 97",
		"e095 390 328 220 220 0 271 254 202 202 0 540 249 191 191 0",
		"e098 347 301 65 65 0 400 300 228 228 0 396 236 154 154 0",
		"e099 568 181 111 79 141 419 340 158 170 54 477 298 118 98 59",
		"e102 458 248 144 144 0 400 300 243 243 0 319 268 155 155 0",
		"e103 289 349 186 186 0 463 299 234 234 0 449 240 150 150 0",
		"e104 383 288 66 66 0 443 356 165 165 0 400 300 240 240 0",
		"e105 484 197 259 61 159 336 272 169 153 31 291 312 215 216 90",
		"e106 424 260 72 72 0 337 300 214 214 0 500 309 177 177 0",
		"e107 439 365 106 125 85 276 302 185 152 96 271 366 194 127 130",
		"e109 503 267 193 218 168 386 224 156 195 105 261 235 149 221 48",
		"e110 288 232 160 160 0 322 300 237 237 0 504 321 211 211 0",
		"e111 269 273 198 198 0 407 328 218 218 0 534 249 195 195 0",
		"e115 246 318 211 158 100 478 253 201 201 0 342 271 146 217 103",
		"e119 293 301 243 232 91 505 301 240 232 83 399 370 150 296 90",
		"e120 306 250 151 151 0 344 383 149 149 0 381 300 241 241 0",
		"e121 515 322 208 208 0 320 375 135 135 0 302 295 225 225 0",
		"e122 508 357 148 148 0 304 332 209 209 0 470 294 235 235 0",
		"e123 267 259 189 189 0 525 254 197 197 0 399 327 216 216 0",
		"e125 514 295 237 222 86 414 372 293 144 0 304 309 239 228 91",
		"e126 400 366 296 145 2 293 296 235 231 95 509 299 243 230 83",
	};

	private static final String[] SETS = { "A", "B", "C", "D", "E" };
	private static final Color[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.ORANGE, Color.PURPLE };

	public BorderPane plotBP = new BorderPane();

	private MoveObjectEvent moveObjectEvent = new MoveObjectEvent();

	public VennPlot() {
		// Min, pref and max are all the same, which fixes the plot at WIDTH by HEIGHT. The shapes,
		// the label grid, the header clamping and the export size all rely on that.
		plotBP.setMinSize(WIDTH, HEIGHT);
		plotBP.setPrefSize(WIDTH, HEIGHT);
		plotBP.setMaxSize(WIDTH, HEIGHT);
		// Keeps dragged shapes inside the plot, and so inside a snapshot of it.
		plotBP.setClip(new Rectangle(WIDTH, HEIGHT));
	}

	/**
	 * The ellipses of a type, one row of centre x, centre y, radius x, radius y and rotation a
	 * set; null for a type that has none.
	 */
	private static double[][] getShapes(String type) {
		for (String line : SHAPES) {
			String[] token = line.split(" +");
			if (!token[0].equals(type)) continue;
			// There are five numbers per ellipse, so the rows are the sets, in the order A, B, C
			// and on.
			double[][] shapes = new double[(token.length - 1) / 5][5];
			for (int i = 1; i < token.length; i++) shapes[(i - 1) / 5][(i - 1) % 5] = Double.parseDouble(token[i]);
			return shapes;
		}
		return null;
	}

	/**
	 * Draws type "v2" to "v5" or "eNNN", where bit (m-1) of NNN set means region m is there. Each
	 * region drawn gets a label with its count in vennCalc.vennOverlap.
	 */
	public void drawVenn(String type, VennCalc vennCalc) {
		double[][] shapes = getShapes(type);
		// This is the highest mask: 3 for two sets, 31 for five.
		int regions = (1 << shapes.length) - 1;
		// A "v" type draws every region; v3 gives 2^7 - 1 = 127. An "e" type reads its digits as a
		// decimal number: e005 is 5, binary 101, so regions 1 (A only) and 3 (A and B). It is a
		// long, because 1L << 31 is used for five sets.
		long code = type.startsWith("v") ? (1L << regions) - 1 : Long.parseLong(type.substring(1));

		Group cBox = new Group();
		for (int set = 0; set < shapes.length; set++) {
			double[] s = shapes[set];
			Ellipse ellipse = new Ellipse(s[0], s[1], s[2], s[3]);
			// setRotate turns the ellipse about its centre, which matches the rotation used in
			// getLabelPoints.
			ellipse.setRotate(s[4]);
			// The ids circleA to circleE are what lookup finds and what the SVG carries.
			ellipse.setId("circle" + SETS[set]);
			// The fill is at a quarter opacity, so overlaps show through.
			ellipse.setFill(COLORS[set].deriveColor(0, 1, 1, 0.25));
			ellipse.setStroke(COLORS[set]);
			ellipse.setStrokeWidth(2);
			cBox.getChildren().add(ellipse);
		}

		ArrayList<Text> texts = new ArrayList<Text>();
		double[][] points = getLabelPoints(shapes);
		for (int region = 1; region <= regions; region++) {
			if ((code >> (region - 1) & 1) == 0) continue;
			// Every region in the code needs a grid point inside it, or points[region] is null
			// here. The label's id is the region number, such as "3".
			texts.add(makeText(region + "", "" + vennCalc.vennOverlap[region], points[region][0], points[region][1],
					Font.font("System", 14), Color.BLACK));
		}

		String[] headers = { vennCalc.headerA, vennCalc.headerB, vennCalc.headerC, vennCalc.headerD, vennCalc.headerE };
		for (int set = 0; set < shapes.length; set++) {
			double[] s = shapes[set];
			// The header stands beyond the point of its outline farthest from the plot's centre.
			double a = Math.toRadians(s[4]);
			double x = s[0];
			double y = s[1];
			double farthest = -1;
			// The outline is sampled every 5 degrees, 72 points, starting at -90.
			for (int degree = -90; degree < 270; degree += 5) {
				double u = s[2] * Math.cos(Math.toRadians(degree));
				double v = s[3] * Math.sin(Math.toRadians(degree));
				double px = s[0] + u * Math.cos(a) - v * Math.sin(a);
				double py = s[1] + u * Math.sin(a) + v * Math.cos(a);
				double d = Math.hypot(px - WIDTH / 2, py - HEIGHT / 2);
				// A point must be more than 1 pixel farther to win, so among nearly equal points
				// the earlier one is kept.
				if (d > farthest + 1) { farthest = d; x = px; y = py; }
			}
			// This moves the point 20 pixels farther out along the line from the plot's centre.
			// With farthest 300, a point at (700, 300) becomes (720, 300).
			x += (x - WIDTH / 2) / farthest * 20;
			y += (y - HEIGHT / 2) / farthest * 20;
			Text header = makeText("header" + SETS[set], headers[set], x, y,
					Font.font("System", FontWeight.BOLD, 18), COLORS[set].darker());
			// A header that would cover an earlier one goes below it.
			for (Text other : texts) {
				if (other.getId().startsWith("header") && other.getBoundsInParent().intersects(header.getBoundsInParent())) {
					// The new y is measured from the other header rather than added to its own.
					// Only headers already in texts are checked, in order.
					header.setY(other.getY() + 20);
				}
			}
			double halfWidth = header.getLayoutBounds().getWidth() / 2;
			// The left edge is clamped so the whole header stays 5 pixels inside the width.
			header.setX(Math.max(5, Math.min(WIDTH - 5 - 2 * halfWidth, header.getX())));
			// The vertical centre is kept 15 pixels inside the top and bottom.
			header.setY(Math.max(15, Math.min(HEIGHT - 15, header.getY())));
			texts.add(header);
		}

		showPlot(Color.WHITE, cBox, texts);
	}

	/**
	 * For each region, by the mask of its sets, the grid point inside it farthest from every
	 * ellipse outline and from the plot's edge; null for a region with no grid point.
	 */
	private static double[][] getLabelPoints(double[][] shapes) {
		// Indexed by mask. Index 0, outside every set, is never filled.
		double[][] points = new double[1 << shapes.length][];
		// Every room starts at 0, so a point needs room above 0 to be taken.
		double[] bestRoom = new double[1 << shapes.length];
		// The grid starts one step in from the edge, where room would be 0.
		for (double x = GRID; x < WIDTH; x += GRID) {
			for (double y = GRID; y < HEIGHT; y += GRID) {
				int region = 0;
				double room = Math.min(Math.min(x, WIDTH - x), Math.min(y, HEIGHT - y));
				for (int set = 0; set < shapes.length; set++) {
					double[] s = shapes[set];
					double a = Math.toRadians(s[4]);
					// The point is rotated by -a into the ellipse's own axes and scaled by its
					// radii, so the outline lies at r = 1.
					double u = ((x - s[0]) * Math.cos(a) + (y - s[1]) * Math.sin(a)) / s[2];
					double v = ((y - s[1]) * Math.cos(a) - (x - s[0]) * Math.sin(a)) / s[3];
					double r = Math.sqrt(u * u + v * v);
					if (r <= 1) region |= 1 << set;
					// A lower bound of the distance to this outline.
					room = Math.min(room, Math.abs(1 - r) * Math.min(s[2], s[3]));
				}
				// The test is strictly greater, so among equal rooms the first point, by smallest
				// x then smallest y, is kept.
				if (region > 0 && room > bestRoom[region]) {
					bestRoom[region] = room;
					points[region] = new double[] { x, y };
				}
			}
		}
		return points;
	}

	// A text centred on (x, y), the way FX2SVG.textToSvg reads it back.
	private static Text makeText(String id, String content, double x, double y, Font font, Color fill) {
		Text text = new Text(content);
		text.setId(id);
		text.setFont(font);
		text.setFill(fill);
		text.setTextOrigin(VPos.CENTER);
		// The font must be set first, because the width comes from the layout bounds.
		text.setX(x - text.getLayoutBounds().getWidth() / 2);
		text.setY(y);
		return text;
	}

	// Puts the plot together as saveSvg reads it and lets the headers and ellipses be dragged.
	private void showPlot(Color background, Group cBox, ArrayList<Text> texts) {
		Rectangle bg = new Rectangle(0, 0, WIDTH, HEIGHT);
		bg.setId("bg");
		bg.setFill(background);
		Rectangle anchorPoint = new Rectangle(0, 0, 1, 1);
		anchorPoint.setId("anchorPoint");
		anchorPoint.setVisible(false);
		cBox.setId("cBox");

		// Children draw in order: background, anchor, ellipses, then texts on top.
		Group root = new Group(bg, anchorPoint, cBox);
		root.getChildren().addAll(texts);
		// Only ellipses and headers can be dragged; the region count labels stay in place.
		cBox.getChildren().forEach(ellipse -> moveObjectEvent.makeEllipseMovable((Ellipse) ellipse));
		for (Text text : texts) {
			if (text.getId().startsWith("header")) moveObjectEvent.makeTextMovable(text);
		}
		// setAll replaces whatever plot was shown before.
		plotBP.getChildren().setAll(root);
	}

	public void clearPlot() {
		plotBP.getChildren().clear();
	}

	/**
	 * Reads back an SVG file written by FX2SVG.saveSvg. A file that is not such an SVG leaves the
	 * plot as it was.
	 */
	public void openSvg(File file) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			Element svg = doc.getDocumentElement();
			// Anything thrown in this block ends in the catch below. showPlot runs last, so the
			// shown plot stays unchanged.
			if (!svg.getTagName().equals("svg")) throw new IllegalArgumentException(file + " is not an SVG file");
			Element rect = (Element) svg.getElementsByTagName("rect").item(0);
			// The first rect is taken as the background, and its fill is read below.
			if (rect == null) throw new IllegalArgumentException(file + " holds no diagram");

			Group cBox = new Group();
			NodeList ellipses = svg.getElementsByTagName("ellipse");
			for (int i = 0; i < ellipses.getLength(); i++) {
				Element e = (Element) ellipses.item(i);
				Ellipse ellipse = new Ellipse(number(e, "cx"), number(e, "cy"), number(e, "rx"), number(e, "ry"));
				ellipse.setId(e.getAttribute("id"));
				String rotate = e.getAttribute("transform");
				// The angle is the text between '(' and the first space of the transform, as in
				// "rotate(37 ...".
				ellipse.setRotate(Double.parseDouble(rotate.substring(rotate.indexOf('(') + 1, rotate.indexOf(' '))));
				ellipse.setStrokeWidth(number(e, "stroke-width"));
				ellipse.setStroke(Color.web(e.getAttribute("stroke"), number(e, "stroke-opacity")));
				ellipse.setFill(Color.web(e.getAttribute("fill"), number(e, "fill-opacity")));
				cBox.getChildren().add(ellipse);
			}

			ArrayList<Text> texts = new ArrayList<Text>();
			NodeList textNodes = svg.getElementsByTagName("text");
			for (int i = 0; i < textNodes.getLength(); i++) {
				Element e = (Element) textNodes.item(i);
				Font font = Font.font(e.getAttribute("font-family"),
						e.getAttribute("font-weight").equals("bold") ? FontWeight.BOLD : FontWeight.NORMAL,
						e.getAttribute("font-style").equals("italic") ? FontPosture.ITALIC : FontPosture.REGULAR,
						number(e, "font-size"));
				Text text = makeText(e.getAttribute("id"), e.getTextContent(), number(e, "x"), number(e, "y"), font,
						Color.web(e.getAttribute("fill"), number(e, "fill-opacity")));
				// textToSvg writes y a quarter of the text's height below its centre.
				text.setY(text.getY() - text.getLayoutBounds().getHeight() / 4);
				texts.add(text);
			}

			showPlot(Color.web(rect.getAttribute("fill"), number(rect, "fill-opacity")), cBox, texts);
		} catch (Exception e) {
			// Any parse or format error is printed and goes no further.
			System.err.println("Error: " + e.getMessage());
		}
	}

	private static double number(Element e, String attribute) {
		// Throws NumberFormatException when the attribute is not a number; openSvg catches it.
		return Double.parseDouble(e.getAttribute(attribute));
	}
}
