/*
 * Extends BaseResponseBean to carry the details of one deal: a store item (WorkStoreBean), a store
 * order pay response (RspStoreOrderPayBean) and the work's details (WorksDto). The three fields
 * are independent, and each stays null until its own setter is called. The constant name holds the
 * class's simple name.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderPayBean;

public class DealDetailBean extends BaseResponseBean{

    public static final String name = "DealDetailBean";

    //实体
    private WorkStoreBean workStoreBean;
    public WorkStoreBean getWorkStoreBean() {
        return workStoreBean;
    }
    public void setWorkStoreBean(WorkStoreBean workStoreBean) {
        this.workStoreBean = workStoreBean;
    }

    //实体
    private RspStoreOrderPayBean rspStoreOrderPayBean;

    public RspStoreOrderPayBean getRspStoreOrderPayBean() {
        return rspStoreOrderPayBean;
    }

    public void setRspStoreOrderPayBean(RspStoreOrderPayBean rspStoreOrderPayBean) {
        this.rspStoreOrderPayBean = rspStoreOrderPayBean;
    }

    //作品详情
    private WorksDto worksDto;

    public WorksDto getWorksDto() {
        return worksDto;
    }

    public void setWorksDto(WorksDto worksDto) {
        this.worksDto = worksDto;
    }
}
