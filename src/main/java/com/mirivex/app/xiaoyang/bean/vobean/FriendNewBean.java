/*
 * Groups friends under one letter: letter holds the heading, and users holds the FriendBean list
 * for it.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

/**
 * 朋友页面实体
 
 
 */
public class FriendNewBean implements Serializable {


    private String letter;
    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }


    private List<FriendBean> users;
    /**
     * getData and setData read and write the users field, even though the names differ.
     */
    public List<FriendBean> getData() {
        return users;
    }
    public void setData(List<FriendBean> users) {
        this.users = users;
    }
}
