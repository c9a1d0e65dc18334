/*
 * Holds the activity only as the Toast context. run must execute on the UI thread, because Toast
 * needs a looper thread.
 */
package com.valberel.sqbbxmx;

import android.app.Activity;
import android.widget.Toast;

/**
 * Posted to the UI thread when diamonds run short; it only shows a short message.
 */
public class MyRunnable implements Runnable {
	private Activity activity;

	public MyRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "钻石不足", Toast.LENGTH_SHORT).show();
	}
}
