package com.valbero.sdk.common.http;

import java.util.Map;

/** a JSON body; the map params (if any) travel in the query string */
public class JsonRequestParams extends RequestParams {

    private final String json;

    public JsonRequestParams(String json, Map<String, String> params) {
        super(params);
        this.json = json;
    }

    @Override
    public String getContent() {
        return json;
    }

    String getQuery() {
        return encode(params);
    }
}
