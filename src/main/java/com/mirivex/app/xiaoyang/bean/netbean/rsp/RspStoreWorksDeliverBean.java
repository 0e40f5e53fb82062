/*
 * Carries one showCertTip flag, read through isShowCertTip; it stays false unless it is set.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 *点击发布
 */
public class RspStoreWorksDeliverBean extends BaseResponseBean {
    private boolean showCertTip;

    public boolean isShowCertTip() {
        return showCertTip;
    }

    public void setShowCertTip(boolean showCertTip) {
        this.showCertTip = showCertTip;
    }


}
