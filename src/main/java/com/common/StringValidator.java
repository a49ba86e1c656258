/*
 * Format checks on strings by regular expression; every check except isEmpty and isNotEmptyOrNull
 * calls matches on its argument, so the argument must be non-null.
 */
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
		boolean matches = false;

		// Accepts exactly 11 digits, starting with 1 and with a second digit of 3, 4, 5, 7 or 8.
		matches = phoneNumber.matches("^1[34578]\\d{9}$");

		return matches;
	}

	/**
	 * 验证是否全为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isDigits(String str) {
		boolean matches = false;

		matches = str.matches("^[0-9]+$");

		return matches;
	}

	/**
	 * 验证身份证号码
	 * 
	 * @param cardNumber
	 * @return
	 */
	public static boolean isIdCardNumber(String cardNumber) {
		boolean matches = false;

		matches = cardNumber.matches("^[0-9]{17}[0-9xX]$");

		return matches;
	}

	/**
	 * 验证是否为英文、数字、中文
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isWord(String str) {
		boolean matches = false;

		// Allows letters, digits, underscore, the common CJK block and hyphen; because of the *,
		// an empty string also passes.
		matches = str.matches("^(\\w|[\u4e00-\u9fa5]|-)*$");

		return matches;
	}

	/* 判断字符串为非空 */
	public static boolean isNotEmptyOrNull(String str) {
		// The literal text "null" also counts as empty.
		if (str == null || str.equals("") || str.equals("null")) {
			return false;
		}

		return true;
	}
}
