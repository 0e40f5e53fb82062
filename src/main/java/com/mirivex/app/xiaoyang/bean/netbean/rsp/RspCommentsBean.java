/*
 * Parses the JSON held inside a gift row's comment string. It extends BaseResponseBean even though
 * it describes part of a record rather than a top-level response.
 */
package com.mirivex.app.xiaoyang.bean.netbean.rsp;

import com.mirivex.app.xiaoyang.base.BaseResponseBean;

/**
 * 送礼消费记录 comment 字段中的礼物说明：对方昵称 nickname、数量单位 unit 和礼物名 product_title。
 */
public class RspCommentsBean extends BaseResponseBean {
    private String nickname;
    private String unit;
    private String product_title;

    public String getNickname() {
        return nickname;
    }

    public String getUnit() {
        return unit;
    }

    public String getProduct_title() {
        return product_title;
    }
}
