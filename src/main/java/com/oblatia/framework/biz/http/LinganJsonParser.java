/*
 * Parses an HTTP response body into one object of the given class with fastjson.
 */
package com.oblatia.framework.biz.http;

import com.alibaba.fastjson.JSON;
import com.valbero.sdk.common.exception.ParseException;
import com.valbero.sdk.common.http.HttpResponseParser;
import com.valbero.sdk.core.StringUtils;

public class LinganJsonParser<T> implements HttpResponseParser<T> {

    Class<T> t;

    public LinganJsonParser(Class<T> t) {
        this.t = t;
    }

    @Override
    public T parse(String content) throws ParseException {
        try {
            // Empty content yields null, and any Throwable raised while parsing is wrapped in
            // ParseException.
            return StringUtils.isEmpty(content) ? null: JSON.parseObject(content,t);
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
