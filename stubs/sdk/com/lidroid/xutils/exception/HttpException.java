package com.lidroid.xutils.exception;

/** Part of the xUtils HttpUtils replacement: a failed request. */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
