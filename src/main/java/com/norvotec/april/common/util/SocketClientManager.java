/*
 * Singleton that holds the application context.
 */
package com.norvotec.april.common.util;

import android.content.Context;

/**
 * 长连接管理: 保存应用 Context
 */
public class SocketClientManager {
    private static SocketClientManager instance = new SocketClientManager();
    private Context context;

    public static SocketClientManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton never
        // holds on to an Activity.
        this.context = context.getApplicationContext();
    }
}
