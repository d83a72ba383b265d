/*
 * Receives incoming messages as a List of IMMessage per callback. The empty onEvent keeps no
 * reference to any of them.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息接收观察者
 */
public class MessageReceiveObserver implements Observer<List<IMMessage>> {

    @Override
    public void onEvent(List<IMMessage> messages) {
    }

}
