/*
 * Holds two separate UserTag lists, genre and skill, each set and read on its own. Each setter
 * keeps the list object it is given, and either getter returns null until its setter has run.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserTag;

import java.util.List;

/**
 * 获取用户的所有标签
 */
public class RspUserTagsListBean extends BaseResponseBean {
    /**
     * 音乐风格
     */
    private List<UserTag> genre;
    /**
     * 音乐技能
     */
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
