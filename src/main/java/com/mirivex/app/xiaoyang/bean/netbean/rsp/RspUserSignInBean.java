/*
 * Holds the sign-in result as three int counters on top of the base response; each is a plain
 * field with its own getter and setter, and any counter that is never set reads as 0.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 签到的结果
 */
public class RspUserSignInBean extends BaseResponseBean {
    private int segnoCheckin;
    private int exp;
    private int gold;

    public int getSegnoCheckin() {
        return segnoCheckin;
    }

    public void setSegnoCheckin(int segnoCheckin) {
        this.segnoCheckin = segnoCheckin;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
