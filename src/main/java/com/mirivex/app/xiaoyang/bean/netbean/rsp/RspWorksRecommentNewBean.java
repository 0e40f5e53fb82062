/*
 * Models the discover-page recommendation list as ImmediateMusic entries. Each entry carries a
 * type code beside a works slot and an album slot. An AlbumEntity gathers an album id, a title, a
 * work count and its own list of works. The entries and the album class are Serializable, so each
 * can be passed along as a whole object.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发现页的推荐列表
 */
public class RspWorksRecommentNewBean extends BaseResponseBean {
    private ArrayList<ImmediateMusic> data;

    public ArrayList<ImmediateMusic> getData() {
        return data;
    }

    public void setData(ArrayList<ImmediateMusic> data) {
        this.data = data;
    }

    /**
     * 推荐列表中的一项：type为1时是作品（works），其余是专辑（album）
     */
    public static class ImmediateMusic implements Serializable {
        private int type;
        /**
         * works and album are public fields. album has no accessor here, so it is read and written
         * through the field directly, while works can also be reached through its getter and
         * setter.
         */
        public WorksDto works;
        public AlbumEntity album;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public WorksDto getWorks() {
            return works;
        }

        public void setWorks(WorksDto works) {
            this.works = works;
        }
    }

    /**
     * 推荐的专辑
     */
    public static class AlbumEntity implements Serializable {
        /**
         * The boxed Integer fields start as null rather than 0, so an absent id or count can be
         * told apart from a real zero.
         */
        private Integer albumId;
        private String albumTitle;
        /**
         * Stored apart from the works list, so nothing in this class keeps it equal to
         * works.size().
         */
        private Integer worksCount;
        private ArrayList<WorksDto> works;

        public Integer getAlbumId() {
            return albumId;
        }

        public void setAlbumId(Integer albumId) {
            this.albumId = albumId;
        }

        public String getAlbumTitle() {
            return albumTitle;
        }

        public void setAlbumTitle(String albumTitle) {
            this.albumTitle = albumTitle;
        }

        public Integer getWorksCount() {
            return worksCount;
        }

        public void setWorksCount(Integer worksCount) {
            this.worksCount = worksCount;
        }

        public ArrayList<WorksDto> getWorks() {
            return works;
        }

        public void setWorks(ArrayList<WorksDto> works) {
            this.works = works;
        }
    }

    /**
     * 推荐的网页
     */
    public static class WebEntity implements Serializable {
    }
}
