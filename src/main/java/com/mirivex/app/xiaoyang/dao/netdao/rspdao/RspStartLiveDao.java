/*
 * Turns raw JSON responses for live-room creation and for the daily and full gift lists into
 * RspParamsBean results. Each static method reads "code" and "errmsg" with org.json and maps the
 * JSON text of "data" with Gson into its own bean type. These methods reject only null input and
 * have no substring check for "code". Any other string, even an empty or non-JSON one, therefore
 * produces a bean rather than null.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStartLiveBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RspStartLiveDao {
    /** 创建直播间 */
    public static RspParamsBean rspLiveCreateWorks(String jsonData){
        // Only null is rejected. An empty string reaches the JSONObject constructor, which throws,
        // and an empty bean with no code, errmsg or data is returned.
        if(jsonData==null){
            return null;
        }

        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            // A JSON null or a missing code leaves code unset, and a non-numeric value throws,
            // which skips errmsg and data.
            if(!json.isNull("code")){
                rspParamsBean.setCode(json.getInt("code"));
            }
            if(!json.isNull("errmsg")){
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if(!json.isNull("data")){
                // getString returns the nested object's JSON text, which Gson maps into
                // RspStartLiveBean.
                String data = json.getString("data");
                RspStartLiveBean rspStartLiveBean = new Gson().fromJson(data,
                        new TypeToken<RspStartLiveBean>(){}.getType());

                rspParamsBean.setData(rspStartLiveBean);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 每日礼物列表返回信息
     */
    public static RspParamsBean rspGiftDayList(String jsonData){
        // Shares the null-only guard, so malformed text yields an empty bean instead of null.
        if(jsonData==null){
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if(!json.isNull("code")){
                rspParamsBean.setCode(json.getInt("code"));
            }
            if(!json.isNull("errmsg")){
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if(!json.isNull("data")){
                String data = json.getString("data");
                Gson gson = new Gson();
                // The data text is logged at error level under the tag TAG, prefixed by a fixed
                // label, and only when data is present.
                Log.e("TAG","响应:" + data);
                RspGiftDayListBean rspGiftDayListBean = gson.fromJson(data, new TypeToken<RspGiftDayListBean>() {}.getType());

                rspParamsBean.setData(rspGiftDayListBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 获取礼物列表返回信息
     */
    public static RspParamsBean rspGiftAllList (String jsonData){
        // Same steps as rspGiftDayList, but the target is RspGiftAllListBean.
        if(jsonData==null){
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if(!json.isNull("code")){
                rspParamsBean.setCode(json.getInt("code"));
            }
            if(!json.isNull("errmsg")){
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if(!json.isNull("data")){
                String data = json.getString("data");
                Gson gson = new Gson();
                Log.e("TAG","响应:" + data);
                RspGiftAllListBean rspGiftAllListBean = gson.fromJson(data, new TypeToken<RspGiftAllListBean>() {}.getType());

                rspParamsBean.setData(rspGiftAllListBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

}
