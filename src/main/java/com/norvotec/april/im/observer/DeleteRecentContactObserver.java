/*
 * Observer typed on a single RecentContact. Its onEvent body is empty, so a deletion reaches no
 * other code from here.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话删除回调
 */
public class DeleteRecentContactObserver implements Observer<RecentContact> {

    @Override
    public void onEvent(RecentContact recentContact) {

    }
}
