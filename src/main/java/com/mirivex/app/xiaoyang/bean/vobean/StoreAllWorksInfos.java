/*
 * Extends BaseResponseBean to carry two lists of works: LastWorks holds WorksDto items and
 * OthersWorks holds WorkGenreBean items.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.List;

public class StoreAllWorksInfos extends BaseResponseBean{

    /**
     * Both lists stay null until their setters are called, and both field names start with capital
     * letters.
     */
    private List<WorksDto> LastWorks;
    private List<WorkGenreBean> OthersWorks;

    public List<WorksDto> getLastWorks() {
        return LastWorks;
    }

    public void setLastWorks(List<WorksDto> lastWorks) {
        LastWorks = lastWorks;
    }

    public List<WorkGenreBean> getOthersWorks() {
        return OthersWorks;
    }

    public void setOthersWorks(List<WorkGenreBean> othersWorks) {
        OthersWorks = othersWorks;
    }
}
