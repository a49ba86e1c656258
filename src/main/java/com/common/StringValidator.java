package com.common;

import android.text.TextUtils;

public final class StringValidator {
	/* 判断字符串为空 */
	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * 验证电话号码
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		boolean mathes = false;

		// Matches 11 characters: a 1, one of the listed characters, then nine digits. A null
		// argument throws.
		mathes = phoneNumber.matches("^1[34578]\\d{9}$");

		return mathes;
	}

	/**
	 * 验证是否全为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isDigits(String str) {
		boolean mathes = false;

		mathes = str.matches("^[0-9]+$");

		return mathes;
	}

	/**
	 * 验证身份证号码
	 * 
	 * @param cardNumber
	 * @return
	 */
	public static boolean isIdCardNumber(String cardNumber) {
		boolean mathes = false;

		// Only the 18-character shape is checked, with an optional final x or X. No checksum is
		// computed.
		mathes = cardNumber.matches("^[0-9]{17}[0-9xX]$");

		return mathes;
	}

	/**
	 * 验证是否为英文、数字、中文
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isWord(String str) {
		boolean mathes = false;

		// \w covers ASCII letters, digits and underscore. Because of '*', the empty string also
		// matches.
		mathes = str.matches("^(\\w|[\u4e00-\u9fa5]|-)*$");

		return mathes;
	}

	/* 判断字符串为非空 */
	public static boolean isNotEmptyOrNull(String str) {
		// The literal text "null" is also treated as empty.
		if (str == null || str.equals("") || str.equals("null")) {
			return false;
		}

		return true;
	}
}
