/*
 * Checks that progress survives a save and a fresh start: Device.saveFiles copies the game's files
 * to a folder and Device.start loads from it. kept() folds diamonds, bag, pets, tasks, sign-in and
 * tutorial flags into one string, so a single assertEquals compares them before and after. The
 * first test plays one move, leaves by the pause menu, restarts and continues the adventure. The
 * second sets every saved field by hand, saves twice and checks that the loaded board is rebuilt
 * at rest.
 */
package com.valberel.sqbbxmx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Diamonds, bag and pets from the status line, then tasks, sign-in and tutorial. */
	private static String kept(Device d) {
		String s = d.status();
		// The status line is cut from diamonds= up to panels=, so the open panels do not enter the
		// comparison.
		return s.substring(s.indexOf("diamonds="), s.indexOf(" panels=")) + Arrays.toString(GdxFrame.D_taskInfoId)
				+ Arrays.toString(GdxFrame.D_taskFinished) + Arrays.toString(GdxFrame.A_taskFinished) + GdxFrame.day
				+ Arrays.toString(GdxFrame.me.qianDaoPermit) + GdxFrame.teachEnd0 + Arrays.toString(GdxFrame.teachEnd1);
	}

	/** The score shown and the part still counting up. */
	private static int score() {
		return (Integer) Device.field("tmpScore") + (Integer) Device.field("addScore");
	}

	@Test
	public void aRestartKeepsProgressAndContinueRestoresTheBoard() throws Exception {
		File files = tmp.newFolder();
		Device d = Device.start(null);
		d.frames(2000);
		GdxFrame.teachEnd0 = true; // the tutorial has its own test
		Arrays.fill(GdxFrame.teachEnd1, true);
		GdxFrame.petHave[3] = true;
		// Taps onto the map, where today's sign-in opens.
		d.tap(360, 580);
		d.frames(800);
		d.tap(360, 850); // sign-in: 20 diamonds
		d.frames(2600);
		d.tap(360, 560); // map: play
		d.frames(1000);
		d.tap(510, 545); // new adventure
		d.frames(3200);
		PanelWalk.move(d);
		d.frames(1600); // its score counted in
		String board = d.board();
		d.tap(36, 36); // pause menu: back to the map
		d.frames(600);
		// This second tap chooses back-to-map in the menu opened above.
		d.tap(360, 710);
		d.frames(600);
		// Read after leaving, so the part still counting up is included.
		int score = score();
		assertTrue(score > 0);
		String kept = kept(d);
		d.saveFiles(files);

		d = Device.start(files);
		d.frames(2000);
		assertEquals(kept, kept(d));
		d.tap(360, 580);
		d.frames(800);
		// No panel opens after the restart, because today's sign-in was already claimed.
		assertTrue(d.status(), d.status().contains("panels=[]"));
		d.tap(360, 560);
		d.frames(1000);
		d.tap(210, 545); // continue
		d.frames(300);
		// State 2 is the adventure, restored with its board and score.
		assertEquals(2, Device.field("state"));
		assertEquals(board, d.board());
		assertEquals(score, score());
	}

	@Test
	public void saveAndLoadRoundTripEveryField() throws Exception {
		File files = tmp.newFolder();
		Device d = Device.start(null);
		d.frames(2000);
		GdxFrame g = GdxFrame.me;
		GdxFrame.star = 123;
		GdxFrame.teachEnd0 = true;
		GdxFrame.teachEnd1[2] = true;
		GdxFrame.day = 3;
		g.lastDay = 20200102;
		g.qianDaoPermit[1] = false;
		GdxFrame.petHave[4] = GdxFrame.petFight[4] = true;
		GdxFrame.petLv[4] = 5;
		GdxFrame.petExp[4] = 77;
		GdxFrame.petShape[4] = 1;
		GdxFrame.D_taskInfoId = new int[] {1, 5, 9, 13, 20};
		GdxFrame.D_taskFinished[5] = GdxFrame.A_taskHaveGet[11] = true;
		GdxFrame.D_task_Score = 999;
		Item tool = new Item(10);
		tool.num = 3;
		Item food = new Item(2, 1);
		food.num = 4;
		GdxFrame.allbaglist.clear();
		GdxFrame.addObjToList(tool);
		GdxFrame.addObjToList(food);
		Block[][] map = new Block[10][10];
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				// Every third diagonal is left empty, and the others get colour (r*c)%5. All of
				// them are given position (467, -500), which is no cell's, so the load must place
				// each back.
				map[r][c] = (r + c) % 3 == 0 ? null : new Block((r * c) % 5, c, r, 467, -500);
			}
		}
		GameSteps.set("map", map);
		GameSteps.set("level", 4);
		GameSteps.set("score", 4000);
		GameSteps.set("tmpScore", 4100);
		GameSteps.set("skillExp", 60);
		GameSteps.set("isLoaded", true);
		GameSteps.set("state", 2);
		g.save();
		// The snapshot is taken after the adventure save and before the state-5 save overwrites
		// the map.
		String before = kept(d) + d.board() + GdxFrame.D_task_Score + GdxFrame.A_taskHaveGet[11] + g.lastDay + GdxFrame.petShape[4];
		GameSteps.set("state", 5); // an endless game saved over it keeps the saved adventure
		GameSteps.set("map", new Block[10][10]);
		g.save();
		d.saveFiles(files);

		d = Device.start(files);
		d.frames(2000);
		g = GdxFrame.me;
		assertEquals(before, kept(d) + d.board() + GdxFrame.D_task_Score + GdxFrame.A_taskHaveGet[11] + g.lastDay + GdxFrame.petShape[4]);
		// Bag entries print as type:kind x count. The tool has no kind and shows -1.
		assertTrue(d.status(), d.status().contains("bag=[10:-1x3 2:1x4]"));
		// The fighting pet 4 becomes the selected pet on load.
		assertEquals(4, GdxFrame.selectPetType);
		assertEquals(4, Device.field("level"));
		assertEquals(4000, Device.field("score"));
		assertEquals(4100, Device.field("tmpScore"));
		assertEquals(60, Device.field("skillExp"));
		assertEquals(true, Device.field("isLoaded"));
		Block[][] loaded = (Block[][]) Device.field("map");
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				Block b = loaded[r][c];
				if ((r + c) % 3 == 0) {
					assertNull(b);
				} else { // back at rest in its own cell
					// Cells are 72 apart and the board's top is at y 467. For example, row 2,
					// column 3 sits at (216, 611).
					assertArrayEquals(new int[] {c, r, c * 72, 467 + r * 72}, new int[] {b.getCol(), b.getRow(), b.getX(), b.getY()});
					assertFalse(b.isMoving());
				}
			}
		}
	}
}
