/*
 * Gets a display name through UserInfoUtil. The account itself is returned when no user info is
 * found or its name is empty.
 */
package com.norvotec.april.im.config.provider;

import android.text.TextUtils;

import com.norvotec.april.im.util.UserInfoUtil;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 通讯录提供者：显示名取云信用户资料的昵称，没有昵称时用账号。
 */
public class ImContactProvider {

    public String getUserDisplayName(String account) {
        NimUserInfo info = UserInfoUtil.getUserInfo(account);
        return info == null || TextUtils.isEmpty(info.getName()) ? account : info.getName();
    }
}
