/*
 * Tags a list entry with an int type and groups two separate static payload shapes: Type1 with one
 * set of track fields, and Type2 with a type string, a view and a list of Type2ITEM. The outer
 * class holds only the type, and nothing links an ImmediateMusic to a Type1 or Type2 object, so
 * callers pair them themselves. The payloads keep ImageView references next to their strings.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import android.widget.ImageView;

import java.util.ArrayList;

public class ImmediateMusic {
    //不同的item类型
    private int type;

    /**
     * The only constructor requires the type, so every instance starts with one; no range is
     * checked, and setType can replace it later.
     */
    public ImmediateMusic(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * All fields are private and start null; each getter returns whatever its setter last stored,
     * with no copying or checks.
     */
    public static class Type1 {
        private String markType;
        private String orignalImage;
        /**
         * These hold view objects, not image data, so callers get back the same ImageView
         * instances they set.
         */
        private ImageView musicIllustrations;
        private ImageView singerAvatar;
        private String playerName;
        private String musicName;
        private String releaseTo;
        private String thumbUp;
        private String comments;
        private String musicTime;

        public String getMarkType() {
            return markType;
        }

        public void setMarkType(String markType) {
            this.markType = markType;
        }

        public String getOrignalImage() {
            return orignalImage;
        }

        public void setOrignalImage(String orignalImage) {
            this.orignalImage = orignalImage;
        }

        public String getMusicTime() {
            return musicTime;
        }

        public void setMusicTime(String musicTime) {
            this.musicTime = musicTime;
        }

        public ImageView getMusicIllustrations() {
            return musicIllustrations;
        }

        public void setMusicIllustrations(ImageView musicIllustrations) {
            this.musicIllustrations = musicIllustrations;
        }

        public ImageView getSingerAvatar() {
            return singerAvatar;
        }

        public void setSingerAvatar(ImageView singerAvatar) {
            this.singerAvatar = singerAvatar;
        }

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getReleaseTo() {
            return releaseTo;
        }

        public void setReleaseTo(String releaseTo) {
            this.releaseTo = releaseTo;
        }

        public String getThumbUp() {
            return thumbUp;
        }

        public void setThumbUp(String thumbUp) {
            this.thumbUp = thumbUp;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        /**
         * markType and the last five text fields are wrapped in single quotes while orignalImage
         * and musicTime are not, so a musicTime of 3:20 prints as musicTime=3:20.
         */
        @Override
        public String toString() {
            return "Type1{" +
                    "markType='" + markType + '\'' +
                    ", orignalImage=" + orignalImage +
                    ", musicTime=" + musicTime +
                    ", musicIllustrations=" + musicIllustrations +
                    ", singerAvatar=" + singerAvatar +
                    ", playerName='" + playerName + '\'' +
                    ", musicName='" + musicName + '\'' +
                    ", releaseTo='" + releaseTo + '\'' +
                    ", thumbUp='" + thumbUp + '\'' +
                    ", comments='" + comments + '\'' +
                    '}';
        }
    }

    /**
     * Unlike Type1, fields are public with no accessors, and list stays null until assigned, so
     * readers must check it before iterating.
     */
    public static class Type2 {
        public String type;
        public ImageView bk;
        public ArrayList<Type2ITEM> list;

        /**
         * bk is left out of this output; list prints through ArrayList's toString, which calls
         * each Type2ITEM's toString, giving list=[Type2ITEM{...}, ...].
         */
        @Override
        public String toString() {
            return "Type2{" +
                    "type='" + type + '\'' +
                    ", list=" + list +
                    '}';
        }

        /**
         * One entry of the Type2 list, with private fields behind plain accessors; pic holds a
         * view, not image data.
         */
        public static class Type2ITEM {
            private String orignal;
            private ImageView pic;
            private String songName;
            private String songerName;

            @Override
            public String toString() {
                return "Type2ITEM{" +
                        "orignal='" + orignal + '\'' +
                        ", pic=" + pic +
                        ", songName='" + songName + '\'' +
                        ", songerName='" + songerName + '\'' +
                        '}';
            }

            public String getOrignal() {
                return orignal;
            }

            public void setOrignal(String orignal) {
                this.orignal = orignal;
            }

            public ImageView getPic() {
                return pic;
            }

            public void setPic(ImageView pic) {
                this.pic = pic;
            }

            public String getSongName() {
                return songName;
            }

            public void setSongName(String songName) {
                this.songName = songName;
            }

            public String getSongerName() {
                return songerName;
            }

            public void setSongerName(String songerName) {
                this.songerName = songerName;
            }
        }
    }
}
