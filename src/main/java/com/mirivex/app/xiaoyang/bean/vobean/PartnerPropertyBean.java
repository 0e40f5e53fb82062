/*
 * Holds one partner's type, user id and name, each exposed only through a getter.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 作品的合作者属性（类型、用户）
 */
public class PartnerPropertyBean implements Serializable {

    private int type;
    private int userId;
    private String name;

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
