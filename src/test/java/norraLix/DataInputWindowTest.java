/*
 * Drives the input window of a started Main through its modes, then checks the counts left in the
 * shared VennCalc and the diagram types offered afterwards. Searches end later than the press that
 * starts them, so the Fasta tests poll the progress text or the OK button before asserting.
 */
package norraLix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
import javafx.scene.input.Clipboard;
import javafx.scene.input.DataFormat;

/**
 * The four input modes of DataInputWindow over the VennCalc that Main shares with it.
 */
class DataInputWindowTest extends FxTest {

	/**
	 * Each toggle's user data is a type string of the kind drawVenn takes, such as v2 or e003.
	 */
	List<String> offeredTypes() {
		return fx(() -> {
			List<String> types = new ArrayList<String>();
			for (Toggle t : main.dataInputWindow.vennGroup.getToggles()) types.add((String) t.getUserData());
			return types;
		});
	}

	// The counts of regions 1 (A only), 2 (B only) and 3 (A and B).
	List<Integer> countsAB() {
		int[] c = main.vennCalc.vennOverlap;
		return List.of(c[1], c[2], c[3]);
	}

	@Test
	void listsAreCountedAndOfferTheirTypes() {
		List<TextArea> areas = nodes(INPUT, TextArea.class, a -> true);
		fx(() -> areas.get(0).setText("x\r\ny\r\nz\r\n"));
		fx(() -> areas.get(1).setText("y\nz\nw"));
		// x is only in A, w only in B, and y and z are in both, giving 1, 1 and 2. Setting the
		// text alone is enough to recount.
		assertEquals(List.of(1, 1, 2), countsAB());
		assertEquals(List.of("v2"), offeredTypes());

		fx(() -> areas.get(1).setText("w"));
		// With B = {w} the lists are disjoint, so getEulerType sets bits 0 and 1, which gives 3.
		assertEquals(List.of("v2", "e003"), offeredTypes());
	}

	@Test
	void pastedTableCountsTheChosenColumns() {
		press("Table");
		// g4 has no mark in either column, so setTable counts it in no region.
		fx(() -> Clipboard.getSystemClipboard().setContent(Map.of(DataFormat.PLAIN_TEXT,
				"Gene\tS1\tS2\r\ng1\tx\t\r\ng2\tx\ty\r\ng3\t\ty\r\ng4\t\t\r\ng5\t\ty")));
		press("Paste");
		fx(() -> {
			main.dataInputWindow.cbxID.setValue("Gene");
			main.dataInputWindow.cbxA.setValue("S1");
			main.dataInputWindow.cbxB.setValue("S2");
		});
		assertEquals("S1", main.vennCalc.headerA);
		// g1 is in S1 only, g3 and g5 are in S2 only, and g2 is in both.
		assertEquals(List.of(1, 2, 1), countsAB());
		assertEquals(List.of("v2"), offeredTypes());
	}

	@Test
	void csvQuotedFieldKeepsItsComma(@TempDir Path dir) throws Exception {
		File csv = dir.resolve("data.csv").toFile();
		// The quoted comma stays in its field, a doubled quote reads as one quote, and an empty
		// last field is kept.
		Files.writeString(csv.toPath(), "ID,A,B\n\"g1, long\",x,\n\"say \"\"hi\"\"\",,y\n");
		ArrayList<ArrayList> rows = RWFile.readCSV(csv.toString(), ",", "\"");
		assertEquals(List.of("g1, long", "x", ""), rows.get(1));
		assertEquals(List.of("say \"hi\"", "", "y"), rows.get(2));
	}

