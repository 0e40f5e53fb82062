/*
 * Holds the lyrics text, a waveform URL, a works URL and the works id directly on the response
 * object, not inside a data wrapper. toString renders all four values for logging.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

public class RspAudioPlayURLData extends BaseResponseBean {

    private String lyrics;
    private String waveUrl;
    private String worksUrl;
    /**
     * A primitive int, 0 if never set. Unlike the String works id in ReqWorksGetPlayUrlBean, this
     * one is numeric.
     */
    private int worksId;

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setWaveUrl(String waveUrl) {
        this.waveUrl = waveUrl;
    }

    public void setWorksUrl(String worksUrl) {
        this.worksUrl = worksUrl;
    }



    public String getLyrics() {
        return lyrics;
    }

    public String getWaveUrl() {
        return waveUrl;
    }

    public String getWorksUrl() {
        return worksUrl;
    }

    public int getWorksId() {
        return worksId;
    }

    public void setWorksId(int worksId) {
        this.worksId = worksId;
    }

    /**
     * Strings are quoted and may print as 'null'. For example, worksId 3 with only worksUrl "u"
     * set gives RspAudioPlayURLData{lyrics='null', waveUrl='null', worksUrl='u', worksId=3}.
     */
    @Override
    public String toString() {
        return "RspAudioPlayURLData{" +
                "lyrics='" + lyrics + '\'' +
                ", waveUrl='" + waveUrl + '\'' +
                ", worksUrl='" + worksUrl + '\'' +
                ", worksId=" + worksId +
                '}';
    }
}
