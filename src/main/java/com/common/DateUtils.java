package com.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化
 */
public final class DateUtils {

	public static String formatDate(long time) {
		// '#' is not a pattern letter, so it is copied as is and then replaced by the weekday.
		// Example: "MM月dd日  周三  HH:mm".
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  #  HH:mm");

		String week = weekdayName(time);

		String date = sdf.format(new Date(time)).replaceAll("#", week);

		return date;
	}

	private static String weekdayName(long time) {
		String week = null;

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));

		// Calendar numbers the days from 1 = Sunday to 7 = Saturday.
		int seq = cal.get(Calendar.DAY_OF_WEEK);

		if (seq == 1) {
			week = "周日";
		} else if (seq == 2) {
			week = "周一";
		} else if (seq == 3) {
			week = "周二";
		} else if (seq == 4) {
			week = "周三";
		} else if (seq == 5) {
			week = "周四";
		} else if (seq == 6) {
			week = "周五";
		} else if (seq == 7) {
			week = "周六";
		}

		return week;
	}

}
