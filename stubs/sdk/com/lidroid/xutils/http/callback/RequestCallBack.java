package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Part of the xUtils HttpUtils replacement: told on the UI thread how a request goes. */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** Bytes sent (isUploading) or received so far, of total. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    public void onCancelled() {
    }
}
