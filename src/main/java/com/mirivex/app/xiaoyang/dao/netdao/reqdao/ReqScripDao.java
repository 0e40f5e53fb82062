/*
 * Builds the request descriptors for tweet ("scrip") and album endpoints without sending anything.
 * Each static method checks its arguments, fills a request bean, serializes that bean with Gson
 * and returns a new ReqParamsBean that holds the target URL constant and the JSON body. No state
 * is shared between calls: every call makes its own Gson and beans, so the methods can be called
 * in any order. Bad input throws a RuntimeException before any object is returned.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumAddCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqDeleteScripCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqPaperDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqPaperListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqPaperListBean1;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqScripDynamicCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqScripMineDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqScripMineListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqScripTweetCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqScripTweetCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqScripTweetViewBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqScripTweetViewParentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqTweetAddCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqTweetAddNodeCommBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.SearchBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

import java.util.List;

/**
 * Stateless holder of static factory methods. None of them performs I/O; each result has to be
 * passed to whatever sends ReqParamsBean requests.
 */
public class ReqScripDao {
    /**
     * Plain note creation. sid, title and content must all be non-empty, because TextUtils.isEmpty
     * rejects both null and "". The type is fixed at 1, while the overloads below take the type
     * from the caller. pics and tagIds are not checked and may be null; with default settings Gson
     * leaves null fields out of the JSON.
     */
    public static ReqParamsBean reqScripCreate(String sid, String title,
                                               String content, List<String> pics,
                                               List<Integer> tagIds) {
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(content)) {
            throw new RuntimeException("创建纸条时3个参数都不能是null");
        }
        ReqScripTweetCreatBean bean = new ReqScripTweetCreatBean();
        bean.setTitle(title);
        bean.setContent(content);
        bean.setPics(pics);
        bean.setTagIds(tagIds);
        bean.setSid(sid);
        // The only overload that hard-codes the type. The other two need a non-zero type from the
        // caller.
        bean.setType(1);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_CREATE);
        // The URL comes from a constant, so this check fails only if that constant is empty. It
        // runs before serialization, so a missing endpoint fails before any JSON is built.
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 创建纸条
     */
    public static ReqParamsBean reqScripCreate(String sid, String title,
                                               String content, List<String> pics,
                                               List<Integer> tagIds, int type) {
        // This overload checks only sid and a non-zero type, so content, pics and tagIds can all
        // be absent. For example, sid "abc" with type 2 and null content passes and serializes
        // without a content field.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid)

                || type == 0) {
            throw new RuntimeException("创建动态时3个参数都不能是null");
        }
        ReqScripTweetCreatBean bean = new ReqScripTweetCreatBean();
        bean.setType(type);
        // Content is set only when it is non-null. A null content leaves the bean field untouched,
        // and Gson's default settings then drop it from the body. For a non-null value, "" +
        // content yields the same text.
        if (content != null) {
            bean.setContent("" + content);
        }
        bean.setPics(pics);
        bean.setTagIds(tagIds);
        bean.setSid(sid);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_CREATE);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 创建纸条
     */
    public static ReqParamsBean reqScripCreate(String sid, String title,
                                               String content, String video, int type) {
        // Video variant. A non-empty video string is required alongside sid and a non-zero type.
        // It uses ReqScripDynamicCreatBean, which carries video instead of pics and tag ids, but
        // posts to the same create URL as the other overloads.
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(video) || type == 0) {
            throw new RuntimeException("创建动态时3个参数都不能是null");
        }
        ReqScripDynamicCreatBean bean = new ReqScripDynamicCreatBean();
        if (content != null) {
            bean.setContent("" + content);
        }
        bean.setVideo(video);
        bean.setType(type);
        bean.setSid(sid);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_CREATE);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 获取信纸列表
     */
    public static ReqParamsBean reqScripMineList(String sid, int pageNo, int type) {
        Gson gson = new Gson();
        // Pages start at 1, so pageNo 0 or a negative number throws. The type is forwarded to the
        // bean without any range check.
        if (TextUtils.isEmpty(sid) || pageNo <= 0) {
            throw new RuntimeException("获取纸条列表时2个参数都不能是null");
        }
        ReqScripMineListBean bean = new ReqScripMineListBean();
        bean.setSid(sid);
        bean.setPageNo(pageNo);
        bean.setType(type);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_MINE_LIST);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 信纸详情
     */
    public static ReqParamsBean reqScripTweetView(String tweetId) {
        Gson gson = new Gson();
        // The tweet id arrives as a String here and goes into ReqScripTweetViewBean unchanged.
        // Methods further down take int ids and use other bean types.
        if (TextUtils.isEmpty(tweetId)) {
            throw new RuntimeException("参数都不能是null");
        }
        ReqScripTweetViewBean bean = new ReqScripTweetViewBean();
        bean.setTweetId(tweetId);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_VIEW);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 获取信纸讨论列表
     */
    public static ReqParamsBean reqScripTweetComment(String tweetId, int pageNo) {
        Gson gson = new Gson();
        // Both the tweet id and the page are checked. tweetId "12" with pageNo 0 throws, while
        // pageNo 1 builds a request for the first comment page.
        if (TextUtils.isEmpty(tweetId) || pageNo < 1) {
            throw new RuntimeException("参数都不能是null");
        }
        ReqScripTweetCommentBean bean = new ReqScripTweetCommentBean();
        bean.setTweetId(tweetId);
        bean.setPageNo(pageNo);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_LISTCOMMENT);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 纸条讨论回复
     */
    public static ReqParamsBean reqScripTweetViewParentComment(String commentId, int pageNo) {
        Gson gson = new Gson();
        // Same rules as the tweet comment list, keyed by a parent comment id: the id must be
        // non-empty and pageNo at least 1.
        if (TextUtils.isEmpty(commentId) || pageNo < 1) {
            throw new RuntimeException("参数都不能是null");
        }
        ReqScripTweetViewParentBean bean = new ReqScripTweetViewParentBean();
        bean.setCommentId(commentId);
        bean.setPageNo(pageNo);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_VIEW_PARENT_COMMENT);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * Both branches post to URL_TWEET_LIST but serialize different beans. For example, tweetTagId
     * 3 produces a ReqPaperListBean1 carrying pageNo and tweetTagId 3, while tweetTagId 0 or 5
     * falls through to a ReqPaperListBean that carries only pageNo.
     */
    public static ReqParamsBean reqPaperListComment(int pageNo, int tweetTagId) {
        Gson gson = new Gson();
        if (pageNo < 1) {
            throw new RuntimeException("非法页号PageNo");
        }
        // 标签1~4按标签筛选，其余请求全部列表
        if (tweetTagId >= 1 && tweetTagId <= 4) {
            ReqPaperListBean1 bean = new ReqPaperListBean1();
            bean.setPageNo(pageNo);
            bean.setTweetTagId(tweetTagId);
            ReqParamsBean params = new ReqParamsBean();
            params.setUrl(URLConstants.URL_TWEET_LIST);
            if (TextUtils.isEmpty(params.getUrl())) {
                throw new RuntimeException("请求服务器的url地址不能是null");
            }
            params.setJson(gson.toJson(bean));
            return params;
        }
        // Reached for any tag outside 1..4. The tag is not sent at all, not even as a zero value.
        ReqPaperListBean bean = new ReqPaperListBean();
        bean.setPageNo(pageNo);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_LIST);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * tweetId 0 passes, because only negative ids are rejected. sid must be present. The request
     * body holds just the tweet id and sid in a ReqDeleteCommentBean.
     */
    public static ReqParamsBean reqScriptRemoveTweet(int tweetId, String sid) {
        Gson gson = new Gson();
        if (tweetId < 0) {
            throw new RuntimeException("非法页号tweetId");
        }
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("纸条详情，用户删除纸条前,登录异常");
        }
        ReqDeleteCommentBean bean = new ReqDeleteCommentBean();
        bean.setTweetId(tweetId);
        bean.setSid(sid);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_REMOVE);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * Built exactly like the removal request, with the same checks and the same
     * ReqDeleteCommentBean. Only the URL, URL_TWEET_REPORT, tells the two apart.
     */
    public static ReqParamsBean reqScriptReportTweet(int tweetId, String sid) {
        Gson gson = new Gson();
        if (tweetId < 0) {
            throw new RuntimeException("非法页号tweetId");
        }
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("纸条详情，用户删除纸条前,登录异常");
        }
        ReqDeleteCommentBean bean = new ReqDeleteCommentBean();
        bean.setTweetId(tweetId);
        bean.setSid(sid);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_REPORT);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * Targets the same URL_TWEET_VIEW endpoint as reqScripTweetView, but with an int id plus sid
     * in a ReqPaperDetailBean. sid is not checked, so a null sid is simply left out of the JSON.
     */
    public static ReqParamsBean reqPaperDetailComment(int tweetId, String sid) {
        Gson gson = new Gson();
        if (tweetId < 0) {
            throw new RuntimeException("非法页号tweetId");
        }
        ReqPaperDetailBean bean = new ReqPaperDetailBean();
        bean.setTweetId(tweetId);
        bean.setSid(sid);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_VIEW);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * Only the tweet id is range-checked. sid and content are copied into the bean as given, with
     * no emptiness or length limit here, unlike reqAddNodeComment.
     */
    public static ReqParamsBean reqAddComment(int tweetId, String sid, String content) {
        Gson gson = new Gson();
        if (tweetId < 0) {
            throw new RuntimeException("非法页号tweetId");
        }
        ReqTweetAddCommentBean bean = new ReqTweetAddCommentBean();
        bean.setTweetId(tweetId);
        bean.setSid(sid);
        bean.setContent(content);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_ADDCOMMENT);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * Album counterpart of reqAddComment. The id is a folder id, only negative values throw, and
     * sid and content are forwarded unchecked.
     */
    public static ReqParamsBean reqAddAlbumComment(int folderId, String sid, String content) {
        Gson gson = new Gson();
        if (folderId < 0) {
            throw new RuntimeException("非法页号tweetId");
        }
        ReqAlbumAddCommentBean bean = new ReqAlbumAddCommentBean();
        bean.setFolderId(folderId);
        bean.setSid(sid);
        bean.setContent(content);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_ALBUM_FOLDER_ADD_COMMENT);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 纸条子评论
     */
    public static ReqParamsBean reqAddNodeComment(int commentId, String sid, String content) {
        // Replies to a comment, so it is keyed by commentId. Unlike top-level comments, this
        // method requires sid and limits the content.
        Gson gson = new Gson();
        if (commentId < 0) {
            throw new RuntimeException("纸条子评论非法页号commentId");
        }
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("纸条子评论用户未登录");
        }
        // The limit is measured with String.length(), which counts UTF-16 code units. A 139-unit
        // text is accepted and a 140-unit text throws; a character outside the Basic Multilingual
        // Plane counts as two.
        if (TextUtils.isEmpty(content) || content.length() >= 140) {
            throw new RuntimeException("纸条子评论,评论内容为空或者字数大于等于140");
        }
        ReqTweetAddNodeCommBean bean = new ReqTweetAddNodeCommBean();
        bean.setCommentId(commentId);
        bean.setSid(sid);
        bean.setContent(content);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_ADDNODECOMMENT);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * Same checks and the same ReqTweetAddNodeCommBean as reqAddNodeComment, so tweet and album
     * replies share a body shape. The only difference is the URL_ALBUM_NODES_FOLDER endpoint.
     */
    public static ReqParamsBean reqAddAlbumNodeComment(int commentId, String sid, String content) {
        Gson gson = new Gson();
        if (commentId < 0) {
            throw new RuntimeException("纸条子评论非法页号commentId");
        }
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("纸条子评论用户未登录");
        }
        if (TextUtils.isEmpty(content) || content.length() >= 140) {
            throw new RuntimeException("纸条子评论,评论内容为空或者字数大于等于140");
        }
        ReqTweetAddNodeCommBean bean = new ReqTweetAddNodeCommBean();
        bean.setCommentId(commentId);
        bean.setSid(sid);
        bean.setContent(content);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_ALBUM_NODES_FOLDER);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    public static ReqParamsBean reqScripDeleteComment(String sid, int commentId) {
        Gson gson = new Gson();
        // commentId is checked before sid, so a call that is wrong in both ways reports the id
        // problem.
        if (commentId < 0) {
            throw new RuntimeException("非法页号commentId");
        }
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("用户等于异常");
        }
        ReqDeleteScripCommentBean bean = new ReqDeleteScripCommentBean();
        bean.setCommentId(commentId);
        bean.setSid(sid);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEET_DELETECOMMENT);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 搜索纸条
     */
    public static ReqParamsBean reqSearchPaper(String keyWord, int pageNo) {
        Gson gson = new Gson();
        // Unlike the list methods above, pageNo 0 is accepted; only negative pages throw. keyWord
        // is not checked, so a null keyword is omitted from the JSON.
        if (pageNo < 0) {
            throw new RuntimeException("搜索得到的pageNo有问题");
        }
        SearchBean bean = new SearchBean();
        bean.setKeyWord(keyWord);
        bean.setPageNo(pageNo);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_VERSION_SEARCHTWEET);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 获取纸条的相关信息
     */
    public static ReqParamsBean reqTweetInfo(String tweetId) {
        Gson gson = new Gson();
        // Reuses the ReqScripTweetViewBean body of reqScripTweetView but posts to URL_TWEETINFO,
        // so the two requests have the same JSON and differ only in endpoint.
        if (TextUtils.isEmpty(tweetId)) {
            throw new RuntimeException("非法页号PageNo");
        }
        ReqScripTweetViewBean bean = new ReqScripTweetViewBean();
        bean.setTweetId(tweetId);

        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_TWEETINFO);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 删除我的纸条评论
     */
    public static ReqParamsBean reqScriptDeleteMineComment(int commentId, String sid) {
        Gson gson = new Gson();
        // No argument checks: any commentId, including a negative one, and any sid, including
        // null, is serialized as given. Only the URL check can throw.
        ReqScripMineDeleteCommentBean bean = new ReqScripMineDeleteCommentBean();
        bean.setSid(sid);
        bean.setCommentId(commentId);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_SCRIPT_DELETE_MINE_COMMENT);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    public static ReqParamsBean reqScriptDeleteMineFolderComment(int commentId, String sid) {
        Gson gson = new Gson();
        // Uses the same bean and the same lack of checks as reqScriptDeleteMineComment. Only the
        // URL_ALBUM_DELETE_FOLDER endpoint differs.
        ReqScripMineDeleteCommentBean bean = new ReqScripMineDeleteCommentBean();
        bean.setSid(sid);
        bean.setCommentId(commentId);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_ALBUM_DELETE_FOLDER);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * The like request reuses ReqPaperDetailBean, so its body has the same shape as the detail
     * request: tweetId plus sid. sid is not checked.
     */
    public static ReqParamsBean reqTweetLike(String sid, int tweetId) {
        Gson gson = new Gson();
        if (tweetId < 0) {
            throw new RuntimeException("非法页号tweetId");
        }
        ReqPaperDetailBean bean = new ReqPaperDetailBean();
        bean.setTweetId(tweetId);
        bean.setSid(sid);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_APP_TWEET_LIKE);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * Album like. Built like reqTweetLike, but the folder id goes into ReqAlbumLikeBean and the
     * request posts to URL_ALBUM_FOLDER_LIKE.
     */
    public static ReqParamsBean reqAlbumLike(String sid, int folderId) {
        Gson gson = new Gson();
        if (folderId < 0) {
            throw new RuntimeException("非法页号folderId");
        }
        ReqAlbumLikeBean bean = new ReqAlbumLikeBean();
        bean.setFolderId(folderId);
        bean.setSid(sid);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_ALBUM_FOLDER_LIKE);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * Sends only sid, wrapped in a ReqPaperDetailBean whose tweet id is never set. An empty or
     * null sid throws before any request is built.
     */
    public static ReqParamsBean reqRecordParameter(String sid) {
        Gson gson = new Gson();
        if (TextUtils.isEmpty(sid)) {
            throw new RuntimeException("账号已在其它设备上登录");
        }
        ReqPaperDetailBean bean = new ReqPaperDetailBean();
        bean.setSid(sid);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_RECORD_PARAMETER);
        if (TextUtils.isEmpty(params.getUrl())) {
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }
}
