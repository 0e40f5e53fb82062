/*
 * Turns raw JSON response text from chat, group and chat-room calls into a RspParamsBean holding a
 * numeric code, an errmsg text and a typed payload. Each static method follows the same path. It
 * returns null for null input, creates the bean and reads the top-level object with org.json. It
 * then copies code and errmsg when they are present and not null, and hands the payload to a fresh
 * Gson instance for that method's bean type. Most methods give Gson only the data value, while
 * rspChatGroupMemberV2, rspChatGroupList, rspChatRoomBanList and rspChatRoomBanRoomList give it
 * the whole response. No state is kept between calls, so the methods can be called in any order.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatAddGroupBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatAddGroupMemberBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatCreateConnAccBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatDeleteGroupBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatDeleteMemberBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatExitGroupBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatGroupDescBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatGroupListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatGroupMemberBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatGroupMemberV2Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatMessagePushBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatRoomBanListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatRoomBanRoomListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatRoomClearRoom;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatRoomLeaveBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatUpdateGroupNameBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and only static parsers, and the runtime type stored as data depends on which
 * parser ran, so a caller has to know which one it called before using the payload.
 */
public class RspChatDao {

    /**
     * 创建会话用户
     */
    public static RspParamsBean rspChatCreateConnAcc(String result) {
        // Null comes back only for null input, while a JSONException still ends with a returned
        // bean; for example the text oops makes the JSONObject constructor throw, the catch prints
        // it, and an empty bean with no code, errmsg or data set is returned.
        RspParamsBean value = null;
        if (result == null) {
            return null;
        }
        try {
            // The bean is created before any parsing, so a JSONException thrown later still leaves
            // a non-null bean for the caller to inspect.
            value = new RspParamsBean();
            JSONObject jobj = new JSONObject(result);
            // isNull is true both for a missing key and for an explicit JSON null, so both leave
            // code unset; getInt accepts a number or numeric text, so "200" becomes 200, but text
            // such as "ok" throws, and because code is read first, errmsg and data are then
            // skipped.
            if(!jobj.isNull("code")) {
                value.setCode(jobj.getInt("code"));
            }
            // getString also turns a non-string value into text, so an errmsg sent as the number
            // 404 is stored as "404".
            if(!jobj.isNull("errmsg")) {
                value.setErrmsg(jobj.getString("errmsg"));
            }
            // The data value is taken as text and parsed again by Gson, so a nested object passes
            // through its JSON text; a Gson syntax error is a runtime exception rather than a
            // JSONException, so the catch below does not stop it and it reaches the caller.
            if(!jobj.isNull("data")) {
                String json = jobj.getString("data");
                // The anonymous TypeToken subclass carries the target type
                // RspChatCreateConnAccBean to Gson.
                RspChatCreateConnAccBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatCreateConnAccBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 消息推送
     */
    public static RspParamsBean rspChatMessagePush(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // The Gson instance here is new and uses default settings, so fields of
                // RspChatMessagePushBean are matched to JSON keys by their Java names or any
                // SerializedName annotations.
                RspChatMessagePushBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatMessagePushBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 创建群
     */
    public static RspParamsBean rspChatAddGroup(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // Gson skips keys in data that RspChatAddGroupBean does not declare, and declared
                // fields missing from data keep the values the bean starts with.
                RspChatAddGroupBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatAddGroupBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 添加群成员
     */
    public static RspParamsBean rspChatAddGroumMember(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // When data is null or absent this step is skipped, so the bean carries only code
                // and errmsg and no RspChatAddGroupMemberBean.
                RspChatAddGroupMemberBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatAddGroupMemberBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 修改群名
     */
    public static RspParamsBean rspChatUpdateGroupName(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // Same envelope steps as the parsers above; only the payload type,
                // RspChatUpdateGroupNameBean, differs.
                RspChatUpdateGroupNameBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatUpdateGroupNameBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 退出群
     */
    public static RspParamsBean rspChatExitGroup(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // data becomes a RspChatExitGroupBean; code and errmsg were already copied, so
                // they survive even if this Gson call throws out of the method.
                RspChatExitGroupBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatExitGroupBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 解散群
     */
    public static RspParamsBean rspChatDeleteGroup(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // Same data-only parsing, into RspChatDeleteGroupBean.
                RspChatDeleteGroupBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatDeleteGroupBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 群成员
     */
    public static RspParamsBean rspChatGroupMember(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // Reads only the contents of data into RspChatGroupMemberBean, whereas
                // rspChatGroupMemberV2 below gives its bean the whole response.
                RspChatGroupMemberBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatGroupMemberBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 群成员，解析整个响应而不是 data 字段
     */
    public static RspParamsBean rspChatGroupMemberV2(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // The text returned by getString is discarded; a null or absent data key only
                // decides whether the bean is built at all.
                jobj.getString("data");
                // Gson receives the whole result, not the data text, so RspChatGroupMemberV2Bean
                // is filled from top-level keys such as code, errmsg and data rather than from the
                // inside of data; the same text is thus parsed twice, once by org.json and once by
                // Gson.
                RspChatGroupMemberV2Bean list = new Gson().fromJson(result,
                        new TypeToken<RspChatGroupMemberV2Bean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 群列表，解析整个响应而不是 data 字段
     */
    public static RspParamsBean rspChatGroupList(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                jobj.getString("data");
                // Same whole-response parsing as rspChatGroupMemberV2, into RspChatGroupListBean,
                // and still gated on data being present and not null.
                RspChatGroupListBean list = new Gson().fromJson(result,
                        new TypeToken<RspChatGroupListBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 删除群成员
     */
    public static RspParamsBean rspChatGroupDeleteMember(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // Returns to data-only parsing, into RspChatDeleteMemberBean.
                RspChatDeleteMemberBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatDeleteMemberBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 群信息
     */
    public static RspParamsBean rspChatGroupDesc(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                // data is parsed into RspChatGroupDescBean with the same envelope steps.
                RspChatGroupDescBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatGroupDescBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Maps data to RspChatRoomLeaveBean using the same null check, code, errmsg and data steps as
     * the group parsers above.
     */
    public static RspParamsBean rspChatRoomLeave(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                RspChatRoomLeaveBean list = new Gson().fromJson(json,
                        new TypeToken<RspChatRoomLeaveBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Like rspChatGroupMemberV2, hands Gson the full result, so RspChatRoomBanListBean is read
     * from the top-level keys, yet a null or absent data key still skips it.
     */
    public static RspParamsBean rspChatRoomBanList(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                jobj.getString("data");
                RspChatRoomBanListBean list = new Gson().fromJson(result,
                        new TypeToken<RspChatRoomBanListBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Same whole-response parsing as rspChatRoomBanList, with RspChatRoomBanRoomListBean as the
     * target.
     */
    public static RspParamsBean rspChatRoomBanRoomList(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                jobj.getString("data");
                RspChatRoomBanRoomListBean list = new Gson().fromJson(result,
                        new TypeToken<RspChatRoomBanRoomListBean>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Parses only the data value, unlike the two ban-list parsers above, into
     * RspChatRoomClearRoom.
     */
    public static RspParamsBean rspChatRoomClear(String result) {
        RspParamsBean value = null;
        if (result == null) {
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
                RspChatRoomClearRoom list = new Gson().fromJson(json,
                        new TypeToken<RspChatRoomClearRoom>() {
                        }.getType());
                value.setData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

}
