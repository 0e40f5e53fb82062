/*
 * Holds the same four fields as RspUserSignInStatusBean: a boolean check-in flag plus minXp,
 * userLevel and userXp. Accessors store and return values unchanged, and with nothing set
 * isCheckin returns false and each int getter returns 0.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 签到状态响应结构
 */
public class RspUserSignStateBean extends BaseResponseBean {

    private boolean isCheckin;
    private int minXp;
    private int userLevel;
    private int userXp;

    public boolean isCheckin() {
        return isCheckin;
    }

    public void setCheckin(boolean checkin) {
        isCheckin = checkin;
    }

    public int getMinXp() {
        return minXp;
    }

    public void setMinXp(int minXp) {
        this.minXp = minXp;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getUserXp() {
        return userXp;
    }

    public void setUserXp(int userXp) {
        this.userXp = userXp;
    }
}
