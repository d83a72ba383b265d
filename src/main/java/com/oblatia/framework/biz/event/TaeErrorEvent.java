/*
 * Event holding an int code, a message and a failing URL. The three-argument constructor sets all
 * three, and they are read through getters.
 */
package com.oblatia.framework.biz.event;

public class TaeErrorEvent {

    private int mCode;
    private String mFailingUrl;
    private String message;

    public TaeErrorEvent(int code, String message) {
    }

    public TaeErrorEvent(int code, String message, String mFailingUrl) {
        mCode = code;
        this.message = message;
        this.mFailingUrl = mFailingUrl;
    }

    public int getCode() {
        return mCode;
    }

    public String getFailingUrl() {
        return mFailingUrl;
    }

    public String getMessage() {
        return message;
    }
}
