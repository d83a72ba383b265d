// Stand-in for the NetEase NIM SDK (not served): same name, members the app calls, state in standin.ImServer.
package com.netease.nimlib.sdk;

import standin.ImServer;

/** Result of an IM call, worked out when the call was made; the callback runs on the main looper. */
public class InvocationFuture<T> {
    private final T result;
    private final int code;

    public InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> InvocationFuture<T> of(T result, int code) {
        return new InvocationFuture<>(result, code);
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        ImServer.post(new Runnable() {
            public void run() {
                if (code == 200) callback.onSuccess(result);
                else callback.onFailed(code);
            }
        });
    }
}
