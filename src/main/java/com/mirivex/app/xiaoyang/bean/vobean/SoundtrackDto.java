/*
 * Describes one backing-track work by id, owner, title, cover and tags; every field can be read
 * but not set.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 歌词的配乐作品
 */
public class SoundtrackDto implements Serializable {

    private int worksId;
    private int userId;
    private String title;
    private String cover;
    /**
     * Reuses the tag element type nested in RspMomentListBean rather than a type of its own.
     */
    private List<RspMomentListBean.DataList.TagsListBean> tagList;
    /**
     * Selection flag read by isSel(); it has no setter, so it stays false unless deserialized.
     */
    private boolean isSel;

    public int getWorksId() {
        return worksId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public List<RspMomentListBean.DataList.TagsListBean> getTagList() {
        return tagList;
    }

    public boolean isSel() {
        return isSel;
    }
}
