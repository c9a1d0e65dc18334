/*
 * Follows the first-play guide, with its step st, and the single tips, with their index and
 * teachEnd1 flags. step() taps and then waits until the guide reaches the given step and is
 * showing, so each tap lands on the tip it follows. The lead runs from the sign-in through the pet
 * room, the first adventure, feeding and tasks, then sets teachEnd0, which survives a restart. The
 * other tests cover the stone-giving level-up tutorial, the in-game tips, and the rules for
 * refused steps and taking back the trial pet.
 */
package com.valberel.sqbbxmx;

import static com.valberel.sqbbxmx.PanelWalk.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private static TeachInterface teach() {
		return GdxFrame.me.teachInterface;
	}

	private static void step(Device d, int x, int y, int st) {
		d.tap(x, y);
		until(d, 4000, () -> teach().st == st && teach().isShow());
	}

	@Test
	public void leadStepsRunToTheEndAndAreSaved() throws Exception {
		Device d = menu();
		d.tap(360, 580);
		until(d, 3000, () -> "open".equals(GdxFrame.me.AniFace_QianDao.aniEndMark));
		d.tap(360, 850); // today's reward claimed: the tutorial begins after it as after a close
		until(d, 2000, () -> teach().st == 2 && teach().isShow());
		d.frames(2000); // the reward shown
		step(d, 470, 890, 3); // pet room
		assertTrue(GdxFrame.showPetInterface);
		// Cards sit at 562 + 128i, so y 690 is card 1.
		d.tap(358, 690); // the second of the three trial pets
		d.frames(200);
		step(d, 540, 1208, 4); // confirm
		assertTrue(GdxFrame.petHave[1] && GdxFrame.petFight[1]);
		assertEquals(1, GdxFrame.selectPetType);
		d.tap(508, 330); // details
		assertTrue(GdxFrame.me.petInterface.show_detaile);
		// The details view hides the guide until its slide ends.
		assertFalse(teach().isShow());
		until(d, 2000, () -> !GdxFrame.me.petInterface.isMoving());
		step(d, 680, 40, 5); // close the pet room
		d.tap(360, 560); // play
		assertTrue(GdxFrame.showPlayMode);
		until(d, 3000, () -> teach().st == 6 && teach().isShow());
		d.tap(510, 545); // first adventure
		assertEquals(2, state());
		// Step 7 stays hidden during play.
		until(d, 3000, () -> teach().st == 7 && !teach().isShow());
		board(d);
		backToMap(d);
		until(d, 2000, () -> teach().st == 10 && teach().isShow());
		step(d, 470, 890, 11); // pet room again
		d.tap(180, 1208); // feed
		assertTrue(GdxFrame.ShowFoodChioce);
		// Slot 0 of the food panel.
		d.tap(165, 605); // the food
		d.tap(200, 850); // eat
		assertTrue(GdxFrame.petExp[1] > 0);
		d.tap(670, 390);
		step(d, 680, 40, 12);
		d.tap(170, 190); // tasks
		assertTrue(GdxFrame.showTaskInterface);
		until(d, 2000, () -> teach().st == 13);
		d.tap(360, 1210); // done
		assertTrue(GdxFrame.teachEnd0);
		assertFalse(teach().isShow());

		File dir = Files.createTempDirectory("lead").toFile();
		d.saveFiles(dir);
		d = Device.start(dir);
		until(d, 8000, () -> state() == 1);
		assertTrue(GdxFrame.teachEnd0 && GdxFrame.petHave[1]);
		d.tap(360, 580);
		d.frames(500);
		// With the lead done and today's reward claimed, the tap lands on the map, state 4, with
		// no guide.
		assertEquals(4, state());
		assertFalse(teach().isShow());
	}

	@Test
	public void petLevelUpTutorialGivesAStoneThenLevelsUp() throws Exception {
		Device d = menu();
		GdxFrame.teachEnd0 = true;
		GdxFrame.petHave[1] = GdxFrame.petFight[1] = true;
		GdxFrame.selectPetType = 1;
		// 297 + 3 = 300 fills the bar, which starts the TUPindex steps.
		GdxFrame.petExp[1] = 297; // the trial food gives 3: the bar fills
		map(d);
		d.tap(470, 890);
		d.tap(180, 1208);
		d.tap(200, 850);
		assertTrue(GdxFrame.showTeachUpPet);
		assertEquals(0, GdxFrame.TUPindex);
		d.tap(670, 390); // close the food panel
		assertEquals(1, GdxFrame.TUPindex);
		d.tap(360, 640); // take the stone
		assertEquals(2, GdxFrame.TUPindex);
		assertTrue(GdxFrame.awardAni.show);
		d.tap(180, 1208); // no level-up while the award shows
		assertEquals(0, GdxFrame.petLv[1]);
		until(d, 4000, () -> GdxFrame.TUPindex == 3);
		assertFalse(GdxFrame.awardAni.show);
		d.tap(180, 1208); // level up
		assertEquals(1, GdxFrame.petLv[1]);
		assertEquals(0, GdxFrame.petExp[1]);
		assertTrue(GdxFrame.TUPEnd);
		assertFalse(GdxFrame.showTeachUpPet);
	}

	@Test
	public void singleTipsPlayInTheGame() throws Exception {
		Device d = menu();
		GdxFrame.teachEnd0 = true;
		GdxFrame.petHave[0] = GdxFrame.petHave[1] = GdxFrame.petFight[1] = true;
		GdxFrame.selectPetType = 1;
		map(d);
		modePanel(d);
		d.tap(510, 545);
		// a second pet beside the fighting one: the partner tip, then the switch tip
		assertEquals(0, teach().index);
		assertTrue(teach().isShow());
		until(d, 4000, () -> GdxFrame.teachEnd1[0] && teach().index == 3 && teach().isShow());
		until(d, 4000, () -> GdxFrame.teachEnd1[3] && !teach().isShow());
		board(d);
		d.tap(70, 1235); // super value pack, then close it: the item tip
		until(d, 3000, () -> "open".equals(GdxFrame.me.AniFace_Gift.aniEndMark));
		d.tap(610, 330);
		assertEquals(4, teach().index);
		assertTrue(teach().isShow());
		d.tap(360, 790);
		assertTrue(GdxFrame.teachEnd1[4]);
		assertFalse(teach().isShow());
	}

	@Test
	public void stepRules() throws Exception {
		Device d = menu();
		TeachInterface t = teach();
		// Show(n) advances only when n equals st, moving st from 0 to 1 to 2.
		t.Show(1); // not its step
		assertEquals(0, t.st);
		GdxFrame.teachEnd0 = true;
		t.Show(0); // a finished lead ignores every step
		assertEquals(0, t.st);
		GdxFrame.teachEnd0 = false;
		GdxFrame.teachEnd1[3] = true;
		t.toShow(3); // a finished tip plays no more
		assertFalse(t.isShow());
		// Step 1 stays hidden and step 2 shows.
		t.Show(0);
		assertEquals(1, t.st);
		assertFalse(t.isShow());
		t.Show(1);
		assertEquals(2, t.st);
		assertTrue(t.isShow());
		t.toShow(4); // no tip while a guide shows
		// index stays 3, so tip 4 is refused.
		assertEquals(3, t.index);

		// quitting before the end takes the trial pet back at the next start
		GdxFrame.teachEnd0 = false;
		// With TPChoice 2 and pet 2 owned, fighting and selected, the restart clears all three and
		// returns the selection to 0.
		GdxFrame.TPChoice = 2;
		GdxFrame.petHave[2] = GdxFrame.petFight[2] = true;
		GdxFrame.selectPetType = 2;
		GdxFrame.me.save();
		File dir = Files.createTempDirectory("quit").toFile();
		d.saveFiles(dir);
		d = Device.start(dir);
		until(d, 8000, () -> state() == 1);
		assertFalse(GdxFrame.petHave[2] || GdxFrame.petFight[2]);
		assertEquals(0, GdxFrame.selectPetType);
		map(d);
		assertTrue(teach().isShow());
		// The lead resumes at step 2 once the map is entered.
		assertEquals(2, teach().st);
	}
}
