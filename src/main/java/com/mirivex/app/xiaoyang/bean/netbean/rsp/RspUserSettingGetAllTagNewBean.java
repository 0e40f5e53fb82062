/*
 * Carries two tag lists from a response, genre and skill, each a List of UserTag. Each list is
 * kept as the same object passed to its setter, and stays null until that setter runs.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserTag;

import java.util.List;

/**
 * genre 代表音乐类型
 * skill 代表音乐技能
 */
public class RspUserSettingGetAllTagNewBean extends BaseResponseBean {

    private List<UserTag> genre;
    private List<UserTag> skill;

    public List<UserTag> getGenre() {
        return genre;
    }

    public void setGenre(List<UserTag> genre) {
        this.genre = genre;
    }

    public List<UserTag> getSkill() {
        return skill;
    }

    public void setSkill(List<UserTag> skill) {
        this.skill = skill;
    }
}
