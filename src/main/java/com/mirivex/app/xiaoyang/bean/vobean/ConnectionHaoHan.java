/*
 * Holds a contact's name and its pinyin string, both read-only through getters.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 人脉
 */
public class ConnectionHaoHan implements Serializable {

    private String name;
    private String pinyin;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
