/*
 * Tests the bag panel with simulated taps on a Robolectric device. It fills the bag with seven
 * items and ten foods, then checks selection and paging. It opens and closes the shop from the bag
 * and closes the bag. It then reopens the bag from inside an adventure game and closes it with
 * back.
 */
package com.valberel.sqbbxmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BagTest {
	@Test
	public void bagFromMapAndGameTwoPagesSelectRestockClose() throws Exception {
		Device d = MapStart.toMap();
		// Items go in first, so they sit ahead of the foods in allbaglist.
		for (int type = 5; type <= 11; type++) {
			MapStart.give(type, -1, 1);
		}
		// i / 2 steps through food types 0 to 4 and i % 2 alternates states 0 and 1, giving two
		// sizes of each food.
		for (int i = 0; i < 10; i++) {
			MapStart.give(i / 2, i % 2, 1); // the 17th, a normal banana, is on page 2
		}
		GdxFrame g = GdxFrame.me;
		MapStart.tap(d, 550, 190, () -> GdxFrame.ShowBag);
		// Opening the bag selects its first entry.
		assertEquals(GdxFrame.allbaglist.get(0), g.selectedObj);
		d.tap(297, 385); // slot 1 of 16 (4x4, 125 apart from (172,385))
		assertEquals(GdxFrame.allbaglist.get(1), g.selectedObj);
		assertTrue(g.selectedObj.isSelect && !GdxFrame.allbaglist.get(0).isSelect);
		assertEquals(Item.itemName[1], g.selectedObj.name); // drawn with its description
		// Waiting until bag_shop_aniX reaches -720 ensures the second page has slid in before its
		// first slot is tapped.
		MapStart.tap(d, 640, 573, () -> GdxFrame.bag_shop_aniX == -720);
		d.tap(172, 385);
		assertEquals(GdxFrame.allbaglist.get(16), g.selectedObj);
		assertEquals(Item.foodName[4][1], g.selectedObj.name);
		MapStart.tap(d, 80, 573, () -> GdxFrame.bag_shop_aniX == 0);

		// The shop's close box takes taps only once its panel is idle.
		MapStart.tap(d, 535, 950, () -> GdxFrame.showShop && MapStart.idle(g.shopInterface.ani));
		MapStart.tap(d, 650, 140, () -> !GdxFrame.showShop);
		assertTrue(GdxFrame.ShowBag);
		d.tap(670, 220);
		assertFalse(GdxFrame.ShowBag);

		MapStart.tap(d, 360, 560, () -> MapStart.idle(g.AniFace_Mode));
		// Starts a new adventure, so the bag can be checked from inside a game.
		MapStart.tap(d, 510, 545, () -> (int) Device.field("state") == 2 && !(boolean) Device.field("mapLoading"));
		d.tap(565, 1250);
		assertTrue(GdxFrame.ShowBag);
		d.back();
		assertFalse(GdxFrame.ShowBag);
	}
}
