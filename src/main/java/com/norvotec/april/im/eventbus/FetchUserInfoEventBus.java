/*
 * Result event holding a list of NimUserInfo, stored as given and possibly null, next to
 * ImBaseEvent's error code, throwable and success flag.
 */
package com.norvotec.april.im.eventbus;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

//获取用户信息
public class FetchUserInfoEventBus extends ImBaseEvent {

    public List<NimUserInfo> nimUserInfos;

    public FetchUserInfoEventBus(List<NimUserInfo> nimUserInfos, int errorCode, Throwable throwable, boolean isSuccess) {
        super(errorCode, throwable, isSuccess);
        this.nimUserInfos = nimUserInfos;
    }
}
