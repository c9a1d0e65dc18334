/*
 * Describes one timed step and applies it. The factories choose which of position, scale and alpha
 * change. update, called by Animation with the time since the step began, interpolates between the
 * values found on the first call and the targets. The start values are captured only once, so a
 * task object serves one Animation run.
 */
package com.valberel.sqbbxmx;

/**
 * One step of an Animation. It starts from the values the step before it left, goes linearly to
 * its targets over millis, and what it does not name stays as it is.
 */
public class AnimationTask {
	long millis;
	int tag;
	boolean moving;                 // 是否移动
	boolean scaling;                // 是否缩放
	int toX, toY;
	float toScale;
	float toAlpha;
	int blinkMillis;                // 闪烁间隔，0不闪烁
	boolean hide;
	/**
	 * Is set by the first update, which captures the start values. Later calls reuse them.
	 */
	private boolean started;
	private int fromX, fromY;
	private float fromScale;
	private float fromAlpha;

	/**
	 * Only the static factories create tasks, and they set which fields count.
	 */
	private AnimationTask(long millis, float toAlpha, int tag) {
		this.millis = millis;
		this.toAlpha = toAlpha;
		this.tag = tag;
	}

	/**
	 * Holds position and scale while alpha goes to alpha. hide is held, or with blinkMillis above
	 * 0 flipped every blinkMillis ms.
	 */
	public static AnimationTask delay(long millis, float alpha, int blinkMillis, boolean hide, int tag) {
		AnimationTask t = new AnimationTask(millis, alpha, tag);
		t.blinkMillis = blinkMillis;
		t.hide = hide;
		return t;
	}

	public static AnimationTask scale(float toScale, float toAlpha, long millis, int tag) {
		AnimationTask t = new AnimationTask(millis, toAlpha, tag);
		t.scaling = true;
		t.toScale = toScale;
		return t;
	}

	public static AnimationTask move(int toX, int toY, float toAlpha, long millis, int tag) {
		AnimationTask t = new AnimationTask(millis, toAlpha, tag);
		t.moving = true;
		t.toX = toX;
		t.toY = toY;
		return t;
	}

	public static AnimationTask moveAndScale(int toX, int toY, float toScale, float toAlpha, long millis, int tag) {
		AnimationTask t = move(toX, toY, toAlpha, millis, tag);
		t.scaling = true;
		t.toScale = toScale;
		return t;
	}

	/**
	 * Sets ani's values for elapsed ms into this task and returns true once it is done. elapsed is
	 * compared with millis, never added to it, so Long.MAX_VALUE never ends and 0 ends at once.
	 */
	boolean update(Animation ani, long elapsed) {
		// Capturing from ani on the first call is what chains the steps: each starts where the
		// previous one set the values.
		if (!started) {
			fromX = ani.x;
			fromY = ani.y;
			fromScale = ani.scale;
			fromAlpha = ani.alpha;
			// Copying the start into the target keeps a value that the task does not name fixed at
			// both ends.
			if (!moving) {
				toX = fromX;
				toY = fromY;
			}
			if (!scaling) {
				toScale = fromScale;
			}
			started = true;
		}
		if (elapsed >= millis) {
			ani.x = toX;
			ani.y = toY;
			ani.scale = toScale;
			ani.alpha = toAlpha;
			ani.hide = hide;
			return true;
		}
		// Dividing as double keeps precision for large millis. For example, elapsed 250 of millis
		// 1000 gives 0.25, so x moves from 100 toward 300 and lands on 150.
		float rate = (float) ((double) elapsed / millis);
		// The int cast truncates toward zero, so small moves can lag one pixel until the final
		// frame sets toX exactly.
		ani.x = fromX + (int) ((toX - fromX) * rate);
		ani.y = fromY + (int) ((toY - fromY) * rate);
		ani.scale = fromScale + (toScale - fromScale) * rate;
		ani.alpha = fromAlpha + (toAlpha - fromAlpha) * rate;
		// 闪烁：每blinkMillis毫秒切换一次
		ani.hide = blinkMillis > 0 ? hide ^ (elapsed / blinkMillis % 2 == 1) : hide;
		return false;
	}
}
