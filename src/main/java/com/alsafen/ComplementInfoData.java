/*
 * Holds the details gathered across the three complete-info pages as static strings, so every page
 * reads and writes the same values. Each field starts as an empty string, and clear() resets all
 * seventeen to empty.
 */
package com.alsafen;

/**
 * 补全信息三页共用的数据
 */
public class ComplementInfoData {
	public static String tel = "";
	public static String code = "";
	public static String education = "";
	public static String educationName = "";
	public static String facultyId = "";
	public static String facultyName = "";
	public static String name = "";
	public static String nickname = "";
	public static String age = "";
	public static String userId = "";
	public static String gender = "";
	public static String idCard = "";
	public static String studentNo = "";
	public static String address = "";
	public static String buildingName = "";
	public static String buildingId = "";
	public static String extraInfo = "";

	/**
	 * Resets every field to an empty string, never to null, so readers can call equals on any
	 * field without a null check.
	 */
	public static void clear() {
		tel = code = education = educationName = facultyId = facultyName = name = nickname = age = userId = "";
		gender = idCard = studentNo = address = buildingName = buildingId = extraInfo = "";
	}
}
