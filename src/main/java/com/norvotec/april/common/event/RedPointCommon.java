/*
 * Holds the two apply-count events that RedPointHelper posts beside the mine and infants tab
 * badges. A count of -1 is sent when a badge is cancelled.
 */
package com.norvotec.april.common.event;

public class RedPointCommon {

    /** 好友申请 */
    public static class NewFriendApplyEvent extends BaseEvent {
        public long count;

        public NewFriendApplyEvent(long count) {
            this.count = count;
        }
    }

    /** 班级申请 */
    public static class NewClassedApplyEvent extends BaseEvent {
        public long count;

        public NewClassedApplyEvent(long count) {
            this.count = count;
        }
    }
}
