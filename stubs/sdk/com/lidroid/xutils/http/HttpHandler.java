package com.lidroid.xutils.http;

/** Part of the xUtils HttpUtils replacement: a running request, which can be cancelled. */
public class HttpHandler<T> {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
