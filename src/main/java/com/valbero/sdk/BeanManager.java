/*
 * Keeps one app-wide Context in a static field, so setContext must run before getAppContext
 * returns anything.
 */
package com.valbero.sdk;

import android.content.Context;

public class BeanManager {

    static Context mContext;

    public static Context getAppContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }
}
