/*
 * Turns JSON response text from forwarding and comment calls into a RspParamsBean with code,
 * errmsg and a typed data payload. Every method first rejects null input and any text that lacks
 * the substring code, and returns null in both cases. It then reads the top-level object with
 * org.json and hands the data value to a fresh Gson instance. rspForward, rspForwardDelete and
 * rspForwardArrest share RspForwardBean as payload, the two add-comment methods build a single
 * RspPaperListCommentBean.ListCommentData, and rspForwardListComment builds a whole
 * RspPaperListCommentBean. No state is kept between calls.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspForwardBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspForwardDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspForwardDetailsBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspForwardLikeCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转播解析
 */

public class RspForwardDao {

    /**
     * 发起
     */
    public static RspParamsBean rspForward(String result) {
        // Null comes back for null input and for text lacking code; any other text yields a bean.
        // So, unlike the chat parsers, the non-JSON text timeout returns null here, while the text
        // bad code passes the check and returns an empty bean after the JSONObject constructor
        // throws.
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        // A plain substring test on the raw text, not a key lookup: {"errmsg":"no code"} passes
        // and yields a bean with errmsg set and code unset, while {"CODE":1} fails because
        // contains is case-sensitive.
        if (!result.contains("code")) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if (!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if (!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if (!jobj.isNull("data")) {
                // The data text is parsed again by Gson into RspForwardBean; a Gson syntax error
                // is not a JSONException, so it escapes the catch below and reaches the caller.
                String json = jobj.getString("data");
                RspForwardBean list = new Gson().fromJson(json,
                        new TypeToken<RspForwardBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 详情
     */
    public static RspParamsBean rspForwardDetails(String result) {
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        // Same two null cases as rspForward; only the payload type, RspForwardDetailsBean,
        // differs.
        if (!result.contains("code")) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if (!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if (!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if (!jobj.isNull("data")) {
                String json = jobj.getString("data");
                RspForwardDetailsBean list = new Gson().fromJson(json,
                        new TypeToken<RspForwardDetailsBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 发表评论
     */
    public static RspParamsBean rspForwardAddComment(String result) {
        // Same checks as rspForward. Adding a comment maps data to a single ListCommentData item,
        // not the full RspPaperListCommentBean that rspForwardListComment builds.
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        if (!result.contains("code")) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if (!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if (!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if (!jobj.isNull("data")) {
                String json = jobj.getString("data");
                // ListCommentData is nested in RspPaperListCommentBean, so both the variable type
                // and the TypeToken name it through the outer class.
                RspPaperListCommentBean.ListCommentData list = new Gson().fromJson(json,
                        new TypeToken<RspPaperListCommentBean.ListCommentData>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Identical parsing to rspForwardAddComment, including the ListCommentData result type.
     */
    public static RspParamsBean rspForwardAddNodeComment(String result) {
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        if (!result.contains("code")) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if (!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if (!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if (!jobj.isNull("data")) {
                String json = jobj.getString("data");
                RspPaperListCommentBean.ListCommentData list = new Gson().fromJson(json,
                        new TypeToken<RspPaperListCommentBean.ListCommentData>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 删除评论
     */
    public static RspParamsBean rspForwardDeleteComment(String result) {
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        if (!result.contains("code")) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if (!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if (!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if (!jobj.isNull("data")) {
                String json = jobj.getString("data");
                // data maps to RspForwardDeleteCommentBean; with data null or absent, the bean
                // carries only code and errmsg.
                RspForwardDeleteCommentBean list = new Gson().fromJson(json,
                        new TypeToken<RspForwardDeleteCommentBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 评论列表
     */
    public static RspParamsBean rspForwardListComment(String result) {
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        if (!result.contains("code")) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if (!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if (!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if (!jobj.isNull("data")) {
                String json = jobj.getString("data");
                // The whole data value is parsed as one RspPaperListCommentBean, so Gson sees any
                // list inside data only as a field of that bean.
                RspPaperListCommentBean list = new Gson().fromJson(json,
                        new TypeToken<RspPaperListCommentBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 点赞
     */
    public static RspParamsBean rspForwardLikeComment(String result) {
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        if (!result.contains("code")) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if (!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if (!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if (!jobj.isNull("data")) {
                String json = jobj.getString("data");
                // Same checks and steps, with RspForwardLikeCommentBean as the payload type.
                RspForwardLikeCommentBean list = new Gson().fromJson(json,
                        new TypeToken<RspForwardLikeCommentBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 删除转发
     */
    public static RspParamsBean rspForwardDelete(String result) {
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        if (!result.contains("code")) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if(!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if(!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if(!jobj.isNull("data")) {
                String json = jobj.getString("data");
                // Uses RspForwardBean, the same type as rspForward and rspForwardArrest, so all
                // three give callers an identically shaped payload.
                RspForwardBean list = new Gson().fromJson(json,
                        new TypeToken<RspForwardBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same substring check, envelope steps and RspForwardBean payload as rspForwardDelete.
     */
    public static RspParamsBean rspForwardArrest(String result) {
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        if (!result.contains("code")) {
            return null;
        }
        try {
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            if(!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            if(!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            if(!jobj.isNull("data")) {
                String json = jobj.getString("data");
                RspForwardBean list = new Gson().fromJson(json,
                        new TypeToken<RspForwardBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
