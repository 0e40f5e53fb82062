/*
 * Turns raw JSON responses for the work template endpoints into RspParamsBean results. Both static
 * methods read "code" and "errmsg" with org.json. When a non-null "data" is present, they map the
 * entire response text, not just "data", with Gson into the template bean. Only null input is
 * rejected, so non-JSON text yields an empty bean.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductionPictureStatisticsBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RsqProductionPictureBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *流程模板
 */

public class RspTemplateDao {
    /**
     * 作品模板接口
     */
    public static RspParamsBean rsqProductionPicture(String jsonData) {
        // There is no substring check for "code" here, so an empty or malformed string returns an
        // empty bean instead of null.
        if (jsonData == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                // The data text only gates the mapping and is then discarded.
                json.getString("data");
                // 整个响应体解析为结果对象
                RsqProductionPictureBean rsqProductionPictureBean = new Gson().fromJson(jsonData,
                        new TypeToken<RsqProductionPictureBean>() {
                        }.getType());
                rspParamsBean.setData(rsqProductionPictureBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }


    /**
     * 获取作品模板页接口
     */
    public static RspParamsBean rsqProductionPictureStatistics(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            // A response without data yields a bean with only code and errmsg, even though the
            // whole body would otherwise be mapped.
            if (!json.isNull("data")) {
                String data = json.getString("data");
                // Data is written to the error log under a fixed tag, but Gson below is given the
                // full response.
                LogUtils.error("作品模板2","" + data);
                // RspProductionPictureStatisticsBean therefore sees the top-level keys, with data
                // as a nested field.
                RspProductionPictureStatisticsBean rspProductionPictureStatisticsBean = new Gson().fromJson(jsonData,
                        new TypeToken<RspProductionPictureStatisticsBean>() {
                        }.getType());
                rspParamsBean.setData(rspProductionPictureStatisticsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }
}
