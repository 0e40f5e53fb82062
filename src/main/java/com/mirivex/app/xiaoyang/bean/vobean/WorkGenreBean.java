/*
 * Groups works under one tag, identified by its id and name.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城首页按风格分组的作品
 */
public class WorkGenreBean implements Serializable {

    private String tagId;
    private String tag;
    /**
     * Null until filled, so check it before iterating.
     */
    private List<WorksDto> works;

    public String getTagId() {
        return tagId;
    }

    public String getTag() {
        return tag;
    }

    public List<WorksDto> getWorks() {
        return works;
    }
}
