// Stand-in for okhttputils (com.zhy, not served): OkHttpUtils, the holder of the shared okhttp3 client and its settings.
package com.zhy.http.okhttp;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private OkHttpClient client = new OkHttpClient();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return client;
    }

    public synchronized OkHttpUtils setConnectTimeout(long timeout, TimeUnit unit) {
        client = client.newBuilder().connectTimeout(timeout, unit).build();
        return this;
    }

    /** Called with no certificates: the client keeps the system's trust. */
    public synchronized OkHttpUtils setCertificates(InputStream... certificates) {
        return this;
    }
}
