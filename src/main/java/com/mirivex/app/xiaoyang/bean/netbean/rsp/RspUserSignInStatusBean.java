/*
 * Holds a check-in flag and three ints, minXp, userLevel and userXp, behind plain accessors that
 * neither check nor convert, so fields never set read as false and 0. Its members match
 * RspUserSignStateBean and differ only in the flag's setter name: setIsCheckin here, setCheckin
 * there.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 用户签到状态的响应
 */
public class RspUserSignInStatusBean extends BaseResponseBean {

    private boolean isCheckin;
    private int minXp;
    private int userLevel;
    private int userXp;

    public boolean isCheckin() {
        return isCheckin;
    }

    public void setIsCheckin(boolean isCheckin) {
        this.isCheckin = isCheckin;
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
