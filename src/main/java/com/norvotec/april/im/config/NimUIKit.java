/*
 * Holds process-wide IM state in static fields. init stores the application Context and both
 * providers, and the current account is set on its own through setAccount. Each getter returns
 * null until its setter has run.
 */
package com.norvotec.april.im.config;

import android.content.Context;

import com.norvotec.april.im.config.provider.ImContactProvider;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * IM 界面层的全局信息：当前账号、应用 Context、用户资料和通讯录提供者。
 */
public final class NimUIKit {

    private static Context context;
    private static String account;
    private static UserInfoProvider userInfoProvider;
    private static ImContactProvider contactProvider;

    public static void init(Context context, UserInfoProvider userInfoProvider, ImContactProvider contactProvider) {
        // Keeping the application Context, not the caller's, avoids holding on to an Activity for
        // the life of the process.
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.userInfoProvider = userInfoProvider;
        NimUIKit.contactProvider = contactProvider;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ImContactProvider getContactProvider() {
        return contactProvider;
    }
}
