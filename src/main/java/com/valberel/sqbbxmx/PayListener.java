/*
 * Handles the egame pay SDK result callbacks: every outcome clears GdxFrame.me.isPaying and logs
 * under tag "pay", and only success first calls GdxFrame.me.success().
 */
package com.valberel.sqbbxmx;

import android.util.Log;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

public class PayListener implements EgamePayListener {

	@Override
	public void paySuccess(Map<String, String> params) {
	   GdxFrame.me.success();
	   GdxFrame.me.isPaying = false;
		Log.d("pay", "success");
	}

	@Override
	public void payFailed(Map<String, String> params, int errorInt) {
		GdxFrame.me.isPaying = false;
		Log.d("pay", "fail");
	}

	@Override
	public void payCancel(Map<String, String> params) {
		GdxFrame.me.isPaying = false;
		Log.d("pay", "cancel");
	}

}
