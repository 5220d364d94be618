package com.torvero.yst.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat(PATTERN, Locale.US).format(date);
	}

	public static Date parseDateTime(String str) throws ParseException {
		return new SimpleDateFormat(PATTERN, Locale.US).parse(str);
	}

	public static Date addSecond(Date date, int seconds) {
		return new Date(date.getTime() + seconds * 1000L);
	}

	/** The value is in seconds (a 10-digit unix time). */
	public static Date convertLongToDate(long seconds) {
		return new Date(seconds * 1000L);
	}
}
