/*
 * Returns the SDK's user profile for one account through a single synchronous UserService call and
 * keeps no state.
 */
package com.norvotec.april.im.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoUtil {

    public static NimUserInfo getUserInfo(String account){
       return NIMClient.getService(UserService.class).getUserInfo(account);
    }
}
