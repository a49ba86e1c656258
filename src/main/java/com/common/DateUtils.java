/*
 * Formats a millisecond timestamp as month, day, Chinese weekday name and 24-hour time, using the
 * default time zone.
 */
package com.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化
 */
public final class DateUtils {

	public static String formatDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  #  HH:mm");

		String week = weekdayName(time);

		// '#' is not a SimpleDateFormat pattern letter, so it survives formatting as a marker that
		// is then swapped for the weekday; for example, a Monday at 14:05 becomes '..月..日  周一
		// 14:05'.
		String date = sdf.format(new Date(time)).replaceAll("#", week);

		return date;
	}

	private static String weekdayName(long time) {
		String week = null;

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));

		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

		if (dayOfWeek == Calendar.SUNDAY) {
			week = "周日";
		} else if (dayOfWeek == Calendar.MONDAY) {
			week = "周一";
		} else if (dayOfWeek == Calendar.TUESDAY) {
			week = "周二";
		} else if (dayOfWeek == Calendar.WEDNESDAY) {
			week = "周三";
		} else if (dayOfWeek == Calendar.THURSDAY) {
			week = "周四";
		} else if (dayOfWeek == Calendar.FRIDAY) {
			week = "周五";
		} else if (dayOfWeek == Calendar.SATURDAY) {
			week = "周六";
		}

		return week;
	}

}
