/*
 * Builds the request for a work's audio marks. It rejects an empty worksId, wraps the ID in a
 * ReqAudioMarkBean, and returns a ReqParamsBean that pairs the bean's Gson JSON with the
 * audio-marks URL.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAudioMarkBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

/**
 *  获取作品音频标记的请求参数
 */
public class ReqAudioMarkDao {

    public static ReqParamsBean reqAudioMark(String worksId) {

        Gson gson = new Gson();

        // worksId arrives as a String, so null and "" both throw here before any bean is made.
        if(TextUtils.isEmpty(worksId)){
            throw  new RuntimeException("获取音频播放地址时，参数不能是null");
        }


        ReqAudioMarkBean reqAudioMark = new ReqAudioMarkBean();
        reqAudioMark.setWorksId(worksId);

        ReqParamsBean rp = new ReqParamsBean();
        rp.setUrl(URLConstants.URL_AUDIO_MARKS);
        if (TextUtils.isEmpty(rp.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }

        rp.setJson(gson.toJson(reqAudioMark));

        return rp;
    }
}
