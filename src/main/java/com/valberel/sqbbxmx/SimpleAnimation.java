/*
 * Draws one image sequence around a fixed centre, with a frame-counted loop of bob, scale or
 * alpha. Callers set it up with addAni, setInfo, setLine and filp, then show or hide it. render,
 * called once per frame, derives the offset and the interpolation rate from the number of frames
 * drawn since toShow, and then advances that count.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Small looping effect centred on (x, y), hidden until toShow. Several images take turns every
 * frameInterval drawn frames. addAni picks a loop: 0 bobs param px up and down, 1 runs from
 * setInfo's scale and alpha to setLine's and starts over, 2 runs there and back. Loops 1 and 2
 * last param*10 drawn frames.
 */
public class SimpleAnimation {
	private TextureRegion[] imgs;
	/**
	 * Must be at least 1, because render divides by it.
	 */
	private int frameInterval;
	private int x, y;// 中心坐标
	private int kind;
	private int param;
	/**
	 * These start at 0, so without setInfo the image is drawn at scale 0 and alpha 0 and nothing
	 * can be seen.
	 */
	private float scale, alpha;// 起始缩放与透明度
	private float toScale, toAlpha;// 目标缩放与透明度
	private boolean flipX, flipY;
	private boolean show;
	private int count;// 显示后绘制的帧数

	public SimpleAnimation(TextureAtlas atlas, String[] names, int x, int y, int frameInterval) {
		imgs = new TextureRegion[names.length];
		for (int i = 0; i < names.length; i++) {
			imgs[i] = GdxFrame.getTextureRegion(atlas, names[i]);
		}
		this.x = x;
		this.y = y;
		this.frameInterval = frameInterval;
	}

	public SimpleAnimation(TextureAtlas atlas, String name, int x, int y) {
		// A single image, so the frame interval does not matter.
		this(atlas, new String[] { name }, x, y, 1);
	}

	public void addAni(int kind, int param) {
		this.kind = kind;
		this.param = param;
	}

	public void setInfo(float scale, float alpha) {
		this.scale = scale;
		this.alpha = alpha;
	}

	public void setLine(float toScale, float toAlpha) {
		this.toScale = toScale;
		this.toAlpha = toAlpha;
	}

	public void filp(boolean flipX, boolean flipY) {
		this.flipX = flipX;
		this.flipY = flipY;
	}

	/**
	 * Restarts the loop only when hidden, so calling it every frame keeps it running.
	 */
	public void toShow() {
		if (!show) {
			show = true;
			count = 0;
		}
	}

	public void toHide() {
		show = false;
	}

	public void render(SpriteBatch batch) {
		if (!show)
			return;
		float rate = 0;
		int dy = 0;
		switch (kind) {
		case 0:
			// One bob per 60 frames.
			dy = (int) (param * Math.abs(Math.sin(count * Math.PI / 60)));
			break;
		case 1:
			// param must be above 0 here, since count % 0 throws. For example, with param 3 the
			// loop is 30 frames, and count 45 gives 15/30 = 0.5.
			rate = (float) (count % (param * 10)) / (param * 10);
			break;
		case 2:
			// Up in the first half, back down in the second.
			rate = 1 - Math.abs(1 - 2f * (count % (param * 10)) / (param * 10));
			break;
		}
		// Kind 0 leaves rate at 0, so it draws at setInfo's scale and alpha throughout.
		float s = scale + (toScale - scale) * rate;
		float a = alpha + (toAlpha - alpha) * rate;
		batch.setColor(1, 1, 1, a);
		// For example, with frameInterval 5 and three images, count 12 shows imgs[2] and count 15
		// shows imgs[0] again.
		GdxFrame.drawTextureRegionCenter(batch, imgs[count / frameInterval % imgs.length], x, y - dy, s, flipX, flipY);
		// The white tint is restored so later draws on the shared batch are opaque.
		batch.setColor(1, 1, 1, 1);
		count++;
	}
}
