/*
 * Checks what happens when the device pauses and resumes. In an endless game, leaving pauses the
 * mode timer and stops the music, and returning restarts both. If sound was switched off,
 * returning keeps it off. If the bag or pause menu is open, returning keeps the timer paused.
 */
package com.valberel.sqbbxmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaveReturnTest {
	/**
	 * Expects a device already at the main menu, and returns the endless game's countdown timer.
	 */
	private static BasicTimer toEndless(Device d) {
		GdxFrame.teachEnd0 = true; // the tutorial has its own test
		Arrays.fill(GdxFrame.teachEnd1, true);
		PanelWalk.map(d);
		PanelWalk.modePanel(d);
		d.tap(360, 850); // endless
		PanelWalk.board(d);
		assertEquals(5, Device.field("state"));
		return (BasicTimer) Device.field("u_mode_time");
	}

	@Test
	public void leavingMutesAndPausesTheEndlessTimerReturningRestores() throws Exception {
		Device d = Device.start(null);
		d.frames(2000);
		BasicTimer timer = toEndless(d);
		Music music = ((Music[]) Device.field("music"))[0];
		assertFalse(timer.paused());
		assertTrue(music.isPlaying());
		d.pause();
		assertTrue(timer.paused());
		assertEquals(false, Device.field("soundEnabled"));
		assertFalse(music.isPlaying());
		// Read after pausing, so the check after resuming shows the frames run while away added
		// under 200 ms.
		long away = timer.getMillis();
		d.frames(1000); // a second away
		d.resume();
		assertFalse(timer.paused());
		assertEquals(true, Device.field("soundEnabled"));
		assertTrue(music.isPlaying());
		assertTrue(timer.getMillis() - away < 200);
	}

	@Test
	public void returningKeepsSoundOffAndTheTimerPausedBehindTheBagOrPauseMenu() throws Exception {
		Device d = Device.start(null);
		d.frames(2000);
		d.tap(660, 1100); // sound off in the menu
		d.pause();
		d.resume();
		assertEquals(false, Device.field("soundEnabled"));
		// Index 1 is the menu track; the game track is index 0.
		assertFalse(((Music[]) Device.field("music"))[1].isPlaying());
		BasicTimer timer = toEndless(d);
		d.tap(565, 1250); // bag
		assertTrue(timer.paused());
		d.pause();
		d.resume();
		assertTrue(timer.paused());
		d.back(); // the bag closed
		d.frames(300);
		// Closing the bag alone restarts the timer, so any later pause comes from the pause menu.
		assertFalse(timer.paused());
		d.tap(36, 36); // the pause menu
		d.pause();
		d.resume();
		assertTrue(timer.paused());
	}
}