	@Test
	void typedValuesAreCountsAndANonNumberCountsZero() {
		press("Values");
		fx(() -> {
			valueField("A").setText("5");
			valueField("AC").setText("3");
			valueField("B").setText("7");
			// The later non-number replaces the 7, so region B counts 0.
			valueField("B").setText("seven");
		});
		int[] c = main.vennCalc.vennOverlap;
		// AC is mask 1 + 4 = 5. It brings in set C, so getSetsN is 3.
		assertEquals(List.of(5, 0, 3), List.of(c[1], c[2], c[5]));
		assertEquals(3, main.vennCalc.getSetsN());
		assertEquals(List.of("v3"), offeredTypes());
	}

	void search() throws InterruptedException {
		// The text is emptied first, so a 100% left by an earlier search cannot end the wait at
		// once.
		fx(() -> main.dataInputWindow.pbText.setText(""));
		press("Search");
		for (int i = 0; i < 300 && !"100%".equals(fx(() -> main.dataInputWindow.pbText.getText())); i++) Thread.sleep(50);
	}

	@Test
	void fastaSearchPutsPeptidesInTheFilesThatHoldThem(@TempDir Path dir) throws Exception {
		// In P1, PEPLIDE occurs only across the break between MKPEPL and IDEK, so the expected
		// counts need those lines joined.
		Path a = Files.writeString(dir.resolve("a.fasta"), ">sp|P1|ONE_HUMAN first OS=Homo sapiens GN=one PE=1\nMKPEPL\nIDEK\n>sp|P2|TWO_HUMAN\nAAAGGG\n");
		Path b = Files.writeString(dir.resolve("b.fasta"), ">b1\nPEPIIDEKK\n");
		press("Fasta");
		List<TextField> paths = nodes(INPUT, TextField.class, f -> "..".equals(f.getText()));
		fx(() -> {
			paths.get(0).setText(a.toString());
			paths.get(1).setText(b.toString());
			nodes(INPUT, TextArea.class, t -> true).get(0).setText("PEPLIDE\r\n\r\nAAAGGG\r\nPEPIIDE\r\nWWW\r\n");
		});
		search();
		assertEquals(List.of(2, 1, 0), countsAB());

		CheckBox li = nodes(INPUT, CheckBox.class, x -> x.getText().contains("L = I")).get(0);
		fx(() -> li.setSelected(true));
		search();
		assertEquals(List.of(1, 0, 2), countsAB());
		assertEquals(List.of("v2", "e005"), offeredTypes());
	}

	@Test
	void searchAfterACancelledOneStillReadingKeepsItsOwnData(@TempDir Path dir) throws Exception {
		// File A of the first search is a pipe, so that search stays reading it until the second
		// one is matching peptides against file B.
		Path pipe = dir.resolve("a.fasta");
		new ProcessBuilder("mkfifo", pipe.toString()).start().waitFor();
		Path b = Files.writeString(dir.resolve("b.fasta"), ">b\nMKAAGG\n".repeat(20000) + ">last\nPEPTIDEK\n");
		press("Fasta");
		List<TextField> paths = nodes(INPUT, TextField.class, f -> "..".equals(f.getText()));
		fx(() -> {
			paths.get(0).setText(pipe.toString());
			paths.get(1).setText(b.toString());
			nodes(INPUT, TextArea.class, t -> true).get(0).setText("PEPTIDEK\r\n".repeat(2000));
		});
		press("Search");
		Thread.sleep(200);
		press("Cancel");
		fx(() -> paths.get(0).setText(".."));
		press("Search");
		for (int i = 0; i < 300 && !fx(() -> main.dataInputWindow.pbText.getText()).matches("\\d+%"); i++) Thread.sleep(10);
		// Opening the pipe for reading and writing releases the first search's blocked open, and
		// closing it gives that search an empty end of file.
		new RandomAccessFile(pipe.toFile(), "rw").close();
		for (int i = 0; i < 300 && fx(() -> main.dataInputWindow.btnOK.isDisabled()); i++) Thread.sleep(50);
		// Only the second search's data count: all 2000 copies of PEPTIDEK, each in B only.
		assertEquals(List.of(0, 2000, 0), countsAB());
	}
}
