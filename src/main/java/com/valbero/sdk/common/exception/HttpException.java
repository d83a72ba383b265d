package com.valbero.sdk.common.exception;

/** a request that could not be made (bad method, cancelled); not an IOException */
public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }
}
