/*
 * Formats a message timestamp relative to the device's current date in the default time zone,
 * comparing calendar days rather than 24-hour spans.
 */
package com.norvotec.april.im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间显示：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"。
 * abbreviate 为 true 时，昨天及更早的时间不带时分。
 */
public class ImTimeUtil {

    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date date = new Date(milliseconds);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        Calendar yesterday = (Calendar) now.clone();
        // Calendar rolls day-of-year across year boundaries, so the first day of a year still
        // finds the last day of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String day;
        // For today only the time is returned, even when abbreviate is true.
        if (sameDay(now, then)) {
            return hm;
        } else if (sameDay(yesterday, then)) {
            day = "昨天";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + hm;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Year and day-of-year must both match, because day-of-year alone would treat the same
        // date in different years as equal.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
