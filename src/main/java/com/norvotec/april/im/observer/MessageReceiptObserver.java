/*
 * Gets read receipts in batches as a List of MessageReceipt. onEvent has no body, so no receipt is
 * read or forwarded.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;

import java.util.List;

/**
 * 已读回执观察者
 */
public class MessageReceiptObserver implements Observer<List<MessageReceipt>> {

    @Override
    public void onEvent(List<MessageReceipt> messageReceipts) {
    }

}
