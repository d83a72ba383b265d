/*
 * init keeps the application Context, and validate returns true only once init has run in this
 * process.
 */
package com.norvotec.april.im.config.contact.core.query;

import android.content.Context;

/**
 * 联系人检索的拼音支持：保存应用 Context，validate 检查是否已初始化。
 */
public class PinYin {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static boolean validate() {
        return context != null;
    }
}
