/*
 * Date arithmetic on the device's default calendar: bounds of a day, of a year and of its two
 * halves, day offsets, and a day difference. The year and half-year helpers rely on getDayStart
 * and getDayEnd for the time of day. Their Integer overloads take the current date and replace
 * only the year. Methods with a null check return null for a null date; the rest expect a non-null
 * date.
 */
package com.dorrarel.spmobile.spv4.common;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	public static Date getDayStart(Date date) {
		Date resetDate = null;
		if (date != null) {
			Calendar currentDate = Calendar.getInstance();
			currentDate.setTime(date);
			// Seconds and milliseconds are not set here; the date is passed on to
			// TimeUtil.resetSeconds.
			currentDate.set(Calendar.AM_PM, Calendar.AM);
			currentDate.set(Calendar.HOUR_OF_DAY, 0);
			currentDate.set(Calendar.MINUTE, 0);
			resetDate = TimeUtil.resetSeconds(currentDate.getTime());
		}
		return resetDate;
	}

	public static Date getDayEnd(Date date) {
		Date resetDate = null;
		if (date != null) {
			Calendar currentDate = Calendar.getInstance();
			currentDate.setTime(date);
			currentDate.set(Calendar.AM_PM, Calendar.AM);
			currentDate.set(Calendar.HOUR_OF_DAY, 23);
			currentDate.set(Calendar.MINUTE, 59);
			currentDate.set(Calendar.SECOND, 59);
			// Gives 23:59:59.999 of the same day, the last millisecond before the next day starts.
			currentDate.set(Calendar.MILLISECOND, 999);

			resetDate = currentDate.getTime();
		}
		return resetDate;
	}

	/**
	 * Returns the whole days from endDate to startDate, positive when endDate is earlier: start 10
	 * March and end 7 March give 3. A null startDate means now, and a null endDate yields null.
	 * Both dates have their time fields zeroed, then the millisecond difference is divided by
	 * 86400000 and truncated toward zero.
	 */
	public static Long getDifferenceDays(Date startDate, Date endDate) {
		Long iDateDiff = null;

		if (startDate == null) {
			startDate = new Date(System.currentTimeMillis());
		}

		if (endDate != null) {
			Calendar cal1 = Calendar.getInstance();

			cal1.setTime(endDate);
			cal1.set(Calendar.AM_PM, Calendar.AM);
			cal1.set(Calendar.HOUR, 0);
			cal1.set(Calendar.MINUTE, 0);
			cal1.set(Calendar.SECOND, 0);
			cal1.set(Calendar.MILLISECOND, 0);
			cal1.setTimeZone(TimeZone.getTimeZone("GMT+1"));

			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(startDate);
			cal2.set(Calendar.AM_PM, Calendar.AM);
			cal2.set(Calendar.HOUR, 0);
			cal2.set(Calendar.MINUTE, 0);
			cal2.set(Calendar.SECOND, 0);
			cal2.set(Calendar.MILLISECOND, 0);
			cal2.setTimeZone(TimeZone.getTimeZone("GMT+1"));

			long diff = cal2.getTimeInMillis() - cal1.getTimeInMillis();

			long oneDay = 24 * 60 * 60 * 1000;

			iDateDiff = new Long((int) (diff / oneDay));
		}

		return iDateDiff;
	}

	public static Date addDays(Date startDate, int days) {
		Date endDate = null;
		if (startDate != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(startDate);
			cal.add(Calendar.DATE, days);
			endDate = cal.getTime();
		}
		return endDate;
	}

	public static Date subtractDays(Date date, int days) {
		Date endDate = null;
		if (date != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.DATE, days * -1);
			endDate = cal.getTime();
		}
		return endDate;
	}

	public static Date getEndOfYear(Date date) {
		date = getDayEnd(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Month 11 is December, so the result is 31 December at 23:59:59.999 of the date's year.
		cal.set(Calendar.MONTH, 11);
		cal.set(Calendar.DATE, 31);
		return getDayEnd(cal.getTime());
	}

	public static Date getEndOfYear(Calendar cal) {
		return getEndOfYear(cal.getTime());
	}

	public static Date getStartOfYear(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Steps back DAY_OF_YEAR minus one days: 15 February is day 46, so going back 45 days
		// gives 1 January.
		cal.add(Calendar.DATE, -cal.get(Calendar.DAY_OF_YEAR)+1);
		return getDayStart(cal.getTime());
	}

	public static Date getStartOfYear(Calendar cal) {
		return getStartOfYear(cal.getTime());
	}

	public static Date getEndOfFirsthalf(Date date) {
		date = getDayEnd(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Month 5 is June; the 23:59:59.999 time comes from getDayEnd, giving the end of 30 June.
		cal.set(Calendar.MONTH, 5);
		cal.set(Calendar.DATE, 30);
		return cal.getTime();
	}

	public static Date getEndOfFirsthalf(Calendar cal) {
		return getEndOfFirsthalf(cal.getTime());
	}

	public static Date getStartOfYear(Integer year) {
		Calendar cal = Calendar.getInstance();
		// Only the year of the current date and time is replaced before the bound is taken.
		cal.set(Calendar.YEAR, year);
		return getStartOfYear(cal);
	}

	public static Date getEndOfFirsthalf(Integer year) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		return getEndOfFirsthalf(cal);
	}

	public static Date getEndOfYear(Integer year) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		return getEndOfYear(cal);
	}

	/**
	 * Sets 1 July, keeping 00:00 from getDayStart.
	 */
	public static Date getStartOfSecondhalf(Date date) {
		date = getDayStart(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.MONTH, 6);
		cal.set(Calendar.DATE, 1);
		return cal.getTime();
	}

	public static Date getStartOfSecondhalf(Calendar cal) {
		return getStartOfSecondhalf(cal.getTime());
	}

	public static Date getStartOfSecondhalf(Integer year) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		return getStartOfSecondhalf(cal);
	}

	public static Integer getYear(Date enddatum) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(enddatum);
		return cal.get(Calendar.YEAR);
	}
}
