/*
 * Adds nothing to BasicNameValuePair: the key comes back from getName() and the value from
 * getValue().
 */
package com.mirivex.app.xiaoyang.qiniu.base;

import org.apache.http.message.BasicNameValuePair;

/**
 * 直播部分请求的一个参数（键和值），由CreateNetWorking放进请求的json里
 */
public class KeyValuePair extends BasicNameValuePair {

    public KeyValuePair(String key, String value) {
        super(key, value);
    }
}
