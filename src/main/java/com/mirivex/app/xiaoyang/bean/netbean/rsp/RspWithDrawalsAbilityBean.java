/*
 * Carries the withdrawal-ability reply: an error code and message, a point balance, a cash amount
 * and three flags. Every field is a private value with a matching getter and setter and no logic.
 * Numbers and booleans that are never set read as 0, 0.0 or false, and errmsg reads as null.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 提现能力：金币、可提现金额与认证、申请状态（整个响应体解析）
 */
public class RspWithDrawalsAbilityBean extends BaseResponseBean {
    private int errcode;
    private String errmsg;
    private int point;
    /**
     * cash is a double while point is an int, so only the cash amount can hold fractions.
     */
    private double cash;
    private boolean cert;
    private boolean applied;
    private boolean apply_suc;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public boolean isCert() {
        return cert;
    }

    public void setCert(boolean cert) {
        this.cert = cert;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public boolean isApply_suc() {
        return apply_suc;
    }

    public void setApply_suc(boolean apply_suc) {
        this.apply_suc = apply_suc;
    }
}
