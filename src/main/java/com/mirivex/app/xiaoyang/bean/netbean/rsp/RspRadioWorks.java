/*
 * Pairs a key string with a list of WorksDto items and only stores and returns them.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.ArrayList;

/**
 *  电台作品集
 */

public class RspRadioWorks extends BaseResponseBean {

    private String key;
    private ArrayList<WorksDto> works;

    public void setKey(String key) {
        this.key = key;
    }

    public void setWorks(ArrayList<WorksDto> works) {
        this.works = works;
    }

    public String getKey() {
        return key;
    }

    public ArrayList<WorksDto> getWorks() {
        return works;
    }

    /**
     * works is printed by the list's own toString, which calls toString on each WorksDto.
     */
    @Override
    public String toString() {
        return "RspRadioWorks{" +
                "key='" + key + '\'' +
                ", works=" + works +
                '}';
    }


}
