package com.valbero.sdk.common.http;

import com.valbero.sdk.common.exception.ParseException;

/** returns T, or a List of T for array parsers */
public interface HttpResponseParser<T> {

    Object parse(String content) throws ParseException;
}
