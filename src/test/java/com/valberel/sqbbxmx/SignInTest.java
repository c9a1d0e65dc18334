/*
 * Tests the daily sign-in panel, read from showQianDao, across saved files and a moved device
 * date. toMap starts from the given files, or from none, and taps onto the map, where the panel
 * opens by itself when a reward is due. What is offered depends on day, the qianDaoPermit flags
 * and lastDay. setState(4) re-enters the map so that they are applied.
 */
package com.valberel.sqbbxmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static boolean signInOpen() {
		return (Boolean) Device.field("showQianDao");
	}

	private static Device toMap(File files) throws Exception {
		Device d = Device.start(files);
		d.frames(2000);
		GdxFrame.teachEnd0 = true; // the tutorial has its own test
		d.tap(360, 580);
		d.frames(800);
		return d;
	}

	@Test
	public void claimingTodaysRewardFillsTheBagAndTheNextDayOffersTheNext() throws Exception {
		File files = tmp.newFolder();
		Device d = toMap(null);
		assertTrue(signInOpen());
		d.tap(360, 850); // claim day 1: 20 diamonds
		d.frames(2600);
		assertFalse(signInOpen());
		assertEquals(20, GdxFrame.star);
		d.tap(100, 1140); // the map's sign-in button is gone until tomorrow
		d.frames(300);
		assertFalse(signInOpen());
		d.saveFiles(files);
		// The clock moves a day on, so the reloaded game sees a new day.
		assertTrue(d.setDate(LocalDate.now().plusDays(1)));
		d = toMap(files);
		assertTrue(signInOpen());
		assertEquals(2, GdxFrame.day);
		d.tap(360, 850); // day 2: one each of items 6..9
		d.frames(300);
		assertTrue(d.status(), d.status().contains("6:-1x1 7:-1x1 8:-1x1 9:-1x1]"));
		assertEquals(20, GdxFrame.star);
	}

	@Test
	public void theDayAdvancesOnlyAfterAClaimAndEndsAtSeven() throws Exception {
		Device d = Device.start(null);
		d.frames(2000);
		GdxFrame g = GdxFrame.me;
		GdxFrame.teachEnd0 = true;
		g.lastDay = 20000101; // yesterday unclaimed: the same reward again
		// State 4 is the map, and entering it runs the sign-in check.
		g.setState(4);
		assertEquals(1, GdxFrame.day);
		assertTrue(signInOpen());
		d.frames(600);
		d.tap(630, 300); // closed unclaimed: it stays on the map's button, not reopened today
		d.frames(600);
		assertFalse(signInOpen());
		// Re-entering on the same day does not reopen the panel, but the map's button still does.
		g.setState(4);
		assertFalse(signInOpen());
		d.tap(100, 1140);
		assertTrue(signInOpen());
		g.qianDaoPermit[0] = false; // claimed: the next day offers day 2
		g.lastDay = 20000101;
		g.setState(4);
		// lastDay is in the past and day 1 is claimed, so day moves to 2.
		assertEquals(2, GdxFrame.day);
		d.frames(600);
		d.tap(630, 300);
		d.frames(600);
		GdxFrame.day = 7; // the seventh claimed: nothing more
		g.qianDaoPermit[6] = false;
		g.lastDay = 20000101;
		g.setState(4);
		assertEquals(7, GdxFrame.day);
		// After the seventh claim the panel no longer opens.
		assertFalse(signInOpen());
	}
}
