/*
 * Answers red-point badge queries and clear requests from RedPointHelper by delegating to the
 * injected ImManager and ImController. init registers this object as RedPointHelper's listener.
 * Call init only after injection has filled both fields, or the callbacks will reach null fields.
 */
package com.norvotec.april.dispatch;

import com.valbero.sdk.core.LogUtils;
import com.norvotec.april.common.RedPointHelper;
import com.norvotec.april.common.RedPointHelperListener;
import com.norvotec.april.im.ImController;
import com.norvotec.april.im.ImManager;

import javax.inject.Inject;

/**
 *         统一管理红点业务
 */

public class RedPointHelperDispatch implements RedPointHelperListener {

    private static final String TAG = "RedPointHelperDispatch";

    @Inject
    ImManager imManager;

    @Inject
    ImController imController;

    @Inject
    public RedPointHelperDispatch() {

    }

    public void init() {
        RedPointHelper.getInstance().setRedPointHelperListener(this);
    }

    @Override
    public boolean hasMineRedPoint() {
        // The Mine badge depends only on the friend-request unread count: 1 or more gives true,
        // and 0 gives false.
        LogUtils.e(TAG, "hasMineRedPoint");
        //好友申请通知
        return imManager.getAddFriendUnRead() > 0;
    }

    @Override
    public boolean hasInfantsRedPoint() {
        LogUtils.e(TAG, "hasInfantsRedPoint");
        return imController.hasInfantsRedPoint();
    }

    /**
     * 处理已经添加好友红点
     */
    @Override
    public void readAllApplyFriendInfo() {
        LogUtils.e(TAG, "readAllApplyFriendInfo");
        imManager.resetAddFriendUnRead();
    }

    /**
     * 处理加入班级红点事件
     */
    @Override
    public void readAllApplyClassesInfo() {
        LogUtils.e(TAG, "readAllApplyClassesInfo");
        imController.cancelClassesInfo();
    }
}
