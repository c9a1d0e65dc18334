/*
 * Callbacks a TextureButton uses to draw itself with its id, centre, size and selected flag, to
 * report a release inside it, and to play its sound.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface TextureButtonListener {

	void renderButton(int id, int x, int y, int width, int height,
	                  boolean isSeleced, SpriteBatch batch, TextureRegion[] textureRegion);

	/**
	 * 按钮点击
	 *
	 * @param id 按钮标号
	 */
	void clicked(int id);
	/**
	 * 播放按钮音效
	 */
	void playButtonSound();
}
