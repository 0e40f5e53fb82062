/*
 * One static product list shared across the process; it starts empty, not null.
 */
package com.mirivex.app.xiaoyang.constants;

import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBalanceBean;

import java.util.ArrayList;

/**
 * 直播界面可以充值商品列表
 */
public class LiveBuyGoldState {
    public static ArrayList<RspProductBalanceBean.ProductListEntity> mProdcutList=new ArrayList<>();
}
