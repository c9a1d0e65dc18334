/*
 * A rectangle, given by corner and size, that answers hit tests through Assistant.insideRect and,
 * while isDebug is set, draws a translucent overlay of its area.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class StrRect {
	boolean isDebug = true;
	// 纹理图
	Texture texture_debug;
	String mark;
	int x, y, w, h;

	public StrRect() {

	}

	public StrRect(String str, int x, int y, int w, int h) {
		mark = str;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		if (isDebug) {
			// The canvas is a fixed 740 by 1300; only the w by h block at its origin is filled
			// with half-transparent black, and the pixmap is released once the texture has been
			// built from it.
			Pixmap pix = new Pixmap(740, 1300, Pixmap.Format.RGBA8888);
			pix.setColor(new Color(0, 0, 0, 0.5f));
			pix.fillRectangle(0, 0, w, h);
			texture_debug = new Texture(pix);
			pix.dispose();
		}
	}

	/**
	 * 渲染矩形
	 * 
	 * @param batch
	 */
	public void renderRect(SpriteBatch batch) {

		if (isDebug) {
			GdxFrame.drawTexture(batch, texture_debug, x, y);
		}
	}

	/**
	 * 获取某个点是否在矩形内
	 * 
	 * @param x
	 * @param y
	 */

	public boolean isInSide(int x, int y) {
		return Assistant.insideRect(x, y, this.x, this.y, this.w, this.h);
	}
}
