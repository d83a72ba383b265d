/*
 * Parses an HTTP response body into a list of the given class with fastjson.
 */
package com.oblatia.framework.biz.http;

import com.alibaba.fastjson.JSON;
import com.valbero.sdk.common.exception.ParseException;
import com.valbero.sdk.common.http.HttpResponseParser;
import com.valbero.sdk.core.StringUtils;

import java.util.List;

public class LinganJsonArrayParser<T> implements HttpResponseParser<T> {

    Class<T> t;

    public LinganJsonArrayParser(Class<T> t) {
        this.t = t;
    }

    @Override
    public List<T> parse(String content) throws ParseException {
        try {
            // Empty content yields null rather than an empty list. Any Throwable from parsing,
            // errors included, is rethrown as ParseException.
            return StringUtils.isEmpty(content) ? null: JSON.parseArray(content,t);
        } catch (Throwable e) {
            throw new ParseException(e);
        }
    }
}
