/*
 * Reads and writes string, long and boolean values in private SharedPreferences files chosen per
 * call by name. Every write uses commit(), so each setter blocks until the value is stored. The
 * context comes from init() when it has run, otherwise from BeanManager.getAppContext().
 */
package com.valbero.sdk.common.filestore;

import android.content.Context;
import android.content.SharedPreferences;

import com.valbero.sdk.BeanManager;

/**
 * Key-value store over SharedPreferences. The last argument names the store file (null: the
 * default one); the global values live in a store of their own.
 */
public class FileStoreProxy {

    private static final String DEFAULT = "valbero_filestore";
    private static final String GLOBAL = "valbero_filestore_global";
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context when there is one, so the static field does not hold on to
        // an Activity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The context is resolved on every call, and a null fileName selects the DEFAULT file.
     */
    private static SharedPreferences sp(String fileName) {
        Context c = context != null ? context : BeanManager.getAppContext();
        return c.getSharedPreferences(fileName == null ? DEFAULT : fileName, Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        return getValue(key, null, null);
    }

    public static String getValue(String key, String def) {
        return getValue(key, def, null);
    }

    public static String getValue(String key, String def, String fileName) {
        return sp(fileName).getString(key, def);
    }

    /**
     * Reads only the default file, so it sees only longs written with a null fileName.
     */
    public static long getLongValue(String key, long def) {
        return sp(null).getLong(key, def);
    }

    public static boolean getBooleanValue(String key, String fileName, boolean def) {
        return sp(fileName).getBoolean(key, def);
    }

    public static void setValue(String key, String value) {
        setValue(key, value, null);
    }

    public static void setValue(String key, String value, String fileName) {
        sp(fileName).edit().putString(key, value).commit();
    }

    public static void setValue(String key, long value, String fileName) {
        sp(fileName).edit().putLong(key, value).commit();
    }

    public static void setValue(String key, boolean value, String fileName) {
        sp(fileName).edit().putBoolean(key, value).commit();
    }

    /**
     * Global values live in their own file, so a key here never clashes with the same key in the
     * default file.
     */
    public static String getGlobalValue(String key) {
        return getValue(key, null, GLOBAL);
    }

    public static void setGlobalValue(String key, String value) {
        setValue(key, value, GLOBAL);
    }
}
