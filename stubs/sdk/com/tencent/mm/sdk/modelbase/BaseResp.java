package com.tencent.mm.sdk.modelbase;

/** Stand-in for the old WeChat SDK's response base class: 0 is success, -1 error, -2 cancelled. */
public abstract class BaseResp {
    public int errCode;

    /** The kind of request answered; 5 is a payment. */
    public abstract int getType();
}
