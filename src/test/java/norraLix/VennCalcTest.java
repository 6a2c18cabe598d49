/*
 * Checks VennCalc's counting: newline-separated lists and table rows become per-region counts, and
 * the set count and Euler type are derived from them. Each vennOverlap index is a bitmask of the
 * sets holding an item, with bit 0 for the first set.
 */
package norraLix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class VennCalcTest {

	@Test
	void listItemsAreTrimmedCountedOnceAndBlankLinesDropped() {
		VennCalc vc = new VennCalc();
		// The second x counts once, and the blank and bare \r lines are dropped. "  y " trims to
		// match B's y, so region 3, in both sets, gets 1.
		vc.setA("x\r\nx\n\n  y \r\r");
		vc.setB("y\n \n");
		vc.countVenn();
		assertEquals(1, vc.vennOverlap[1]);
		assertEquals(0, vc.vennOverlap[2]);
		assertEquals(1, vc.vennOverlap[3]);
	}

	@Test
	void tableRowInNoSetAddsNothing() {
		VennCalc vc = new VennCalc();
		ArrayList<ArrayList> table = new ArrayList<ArrayList>();
		// The first column is the id and the next five are sets, so "1" in the fifth set column
		// gives mask 16. The all-blank row adds to no region.
		table.add(new ArrayList<String>(List.of("id1", "", "", "", "", "")));
		table.add(new ArrayList<String>(List.of("id2", "", "", "", "", "1")));
		vc.setTable(table);
		assertEquals(1, vc.vennOverlap[16]);
		assertEquals(1, java.util.Arrays.stream(vc.vennOverlap).sum());
		assertEquals(5, vc.getSetsN());
	}

	@Test
	void setsNIsTheHighestCountedSetEvenWithAGap() {
		VennCalc vc = new VennCalc();
		assertEquals(0, vc.getSetsN());
		vc.vennOverlap[1] = 2;
		// Region 4 is mask 100, the third set alone, so the count is three even though regions 2
		// and 3 stay empty.
		vc.vennOverlap[4] = 1;
		assertEquals(3, vc.getSetsN());
	}

	@Test
	void eulerTypeOfDisjointAndNestedSets() {
		VennCalc vc = new VennCalc();
		vc.vennOverlap[1] = 1;
		vc.vennOverlap[2] = 1;
		// The Euler type sums 1 << (region - 1) over the non-empty regions: regions 1 and 2 give 1
		// + 2 = 3, and the later cases give 1 + 4 = 5, 2 + 4 = 6 and 1 + 2 + 8 = 11.
		assertEquals(3, vc.getEulerType());
		vc.vennOverlap[2] = 0;
		vc.vennOverlap[3] = 4;
		assertEquals(5, vc.getEulerType());
		vc.vennOverlap[1] = 0;
		vc.vennOverlap[2] = 2;
		assertEquals(6, vc.getEulerType());
		vc.vennOverlap[3] = 0;
		vc.vennOverlap[1] = 1;
		vc.vennOverlap[4] = 1;
		assertEquals(11, vc.getEulerType());
	}
}
