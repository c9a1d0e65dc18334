package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FailAndReliveTest {
	@Test
	public void reliveForDiamondsThenCloseCostsPetExpAndTheDefeatPanelRestarts() throws Exception {
		Device d = map();
		GdxFrame.petHave[0] = true;
		GdxFrame.petExp[0] = 80;
		GdxFrame.star = 10;
		play(d, false);
		set("level", 1); // as if level 1 were reached: its goal is 2500
		fail(d);
		d.tap(360, 860); // relive: 10 diamonds, a new board on the same level
		assertEquals(0, GdxFrame.star);
		assertEquals(100, GdxFrame.me.getBlockCount());
		until(d, () -> !(boolean) Device.field("showFail") && !(boolean) Device.field("mapLoading"));
		assertEquals(1, Device.field("level"));
		fail(d);
		d.tap(360, 860); // no relive item, no diamonds
		assertEquals("钻石不足", d.lastToast());
		assertTrue((boolean) Device.field("showFail"));
		d.tap(610, 330); // close: the pet loses 50 exp, the defeat panel opens
		assertEquals(30, GdxFrame.petExp[0]);
		until(d, () -> (boolean) Device.field("showShiBai_info"));
		d.tap(360, 880); // restart
		until(d, () -> !(boolean) Device.field("showShiBai") && !(boolean) Device.field("mapLoading"));
		assertEquals(2, Device.field("state"));
		assertEquals(0, Device.field("level"));
		assertEquals(0, score());
		assertEquals(100, GdxFrame.me.getBlockCount());
	}

	@Test
	public void fromTheDefeatPanelBackToTheMap() throws Exception {
		Device d = play(map(), false);
		fail(d);
		d.tap(610, 330);
		until(d, () -> (boolean) Device.field("showShiBai_info"));
		d.tap(610, 250);
		until(d, () -> !(boolean) Device.field("showShiBai"));
		assertEquals(4, Device.field("state"));
		assertFalse((boolean) Device.field("isLoaded")); // nothing to continue
	}

	/** A pair goes, 9 blocks are left with no move: 20 + award[9] = 380 (+ partner bonus) is below 1000. */
	private static void fail(Device d) {
		board("..2.......", "0012121212");
		tapCell(d, 9, 0);
		until(d, () -> (boolean) Device.field("showFail") && opened("AniFace_Fail"));
		assertTrue(score() < GdxFrame.me.getCondition());
	}
}
