package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndlessPlayTest {
	private static final String ONES = "1111111111"; // a full board: moves stay after a pair goes
	@Test
	public void theBoardRefillsBombAndLuckyWorkAndTimeOutBelowTheGoalFails() throws Exception {
		Device d = map();
		GdxFrame.star = 50;
		give(11, 1); // a lucky item
		play(d, true);
		assertEquals(5, Device.field("state"));
		board(ONES, ONES, ONES, ONES, ONES, ONES, ONES, ONES, ONES, "2323232300");
		tapCell(d, 9, 9);
		assertEquals(100, GdxFrame.me.getBlockCount()); // refilled
		until(d, () -> score() == 20);
		d.tap(555, 140); // bomb, paid with 50 diamonds
		assertEquals(0, GdxFrame.star);
		assertTrue((boolean) Device.field("ITEM_BOMB"));
		board(ONES, ONES, ONES, ONES, ONES, ONES, ONES, ONES, ONES, "2323232300");
		tapCell(d, 9, 9);
		until(d, () -> score() == 20 + 28); // 20 x 1.4
		d.tap(655, 140); // lucky, paid with the item
		assertTrue((boolean) Device.field("ITEM_LUCKY"));
		assertTrue(GdxFrame.allbaglist.stream().noneMatch(i -> i.type == 11));
		BasicTimer t = (BasicTimer) Device.field("u_mode_time");
		t.pause();
		t.setMillis(29_500); // half a second before the 30 s are over
		t.reset();
		t.start();
		d.frames(300);
		assertFalse((boolean) Device.field("showFail"));
		until(d, () -> (boolean) Device.field("showFail"));
		assertTrue(t.paused());
	}
}
