/*
 * One shared toast shower: each new toast cancels the previous one, so at most one of its toasts
 * shows at a time. Every getInstance call replaces the stored context with the caller's
 * application context.
 */
package com.solvezo.bajschool.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息管理类，同一时间只显示一条提示
 */
public class ToastManager {

	private static ToastManager instance;
	private Context context;
	private Toast toast;

	private ToastManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ToastManager getInstance(Context context) {
		if (instance == null) {
			instance = new ToastManager(context);
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public void showToast(String text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, duration);
		toast.show();
	}
}
