/*
 * Reads and writes string settings in one private preferences file; a missing key reads as empty,
 * and saving with commit blocks until the value is written.
 */
package com.solvezo.bajschool.properties;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置信息的读写
 */
public class SharedPreferencesConfig {

	private static final String NAME = "config";

	public static String getStringConfig(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveStringConfig(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
}
