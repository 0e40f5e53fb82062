/*
 * Flattens one work record into public fields that repeat those of FindBean's WorksEntity, reuses
 * FindBean's UserEntity type for user, and marks the class Serializable.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class WorkEntry implements Serializable{

    public String address;
    public String waveUrl;
    public String worksUrl;
    public String cover;
    public int worksId;
    public int userId;
    public String title;
    public String tags;
    public String date;
    public int time;
    public int playedCount;
    public int commentCount;
    public boolean original;
    public String key;
    public FindBean.DataEntity.DataEntity1.WorksEntity.UserEntity user;

}
