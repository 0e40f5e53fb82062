/*
 * Copies resultStatus and result out of the raw Alipay pay map; a null map leaves both null, and
 * judging success is left to whoever reads resultStatus.
 */
package com.mirivex.app.xiaoyang.paybao;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果：resultStatus（9000为成功）和需要验证的 result
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
