package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's account authorization (a sign-in service, not rebuilt): it authorizes the
 * Alipay account that the stand-in device holds and answers with that account's auth code, as
 * Alipay does (resultStatus 9000, result_code 200). A test may set another code with
 * {@link #setDeviceAuthCode}.
 */
public class AuthTask {

    private static String deviceAuthCode = "device-auth-code";

    public static void setDeviceAuthCode(String authCode) {
        deviceAuthCode = authCode;
    }

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=" + deviceAuthCode);
        return result;
    }
}
