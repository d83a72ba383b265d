/*
 * Receives one SystemMessage per onEvent call through the nimlib Observer. The body has no
 * statements and returns at once.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * 系统消息观察者
 */
public class ImSystemMessageObserver implements Observer<SystemMessage> {

    @Override
    public void onEvent(SystemMessage systemMessage) {
    }

}
