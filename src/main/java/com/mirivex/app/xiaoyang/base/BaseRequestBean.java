package com.mirivex.app.xiaoyang.base;

import java.io.Serializable;

/**
 * Android向服务器请求 请求数据封装基类
 */
public class BaseRequestBean implements Serializable {

}
