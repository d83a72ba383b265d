/*
 * Takes the unread total as a boxed Integer, which onEvent neither reads nor stores.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;

/**
 * 系统消息观察者(未读总数)
 */
public class ImSystemMsgUnreadCountChangedObserver implements Observer<Integer> {

    @Override
    public void onEvent(Integer unreadCount) {

    }

}
