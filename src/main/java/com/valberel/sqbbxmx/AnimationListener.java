/*
 * Receives each frame's position, scale, alpha, hide flag and task tag from Animation.render, and
 * a single end call once its tasks are done.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Callbacks an Animation uses; renderAnimation gets the current values of every frame.
 */
public interface AnimationListener {

	void renderAnimation(Animation obj, int x, int y, float scale, float alpha,
	                     boolean hide, int tag, SpriteBatch batch);

	/**
	 * 动画结束
	 */
	void end(Animation obj);
}
