// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
}
