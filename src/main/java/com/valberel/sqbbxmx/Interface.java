/*
 * Gives subclasses a position pair set by setPostion, plus draw and touch methods that do nothing,
 * to override only where needed.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base of the panels. It draws nothing and takes no touch: every handler returns false.
 */
public class Interface {
	int x, y;

	public void setPostion(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void draw(SpriteBatch batch) {
	}

	public boolean touchDown(int x, int y) {
		return false;
	}

	public boolean touchUp(int x, int y) {
		return false;
	}

	public boolean touchDragged(int x, int y) {
		return false;
	}
}
