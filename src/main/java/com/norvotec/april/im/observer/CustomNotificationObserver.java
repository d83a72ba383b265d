/*
 * Implements the nimlib Observer for CustomNotification. onEvent has an empty body, so a
 * notification changes nothing here.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * 自定义通知观察者
 */
public class CustomNotificationObserver implements Observer<CustomNotification> {

    @Override
    public void onEvent(CustomNotification message) {

    }

}
