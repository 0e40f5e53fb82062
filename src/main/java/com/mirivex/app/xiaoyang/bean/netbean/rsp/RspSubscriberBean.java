package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 用户关注的人（分页），与RspUserILikeBean同为/app/user/ilike的响应
 */
public class RspSubscriberBean extends RspUserILikeBean {
}
