/*
 * Reads the phone number, or failing that the subscriber id, from the telephony service. A null
 * value or any exception, such as a denied permission, gives an empty string.
 */
package com.solvezo.bajschool.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具类
 */
public class AndroidUtil {

	/**
	 * 本机号码，设备未提供时返回""
	 */
	public static String getNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm.getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 本机号码，没有时取IMSI，都没有时返回""
	 */
	public static String getNumberOrIMSI(Context context) {
		String number = getNumber(context);
		// An empty number, whether from the device or from a failure, falls through to the IMSI
		// lookup.
		if (!"".equals(number)) {
			return number;
		}
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}
}
