/*
 * Holds a work id and a flag, both stored as strings, with getters and setters.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

public class ShopCarBean implements Serializable {
    /**
     * Both fields default to null, and worksid is a String rather than a number.
     */
    private String worksid;

    public String getWorksid() {
        return worksid;
    }

    public void setWorksid(String worksid) {
        this.worksid = worksid;
    }

    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
