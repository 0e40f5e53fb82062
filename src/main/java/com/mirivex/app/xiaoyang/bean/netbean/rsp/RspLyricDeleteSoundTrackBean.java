package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 删除歌词配乐接口返回的 data；没有调用方读取其中的字段。
 */
public class RspLyricDeleteSoundTrackBean extends BaseResponseBean {
}
