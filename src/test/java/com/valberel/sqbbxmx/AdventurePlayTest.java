/*
 * Plays whole turns through the device helpers. In the first test, one large red group with a red
 * pet fighting passes level 1's goal of 1000. The test follows the win and praise banners, the
 * end-of-level sweep and the reward popup into level 2, checks the score, goal, food and fresh
 * board, then restarts from the saved files and finds level 2 still current. In the second test,
 * switching to double-tap mode makes the first tap only mark a group and a second tap on it remove
 * it.
 */
package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdventurePlayTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aGroupGoesTheLevelIsWonRewardedAndTheNextBeginsSaved() throws Exception {
		Device d = map();
		GdxFrame.petHave[0] = GdxFrame.petFight[0] = true; // the red pet fights: +20% on red groups
		play(d, false);
		int food = foodInBag();
		// Rows 8 and 9 hold 5 + 10 = 15 red blocks in one connected group.
		board(".....21...", "0000012121", "0000000000");
		tapCell(d, 9, 0); // 15 red blocks go, the rest fall and close up to the left
		// Shows rows 6..9. The blocks above the group fall and the columns close up to the left.
		assertEquals("........../........../21......../12121.....", rows(d, 6));
		// 15*15*5 = 1125, the partner's 225, the goal of 1000 passed: win banner and praise banner
		until(d, () -> ((List<Animation>) Device.field("aniList")).stream().anyMatch(a -> a.id == 0));
		until(d, () -> GdxFrame.D_task_praise == 1);
		// no move left: the 7 blocks left are swept, award[7] = 1020, then the rewards, then level 2
		until(d, () -> (boolean) Device.field("account"));
		until(d, () -> ((AwardAni) Device.field("awardAni")).show);
		// Level is zero-based, so 1 is the second level.
		until(d, () -> (int) Device.field("level") == 1);
		// Comes to 2370 in all: the group, the partner's share and the end-of-level award.
		assertEquals(1125 + 225 + 1020, score());
		// The next level's goal.
		assertEquals(2500, GdxFrame.me.getCondition());
		// Three food items more than before the level.
		assertEquals(food + 3, foodInBag());
		// A fresh full 10x10 board.
		assertEquals(100, GdxFrame.me.getBlockCount());
		File saved = tmp.newFolder();
		d.saveFiles(saved);
		// A new device started from the saved files must settle on level 2.
		Device.start(saved).frames(2000);
		assertEquals(1, Device.field("level"));
		assertEquals(1, Device.field("maxMode1Level"));
	}

	@Test
	public void inDoubleTapModeTheFirstTapOnlyMarksTheGroup() throws Exception {
		Device d = play(map(), false);
		d.tap(36, 36); // pause menu: tap mode, close
		d.frames(500);
		d.tap(360, 580);
		d.tap(610, 300);
		until(d, () -> !(boolean) Device.field("showPopMenu"));
		assertTrue((boolean) Device.field("isDoubleContrl"));
		board("0011223340");
		tapCell(d, 9, 0);
		// The first tap removes nothing.
		assertEquals("0011223340", rows(d, 9));
		// map is indexed [row][col], so this is the second block of the bottom row, which is part
		// of the marked pair.
		assertTrue(((Block[][]) Device.field("map"))[9][1].isSelected());
		tapCell(d, 9, 9); // another block: the mark moves (a single block is not a group)
		assertFalse(((Block[][]) Device.field("map"))[9][1].isSelected());
		tapCell(d, 9, 2);
		tapCell(d, 9, 3);
		// Tapping another block of the marked 1s group removes it, and the rest shift left.
		assertEquals("00223340..", rows(d, 9));
		// A pair scores 2*2*5 = 20.
		until(d, () -> score() == 20);
	}

	private static int foodInBag() {
		// Counts food as bag items of type below 5, summing their counts.
		return GdxFrame.allbaglist.stream().filter(i -> i.type < 5).mapToInt(i -> i.num).sum();
	}
}
