package com.valberel.sqbbxmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackTest {
	private static boolean open(String panel) {
		return (Boolean) Device.field(panel);
	}

	@Test
	public void backClosesTheTopPanelThenAsksToExit() throws Exception {
		Device d = Device.start(null);
		d.frames(2000);
		d.back(); // menu: asks to exit
		d.frames(500);
		assertTrue(open("showConfirmBox"));
		d.back(); // the box is the top panel
		d.frames(500);
		assertFalse(open("showConfirmBox"));
		GdxFrame.teachEnd0 = true; // the tutorial has its own test
		Arrays.fill(GdxFrame.teachEnd1, true);
		PanelWalk.map(d);
		d.tap(550, 190); // bag
		assertTrue(open("ShowBag"));
		d.back();
		assertFalse(open("ShowBag"));
		d.tap(360, 560); // mode panel
		d.frames(600);
		d.back();
		d.frames(600);
		assertFalse(open("showPlayMode"));
		d.back(); // map: asks to exit; cancel in the box
		d.frames(600);
		d.tap(470, 760);
		d.frames(600);
		assertFalse(open("showConfirmBox"));
		EgamePay.setExitConfirmsForTest(false);
		d.back(); // confirmed, but the exit dialog is cancelled
		d.frames(600);
		d.tap(250, 760);
		d.frames(300);
		assertFalse(d.exited());
		assertEquals(4, Device.field("state"));
		EgamePay.setExitConfirmsForTest(true);
		d.back();
		d.frames(600);
		d.tap(250, 760);
		d.frames(300);
		assertTrue(d.exited());
	}
}
