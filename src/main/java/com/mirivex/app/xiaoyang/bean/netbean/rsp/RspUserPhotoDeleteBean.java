package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 删除相册图片的响应
 */
public class RspUserPhotoDeleteBean extends BaseResponseBean {
}
