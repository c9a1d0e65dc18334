/*
 * Keeps a millisecond count made of a stored value plus, while running, the wall-clock time since
 * the last start. pause folds the running part into value, and reset loads the preset instead.
 */
package com.valberel.sqbbxmx;

/**
 * Stop-watch on the wall clock. A new timer is stopped at 0; start() resumes it and pause() keeps
 * the value.
 */
public class BasicTimer {
	/**
	 * reset()后的数值
	 */
	private long millis;
	/**
	 * 暂停时累计的毫秒数
	 */
	private long value;
	private long startTime;
	private boolean running;

	/**
	 * Sets the value that reset() goes back to.
	 */
	public void setMillis(long millis) {
		this.millis = millis;
	}

	/**
	 * Goes back to the setMillis value and leaves the timer stopped.
	 */
	public void reset() {
		value = millis;
		running = false;
	}

	/**
	 * Resumes counting; does nothing while already running.
	 */
	public void start() {
		if (!running) {
			startTime = System.currentTimeMillis();
			running = true;
		}
	}

	public void pause() {
		value = getMillis();
		running = false;
	}

	public boolean paused() {
		return !running;
	}

	public long getMillis() {
		if (running) {
			// For example, value 500 and a start 2000 ms ago gives 2500. Because
			// System.currentTimeMillis is used, changing the device clock moves the result.
			return value + System.currentTimeMillis() - startTime;
		}
		return value;
	}
}
