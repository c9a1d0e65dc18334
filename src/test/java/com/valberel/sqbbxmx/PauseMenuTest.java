/*
 * Tests the pause menu in an adventure game. Each toggle of sound or double-tap control changes
 * the menu's skin, and sound also stops or restarts the game music. Closing the menu returns to
 * play. In double-tap mode a move takes two taps. The board left when going back to the map
 * survives saving the files and a fresh launch.
 */
package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.PanelWalk.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	private static String skin() {
		return GdxFrame.me.AniFace_Stop.skeleton.getSkin().getName();
	}

	@Test
	public void soundTapModeCloseAndBackToTheMap() throws Exception {
		Device d = mapDone();
		modePanel(d);
		d.tap(510, 545);
		board(d);
		Music game = ((Music[]) Device.field("music"))[0];
		assertTrue(game.isPlaying());
		pause(d);
		// The skin name is checked after each toggle because it encodes both settings.
		assertEquals("3_sy_1_qh_2", skin());
		d.tap(360, 450); // sound off
		assertFalse(is("soundEnabled"));
		assertFalse(game.isPlaying());
		assertEquals("4_sy_2_qh_2", skin());
		d.tap(360, 580); // double-tap mode
		assertTrue(is("isDoubleContrl"));
		assertEquals("2_sy_2_qh_1", skin());
		d.tap(360, 450); // sound on
		assertTrue(is("soundEnabled"));
		assertTrue(game.isPlaying());
		assertEquals("1_sy_1_qh_1", skin());
		d.tap(610, 300); // close
		until(d, 3000, () -> !is("showPopMenu"));
		assertEquals(2, state());

		String before = move(d); // double-tap mode: the first tap only marks the group
		assertEquals(before, d.board());
		move(d);
		assertNotEquals(before, d.board());
		until(d, 3000, () -> !GdxFrame.me.isMoving());
		String left = d.board();
		backToMap(d);

		// The saved files are copied to a temporary directory, and a new device is launched from
		// it to read the game back.
		File dir = Files.createTempDirectory("pause").toFile();
		d.saveFiles(dir);
		d = Device.start(dir);
		until(d, 8000, () -> state() == 1);
		assertTrue(is("isLoaded"));
		assertEquals(left, d.board());
	}
}
