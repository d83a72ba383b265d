/*
 * Forwards messages to the platform log by level, writing one only when that level's public flag
 * and the shared Config switch are both on. Messages pass through String.valueOf, so null prints
 * as "null", and the one-argument forms use a fixed default tag.
 */
package com.valbero.sdk.core;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowV = true;
    public static boolean allowW = true;
    public static boolean allowWtf = true;

    /**
     * Read on every call; because the field is volatile, a switch flipped on one thread is seen by
     * loggers on other threads.
     */
    private static boolean on() {
        return Config.getInstance().on;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (allowD && on()) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (allowE && on()) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (allowE && on()) Log.e(tag, String.valueOf(msg), tr);
    }

    public static void v(String tag, String msg) {
        if (allowV && on()) Log.v(tag, String.valueOf(msg));
    }

    /** master switch over all levels */
    public static class Config {
        private static final Config INSTANCE = new Config();
        private volatile boolean on = true;

        public static Config getInstance() {
            return INSTANCE;
        }

        /**
         * Returns the same instance so that further settings can be chained.
         */
        public Config logSwitch(boolean on) {
            this.on = on;
            return this;
        }
    }
}
