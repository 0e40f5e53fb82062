/*
 * Holds a sale period as start and end date strings; there are no setters, so only deserialization
 * fills them.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 使用权售出记录（起止日期）
 */
public class SoldRecordBean implements Serializable {

    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
