/*
 * Pulls the resultStatus value out of the raw pay-result text and keeps it as a string.
 */
package com.mirivex.app.xiaoyang.bean.vobean;

import java.io.Serializable;

/**
 * 支付宝 PayTask.pay 返回的结果字符串，形如 resultStatus={9000};memo={...};result={...}
 */
public class AliPayResultBean implements Serializable {

    private String resultStatus;

    public AliPayResultBean(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // For example, the item resultStatus={9000} passes both checks, and substring(14,
            // length - 1) yields 9000. A later matching item would overwrite that value, and with
            // no matching item or a null input the field stays null.
            if (item.startsWith("resultStatus={") && item.endsWith("}")) {
                resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
