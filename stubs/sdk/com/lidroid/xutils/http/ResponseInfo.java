package com.lidroid.xutils.http;

/** Part of the xUtils HttpUtils replacement: what a request gave back (the body text, or the downloaded file). */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
