package com.valbero.sdk.common.exception;

/** a response that could not be parsed */
public class ParseException extends Exception {

    public ParseException(Throwable cause) {
        super(cause);
    }
}
