package com.valbero.sdk.common.task.task;

import com.valbero.sdk.common.http.HttpHelper;

/** a task body that talks HTTP through its own helper, cancelled with the task */
public abstract class HttpRunnable implements Runnable {

    private final HttpHelper httpHelper = new HttpHelper();

    public HttpHelper getHttpHelper() {
        return httpHelper;
    }
}
