/*
 * Singleton that turns badge changes into EventBus events and forwards badge queries to a single
 * registered listener. Setting a count posts a MsgCountEvent for the tab tag. The infants and mine
 * tabs also post their own apply event with the same count. The cancel methods send -1.
 */
package com.norvotec.april.common;

import com.norvotec.april.common.event.EventPostHelper;
import com.norvotec.april.common.event.MsgCountEvent;
import com.norvotec.april.common.event.RedPointCommon;

/**
 * 红点: tab 角标以 MsgCountEvent 发出(小于等于0为无), 是否有红点由 RedPointHelperListener 判断
 */
public class RedPointHelper {
    private static final String TAG = RedPointHelper.class.getName();
    private static RedPointHelper instance = new RedPointHelper();
    /**
     * Only one listener is held: a later call replaces it, and null turns the queries off.
     */
    private RedPointHelperListener listener;

    public static RedPointHelper getInstance() {
        return instance;
    }

    public void setRedPointHelperListener(RedPointHelperListener listener) {
        this.listener = listener;
    }

    public void setRedPoint(String tag, long count) {
        // TAG only labels the debug log line that EventPostHelper writes.
        EventPostHelper.postEvent(TAG, new MsgCountEvent(tag, count));
    }

    public void cancelRedPoint(String tag) {
        setRedPoint(tag, -1);
    }

    public void setInfantsRedPoint(long count) {
        // The "/infants" tab badge and NewClassedApplyEvent both carry the same count.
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
        // False while no listener is set.
        return listener != null && listener.hasMineRedPoint();
    }

    public boolean hasInfantsRedPoint() {
        return listener != null && listener.hasInfantsRedPoint();
    }

    public void readAllApplyFriendInfo() {
        // Does nothing while no listener is set.
        if (listener != null) {
            listener.readAllApplyFriendInfo();
        }
    }

    public void readAllApplyClassesInfo() {
        if (listener != null) {
            listener.readAllApplyClassesInfo();
        }
    }
}
