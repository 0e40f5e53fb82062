/*
 * Turns raw JSON response text from the works, comment, tag, tip and playback requests into a
 * `RspParamsBean` holding a numeric `code`, an `errmsg` and a typed `data` object. Every method
 * follows the same steps: return null for null text, read `code` and `errmsg` with org.json, and,
 * only when `data` is present and non-null, let Gson build the matching response bean. Methods
 * differ in what they give to Gson: some pass the whole response text, so the target bean must
 * mirror the top-level keys, and others pass only the text of the `data` member. No state is
 * shared between methods or calls; each call builds its own JSONObject and Gson.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAddWorksComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyComments2;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyFriendWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAudioMarkBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAudioPlayURLData;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspDeleteWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspDeleteWorksComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotNewWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspListGenreWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspListGenreWorksV2;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspListWorksByTagIdBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRadioWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorkAllTagsBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksAddWorkBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksBillBoard;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksCancleCollectBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksCreateWaveFormBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksGetPropertyBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksGettingGetSelfWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksLikeBatchBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksListenerBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksMyZanWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksRecommentNewBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksTipPriceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksTipRecentlyBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksTipSubmitBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls do not depend on each other and can come in
 * any order.
 */
public class RspWorksDao {

	/**
	 * 
	 * @方法名称:rspAudioMark
	 * @功能描述:音频标签
	 */
	public static RspParamsBean rspAudioMark(String phpJsonString) {
		// Null input is the case that yields a null result here; an empty or malformed string
		// still yields a non-null bean, because the JSONObject constructor throws inside the try
		// after the bean exists.
		if (phpJsonString == null) {
			return null;
		}
		RspParamsBean bean = null;
		try {
			// The bean is created before parsing so that a JSONException from any later step still
			// returns it, carrying whatever `code` and `errmsg` were already set.
			bean = new RspParamsBean();
			JSONObject jsonObject = new JSONObject(phpJsonString);
			// `isNull` is true both for a missing key and for a JSON null, so
			// `{"code":0,"data":null}` sets code 0 and leaves errmsg and data at their defaults.
			if (!jsonObject.isNull("code")) {
				// `getInt` accepts a number or a numeric string such as "200"; any other value
				// throws JSONException, which skips the errmsg and data steps.
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				// Gson receives the whole response re-serialized from the parsed object rather
				// than the `data` member, so `RspAudioMarkBean` has to map the top-level keys.
				String jsonDobject = jsonObject.toString();
				Gson gson = new Gson();
				if (!TextUtils.isEmpty(jsonDobject)) {
					// The anonymous `TypeToken` subclass carries the target type to Gson; Gson
					// parse errors are unchecked and are not caught by the JSONException handler
					// below, so they reach the caller.
					RspAudioMarkBean audResMark = gson.fromJson(jsonDobject,
							new TypeToken<RspAudioMarkBean>() {
							}.getType());
					bean.setData(audResMark);
				} else {
					return null;
				}
			}
		} catch (JSONException e) {
			// Only JSONException is handled: the stack trace is printed and the partly filled bean
			// is still returned, so callers must check `code` rather than rely on a null result.
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Returns a bean whose data is `RspHotNewWorks`, built from the full response text; the
	 * presence of `data` only decides whether Gson runs at all.
	 */
	public static RspParamsBean rspHotWorks(String jsonText) {
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspHotNewWorks resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				// Passing `jsonText` rather than the `data` member means `RspHotNewWorks` sees
				// `code`, `errmsg` and `data` as its own top-level fields.
				resBean = gson
						.fromJson(
								jsonText,
								new TypeToken<RspHotNewWorks>() {
								}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Same envelope steps as `rspHotWorks`, with Gson reading the full text into
	 * `RspWorkAllTagsBean` when `data` is present.
	 */
	public static RspParamsBean rspWorksGetAllTags(String jsonText) {
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorkAllTagsBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson
						.fromJson(
								jsonText,
								new TypeToken<RspWorkAllTagsBean>() {
								}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses the caller's own works list into `RspUserWorks`, the same type `getUserWorks` uses;
	 * the only difference between the two is the log call.
	 */
	public static RspParamsBean getSelfWorks(String jsonText) {
		if (jsonText == null) {
			return null;
		}
		// The raw text is logged under the "works" tag before any parsing, so even text that later
		// fails as JSON still appears in the log.
		LogUtils.info("works", jsonText);//我的作品
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspUserWorks resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				// Full response text goes to Gson, so `RspUserWorks` must describe the whole
				// envelope.
				resBean = gson
						.fromJson(
								jsonText,
								new TypeToken<RspUserWorks>() {
								}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Matches `getSelfWorks` step for step apart from logging, returning `RspUserWorks` built from
	 * the full response.
	 */
	public static RspParamsBean getUserWorks(String jsonText) {
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspUserWorks resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson
						.fromJson(
								jsonText,
								new TypeToken<RspUserWorks>() {
								}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Search results are mapped to `RspHotWorks`, a different type from the `RspHotNewWorks` used
	 * by `rspHotWorks`, although both read the full response text.
	 */
	public static RspParamsBean getSearchWorks(String jsonText) {
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspHotWorks resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson
						.fromJson(
								jsonText,
								new TypeToken<RspHotWorks>() {
								}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 查询作品信息
	 */
	public static RspParamsBean getWorksInfo(String jsonText) {
		// Gets the works info bean from the whole response text; a response without `data` returns
		// code and errmsg only.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksInfo resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspWorksInfo>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 对作品点赞
	 */
	public static RspParamsBean getWorksLike(String jsonText) {
		// Maps the like response onto `RspWorksLikeBean` from the full text; a non-numeric code
		// stops parsing before data is read.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksLikeBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson
						.fromJson(
								jsonText,
								new TypeToken<RspWorksLikeBean>() {
								}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 记录作品被收听
	 */
	public static RspParamsBean getWorksListener(String jsonText) {
		// Builds `RspWorksListenerBean` from the full text once `data` is known to be non-null.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksListenerBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspWorksListenerBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取所有好友的新作品
	 */
	public static RspParamsBean getAllMyFriendWorks(String jsonText) {
		// Unlike most methods above, only the `data` member reaches Gson, so `RspAllMyFriendWorks`
		// describes the inner object, not the envelope.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspAllMyFriendWorks resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				// `getString` on a nested object returns its JSON text, so
				// `{"code":0,"data":{"list":[]}}` gives Gson the text `{"list":[]}`.
				resBean = gson.fromJson(jsonObject.getString("data"),
						new TypeToken<RspAllMyFriendWorks>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 对作品添加评论
	 */
	public static RspParamsBean getAddWorksComment(String jsonText) {
		// Reads the add-comment result into `RspAddWorksComment`, the type also used by
		// `getWorksAlbumWorksComments` and `getAlbumWorks`.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspAddWorksComment resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspAddWorksComment>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 查询我的所有评论
	 */
	public static RspParamsBean getAllComments(String jsonText) {
		// The comment list goes into `RspAllMyComments2`, built from the full response text rather
		// than from the `data` member.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspAllMyComments2 resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson
						.fromJson(
								jsonText,
								new TypeToken<RspAllMyComments2>() {
								}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 删除作品
	 */
	public static RspParamsBean getDeleteWorks(String jsonText) {
		// Delete result is parsed from the whole text into `RspDeleteWorks`; the envelope fields
		// are set first, so they survive a later failure.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspDeleteWorks resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspDeleteWorks>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 删除作品评论
	 */
	public static RspParamsBean getWorksDeleteComments(String jsonText) {
		// Maps the comment-deletion response onto `RspDeleteWorksComment` from the full text.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspDeleteWorksComment resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspDeleteWorksComment>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 专辑作品评论
	 */
	public static RspParamsBean getWorksAlbumWorksComments(String jsonText) {
		// Uses `RspAddWorksComment` as the data type, the same one as `getAddWorksComment`, so
		// both responses must share its full-envelope layout.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspAddWorksComment resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspAddWorksComment>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 专辑作品
	 */
	public static RspParamsBean getAlbumWorks(String jsonText) {
		// Also produces `RspAddWorksComment` from the full text; any change to that bean affects
		// the three methods that share it.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspAddWorksComment resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspAddWorksComment>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspWorksMyZanWorks
	 * @功能描述:获取当前用户点赞过的作品
	 */
	public static RspParamsBean rspWorksMyZanWorks(String jsonText) {
		// Gives Gson only the `data` member, so `RspWorksMyZanWorksBean` maps the inner object,
		// not code and errmsg.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksMyZanWorksBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				// Reading `data` as a string turns a nested object back into JSON text for Gson; a
				// JSON null never reaches here because of the `isNull` check.
				String data=jsonObject.getString("data");
				Gson gson = new Gson();
				resBean = gson.fromJson(data,
						new TypeToken<RspWorksMyZanWorksBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspWorksCreateWaveForm
	 * @功能描述:创建波形图
	 */
	public static RspParamsBean rspWorksCreateWaveForm(String jsonText) {
		// Waveform result is parsed from the `data` member alone into
		// `RspWorksCreateWaveFormBean`.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksCreateWaveFormBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				String data=jsonObject.getString("data");
				Gson gson = new Gson();
				resBean = gson.fromJson(data,
						new TypeToken<RspWorksCreateWaveFormBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 
	 * @方法名称:rspWorksAddWork
	 * @功能描述:新建作品
	 */
	public static RspParamsBean rspWorksAddWork(String jsonText) {
		// Creation result comes from the `data` member and is typed `RspWorksAddWorkBean`, which
		// `rspWorksUpdateWork` reuses.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksAddWorkBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				// For `{"code":0,"data":{...}}`, only the braces and their contents are handed to
				// Gson.
				String data=jsonObject.getString("data");
				Gson gson = new Gson();
				resBean = gson.fromJson(data,
						new TypeToken<RspWorksAddWorkBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 
	 * @方法名称:rspWorksUpdateWork
	 * @功能描述:更新作品
	 */
	public static RspParamsBean rspWorksUpdateWork(String jsonText) {
		// Same steps and the same `RspWorksAddWorkBean` type as `rspWorksAddWork`, so create and
		// update responses share one layout.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksAddWorkBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				String data=jsonObject.getString("data");
				Gson gson = new Gson();
				resBean = gson.fromJson(data,
						new TypeToken<RspWorksAddWorkBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}


	/**
	 * 
	 * @方法名称:rspWorksGetProperty
	 * @功能描述:查询作品详情
	 */
	public static RspParamsBean rspWorksGetProperty(String jsonText) {
		// Works details are mapped from the full response text into `RspWorksGetPropertyBean`.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksGetPropertyBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				jsonObject.getString("data");
				Gson gson = new Gson();
				// Gson reads `jsonText`, the whole envelope, not the `data` member.
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspWorksGetPropertyBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspWorksCancleCollect
	 * @功能描述:取消收藏
	 */
	public static RspParamsBean rspWorksCancleCollect(String jsonText) {
		// Parses the `data` member alone into `RspWorksCancleCollectBean`.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksCancleCollectBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				String data=jsonObject.getString("data");
				Gson gson = new Gson();
				resBean = gson.fromJson(data,
						new TypeToken<RspWorksCancleCollectBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspWorksLikeBatch
	 * @功能描述:批量判断是否喜欢
	 */
	public static RspParamsBean rspWorksLikeBatch(String jsonText) {
		// The batch like-status result is read from the `data` member into
		// `RspWorksLikeBatchBean`.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksLikeBatchBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				String data=jsonObject.getString("data");
				Gson gson = new Gson();
				resBean = gson.fromJson(data,
						new TypeToken<RspWorksLikeBatchBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 
	 * @方法名称:rspWorksRadio
	 * @功能描述:广播
	 */
	public static RspParamsBean rspWorksRadio(String jsonText) {
		// `RspRadioWorks` is built from the `data` member text only.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspRadioWorks resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				String data=jsonObject.getString("data");
				Gson gson = new Gson();
				resBean = gson.fromJson(data,
						new TypeToken<RspRadioWorks>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspListGenreWorksV2
	 * @功能描述:根据分类查作品
	 */
	public static RspParamsBean rspListGenreWorksV2(String jsonText) {
		// The V2 genre listing reads the full text into `RspListGenreWorksV2`; `rspListGenreWorks`
		// below uses a separate type for the same kind of request.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspListGenreWorksV2 resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspListGenreWorksV2>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspListGenreWorks
	 * @功能描述:根据分类查作品
	 */
	public static RspParamsBean rspListGenreWorks(String jsonText) {
		// Reads the full text into `RspListGenreWorks`, kept apart from the V2 type above.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspListGenreWorks resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspListGenreWorks>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspWorksBillBoard
	 * @功能描述:排行榜
	 */
	public static RspParamsBean rspWorksBillBoard(String jsonText) {
		// The billboard result is built from the `data` member alone into `RspWorksBillBoard`.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksBillBoard resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				String data=jsonObject.getString("data");
				Gson gson = new Gson();
				resBean = gson.fromJson(data,
						new TypeToken<RspWorksBillBoard>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * 
	 * @方法名称:rspWorksTipPrice
	 * @功能描述:打赏价格
	 */
	public static RspParamsBean rspWorksTipPrice(String jsonText) {
		// Tip prices are mapped from the full text into `RspWorksTipPriceBean`.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksTipPriceBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspWorksTipPriceBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 
	 * @方法名称:rspWorksTipSubmit
	 * @功能描述:打赏
	 */
	public static RspParamsBean rspWorksTipSubmit(String jsonText) {
		// The tip submission result comes from the whole response text as `RspWorksTipSubmitBean`.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksTipSubmitBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspWorksTipSubmitBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspWorksTipRecently
	 * @功能描述:最近打赏人数
	 */
	public static RspParamsBean rspWorksTipRecently(String jsonText) {
		// Builds `RspWorksTipRecentlyBean` from the full response text once `data` is non-null.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspWorksTipRecentlyBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspWorksTipRecentlyBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspListWorksByTagId
	 * @功能描述:根据标签查询作品列表
	 */
	public static RspParamsBean rspListWorksByTagId(String jsonText) {
		// Works listed by tag are read from the full text into `RspListWorksByTagIdBean`.
		if (jsonText == null) {
			return null;
		}
		RspParamsBean bean = null;
		JSONObject jsonObject;
		RspListWorksByTagIdBean resBean;
		try {
			bean = new RspParamsBean();
			jsonObject = new JSONObject(jsonText);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				resBean = gson.fromJson(jsonText,
						new TypeToken<RspListWorksByTagIdBean>() {
						}.getType());
				bean.setData(resBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Parses the `data` member into `RspWorksRecommentNewBean`; for a plain, non-generic class,
	 * passing the `Class` gives Gson the same type information as a TypeToken.
	 */
	public static RspParamsBean rspWorkRecommend(String phpJsonString) {
		if (phpJsonString == null) {
			return null;
		}
		RspParamsBean bean = null;
		try {
			bean = new RspParamsBean();
			JSONObject jsonObject = new JSONObject(phpJsonString);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				// A nested object comes back as its JSON text, which is what Gson needs for the
				// inner bean.
				String jsonDobject = jsonObject.getString("data");
				Gson gson = new Gson();
				RspWorksRecommentNewBean audResMark = gson
						.fromJson(
								jsonDobject,
								RspWorksRecommentNewBean.class);
				bean.setData(audResMark);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspWorksGettingGetSelfWorks
	 * @功能描述:获取自己的作品
	 */
	public static RspParamsBean rspWorksGettingGetSelfWorks(String phpJsonString) {
		// A third own-works parser: the full text goes into `RspWorksGettingGetSelfWorksBean`,
		// unlike `getSelfWorks` which produces `RspUserWorks`.
		if (phpJsonString == null) {
			return null;
		}
		RspParamsBean bean = null;
		try {
			bean = new RspParamsBean();
			JSONObject jsonObject = new JSONObject(phpJsonString);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				Gson gson = new Gson();
				RspWorksGettingGetSelfWorksBean audResMark = gson
						.fromJson(
								phpJsonString,
								new TypeToken<RspWorksGettingGetSelfWorksBean>() {
								}.getType());
				bean.setData(audResMark);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * 
	 * @方法名称:rspWorksGetPlay
	 * @功能描述:获取播放地址
	 */
	public static RspParamsBean rspWorksGetPlay(String phpJsonString) {
		// Reads the playback data from the `data` member only into `RspAudioPlayURLData`; if
		// `code` is present but not numeric, parsing stops before data and the bean carries no
		// data.
		if (phpJsonString == null) {
			return null;
		}
		RspParamsBean bean = null;
		try {
			bean = new RspParamsBean();
			JSONObject jsonObject = new JSONObject(phpJsonString);
			if (!jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getInt("code"));
			}
			if (!jsonObject.isNull("errmsg")) {
				bean.setErrmsg(jsonObject.getString("errmsg"));
			}
			if (!jsonObject.isNull("data")) {
				String jsonDobject = jsonObject.getString("data");
				Gson gson = new Gson();
				RspAudioPlayURLData audResMark = gson
						.fromJson(
								jsonDobject,
								new TypeToken<RspAudioPlayURLData>() {
								}.getType());
				bean.setData(audResMark);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
