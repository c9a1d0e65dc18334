package com.valberel.sqbbxmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.egame.terminal.paysdk.EgamePay;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftPackTest {
	// Each pack: its button opens a panel whose buy box is at (360,880) and close box at (610,330).
	// Beginner on the map (100,980); pet (650,1090) and stone (650,940) on the pet screen; food
	// (650,1190) in the shop; super value (70,1235) in the game.

	interface Check {
		void after(String pack);
	}

	/** Visits the five packs as a player does, buying each; check runs after each purchase. */
	static void visitPacks(Device d, boolean paid, Check check) throws Exception {
		Field t = GdxFrame.class.getDeclaredField("xinshouTime"); // two games played
		t.setAccessible(true);
		t.setInt(GdxFrame.me, 2);
		buy(d, paid, 100, 980, "showXinShou", "AniFace_XinShou");
		check.after("beginner");
		MapStart.tap(d, 470, 890, () -> GdxFrame.showPetInterface);
		buy(d, paid, 650, 1090, "showChongWu", "AniFace_ChongWu");
		check.after("pet");
		buy(d, paid, 650, 940, "showJinHuaShi", "AniFace_JinHuaShi");
		check.after("stone");
		d.back();
		MapStart.tap(d, 470, 1130, () -> MapStart.idle(GdxFrame.me.shopInterface.ani));
		buy(d, paid, 650, 1190, "showShiWu", "AniFace_ShiWu");
		check.after("food");
		MapStart.tap(d, 650, 140, () -> !GdxFrame.showShop);
		MapStart.tap(d, 360, 560, () -> MapStart.idle(GdxFrame.me.AniFace_Mode));
		MapStart.tap(d, 510, 545, () -> (int) Device.field("state") == 2 && !(boolean) Device.field("mapLoading"));
		buy(d, paid, 70, 1235, "showChaoZhi", "AniFace_Gift");
		check.after("super value");
	}

	static void buy(Device d, boolean paid, int x, int y, String shown, String panel) {
		MapStart.tap(d, x, y, () -> (boolean) Device.field(shown) && MapStart.idle((AniInterface) Device.field(panel)));
		d.tap(360, 880);
		d.frame();
		assertFalse(GdxFrame.me.isPaying);
		if (!paid) {
			d.tap(610, 330);
		}
		MapStart.until(d, () -> !(boolean) Device.field(shown) && !GdxFrame.me.awardAni.show);
		d.tap(x, y); // a bought pack is offered no more; an unpaid one still is
		d.frame();
		assertEquals(!paid, Device.field(shown));
		if (!paid) {
			MapStart.until(d, () -> MapStart.idle((AniInterface) Device.field(panel)));
			d.tap(610, 330);
			MapStart.until(d, () -> !(boolean) Device.field(shown));
		}
	}

	@Test
	public void unpaidPacksGrantNothing() throws Exception {
		Device d = MapStart.toMap();
		visitPacks(d, false, pack -> {
			assertEquals(pack, 0, GdxFrame.star);
			assertTrue(pack, GdxFrame.allbaglist.isEmpty());
			assertFalse(pack, GdxFrame.petHave[3]);
			for (boolean permit : GdxFrame.libaoPermit) {
				assertTrue(pack, permit);
			}
		});
	}

	@Test
	public void paidPacksAreGrantedOnce() throws Exception {
		Device d = MapStart.toMap();
		EgamePay.setPayAnswerForTest(EgamePay.Answer.SUCCESS);
		visitPacks(d, true, pack -> {
			switch (pack) {
			case "beginner": // four normal foods, no cake, and 20 diamonds
				assertEquals(20, GdxFrame.star);
				assertEquals("1 0 1 1 1", counts(1));
				break;
			case "pet": // the yellow pet and 20 luxury ham
				assertTrue(GdxFrame.petHave[3]);
				assertEquals(20, MapStart.count(3, 2));
				break;
			case "stone":
				assertEquals(4, MapStart.count(5, -1));
				break;
			case "food": // four of each luxury food and 30 diamonds
				assertEquals(50, GdxFrame.star);
				assertEquals("4 4 4 24 4", counts(2));
				assertEquals("1 0 1 1 1", counts(1));
				break;
			default: // a stone, a relive potion and 100 diamonds
				assertEquals(150, GdxFrame.star);
				assertEquals(5, MapStart.count(5, -1));
				assertEquals(1, MapStart.count(6, -1));
				assertEquals(20 + 4, MapStart.count(3, 2));
			}
			assertTrue(pack, GdxFrame.me.libao.addlist.isEmpty());
		});
		// All five bought; 5 is the stone of the pet level-up tutorial.
		assertEquals("[false, false, false, false, false, true]", Arrays.toString(GdxFrame.libaoPermit));
	}

	/** The counts of the five foods of one size. */
	static String counts(int state) {
		String s = "";
		for (int type = 0; type < 5; type++) {
			s += (type == 0 ? "" : " ") + MapStart.count(type, state);
		}
		return s;
	}
}
