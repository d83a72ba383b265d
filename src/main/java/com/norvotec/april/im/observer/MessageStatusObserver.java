/*
 * Called with one IMMessage whose status changed. onEvent has no statements, so nothing is
 * updated.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息状态变化观察者
 */
public class MessageStatusObserver implements Observer<IMMessage> {

    @Override
    public void onEvent(IMMessage im) {
    }

}
