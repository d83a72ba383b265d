/*
 * Event carrying one int id, fixed at construction and read through getAid.
 */
package com.oblatia.framework.biz.event;

public class RefreshTryoutEvent {
    private int aid;

    public RefreshTryoutEvent(int aid) {
        this.aid = aid;
    }

    public int getAid() {
        return aid;
    }
}
