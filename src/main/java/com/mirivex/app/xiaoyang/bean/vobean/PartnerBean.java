/*
 * Holds a partner type and the user ids under it. Only setters are declared, so the object is
 * filled field by field.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;
import java.util.List;

/**
 * 作品合作者：类型（PartnerTypeEnum的值）和用户id
 */
public class PartnerBean implements Serializable {

    private int type;
    private List<Integer> userIds;

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }
}
