/*
 * Receives created or updated sessions as a List of RecentContact. onEvent is empty, so the list
 * is neither read nor kept.
 */
package com.norvotec.april.im.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近会话创建或者更新回调
 */
public class RecentContactObserver implements Observer<List<RecentContact>> {

    @Override
    public void onEvent(List<RecentContact> recentContacts) {
    }

}
