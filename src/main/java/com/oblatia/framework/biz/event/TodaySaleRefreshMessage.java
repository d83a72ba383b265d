/*
 * Immutable message carrying one boolean, fixed at construction and read through isRefresh;
 * toString prints the flag under its field name.
 */
package com.oblatia.framework.biz.event;

public class TodaySaleRefreshMessage {
    private boolean mIsRefresh = false;

    public TodaySaleRefreshMessage(boolean isRefresh) {
        this.mIsRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return mIsRefresh;
    }

    @Override
    public String toString() {
        return "TodaySaleRefreshMessage{" +
                "mIsRefresh=" + mIsRefresh +
                '}';
    }

}
