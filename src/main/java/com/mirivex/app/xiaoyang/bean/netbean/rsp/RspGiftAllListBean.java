/*
 * Holds one page of the all-time gift ranking. Its rows reuse RspGiftDayListBean.UserBean through
 * the empty UsersBean subclass.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.util.List;

/**
 * 主播总打赏榜（分页）接口返回的 data：金票总数 points、本页打赏用户 users、是否还有更多 more。
 */
public class RspGiftAllListBean extends BaseResponseBean {
    private int points;
    private boolean more;
    /**
     * The key is users here but user in the daily ranking, so the two beans cannot share one list
     * field.
     */
    private List<UsersBean> users;

    public int getPoints() {
        return points;
    }

    public boolean isMore() {
        return more;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    /** 榜上一名用户，与今日榜的相同。 */
    public static class UsersBean extends RspGiftDayListBean.UserBean {
    }
}
