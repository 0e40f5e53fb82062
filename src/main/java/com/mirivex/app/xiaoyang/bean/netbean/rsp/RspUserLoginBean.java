/*
 * Gives the login reply a type of its own, and it adds nothing to BaseUserInfoBean.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseUserInfoBean;

public class RspUserLoginBean extends BaseUserInfoBean {
}
