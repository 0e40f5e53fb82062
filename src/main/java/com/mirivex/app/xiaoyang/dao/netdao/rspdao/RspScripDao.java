/*
 * Turns raw JSON response strings from the script, paper, comment, like and record endpoints into
 * RspParamsBean results. Every public method is a stateless static converter that follows the same
 * steps. It returns null for null input or for text lacking the substring "code". Otherwise it
 * reads the top-level "code" and "errmsg" with org.json, hands the JSON text of "data" to Gson
 * with a method-specific bean type, and stores the result as the bean's data. A JSONException
 * stops parsing midway, but the partly filled bean is still returned. rspScriptRemoveTweet differs
 * by mapping the whole response body instead of "data".
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAlbumLike;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRecordParameter;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripLike;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripMineDeleteCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripMineListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripTweetCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripTweetCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripTweetViewBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScriptRemoveTweetComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendDataComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspTweetAddCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RspScripDao {

    /**
     * 说说或脚本说说发布之后返回的数据
     */
    public static RspParamsBean rspScripSend(String jsonData) {
        // A null response yields null rather than a bean, so callers must null-check the result
        // before reading its code.
        if (jsonData == null) {
            return null;
        }
        // This is a plain substring test over the whole text, not a key lookup. For example,
        // {"msg":"x"} returns null, while {"errmsg":"no code"} passes because the word appears
        // inside a value; parsing then continues and no code is set.
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            // The bean is created before any parsing so that a JSONException thrown further down
            // still leaves a non-null result to return.
            rspParamsBean = new RspParamsBean();
            // Malformed text throws here, before any field is set, so the returned bean then has
            // no code, errmsg or data.
            JSONObject json = new JSONObject(jsonData);
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // leaves code unset. getInt also accepts a numeric string such as "200" and throws
            // JSONException for text such as "ok", which skips errmsg and data.
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                // getString on a nested object returns that object's JSON text. For
                // {"code":0,"data":{"id":5}} the string is {"id":5}, which Gson then maps; keys
                // the bean does not declare are ignored.
                String data = json.getString("data");
                // The anonymous TypeToken subclass carries the target type. A Gson syntax error
                // here is an unchecked exception rather than a JSONException, so the catch below
                // does not handle it and it reaches the caller.
                RspScripTweetCreatBean scripTweetCreat = new Gson().fromJson(data,
                        new TypeToken<RspScripTweetCreatBean>() {
                        }.getType());
                rspParamsBean.setData(scripTweetCreat);
            }


        } catch (JSONException e) {
            // Only the stack trace is printed and the bean is still returned, so callers see a
            // parse failure only as fields that were never set.
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 动态发布之后返回信息
     */
    public static RspParamsBean rspScripDynamicSend(String jsonData) {
        // Same steps and same RspScripTweetCreatBean target as rspScripSend, so both kinds of
        // publish response are expected to carry one data shape.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            // When data is absent or null the result holds only code and errmsg, which is the form
            // an error response takes.
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspScripTweetCreatBean scripTweetCreat = new Gson().fromJson(data,
                        new TypeToken<RspScripTweetCreatBean>() {
                        }.getType());
                rspParamsBean.setData(scripTweetCreat);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 我的说说列表返回信息
     */
    public static RspParamsBean rspScripMineList(String jsonData) {
        // Maps only the data object, not the whole body, into RspScripMineListBean; the top-level
        // code and errmsg live on the wrapper bean instead.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            // An empty list that the server sends as data still maps to a bean, while a missing
            // data key leaves the wrapper's data unset, so callers must tell the two apart.
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspScripMineListBean rspScripMineListBean = new Gson().fromJson(data,
                        new TypeToken<RspScripMineListBean>() {
                        }.getType());
                rspParamsBean.setData(rspScripMineListBean);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * (作品预览)
     */
    public static RspParamsBean rspScripTweetView(String jsonData) {
        // Preview response: the same null and substring guards apply, and data is mapped into
        // RspScripTweetViewBean.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspScripTweetViewBean rspScripTweetView = new Gson().fromJson(data,
                        new TypeToken<RspScripTweetViewBean>() {
                        }.getType());
                rspParamsBean.setData(rspScripTweetView);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 作品评论列表返回信息
     */
    public static RspParamsBean rspScripTweetListComment(String jsonData) {
        // Comment-list response: the data object is mapped into RspScripTweetCommentBean, and a
        // JSON null there leaves the wrapper's data unset.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspScripTweetCommentBean rspScripTweetListBean = new Gson().fromJson(data,
                        new TypeToken<RspScripTweetCommentBean>() {
                        }.getType());
                rspParamsBean.setData(rspScripTweetListBean);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 删除作品
     */
    public static RspParamsBean rspScriptRemoveTweet(String jsonData) {
        // Same guards as the other converters, but the mapping step below works on the entire
        // response rather than on data.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            // The presence of data only decides whether mapping happens; its text is read and
            // discarded. If the body lacks data or sets it to null, no RspScriptRemoveTweetComment
            // is produced, even though the top-level fields are still set on the wrapper.
            if (!json.isNull("data")) {
                json.getString("data");
                // 整个响应体解析为结果对象
                RspScriptRemoveTweetComment rspScriptRemoveTweetComment = new Gson().fromJson(jsonData,
                        new TypeToken<RspScriptRemoveTweetComment>() {
                        }.getType());
                rspParamsBean.setData(rspScriptRemoveTweetComment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 获取我的发表列表返回信息
     */
    public static RspParamsBean rspPaperList(String jsonData) {
        // Maps data into RspPaperListBean; rspSearchPaper uses the same type, so search results
        // and this list share one data shape.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspPaperListBean rspPaperListBean = new Gson().fromJson(data,
                        new TypeToken<RspPaperListBean>() {
                        }.getType());
                rspParamsBean.setData(rspPaperListBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }


    /**
     * 获取我的发表详情返回信息
     */
    public static RspParamsBean rspPaperDetial(String jsonData) {
        // Detail response: data is mapped into RspPaperDetailBean with the same guards and error
        // handling as the list converters.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspPaperDetailBean rspPaperDetailBean = new Gson().fromJson(data,
                        new TypeToken<RspPaperDetailBean>() {
                        }.getType());
                rspParamsBean.setData(rspPaperDetailBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 添加评论返回信息
     */
    public static RspParamsBean rspAddComment(String jsonData) {
        // Maps data into RspTweetAddCommentBean, which rspAddNodeComment and rspScripDeleteComment
        // also use for their data.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspTweetAddCommentBean rspTweetAddCommentBean = new Gson().fromJson(data,
                        new TypeToken<RspTweetAddCommentBean>() {
                        }.getType());
                rspParamsBean.setData(rspTweetAddCommentBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 添加节点评论返回信息
     */
    public static RspParamsBean rspAddNodeComment(String jsonData) {
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            // Logging and mapping both happen only when data is present, so a response without
            // data produces no log lines.
            if (!json.isNull("data")) {
                String data = json.getString("data");
                Gson gson = new Gson();
                // The whole response text, not only data, is written to the app log between two
                // blank marker lines under a fixed tag.
                LogUtils.info("评论", "                             ");
                LogUtils.info("评论", jsonData);
                LogUtils.info("评论", "                             ");
                RspTweetAddCommentBean rspTweetAddCommentBean = gson.fromJson(data,
                        new TypeToken<RspTweetAddCommentBean>() {
                        }.getType());
                rspParamsBean.setData(rspTweetAddCommentBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }


    /**
     * 删除评论返回信息
     */
    public static RspParamsBean rspScripDeleteComment(String jsonData) {
        // Maps data into RspTweetAddCommentBean, the same type as the add-comment converters,
        // whereas rspScriptDeleteMineComment maps into RspScripMineDeleteCommentBean.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspTweetAddCommentBean rspTweetAddCommentBean = new Gson().fromJson(data,
                        new TypeToken<RspTweetAddCommentBean>() {
                        }.getType());
                rspParamsBean.setData(rspTweetAddCommentBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 获取发表评论列表接口信息
     */
    public static RspParamsBean rspPaperListCommnet(String jsonData) {
        // Comment list for a paper: data is mapped into RspPaperListCommentBean with the shared
        // guards.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspPaperListCommentBean rspPaperListSmCommentBaen = new Gson().fromJson(data,
                        new TypeToken<RspPaperListCommentBean>() {
                        }.getType());
                rspParamsBean.setData(rspPaperListSmCommentBaen);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 搜索脚本说说列表整理
     */

    public static RspParamsBean rspSearchPaper(String jsonData) {
        // Mapping is identical to rspPaperList, including the RspPaperListBean target, so one
        // adapter can consume either result.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspPaperListBean rspPaperListBean = new Gson().fromJson(data,
                        new TypeToken<RspPaperListBean>() {
                        }.getType());
                rspParamsBean.setData(rspPaperListBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 动态主页列表返回信息整理
     */
    public static RspParamsBean rspTweetInfo(String jsonData) {
        // Maps data into RspSendDataComment; as elsewhere, a JSONException after code is read
        // returns a bean with code set but no data.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspSendDataComment rspScripMineInfoBean = new Gson().fromJson(data,
                        new TypeToken<RspSendDataComment>() {
                        }.getType());
                rspParamsBean.setData(rspScripMineInfoBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 删除评论返回信息
     */
    public static RspParamsBean rspScriptDeleteMineComment(String jsonData) {
        // Maps data into RspScripMineDeleteCommentBean, unlike rspScripDeleteComment, which reuses
        // the add-comment type.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspScripMineDeleteCommentBean rspScripMineDeleteCommentBean = new Gson().fromJson(data,
                        new TypeToken<RspScripMineDeleteCommentBean>() {
                        }.getType());
                rspParamsBean.setData(rspScripMineDeleteCommentBean);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 点赞接口返回
     */
    public static RspParamsBean rspTweetLike(String jsonData) {
        // Like response: the shared guards apply, and data is mapped into RspScripLike.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                Gson gson = new Gson();
                // The raw data text is printed to standard output three times before mapping; on
                // Android this output goes to the system log.
                System.out.println(data);
                System.out.println(data);
                System.out.println(data);
                RspScripLike rspScripLike = gson.fromJson(data, new

                        TypeToken<RspScripLike>() {
                        }

                        .getType());
                rspParamsBean.setData(rspScripLike);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }


    /**
     * 获取主相册点赞接口返回信息
     */
    public static RspParamsBean rspAlbumLike(String jsonData) {
        // Album like response: data is mapped into RspAlbumLike, with a separate type from the
        // tweet like converter.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                RspAlbumLike rspAlbumLike = new Gson().fromJson(data,
                        new TypeToken<RspAlbumLike>() {
                        }.getType());
                rspParamsBean.setData(rspAlbumLike);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }

    /**
     * 获取动态记录页返回数据
     */
    public static RspParamsBean rspRecordParameter(String jsonData) {
        // Record page response: the same guards apply, and data is mapped into RspRecordParameter.
        if (jsonData == null) {
            return null;
        }
        if (!jsonData.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject json = new JSONObject(jsonData);
            if (!json.isNull("code")) {
                rspParamsBean.setCode(json.getInt("code"));
            }
            if (!json.isNull("errmsg")) {
                rspParamsBean.setErrmsg(json.getString("errmsg"));
            }
            if (!json.isNull("data")) {
                String data = json.getString("data");
                Gson gson = new Gson();
                // The raw data text is logged at error level under the tag TAG before Gson maps
                // it.
                Log.e("TAG","" + data);
                RspRecordParameter rspPaperListBean = gson.fromJson(data, new TypeToken<RspRecordParameter>() {}.getType());
                rspParamsBean.setData(rspPaperListBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rspParamsBean;
    }


}
