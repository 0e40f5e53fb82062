/*
 * Splits the raw Alipay auth response into its status and the two codes carried in its result
 * string. Each '&' piece is split at its first '=', so a value may itself contain '='. Pieces
 * without '=' and keys other than result_code and auth_code are skipped, and a repeated key keeps
 * its last value. A null map or a missing result leaves the fields that were not reached null.
 */
package com.mirivex.app.xiaoyang.paybao;

import java.util.Map;

/**
 * 支付宝 AuthTask.authV2 返回的结果：resultStatus，以及 result 中以&分隔的 result_code 和 auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 为true时去掉值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String value = pair.substring(index + 1);
            // With removeBrackets, "200" becomes 200; a single quote character stays because the
            // length must be at least 2.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, index);
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
