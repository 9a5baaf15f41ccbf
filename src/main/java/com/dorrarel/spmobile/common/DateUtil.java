/*
 * Static helpers that move dates to day, half-year and year boundaries and count days or weeks
 * between dates through java.util.Calendar. The year and half-year methods take a Date, a Calendar
 * or a year number; the Calendar and Integer versions turn their argument into a Date and
 * delegate. The day and add methods return null for a null date, while the year helpers expect a
 * non-null argument.
 */
package com.dorrarel.spmobile.common;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Class for common date operations
 *
 */
public class DateUtil {
    
    /**
     * Returns the same calendar day at 00:00, with seconds handled by TimeUtil.resetSeconds; null
     * stays null.
     */
    public static Date getDayStart(Date date) {
        Date dateOut = null;
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.AM_PM, Calendar.AM); 
            c.set(Calendar.HOUR_OF_DAY, 00);
            c.set(Calendar.MINUTE, 00);
            dateOut = c.getTime();
            dateOut = TimeUtil.resetSeconds(dateOut);
        }
        return dateOut;
    }
    
    /**
     * Returns the same day at 23:59:59.999, so a range check with less-or-equal covers the whole
     * day.
     */
    public static Date getDayEnd(Date date) {
        Date dateOut = null;
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.set(Calendar.AM_PM, Calendar.AM); 
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 999);
            dateOut = c.getTime();
        }
        return dateOut;
    }
    
    /**
     * Counts whole days from d2 to d1 after both are put back to the start of their day; a null d1
     * means now and a null d2 gives null. The millisecond difference is divided by 86,400,000 and
     * truncated toward zero, so d1 on the 10th and d2 on the 3rd give 7, and swapped they give -7.
     */
    public static Long getDifferenceDays(Date d1, Date d2) {
        Long days = null;
        if (d1 == null) {
            d1 = new Date(System.currentTimeMillis());
        }
        if (d2 != null) {
          Calendar d2C = Calendar.getInstance();
          d2C.setTime(d2);
          d2C.set(Calendar.AM_PM, Calendar.AM);
          d2C.set(Calendar.HOUR, 0);
          d2C.set(Calendar.MINUTE, 0);
          d2C.set(Calendar.SECOND, 0);
          d2C.set(Calendar.MILLISECOND, 0);
          d2C.setTimeZone(TimeZone.getTimeZone("GMT+1"));
        
          Calendar d1C = Calendar.getInstance();
          d1C.setTime(d1);
          d1C.set(Calendar.AM_PM, Calendar.AM);
          d1C.set(Calendar.HOUR, 0);
          d1C.set(Calendar.MINUTE, 0);
          d1C.set(Calendar.SECOND, 0);
          d1C.set(Calendar.MILLISECOND, 0);
          d1C.setTimeZone(TimeZone.getTimeZone("GMT+1"));
          
          long duration  = d1C.getTimeInMillis() - d2C.getTimeInMillis();
          long diffDays  = duration / (24 * 60 * 60 * 1000);
          
          days = new Long((int)diffDays);
        }
        
        return days;
    }
    
    /**
     * Calendar.add carries over month and year ends, and a negative count goes back.
     */
    public static Date addDays(Date d, int i) {
        Date dateOut = null;
        if (d != null) {      
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.DATE, i);
            dateOut = c.getTime();
        }
        return dateOut;
    }
    
    public static Date subtractDays(Date d, int i) {
        Date dateOut = null;
        if (d != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            c.add(Calendar.DATE, i * -1);
            dateOut = c.getTime();
        }
        return dateOut;
    }
    
    /**
     * December 31 of the same year at 23:59:59.999; a null date fails at setTime.
     */
    public static Date getEndOfYear(Date d) {
        Date date = DateUtil.getDayEnd(d);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.MONTH, Calendar.DECEMBER);
        c.set(Calendar.DAY_OF_MONTH, 31);
        date = DateUtil.getDayEnd(c.getTime());
        return date;
    }
    
    public static Date getEndOfYear(Calendar c) {
        return getEndOfYear(c.getTime());
    }
    
    public static Date getStartOfYear(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Steps back DAY_OF_YEAR minus one days, e.g. the 64th day goes back 63 days to January 1,
        // then moves to midnight.
        c.add(Calendar.DATE, -c.get(Calendar.DAY_OF_YEAR) + 1);
        return getDayStart(c.getTime());
    }
    
    public static Date getStartOfYear(Calendar c) {
        return getStartOfYear(c.getTime());
    }
    
    /**
     * June 30 of the same year at 23:59:59.999.
     */
    public static Date getEndOfFirsthalf(Date d) {
        Date date = DateUtil.getDayEnd(d);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.MONTH, Calendar.JUNE);
        c.set(Calendar.DAY_OF_MONTH, 30);
        return c.getTime();
    }
    
    public static Date getEndOfFirsthalf(Calendar c) {
        return getEndOfFirsthalf(c.getTime());
    }
    
    /**
     * Starts from today with the year replaced, then takes January 1 of that year.
     */
    public static Date getStartOfYear(Integer i) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, i);
        return getStartOfYear(c);
    }
    
    public static Date getEndOfFirsthalf(Integer i) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, i);
        return getEndOfFirsthalf(c);
    }
    
    public static Date getEndOfYear(Integer i) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, i);
        return getEndOfYear(c);
    }
    
    /**
     * July 1 of the same year at midnight.
     */
    public static Date getStartOfSecondhalf(Date d) {
        Date date = getDayStart(d);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.MONTH, Calendar.JULY);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }
    
    public static Date getStartOfSecondhalf(Calendar c) {
        return getStartOfSecondhalf(c.getTime());
    }
    
    public static Date getStartOfSecondhalf(Integer i) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, i);
        return getStartOfSecondhalf(c);
    }
    
    public static Integer getYear(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.YEAR);
    }
    
    /**
     * Whole weeks from date1 to date2, truncated, e.g. 20 days give 2; date1 must be non-null
     * because getDifferenceDays returns null for its second argument being null, while a null
     * date2 counts to now.
     */
    public static int getWeeks(Date date1, Date date2) {
        return getDifferenceDays(date2, date1).intValue() / 7;
    }

}
