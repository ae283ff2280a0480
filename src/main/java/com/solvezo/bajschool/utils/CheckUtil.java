/*
 * Format checks for user input: 18-character identity card numbers, phone numbers, email addresses
 * and six-digit passwords. Every check returns false for null.
 */
package com.solvezo.bajschool.utils;

import java.util.regex.Pattern;

/**
 * 输入信息格式校验工具类
 */
public class CheckUtil {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 校验身份证号码（18位，含出生日期及校验位）
	 */
	public static boolean isUserName(String card) {
		if (card == null || !Pattern.matches("\\d{17}[0-9Xx]", card)) {
			return false;
		}
		String birth = card.substring(6, 14);
		// Year, month and day ranges are each checked on their own: years 1900 to 2099, months 01
		// to 12, days 01 to 31.
		if (!Pattern.matches("(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])", birth)) {
			return false;
		}
		int sum = 0;
		// The weighted sum of the first 17 digits, mod 11, picks the expected last character from
		// CHECK_CODES; toUpperCase lets a lowercase x match.
		for (int i = 0; i < 17; i++) {
			sum += (card.charAt(i) - '0') * WEIGHTS[i];
		}
		return Character.toUpperCase(card.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}

	/**
	 * 校验手机号码
	 */
	public static boolean isPhoneNum(String phone) {
		return phone != null && Pattern.matches("1[3-9]\\d{9}", phone);
	}

	/**
	 * 校验电子邮箱
	 */
	public static boolean ifEmail(String email) {
		return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
	}

	/**
	 * 校验六位数字密码
	 */
	public static boolean isSixNumber(String password) {
		return password != null && Pattern.matches("\\d{6}", password);
	}
}
