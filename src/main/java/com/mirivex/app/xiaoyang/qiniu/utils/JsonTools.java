/*
 * Reads the integer body.type from a JSON string, returning 0 when parsing fails or either key is
 * missing.
 */
package com.mirivex.app.xiaoyang.qiniu.utils;

import org.json.JSONObject;

public class JsonTools {
    public static int getType(String json){
        int t=0;
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONObject body=jsonObject.getJSONObject("body");
            t=body.getInt("type");
        } catch (Exception e) {}
        return t;
    }
}
