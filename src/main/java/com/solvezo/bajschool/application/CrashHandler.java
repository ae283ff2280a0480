/*
 * Logs each uncaught exception with the package name, then hands it to the default handler that
 * init captured.
 */
package com.solvezo.bajschool.application;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常处理：记录未捕获的异常，再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public void init(Context context) {
		this.context = context;
		// Capture this before registering the handler as default, or it would forward to itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + context.getPackageName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
