/*
 * Builds request descriptors for the works-related server calls. Each static method checks its
 * arguments, copies them into a fresh request bean, and returns a ReqParamsBean. That object
 * carries an endpoint from URLConstants plus the bean serialized to JSON by Gson. Nothing here
 * performs network I/O; the returned object is handed to whatever code sends it. Invalid arguments
 * and an empty endpoint constant both throw an unchecked RuntimeException, so callers either
 * validate first or catch it. The methods keep no shared state and can be called in any order.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAddWorksCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAlbumWorks;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAllCommentsBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAllMyFriendWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqAudioMarkBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqDeleteReplyCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqDeleteWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqDeleteWorksCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqGenreListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqListGenreWorks;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqListWorksByTagIdBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqRadioWorks;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqSelfWorks;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqUserWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorkAllTagsBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksAddWorkBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksCancleCollectBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksCreateWaveFormBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksGetPlayUrlBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksGetPropertyBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksGettingGetSelfWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksLike;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksLikeBatchBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksListenerBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksMyZanWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksRecommendBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWorksTipRecentlyBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqWroksTipSubmitBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.SearchBean;
import com.mirivex.app.xiaoyang.bean.vobean.PartnerBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

import java.util.List;

/**
 * Holds only static methods and no fields. Every call builds its own Gson and ReqParamsBean, so no
 * object is shared between calls and concurrent use needs no locking.
 */
