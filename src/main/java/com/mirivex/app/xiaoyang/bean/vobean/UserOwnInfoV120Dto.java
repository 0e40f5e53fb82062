/*
 * Holds a list of LyricsDto items together with a separate lyricsCount.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户个人信息（vobean）
 *
 */
public class UserOwnInfoV120Dto implements Serializable {

    /**
     * 歌词列表
     */
    private List<LyricsDto> lyricsList;

    public List<LyricsDto> getLyricsList() {
        return lyricsList;
    }

    public void setLyricsList(List<LyricsDto> lyricsList) {
        this.lyricsList = lyricsList;
    }

    /**
     * 歌词数量
     */
    private int lyricsCount;

    /**
     * lyricsCount is stored separately rather than taken from lyricsList.size(), so the two can
     * differ. For example, it can hold a count of 50 while only 10 items are loaded in the list.
     */
    public int getLyricsCount() {
        return lyricsCount;
    }

    public void setLyricsCount(int lyricsCount) {
        this.lyricsCount = lyricsCount;
    }
}
