/*
 * Turns raw server reply text into RspParamsBean objects, with one static parser per kind of
 * lyric, sound-track, comment, like or report reply. Every parser follows the same steps: reject a
 * null body or one without the text "code", create the bean, parse the body with org.json, copy
 * code and errmsg when present, and then let Gson fill a reply-specific bean that is stored
 * through setData. The parsers differ in the target bean and in what Gson reads. Some give Gson
 * only the text of the data value, while others give it the whole body. No state is shared between
 * calls, because each call builds its own JSONObject and Gson.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBandMember;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricAddCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricAddNoteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricAddSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricDeleteBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricDeleteSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricLikeListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricLikeSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricListSoundTrackBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricMineListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricReportBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricSaveBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricSoundTrackWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricUpdateSaveBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricUpdateSendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricsListBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so the parsers are called without an instance and can be
 * used from any thread without coordination.
 */
public class RspLyricsDao {

	/**
	 * Parses a response whose data value maps onto RspLyricsListBean. Returns null only for a null
	 * body or one without the text "code". Otherwise it returns a bean that may be only partly
	 * filled.
	 * rspLyricList is the same parse under the lyric-list name, and the callers use it.
	 */
	public static RspParamsBean rspScripSend(String body) {
		if (body == null) {
			return null;
		}
		// This is a plain substring search over the raw text, so a body such as {"msg":"no code"}
		// passes it even though it has no code key; that body then returns a bean whose code keeps
		// its default value.
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			// The bean is created before parsing. If the text is not a JSON object, the JSONObject
			// constructor throws JSONException, and the method returns this empty bean rather than
			// null.
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			// isNull is true for a missing key and also for an explicit JSON null, so either case
			// leaves code unset. A non-numeric code such as "abc" makes getInt throw, which skips
			// both errmsg and data.
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			// For {"code":0,"errmsg":"ok","data":{...}} the bean ends with code 0, errmsg "ok" and
			// a RspLyricsListBean. Code and errmsg are copied before this step, so they are kept
			// if reading data fails.
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				// Gson reports bad input with its own unchecked JsonSyntaxException, which is not
				// a JSONException, so malformed data text leaves this method instead of reaching
				// the catch below.
				RspLyricsListBean params = gson.fromJson(datas,
						new TypeToken<RspLyricsListBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Unlike the data-only parsers, this one maps the whole body, so RspLyricCreatBean must
	 * declare the top-level fields it needs, such as data itself. The null check on data only
	 * decides whether Gson runs at all.
	 */
	public static RspParamsBean rspLyricCreate(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				// The returned text is discarded. This call matters only if it throws
				// JSONException, which skips the Gson step and leaves data unset.
				json.getString("data");
				Gson gson = new Gson();
				RspLyricCreatBean params = gson.fromJson(body,
						new TypeToken<RspLyricCreatBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps the whole body onto RspLyricSaveBean, following the same steps as rspLyricCreate,
	 * including the gate on a non-null data value.
	 */
	public static RspParamsBean rspLyricSave(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				json.getString("data");
				Gson gson = new Gson();
				RspLyricSaveBean params = gson.fromJson(body,
						new TypeToken<RspLyricSaveBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}
	
	/**
	 * Maps only the data value onto RspLyricMineListBean. A reply whose data is missing or null
	 * still returns a bean with code and errmsg, but with no data.
	 */
	public static RspParamsBean rspLyricMineList(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricMineListBean params = gson.fromJson(datas,
						new TypeToken<RspLyricMineListBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}
	
	/**
	 * Maps only the data value onto RspLyricDeleteBean, following the same steps and null rules as
	 * rspScripSend.
	 */
	public static RspParamsBean rspLyricDelete(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricDeleteBean params = gson.fromJson(datas,
						new TypeToken<RspLyricDeleteBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Same steps as rspScripSend. The data value maps onto RspLyricsListBean.
	 */
	public static RspParamsBean rspLyricList(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		// The steps and target type match rspScripSend exactly. A change to the list reply format
		// therefore has to be made in both methods, or the two will return different shapes for
		// the same body.
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricsListBean params = gson.fromJson(datas,
						new TypeToken<RspLyricsListBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps the whole body onto RspLyricInfoBean. The data check still gates it, so a reply with a
	 * null data value produces no info bean, even though Gson could have read its other top-level
	 * fields.
	 */
	public static RspParamsBean rspLyricInfo(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				json.getString("data");
				Gson gson = new Gson();
				RspLyricInfoBean params = gson.fromJson(body,
						new TypeToken<RspLyricInfoBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps the whole body onto RspLyricUpdateSaveBean. As in the other whole-body parsers, Gson
	 * runs only when data is present and non-null.
	 */
	public static RspParamsBean rspLyricUpdateSave(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				json.getString("data");
				Gson gson = new Gson();
				RspLyricUpdateSaveBean params = gson.fromJson(body,
						new TypeToken<RspLyricUpdateSaveBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps the whole body onto RspLyricUpdateSendBean, with the same gating and error handling as
	 * rspLyricUpdateSave.
	 */
	public static RspParamsBean rspLyricUpdateSend(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				json.getString("data");
				Gson gson = new Gson();
				// setData receives a bean built from the entire reply, not from its data value.
				// Code that reads getData must expect that top-level shape for this reply.
				RspLyricUpdateSendBean params = gson.fromJson(body,
						new TypeToken<RspLyricUpdateSendBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps only the data value onto RspLyricSoundTrackWorksBean. An unparsable body returns an
	 * empty bean, while a missing data value returns code and errmsg only.
	 */
	public static RspParamsBean rspLyricSoundTrackWorks(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricSoundTrackWorksBean params = gson.fromJson(datas,
						new TypeToken<RspLyricSoundTrackWorksBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps only the data value onto RspLyricAddSoundTrackBean, using the same data-only steps as
	 * the list parsers.
	 */
	public static RspParamsBean rspLyricAddSoundTrack(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricAddSoundTrackBean params = gson.fromJson(datas,
						new TypeToken<RspLyricAddSoundTrackBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps only the data value onto RspLyricDeleteSoundTrackBean. A reply without the text "code"
	 * anywhere returns null before any parsing is done.
	 */
	public static RspParamsBean rspLyricDeleteSoundTrack(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricDeleteSoundTrackBean params = gson.fromJson(
						datas,
						new TypeToken<RspLyricDeleteSoundTrackBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps only the data value onto RspLyricListSoundTrackBean. If getString("data") throws, code
	 * and errmsg are already set and data stays unset.
	 */
	public static RspParamsBean rspLyricListSoundTrack(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricListSoundTrackBean params = gson.fromJson(datas,
						new TypeToken<RspLyricListSoundTrackBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps the whole body onto RspLyricAddCommentBean. The discarded getString call below only
	 * serves to stop the method when reading data raises JSONException.
	 */
	public static RspParamsBean rspLyricAddComment(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				json.getString("data");
				Gson gson = new Gson();
				RspLyricAddCommentBean params = gson.fromJson(body,
						new TypeToken<RspLyricAddCommentBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}
	
	/**
	 * Maps the whole body onto RspLyricAddNoteCommentBean, with the same steps and gating as
	 * rspLyricAddComment.
	 */
	public static RspParamsBean rspLyricAddNodeComment(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				json.getString("data");
				Gson gson = new Gson();
				RspLyricAddNoteCommentBean params = gson.fromJson(body,
						new TypeToken<RspLyricAddNoteCommentBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}
	
	/**
	 * Maps only the data value onto RspLyricDeleteCommentBean. This data-only mapping differs from
	 * rspLyricAddComment, which maps the whole body.
	 */
	public static RspParamsBean rspLyricDeleteComment(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricDeleteCommentBean params = gson.fromJson(datas,
						new TypeToken<RspLyricDeleteCommentBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps only the data value onto RspLyricListCommentBean, using the same data-only steps as
	 * rspLyricList.
	 */
	public static RspParamsBean rspLyricListComment(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricListCommentBean params = gson.fromJson(datas,
						new TypeToken<RspLyricListCommentBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}

	/**
	 * Maps only the data value onto RspLyricLikeListBean. Malformed data text raises Gson's
	 * unchecked exception to the caller instead of returning a bean.
	 */
	public static RspParamsBean rspLyricListLike(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricLikeListBean params = gson.fromJson(datas,
						new TypeToken<RspLyricLikeListBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	} 

	/**
	 * Maps the whole body onto RspLyricLikeBean. This whole-body mapping differs from
	 * rspLyricListLike and rspLyricLikeSoundTrack, which both read only the data value.
	 */
	public static RspParamsBean rspLyricLike(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				json.getString("data");
				Gson gson = new Gson();
				RspLyricLikeBean params = gson.fromJson(body,
						new TypeToken<RspLyricLikeBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}
	
	/**
	 * Maps only the data value onto RspLyricReportBean, following the same null and error rules as
	 * the other data-only parsers.
	 */
	public static RspParamsBean rspLyricReport(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				Gson gson = new Gson();
				RspLyricReportBean params = gson.fromJson(datas,
						new TypeToken<RspLyricReportBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}
	
	/**
	 * Maps only the data value onto RspLyricLikeSoundTrackBean, using the same data-only steps as
	 * rspLyricListLike.
	 */
	public static RspParamsBean rspLyricLikeSoundTrack(String body) {
		if (body == null) {
			return null;
		}
		if (!body.contains("code")) {
			return null;
		}
		RspParamsBean rspBean = null;
		try {
			rspBean = new RspParamsBean();
			JSONObject json = new JSONObject(body);
			if (!json.isNull("code")) {
				rspBean.setCode(json.getInt("code"));
			}
			if (!json.isNull("errmsg")) {
				rspBean.setErrmsg(json.getString("errmsg"));
			}
			if (!json.isNull("data")) {
				String datas = json.getString("data");
				// Each call builds its own default Gson, so no configuration is shared among these
				// parsers. A custom type adapter would have to be added in every method that needs
				// it.
				Gson gson = new Gson();
				RspLyricLikeSoundTrackBean params = gson.fromJson(datas,
						new TypeToken<RspLyricLikeSoundTrackBean>() {
						}.getType());
				rspBean.setData(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rspBean;
	}
}
