/*
 * Turns raw JSON response bodies from album, folder and works requests into RspParamsBean objects.
 * Each static method returns null for a null body. Otherwise it creates a new RspParamsBean,
 * copies "code" and "errmsg" when they are present and not JSON null, and maps "data" with a fresh
 * Gson into a bean type chosen by that method. The methods share no state and can be called in any
 * order. A JSONException is printed and the partly filled bean is still returned, so callers must
 * allow for a bean without data or errmsg.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumAddWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumCreateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumDeleteBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumMoveWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumRenameBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumUserListWorksBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumUserListWorksNotInFolderBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumUserOwnListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspDeleteWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspFolderPublicityBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumFolderListBean;
import com.mirivex.app.xiaoyang.bean.vobean.AlbumUserOwnListBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RspAlbumDao {
	
	/**
	 * Example: the body {"code":0,"errmsg":"ok","data":{...}} gives code 0, errmsg "ok", and data
	 * set to a RspAlbumCreateBean built from the inner object. With "data":null or no "data" key,
	 * isNull is true and data stays unset.
	 */
	public static RspParamsBean	rspAlbumCreateWorks(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			// The bean is created before the body is parsed, so a body that is not valid JSON
			// still yields an empty bean rather than null. Only a null body returns null.
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				// Fields are read in the order code, errmsg, data. If "code" holds a non-numeric
				// string, getInt throws, and errmsg and data are never set on the returned bean.
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				// The data value is handed to Gson as text. Gson's parse errors are unchecked and
				// are not JSONException, so they are not caught here and reach the caller.
				String obj = object.getString("data");
				RspAlbumCreateBean temporys = new Gson().fromJson(obj, new TypeToken<RspAlbumCreateBean>() {
				}.getType());
				rsp.setData(temporys);
			}
		} catch (JSONException e) {
			// The failure is only printed. The method falls through and returns rsp with whatever
			// fields were set before the throw.
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Same steps as rspAlbumCreateWorks; "data" is mapped into a RspAlbumRenameBean.
	 */
	public static RspParamsBean	rspAlbumRenameWorks(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				String obj = object.getString("data");
				RspAlbumRenameBean temporys = new Gson().fromJson(obj, new TypeToken<RspAlbumRenameBean>() {
				}.getType());
				rsp.setData(temporys);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Same steps as rspAlbumCreateWorks; "data" is mapped into a RspAlbumDeleteBean.
	 */
	public static RspParamsBean	rspAlbumDeleteWorks(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				String obj = object.getString("data");
				RspAlbumDeleteBean temporys = new Gson().fromJson(obj, new TypeToken<RspAlbumDeleteBean>() {
				}.getType());
				rsp.setData(temporys);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Same steps as rspAlbumCreateWorks; "data" is mapped into a RspAlbumAddWorksBean.
	 */
	public static RspParamsBean	rspAlbumAddWorks(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				String obj = object.getString("data");
				RspAlbumAddWorksBean temporys = new Gson().fromJson(obj, new TypeToken<RspAlbumAddWorksBean>() {
				}.getType());
				rsp.setData(temporys);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Same steps as rspAlbumCreateWorks; "data" is mapped into a RspAlbumMoveWorksBean.
	 */
	public static RspParamsBean	rspAlbumMoveWorks(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				String obj = object.getString("data");
				RspAlbumMoveWorksBean temporys = new Gson().fromJson(obj, new TypeToken<RspAlbumMoveWorksBean>() {
				}.getType());
				rsp.setData(temporys);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Same steps as rspAlbumCreateWorks; "data" is mapped into a RspAlbumFolderListBean.
	 */
	public static RspParamsBean	rspAlbumFolderList(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				String obj = object.getString("data");
				RspAlbumFolderListBean temporys = new Gson().fromJson(obj, new TypeToken<RspAlbumFolderListBean>() {
				}.getType());
				rsp.setData(temporys);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Produces the same RspAlbumFolderListBean type as rspAlbumFolderList with identical steps, so
	 * the two give equal results for the same body.
	 */
	public static RspParamsBean	rspAlbumOtherFolderList(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				String obj = object.getString("data");
				RspAlbumFolderListBean temporys = new Gson().fromJson(obj, new TypeToken<RspAlbumFolderListBean>() {
				}.getType());
				rsp.setData(temporys);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Same steps as rspAlbumCreateWorks; "data" is mapped into a RspAlbumUserListWorksBean.
	 */
	public static RspParamsBean	rspAlbumUserListWorks(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				String obj = object.getString("data");
				RspAlbumUserListWorksBean temporys = new Gson().fromJson(obj, new TypeToken<RspAlbumUserListWorksBean>() {
				}.getType());
				rsp.setData(temporys);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Same steps as rspAlbumCreateWorks; "data" is mapped into a
	 * RspAlbumUserListWorksNotInFolderBean.
	 */
	public static RspParamsBean	rspAlbumUserListWorksNotInFolder(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				String obj = object.getString("data");
				RspAlbumUserListWorksNotInFolderBean temporys = new Gson().fromJson(obj, new TypeToken<RspAlbumUserListWorksNotInFolderBean>() {
				}.getType());
				rsp.setData(temporys);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Here "data" is expected to be a JSON array rather than an object.
	 */
	public static RspParamsBean	rspAlbumUserOwnList(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				String obj = object.getString("data");
				
				// The List TypeToken keeps the element type, so Gson builds AlbumUserOwnListBean
				// items instead of generic maps.
				List<AlbumUserOwnListBean> albumUserOwnListBeans =
						new Gson().fromJson(obj, new TypeToken<List<AlbumUserOwnListBean>>() {
						}.getType());
				// The list is wrapped so that rsp's data holds a RspAlbumUserOwnListBean, not the
				// bare list. An empty array gives a wrapper holding an empty list.
				RspAlbumUserOwnListBean entes = new RspAlbumUserOwnListBean();
				entes.setData(albumUserOwnListBeans);
				rsp.setData(entes);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Unlike the other methods, the outer "data" is itself parsed as a JSON object before Gson
	 * runs, and the result is an AlbumFolderListBean rather than a Rsp-prefixed bean.
	 */
	public static RspParamsBean rspUserFolder(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				// If the outer data text is not an object, or has no inner "data" key, the
				// JSONObject constructor or getString throws JSONException. rsp is then returned
				// with code and errmsg but no data.
				String obj = object.getString("data");
				
				// the folder list sits in a second "data" field inside the outer one
				AlbumFolderListBean albumFolderListBeen =
						new Gson().fromJson(new JSONObject(obj).getString("data"), new TypeToken<AlbumFolderListBean>() {
						}.getType());
				rsp.setData(albumFolderListBeen);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	public static RspParamsBean rspPublicityFolder(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			// The non-null "data" check only decides whether mapping happens. When "data" is null
			// or absent, no bean is set even though the rest of the body was readable.
			if (!object.isNull("data")) {
				// mapped from the whole response, not just its "data" field
				RspFolderPublicityBean rspFolderPublicityBean =
						new Gson().fromJson(entity, new TypeToken<RspFolderPublicityBean>() {
						}.getType());
				// Gson reads the same whole body that was already parsed into object, so that body
				// is parsed twice on this path.
				rsp.setData(rspFolderPublicityBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
	/**
	 * Follows rspPublicityFolder rather than rspAlbumDeleteWorks. Gson maps the whole body into
	 * RspDeleteWorks, gated by "data" being present and not JSON null.
	 */
	public static RspParamsBean rspDeleteWorks(String entity) {
		if (entity == null) {
			return null;
		}
		RspParamsBean rsp = null;
		try {
			rsp = new RspParamsBean();
			JSONObject object = new JSONObject(entity);
			if (!object.isNull("code")) {
				rsp.setCode(object.getInt("code"));
			}
			if (!object.isNull("errmsg")) {
				rsp.setErrmsg(object.getString("errmsg"));
			}
			if (!object.isNull("data")) {
				// mapped from the whole response, not just its "data" field
				RspDeleteWorks rspDeleteWorks =
						new Gson().fromJson(entity, new TypeToken<RspDeleteWorks>() {
						}.getType());
				// When this runs, rsp's code and errmsg come from the same body that Gson mapped,
				// so both views of the response agree.
				rsp.setData(rspDeleteWorks);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rsp;
		
	}
	
}
