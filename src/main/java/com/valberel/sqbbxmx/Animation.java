/*
 * Runs a chain of AnimationTask steps against one clock and, each frame, hands the values they set
 * to the listener for drawing. Tasks are appended with addTask before rendering. render moves
 * through finished tasks, adds their durations to taskStart, and reports the end once.
 */
package com.valberel.sqbbxmx;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

/**
 * Scripted animation: the tasks run one after another from the values given to the constructor,
 * and the listener draws it.
 */
public class Animation {
	int id;
	int index;
	int x, y;
	float scale;
	float alpha;
	boolean hide;
	private AnimationListener listener;
	private ArrayList<AnimationTask> tasks = new ArrayList<AnimationTask>();
	private int current;                 // 当前任务
	private long taskStart;              // 当前任务开始时timer的毫秒数
	private BasicTimer timer;

	public Animation(int id, int x, int y, float scale, float alpha, boolean hide, AnimationListener listener) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.scale = scale;
		this.alpha = alpha;
		this.hide = hide;
		this.listener = listener;
		timer = new BasicTimer();
		// The clock starts here, not at the first render, so any wait before the first frame is
		// spent inside the first tasks.
		timer.start();
	}

	public void addTask(AnimationTask t) {
		tasks.add(t);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * On the frame the last task finishes this calls listener.end(this) and returns true; the
	 * listener removes it from its list. Otherwise it calls renderAnimation and returns false.
	 */
	public boolean render(SpriteBatch batch) {
		long now = timer.getMillis();
		// A finished task hands over at the moment it ended, so a task of 0 ms takes no frame.
		// taskStart only grows by tasks already over, so it never passes now.
		while (current < tasks.size() && tasks.get(current).update(this, now - taskStart)) {
			taskStart += tasks.get(current).millis;
			current++;
		}
		// With no tasks at all, the first render ends at once.
		if (current >= tasks.size()) {
			listener.end(this);
			return true;
		}
		listener.renderAnimation(this, x, y, scale, alpha, hide, tasks.get(current).tag, batch);
		return false;
	}
}
