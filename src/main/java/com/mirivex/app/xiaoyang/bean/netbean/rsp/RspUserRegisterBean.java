package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseUserInfoBean;

/**
 * 注册的时候返回的数据模型
 */
public class RspUserRegisterBean extends BaseUserInfoBean {

}
