/*
 * Gathers the reply about a user's own content: a folder list, a lyrics summary object, a works
 * list, and moment and live totals. Accessors store and return values as given.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumUserOwnListBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserOwnInfoV120Dto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.List;

public class RspUserOwnInfoV120Bean extends BaseResponseBean {
    /**
     * folders, lyrics and works start as null, not empty, until their setters run. The setters
     * keep the caller's objects rather than copies, so guard against null before iterating.
     */
    private List<AlbumUserOwnListBean> folders;
    private UserOwnInfoV120Dto lyrics;
    private List<WorksDto> works;
    private int momentCount;    //表示朋友圈总的个数
    /**
     * liveTotal defaults to 0, so an unset total reads the same as a reported zero.
     */
    private int liveTotal;

    public int getLiveTotal() {
        return liveTotal;
    }

    public void setLiveTotal(int liveTotal) {
        this.liveTotal = liveTotal;
    }

    public List<AlbumUserOwnListBean> getFolders() {
        return folders;
    }

    public void setFolders(List<AlbumUserOwnListBean> folders) {
        this.folders = folders;
    }

    public UserOwnInfoV120Dto getLyrics() {
        return lyrics;
    }

    public void setLyrics(UserOwnInfoV120Dto lyrics) {
        this.lyrics = lyrics;
    }

    public List<WorksDto> getWorks() {
        return works;
    }

    public void setWorks(List<WorksDto> works) {
        this.works = works;
    }

    public int getMomentCount() {
        return momentCount;
    }

    public void setMomentCount(int momentCount) {
        this.momentCount = momentCount;
    }
}
