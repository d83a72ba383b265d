/*
 * Implements the SDK's UserInfoProvider by passing each account lookup to UserInfoUtil, so SDK
 * callers and ImContactProvider read the same user info.
 */
package com.norvotec.april.im.config.provider;

import android.content.Context;

import com.norvotec.april.im.util.UserInfoUtil;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 给 SDK 通知和界面提供用户昵称、头像。
 */
public class ImUserInfoProvider implements UserInfoProvider {

    private Context context;

    public ImUserInfoProvider(Context context) {
        this.context = context;
    }

    public NimUserInfo getUserInfo(String account) {
        return UserInfoUtil.getUserInfo(account);
    }
}
