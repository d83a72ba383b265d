/*
 * Holds the outcome of one HTTP call: the status code, the response text (null without a body) and
 * an error message that HttpHelper sets only for non-2xx responses.
 */
package com.valbero.sdk.common.http;

public class OKHttpResult {

    private final int code;
    private final String responseJson;
    private final String errorMsg;

    public OKHttpResult(int code, String responseJson, String errorMsg) {
        this.code = code;
        this.responseJson = responseJson;
        this.errorMsg = errorMsg;
    }

    /** HTTP 2xx */
    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
