/*
 * Maps the list of gifts offered for live tipping. Each entry extends
 * RspBulletScreen6Bean.RewardProductBean, the gift type used in tip messages.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.ArrayList;

/**
 * 直播打赏礼物列表接口的返回：product_list 是可送的礼物。
 */
public class RspRewardTipListBean extends BaseResponseBean {
    private ArrayList<ProductListEntity> product_list;

    public ArrayList<ProductListEntity> getProduct_list() {
        return product_list;
    }

    /** 一种礼物：字段同打赏消息中的礼物，另有是否可连续打赏 continuous、是否新礼物 is_new。 */
    public static class ProductListEntity extends RspBulletScreen6Bean.RewardProductBean {
        private boolean continuous;
        private boolean is_new;

        public boolean isContinuous() {
            return continuous;
        }

        /**
         * Named is_new() to match the field, so it is not a standard isNew getter.
         */
        public boolean is_new() {
            return is_new;
        }
    }
}
