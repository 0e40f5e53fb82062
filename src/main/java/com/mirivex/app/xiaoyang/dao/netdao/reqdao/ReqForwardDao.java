/*
 * Builds request descriptors for forwarding a moment and for the comment, like, delete and report
 * requests about it. Each method fills a request bean, stores an endpoint from URLConstants in a
 * new ReqParamsBean, rejects an empty URL, and serializes the bean with a fresh Gson. No method
 * validates its arguments, so the empty-URL check is the only way these builders fail.
 * reqForwarDetails, reqForwarLikeMoment, reqForwarDelete and reqForwarReport all reuse
 * ReqForwardDetailsBean with sid and momentId. Their JSON bodies therefore have one shape and
 * differ only by endpoint.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqForwardAddComment;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqForwardBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqForwardDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqForwardDetailsBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqForwardListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqForwardNodeCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

public class ReqForwardDao {

    /**
     * All six arguments are copied into the bean unchanged. Nothing ties isComment to comment, so
     * isComment false with a non-empty comment still serializes both. A null comment is left out
     * of the JSON under Gson's default settings.
     */
    public static ReqParamsBean reqForward(String sid, int type, int entityId, String comment,
                                           boolean isComment, int pMomentId) {
        Gson gson = new Gson();

        ReqForwardBean reqForwardBean = new ReqForwardBean();
        reqForwardBean.setSid(sid);
        reqForwardBean.setType(type);
        reqForwardBean.setEntityId(entityId);
        reqForwardBean.setComment(comment);
        reqForwardBean.setIsComment(isComment);
        reqForwardBean.setpMomentId(pMomentId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_FORWARD);
        // TextUtils.isEmpty treats null and "" alike. A missing URL constant therefore throws
        // here, before any JSON is built, as in every builder in this class.
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("请求服务器的url地址不能是空");

        reqParamsBean.setJson(gson.toJson(reqForwardBean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqForwarDetails(String sid, int momentId) {
        Gson gson = new Gson();

        ReqForwardDetailsBean reqForwardDetailsBean = new ReqForwardDetailsBean();
        reqForwardDetailsBean.setSid(sid);
        reqForwardDetailsBean.setMomentId(momentId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_FORWARD_DETAILS);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("请求服务器的url地址不能是空");

        reqParamsBean.setJson(gson.toJson(reqForwardDetailsBean));
        return reqParamsBean;
    }

    /**
     * Sends content together with momentId. An empty content string is serialized as "" and not
     * rejected.
     */
    public static ReqParamsBean reqForwarAddMoment(String sid, String content, int momentId) {
        Gson gson = new Gson();

        ReqForwardAddComment reqForwardAddComment = new ReqForwardAddComment();
        reqForwardAddComment.setSid(sid);
        reqForwardAddComment.setContent(content);
        reqForwardAddComment.setMomentId(momentId);


        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_FORWARD_ADD_COMMENT);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("请求服务器的url地址不能是空");

        reqParamsBean.setJson(gson.toJson(reqForwardAddComment));
        return reqParamsBean;
    }

    /**
     * Keyed by commentId rather than momentId, unlike reqForwarAddMoment, so it carries sid,
     * content and commentId.
     */
    public static ReqParamsBean reqForwarNodeMoment(String sid, String content, int commentId) {
        Gson gson = new Gson();

        ReqForwardNodeCommentBean reqForwardStateBean = new ReqForwardNodeCommentBean();
        reqForwardStateBean.setSid(sid);
        reqForwardStateBean.setContent(content);
        reqForwardStateBean.setCommentId(commentId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_FORWARD_ADDNODE_COMMENT);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("请求服务器的url地址不能是空");

        reqParamsBean.setJson(gson.toJson(reqForwardStateBean));
        return reqParamsBean;
    }

    /**
     * Carries only sid and commentId. There is no content field, unlike the two comment builders
     * above it.
     */
    public static ReqParamsBean reqForwarDeleteMoment(String sid, int commentId) {
        Gson gson = new Gson();

        ReqForwardDeleteCommentBean reqForwardStateBean = new ReqForwardDeleteCommentBean();
        reqForwardStateBean.setSid(sid);
        reqForwardStateBean.setCommentId(commentId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_FORWARD_DELETE_COMMENT);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("请求服务器的url地址不能是空");

        reqParamsBean.setJson(gson.toJson(reqForwardStateBean));
        return reqParamsBean;
    }

    /**
     * pageNo is passed through unchecked. A 0 or negative page reaches the JSON, unlike
     * reqChatGroupMember in ReqChatDao, which rejects values below 1.
     */
    public static ReqParamsBean reqForwarListMoment(String sid, int pageNo, int momentId) {
        Gson gson = new Gson();

        ReqForwardListCommentBean reqForwardListCommentBean = new ReqForwardListCommentBean();
        reqForwardListCommentBean.setSid(sid);
        reqForwardListCommentBean.setPageNo(pageNo);
        reqForwardListCommentBean.setMomentId(momentId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_FORWARD_LIST_COMMENT);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("请求服务器的url地址不能是空");

        reqParamsBean.setJson(gson.toJson(reqForwardListCommentBean));
        return reqParamsBean;
    }

    /**
     * Reuses ReqForwardDetailsBean, so the body matches reqForwarDetails exactly. Only
     * URL_FORWARD_LIKE_COMMENT sets it apart.
     */
    public static ReqParamsBean reqForwarLikeMoment(String sid, int momentId) {
        Gson gson = new Gson();

        ReqForwardDetailsBean reqForwardLikeCommentBean = new ReqForwardDetailsBean();
        reqForwardLikeCommentBean.setSid(sid);
        reqForwardLikeCommentBean.setMomentId(momentId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_FORWARD_LIKE_COMMENT);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("请求服务器的url地址不能是空");

        reqParamsBean.setJson(gson.toJson(reqForwardLikeCommentBean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqForwarDelete(String sid, int momentId) {
        Gson gson = new Gson();

        ReqForwardDetailsBean reqForwardDetailsBean = new ReqForwardDetailsBean();
        reqForwardDetailsBean.setSid(sid);
        reqForwardDetailsBean.setMomentId(momentId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_FORWARD_DELETE);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("请求服务器的url地址不能是空");

        reqParamsBean.setJson(gson.toJson(reqForwardDetailsBean));
        return reqParamsBean;
    }

    /**
     * Same body as reqForwarDelete. The request is sent to URL_FORWARD_ARREST instead.
     */
    public static ReqParamsBean reqForwarReport(String sid, int momentId) {
        Gson gson = new Gson();

        ReqForwardDetailsBean reqForwardDetailsBean = new ReqForwardDetailsBean();
        reqForwardDetailsBean.setSid(sid);
        reqForwardDetailsBean.setMomentId(momentId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_FORWARD_ARREST);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("请求服务器的url地址不能是空");

        reqParamsBean.setJson(gson.toJson(reqForwardDetailsBean));
        return reqParamsBean;
    }

}
