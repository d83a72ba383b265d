/*
 * Observer registered for IM SDK attachment progress updates; onEvent discards every update it
 * receives.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;

/**
 * 附件上传进度监听
 */
public class MessageAttachmentProgress implements Observer<AttachmentProgress> {

    @Override
    public void onEvent(AttachmentProgress attachmentProgress) {
    }
}
