/*
 * Builds request parameter objects for the message-related server calls without sending anything.
 * Each static method rejects a null or empty sid, and checks page numbers or message ids where it
 * takes them. It then fills a request bean with the arguments and sets a fixed endpoint URL
 * constant on a new ReqParamsBean. Finally it stores the bean serialized to JSON by Gson and
 * returns the pair. No state is shared between calls, so they can be made in any order. Every
 * failure is an unchecked RuntimeException thrown before the params object is returned.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqMessageCollectBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqMessageSetReadBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqMessageSystemMessageBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqMsgNewFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserAlbumCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserMessageClearBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserMessageCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserMessageGetFriendMessageBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserMessageStartBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

/**
 * 消息模块接口集
 */
public class ReqMessageDao {
    /**
     * 获取系统消息列表
     *
     * @param sid    用户sid
     * @param pageNo 页码
     * @return
     */
    public static ReqParamsBean reqMessageSystemMessage(String sid, int pageNo) {
        // The Gson instance is created before validation, so it is built even when the call then
        // throws; it is used only once, at the end, to serialize the request bean.
        Gson gson = new Gson();
        // Pages start at 1: an empty or null sid, or pageNo 0 or below, throws here before any
        // bean or URL is touched.
        if (TextUtils.isEmpty(sid) || pageNo < 1) {
            throw new RuntimeException("获取系统消息列表时参数不正确");
        }

        ReqMessageSystemMessageBean requestBean = new ReqMessageSystemMessageBean();
        requestBean.setSid(sid);
        requestBean.setPageNo(pageNo);

        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_MESSGE_SYSTEM_MESSAGE);
        // Reads the URL back through the getter and throws if the constant is null or empty, so a
        // caller never receives a params object without a target address.
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取系统消息列表时服务器地址不能是null");
        }
        // The JSON body is produced last, after both checks pass; the sid and page number travel
        // in this JSON string, while the URL stays a fixed constant.
        paramsBean.setJson(gson.toJson(requestBean));

        return paramsBean;
    }

    /**
     * 获取未读消息数量
     *
     * @param sid 用户sid
     * @return
     */
    public static ReqParamsBean reqUserMessageStart(String sid) {
        Gson gson = new Gson();
        // Only sid is required here; there is no paging argument to check.
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("获取未读消息数量时参数不正确");
        }

        ReqUserMessageStartBean requestBean = new ReqUserMessageStartBean();
        requestBean.setSid(sid);

        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_USER_MESSAGE_START);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取未读消息数量时服务器地址不能是null");
        }
        paramsBean.setJson(gson.toJson(requestBean));

        return paramsBean;
    }

    /**
     * 清空未读消息
     *
     * @param sid
     * @param type
     * @return
     */
    public static ReqParamsBean reqUserMessageClean(String sid, String type) {
        Gson gson = new Gson();
        // Only sid is validated; type is not checked and goes to the bean's setter as given,
        // including null or empty.
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("获取未读消息数量时参数不正确");
        }

        ReqUserMessageClearBean requestBean = new ReqUserMessageClearBean();
        requestBean.setSid(sid);
        requestBean.setType(type);

        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_USER_MESSAGE_CLEAN);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取未读消息数量时服务器地址不能是null");
        }
        paramsBean.setJson(gson.toJson(requestBean));

        return paramsBean;
    }

    /**
     * 获取好友消息
     *
     * @param sid    用户sid
     * @param pageNo 页码
     * @return
     */
    public static ReqParamsBean reqUserMessageGetFriendMessage(String sid, int pageNo) {
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || pageNo < 1) {
            throw new RuntimeException("获取好友消息时参数不正确");
        }

        ReqUserMessageGetFriendMessageBean requestBean = new ReqUserMessageGetFriendMessageBean();
        requestBean.setSid(sid);
        requestBean.setPageNo(pageNo);

        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_USER_MESSAGE_GETFRIENDMESSAGE);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取好友消息时服务器地址不能是null");
        }
        paramsBean.setJson(gson.toJson(requestBean));

        return paramsBean;
    }

    /**
     * 赞消息列表
     *
     * @param sid
     * @param pageNo
     * @return
     */
    public static ReqParamsBean reqUserMessageCollect(String sid, int pageNo) {
        Gson gson = new Gson();
        // Same rule as the other paged lists: a non-empty sid and a pageNo of at least 1, so
        // pageNo 1 is the first accepted page.
        if (TextUtils.isEmpty(sid) || pageNo < 1) {
            throw new RuntimeException("获取好友消息时参数不正确");
        }

        ReqMessageCollectBean requestBean = new ReqMessageCollectBean();
        requestBean.setSid(sid);
        requestBean.setPageNo(pageNo);

        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_MESSAGE_LIKE_LIST);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取好友消息时服务器地址不能是null");
        }
        paramsBean.setJson(gson.toJson(requestBean));

        return paramsBean;
    }

    /**
     * 评论消息列表
     *
     * @param sid
     * @param pageNo
     * @return
     */
    public static ReqParamsBean reqUserMessageComment(String sid, int pageNo) {
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || pageNo < 1) {
            throw new RuntimeException("获取好友消息时参数不正确");
        }

        ReqUserMessageCommentBean requestBean = new ReqUserMessageCommentBean();
        requestBean.setSid(sid);
        requestBean.setPageNo(pageNo);

        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_MESSAGE_COMMENT_LIST);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取好友消息时服务器地址不能是null");
        }
        paramsBean.setJson(gson.toJson(requestBean));

        return paramsBean;
    }

    /**
     * 专辑评论消息列表
     * @param sid
     * @param pageNo
     * @param folderId
     * @return
     */
    public static ReqParamsBean reqUserAlbumMessageComment(String sid, int pageNo,int folderId) {
        Gson gson = new Gson();
        // Only sid and pageNo are checked; folderId is not validated, so 0 or a negative id passes
        // this guard.
        if (TextUtils.isEmpty(sid) || pageNo < 1) {
            throw new RuntimeException("获取好友消息时参数不正确");
        }

        ReqUserAlbumCommentBean requestBean = new ReqUserAlbumCommentBean();
        requestBean.setSid(sid);
        requestBean.setPageNo(pageNo);
        requestBean.setFolderId(folderId);

        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_ALBUM_FOLDER_LISTCOMMENT);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取好友消息时服务器地址不能是null");
        }
        paramsBean.setJson(gson.toJson(requestBean));

        return paramsBean;
    }

    /**
     * 标记消息为已读
     *
     * @param sid
     * @param messageId
     * @return
     */
    public static ReqParamsBean reqMessageSetRead(String sid, int messageId) {
        Gson gson = new Gson();
        // Message ids must be at least 1; messageId 0 or any negative value throws before the
        // request is built.
        if (TextUtils.isEmpty(sid) || messageId < 1) {
            throw new RuntimeException("参数不正确");
        }

        ReqMessageSetReadBean requestBean = new ReqMessageSetReadBean();
        requestBean.setSid(sid);
        requestBean.setMessageId(messageId);


        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_MESSAGE_SET_READ);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取好友消息时服务器地址不能是null");
        }
        paramsBean.setJson(gson.toJson(requestBean));

        return paramsBean;
    }

    /**
     * 检测朋友圈是否有未读消息
     *
     * @param sid
     * @param time
     * @return
     */
    public static ReqParamsBean reqMessageNewFriend(String sid, long time) {
        Gson gson = new Gson();
        // time is not validated, so any long, including 0, is accepted; only sid must be
        // non-empty.
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("朋友圈检查是否有未读信息的sid不正确");
        }

        ReqMsgNewFriendBean requestBean = new ReqMsgNewFriendBean();
        requestBean.setSid(sid);
        requestBean.setTime(time);

        ReqParamsBean paramsBean = new ReqParamsBean();
        paramsBean.setUrl(URLConstants.URL_MESSAGE_NEW_FRIEND);
        if (TextUtils.isEmpty(paramsBean.getUrl())) {
            throw new RuntimeException("获取好友消息时服务器地址不能是null");
        }
        paramsBean.setJson(gson.toJson(requestBean));

        return paramsBean;
    }

}
