/*
 * Starts with no saved files and checks three things: the game stays in loading state 6 after one
 * frame, reaches the main menu in state 1 after 2000 frames, and plays the menu track, index 1 of
 * the music array, on a loop.
 */
package com.valberel.sqbbxmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void loadingEndsInTheMainMenuWithItsMusic() throws Exception {
		Device d = Device.start(null);
		assertEquals(6, Device.field("state"));
		d.frame();
		assertEquals(6, Device.field("state"));
		d.frames(2000);
		assertEquals(1, Device.field("state"));
		Music menu = ((Music[]) Device.field("music"))[1];
		assertTrue(menu.isPlaying());
		assertTrue(menu.isLooping());
	}
}
