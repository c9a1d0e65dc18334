/*
 * Exercises the main menu buttons. The sound toggle flips soundEnabled and stops or restarts the
 * menu music. About opens and closes its panel. More games leaves the state at 1, and start moves
 * it to 4.
 */
package com.valberel.sqbbxmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void soundAboutMoreGamesAndStart() throws Exception {
		Device d = Device.start(null);
		d.frames(2000);
		Music menu = ((Music[]) Device.field("music"))[1];
		d.tap(660, 1100); // sound off
		assertEquals(false, Device.field("soundEnabled"));
		assertFalse(menu.isPlaying());
		d.tap(660, 1100); // sound on
		assertEquals(true, Device.field("soundEnabled"));
		assertTrue(menu.isPlaying());
		d.tap(660, 1220); // about
		assertEquals(true, Device.field("showAbout"));
		d.tap(655, 330); // its close button
		assertEquals(false, Device.field("showAbout"));
		d.tap(60, 1220); // more games: the operator's page
		// The more-games button is seen only through a log line captured by Robolectric.
		assertTrue(ShadowLog.getLogsForTag("EgamePay").stream().anyMatch(l -> l.msg.startsWith("moreGame")));
		assertEquals(1, Device.field("state"));
		d.tap(360, 580); // start
		assertEquals(4, Device.field("state"));
	}
}
