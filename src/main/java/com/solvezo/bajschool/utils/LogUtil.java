/*
 * Info logging tagged with the class's simple name; a null message is logged as "null".
 */
package com.solvezo.bajschool.utils;

import android.util.Log;

/**
 * 日志输出工具类
 */
public class LogUtil {

	public static void info(Class<?> clazz, String msg) {
		Log.i(clazz.getSimpleName(), msg == null ? "null" : msg);
	}
}
