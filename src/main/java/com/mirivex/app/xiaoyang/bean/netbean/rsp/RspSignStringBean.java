package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 获取支付宝授权签名串接口的返回：errcode 和 errmsg 同 BackAuthCodeBean，errcode 为 0 时 sign_str 是签名串。
 */
public class RspSignStringBean extends BackAuthCodeBean {
    private String sign_str;

    public String getSign_str() {
        return sign_str;
    }
}
