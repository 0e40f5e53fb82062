package com.mirivex.app.xiaoyang.base;

import java.io.Serializable;

/**
 * Andrid从服务器通信 返回数据 返回数据封装基类
 */
public class BaseResponseBean implements Serializable {

}
