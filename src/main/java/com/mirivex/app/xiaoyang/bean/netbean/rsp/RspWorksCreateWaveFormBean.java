/*
 * Carries one string, wave, which is set and returned unchanged; nothing in this class parses or
 * checks its content.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 波形简谱的返回数据
 */
public class RspWorksCreateWaveFormBean extends BaseResponseBean {

    private String wave;

    public String getWave() {
        return wave;
    }

    public void setWave(String wave) {
        this.wave = wave;
    }
}
