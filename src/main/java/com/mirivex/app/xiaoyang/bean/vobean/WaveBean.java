/*
 * One waveform point with a float value, an int type and an int position.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 波形图上的一个点：高度比例、类型（选中状态）和位置
 */
public class WaveBean implements Serializable {

    private float value;
    private int type;
    /**
     * position has a setter but no getter, so code can write it but not read it.
     */
    private int position;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
