/*
 * Converts dip sizes to pixels and reads the screen width and height from the context's display
 * metrics.
 */
package com.valbero.sdk.core;

import android.content.Context;

public class DeviceUtils {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to nearest: 3 dip at density 1.5 is 4.5, which gives
        // 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
