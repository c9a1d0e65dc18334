package com.valberel.sqbbxmx;

import com.esotericsoftware.spine.AnimationState;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Fixture of the pet, bag, shop and gift pack tests: a fresh game on the big map. */
final class MapStart {
	private MapStart() {
	}

	/** Fresh start with the tutorials marked done, main menu → big map, the sign-in panel closed. */
	static Device toMap() throws IOException {
		Device d = Device.start(null);
		GdxFrame.teachEnd0 = true; // before loading, which otherwise adds the tutorial's food
		GdxFrame.TUPEnd = true;
		until(d, () -> (int) Device.field("state") == 1);
		Arrays.fill(GdxFrame.teachEnd1, true); // loading clears them
		PanelWalk.map(d);
		return d;
	}

	/** Frames until the condition holds; fails after 5 s. */
	static void until(Device d, BooleanSupplier done) {
		PanelWalk.until(d, 5000, done);
	}

	/** True once the panel has opened and loops its idle animation, where its boxes take taps. */
	static boolean idle(AniInterface panel) {
		AnimationState.TrackEntry e = panel.state.getCurrent(0);
		return e != null && e.getAnimation().getName().equals("jingzhi");
	}

	/** Taps and waits until the condition holds. */
	static void tap(Device d, int x, int y, BooleanSupplier done) {
		d.tap(x, y);
		until(d, done);
	}

	/** Puts num of an item (state -1) or food (state 0..2) in the bag. */
	static Item give(int type, int state, int num) {
		Item it = state < 0 ? new Item(type) : new Item(type, state);
		it.num = num;
		it.isShowBg = true;
		GdxFrame.addObjToList(it);
		return it;
	}

	/** The number of that item or food in the bag, 0 when none. */
	static int count(int type, int state) {
		for (Item it : GdxFrame.allbaglist) {
			if (it.type == type && it.state == state) {
				return it.num;
			}
		}
		return 0;
	}
}
