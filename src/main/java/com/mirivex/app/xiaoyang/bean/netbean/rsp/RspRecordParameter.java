/*
 * Wraps one VideoBean that groups recording limits: frame rate, duration bounds, frame size, file
 * size, bitrate and format. Values only pass through setters and getters. Nothing here checks that
 * minSec is below maxSec or that any value is positive.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

import java.io.Serializable;

public class RspRecordParameter extends BaseResponseBean {
    /**
     * Null until setVideo runs, so a chain such as getVideo().getMaxSec() needs a null check
     * first.
     */
    private VideoBean video;

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public static class VideoBean implements Serializable {

        /**
         * No units are stated for any of these ints; each reads 0 when never set.
         */
        private int maxFps;
        /**
         * fileMaxSec and maxSec are two separate limits with their own accessors; neither one is
         * derived from the other.
         */
        private int fileMaxSec;
        private int maxSec;
        private int height;
        private int fileMaxSize;
        private int width;
        private int maxBitrate;
        private String format;
        private int minSec;

        public int getMaxFps() {
            return maxFps;
        }

        public void setMaxFps(int maxFps) {
            this.maxFps = maxFps;
        }

        public int getMaxSec() {
            return maxSec;
        }

        public void setMaxSec(int maxSec) {
            this.maxSec = maxSec;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getFileMaxSize() {
            return fileMaxSize;
        }

        public void setFileMaxSize(int fileMaxSize) {
            this.fileMaxSize = fileMaxSize;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getFileMaxSec() {
            return fileMaxSec;
        }

        public void setFileMaxSec(int fileMaxSec) {
            this.fileMaxSec = fileMaxSec;
        }

        public int getMaxBitrate() {
            return maxBitrate;
        }

        public void setMaxBitrate(int maxBitrate) {
            this.maxBitrate = maxBitrate;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public int getMinSec() {
            return minSec;
        }

        public void setMinSec(int minSec) {
            this.minSec = minSec;
        }
    }
}
