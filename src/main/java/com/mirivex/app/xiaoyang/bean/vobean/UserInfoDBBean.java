package com.mirivex.app.xiaoyang.bean.vobean;

/**
 * 第三方登录返回的用户信息，字段与UserInfoBean相同
 */
public class UserInfoDBBean extends UserInfoBean {
}
