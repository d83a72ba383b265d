/*
 * Builds an OkHttp request from a URL, a method code, optional headers and RequestParams. It runs
 * the request blocking on the shared OkHttpUtils client and wraps the status, body text and error
 * text in an OKHttpResult. The call in flight sits in a volatile field so cancel() on another
 * thread can abort it. Once cancelled, the helper throws on every later execute().
 */
package com.valbero.sdk.common.http;

import com.valbero.sdk.common.exception.HttpException;
import com.valbero.sdk.common.exception.ParseException;
import com.valbero.sdk.core.LogUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Makes blocking HTTP calls. Method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE.
 * One helper per task, so cancel() stops only that task's call.
 */
public class HttpHelper {

    public static final int GET = 0, POST = 1, PUT = 2, DELETE = 3;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private volatile Call call;
    private volatile boolean cancelled;

    public OKHttpResult execute(String url, int method, RequestParams params) throws ParseException, IOException, HttpException {
        return execute(url, method, null, params);
    }

    public OKHttpResult execute(String url, int method, Map<String, String> headers, RequestParams params) throws ParseException, IOException, HttpException {
        if (cancelled) throw new HttpException("cancelled");
        String query = null;
        RequestBody body = null;
        // JSON params put their map in the query string and, for every method except GET, their
        // JSON text in the body, where null becomes an empty body. Form params go in the query for
        // GET and in the body otherwise.
        if (params instanceof JsonRequestParams) {
            query = ((JsonRequestParams) params).getQuery();
            if (method != GET) body = RequestBody.create(JSON, params.getContent() == null ? "" : params.getContent());
        } else if (params != null) {
            if (method == GET) query = params.getContent();
            else body = RequestBody.create(FORM, params.getContent());
        }
        // Joins with "&" when the URL already has a query, e.g. "a?x=1" plus "y=2" gives
        // "a?x=1&y=2".
        if (query != null && query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
        Request.Builder b;
        // Builder.url throws IllegalArgumentException for an unparsable URL, and rethrowing it as
        // IOException keeps it among the declared checked errors.
        try {
            b = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            throw new IOException("bad url " + url, e);
        }
        if (headers != null) {
            Headers.Builder hb = new Headers.Builder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Pairs with a null key or value are skipped, and addUnsafeNonAscii lets non-ASCII
                // header values through.
                if (e.getKey() != null && e.getValue() != null) hb.addUnsafeNonAscii(e.getKey(), e.getValue());
            }
            b.headers(hb.build());
        }
        // OkHttp requires a body for POST and PUT, so they get an empty form body, while DELETE
        // may go without one.
        if (body == null && method != GET && method != DELETE) body = RequestBody.create(FORM, "");
        switch (method) {
            case GET: b.get(); break;
            case POST: b.post(body); break;
            case PUT: b.put(body); break;
            case DELETE: if (body == null) b.delete(); else b.delete(body); break;
            default: throw new HttpException("unknown method " + method);
        }
        LogUtils.d("HttpHelper", method + " " + url);
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(b.build());
        try (Response response = call.execute()) {
            String text = response.body() == null ? null : response.body().string();
            // Non-2xx responses still carry their body text. errorMsg is null on success and "code
            // message" otherwise, e.g. "404 Not Found".
            return new OKHttpResult(response.code(), text, response.isSuccessful() ? null : response.code() + " " + response.message());
        } finally {
            // Clearing the field after the response is closed means cancel() only reaches a call
            // still in flight.
            call = null;
        }
    }

    public void cancel() {
        // Sets the flag before looking at the call, so a later execute() fails at once even when
        // nothing is in flight now.
        cancelled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
