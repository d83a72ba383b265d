/*
 * Keeps one status-bar notification config in a static field. The getter returns null until a
 * config is set, and each set replaces the previous one.
 */
package com.norvotec.april.im.config.cache;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * IM 状态栏通知配置的缓存。
 */
public class ImCache {

    private static StatusBarNotificationConfig notificationConfig;

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
