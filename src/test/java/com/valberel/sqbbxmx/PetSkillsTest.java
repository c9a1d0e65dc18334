/*
 * Casts each pet's skill from the button at (672, 402) on boards set through GameSteps, reading
 * game fields by name with Device.field. The first test swaps Assistant's static random for one
 * whose nextInt always returns 0, so every cleared group drops a skill icon and skillExp reaches
 * 100 for the red skill. The second pays for the blue and yellow skills with bag items of type 9
 * and for green and purple with diamonds. Once both are gone, it checks that a cast only shows the
 * shortage toast.
 */
package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.GameSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PetSkillsTest {
	@Test
	public void skillIconsFillTheGaugeAndTheRedSkillAimsThenStrikesASquare() throws Exception {
		Device d = map();
		GdxFrame.petHave[0] = GdxFrame.petFight[0] = true;
		play(d, false);
		String top = "1313131313", bottom = "0202020202";
		// Rows repeat, so each column holds one colour in rows 0-4 and another in rows 5-9:
		// vertical groups of five.
		board(top, top, top, top, top, bottom, bottom, bottom, bottom, bottom);
		// The random is swapped by reflection and restored after the moves, so only these ten
		// groups are forced.
		Field rnd = Assistant.class.getDeclaredField("random");
		rnd.setAccessible(true);
		Object dice = rnd.get(null);
		rnd.set(null, new Random() {
			@Override
			public int nextInt(int bound) {
				return 0; // every group drops a skill icon
			}
		});
		for (int i = 0; i < 10; i++) { // ten groups of five, each from the bottom-left corner
			tapCell(d, 9, 0);
			until(d, () -> !GdxFrame.me.isMoving());
		}
		rnd.set(null, dice);
		until(d, () -> (int) Device.field("skillExp") == 100);
		// 3*150 + 7*125 = 1325, the base that the last score check adds to.
		until(d, () -> score() == 3 * 150 + 7 * 125); // red groups: 125 + 25 partner bonus
		d.tap(672, 402); // cast with the full gauge
		assertEquals(0, Device.field("skillExp"));
		until(d, () -> (int) Device.field("skillSt") == 4); // the aimed square is shown
		Block[][] map = (Block[][]) Device.field("map");
		// If the corner starts selected, a tap elsewhere moves the aim first, so the two corner
		// taps below aim and then confirm.
		if (map[9][0].isSelected()) {
			tapCell(d, 0, 4);
		}
		tapCell(d, 9, 0); // aim at the bottom-left corner: a 2x2 square up and right
		assertTrue(map[8][1].isSelected());
		assertFalse(map[7][0].isSelected());
		tapCell(d, 9, 0); // confirm
		until(d, () -> !(boolean) Device.field("isCastSkill"));
		// The ten moves cleared 50 of the 100 blocks and the square cleared 4 more: 100 - 50 - 4 =
		// 46.
		assertEquals(46, GdxFrame.me.getBlockCount());
		// The square's four blocks add 4*4*5 = 80 to 1325.
		until(d, () -> score() == 1325 + 4 * 4 * 5);
	}

	@Test
	public void blueYellowGreenAndPurpleSkillsPaidByItemOrDiamonds() throws Exception {
		Device d = map();
		for (int t = 1; t < 5; t++) {
			GdxFrame.petHave[t] = true;
		}
		GdxFrame.petLv[1] = 1; // blue at level 2: 100 to 300 points
		// Two type-9 items pay for blue and yellow, and the 40 diamonds pay for green and purple
		// at 20 each.
		give(9, 2);
		GdxFrame.star = 40;
		pet(1);
		play(d, false);
		String a = "0101010101", b = "1010101010";
		// Checkerboard rows of colours 0 and 1, so no two neighbours match, above a bottom row of
		// colour 2.
		board(a, b, a, b, a, b, a, b, a, "2222222222");
		d.tap(672, 402); // blue, with an item
		until(d, () -> !(boolean) Device.field("isCastSkill"));
		until(d, () -> score() == (int) Device.field("blueSkillScore") && score() >= 100);
		pet(3);
		d.tap(672, 402); // yellow, with the other item: lightning on 2 + 2 blocks of one colour
		// Both items are now spent, so the green cast below must be paid in diamonds.
		assertTrue(GdxFrame.allbaglist.stream().noneMatch(i -> i.type == 9));
		until(d, () -> !(boolean) Device.field("isCastSkill"));
		assertTrue(GdxFrame.me.getBlockCount() < 100);
		int s = score();
		until(d, () -> score() == s + 4 * 4 * 5);
		pet(2);
		d.tap(672, 402); // green, 20 diamonds: a block's neighbours take its colour
		assertEquals(20, GdxFrame.star);
		until(d, () -> !(boolean) Device.field("isCastSkill"));
		until(d, () -> ((List<?>) Device.field("liZiParticleEffectList")).isEmpty());
		// The first block in g_killBlockList is the one green chose. All four neighbours, with a
		// board edge counted as a match, must now share its id.
		Block g = ((List<Block>) Device.field("g_killBlockList")).get(0);
		Block[][] map = (Block[][]) Device.field("map");
		int r = g.getRow(), c = g.getCol(), same = 0;
		for (int[] n : new int[][] {{r - 1, c}, {r + 1, c}, {r, c - 1}, {r, c + 1}}) {
			Block o = n[0] < 0 || n[0] > 9 || n[1] < 0 || n[1] > 9 ? null : map[n[0]][n[1]];
			same += o == null || o.getId() == g.getId() ? 1 : 0;
		}
		assertEquals(4, same);
		pet(4);
		int[] before = colours();
		d.tap(672, 402); // purple, 20 diamonds: 5 blocks of one colour take another's
		assertEquals(0, GdxFrame.star);
		until(d, () -> !(boolean) Device.field("isCastSkill"));
		until(d, () -> ((List<?>) Device.field("liZiParticleEffectList")).isEmpty());
		// block_P holds the colour that the purple skill turned five blocks into.
		int p = ((Block) Device.field("block_P")).getId();
		assertEquals(before[p] + 5, colours()[p]);
		d.tap(672, 402); // no item, no diamonds
		// One frame lets the toast post before it is read.
		d.frame();
		assertEquals("钻石不足", d.lastToast());
		assertFalse((boolean) Device.field("isCastSkill"));
	}

	/**
	 * Makes type the selected, fighting pet, so the next cast uses its skill.
	 */
	private static void pet(int type) {
		GdxFrame.selectPetType = type;
		GdxFrame.petFight[type] = true;
	}

	/**
	 * Counts the blocks of each of the five colour ids on the live map, skipping empty cells.
	 */
	private static int[] colours() {
		int[] n = new int[5];
		for (Block[] row : (Block[][]) Device.field("map")) {
			for (Block b : row) {
				if (b != null) {
					n[b.getId()]++;
				}
			}
		}
		return n;
	}
}
