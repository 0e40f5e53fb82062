package com.mirivex.app.xiaoyang.bean.netbean.rsp;

/**
 * 歌词的配乐列表接口返回的 data，与可选配乐作品相同：data 和 more。
 */
public class RspLyricListSoundTrackBean extends RspLyricSoundTrackWorksBean {
}
