/*
 * Result event with ImBaseEvent's status fields; its Void field can only hold null.
 */
package com.norvotec.april.im.eventbus;

//解散群回调
public class DissmissTeamEventBus extends ImBaseEvent {

    public Void aVoid;

    public DissmissTeamEventBus(Void aVoid, int errorCode, Throwable throwable, boolean isSuccess) {
        super(errorCode, throwable, isSuccess);
        this.aVoid = aVoid;
    }
}
