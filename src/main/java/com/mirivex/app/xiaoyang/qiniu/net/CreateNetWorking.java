/*
 * Both methods end in HttpUtils.post, which returns a ConnectNetBean. getDataFromNet first turns
 * the parameter list into a JSON object string and wraps it with the URL in a ReqParamsBean, then
 * reduces the outcome to plain text.
 */
package com.mirivex.app.xiaoyang.qiniu.net;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.vobean.ConnectNetBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.apache.http.NameValuePair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播部分的网络请求：参数以json对象发送（与HttpUtils一样gzip压缩），同步返回，需在子线程调用
 */
public class CreateNetWorking {

    /**
     * 把参数作为json对象POST到url
     *
     * @return 服务器返回的内容，失败时为""
     */
    public static String getDataFromNet(String url, List<? extends NameValuePair> params) {
        // LinkedHashMap keeps the parameters in list order in the JSON; a repeated name keeps its
        // later value, and an empty list sends {}.
        Map<String, String> body = new LinkedHashMap<String, String>();
        for (NameValuePair pair : params) {
            body.put(pair.getName(), pair.getValue());
        }
        ReqParamsBean bean = new ReqParamsBean();
        bean.setUrl(url);
        bean.setJson(new Gson().toJson(body));
        ConnectNetBean result = post(bean);
        if (result.isNetOK() && result.getNetData() != null) {
            return result.getNetData();
        }
        return "";
    }

    /**
     * 发送准备好的请求（LoadingUtils.loadingV2使用）
     */
    public static ConnectNetBean post(ReqParamsBean bean) {
        return HttpUtils.post(bean);
    }
}
