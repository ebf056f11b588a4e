package com.cyrirex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

public class Tf8DateUtils {

    public static boolean isToday(Date date) {
        return date != null && DateUtils.isSameDay(date, new Date());
    }

    /**
     * "yyyy-MM-dd", or null for a null date.
     */
    public static String getFormatForDay(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getCurrentDateStr(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * The start (00:00:00.000) of the day that lies amount days from today.
     */
    public static Date getDayStartTimeWithDayCalcuAmount(int amount) {
        return DateUtils.truncate(DateUtils.addDays(new Date(), amount), Calendar.DAY_OF_MONTH);
    }

    /**
     * Adds amount to the given Calendar field of date, e.g. Calendar.DATE.
     */
    public static Date dateCalcu(Date date, int amount, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
