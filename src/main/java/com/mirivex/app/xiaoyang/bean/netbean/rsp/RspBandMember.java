/*
 * Response bean with no fields of its own; it serves as the outer class for the nested LyricBean,
 * which in turn nests LyricSoundTrack. Both nested classes are Serializable and are read only
 * through getters.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 歌词列表接口返回的 data；LyricBean 是歌词列表中的一首歌词。
 */
public class RspBandMember extends BaseResponseBean {

    /** 一首歌词：标题、内容、评论数、收藏数和已有的配乐。 */
    public static class LyricBean implements Serializable {
        private int lyricsId;
        private String title;
        private String content;
        private int commentCount;
        private int likeCount;
        /**
         * soundtrackCount is a separate field, not computed from soundtrack.size(), so the two
         * values can differ.
         */
        private int soundtrackCount;
        private List<LyricSoundTrack> soundtrack;

        public int getLyricsId() {
            return lyricsId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getSoundtrackCount() {
            return soundtrackCount;
        }

        public List<LyricSoundTrack> getSoundtrack() {
            return soundtrack;
        }

        /** 歌词的一首配乐，列表中只显示封面。 */
        public static class LyricSoundTrack implements Serializable {
            /**
             * Each track carries only a cover String; no other track data is held here.
             */
            private String cover;

            public String getCover() {
                return cover;
            }
        }
    }
}
