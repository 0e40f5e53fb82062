package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 把相册图片设为头像的响应
 */
public class RspUserPhotoSetAvatarBean extends BaseResponseBean {
}
