/*
 * Exercises the pet screen from the map through the MapStart helpers, which tap and then wait on a
 * condition. The checks read GdxFrame's static pet arrays, indexed by pet type: petHave, petFight,
 * petLv, petExp and petShape. openPets is the shared entry and needs the map to be showing. The
 * tests cover buying a pet for diamonds, setting it to fight, feeding it from the paged food panel
 * and levelling it up with stones, including when the shop opens instead.
 */
package com.valberel.sqbbxmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PetScreenTest {
	// Pet screen buttons: eat / level up (180,1208), buy / fight (540,1208), details (508,330);
	// card i at (360, 562+128i); food panel: arrows (80|640,670), slot i of a page at
	// (165+128(i%4), 605+128(i/4)), eat (200,850), close (670,390).

	/** Opens the pet screen from the map and selects card type. */
	static PetInterface openPets(Device d, int type) {
		// The condition holds the card tap below back until the pet screen is showing.
		MapStart.tap(d, 470, 890, () -> GdxFrame.showPetInterface);
		d.tap(360, 562 + 128 * type);
		PetInterface p = GdxFrame.me.petInterface;
		assertEquals(type, p.selectCard.petType);
		return p;
	}

	@Test
	public void cardsDetailsBuyFightFeedAndLevelUp() throws Exception {
		Device d = MapStart.toMap();
		// i/2 runs over types 0..4 and i%2 over two kinds of each, three apiece: ten foods before
		// the cake.
		for (int i = 0; i < 10; i++) {
			MapStart.give(i / 2, i % 2, 3);
		}
		MapStart.give(1, 2, 10); // luxury cake, 75 exp for the blue pet: 11th food, page 2
		PetInterface p = openPets(d, 1);
		// The details view slides the panel to -1440 and back to 0, and each tap waits for its
		// slide to end.
		MapStart.tap(d, 508, 330, () -> p.ani_x == -1440);
		assertTrue(p.show_detaile);
		MapStart.tap(d, 508, 330, () -> p.ani_x == 0);
		assertFalse(p.show_detaile);

		// One diamond short of PETCONSUME, so the buy opens the shop and the pet stays unowned.
		GdxFrame.star = PetInterface.PETCONSUME - 1;
		MapStart.tap(d, 540, 1208, () -> GdxFrame.showShop);
		assertFalse(GdxFrame.petHave[1]);
		d.back();
		MapStart.until(d, () -> !GdxFrame.showShop);
		// Exactly PETCONSUME: the buy succeeds and leaves zero diamonds.
		GdxFrame.star = PetInterface.PETCONSUME;
		d.tap(540, 1208);
		assertTrue(GdxFrame.petHave[1]);
		assertEquals(0, GdxFrame.star);

		// On an owned pet the same button sets it to fight and selects it, and petIsFight is
		// waited out before the feed button is used.
		d.tap(540, 1208);
		assertTrue(GdxFrame.petFight[1]);
		assertEquals(1, GdxFrame.selectPetType);
		MapStart.until(d, () -> !GdxFrame.petIsFight);

		MapStart.tap(d, 180, 1208, () -> GdxFrame.ShowFoodChioce);
		assertEquals(GdxFrame.allfoodlist.get(0), GdxFrame.me.selectedFood);
		// The right arrow slides the food panel one page. x 421 = 165 + 128*2 is slot 2, so food
		// 10 sits at slot 2 of page 2, which fits eight slots a page.
		MapStart.tap(d, 640, 670, () -> GdxFrame.bag_shop_aniX == -720);
		d.tap(421, 605);
		assertEquals(GdxFrame.allfoodlist.get(10), GdxFrame.me.selectedFood);
		// Eating stops at the 300 cap. Four cakes at 75 each fill it exactly, which leaves 6 of
		// the 10.
		d.tap(200, 850);
		assertEquals(300, GdxFrame.petExp[1]);
		assertEquals(6, MapStart.count(1, 2));
		d.tap(670, 390);
		assertFalse(GdxFrame.ShowFoodChioce);

		// Type 5 with kind -1 is the stone. One stone takes level 0 to 1 and resets exp to 0.
		MapStart.give(5, -1, 1);
		d.tap(180, 1208);
		assertEquals(1, GdxFrame.petLv[1]);
		assertEquals(0, GdxFrame.petExp[1]);
		assertEquals(0, MapStart.count(5, -1));
		// Back closes the pet screen itself, not only a panel on it.
		d.back();
		assertFalse(GdxFrame.showPetInterface);
	}

	@Test
	public void feedingTriplesTheMatchingFoodAndStopsAtFullExp() throws Exception {
		Device d = MapStart.toMap();
		GdxFrame.petHave[1] = true;
		GdxFrame.petExp[1] = 290; // of 300
		MapStart.give(0, 0, 3); // small cabbage: 1 exp
		MapStart.give(1, 2, 5); // luxury cake: 25, tripled for the blue pet
		openPets(d, 1);
		MapStart.tap(d, 180, 1208, () -> GdxFrame.ShowFoodChioce);
		d.tap(200, 850); // all 3 cabbages, 1 each
		assertEquals(293, GdxFrame.petExp[1]);
		assertEquals(0, MapStart.count(0, 0));
		assertEquals(1, GdxFrame.me.selectedFood.type); // the cakes, next in the panel
		d.tap(200, 850); // one cake, capped at the 7 still missing
		assertEquals(300, GdxFrame.petExp[1]);
		// 5 - 1 = 4: one whole cake is used, though its 75 exceed the 7 still needed.
		assertEquals(4, MapStart.count(1, 2));
	}

	@Test
	public void levelUpSpendsStonesByLevelUpToTheTopLevel() throws Exception {
		Device d = MapStart.toMap();
		GdxFrame.petHave[1] = true;
		GdxFrame.petLv[1] = 1;
		GdxFrame.petExp[1] = 300;
		MapStart.give(5, -1, 2); // level 1 → 2 needs 3
		PetInterface p = openPets(d, 1);
		d.tap(180, 1208); // the stone pack is on offer: no shop
		assertEquals(1, GdxFrame.petLv[1]);
		assertEquals(2, MapStart.count(5, -1));
		assertFalse(GdxFrame.showShop);
		GdxFrame.libaoPermit[1] = false; // stone pack bought: short of stones opens the shop
		MapStart.tap(d, 180, 1208, () -> GdxFrame.showShop);
		d.back();
		MapStart.until(d, () -> !GdxFrame.showShop);
		// Three stones are now exactly the cost of level 1 to 2, which also moves petShape to 1
		// and maxExp to 1600.
		MapStart.give(5, -1, 1);
		d.tap(180, 1208);
		assertEquals(2, GdxFrame.petLv[1]);
		assertEquals(1, GdxFrame.petShape[1]);
		assertEquals(0, GdxFrame.petExp[1]);
		assertEquals(1600, p.selectCard.maxExp);
		assertEquals(0, MapStart.count(5, -1));
		// A stack at zero count leaves the bag altogether.
		assertFalse(GdxFrame.allbaglist.stream().anyMatch(it -> it.type == 5));
		d.back();

		GdxFrame.petLv[1] = GdxFrame.MAX_PETLEVEL - 1; // top level, full exp: no level-up
		GdxFrame.petShape[1] = 2;
		GdxFrame.petExp[1] = 18000;
		MapStart.give(5, -1, 20);
		openPets(d, 1);
		d.tap(180, 1208);
		assertEquals(GdxFrame.MAX_PETLEVEL - 1, GdxFrame.petLv[1]);
		// At the top level no stone is spent, and the same button does not open the food panel
		// either.
		assertEquals(20, MapStart.count(5, -1));
		assertFalse(GdxFrame.ShowFoodChioce);
	}
}
