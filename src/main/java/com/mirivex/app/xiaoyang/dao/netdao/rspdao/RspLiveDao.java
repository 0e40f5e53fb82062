/*
 * Parses JSON response text from two calls into a RspParamsBean, with RspAlbumCreateBean or
 * RspNetOkBean as the data type. Null input gives null. Otherwise code and errmsg are copied when
 * present and the data value is handed to Gson, while invalid JSON yields a bean holding only the
 * fields read before the failure.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspNetOkBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  视频直播
 */
public class RspLiveDao {
    /**
     * 直播 创建作品
     */
    public static RspParamsBean rspLiveCreateWorks(String result) {
        // There is no substring check as in the forward parsers, so any non-null text, even
        // timeout, produces a bean, which is empty when org.json cannot parse it.
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if(!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if(!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if(!jobj.isNull("data")) {
                String json = jobj.getString("data");
                RspAlbumCreateBean list = new Gson().fromJson(json,
                        new TypeToken<RspAlbumCreateBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 打赏
     */
    public static RspParamsBean rspRewardLiveVideo(String result) {
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if(!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if(!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if(!jobj.isNull("data")) {
                String json = jobj.getString("data");
                // With data null or absent this step is skipped, leaving only code and errmsg in
                // the returned bean.
                RspNetOkBean list = new Gson().fromJson(json,
                        new TypeToken<RspNetOkBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
