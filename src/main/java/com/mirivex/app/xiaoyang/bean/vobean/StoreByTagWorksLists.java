/*
 * Adds one list of WorksDto to the BaseResponseBean fields, with a constant name label; getWorks
 * returns the stored list itself, which may be null.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.List;

public class StoreByTagWorksLists extends BaseResponseBean {
    public static final String name = "StoreByTagWorksLists";

    private List<WorksDto> works;

    public  List<WorksDto> getWorks() {
        return works;
    }

    public void setWorks( List<WorksDto> works) {
        this.works = works;
    }
}
