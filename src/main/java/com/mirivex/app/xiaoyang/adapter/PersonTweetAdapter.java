/*
 * Supplies picture URLs for the nine-grid in a personal feed and leaves the layout to
 * DynamicGridAdapter.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;

import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListAllBean;

import java.util.List;

/**
 * 个人中心动态列表中纸条、微动态的九宫格图片，显示方式与动态列表的九宫格相同
 */
public class PersonTweetAdapter extends DynamicGridAdapter {
    private List<RspMomentListAllBean.DataBean.EntityBean.PicsBean> pics;

    public PersonTweetAdapter(Activity activity, List<RspMomentListAllBean.DataBean.EntityBean.PicsBean> pics) {
        super(activity, pics);
        this.pics = pics;
    }

    @Override
    public String getUrl(int position) {
        // A null list gives a null URL; otherwise position must lie within the list.
        return pics == null ? null : pics.get(position).getUrl();
    }
}
