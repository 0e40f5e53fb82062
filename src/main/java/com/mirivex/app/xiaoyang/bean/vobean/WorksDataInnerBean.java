/*
 * Pairs an Integer type with a works slot and an album slot behind plain accessors; nothing in
 * this class ties either slot to the type value.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class WorksDataInnerBean implements Serializable {
    /**
     * This is a boxed Integer, so getType may return null, and unboxing that null into an int
     * throws NullPointerException.
     */
    private Integer type;
    private WorkStoreBean works;
    private WorkAlbumBean album;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public WorkStoreBean getWorks() {
        return works;
    }

    public void setWorks(WorkStoreBean works) {
        this.works = works;
    }

    public WorkAlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(WorkAlbumBean album) {
        this.album = album;
    }
}
