/*
 * Turns raw JSON replies into RspParamsBean objects, one static method per reply type, with no
 * shared state between calls. Each method returns null only for null text. Otherwise it parses the
 * outer object with org.json, copies code and errmsg when they are present and non-null, and maps
 * the data value through a new Gson instance into that method's bean class. Unlike the parsers in
 * RspMessageDao, none of these first checks the text for the substring "code".
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.BackAuthCodeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherBannerFindLaunchBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherBannerListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherErrorReportBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspVersionNewestBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 其他数据
 */
public class RspOtherDao {
	
	
	/**
	 * rspBannerList(Banner列表)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspBannerList(String json) {
		// No substring test follows, so a reply such as {} is parsed and returned as a bean with
		// code, errmsg and data all unset, not as null.
		if (json == null)
			return null;
		RspParamsBean mBean = null;
		try {
			mBean = new RspParamsBean();
			// A reply that is not a JSON object throws here, after the bean exists, so the caller
			// receives an empty bean rather than null.
			JSONObject jsonObj = new JSONObject(json);
			if (!jsonObj.isNull("code")) {
				// getInt accepts a number or a numeric string like "0"; any other text throws and
				// skips errmsg and data.
				mBean.setCode(jsonObj.getInt("code"));
			}
			if (!jsonObj.isNull("errmsg")) {
				mBean.setErrmsg(jsonObj.getString("errmsg"));
			}
			if (!jsonObj.isNull("data")) {
				// getString hands the data value to Gson as text. Gson's own parse errors are
				// unchecked and are not caught below, so they reach the caller.
				String mDate = jsonObj.getString("data");
				RspOtherBannerListBean mRspOtherBannerListBean = (RspOtherBannerListBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspOtherBannerListBean>() {
								}.getType());
				mBean.setData(mRspOtherBannerListBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspBannerFindLaunch(Banner 详情,及启动页信息)
	 * 
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspBannerFindLaunch(String json) {
		if (json == null)
			return null;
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
				RspOtherBannerFindLaunchBean mRspOtherBannerFindLaunchBean = (RspOtherBannerFindLaunchBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspOtherBannerFindLaunchBean>() {
								}.getType());
				mBean.setData(mRspOtherBannerFindLaunchBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspCheckNewestVersion(检查更新判断用户端版本是否为最新版本)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspCheckNewestVersion(String json) {
		// Same steps as rspBannerList, so a reply without data returns a bean whose data is unset,
		// and callers must check it before casting to RspVersionNewestBean.
		if (json == null)
			return null;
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
				RspVersionNewestBean mRspVersionNewestBean = (RspVersionNewestBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspVersionNewestBean>() {
								}.getType());
				mBean.setData(mRspVersionNewestBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	
	/**
	 * rspAlbumDto(分享专辑/活动接口)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspAlbumDto(String json) {
		if (json == null)
			return null;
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
				// For {"code":0,"data":null}, this step is never reached, because isNull treats
				// JSON null like a missing key, so only code is set.
				RspAlbumDetailBean mRspAlbumDetailBean = (RspAlbumDetailBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspAlbumDetailBean>() {
								}.getType());
				mBean.setData(mRspAlbumDetailBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspErrorReport(闪退提交重启二次绑定)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspErrorReport(String json) {
		if (json == null)
			return null;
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
				RspOtherErrorReportBean mRspOtherErrorReportBean = (RspOtherErrorReportBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<RspOtherErrorReportBean>() {
								}.getType());
				mBean.setData(mRspOtherErrorReportBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mBean;
	}
	
	/**
	 * rspShareCallBack(分享子界面,计次分享得积分/会员升级申请)
	 * @param json
	 * @return
	 */
	public static RspParamsBean rspShareCallBack(String json) {
		if (json == null)
			return null;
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
				BackAuthCodeBean mBackAuthCodeBean = (BackAuthCodeBean) (new Gson())
						.fromJson(
								mDate,
								new TypeToken<BackAuthCodeBean>() {
								}.getType());
				mBean.setData(mBackAuthCodeBean);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The bean is returned whether or not a JSONException stopped parsing; only the printed
		// stack trace records the failure.
		return mBean;
	}
	
}
