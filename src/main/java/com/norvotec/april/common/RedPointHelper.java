package com.norvotec.april.common;

import com.norvotec.april.common.event.EventPostHelper;
import com.norvotec.april.common.event.MsgCountEvent;
import com.norvotec.april.common.event.RedPointCommon;

/**
 * 红点: tab 角标以 MsgCountEvent 发出(小于等于0为无), 是否有红点由 RedPointHelperListenter 判断
 */
public class RedPointHelper {
    private static final String TAG = RedPointHelper.class.getName();
    private static RedPointHelper instance = new RedPointHelper();
    private RedPointHelperListenter listenter;

    public static RedPointHelper getInstance() {
        return instance;
    }

    public void setRedPointHelperListenter(RedPointHelperListenter listenter) {
        this.listenter = listenter;
    }

    public void setRedPoint(String tag, long count) {
        EventPostHelper.postEvent(TAG, new MsgCountEvent(tag, count));
    }

    public void cancelReadPoint(String tag) {
        setRedPoint(tag, -1);
    }

    public void setInfantsRedPoint(long count) {
        setRedPoint("/infants", count);
        EventPostHelper.postEvent(TAG, new RedPointCommon.NewClassedApplyEvent(count));
    }

    public void cancelInfantsRedPoint() {
        setInfantsRedPoint(-1);
    }

    public void setMineRedPoint(long count) {
        setRedPoint("/mine", count);
        EventPostHelper.postEvent(TAG, new RedPointCommon.NewFriendApplyEvent(count));
    }

    public void cancelMineRedPoint() {
        setMineRedPoint(-1);
    }

    public boolean hasMineRedPoint() {
        return listenter != null && listenter.hasMineRedPoint();
    }

    public boolean hasInfantsRedPoint() {
        return listenter != null && listenter.hasInfantsRedPoint();
    }

    public void readAllApplyFriendInfo() {
        if (listenter != null) {
            listenter.readAllApplyFriendInfo();
        }
    }

    public void readAllApplyClassesInfo() {
        if (listenter != null) {
            listenter.readAllApplyClassesInfo();
        }
    }
}
