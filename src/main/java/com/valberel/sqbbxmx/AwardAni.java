/*
 * Pops up a grid of granted items over GdxFrame.mask and times its own display. toShow puts the
 * items into the bag at once and keeps them for drawing. render, called every frame, draws them;
 * after two seconds it hides them, clears the list, moves the pet tutorial step on, and asks the
 * frame for the next level if a level reward was shown.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

/**
 * Shows granted items (icon, name, count) for two seconds, then ends by itself. The items go into
 * the bag when they are shown. Type 0 is a gift; types 1 and 2 are level rewards, which move the
 * game to the next level when they end.
 */
public class AwardAni {
	GdxFrame frame;
	boolean show = false;
	boolean endReward = false;// 过关奖励未结束
	private ArrayList<Item> items = new ArrayList<Item>();
	private float time;

	public AwardAni(GdxFrame frame) {
		this.frame = frame;
	}

	/**
	 * Clears list, since callers hand the same list in again. A call while showing adds its items
	 * and starts the two seconds again.
	 */
	public void toShow(ArrayList<Item> list, int type) {
		for (int i = 0; i < list.size(); i++) {
			Item item = list.get(i);
			// The flag is set before the item is added, so the bag entry shows its background too.
			item.isShowBg = true;
			// Bag addition happens here, not when the popup ends, so closing early still keeps the
			// items.
			GdxFrame.addObjToList(item);
			items.add(item);
		}
		list.clear();
		if (type != 0)
			endReward = true;
		time = 0;
		show = true;
	}

	/**
	 * batch is open on entry and on return; p_batch and matrix4 are not used.
	 */
	public void render(SpriteBatch batch, PolygonSpriteBatch p_batch, Matrix4 matrix4) {
		if (!show)
			return;
		GdxFrame.drawTexture(batch, GdxFrame.mask, 0, 0);
		// Up to four items a row, 150 apart, rows 200 apart, centred on the screen.
		int cols = Math.min(items.size(), 4);
		int rows = (items.size() + 3) / 4;
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			// For example, with 5 items cols is 4 and rows is 2. Item 4 lands at x = 360 + (0 -
			// 1.5)*150 = 135 and y = 640 + (1 - 0.5)*200 = 740.
			int x = (int) (360 + (i % 4 - (cols - 1) / 2f) * 150);
			int y = (int) (640 + (i / 4 - (rows - 1) / 2f) * 200);
			item.drawIcon(batch, x, y);
			GdxFrame.drawPngStringCenter(batch, Item.getName(item.type, item.state) + " x" + item.num, 1, -1, x, y + 70, 1);
		}
		// Time is added after drawing, so the items appear on at least one frame.
		time += Gdx.graphics.getDeltaTime();
		if (time > 2) {
			show = false;
			items.clear();
			// TUPindex 2 follows only the evolution stone given in the pet tutorial.
			if (GdxFrame.showTeachUpPet && GdxFrame.TUPindex == 2)
				GdxFrame.TUPindex = 3;
			if (endReward) {
				// The flag is cleared before toNextRank, so a later gift does not advance the
				// level again.
				endReward = false;
				frame.toNextRank();
			}
		}
	}
}
