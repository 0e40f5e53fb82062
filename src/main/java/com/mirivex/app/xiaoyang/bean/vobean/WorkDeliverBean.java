package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 交付作品
 *
 */
public class WorkDeliverBean implements Serializable {

    // 作品id
    private String worksId;

    /**
     * 版权
     */
    private String copyRight;

    /**
     * Both fields are null until set, and worksId is a String here rather than a number.
     */
    public String getCopyRight() {
        return copyRight;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

}
