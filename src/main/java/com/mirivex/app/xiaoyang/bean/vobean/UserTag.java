/*
 * One user tag with an id, two name strings and a selected flag for selection lists.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 用户标签（isSel为选中）
 */
public class UserTag implements Serializable {

    private int id;
    private String name;
    /**
     * Both name and tagName exist, but only tagName can be set, so name comes only from
     * deserialization.
     */
    private String tagName;
    private boolean isSel;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setIsSel(boolean isSel) {
        this.isSel = isSel;
    }
}
