/*
 * Pairs a target url with a json body, both plain strings with getters and setters, and either one
 * stays null until it is set.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 一次网络请求的参数：服务器地址 url 和请求体 json，由各 Req*Dao 准备，HttpUtils.post 发送
 */
public class ReqParamsBean implements Serializable {

    private String url;

    private String json;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
