/*
 * Holds a user's certification reply: an auth int, the cert category, flags for original work,
 * live icon and status, a count of originals and a free-text custom tag. Each accessor reads or
 * writes its field directly.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

public class RspUserAuthenticationBean extends BaseResponseBean {
    private int auth;
    private int cert;           //1:创作2:词曲3:演绎
    /**
     * original and originalCount are independent fields, so setting one leaves the other as it
     * was.
     */
    private boolean original;
    private int originalCount;
    private boolean status;
    private boolean liveIcon;
    /**
     * customTag is the only reference field, so it alone starts as null rather than as 0 or false.
     */
    private String customTag;

    public boolean isLiveIcon() {
        return liveIcon;
    }

    public void setLiveIcon(boolean liveIcon) {
        this.liveIcon = liveIcon;
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getCert() {
        return cert;
    }

    public void setCert(int cert) {
        this.cert = cert;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public int getOriginalCount() {
        return originalCount;
    }

    public void setOriginalCount(int originalCount) {
        this.originalCount = originalCount;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
