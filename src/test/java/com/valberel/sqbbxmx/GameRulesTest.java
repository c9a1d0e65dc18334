package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules under the play jobs, called on a running game. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private static Device menu() throws Exception {
		Device d = Device.start(null);
		until(d, () -> (int) Device.field("state") == 1);
		return d;
	}

	@Test
	public void groupSearchAndTheFallAndColumnShiftAfterIt() throws Exception {
		Device d = menu();
		board("0.1..4....", "00122.....", "30112....3");
		assertEquals(4, call("searchSameIdBlock", 0, 1, 9, true)); // (col, row): the L of four 0s
		Block[][] map = (Block[][]) Device.field("map");
		assertTrue(map[7][0].isSelected() && map[9][1].isSelected() && !map[9][0].isSelected());
		call("clearSelected");
		assertEquals(1, call("searchSameIdBlock", 3, 0, 9, true)); // a single block is no group
		assertFalse(map[9][0].isSelected());
		call("clearSelected");
		assertEquals(3, call("searchSameIdBlock", 2, 4, 8, true));
		call("clearSelected");
		call("searchSameIdBlock", 0, 0, 8, true);
		assertEquals(4, call("detonateSelected"));
		// the 0s go, the 4 falls two rows, the empty columns close up to the left
		assertEquals(".1......../.122....../311243....", rows(d, 7));
		assertEquals(9, map[9][4].getRow());
		assertEquals(5, map[9][5].getCol());
		assertTrue(map[9][4].isMoving() && map[9][5].isMoving()); // they slide to their new cells
	}

	@Test
	public void aGroupScoresNSquaredTimesFiveAndSixNineTwelveBlocksEarnPraise() throws Exception {
		Device d = play(map(), false);
		String[] b = new String[10];
		for (int r = 0; r < 10; r++) { // filler in 3 and 4, never two alike side by side
			StringBuilder row = new StringBuilder();
			for (int c = 0; c < 10; c++) {
				row.append((r + c) % 2 == 0 ? '3' : '4');
			}
			row.setCharAt(3, '1');
			b[r] = row.toString();
		}
		for (int r = 1; r < 10; r++) { // groups: 5 blocks of 0, 6 of 1, 9 of 2, 10 + 2 of 1
			b[r] = (r >= 5 ? "0" : b[r].substring(0, 1)) + (r >= 4 ? "1" : b[r].substring(1, 2)) + "21"
					+ (r >= 8 ? "1" : b[r].substring(4, 5)) + b[r].substring(5);
		}
		board(b);
		int[] banner = {0, 1, 2, 3};
		for (int col = 0; col < 4; col++) {
			tapCell(d, 9, col);
			assertEquals(banner[col], ((List<Animation>) Device.field("aniList")).stream()
					.mapToInt(a -> a.id >= 1 && a.id <= 4 ? a.id : 0).max().orElse(0));
			until(d, () -> !GdxFrame.me.isMoving());
		}
		until(d, () -> score() == (25 + 36 + 81 + 144) * 5);
	}

	@Test
	public void noMoveIsLeftOnlyWhenNoTwoNeighboursShareAColour() throws Exception {
		menu();
		board();
		assertTrue((boolean) call("isGameOver")); // an empty board
		board("0101010101", "1010101010");
		assertTrue((boolean) call("isGameOver"));
		board("0.0.0.0.0.", "1010101010"); // alike, but not side by side
		assertTrue((boolean) call("isGameOver"));
		board("0101010101", "1010101011");
		assertFalse((boolean) call("isGameOver"));
		board("2101010101", "2010101010");
		assertFalse((boolean) call("isGameOver"));
	}

	@Test
	public void levelGoalsRiseInBothModes() throws Exception {
		menu();
		set("state", 2);
		int[][] adventure = {{0, 1000}, {1, 2500}, {2, 4000}, {3, 7000}, {4, 9000}, {5, 11000}, {6, 14000},
				{7, 16000}, {8, 19000}, {19, 52000}, {20, 55500}, {29, 87000}, {30, 91000}};
		for (int[] g : adventure) {
			set("level", g[0]);
			assertEquals("level " + g[0], g[1], GdxFrame.me.getCondition());
			assertEquals(g[1], GdxFrame.me.getCondition(g[0]));
		}
		assertEquals(0, GdxFrame.me.getCondition(-1));
		set("state", 5);
		int[][] endless = {{0, 1000}, {1, 2500}, {2, 4500}, {3, 7000}, {4, 10000}, {5, 13000}, {15, 43000}, {16, 54000}};
		for (int[] g : endless) {
			set("level", g[0]);
			assertEquals("endless level " + g[0], g[1], GdxFrame.me.getCondition());
			assertEquals(g[1], GdxFrame.me.getCondition(g[0]));
		}
	}

	@Test
	public void levelEndRewardsDependOnTheLevelTheBestLevelAndTheMode() throws Exception {
		menu();
		set("state", 2);
		AwardAni award = (AwardAni) Device.field("awardAni");
		int food = food(0);
		end(4, 4, 9000); // fifth level, the best so far: 4 + 3 food and an item
		assertEquals(food + 7, food(0));
		assertEquals(1, GdxFrame.allbaglist.stream().filter(i -> i.type >= 5 && i.type <= 11).mapToInt(i -> i.num).sum());
		assertTrue(award.endReward);
		end(20, 20, 55500); // 20 / 2 = 10 food of the better kind
		assertEquals(10, food(1));
		int bag = GdxFrame.allbaglist.size();
		end(3, 5, 7000); // below the best level: no reward, straight on
		assertEquals(4, Device.field("level"));
		assertEquals(bag, GdxFrame.allbaglist.size());
		end(4, 4, 8990); // below the goal: the fail panel
		assertTrue((boolean) Device.field("showFail"));
		set("state", 5);
		GdxFrame.star = 0;
		set("maxMode2Level", 0);
		end(0, 0, 1000); // endless, first level: 3 food and 20 diamonds
		assertEquals(20, GdxFrame.star);
		assertEquals(food + 7 + 3, food(0));
	}

	@Test
	public void itemsArePaidWithTheItemFirstThenDiamondsElseAToast() throws Exception {
		Device d = menu();
		Object[][] uses = {{"useRelive", 6, 10}, {"useInterchange", 8, 10}, {"useBomb", 10, 50}, {"useLucky", 11, 50},
				{"toCastPetSkill", 9, 20}};
		for (Object[] u : uses) {
			String use = (String) u[0];
			int type = (int) u[1], price = (int) u[2];
			give(type, 1);
			GdxFrame.star = price;
			d.frame();
			call(use);
			set("isCastSkill", false);
			assertTrue(use, GdxFrame.allbaglist.stream().noneMatch(i -> i.type == type));
			assertEquals(use, price, GdxFrame.star);
			d.frame();
			call(use);
			set("isCastSkill", false);
			assertEquals(use, 0, GdxFrame.star);
			int toasts = ShadowToast.shownToastCount();
			call(use);
			d.frame();
			assertEquals(use, toasts + 1, ShadowToast.shownToastCount());
			assertFalse((boolean) Device.field("isCastSkill"));
		}
		set("skillExp", 100); // a full gauge casts for free
		call("toCastPetSkill");
		assertTrue((boolean) Device.field("isCastSkill"));
		assertEquals(0, Device.field("skillExp"));
		give(7, 1); // smash: the item or 10 diamonds is taken only when the second tap hits
		d.frame();
		call("useSmash");
		assertEquals(1, Device.field("itemIndex"));
		assertEquals(1, GdxFrame.itemNum[2]);
	}

	private static void end(int level, int best, int score) throws Exception {
		set("level", level);
		set("maxMode1Level", best);
		set("tmpScore", score);
		call("end");
	}

	private static int food(int kind) {
		return GdxFrame.allbaglist.stream().filter(i -> i.type < 5 && i.state == kind).mapToInt(i -> i.num).sum();
	}
}
