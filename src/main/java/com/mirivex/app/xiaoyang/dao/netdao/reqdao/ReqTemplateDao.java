/*
 * Builds request parameter objects for two template endpoints: fetching template pictures of a
 * given type, and recording a statistic for a template id. Both methods set one integer on a
 * request bean and check that the URL constant is not empty. They then return the URL with the
 * bean's Gson JSON in a ReqParamsBean.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqProductionPictureBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqProductionPictureStatisticsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

/**
 * 模板接口类
 */
public class ReqTemplateDao {
    /**
     * 获取模板图接口
     * @param type 类型
     * @return
     */
    public static ReqParamsBean reqProductionPicture(int type){
        ReqParamsBean paramsBean = new ReqParamsBean();
        ReqProductionPictureBean requestBean = new ReqProductionPictureBean();
        // type is not range-checked; any int is serialized as given.
        requestBean.setType(type);
        paramsBean.setUrl(URLConstants.URL_PRODUCTION_PICTURE_TEMPLATE);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        paramsBean.setJson(new Gson().toJson(requestBean));
        return paramsBean;
    }
    /**
     * 生成模板统计
     * @param templateId
     * @return
     */
    public static ReqParamsBean reqProductionPictureStatistics(int templateId){
        ReqParamsBean paramsBean = new ReqParamsBean();
        ReqProductionPictureStatisticsBean requestBean = new ReqProductionPictureStatisticsBean();
        // templateId is likewise unchecked, so 0 or negative ids are accepted and sent.
        requestBean.setTemplateId(templateId);
        paramsBean.setUrl(URLConstants.URL_PRODUCTION_PICTURE_TEMPLATE_STATISTICS);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        paramsBean.setJson(new Gson().toJson(requestBean));
        return paramsBean;
    }
}
