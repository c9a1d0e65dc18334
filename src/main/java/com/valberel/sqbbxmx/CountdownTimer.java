/*
 * Counts down a length in milliseconds by subtracting a BasicTimer's elapsed time, clamped at
 * zero. It stays stopped until start is called.
 */
package com.valberel.sqbbxmx;

public class CountdownTimer {// 倒计时

	/**
	 * 总时长
	 */
	private long millis;
	private BasicTimer timer;

	public CountdownTimer(long millis) {
		this.millis = millis;
		timer = new BasicTimer();
	}

	/**
	 * Changes the length; the remaining time is counted against the new length at once.
	 */
	public void setMillis(long millis) {
		this.millis = millis;
	}

	/**
	 * Back to the full length, stopped until start().
	 */
	public void reset() {
		timer.reset();
	}

	public void start() {
		timer.start();
	}

	/**
	 * Remaining time; exactly 0 once it has run out.
	 */
	public long getSurplusMillis() {
		// For example, a length of 60000 with 15000 elapsed gives 45000; with 70000 elapsed it
		// gives 0.
		return Math.max(0, millis - timer.getMillis());
	}
}
