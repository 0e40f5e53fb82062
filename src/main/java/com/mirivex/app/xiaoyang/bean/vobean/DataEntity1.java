/*
 * Pairs an int type with a WorksEntity through public fields; toString prints both and shows works
 * through its own toString.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class DataEntity1 implements Serializable
{
    public int type;
    public WorksEntity works;

    @Override
    public String toString() {
        return "DataEntity1{" +
                "type=" + type +
                ", works=" + works +
                '}';
    }
}
