/*
 * Builds request parameter objects for the banner, version, album detail, error-report and
 * share-callback server calls. Each method fills a request bean from its arguments and, in some
 * methods, fixed values. It then checks that the endpoint URL constant is not empty and serializes
 * the bean with a new Gson instance. The URL and JSON are returned together in a ReqParamsBean for
 * a caller to send. None of these methods validates its arguments, so the empty-URL check is the
 * only path that throws. Calls share no state.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqOtherBannerFindLaunchBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqOtherBannerListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqOtherErrorReportBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqShareCallBackBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqVersionNewestBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

/**
 * 其他接口
 */
public class ReqOtherDao {

    /**
     * banner列表
     *
     * @return
     */
    public static ReqParamsBean reqBannerList() {
        // The banner request bean is serialized with nothing set by this method, so the JSON
        // carries only what the bean holds after construction.
        ReqOtherBannerListBean requestBean = new ReqOtherBannerListBean();
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_OTHER_BANNER_LIST);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        paramsBean.setJson(new Gson().toJson(requestBean));
        return paramsBean;
    }

    /**
     * 启动banner
     *
     * @return
     */
    public static ReqParamsBean reqBannerFindLaunch() {
        ReqOtherBannerFindLaunchBean requestBean = new ReqOtherBannerFindLaunchBean();
        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_OTHER_BANNER_LAUNCH);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        paramsBean.setJson(new Gson().toJson(requestBean));
        return paramsBean;
    }

    /**
     * 获取最新版本
     *
     * @param channelCode
     * @return
     */
    public static ReqParamsBean reqVersionNewest(String channelCode) {
        ReqParamsBean paramsBean = new ReqParamsBean();

        ReqVersionNewestBean requestBean = new ReqVersionNewestBean();
        // channelCode is passed through unchecked, so null or empty reaches the bean.
        requestBean.setChannelCode(channelCode);

        paramsBean.setUrl(URLConstants.URL_VERSION_NEWEST);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        paramsBean.setJson(new Gson().toJson(requestBean));
        return paramsBean;
    }

    /**
     * 获取专辑详情
     *
     * @param sid
     * @param folderId
     * @return
     */
    public static ReqParamsBean reqAlbumDetail(String sid, int folderId) {
        ReqParamsBean paramsBean = new ReqParamsBean();
        ReqAlbumDetailBean requestBean = new ReqAlbumDetailBean();
        requestBean.setSid(sid);
        requestBean.setFolderId(folderId);
        paramsBean.setUrl(URLConstants.URL_ALBUM_DETAIL);
        // Unlike the message requests, sid and folderId are not checked here; only an empty URL
        // constant makes this throw.
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        paramsBean.setJson(new Gson().toJson(requestBean));
        return paramsBean;
    }


    /**
     * 客户端错误上报接口
     */
    public static ReqParamsBean reqErrorReport(
            String clientVersion, String deviceImei, String errDesc,
            String osVersion, String phoneModels, long unixtime
    ) {
        ReqParamsBean paramsBean = new ReqParamsBean();
        ReqOtherErrorReportBean errorReportBean = new ReqOtherErrorReportBean();
        errorReportBean.setClientVersion(clientVersion);
        errorReportBean.setDeviceIMEI(deviceImei);
        errorReportBean.setErrDesc(errDesc);
        // Fields this method does not receive get fixed values: httpCode 0, and empty strings for
        // innerCode, invokeApi and pageFlag.
        errorReportBean.setHttpCode(0);
        errorReportBean.setInnerCode("");
        errorReportBean.setInvokeApi("");
        // The OS version is prefixed with the literal "android" without a separator, so an
        // osVersion of "10" is sent as "android10".
        errorReportBean.setOsVersion("android" + osVersion);
        errorReportBean.setPageFlag("");
        errorReportBean.setPhoneModels(phoneModels);
        // The platform code is fixed at 2 for every report built here, whatever the arguments.
        errorReportBean.setPlatform(2);
        errorReportBean.setUnixtime(unixtime);

        paramsBean.setUrl(URLConstants.URL_OTHER_ERROR_REPORT);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        paramsBean.setJson(new Gson().toJson(errorReportBean));
        return paramsBean;
    }

    /**
     * 分享回调接口
     * @param sid
     * @param itemType
     * @param platformId
     * @param targetId
     * @return
     */
    public static ReqParamsBean reqShareCallBack(String sid,int itemType,int platformId,int targetId) {
        ReqParamsBean paramsBean = new ReqParamsBean();
        ReqShareCallBackBean requestBean = new ReqShareCallBackBean();
        requestBean.setSid(sid);
        requestBean.setItemType(itemType);
        requestBean.setPlatformId(platformId);
        // osType is always 2, independent of the arguments.
        requestBean.setOsType(2);
        // itemType decides which single id field receives targetId: 1 works, 2 user, 3 live, 4
        // lyrics, 5 tweet, 6 moment. For example, itemType 3 with targetId 42 sets only liveId to
        // 42. Any other itemType sets none of them, yet itemType itself is still sent.
        switch (itemType){
            case 1:
                requestBean.setWorksId(targetId);
                break;
            case 2:
                requestBean.setUserId(targetId);
                break;
            case 3:
                requestBean.setLiveId(targetId);
                break;
            case 4:
                requestBean.setLyricsId(targetId);
                break;
            case 5:
                requestBean.setTweetId(targetId);
                break;
            case 6:
                requestBean.setMomentId(targetId);
                break;
        }
        paramsBean.setUrl(URLConstants.URL_SHARE_CALLBACK);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        // The JSON is taken after the switch, so it reflects whichever id field the switch set.
        paramsBean.setJson(new Gson().toJson(requestBean));
        return paramsBean;
    }
}
