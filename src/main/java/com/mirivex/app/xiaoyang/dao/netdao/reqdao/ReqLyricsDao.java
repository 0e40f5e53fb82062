/*
 * Builds request descriptors for the lyrics, soundtrack, comment, like and report endpoints; none
 * of the methods performs any network work. Each static method checks its arguments, fills a
 * request bean, pairs a URL constant from URLConstants with the bean's Gson JSON, and returns the
 * pair as a ReqParamsBean. Every method follows the same order: argument checks, bean fill, URL
 * assignment, URL emptiness check, then serialization. So a bad argument or an empty URL constant
 * throws a RuntimeException before any JSON is made. This class keeps no state between calls,
 * since each call builds its own Gson instance and beans; the caller sends the returned URL and
 * JSON itself.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricAddCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricAddNoteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricAddSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricDeleteBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricDeleteSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricLikeListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricLikeSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricListSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricMineListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricReportBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricSaveBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricSoundTrackWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricUpdateSaveBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricUpdateSendBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqLyricsListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;

import java.util.List;

/**
 * 获取服务数据dao
 * 填写服务器参数
 * 返回ReqParamsBean
 * 地址url和jsonBody
 */
public class ReqLyricsDao {

    /**
     * Builds a request for one page of the public lyrics feed. Here pageNo must be 1 or more,
     * while the per-user overload further down also accepts page 0.
     */
    public static ReqParamsBean reqLyricsList(String sid, int pageNo) {
        Gson gson = new Gson();
        // The page check runs before any bean exists: pageNo 0 or -3 throws, while pageNo 1 goes
        // on to build the request.
        if(pageNo <=0){
            throw new RuntimeException("pageNo参数都不能是null");
        }
        ReqLyricsListBean bean = new ReqLyricsListBean();
        // The sid argument is dropped when UserInfoDao reports no login, so a guest gets the same
        // request whatever sid is passed in. If the bean's sid then stays null, Gson's default
        // settings leave that key out of the JSON entirely.
        if(UserInfoDao.isLogin()){
            //登录了才传sid
            bean.setSid(sid);
        }
        bean.setPageNo(pageNo);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRICS_LIST);
        // The URL is taken from a constant and then checked, so an empty or null constant fails
        // here, before serialization. Every method below repeats this same guard in the same
        // position.
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        // The JSON is produced immediately as a string, so the returned object holds only the URL
        // and this text, not the bean.
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     *
     * @param sid
     * @param title 歌词标题
     * @param content 歌词内容
     * @return
     */
    public static ReqParamsBean reqLyricsCreate(String sid,String title,String content,String coverImgAddr){
        // Publishes a new lyric. sid, title and content must all be non-empty, while coverImgAddr
        // is passed through unchecked and may be null or empty.
        Gson gson = new Gson();
        if(TextUtils.isEmpty(sid)||TextUtils.isEmpty(title)||TextUtils.isEmpty(content)){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricCreatBean bean = new ReqLyricCreatBean();
        bean.setSid(sid);
        bean.setContent(content);
        bean.setTitle(title);
        // Setting isDraft to false marks this as a publish request. This flag and the target URL
        // are the only differences from reqLyricsSave.
        bean.setIsDraft(false);
        bean.setBackground(coverImgAddr);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_CREATE);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 创建一条原创歌词（储存到草稿箱）
     * @param sid
     * @param title
     * @param content
     * @return
     */
    public static ReqParamsBean reqLyricsSave(String sid,String title,String content,String coverImgAddr){
        // Uses the same checks and fields as reqLyricsCreate, but sets isDraft to true and targets
        // URL_LYRIC_SAVE, so the lyric lands in the draft box instead of being published.
        Gson gson = new Gson();
        if(TextUtils.isEmpty(sid)||TextUtils.isEmpty(title)||TextUtils.isEmpty(content)){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricSaveBean bean = new ReqLyricSaveBean();
        bean.setSid(sid);
        bean.setTitle(title);
        bean.setContent(content);
        bean.setIsDraft(true);
        bean.setBackground(coverImgAddr);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_SAVE);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 个人中心模块
     * 获取他人/我的歌词列表
     * @param userId
     * @return
     */
    public static ReqParamsBean reqLyricsList(int userId,int pageNo){
        // Requests the per-user lyric list in the personal center. userId is not checked and no
        // sid is sent. pageNo 0 passes but negative values throw, unlike the public overload,
        // which needs 1 or more.
        Gson gson = new Gson();
        if(pageNo < 0){
            throw new RuntimeException("个人中心请求歌词列表的参数pageNo不正确");
        }
        ReqLyricListBean bean = new ReqLyricListBean();
        bean.setUserId(userId);
        bean.setPageNo(pageNo);
        ReqParamsBean params = new ReqParamsBean();
        params.setUrl(URLConstants.URL_LYRIC_LIST);
        if(TextUtils.isEmpty(params.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        params.setJson(gson.toJson(bean));
        return params;
    }

    /**
     * 获取我的歌词列表-----查看草稿箱
     * @param sid
     * @param pageNo
     * @return
     */
    public static ReqParamsBean reqLyricMineList(String sid,int pageNo){
        // Lists the draft box for the logged-in user; an empty sid or a pageNo of 0 or less throws
        // before anything is built.
        Gson gson = new Gson();
        if(TextUtils.isEmpty(sid)||pageNo <= 0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricMineListBean bean = new ReqLyricMineListBean();
        bean.setSid(sid);
        bean.setPageNo(pageNo);

        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_MINE_LYRICS);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 删除歌词
     * @param sid
     * @param lyricId
     * @return
     */
    public static ReqParamsBean reqLyricDelete(String sid,int lyricId){
        // Deleting needs both a non-empty sid and a positive lyric id, so lyricId 0 throws even
        // when the sid is valid.
        Gson gson = new Gson();
        if(TextUtils.isEmpty(sid) || lyricId <= 0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricDeleteBean bean = new ReqLyricDeleteBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_DELETE);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 获取歌词信息（草稿）
     * @param sid
     * @param lyricId
     * @return
     */
    public static ReqParamsBean reqLyricInfo(String sid,int lyricId){
        // Only lyricId is checked here; sid is sent as given, possibly null or empty, so draft
        // visibility is decided by the server.
        Gson gson = new Gson();
        if(lyricId <= 0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricInfoBean bean = new ReqLyricInfoBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_VIEW_INFO);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 更新歌词文字并保存,从草稿箱开始创作
     * @param sid
     * @param content
     * @return
     */
    public static ReqParamsBean reqLyricUpdateSave(String sid, int lyricId, String content,String title){
        // Saves edits to an existing draft. sid and lyricId are checked, but title and content are
        // not, and isDraft is always true. No background is sent, unlike reqLyricUpdateSend.
        Gson gson = new Gson();
        if(TextUtils.isEmpty(sid) || lyricId <= 0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricUpdateSaveBean bean = new ReqLyricUpdateSaveBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        bean.setTitle(title);
        bean.setContent(content);
        bean.setIsDraft(true);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_UPDATE_SAVE);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 更新歌词文字并发布,从草稿箱开始创作
     * @param sid
     * @param content
     * @return
     */
    public static ReqParamsBean reqLyricUpdateSend(String sid, int lyricId, String content, String title, boolean isDraft, String coverImgAddr){
        // Unlike reqLyricUpdateSave, the draft flag comes from the caller: passing true keeps the
        // lyric as a draft, while false publishes it. coverImgAddr is sent as well, without any
        // check.
        Gson gson = new Gson();
        if(TextUtils.isEmpty(sid) || lyricId <= 0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricUpdateSendBean bean = new ReqLyricUpdateSendBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        bean.setTitle(title);
        bean.setContent(content);
        bean.setIsDraft(isDraft);
        bean.setBackground(coverImgAddr);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_UPDATE_SEND);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 获取该歌词的作品列表
     * 列表：个人中心
     * @param sid
     * @param lyricId
     * @param pageNo
     * @return
     */
    public static ReqParamsBean reqLyricSoundTrackWorks(String sid, int lyricId, int pageNo){
        // pageNo is not range-checked here, so 0 or negative values reach the server unchanged;
        // only sid and lyricId are guarded.
        Gson gson = new Gson();
        if(TextUtils.isEmpty(sid)||lyricId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricSoundTrackWorksBean bean = new ReqLyricSoundTrackWorksBean();
        bean.setSid(sid);
        bean.setPageNo(pageNo);
        bean.setLyricsId(lyricId);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_SOUNDTRACK_WORKS);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 添加原声作品到歌词（批量添加）
     * 列表：歌词列表块---》添加原声作品列表
     * @param sid
     * @param lyricId
     * @param worksIds
     * @return
     */
    public static ReqParamsBean reqLyricAddSoundTrack(String sid, int lyricId,List<Integer> worksIds){
        // worksIds is serialized as a JSON array when this method runs, so later changes to the
        // caller's list do not alter the returned JSON. The list itself is never checked, so an
        // empty list becomes an empty array.
        Gson gson = new Gson();
        if(TextUtils.isEmpty(sid)||lyricId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricAddSoundTrackBean bean = new ReqLyricAddSoundTrackBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        bean.setWorksIds(worksIds);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_ADD_SOUNDTRACK);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 删除歌词中的原声作品
     * 列表：详情页，作品列表块
     * @param sid
     * @param lyricId
     * @param worksIds
     * @return
     */
    public static ReqParamsBean reqLyricDeleteSoundTrack(String sid, int lyricId,int worksIds){
        // Takes a single int as worksIds. Only sid and lyricId are checked, so the work id is sent
        // whatever its value.
        Gson gson = new Gson();
        if(TextUtils.isEmpty(sid)||lyricId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricDeleteSoundTrackBean bean = new ReqLyricDeleteSoundTrackBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        bean.setWorksIds(worksIds);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_DELETE_SOUNDTRACK);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 原声作品列表/分页
     * 列表：作品列表块/原声作品列表块
     * @param sid
     * @param lyricId
     * @param pageNo
     * @return
     */
    public static ReqParamsBean reqLyricListSoundTrack(String sid, int lyricId,int pageNo){
        // Lists the soundtracks attached to a lyric. Only lyricId is checked, so this works with a
        // null or empty sid, and pageNo is passed through unchecked.
        Gson gson = new Gson();
        if(lyricId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricListSoundTrackBean bean = new ReqLyricListSoundTrackBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        bean.setPageNo(pageNo);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_LIST_SOUNDTRACK);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 添加评论
     * 列表：评论列表块
     * @param sid
     * @param lyricId
     * @param content
     * @return
     */
    public static ReqParamsBean reqLyricAddComment(String sid, int lyricId,String content){
        // Only lyricId is checked, so an empty sid or empty comment content passes through to the
        // server.
        Gson gson = new Gson();
        if(lyricId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricAddCommentBean bean = new ReqLyricAddCommentBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        bean.setContent(content);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_ADD_COMMENT);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 添加评论的回复
     * 列表：评论列表块
     * @param sid
     * @param commentId
     * @param content
     * @return
     */
    public static ReqParamsBean reqLyricAddNodeComment(String sid, int commentId,String content){
        // A reply is attached to a comment id rather than a lyric id; only commentId must be
        // positive, while sid and content go unchecked.
        Gson gson = new Gson();
        if(commentId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricAddNoteCommentBean bean = new ReqLyricAddNoteCommentBean();
        bean.setSid(sid);
        bean.setContent(content);
        bean.setCommentId(commentId);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_ADD_NOTE_COMMENT);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 删除自己的评论，包括子评论
     * 列表：评论块
     * @param sid
     * @param commentId
     * @return
     */
    public static ReqParamsBean reqLyricDeleteComment(String sid, int commentId){
        // Only commentId is checked here; whether this sid may delete that comment is left for the
        // server to decide.
        Gson gson = new Gson();
        if(commentId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricDeleteCommentBean bean = new ReqLyricDeleteCommentBean();
        bean.setSid(sid);
        bean.setCommentId(commentId);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_DELETE_COMMENT);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 获取评论列表
     * 列表：评论块
     * @param sid
     * @param lyricId
     * @return
     */
    public static ReqParamsBean reqLyricListComment(String sid, int lyricId,int pageNo){
        // Requests one page of comments for a lyric. lyricId must be positive, while sid and
        // pageNo are sent without checks.
        Gson gson = new Gson();
        if(lyricId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricListCommentBean bean = new ReqLyricListCommentBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        bean.setPageNo(pageNo);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_LIST_COMMENT);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 获取歌词点赞列表
     * 列表：个人中心
     * @param sid
     * @param userId 查看谁的点赞列表用户id
     * @return
     */
    public static ReqParamsBean reqLyricLikeList(String sid, int userId,int pageNo){
        // userId selects whose liked lyrics are listed and must be positive; sid may be empty, and
        // pageNo is not range-checked.
        Gson gson = new Gson();
        if(userId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricLikeListBean bean = new ReqLyricLikeListBean();
        bean.setSid(sid);
        bean.setUserId(userId);
        bean.setPageNo(pageNo);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_LIST_LIKE);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 歌词点赞
     * 列表：歌词块/详情块---》点赞按钮
     * @param sid
     * @param lyricId
     * @return
     */
    public static ReqParamsBean reqLyricLike(String sid, int lyricId){
        // Only lyricId is checked, so an empty sid is serialized as given, and the server decides
        // whether the like counts.
        Gson gson = new Gson();
        if(lyricId<=0){
            throw new RuntimeException("参数都不能是null");
        }
        ReqLyricLikeBean bean = new ReqLyricLikeBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricId);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_LIKE);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 歌词举报
     * 列表：歌词块/详情块---》举报按钮
     * @param sid
     * @param lyricsId 歌词id
     * @return
     */
    public static ReqParamsBean reqLyricReport(String sid, int lyricsId){
        Gson gson = new Gson();
        // Reporting requires a non-empty sid as well as a positive lyric id, which is stricter
        // than reqLyricLike.
        if(TextUtils.isEmpty(sid)||lyricsId<=0){
            throw new RuntimeException("参数不正确");
        }
        ReqLyricReportBean bean = new ReqLyricReportBean();
        bean.setSid(sid);
        bean.setLyricsId(lyricsId);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_REPORT);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }

    /**
     * 原声作品点赞
     * 列表：作品块/详情块---》点赞按钮
     * @param sid
     * @param userSoundTrackId 上传的原声作品ID
     * @return
     */
    public static ReqParamsBean reqLyricLikeSoundTrack(String sid,int userSoundTrackId){
        Gson gson = new Gson();
        // Both a non-empty sid and a positive id are required; the id goes into the bean's
        // soundtrack id field, not a lyric id field.
        if(TextUtils.isEmpty(sid)||userSoundTrackId<=0){
            throw new RuntimeException("参数都不正确");
        }
        ReqLyricLikeSoundTrackBean bean = new ReqLyricLikeSoundTrackBean();
        bean.setSid(sid);
        bean.setSoundtrackId(userSoundTrackId);
        ReqParamsBean reqParamsBean = new ReqParamsBean();
        reqParamsBean.setUrl(URLConstants.URL_LYRIC_LIKE_SOUNDTRACK);
        if(TextUtils.isEmpty(reqParamsBean.getUrl())){
            throw new RuntimeException("请求服务器的url地址不能是null");
        }
        reqParamsBean.setJson(gson.toJson(bean));
        return reqParamsBean;
    }
}
