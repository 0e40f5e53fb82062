/*
 * Wraps a single LaunchBean in data next to whatever BaseResponseBean carries; data stays null
 * until setData is called.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.LaunchBean;

public class RspOtherBannerFindLaunchBean extends BaseResponseBean {
    private LaunchBean data;

    public LaunchBean getData() {
        return data;
    }

    public void setData(LaunchBean data) {
        this.data = data;
    }
}
