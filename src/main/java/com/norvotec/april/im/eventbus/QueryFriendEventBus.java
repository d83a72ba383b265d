/*
 * Event carrying a list of NimUserInfo friend records, stored as given with no status fields or
 * null check.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

//查询网易好友
public class QueryFriendEventBus extends BaseEvent{

    public List<NimUserInfo> nimUserInfoList;

    public QueryFriendEventBus(List<NimUserInfo> nimUserInfoList) {
        this.nimUserInfoList = nimUserInfoList;
    }
}
