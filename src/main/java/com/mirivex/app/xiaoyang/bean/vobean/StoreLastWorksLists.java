/*
 * Adds an ArrayList of WorksDto to the BaseResponseBean fields; its name constant is "AudioList"
 * rather than the class name.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.ArrayList;

public class StoreLastWorksLists extends BaseResponseBean {

    public static final String name = "AudioList";
    public ArrayList<WorksDto> getLastWorks() {
        return LastWorks;
    }
    public void setLastWorks( ArrayList<WorksDto> lastWorks) {
        LastWorks = lastWorks;
    }
    private  ArrayList<WorksDto> LastWorks;

}
