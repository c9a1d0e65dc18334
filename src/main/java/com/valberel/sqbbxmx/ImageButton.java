/*
 * Stacks texture regions into one button and tests touches against the first region's box around a
 * settable centre. Regions are looked up once in the constructors. setPostion and setText place
 * the button and an optional label. Each draw paints every layer at the same centre, with scale
 * and flips applied to the images, and then draws the label.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Button of image layers drawn centred on (x, y), the first at the bottom. The first layer gives
 * the hit size. Touches are tested by position only, so a release needs no earlier press.
 */
public class ImageButton {
	private TextureRegion[] imgs;
	private int x, y;// 中心坐标
	private int width, height;
	private String text;
	/**
	 * These hold the label's RGBA8888 colour and its offset from the centre. They are unused while
	 * text is null.
	 */
	private int textColor, textX, textY;

	public ImageButton(TextureAtlas atlas, String... names) {
		imgs = new TextureRegion[names.length];
		for (int i = 0; i < names.length; i++) {
			imgs[i] = GdxFrame.getTextureRegion(atlas, names[i]);
		}
		// Runs after imgs is filled, because the size is read from imgs[0]. An empty name list
		// would fail here.
		setSize();
	}

	/**
	 * The base comes from baseAtlas, the layers over it from overlayAtlas.
	 */
	public ImageButton(TextureAtlas baseAtlas, String base, TextureAtlas overlayAtlas, String[] overlays) {
		// The extra slot holds the base at index 0, under the overlays.
		imgs = new TextureRegion[overlays.length + 1];
		imgs[0] = GdxFrame.getTextureRegion(baseAtlas, base);
		for (int i = 0; i < overlays.length; i++) {
			imgs[i + 1] = GdxFrame.getTextureRegion(overlayAtlas, overlays[i]);
		}
		setSize();
	}

	private void setSize() {
		// Only the base layer counts, so a larger overlay outside it does not take touches.
		width = imgs[0].getRegionWidth();
		height = imgs[0].getRegionHeight();
	}

	/**
	 * Until this is called the centre is (0, 0), and touches are tested there.
	 */
	public void setPostion(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The text is drawn over the button at (x+dx, y+dy) on every draw, in an RGBA8888 colour.
	 */
	public void setText(String text, int rgba8888, int dx, int dy) {
		this.text = text;
		textColor = rgba8888;
		textX = dx;
		textY = dy;
	}

	public void drawImageButton(SpriteBatch batch) {
		drawImageButton(batch, 1, false, false);
	}

	public void drawImageButton(SpriteBatch batch, float scale) {
		drawImageButton(batch, scale, false, false);
	}

	public void drawImageButton(SpriteBatch batch, boolean flipX, boolean flipY) {
		drawImageButton(batch, 1, flipX, flipY);
	}

	private void drawImageButton(SpriteBatch batch, float scale, boolean flipX, boolean flipY) {
		for (int i = 0; i < imgs.length; i++) {
			// All layers share the same centre, scale and flips, so they stay aligned.
			GdxFrame.drawTextureRegionCenter(batch, imgs[i], x, y, scale, flipX, flipY);
		}
		if (text != null) {
			// The label is drawn at scale 1 without flipping, whatever the images use.
			GdxFrame.drawPngStringCenter(batch, text, 1, textColor, x + textX, y + textY, 1);
		}
	}

	public boolean touchDown(int tx, int ty) {
		// Halves use integer division. For example, a 101-wide button at x 360 spans 310..410.
		return Assistant.insideRect(tx, ty, x - width / 2, y - height / 2, width, height);
	}

	/**
	 * This is the same test as touchDown. Callers pair a press and a release themselves.
	 */
	public boolean touchUp(int tx, int ty) {
		return Assistant.insideRect(tx, ty, x - width / 2, y - height / 2, width, height);
	}
}
