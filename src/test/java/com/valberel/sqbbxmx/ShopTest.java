/*
 * Walks the shop from the map. openShop taps its button and waits until the panel shows with its
 * animation idle, on tab 0. Diamond purchases are checked for price, bag count, the purchase task
 * and the shortage toast. Money purchases go through EgamePay, whose test answer decides whether
 * the diamonds arrive.
 */
package com.valberel.sqbbxmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	// Tabs tab0..tab4 at (100+130i, 240); goods good0..good5 at (205|515, 460|710|960); close (650,140).

	static ShopInterface openShop(Device d) {
		ShopInterface s = GdxFrame.me.shopInterface;
		MapStart.tap(d, 470, 1130, () -> GdxFrame.showShop && MapStart.idle(s.ani));
		assertEquals(0, s.getState());
		return s;
	}

	@Test
	public void pagesBuyWithAndWithoutDiamondsThenClose() throws Exception {
		Device d = MapStart.toMap();
		ShopInterface s = openShop(d);
		// Tab 1 sits at x 100 + 130.
		d.tap(230, 240);
		assertEquals(1, s.getState());
		assertEquals("page1", s.ani.skeleton.getSkin().getName()); // its tab drawn on
		GdxFrame.star = GdxFrame.STAR_CONSUME; // just enough for a relive potion
		d.tap(205, 460);
		d.frame();
		assertEquals(0, GdxFrame.star);
		assertEquals(1, MapStart.count(Item.TYPE_ITEM1, -1));
		assertTrue(GdxFrame.D_taskFinished[20]);
		assertEquals("", d.lastToast());
		// A second buy at 0 diamonds changes nothing but the toast.
		d.tap(205, 460);
		d.frame();
		assertEquals("钻石不足", d.lastToast());
		assertEquals(1, MapStart.count(Item.TYPE_ITEM1, -1));
		assertEquals(0, GdxFrame.star);

		d.tap(490, 240);
		assertEquals(3, s.getState());
		GdxFrame.star = 60;
		d.tap(205, 460); // bomb, 50
		d.frame();
		// 60 - 50 = 10.
		assertEquals(10, GdxFrame.star);
		assertEquals(1, MapStart.count(Item.TYPE_ITEM5, -1));
		MapStart.tap(d, 650, 140, () -> !GdxFrame.showShop);

		openShop(d);
		d.tap(620, 240);
		assertEquals(4, s.getState());
		d.back();
		MapStart.until(d, () -> !GdxFrame.showShop);
	}

	@Test
	public void diamondsForMoneyOnlyWhenPaid() throws Exception {
		Device d = MapStart.toMap();
		openShop(d);
		// Before a SUCCESS answer is set, the purchase credits nothing and isPaying is cleared
		// again.
		d.tap(515, 460); // 62 diamonds for 6 yuan: unpaid
		d.frame();
		assertEquals(0, GdxFrame.star);
		assertFalse(GdxFrame.me.isPaying);
		EgamePay.setPayAnswerForTest(EgamePay.Answer.SUCCESS);
		d.tap(205, 960); // good4: 250 for 20 yuan
		d.frame();
		assertEquals(250, GdxFrame.star);
		assertFalse(GdxFrame.me.isPaying);
		// Bought diamonds go straight to star and add no bag item.
		assertTrue(GdxFrame.allbaglist.isEmpty());
	}
}
