/*
 * Carries a play request on top of the BaseResponseBean fields: a play type, a list of work ids,
 * the id and price of the work to play, where the request came from, and an extra string. The
 * static name constant is a fixed label equal to the class name; nothing in this class reads it.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.List;

public class ShoptoAudioBean extends BaseResponseBean {
    public static final String name = "ShoptoAudioBean";
    private int PlayType;
    /**
     * Ids in this list are Strings while playWorkId is an int, so comparing the two needs a
     * conversion such as String.valueOf(playWorkId).
     */
    private List<String> WorkId;
    private int playWorkId;
    private String playWorkIdPrice;
    private String fromWhere;


    private String extra;

    public int getPlayType() {
        return PlayType;
    }

    public void setPlayType(int playType) {
        PlayType = playType;
    }

    public List<String> getWorkId() {
        return WorkId;
    }

    public void setWorkId(List<String> workId) {
        WorkId = workId;
    }

    public int getPlayWorkId() {
        return playWorkId;
    }

    public void setPlayWorkId(int playWorkId) {
        this.playWorkId = playWorkId;
    }

    public String getPlayWorkIdPrice() {
        return playWorkIdPrice;
    }

    public void setPlayWorkIdPrice(String playWorkIdPrice) {
        this.playWorkIdPrice = playWorkIdPrice;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * PlayType is an int yet printed inside quotes, so a value of 2 shows as PlayType='2'; WorkId
     * prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "ShoptoAudioBean{" +
                "PlayType='" + PlayType + '\'' +
                ", WorkId=" + WorkId +
                ", playWorkId=" + playWorkId +
                ", playWorkIdPrice='" + playWorkIdPrice + '\'' +
                ", fromWhere='" + fromWhere + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
