/*
 * Holds three int counts, videoNumber, lyricsNumber and momentCount, with getters and setters.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class MineTemblet implements Serializable {
    /**
     * Each count is a primitive int, so it defaults to 0 and cannot be null. A value that was
     * never set looks the same as a real count of zero.
     */
    private int videoNumber;
    private int lyricsNumber;
    private  int momentCount;
    public int getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(int videoNumber) {
        this.videoNumber = videoNumber;
    }


    public int getLyricsNumber() {
        return lyricsNumber;
    }

    public void setLyricsNumber(int lyricsNumber) {
        this.lyricsNumber = lyricsNumber;
    }

    public int getMomentCount() {
        return momentCount;
    }

    public void setMomentCount(int momentCount) {
        this.momentCount = momentCount;
    }

}
