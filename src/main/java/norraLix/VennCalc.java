package norraLix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Holds the data sets A to E shared by all input modes and counts the items in each region of the
 * diagram.
 */
public class VennCalc {

	public String headerA = "";
	public String headerB = "";
	public String headerC = "";
	public String headerD = "";
	public String headerE = "";

	/**
	 * Items per region, indexed by the bit mask of the sets the region lies in: A=1, B=2, C=4, D=8
	 * and E=16, so AB is 3 and ABCDE is 31. Index 0 is unused.
	 */
	public int[] vennOverlap = new int[32];

	// The distinct items of each list, A to E.
	private ArrayList<LinkedHashSet<String>> lists = new ArrayList<LinkedHashSet<String>>();

	public VennCalc() {
		// There are always five sets, one for each of A to E, so setA to setE can replace theirs
		// by index.
		for (int i = 0; i < 5; i++) lists.add(new LinkedHashSet<String>());
	}

	public void setA(String text) { lists.set(0, readItems(text)); }
	public void setB(String text) { lists.set(1, readItems(text)); }
	public void setC(String text) { lists.set(2, readItems(text)); }
	public void setD(String text) { lists.set(3, readItems(text)); }
	public void setE(String text) { lists.set(4, readItems(text)); }

	// One item a line, whatever the line ending; items are trimmed and blank lines dropped.
	private static LinkedHashSet<String> readItems(String text) {
		LinkedHashSet<String> items = new LinkedHashSet<String>();
		// "\r\n" is tried first, so a Windows line ending counts as a single break.
		for (String line : text.split("\r\n|\n|\r")) {
			// The set keeps first-seen order and drops duplicates, so an item listed twice counts
			// once.
			if (!line.trim().equals("")) items.add(line.trim());
		}
		return items;
	}

	/**
	 * Recounts vennOverlap from the five lists: every distinct item adds 1 at the mask of the sets
	 * holding it. A = {x, y, z} and B = {y, z, w} give [1]=1, [2]=1 and [3]=2.
	 */
	public void countVenn() {
		Map<String, Integer> masks = new HashMap<String, Integer>();
		for (int set = 0; set < 5; set++) {
			// Each set adds a different bit and at most once per item, so the sum is the OR. An
			// item y in A and B gives 1 + 2 = 3.
			for (String item : lists.get(set)) masks.merge(item, 1 << set, Integer::sum);
		}
		Arrays.fill(vennOverlap, 0);
		for (int mask : masks.values()) vennOverlap[mask]++;
	}

	/**
	 * Recounts vennOverlap from rows of ID then A to E: a non-empty cell puts the row in that set.
	 */
	public void setTable(ArrayList<ArrayList> table) {
		Arrays.fill(vennOverlap, 0);
		for (ArrayList row : table) {
			int mask = 0;
			for (int set = 0; set < 5; set++) {
				// Column 0 is the ID and is skipped, so each row needs at least six cells.
				if (!row.get(set + 1).toString().trim().equals("")) mask |= 1 << set;
			}
			// A row whose five cells are all blank counts nowhere.
			if (mask > 0) vennOverlap[mask]++;
		}
	}

	public void clearVennCalc() {
		for (int i = 0; i < 5; i++) lists.set(i, new LinkedHashSet<String>());
		headerA = "";
		headerB = "";
		headerC = "";
		headerD = "";
		headerE = "";
		Arrays.fill(vennOverlap, 0);
	}

	/**
	 * The highest set, 1 for A to 5 for E, that any counted region lies in; 0 when nothing is
	 * counted.
	 */
	public int getSetsN() {
		int n = 0;
		for (int mask = 1; mask < vennOverlap.length; mask++) {
			// This is the bit length of the mask. Mask 5 (A and C) gives 3, because C is the third
			// set.
			if (vennOverlap[mask] > 0) n = Math.max(n, Integer.SIZE - Integer.numberOfLeadingZeros(mask));
		}
		return n;
	}

	/**
	 * Bit (m-1) is set for each region m of the first getSetsN() sets that holds items: A and B
	 * disjoint give 3, B inside A gives 5, A inside B gives 6.
	 */
	public int getEulerType() {
		int type = 0;
		int regions = 1 << getSetsN();
		for (int mask = 1; mask < regions; mask++) {
			if (vennOverlap[mask] > 0) type |= 1 << (mask - 1);
		}
		return type;
	}
}
