/*
 * Holds a user's tags split into two UserTag lists, genre and skill, behind plain accessors;
 * either list stays null until it is set.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

public class UserTagsNew implements Serializable {

    private List<UserTag> genre;  //风格
    private List<UserTag> skill;  //技能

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
