package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 我的歌词（分页）接口返回的 data，与歌词广场相同：data 和 more。
 */
public class RspLyricMineListBean extends RspLyricsListBean {
}
