/*
 * Holds real-name verification fields as strings: name, id number, id picture, address and custom
 * tag. Only getters are declared, so all of them are read-only here.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 实名认证信息
 */
public class RealnameInfoBean implements Serializable {

    private String realName;
    private String idNo;
    private String idPic;
    private String address;
    private String customTag;

    public String getRealName() {
        return realName;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdPic() {
        return idPic;
    }

    public String getAddress() {
        return address;
    }

    public String getCustomTag() {
        return customTag;
    }
}
