/*
 * Tests the mode panel opened from the map. Its skin shows whether a saved game exists, and
 * continue restores the saved board. New adventure over a save asks for confirmation, then deals a
 * new board. Endless enters state 5.
 */
package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.PanelWalk.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModePanelTest {
	private static String skin() {
		return GdxFrame.me.AniFace_Mode.skeleton.getSkin().getName();
	}

	@Test
	public void newContinueConfirmAndEndless() throws Exception {
		Device d = mapDone();
		modePanel(d);
		assertEquals("2", skin()); // nothing saved: no continue button
		// Continue with nothing saved keeps the map state 4.
		d.tap(210, 545);
		assertEquals(4, state());
		d.tap(510, 545); // new adventure
		assertEquals(2, state());
		assertFalse(GdxFrame.showPlayMode);
		board(d);
		// One move, with its fall awaited, makes the saved board differ from a freshly dealt one.
		move(d);
		until(d, 3000, () -> !GdxFrame.me.isMoving());
		String played = d.board();
		assertTrue(is("isLoaded"));
		backToMap(d);

		modePanel(d);
		assertEquals("1", skin());
		d.tap(210, 545); // continue
		assertEquals(2, state());
		assertEquals(played, d.board());
		backToMap(d);

		modePanel(d);
		d.tap(510, 545); // new adventure over a saved one asks first
		assertTrue(is("showConfirmBox"));
		assertEquals(4, state());
		// The confirm box takes taps only after its open animation ends.
		until(d, 3000, () -> "open".equals(GdxFrame.me.AniFace_ConfirmBox.aniEndMark));
		d.tap(470, 760); // cancel
		until(d, 3000, () -> !is("showConfirmBox"));
		assertTrue(GdxFrame.showPlayMode);
		d.tap(510, 545);
		until(d, 3000, () -> "open".equals(GdxFrame.me.AniFace_ConfirmBox.aniEndMark));
		d.tap(250, 760); // confirm
		assertEquals(2, state());
		assertFalse(is("isLoaded"));
		assertNotEquals(played, d.board());
		board(d);
		backToMap(d);

		modePanel(d);
		d.tap(360, 850); // endless
		assertEquals(5, state());
		assertFalse(GdxFrame.showPlayMode);
	}
}
