/*
 * Holds one system notice: its id, text, date and link, plus the user and work it refers to, with
 * getters only.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 系统通知
 */
public class SystemMessageBean implements Serializable {

    private int messageId;
    private String content;
    private String date;
    private String url;
    /**
     * Primitive ints, so an absent user or work id reads as 0.
     */
    private int userId;
    private int worksId;

    public int getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public int getWorksId() {
        return worksId;
    }
}
