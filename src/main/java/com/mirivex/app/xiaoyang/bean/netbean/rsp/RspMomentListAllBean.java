/*
 * Maps one page of profile moments. Rows reuse RspMomentListBean.DataList, and
 * RspMomentListPartBean shares this exact shape.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * 个人主页全部动态（分页）接口返回的 data：总数 count、本页动态 data、是否还有更多 more，
 * 以及取下一页时带上的 startId。
 */
public class RspMomentListAllBean extends BaseResponseBean {
    private int count;
    /**
     * A cursor rather than a page number. The next request passes this value, so it has to come
     * from the most recently loaded page.
     */
    private int startId;
    private boolean more;
    private ArrayList<DataBean> data;

    public int getCount() {
        return count;
    }

    public int getStartId() {
        return startId;
    }

    public boolean isMore() {
        return more;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /** 一条动态，与动态列表 RspMomentListBean 的条目相同。 */
    public static class DataBean extends RspMomentListBean.DataList {
    }
}
