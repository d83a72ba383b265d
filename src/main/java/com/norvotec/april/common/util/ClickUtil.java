/*
 * Detects repeated clicks using one timestamp shared across the process.
 */
package com.norvotec.april.common.util;

import android.os.SystemClock;

public class ClickUtil {
    private static long lastClickTime = -1000;

    /** 500ms 内的重复点击 */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // A rejected click does not move the timestamp. Clicks at 0, 300 and 600 ms give false,
        // true and false.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
