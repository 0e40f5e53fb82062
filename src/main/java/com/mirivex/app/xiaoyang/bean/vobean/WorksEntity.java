/*
 * Holds one item's fields as public primitives and strings with no accessors, so callers read and
 * write them directly. The int fields read 0 when never set, and toString prints every field.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class WorksEntity implements Serializable {
    public String address;
    public int commentCount;
    public String cover;
    public String date;
    public String key;
    public boolean original;
    public int playedCount;
    public String tags;
    public int time;
    public String title;
    /**
     * Uses the user type nested inside FindBean rather than a top-level class.
     */
    public FindBean.DataEntity.DataEntity1.WorksEntity.UserEntity user;
    public int userId;
    public String waveUrl;
    public int worksId;
    public String worksUrl;
    public WorksEntity() {

    }

    @Override
    public String toString() {
        // The printed label starts with RadioWorks rather than the class name, so logs show that
        // prefix.
        return "RadioWorks{" +
                "address='" + address + '\'' +
                ", commentCount=" + commentCount +
                ", cover='" + cover + '\'' +
                ", date='" + date + '\'' +
                ", key='" + key + '\'' +
                ", original=" + original +
                ", playedCount=" + playedCount +
                ", tags='" + tags + '\'' +
                ", time=" + time +
                ", title='" + title + '\'' +
                ", user=" + user +
                ", userId=" + userId +
                ", waveUrl='" + waveUrl + '\'' +
                ", worksId=" + worksId +
                ", worksUrl='" + worksUrl + '\'' +
                '}';
    }

}
