/*
 * Event carrying recent contacts with the operation's response code and a throwable; the list is
 * stored as given, and a non-null throwable is printed to the stack trace when the event is built.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 获取最近会话列表回执
 */

public class RequestMessageEvent extends BaseEvent {

    /**
     * 操作返回码
     */
    public int responseCode;

    public List<RecentContact> recentContacts;

    /**
     * 出错信息
     */
    public Throwable throwable;

    public RequestMessageEvent(int code, List<RecentContact> recentContacts, Throwable throwable){
        this.responseCode = code;
        this.recentContacts = recentContacts;
        this.throwable = throwable;
        if(throwable != null) {
            throwable.printStackTrace();
        }
    }


}
