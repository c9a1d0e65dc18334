/*
 * Draws a skill icon centred at (x, y) and, after setToPostion, slides it in a straight line
 * toward a target over a set number of milliseconds, advancing each time renderItems runs. The
 * BasicTimer measures elapsed time, rate holds the fraction of the move done, and moveSt 1 also
 * shrinks the icon as it travels.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Skill {// 技能图标，可移动到目标位置并缩放

	public static final int TYPE_SKILL0 = 0;
	public static final int TYPE_SKILL1 = 1;
	public static final int TYPE_SKILL2 = 2;
	public static final int TYPE_SKILL3 = 3;
	public static final int TYPE_SKILL4 = 4;

	/**
	 * 坐标
	 */
	float x, y;
	/**
	 * 技能图标
	 */
	TextureRegion img;
	/**
	 * 缩放比例
	 */
	float scale;

	/**
	 * 出现入场方式
	 */
	int moveSt;

	float tox;
	float toy;
	float lastx;
	float lasty;
	long millis;
	float rate;

	boolean isMoving;

	int num;
	int type;
	private BasicTimer timer;

	public Skill(int type) {

		this.type = type;
		// type indexes this five-entry table, so only 0 to 4 (the TYPE_SKILL constants) are valid;
		// any other value throws ArrayIndexOutOfBoundsException.
		String[] name = { "skillicon0", "skillicon1", "skillicon2", "skillicon3", "skillicon4" };
		img = GdxFrame.getTextureRegion(GdxFrame.TA_NEWITEMS, name[type]);
		timer = new BasicTimer();
		scale = 1;
	}

	public void setPostion(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 从当前位置移动到(tox, toy)，耗时millis毫秒；移动中再次调用无效
	 * 
	 * @param tox
	 * @param toy
	 * @param millis
	 */
	public void setToPostion(float tox, float toy, long millis) {
		if (!isMoving) {
			this.tox = tox;
			this.toy = toy;
			this.lastx = this.x;
			this.lasty = this.y;

			this.millis = millis;
			timer.setMillis(0);
			timer.reset();
			timer.start();
			rate = 0;
			isMoving = true;
		}
	}

	public boolean isStop() {
		// True once rate has been clamped to 1, which happens when the elapsed time reaches
		// millis.
		return isMoving && rate == 1;
	}

	public void setScale(float scale) {
		this.scale = scale;
		if (this.scale < 0.5f) {
			this.scale = 0.5f;
		}
	}

	public void renderItems(SpriteBatch batch) {
		GdxFrame.drawTextureRegionCenter(batch, img, x, y, scale);
		if (isMoving) {
			// Example: lastx 100, tox 300, millis 500 and 250 ms elapsed give rate 0.5 and x 200;
			// after 500 ms rate stays 1, so the icon rests on the target. The icon is drawn before
			// this update, so each frame shows the previous step's position.
			rate = Math.min(1.0f, (float) ((double) timer.getMillis() / millis));
			x =(int) (lastx + ((tox - lastx) * rate));
			y = (int)(lasty + ((toy - lasty) * rate));
			switch (moveSt) {
			// setScale clamps at 0.5, so the icon reaches half size by mid-move and keeps that
			// size.
			case 1:
				// 移动过程中逐渐缩小
				setScale(1-rate);
				break;
			default:
				break;
			}
		}
	}

}
