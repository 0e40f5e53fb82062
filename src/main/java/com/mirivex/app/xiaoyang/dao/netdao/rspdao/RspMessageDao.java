/*
 * Turns raw JSON replies into RspParamsBean objects, one static method per reply type, with no
 * state shared between calls, so they can be called in any order. Each method returns null for
 * null text or for text lacking the substring "code". Otherwise it parses the outer object with
 * org.json, copies code and errmsg when they are present and non-null, and hands the data value to
 * a new Gson instance that maps it into that method's bean class. rspMessageNewFriend differs: its
 * Gson mapping reads the whole reply.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMessageCollectBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMessageSetReadBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMessageSystemMessageBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMsgNewFriend;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageAlbumCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageCleanBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageGetFriendMessageBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageStartBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 消息数据
 */
public class RspMessageDao {

	/**
	 * rspMessageSystemMessage(消息模块 系统消息发送回执	)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspMessageSystemMessage(String json) {
		// A null reply yields null rather than an empty bean, so callers must check the result
		// before reading code.
		if (json == null)
			return null;
		// This is a plain substring test on the raw text, so a reply such as {"errcode":5}, or one
		// with "code" inside any value, passes it and goes on to be parsed.
		if (!json.contains("code")) {
			return null;
		}

		// Declared outside the try so that the bean built so far can still be returned after a
		// JSONException.
		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			// The bean already exists when this runs, so malformed text like {"code": passes the
			// substring test, throws here and comes back as an empty bean rather than null.
			JSONObject jsonObj = new JSONObject(json);
			// isNull is true both for a missing key and for an explicit JSON null, so
			// {"code":null} leaves code at RspParamsBean's initial value. getInt accepts a number
			// or a numeric string such as "200" and throws JSONException for other text, which
			// ends parsing early.
			if (!jsonObj.isNull("code")) {
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			// Data is read with getString, so Gson receives the value as text and maps it into the
			// bean class itself.
			if (!jsonObj.isNull("data")) {
				String mDate = jsonObj.getString("data");
				// Gson reports bad data text with unchecked exceptions, which the JSONException
				// catch below does not handle, so they reach the caller.
				RspMessageSystemMessageBean mUserMessageStartBean = (RspMessageSystemMessageBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspMessageSystemMessageBean>() {
								}.getType());
				mBean.setData(mUserMessageStartBean);
			}

		} catch (JSONException e) {
			// Only the stack trace is printed, so the return value alone does not show the caller
			// that parsing stopped.
			e.printStackTrace();
		}

		// Fields are filled in the order code, errmsg, data, so a JSONException stops at the first
		// bad field. For {"code":"ok","errmsg":"x"}, getInt fails, errmsg is never copied, and an
		// empty bean is returned.
		return mBean;
	}
	
	/**
	 * rspUserMessageStart(应用档启动)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspUserMessageStart(String json) {
		// Same rules as rspMessageSystemMessage; data becomes a RspUserMessageStartBean.
		if (json == null)
			return null;
		if (!json.contains("code")) {
			return null;
		}

		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("code")) {
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			if (!jsonObj.isNull("data")) {
				String mDate = jsonObj.getString("data");
				// The TypeToken wraps a plain class, so the Type Gson receives is just
				// RspUserMessageStartBean, and the cast only restates the returned type.
				RspUserMessageStartBean mUserMessageStartBean = (RspUserMessageStartBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspUserMessageStartBean>() {
								}.getType());
				mBean.setData(mUserMessageStartBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspUserMessageClean(应用档消息清楚) 
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspUserMessageClean(String json) {
		// Same rules as rspMessageSystemMessage; data becomes a RspUserMessageCleanBean.
		if (json == null)
			return null;
		if (!json.contains("code")) {
			return null;
		}

		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("code")) {
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			if (!jsonObj.isNull("data")) {
				String mDate = jsonObj.getString("data");
				// A data value that is an empty JSON object maps to a bean whose fields all keep
				// their Java defaults, and that bean is still stored.
				RspUserMessageCleanBean mRspUserMessageCleanBean = (RspUserMessageCleanBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspUserMessageCleanBean>() {
								}.getType());
				mBean.setData(mRspUserMessageCleanBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspUserMessageGetFriendMessage(应用档获取好友消息)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspUserMessageGetFriendMessage(String json) {
		// Same rules as rspMessageSystemMessage; data becomes a RspUserMessageGetFriendMessageBean.
		if (json == null)
			return null;
		if (!json.contains("code")) {
			return null;
		}

		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("code")) {
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			if (!jsonObj.isNull("data")) {
				String mDate = jsonObj.getString("data");
				RspUserMessageGetFriendMessageBean mRspUserMessageGetFriendMessageBean = (RspUserMessageGetFriendMessageBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspUserMessageGetFriendMessageBean>() {
								}.getType());
				mBean.setData(mRspUserMessageGetFriendMessageBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspUserMessageCollect(应用档消息收藏)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspUserMessageCollect(String json) {
		// Same rules as rspMessageSystemMessage; data becomes a RspMessageCollectBean.
		if (json == null)
			return null;
		if (!json.contains("code")) {
			return null;
		}

		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("code")) {
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			if (!jsonObj.isNull("data")) {
				String mDate = jsonObj.getString("data");
				RspMessageCollectBean mRspMessageCollectBean = (RspMessageCollectBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspMessageCollectBean>() {
								}.getType());
				mBean.setData(mRspMessageCollectBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspUserMessageComment(	应用档消息评论	)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspUserMessageComment (String json) {
		// Same rules as rspMessageSystemMessage; data becomes a RspUserMessageCommentBean.
		if (json == null)
			return null;
		if (!json.contains("code")) {
			return null;
		}

		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("code")) {
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			if (!jsonObj.isNull("data")) {
				String mDate = jsonObj.getString("data");
				RspUserMessageCommentBean mRspUserMessageCommentBean = (RspUserMessageCommentBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspUserMessageCommentBean>() {
								}.getType());
				mBean.setData(mRspUserMessageCommentBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspUserMessageAlbumComment(	应用档消息评论	)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspUserMessageAlbumComment (String json) {
		// Same rules as rspMessageSystemMessage. The doc text matches rspUserMessageComment, but here data
		// becomes a RspUserMessageAlbumCommentBean.
		if (json == null)
			return null;
		if (!json.contains("code")) {
			return null;
		}

		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("code")) {
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			if (!jsonObj.isNull("data")) {
				String mDate = jsonObj.getString("data");
				RspUserMessageAlbumCommentBean mRspUserMessageAlbumCommentBean = (RspUserMessageAlbumCommentBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspUserMessageAlbumCommentBean>() {
								}.getType());
				mBean.setData(mRspUserMessageAlbumCommentBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspMessageSetRead(应用档消息设置已读)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspMessageSetRead (String json) {
		// Same rules as rspMessageSystemMessage; data becomes a RspMessageSetReadBean.
		if (json == null)
			return null;
		if (!json.contains("code")) {
			return null;
		}

		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("code")) {
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			if (!jsonObj.isNull("data")) {
				String mDate = jsonObj.getString("data");
				RspMessageSetReadBean mRspMessageSetReadBean = (RspMessageSetReadBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspMessageSetReadBean>() {
								}.getType());
				mBean.setData(mRspMessageSetReadBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	

	
	/**
	 * 好友通知
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspMessageNewFriend (String json) {
		if (json == null)
			return null;
		if (!json.contains("code")) {
			return null;
		}

		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("code")) {
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			// The data key only decides whether mapping happens: a reply without data, or with
			// data set to null, leaves the data field unset even though the outer object could be
			// mapped.
			if (!jsonObj.isNull("data")) {
				// the whole response is mapped, not only the data field
				RspMsgNewFriend mRspMsgNewFriend = (RspMsgNewFriend) (new Gson())
						.fromJson(json,
								new TypeToken<RspMsgNewFriend>() {
								}.getType());
				// Gson matches the reply's top-level keys against RspMsgNewFriend's fields, so the
				// object stored here is shaped like the whole reply rather than like its data
				// value.
				mBean.setData(mRspMsgNewFriend);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	
	
}
