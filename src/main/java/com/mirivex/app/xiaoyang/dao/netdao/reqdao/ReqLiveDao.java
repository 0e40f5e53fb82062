/*
 * Builds request descriptors for live-stream screens, each pairing a target URL with a JSON body,
 * so a network layer can send them later. Most methods fill a request bean, check the URL and
 * serialize the bean with Gson. The reward method instead takes a prebuilt JSON string and
 * caller-given URL.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqStartLiveBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

/**
 * 直播界面相关请求条件
 */

public class ReqLiveDao {

    /**
     * 开启直播时候的接口
     */
    public static ReqParamsBean reqLiveCreateWorks(String sid, String title, String cover) {
        Gson gson = new Gson();
        // TextUtils.isEmpty is true for both null and "", so either sid fails here, before any
        // bean is built.
        if (TextUtils.isEmpty(sid)) throw new RuntimeException("开启直播的时候，sid不能是null");
        ReqStartLiveBean reqStartLiveBean = new ReqStartLiveBean();
        reqStartLiveBean.setSid(sid);
        reqStartLiveBean.setTitle(title);
        reqStartLiveBean.setCover(cover);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl("https://service.example/live/start/");
        if (TextUtils.isEmpty(reqParamsBean.getUrl())) throw new RuntimeException("开启直播的url地址不能是null");
        // Gson by default omits null fields, so a null title or cover is left out of the JSON
        // rather than sent as null.
        reqParamsBean.setJson(gson.toJson(reqStartLiveBean));
        return reqParamsBean;
    }


    /**
     * 直播打赏视频
     */
    public static ReqParamsBean reqRewardLiveVideo(String json, String url){
        Gson gson = new Gson();

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(url);
        // Only the URL is checked; the json string is stored as given, so null or malformed JSON
        // passes through unchanged.
        if (TextUtils.isEmpty(reqParamsBean.getUrl())) throw new RuntimeException("直播打赏的时候url地址不能是null");
        reqParamsBean.setJson(json);
        return reqParamsBean;
    }

    /**
     * 直播界面请求用户当天的礼物列表
     */
    public static ReqParamsBean reqGiftDayList(String sid, int userId, int pageNo){
        Gson gson = new Gson();
        ReqGiftDayListBean reqGiftDayListBean = new ReqGiftDayListBean();
        // Unlike the start request, sid is not checked here, so a null sid is simply absent from
        // the serialized body.
        reqGiftDayListBean.setSid(sid);
        reqGiftDayListBean.setUserId(userId);
        reqGiftDayListBean.setPageNo(pageNo);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LIVE_DAY_GIFT_LIST);
        if (TextUtils.isEmpty(reqParamsBean.getUrl())) throw new RuntimeException("开启直播的url地址不能是null");
        reqParamsBean.setJson(gson.toJson(reqGiftDayListBean));
        return reqParamsBean;
    }

    /**
     * 直播界面请求直播间所有的礼物列表
     */
    public static ReqParamsBean reqGiftAllList(String sid, int userId, int pageNo){
        Gson gson = new Gson();

        // Same shape as the day list, differing only in bean type and URL constant, so both send
        // the same three fields.
        ReqGiftAllListBean reqGiftAllListBean = new ReqGiftAllListBean();
        reqGiftAllListBean.setSid(sid);
        reqGiftAllListBean.setUserId(userId);
        reqGiftAllListBean.setPageNo(pageNo);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LIVE_ALL_GIFT_LIST);
        if (TextUtils.isEmpty(reqParamsBean.getUrl())) throw new RuntimeException("开启直播的url地址不能是null");
        reqParamsBean.setJson(gson.toJson(reqGiftAllListBean));
        return reqParamsBean;
    }


}
