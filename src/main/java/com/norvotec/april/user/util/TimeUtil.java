/*
 * Returns the current time in whole seconds, shifted 8 hours ahead of the GMT millisecond value.
 */
package com.norvotec.april.user.util;

import android.text.format.Time;

public class TimeUtil {
    static final int HourUnit = 1000 * 60 * 60;

    public static long getCurrentTime() {
        Time t = new Time("GMT");
        t.setToNow();
        return (t.toMillis(true) + HourUnit * 8) / 1000;
    }
}
