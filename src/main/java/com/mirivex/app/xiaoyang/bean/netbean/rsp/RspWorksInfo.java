/*
 * Holds a single WorksDto under data. toString concatenates it, so an unset value prints as
 * RspWorksInfo{data=null}, and a set one prints through WorksDto's own toString.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

public class RspWorksInfo extends BaseResponseBean{
    private WorksDto data;

    public WorksDto getData() {
        return data;
    }

    public void setData(WorksDto data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RspWorksInfo{" +
                "data=" + data +
                '}';
    }
}
