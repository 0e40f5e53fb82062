/*
 * Holds a sid and an audio key string for a waveform-creation request. Both are passed through
 * unchanged.
 */
package com.mirivex.app.xiaoyang.bean.netbean.req;

import com.mirivex.app.xiaoyang.base.BaseRequestBean;

public class ReqWorksCreateWaveFormBean extends BaseRequestBean {
    private String sid;
    /**
     * Kept as an opaque string. Its format is not checked here.
     */
    private String audioKey;

    public String getAudioKey() {
        return audioKey;
    }

    public void setAudioKey(String audioKey) {
        this.audioKey = audioKey;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
