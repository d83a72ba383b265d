/*
 * Converts between timestamps and date strings for display and parsing. Most formatting methods
 * take seconds since the epoch and multiply by 1000 for Date, but parseTimeToYearDayMMmm formats
 * its long as milliseconds. Before formatting, setTimeZone sets the default zone for the whole
 * process to Asia/Shanghai. The parsers do not call it, so they read strings in Shanghai time only
 * after some formatter has run. getTodayZero formats and then parses to drop the time of day.
 */
package com.norvotec.april.im.util;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {


    public static final String PATTERN_FULL_CHINA_TIME = "yyyy.MM.dd";

    public static final String PATTERN_FULL_CHINA_TIME_TYPE2 = "yyyy年MM月dd日";

    /**
     * This is 3,600,000 ms; an int holds it, and eight times it (28,800,000) still fits.
     */
    final static int HourUnit = 60 * 60 * 1000;  // 小时的单位，毫秒数

    /**
     * 取当前时间   单位为纳秒
     *
     * @return
     */
    public static long getTimeTemp() {
        // 取出当前时间
        Calendar gc = Calendar.getInstance();
        long time = gc.getTimeInMillis();
        //毫秒换成纳秒
        time = time * 1000 * 1000;
        return time;
    }

    /**
     * 取当前的日期并转换成long型(秒，东八区)
     *
     * @return
     */
    public static long getCurrentDateLong() {
        Time t = new Time("GMT");
        t.setToNow(); // 取得系统时间。
        // The UTC milliseconds are moved forward eight hours before being divided into seconds, so
        // the result reads as UTC+8 wall-clock time. For example, 00:00 UTC gives the number that
        // 08:00 UTC would.
        return (t.toMillis(true) + HourUnit * 8) / 1000;
    }

    /**
     * 将时间转换为Locale.CHINA时间输出格式
     *
     * @param time
     * @return
     */
    public static String parseTimeToChinaTime(long time) {
        setTimeZone();
        SimpleDateFormat formatterChina = new SimpleDateFormat(PATTERN_FULL_CHINA_TIME_TYPE2);
        // time is in seconds, and ×1000 gives milliseconds for Date; for example, 86400 prints
        // 1970年01月02日 in Shanghai time.
        return formatterChina.format(new Date(time * 1000));
    }

    /**
     * 将时间转换为Locale.CHINA时间输出格式
     *
     * @param time
     * @return
     */
    public static String parseTimeToChinaTime(Date time) {
        setTimeZone();
        SimpleDateFormat formatterChina = new SimpleDateFormat(PATTERN_FULL_CHINA_TIME_TYPE2);
        return formatterChina.format(time);
    }

    public static String parseTimeToYearDayMMmm(long time) {
        setTimeZone();
        SimpleDateFormat formatterChina = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Unlike the other formatters, time here is in milliseconds and is passed as a Long to
        // format.
        return formatterChina.format(time);
    }

    /**
     * 将时间转换为Locale.CHINA时间输出格式
     *
     * @param time
     * @return
     */
    public static String parseTimeToChinaTimeOther(long time) {
        setTimeZone();
        SimpleDateFormat formatterChina = new SimpleDateFormat("yyyy-MM-dd");
        return formatterChina.format(new Date(time * 1000));
    }

    /**
     * 将时间转换为Locale.CHINA时间输出格式
     *
     * @param time
     * @return
     */
    public static String parseTimeToChinaTimeType2(long time) {
        setTimeZone();
        SimpleDateFormat formatterChina = new SimpleDateFormat(PATTERN_FULL_CHINA_TIME);
        return formatterChina.format(new Date(time * 1000));
    }

    /**
     * 将时间字符串解析为秒数，解析失败返回0
     *
     * @param time
     * @return
     */
    public static long getTimeFromStr(String time) {
        long resultTime = 0L;
        // Null or empty input skips parsing and returns 0, and text that does not parse also
        // returns 0.
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat formatterChina = new SimpleDateFormat(PATTERN_FULL_CHINA_TIME);
            Date date = null;
            try {
                date = formatterChina.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return resultTime;
            }
            // The milliseconds are cut down to whole seconds to match the second-based formatters.
            resultTime = date.getTime() / 1000;
        }
        return resultTime;
    }

    /**
     * 将时间字符串解析为秒数，解析失败返回0
     *
     * @param time
     * @return
     */
    public static long getTimeFromStrType2(String time) {
        long resultTime = 0L;
        if (!TextUtils.isEmpty(time)) {
            // Works like getTimeFromStr but reads the 年月日 pattern, for example "2020年01月02日".
            SimpleDateFormat formatterChina = new SimpleDateFormat(PATTERN_FULL_CHINA_TIME_TYPE2);
            Date date = null;
            try {
                date = formatterChina.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                return resultTime;
            }
            resultTime = date.getTime() / 1000;
        }
        return resultTime;
    }

    /**
     * 将时间转换为Locale.CHINA时间输出格式
     *
     * @param time
     * @return
     */
    public static String parseTimeToChinaTimeMonthDay(long time) {
        setTimeZone();
        SimpleDateFormat formatterChina = new SimpleDateFormat("MM月dd日");
        return formatterChina.format(new Date(time * 1000));
    }


    public static long getTodayZero(long time) {
        // Formatting as yyyy.MM.dd drops the time of day, and parsing it back gives that day's
        // midnight in seconds. For example, 90000 (09:00 Shanghai, 1970-01-02) becomes
        // "1970.01.02" and then 57600.
        return getTimeFromStr(parseTimeToChinaTimeType2(time));
    }

    private static void setTimeZone() {
        // This changes the default for the whole JVM, so every later date formatting or parsing in
        // the process uses Shanghai time, not only this class's.
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
    }
}
