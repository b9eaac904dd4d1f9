/*
 * Formats, parses and shifts java.util.Date values with SimpleDateFormat, defaulting to the
 * pattern yyyy-MM-dd HH:mm:ss and to the current time when no date is given.
 */
package com.welrefen.android.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
	public static String formatDefault(Date date) {
		return formatDate(date, null);
	}
	
	public static String formatDate(Date date, String format) {
		if (date == null) {
			date = new Date();
		}
		if (format == null) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sf = new SimpleDateFormat(format);
		return sf.format(date);
	}
	
	public static Date parseDate(String date) throws ParseException {
		if (date == null) {
			return null;
		}
		date = date.trim();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A trimmed input of exactly ten characters is parsed as a date only, giving midnight;
		// anything else must match the full pattern or parse throws.
		if (date.length() == "yyyy-MM-dd".length()) {
			sf = new SimpleDateFormat("yyyy-MM-dd");
		}
		Date d = sf.parse(date);
		return d;
	}
	
	public static Date addDays(Date date, long days) {
		if (date == null) {
			date = new Date();
		}
		// days is a long, so the product is computed in long; each day adds a fixed 86,400,000 ms.
		date = new Date(date.getTime() + (days * 24 * 3600 * 1000));
		return date;
	}
	
	public static Date nextDay(Date date) {
		return addDays(date, 1);
	}
}
