/*
 * Holds an int id, an int value and a list position, plus continuous and passed flags, all as
 * plain fields.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 直播间连续打赏中的礼物：礼物id、剩余次数、在礼物列表中的位置
 */
public class RewardProductBean implements Serializable {

    /**
     * The accessors for pId are named getpId and setpId, keeping the lowercase p right after get
     * and set.
     */
    private int pId;
    private int value;
    private int listPosition;
    /**
     * continuous has only a setter, while passed has both a getter and a setter, and both flags
     * read false until set.
     */
    private boolean continuous;
    private boolean passed;

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }
}
