/*
 * Holds one banner's fields as strings plus a requiredLogin flag, and LaunchBean extends it
 * without changes. type, method, link and requiredLogin have only getters, while the other fields
 * also have setters.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 轮播图（发现、直播、商城页和启动页共用）：类型、对应id、数据（作品id、链接等）、图片和标题
 */
public class BannerBean implements Serializable {

    /**
     * id and type are strings, not ints, so comparisons against them must use string equality.
     */
    private String id;
    private String type;
    private String method;
    private String data;
    private String pic;
    private String title;
    private String content;
    private String link;
    /**
     * Defaults to false when unset, which is the same as an explicit false.
     */
    private boolean requiredLogin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public boolean isRequiredLogin() {
        return requiredLogin;
    }
}
