/*
 * Base result event for IM calls, storing the error code, throwable and success flag exactly as
 * passed, without deriving one from another.
 */
package com.norvotec.april.im.eventbus;

import com.norvotec.april.common.event.BaseEvent;

public class ImBaseEvent extends BaseEvent{

    public int errorCode;
    public Throwable throwable;
    public boolean isSuccess;

    public ImBaseEvent(int errorCode,Throwable throwable,boolean isSuccess){
        this.errorCode = errorCode;
        this.throwable = throwable;
        this.isSuccess = isSuccess;
    }

}
