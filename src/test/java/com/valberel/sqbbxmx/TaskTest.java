/*
 * Tests daily tasks and achievements. The first test seeds Assistant's random so today's five
 * picks are known. It finishes task 20 by buying in the shop, claims it and achievement 7 in the
 * task panel, and checks the map's claim mark and a new set on the next day. The second calls
 * updatetask directly after raising the diamonds spent with consumeStar and raising pet levels,
 * then checks buy's shortage path and haveTaskCanLq. Daily ids come in groups: three of six from
 * 0, then two of five from 18.
 */
package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.PanelWalk.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	private static int page() throws Exception {
		// Reads the task panel's page field by reflection through PanelWalk.get.
		return (Integer) get(GdxFrame.me.taskInterface, "page");
	}

	/** Map → endless → pause → back to the map: the map is entered again. */
	private static void reenterMap(Device d) {
		// Entering the map again is when the claim mark is set.
		modePanel(d);
		d.tap(360, 850);
		board(d);
		backToMap(d);
	}

	@Test
	public void dailyTasksAchievementsClaimsAndTheMapMark() throws Exception {
		Device d = menu();
		GdxFrame.teachEnd0 = true;
		Arrays.fill(GdxFrame.teachEnd1, true);
		GdxFrame.star = 10;
		set(Assistant.class, "random", new Random(0)); // today's picks: 0 10 13 20 23
		map(d);
		assertArrayEquals(new int[] {0, 10, 13, 20, 23}, GdxFrame.D_taskInfoId);
		assertFalse(GdxFrame.me.haveTaskCanLq);

		d.tap(470, 1130); // shop: page 1, first goods (10 diamonds) finishes task 20 "buy an item"
		until(d, 3000, () -> "open".equals(GdxFrame.me.shopInterface.ani.aniEndMark));
		d.tap(230, 240);
		d.tap(205, 460);
		// 10 - 10 = 0.
		assertEquals(0, GdxFrame.star);
		assertTrue(GdxFrame.D_taskFinished[20]);
		d.tap(650, 140);
		until(d, 3000, () -> !GdxFrame.showShop);
		reenterMap(d);
		assertTrue(GdxFrame.me.haveTaskCanLq);

		Arrays.fill(GdxFrame.petHave, true); // achievement 7: five pets
		d.tap(170, 190);
		assertTrue(GdxFrame.showTaskInterface);
		d.tap(585, 780); // claim task 20 (4th row)
		// Claiming task 20 pays 5 diamonds.
		assertEquals(5, GdxFrame.star);
		assertTrue(GdxFrame.D_taskHaveGet[20]);
		d.tap(585, 780); // once only
		assertEquals(5, GdxFrame.star);
		d.tap(35, 660); // achievements: 12 on three pages
		assertEquals(0, page());
		d.tap(488, 993);
		assertEquals(1, page());
		d.tap(585, 645); // achievement 7 (page 2, 3rd row)
		// Achievement 7 pays 100: 5 + 100 = 105.
		assertEquals(105, GdxFrame.star);
		assertTrue(GdxFrame.A_taskHaveGet[7]);
		GdxFrame.A_taskHaveGet[7] = false;
		// The reload brings back the flag cleared above, so the claim was written to the save.
		GdxFrame.me.load(); // the claim is in the save
		assertTrue(GdxFrame.A_taskHaveGet[7]);
		assertEquals(105, GdxFrame.star);
		d.tap(488, 993);
		d.tap(488, 993);
		assertEquals(2, page());
		d.tap(330, 993);
		assertEquals(1, page());
		d.tap(665, 167); // close: the mark goes
		assertFalse(GdxFrame.showTaskInterface);
		assertFalse(GdxFrame.me.haveTaskCanLq);

		assertTrue(d.setDate(LocalDate.now().plusDays(1))); // next day: a new set
		reenterMap(d);
		assertEquals(0, GdxFrame.D_task_star);
		for (int i = 0; i < 5; i++) {
			int id = GdxFrame.D_taskInfoId[i];
			// For i < 3, id/6 == i, so id 13 is in group 2. For i >= 3, (id - 18)/5 == i - 3, so
			// 23 gives 1, which is group 4.
			assertTrue(id + " in group " + i, i < 3 ? id / 6 == i : (id - 18) / 5 == i - 3);
			assertFalse(GdxFrame.D_taskFinished[id] || GdxFrame.D_taskHaveGet[id]);
		}
	}

	@Test
	public void taskConditions() throws Exception {
		Device d = menu();
		GdxFrame g = GdxFrame.me;
		// Each list puts the task being checked, 18, 19 or 21, in its fourth slot.
		int[][] lists = {{0, 6, 12, 18, 23}, {0, 6, 12, 19, 23}, {0, 6, 12, 21, 23}};
		int[] limits = {10, 30, 100};
		int[] ids = {18, 19, 21};
		for (int t = 0; t < 3; t++) { // spent diamonds, counted by consumeStar
			// Tops D_task_star up to one below each limit (9, 29, 99), then one more diamond
			// reaches it.
			GdxFrame.consumeStar(limits[t] - 1 - GdxFrame.D_task_star);
			GdxFrame.D_taskInfoId = lists[t];
			g.updatetask();
			assertFalse(GdxFrame.D_taskFinished[ids[t]]);
			GdxFrame.consumeStar(1);
			g.updatetask();
			assertTrue(GdxFrame.D_taskFinished[ids[t]]);
		}
		GdxFrame.D_taskFinished[18] = false; // only the listed tasks are checked
		g.updatetask();
		assertFalse(GdxFrame.D_taskFinished[18]);
		// The achievement count shares the same spending: 100 so far.
		assertEquals(100, GdxFrame.A_task_star);
		assertFalse(GdxFrame.A_taskFinished[10]);
		// 900 more makes 1000, enough for achievement 10 but not for 11.
		GdxFrame.consumeStar(900);
		g.updatetask();
		assertTrue(GdxFrame.A_taskFinished[10]);
		assertFalse(GdxFrame.A_taskFinished[11]);

		int top = GdxFrame.MAX_PETLEVEL - 1; // pets at the top level
		GdxFrame.petHave[2] = true;
		GdxFrame.petLv[2] = top - 1;
		g.updatetask();
		assertFalse(GdxFrame.A_taskFinished[8]);
		GdxFrame.petLv[2] = top;
		g.updatetask();
		assertTrue(GdxFrame.A_taskFinished[8]);
		// One top-level pet finishes 8. Then five pets finish 7, and 9 waits until all five are at
		// the top.
		assertFalse(GdxFrame.A_taskFinished[7] || GdxFrame.A_taskFinished[9]);
		Arrays.fill(GdxFrame.petHave, true);
		Arrays.fill(GdxFrame.petLv, top);
		GdxFrame.petLv[4] = top - 1;
		g.updatetask();
		assertTrue(GdxFrame.A_taskFinished[7]);
		assertFalse(GdxFrame.A_taskFinished[9]);
		GdxFrame.petLv[4] = top;
		g.updatetask();
		assertTrue(GdxFrame.A_taskFinished[9]);

		// too few diamonds buy nothing and finish no purchase task
		Method buy = ShopInterface.class.getDeclaredMethod("buy", int.class);
		buy.setAccessible(true);
		GdxFrame.star = 9;
		// 9 diamonds is below the item's price of 10, paid in the first test.
		buy.invoke(g.shopInterface, (int) Item.TYPE_ITEM1);
		d.frame();
		assertEquals("钻石不足", d.lastToast());
		assertFalse(GdxFrame.D_taskFinished[20]);
		assertEquals(9, GdxFrame.star);

		// the map marks a finished task only while it is listed and unclaimed
		GdxFrame.D_taskInfoId = lists[2];
		// List 2 holds 21, finished and unclaimed, so the mark is set. Claiming it clears the
		// mark, and 22, finished but off the list, does not count.
		g.haveTaskCanLq();
		assertTrue(g.haveTaskCanLq);
		GdxFrame.D_taskHaveGet[21] = true;
		GdxFrame.D_taskFinished[22] = true; // finished but not listed
		g.haveTaskCanLq();
		assertFalse(g.haveTaskCanLq);
	}
}
