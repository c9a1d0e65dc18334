/*
 * Callback that AniInterface calls once for each one-shot animation that plays to its end.
 */
package com.valberel.sqbbxmx;

public interface AniInterfaceStateListener {

	/**
	 * 界面动画结束
	 */
	void end(AniInterface aniFace);
}
