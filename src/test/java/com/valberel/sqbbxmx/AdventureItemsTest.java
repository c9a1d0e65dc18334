/*
 * Plays a level with 10 diamonds and one reshuffle item on a fixed board. It checks that smash
 * first aims and then fires on a second tap of the same cell. It also checks that reshuffle uses
 * up the item and keeps the same colours, that a smash item is taken before diamonds, and that
 * with neither left both tools show the short-of-diamonds toast and change nothing.
 */
package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdventureItemsTest {
	@Test
	public void smashAimsThenHitsReshuffleMixesAndWithoutDiamondsAToast() throws Exception {
		Device d = map();
		GdxFrame.star = 10;
		give(8, 1); // one reshuffle item
		play(d, false);
		board("11........", "0123401234", "1234012340"); // one move: the pair on top
		d.tap(555, 140); // smash: it aims at a block
		assertEquals(1, Device.field("itemIndex"));
		// Picks a column other than the one already aimed at, so the next tap is sure to move the
		// aim.
		int col = (int) Device.field("itemRow") == 9 && (int) Device.field("itemCol") == 5 ? 6 : 5;
		tapCell(d, 9, col); // aim elsewhere: nothing goes yet
		// The board holds 2 + 10 + 10 = 22 blocks, and none has gone yet.
		assertEquals(22, GdxFrame.me.getBlockCount());
		assertEquals(col, Device.field("itemCol"));
		tapCell(d, 9, col); // the second tap smashes it, for 10 diamonds
		assertEquals(0, GdxFrame.star);
		char[] r8 = "0123401234".toCharArray(), r9 = "1234012340".toCharArray();
		r9[col] = r8[col]; // the block above falls into its place
		r8[col] = '.';
		// Expects rows 8 and 9 joined by "/". Only the smashed column changes, and row 8 now has a
		// gap there.
		assertEquals(new String(r8) + "/" + new String(r9), rows(d, 8));
		assertEquals(21, GdxFrame.me.getBlockCount());
		String before = d.board();
		d.tap(655, 140); // reshuffle, paid with the item
		assertTrue(GdxFrame.allbaglist.stream().noneMatch(i -> i.type == 8));
		assertNotEquals(before, d.board());
		// Sorting the characters compares colour counts only, so the same multiset of blocks must
		// remain in a new layout.
		assertEquals(sorted(before), sorted(d.board()));
		give(7, 1); // a smash item: taken instead of diamonds when the second tap hits
		// Waits for the reshuffled blocks to settle, so tapping hits the intended cells.
		until(d, () -> !GdxFrame.me.isMoving());
		d.tap(555, 140);
		// Tapping the cell already aimed at smashes at once.
		tapCell(d, (int) Device.field("itemRow"), (int) Device.field("itemCol"));
		assertTrue(GdxFrame.allbaglist.stream().noneMatch(i -> i.type == 7));
		// One block fewer than the 21 left after the first smash.
		assertEquals(20, GdxFrame.me.getBlockCount());
		int toasts = ShadowToast.shownToastCount();
		d.tap(555, 140); // no smash item, no diamonds
		d.tap(655, 140); // no reshuffle item, no diamonds
		d.frame();
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals("钻石不足", d.lastToast());
		// No tool stays selected, and the board keeps its 20 blocks.
		assertEquals(0, Device.field("itemIndex"));
		assertEquals(20, GdxFrame.me.getBlockCount());
	}

	private static String sorted(String board) {
		char[] c = board.toCharArray();
		Arrays.sort(c);
		return new String(c);
	}
}
