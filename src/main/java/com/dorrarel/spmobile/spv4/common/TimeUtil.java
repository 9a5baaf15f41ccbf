/*
 * Cuts a date down to the whole minute using a calendar in the default time zone; for example,
 * 10:15:42.318 becomes 10:15:00.000.
 */
package com.dorrarel.spmobile.spv4.common;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	/**
	 * Setzt Sekunden und Millisekunden auf 0. null bleibt null.
	 */
	public static Date resetSeconds(Date date) {
		if (date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}
}
