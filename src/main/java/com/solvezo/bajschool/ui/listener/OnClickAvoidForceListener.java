/*
 * Passes a click to onClickAvoidForce only if at least a second of elapsed time has passed since
 * the last click it passed on; faster clicks are dropped.
 */
package com.solvezo.bajschool.ui.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击的点击监听
 */
public abstract class OnClickAvoidForceListener implements View.OnClickListener {

	private static final long INTERVAL = 1000;
	private long lastClick;

	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClick < INTERVAL) {
			return;
		}
		lastClick = now;
		onClickAvoidForce(v);
	}

	public abstract void onClickAvoidForce(View v);
}