public class ReqWorksDao {
	public static ReqParamsBean reqWorkGetPlayUrl(String worksId, String sid) {
		Gson gson = new Gson();
		// TextUtils.isEmpty is true for both null and a zero-length string, so either value for
		// worksId throws before any bean is built. sid is not checked and may be null.
		if (TextUtils.isEmpty(worksId)) {
			throw new RuntimeException("获取音频播放地址时，参数不能是null");
		}
		ReqWorksGetPlayUrlBean bean = new ReqWorksGetPlayUrlBean();
		bean.setWorksId(worksId);
		bean.setSid(sid);
		// A fresh ReqParamsBean is built per call, and url and json are the only two values each
		// method fills on it.
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORK_GETPLAY);
		// The endpoint is checked after setUrl and before serializing, so an empty constant fails
		// fast instead of yielding a request with no address. Every method below repeats this
		// step.
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		// A Gson made with new Gson() leaves null fields out of the JSON, so a null sid produces a
		// body without that key rather than one with a null value.
		params.setJson(gson.toJson(bean));
		return params;
	}

	public static ReqParamsBean reqWorkRecommend(String key, int pageNo,
			String sid) {
		Gson gson = new Gson();
		// Page 0 is accepted and only negatives throw. key and sid go through unchecked, so a
		// caller with no sid still gets a request.
		if (pageNo < 0) {
			throw new RuntimeException("游客获取随机推荐作品时，页数编码不正确");
		}
		ReqWorksRecommendBean bean = new ReqWorksRecommendBean();
		bean.setKey(key);
		bean.setPageNo(pageNo);
		bean.setSid(sid);

		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORK_RECOMMEND);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	public static ReqParamsBean reqWorksGettingGetSelfWorks(String sid) {
		Gson gson = new Gson();
		// sid is the only input, and a null or zero-length value throws.
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("获取我的作品时，sid无效");
		}
		ReqWorksGettingGetSelfWorksBean bean = new ReqWorksGettingGetSelfWorksBean();
		bean.setSid(sid);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_MAIN_GET_ALL_WORKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	public static ReqParamsBean reqHotWorks() {
		Gson gson = new Gson();
		// Serializes a ReqAudioMarkBean whose worksId is never set, so the body holds only that
		// bean's default field values. No argument is taken or checked.
		ReqAudioMarkBean bean = new ReqAudioMarkBean();
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_VERSION_HOTWORKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 获取音频播放地址和竖状率值
	 */
	public static ReqParamsBean reqAudioMark(String worksId) {
		// Same shape as reqWorkGetPlayUrl but without a sid: the String worksId must be non-empty
		// and is the only field set on the bean.
		Gson gson = new Gson();
		if (TextUtils.isEmpty(worksId)) {
			throw new RuntimeException("获取音频播放地址时，参数不能是null");
		}
		ReqAudioMarkBean bean = new ReqAudioMarkBean();
		bean.setWorksId(worksId);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_AUDIO_MARKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 作品的标签
	 * */
	public static ReqParamsBean reqWorksGetAllTags() {
		Gson gson = new Gson();
		// Takes no arguments. The bean is serialized with its defaults, and only the endpoint
		// check can throw.
		ReqWorkAllTagsBean bean = new ReqWorkAllTagsBean();
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORK_TAGS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 个人中心
	 */
	public static ReqParamsBean reqSelfWorks(int pageNo, String sid) {
		Gson gson = new Gson();
		// Pages start at 1 here, so pageNo 0 throws, while reqUserWorks and reqSearchWorks accept
		// 0. sid is not checked.
		if (pageNo <= 0) {
			throw new RuntimeException("个人中心的pageNo有问题");
		}
		ReqSelfWorks bean = new ReqSelfWorks();
		bean.setSid(sid);
		bean.setPageNo(pageNo);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_GETTING_GETSELFWORKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 某人的作品
	 * 
	 * */
	public static ReqParamsBean reqUserWorks(int pageNo, int userId,
			String sid) {
		Gson gson = new Gson();
		// userId is checked before pageNo and both accept 0. With pageNo -1 and userId -1, the
		// userId message is the one thrown. sid is passed through unchecked.
		if (userId < 0) {
			throw new RuntimeException("个人中心得到的userId有问题");
		}
		if (pageNo < 0) {
			throw new RuntimeException("个人中心的pageNo有问题");
		}
		ReqUserWorksBean bean = new ReqUserWorksBean();
		bean.setUserId(userId);
		bean.setPageNo(pageNo);
		bean.setSid(sid);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_GETUSER_WORKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 根据关键字搜索
	 */
	public static ReqParamsBean reqSearchWorks(String keyWord, int pageNo) {
		Gson gson = new Gson();
		// keyWord is not checked, so null or empty search text still builds a request. Only a
		// negative pageNo throws, and no sid is sent.
		if (pageNo < 0) {
			throw new RuntimeException("搜索得到的pageNo有问题");
		}
		SearchBean bean = new SearchBean();
		bean.setKeyWord(keyWord);
		bean.setPageNo(pageNo);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_VERSION_SEARCHWORKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 根据作品id获取作品信息
	 * 
	 * @param worksId
	 *            作品id
	 * @param sid
	 *            用户sid
	 * @return 参数实体类
	 */
	public static ReqParamsBean reqWorksInfo(int worksId, String sid) {
		Gson gson = new Gson();
		// worksId is an int here, unlike the String id in reqWorkGetPlayUrl. 0 and above pass, and
		// sid may be null.
		if (worksId < 0) {
			throw new RuntimeException("无效的作品的worksId");
		}
		ReqWorksInfoBean bean = new ReqWorksInfoBean();
		bean.setWorksId(worksId);
		bean.setSid(sid);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_GETWORKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 获取用户的信息
	 */
	public static ReqParamsBean reqUserInfo(int userId, String sid) {
		Gson gson = new Gson();
		// Same rule as reqUserWorks for userId: only negative values throw, and sid is not
		// checked.
		if (userId < 0) {
			throw new RuntimeException("个人中心的userId有问题");
		}
		ReqUserInfoBean bean = new ReqUserInfoBean();
		bean.setUserId(userId);
		bean.setSid(sid);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_GETUSER_INFO);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 收听该作品的人的信息
	 */
	public static ReqParamsBean reqWorksListener(int worksId, String sid,
			int pageNo) {
		Gson gson = new Gson();
		// worksId is checked before pageNo, so when both are negative the worksId message is
		// thrown. 0 is valid for each.
		if (worksId < 0) {
			throw new RuntimeException("收听过的人的worksId有问题");
		}
		if (pageNo < 0) {
			throw new RuntimeException("收听过的人的PageNo有问题");
		}
		ReqWorksListenerBean bean = new ReqWorksListenerBean();
		bean.setWorksId(worksId);
		bean.setSid(sid);
		bean.setPageNo(pageNo);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_WORKSLISTENER);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 点赞作品
	 */
	public static ReqParamsBean reqWorksLike(int worksId, String sid) {
		Gson gson = new Gson();
		// Only worksId is validated, with negatives throwing; sid is sent as given.
		if (worksId < 0) {
			throw new RuntimeException("收听过的人的worksId有问题");
		}
		ReqWorksLike bean = new ReqWorksLike();
		bean.setWorksId(worksId);
		bean.setSid(sid);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_WORKSLIKE);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 好友中新的作品推送
	 */
	public static ReqParamsBean reqAllMyFriendWorks(int pageNo, String sid) {
		Gson gson = new Gson();
		// pageNo 0 passes and only negatives throw; sid is forwarded unchecked.
		if (pageNo < 0) {
			throw new RuntimeException("好友圈的数据页号有问题");
		}
		ReqAllMyFriendWorksBean bean = new ReqAllMyFriendWorksBean();
		bean.setPageNo(pageNo);
		bean.setSid(sid);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_GETALLMYFRIENDS_WORKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 评论作品
	 * */
	public static ReqParamsBean reqAddWorksComment(String sid, int worksId,
			String content) {
		Gson gson = new Gson();
		// Checks run worksId, then sid, then content, and the first failure decides the message.
		// For example, worksId -1 with an empty sid reports the worksId problem. Content made only
		// of spaces has non-zero length, so TextUtils.isEmpty lets it pass.
		if (worksId < 0) {
			throw new RuntimeException("评论列表的worksId有问题");
		}
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("用户的sid有异常");
		}
		if (TextUtils.isEmpty(content)) {
			throw new RuntimeException("用户没有输入内容，不允许发送消息");
		}
		ReqAddWorksCommentBean bean = new ReqAddWorksCommentBean();
		bean.setSid(sid);
		bean.setWorksId(worksId);
		bean.setContent(content);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_ADDWORKSCOMMENT);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 获取所有的评论
	 * 
	 * @param sid
	 * @param worksId
	 * @param pageNo
	 * @return
	 */
	public static ReqParamsBean reqAllComments(String sid, int worksId,
			int pageNo) {
		Gson gson = new Gson();
		// All three inputs are checked, in order worksId, sid, pageNo, and page 0 is accepted.
		if (worksId < 0) {
			throw new RuntimeException("评论列表的worksId有问题");
		}
		// Without braces, only the throw belongs to this if. A statement added below it would run
		// unconditionally.
		if (TextUtils.isEmpty(sid))
			throw new RuntimeException("用户的sid有异常");
		if (pageNo < 0) {
			throw new RuntimeException("评论列表的pageNo有问题");
		}
		ReqAllCommentsBean bean = new ReqAllCommentsBean();
		bean.setSid(sid);
		bean.setWorksId(worksId);
		bean.setPageNo(pageNo);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_ALLCOMMENTS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 删除自己的作品
	 * 
	 * @param sid
	 * @param worksId
	 * @return
	 */
	public static ReqParamsBean reqDeleteWorks(String sid, int worksId) {
		Gson gson = new Gson();
		// Requires worksId of at least 0 and a non-empty sid. The bean carries just these two
		// values.
		if (worksId < 0) {
			throw new RuntimeException("评论列表的worksId有问题");
		}
		if (TextUtils.isEmpty(sid))
			throw new RuntimeException("用户的sid有异常");
		ReqDeleteWorksBean bean = new ReqDeleteWorksBean();
		bean.setSid(sid);
		bean.setWorksId(worksId);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_DELETEWORKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 删除评论
	 * 
	 * @param sid
	 * @param commentId
	 * @return
	 */
	public static ReqParamsBean reqWorksDeleteComment(String sid, int commentId) {
		Gson gson = new Gson();
		// Takes a commentId rather than a worksId. Negatives throw, then sid is checked.
		if (commentId < 0) {
			throw new RuntimeException("评论列表的worksId有问题");
		}
		if (TextUtils.isEmpty(sid))
			throw new RuntimeException("用户的sid有异常");
		ReqDeleteWorksCommentBean bean = new ReqDeleteWorksCommentBean();
		bean.setSid(sid);
		bean.setCommentId(commentId);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_DELETECOMMENT);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 删除评论的回复
	 * 
	 * @param sid
	 * @param commentId
	 * @param commentReplyId
	 * @return
	 */
	public static ReqParamsBean reqWorksDeleteReply(String sid, int commentId,
			int commentReplyId) {
		Gson gson = new Gson();
		// Both ids must be at least 0 and are checked before sid, commentId first. The bean
		// carries the parent commentId as well as the reply id.
		if (commentId < 0) {
			throw new RuntimeException("评论列表的commentId有问题");
		}
		if (commentReplyId < 0) {
			throw new RuntimeException("评论列表的commentReplyId有问题");
		}
		if (TextUtils.isEmpty(sid))
			throw new RuntimeException("用户的sid有问题");
		ReqDeleteReplyCommentBean bean = new ReqDeleteReplyCommentBean();
		bean.setSid(sid);
		bean.setCommentId(commentId);
		bean.setCommentReplyId(commentReplyId);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_DELETEREPLY);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;

	}

	/**
	 * 专辑作品回复评论评论专辑,以及评论评论
	 * 
	 * @param commentId
	 * @param sid
	 * @param content
	 * @param toUserId
	 * @return
	 */
	public static ReqParamsBean reqAlbumWorks(int commentId, String sid,
			String content, int toUserId) {
		Gson gson = new Gson();
		// Four checks run in order: commentId, sid, content, toUserId. toUserId 0 passes, as does
		// content made only of whitespace.
		if (commentId < 0) {
			throw new RuntimeException("评论列表的commentId有问题");
		}
		if (TextUtils.isEmpty(sid))
			throw new RuntimeException("用户的sid有异常");
		if (TextUtils.isEmpty(content))
			throw new RuntimeException("评论为空");
		if (toUserId < 0)
			throw new RuntimeException("用户的toUserId有异常");
		ReqAlbumWorks bean = new ReqAlbumWorks();
		bean.setCommentId(commentId);
		bean.setSid(sid);
		bean.setContent(content);
		bean.setToUserId(toUserId);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_COMMENTREPLY);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;

	}

	/**
	 * 获取我赞过的作品
	 * 
	 * @param sid
	 * @param pageNo
	 * @return
	 */
	public static ReqParamsBean reqWorksMyZanWorks(String sid, int pageNo) {
		Gson gson = new Gson();
		// One combined check with a single message covers both inputs. An empty sid throws, and so
		// does any pageNo below 1, including 0; the message does not say which input failed.
		if (TextUtils.isEmpty(sid) || pageNo < 1) {
			throw new RuntimeException("参数无效");
		}
		ReqWorksMyZanWorksBean bean = new ReqWorksMyZanWorksBean();
		bean.setSid(sid);
		bean.setPageNo(pageNo);

		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_MY_ZAN_WORKS);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 新发音频作品生成波形状
	 * 
	 * @param sid
	 * @param audioKey
	 * @return
	 */
	public static ReqParamsBean reqWorksCreateWaveForm(String sid,
			String audioKey) {

		Gson gson = new Gson();
		// Both strings must be non-empty, and audioKey is copied as-is into the bean.
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(audioKey)) {
			throw new RuntimeException("参数无效");
		}
		ReqWorksCreateWaveFormBean bean = new ReqWorksCreateWaveFormBean();
		bean.setSid(sid);
		bean.setAudioKey(audioKey);

		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_CREATE_WAVE_FORM);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;

	}

	/**
	 * 作品上传接口
	 * 
	 * @param sid
	 * @param title
	 * @param privacy
	 * @param tagIds
	 * @param time
	 * @param cover
	 * @param partner
	 * @param reference
	 * @param worksUrl
	 * @param waveUrl
	 * @param isRecord
	 * @return
	 */
	public static ReqParamsBean reqWorksAddWork(String sid, String title,
			int privacy, List<Integer> tagIds, int time, String cover,
			List<PartnerBean> partner, String reference, String worksUrl,
			String waveUrl, boolean isRecord) {
		Gson gson = new Gson();
		// Short-circuit order matters here. tagIds == null is tested before tagIds.size(), so a
		// null list throws this RuntimeException instead of a NullPointerException, and an empty
		// list is rejected too. cover, partner and reference are not checked and may be null.
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(title)
				|| TextUtils.isEmpty(worksUrl) || TextUtils.isEmpty(waveUrl)
				|| tagIds == null || tagIds.size() == 0) {
			throw new RuntimeException("参数无效");
		}
		// privacy must be exactly 0, 1 or 2; any other value, for example 3 or -1, throws.
		if (privacy != 0 && privacy != 1 && privacy != 2)
			throw new RuntimeException("上传作品时，作品权限错误");
		// Only the upper bound is enforced. time 600 passes and 601 throws, while 0 and negative
		// values pass.
		if (time > 600)
			throw new RuntimeException("上传作品时，作品时长不对");
		// Every argument, including isRecord, is copied into the bean before serialization. Gson
		// writes the partner list as a JSON array of PartnerBean objects.
		ReqWorksAddWorkBean bean = new ReqWorksAddWorkBean();
		bean.setSid(sid);
		bean.setTitle(title);
		bean.setPrivacy(privacy);
		bean.setTagIds(tagIds);
		bean.setTime(time);
		bean.setCover(cover);
		bean.setPartner(partner);
		bean.setReference(reference);
		bean.setWorksUrl(worksUrl);
		bean.setWaveUrl(waveUrl);
		bean.setIsRecord(isRecord);

		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_ADD_WORK);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;

	}

	/**
	 * 作品的修改
	 * 
	 * @param workId
	 * @param sid
	 * @param title
	 * @param privacy
	 * @param tagIds
	 * @param time
	 * @param cover
	 * @param partner
	 * @param reference
	 * @param worksUrl
	 * @param waveUrl
	 * @param isRecord
	 * @return
	 */
	public static ReqParamsBean reqWorksUpdateWork(int workId, String sid,
			String title, int privacy, List<Integer> tagIds, int time,
			String cover, List<PartnerBean> partner, String reference,
			String worksUrl, String waveUrl, boolean isRecord) {
		Gson gson = new Gson();
		// workId is checked first, so a negative id throws before the other fields are looked at.
		// The remaining checks match reqWorksAddWork.
		if (workId < 0) {
			throw new RuntimeException("worksId不正确");
		}
		if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(title)
				|| TextUtils.isEmpty(worksUrl) || TextUtils.isEmpty(waveUrl)
				|| tagIds == null || tagIds.size() == 0) {
			throw new RuntimeException("参数无效");
		}
		if (privacy != 0 && privacy != 1 && privacy != 2)
			throw new RuntimeException("上传作品时，作品权限错误");
		if (time > 600)
			throw new RuntimeException("上传作品时，作品时长不对");
		// time, worksUrl and waveUrl are only validated, not sent on update
		ReqWorksAddWorkBean bean = new ReqWorksAddWorkBean();
		// The body reuses the upload bean type but differs from the upload body in that worksId is
		// set, and it goes to a different endpoint.
		bean.setWorksId(workId);
		bean.setSid(sid);
		bean.setTitle(title);
		bean.setPrivacy(privacy);
		bean.setTagIds(tagIds);
		bean.setCover(cover);
		bean.setPartner(partner);
		bean.setReference(reference);
		bean.setIsRecord(isRecord);

		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORK_UPDATE_WORK);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;

	}

	/**
	 * 获取作品详情的数据
	 * 
	 * @param worksId
	 * @return
	 */
	public static ReqParamsBean reqWorksGetProperty(int worksId) {
		Gson gson = new Gson();
		// No sid is sent, and only a negative worksId throws.
		if (worksId < 0) {
			throw new RuntimeException("参数无效");
		}
		ReqWorksGetPropertyBean bean = new ReqWorksGetPropertyBean();
		bean.setWorksId(worksId);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORK_GET_PROPERTY);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;

	}

	/**
	 * 取消收藏
	 * 
	 * @param sid
	 * @param worksId
	 * @return
	 */
	public static ReqParamsBean reqWorksCancleCollect(String sid, int worksId) {
		Gson gson = new Gson();
		// One combined check: an empty sid or a negative worksId throws the same message.
		if (TextUtils.isEmpty(sid) || worksId < 0) {
			throw new RuntimeException("参数无效");
		}
		ReqWorksCancleCollectBean bean = new ReqWorksCancleCollectBean();
		bean.setSid(sid);
		bean.setWorksId(worksId);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_CANCLE_COLLECT);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 批量是否点赞
	 * 
	 * @param sid
	 * @param worksIds
	 * @return
	 */
	public static ReqParamsBean reqWorksLikeBatch(String sid,
			List<Integer> worksIds) {
		Gson gson = new Gson();
		// Only sid is checked, so worksIds may be null or empty. The default Gson leaves a null
		// list out of the JSON and writes an empty one as [].
		if (TextUtils.isEmpty(sid)) {
			throw new RuntimeException("参数无效");
		}
		ReqWorksLikeBatchBean bean = new ReqWorksLikeBatchBean();
		bean.setSid(sid);
		bean.setData(worksIds);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_LIKE_BATCH);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 广播电台
	 * 
	 * @param sid
	 * @param key
	 * @param pageNo
	 * @return
	 */
	public static ReqParamsBean reqWorksRadio(String sid, String key,
			int pageNo) {
		Gson gson = new Gson();
		// No argument is validated, so any pageNo, including a negative one, is serialized as
		// given.
		ReqRadioWorks bean = new ReqRadioWorks();
		bean.setSid(sid);
		bean.setKey(key);
		bean.setPageNo(pageNo);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_RADIO);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 所有流派
	 * 
	 * @param sid
	 * @param key
	 * @return
	 */
	public static ReqParamsBean reqListWorksByGenreV2(String sid, String key) {
		Gson gson = new Gson();
		// Sends only sid and key, with no page number and no checks.
		ReqListGenreWorks bean = new ReqListGenreWorks();
		bean.setSid(sid);
		bean.setKey(key);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_LISTGRENREV2);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 单个流派
	 * 
	 * @param sid
	 * @param key
	 * @param pageNo
	 * @param tagId
	 * @return
	 */
	public static ReqParamsBean reqListWorksByGenre(String sid, String key,
			int pageNo, int tagId) {
		Gson gson = new Gson();
		ReqGenreListBean bean = new ReqGenreListBean();
		// Unlike reqListWorksByGenreV2, key must be non-empty here.
		if (TextUtils.isEmpty(key)) {
			throw new RuntimeException("流派详情的参数key无效");
		}
		// Only a pageNo equal to 0 is rejected. Negatives such as -1 pass, unlike the pageNo < 0
		// checks in other methods.
		if (pageNo == 0) {
			throw new RuntimeException("流派详情的参数pageNo无效");
		}
		// tagId 0 passes, and sid is not checked.
		if (tagId < 0) {
			throw new RuntimeException("流派详情的参数tagId无效");
		}
		bean.setSid(sid);
		bean.setKey(key);
		bean.setPageNo(pageNo);
		bean.setTagId(tagId);
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_LISTGRENRE);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 作品榜单
	 * 
	 * @return
	 */
	public static ReqParamsBean reqWorksBillBoard() {
		Gson gson = new Gson();
		// Reuses ReqGenreListBean with nothing set, so the body is that bean's defaults. No input
		// is taken.
		ReqGenreListBean bean = new ReqGenreListBean();

		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_BILL_BOARD);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 获取打赏价格
	 * 
	 * @return
	 */
	public static ReqParamsBean reqWorksTipPrices() {
		// The only method here without Gson or a request bean. The JSON body is set directly
		// rather than serialized, and no argument is involved.
		ReqParamsBean params = new ReqParamsBean();
		params.setUrl(URLConstants.URL_WORKS_TIP_PRICES);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson("");
		return params;
	}

	/**
	 * 打赏作品
	 * 
	 * @param worksId
	 * @param sid
	 * @param price
	 * @return
	 */
	public static ReqParamsBean reqWorksTipSubmit(int worksId, String sid,
			int price) {
		// No argument is checked. worksId, sid and price are copied as given, so a price of 0 or
		// below is serialized unchanged.
		Gson gson = new Gson();

		ReqParamsBean params = new ReqParamsBean();

		ReqWroksTipSubmitBean bean = new ReqWroksTipSubmitBean();
		bean.setPrice(price);
		bean.setSid(sid);
		bean.setWorksId(worksId);

		// The URL is set after the bean here, unlike most methods, but the empty-URL check still
		// runs before serialization.
		params.setUrl(URLConstants.URL_WORKS_TIP_SUBMIT);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 获取打赏榜
	 * 
	 * @param worksId
	 * @return
	 */
	public static ReqParamsBean reqWorksTipRecently(int worksId) {
		// Only worksId is sent, with no sid and no range check.
		Gson gson = new Gson();

		ReqParamsBean params = new ReqParamsBean();

		ReqWorksTipRecentlyBean bean = new ReqWorksTipRecentlyBean();
		bean.setWorksId(worksId);

		params.setUrl(URLConstants.URL_WORKS_TIP_RECENTLY);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

	/**
	 * 根据标签id读取作品
	 * 
	 * @param tagId
	 * @param pageNo
	 * @param userId
	 * @param timestamp
	 * @return
	 */
	public static ReqParamsBean reqListWorksByTagId(int tagId, int pageNo,
			int userId, long timestamp) {
		// Carries userId instead of a sid, plus a long timestamp next to tagId and pageNo. None of
		// the four values is checked.
		Gson gson = new Gson();

		ReqParamsBean params = new ReqParamsBean();

		ReqListWorksByTagIdBean bean = new ReqListWorksByTagIdBean();
		bean.setTagId(tagId);
		bean.setPageNo(pageNo);
		bean.setUserId(userId);
		bean.setTimestamp(timestamp);

		params.setUrl(URLConstants.URL_WORK_LISTWORKS_BYTAGID);
		if (TextUtils.isEmpty(params.getUrl())) {
			throw new RuntimeException("请求服务器的url地址不能是null");
		}
		params.setJson(gson.toJson(bean));
		return params;
	}

}
