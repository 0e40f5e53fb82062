/*
 * Groups three independent banner lists, discovery, shop and live, each with its own element type.
 * Setters keep the caller's list reference and getters return it uncopied, so edits made through
 * either side are shared.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerLiveBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerShopBean;

import java.util.ArrayList;

public class RspOtherBannerListBean extends BaseResponseBean {
    /**
     * Each list is null until it is set, which callers must tell apart from an empty list.
     */
    private ArrayList<BannerDiscoveryBean> discovery;
    private ArrayList<BannerShopBean> shop;
    private ArrayList<BannerLiveBean> live;

    public ArrayList<BannerDiscoveryBean> getDiscovery() {
        return discovery;
    }

    public void setDiscovery(ArrayList<BannerDiscoveryBean> discovery) {
        this.discovery = discovery;
    }

    public ArrayList<BannerShopBean> getShop() {
        return shop;
    }

    public void setShop(ArrayList<BannerShopBean> shop) {
        this.shop = shop;
    }

    public ArrayList<BannerLiveBean> getLive() {
        return live;
    }

    public void setLive(ArrayList<BannerLiveBean> live) {
        this.live = live;
    }
}
