/*
 * Turns the raw JSON text of user-related server replies into RspParamsBean results. Each public
 * static method takes one reply string and returns null if that string is null. Otherwise it fills
 * a new bean in a fixed order: the integer code, then the errmsg text, then an object built by
 * Gson as one reply type per method. Most methods give Gson only the text of the data member. A
 * group of them give Gson the whole reply, so their reply type sees the outer code, errmsg and
 * data members as its own. The methods keep no state and call no other method of the class, so
 * calls may come in any order; org.json errors are caught and printed, while Gson's exceptions
 * reach the caller.
 */
package com.mirivex.app.xiaoyang.dao.netdao.rspdao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspArrestUserBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserNewBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLevelListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListAllBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListPartBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSubscriberBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAcceptFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAddFeedBackBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAddFriendNeedCheckBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAuthenticationBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserBandMemberListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserBandMemberSaveBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserBoardBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCancleLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserChatgroupGetGroupListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCheckBatchMobileBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCheckPhoneStateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCheckSidBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCheckSingleMobileBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriendMyFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriendRecommentFriendsBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriends;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriendsBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserGetBaseInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserILikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserInfo;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserIsLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLikeMeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLoginBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLogoutBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserModifyResetBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMsgInviteBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserOwnInfoV120Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoAddBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoDeleteBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoSetAvatarBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserProfileBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPublic;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserQRLoginBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserRegisterBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserResetPasswordBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSearchUserBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSendResetPasswordVerifyCodeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSendVerifyCodeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSetBirthdayBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSetNickNameBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSetRegionBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSetTypeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSettingAvatarBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSettingGetAllTagNewBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSettingGetAllTagsBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSettingSetBirthdayBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSettingSetFriendNewWorksPushBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSettingSetGendarBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSettingSetUserTagsBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSignInBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSignInStatusBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSignStateBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserTagsListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserThridLoginBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserValidCaptchaBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserValidEmailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserValidPasswordBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers and declares no fields; each call builds its own JSONObject, Gson and
 * result bean, so one reply never affects another. Every method follows the same steps: null test,
 * bean creation, code, errmsg, data. They differ only in the type named in the TypeToken and in
 * whether Gson reads the data text or the full reply. A caller reads the parsed object from the
 * returned bean's data and must treat it as that method's TypeToken type.
 */
public class RspUserDao {
    /**
     * 用户登录
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspLogin(String json) {
        // A null reply returns null rather than an empty bean, so callers must test the result
        // before reading code. Every method in the class starts with this same test.
        if (json == null) {
            return null;
        }
        // Only this method adds a plain substring test before parsing. A reply with no "code"
        // anywhere in its text, such as {"errmsg":"x"}, returns null here, while the other methods
        // would return a bean with only errmsg set. The test looks at raw text, so the word inside
        // any key or value, as in {"a":"barcode"}, also lets the reply through.
        if (!json.contains("code")) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            // The bean is created before parsing starts, so from here on invalid JSON still gives
            // a non-null result. For the text <html>, the JSONObject constructor throws and the
            // catch prints the trace. The caller then receives a bean with no code, errmsg or data
            // assigned.
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                // isNull is true both for a missing key and for an explicit JSON null, so
                // {"code":null} leaves code unassigned. getInt accepts a number or a numeric
                // string, so "code":"0" stores 0. A non-numeric value such as "ok" throws
                // JSONException, which also skips errmsg and data.
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                // data is fetched as text through getString and then parsed a second time by Gson.
                // If data is itself a JSON string holding JSON, as in "data":"{\"a\":1}", the
                // inner text is what Gson reads.
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // The anonymous TypeToken subclass only supplies RspUserLoginBean as a Type,
                // because no generics are involved. A data value whose shape does not fit that
                // class makes fromJson throw JsonSyntaxException, which is not a JSONException.
                // That exception leaves the method, so the caller sees it and gets no bean at all.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserLoginBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            // The exception is only printed. Whatever code and errmsg were stored before the
            // failure stay in the returned bean, so a code value alone does not show that data was
            // parsed.
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 退出登录登录
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspLogout(String json) {
        // Unlike rspLogin, no substring test for "code" runs here. A parseable reply without that
        // key returns a bean whose code was never assigned, and only a null reply returns null.
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            // A syntax error anywhere in the reply is caught before any member is read, because
            // the constructor parses the whole text at once. For such input the returned bean
            // stays fully empty.
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // The data text becomes an RspUserLogoutBean. The caller gets it back as the
                // bean's data and must use that type to read it.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserLogoutBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 修改密码验证原密码
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspValidPassword(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            // The whole reply is parsed once into this tree, and every later get reads from it.
            // Only the data member is turned back into text for Gson.
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Gson creates a fresh RspUserValidPasswordBean from the data text. Members of
                // data with no matching field are ignored, and fields that data does not mention
                // keep their default value.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserValidPasswordBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 修改重置密码
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspResetKey(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                // Trace for {"code":0,"errmsg":"done","data":{}}: code 0 and errmsg "done" are
                // stored. Gson then builds an RspUserModifyResetBean with every field at its
                // default, because {} names none of them.
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // The reset reply maps to RspUserModifyResetBean. The method does not check the
                // content of data, so any test of its fields is up to the caller.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserModifyResetBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 用户设置type
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspSetType(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                // code, errmsg and data are read independently of each other. A reply holding only
                // errmsg and data still gets both stored, while code stays unassigned.
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Maps data to RspUserSetTypeBean. A data value of true or a bare number cannot
                // fill an object type, so Gson throws and the exception reaches the caller.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserSetTypeBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 发送验证码
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspSendVerifyCode(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                // This method alone reads data with getJSONObject, so data must be a JSON object.
                // For "data":[] or "data":"sent" a JSONException is thrown and caught below. The
                // returned bean then keeps the code and errmsg already stored but has no data.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                Gson gson = new Gson();
                // Logs the data object's JSON text under the HttpUtils tag before Gson runs. The
                // log entry is written even when the Gson step then throws.
                LogUtils.info("HttpUtils", dataObject.toString());
                // The object is turned back into text with toString and given to Gson as
                // RspUserSendVerifyCodeBean. Member order in that text may differ from the
                // original reply, which does not matter to Gson since it matches by name.
                rspParamsBean.setData(gson.fromJson(dataObject.toString(), new TypeToken<RspUserSendVerifyCodeBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 注册账号
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspRegister(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Parsed like a login reply but without the "code" substring test. data becomes an
                // RspUserRegisterBean.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserRegisterBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            // Only JSONException is caught here, so the printed trace covers org.json failures
            // such as malformed text or a non-numeric code. Gson failures go past this handler to
            // the caller.
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 订阅用户新作品推送设置
     */
    public static RspParamsBean rspUserSettingSetFriendNewWorksPushBean(String json) {
        // Although its name ends in Bean, the method returns the RspParamsBean envelope. The
        // RspUserSettingSetFriendNewWorksPushBean instance is held as that envelope's data.
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Gson reads only the data text. The push-setting reply type never sees code or
                // errmsg; those stay on the envelope.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserSettingSetFriendNewWorksPushBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 设置用户身份属性
     */
    public static RspParamsBean rspsetIdentityType(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // data is read into RspUserLogoutBean, the same type rspLogout produces. A caller
                // of this method reads the result through that type's fields.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserLogoutBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 我订阅的用户
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSubscriber(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // The subscriber reply arrives as the data text and is mapped to
                // RspSubscriberBean. If data is an array, Gson can fill it only when that type
                // accepts an array; otherwise JsonSyntaxException reaches the caller.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspSubscriberBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 喜欢我的人
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserLikeMe(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Maps data to RspUserLikeMeBean. A reply such as {"code":0} with no data returns
                // a bean whose data was never assigned, so callers must check data even when code
                // reports success.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserLikeMeBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 设置生日
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSettingSetBirthday(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Maps data to RspUserSettingSetBirthdayBean. rspUserSetBirthday further down
                // reads its data into RspUserSetBirthdayBean, so the two methods give different
                // result types.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserSettingSetBirthdayBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 设置用户性别
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSettingSetGendar(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // The gender reply maps to RspUserSettingSetGendarBean. A numeric string in data,
                // such as "1" for an int field, is converted by Gson; a non-numeric string there
                // makes Gson throw to the caller.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserSettingSetGendarBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 用户标签设置
     */
    public static RspParamsBean rspUserSettingSetUserTags(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Maps the tag-setting data to RspUserSettingSetUserTagsBean. An explicit
                // "data":null is treated like a missing member, so no object is built.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserSettingSetUserTagsBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 用户标签列表
     */
    public static RspParamsBean rspUserTagsList(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // The tag list in data becomes an RspUserTagsListBean. Gson follows nested objects
                // and arrays to any depth that the type's fields describe.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserTagsListBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 获取全部用户标签
     */
    public static RspParamsBean rspUserSettingGetAllTags(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Gson is given the whole reply json, not the data text fetched just before.
                // RspUserSettingGetAllTagsBean is therefore filled from the outer object and
                // reaches the tags only through a field named data; code and errmsg also land in
                // it if it has matching fields.
                rspParamsBean.setData(gson.fromJson(json, new TypeToken<RspUserSettingGetAllTagsBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 新的获取全部用户标签
     */
    public static RspParamsBean rspUserSettingGetAllTagsNew(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Unlike rspUserSettingGetAllTags, this method passes Gson only the data text.
                // RspUserSettingGetAllTagNewBean is matched against the members inside data.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserSettingGetAllTagNewBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 个人信息
     */
    public static RspParamsBean rspUserInfo(String json) {
        if (json == null) {
            return null;
        }
        // Logs the complete raw reply under the works tag before any parsing, so even a reply that
        // later fails to parse is recorded.
        LogUtils.info("works", json);
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                Gson gson = new Gson();
                String data = jsonObject.getString("data");
                // Gson reads the whole reply into RspUserInfo, so that type sees code, errmsg and
                // data as its own members. This step still runs only when data is present and
                // non-null, so {"code":0,"data":null} yields no RspUserInfo.
                rspParamsBean.setData(gson.fromJson(json, new TypeToken<RspUserInfo>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 我的好友
     */
    public static RspParamsBean rspUserFriendMyFriend(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // A new Gson is built inline and given the whole reply, mapped to
                // RspUserFriendMyFriendBean. The data member decides only whether this step runs,
                // not what Gson reads.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserFriendMyFriendBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 好友接口返回的json
     */
    public static RspParamsBean rspUserFriends(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                // No data text is fetched here: the isNull test alone decides whether Gson runs.
                // Gson then reads the full reply into RspUserFriendsBean.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserFriendsBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 向好友发送添加邀请是否成功
     *
     * @param json
     * @return
     */


    public static RspParamsBean rspSendAddFriendRequest(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                // RspSendAddFriendBean is built from the whole reply. For
                // {"code":0,"errmsg":"ok","data":{}}, Gson sees all three members; with data
                // missing, only code and errmsg reach the returned bean.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspSendAddFriendBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 屏蔽用户
     *
     * @param json
     * @return
     */


    public static RspParamsBean rspArrsetUser(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                // The whole reply becomes an RspArrestUserBean. Because the outer object always
                // holds code and errmsg when the server sends them, that type can read them as its
                // own fields as well as through the envelope.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspArrestUserBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 喜欢是否成功
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserLike(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                // The full reply maps to RspUserLikeBean. A JSON syntax error is caught earlier by
                // the constructor, so Gson here only ever sees text that org.json has already
                // accepted.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserLikeBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 第三方登录
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserThirdLogin(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Third-party login data becomes an RspUserThridLoginBean. No substring test runs
                // here, unlike rspLogin, so a reply without code still returns a bean.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserThridLoginBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 用户设置头像
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSetAvatar(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Maps the avatar reply's data to RspUserSettingAvatarBean. A fresh Gson is built
                // for each call and shares no settings with other calls.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserSettingAvatarBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 设置用户昵称
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSetNickName(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // The nickname reply's data becomes an RspUserSetNickNameBean. The errmsg stored
                // above is kept as given and not checked against code.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserSetNickNameBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 发验证码进行重设
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserResetPasswordVerifyCode(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Maps data to RspUserSendResetPasswordVerifyCodeBean through getString.
                // rspSendVerifyCode reads its data with getJSONObject instead, so only that method
                // rejects a non-object data member with a caught JSONException.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserSendResetPasswordVerifyCodeBean>() {
                }.getType()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 重设密码
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserResetPass(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // The password-reset data becomes an RspUserResetPasswordBean. If Gson throws, the
                // partly filled envelope is discarded, because the exception leaves before the
                // return.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserResetPasswordBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 验证邮箱
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserValidEmail(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Maps data to RspUserValidEmailBean. Each of code, errmsg and data may be absent
                // without affecting the others.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserValidEmailBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 验证验证码重设
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserValidCaptcha(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Captcha check data becomes an RspUserValidCaptchaBean. A data value of an empty
                // object gives a bean with default fields rather than no bean.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserValidCaptchaBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 用户推荐列表
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserRecomment(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Gson reads the whole reply into RspUserFriendRecommentFriendsBean. Recommended
                // users are reachable only through that type's own data field.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserFriendRecommentFriendsBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 乐队成员列表
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserBandMemberList(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The full reply becomes an RspUserBandMemberListBean. The step runs only when
                // data is present and non-null.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserBandMemberListBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 乐队成员保存
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserBandMemberSave(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Unlike the band member list, which reads the whole reply, the save reply maps
                // only the data text to RspUserBandMemberSaveBean.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserBandMemberSaveBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 用户群聊列表
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserChatGroupList(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The whole reply maps to RspUserChatgroupGetGroupListBean. Any extra outer
                // members the server adds are ignored by Gson unless that type names them.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserChatgroupGetGroupListBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 我喜欢的用户
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserILike(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps only data to RspUserILikeBean, whereas rspUserLike gives Gson the whole
                // reply. The two methods read different levels of the JSON.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserILikeBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 个人信息
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserProfile(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The profile data becomes an RspUserProfileBean. A reply with a non-numeric code
                // throws before this point, so no profile is built for it.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserProfileBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 删除某个好友是否成功
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspDeleteFriend(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // data is read into RspUserProfileBean, the type rspUserProfile also returns. The
                // result of this reply is therefore exposed through that type's fields.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserProfileBean>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 检查接口sid是否过期
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserCheckSid(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps data to RspUserCheckSidBean. Whether the session is still valid must be
                // read by the caller from code or from that bean; this method does not decide it.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserCheckSidBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 生日设置
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSetBirthday(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Reads data into RspUserSetBirthdayBean, a different type from the one
                // rspUserSettingSetBirthday produces.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserSetBirthdayBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 设置地区
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSetRegion(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The region reply's data becomes an RspUserSetRegionBean. A string value for data
                // is unquoted by getString before Gson parses it.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserSetRegionBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 意见反馈内容
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserAddFeedBack(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps feedback data to RspUserAddFeedBackBean. When data is absent, the bean
                // still carries code and errmsg, which is enough to report the outcome.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserAddFeedBackBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 向好友发送邀请添加好友验证结果
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserAddFriendNeedCheck(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The verification-request reply's data becomes an RspUserAddFriendNeedCheckBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserAddFriendNeedCheckBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 接收成为好友
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserAcceptFriend(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps the accept reply's data to RspUserAcceptFriendBean. A JSON syntax error in
                // the reply leaves the envelope empty, with the trace printed below.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserAcceptFriendBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 取消喜欢他人
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserCancleLike(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The cancel-like data becomes an RspUserCancleLikeBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserCancleLikeBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 热门用户及标签
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspHotUser(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The whole reply becomes an RspHotUserNewBean. rspSearchUser just below uses
                // RspHotUserBean, so the two methods return different types.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspHotUserNewBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 按关键字搜索用户
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspSearchUser(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The full reply is mapped to RspHotUserBean, so search results are read through
                // that type's own data field.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspHotUserBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 扫一扫登录
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspQRLogin(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps the scan-login reply's data to RspUserQRLoginBean. No "code" substring test
                // runs here, unlike rspLogin.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserQRLoginBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 搜索用户
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSearchUser(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps only data to RspUserSearchUserBean, whereas rspSearchUser maps the whole
                // reply to RspHotUserBean. Callers must use the method that matches the type they
                // read.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserSearchUserBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 检查手机的状态
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserCheckPhoneNumberState(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The whole reply becomes an RspUserCheckPhoneStateBean. The phone state sits
                // wherever that type's fields place it, whether in the outer members or in data.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserCheckPhoneStateBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 发送邀请
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserMsgInvite(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps the invite reply's data to RspUserMsgInviteBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserMsgInviteBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 公共主页
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserPublicity(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Gson reads the whole reply into RspUserPublic. rspBandMemberInfo produces the
                // same type from the same level of the JSON.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserPublic>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 検出された電話番号は注册されていますか
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserCheckSingleMobile(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The full reply maps to RspUserCheckSingleMobileBean. A reply whose data is JSON
                // null returns a bean with code and errmsg only.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserCheckSingleMobileBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 一括検出された電話番号は注册されていますか
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserCheckBatchMobile(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The whole reply becomes an RspUserCheckBatchMobileBean. Its results per number
                // are read through that type's own data field.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserCheckBatchMobileBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 基本信息取得
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserGetBaseInfo(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps data to RspUserGetBaseInfoBean. Unlike rspBaseUserInfo, this method reads
                // only data and logs nothing.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserGetBaseInfoBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 乐团成员的个人情报
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspBandMemberInfo(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                // Takes the same path as rspUserPublicity: the full reply becomes RspUserPublic,
                // here without first fetching the data text.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserPublic>() {
                }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 个人基本信息
     */
    public static RspParamsBean rspBaseUserInfo(String json) {
        if (json == null) {
            return null;
        }
        // Logs the raw reply under the works tag before parsing, as rspUserInfo does.
        LogUtils.info("works", json);
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                // The whole reply maps to RspUserInfo, the same type and level as rspUserInfo, so
                // both methods give callers the same result shape.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserInfo>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 好友信息
     */
    public static RspParamsBean rspUserFriendsInfo(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                Gson gson = new Gson();
                // Reads data into RspUserFriends. This differs from rspUserFriends, where the full
                // reply becomes RspUserFriendsBean.
                rspParamsBean.setData(gson.fromJson(data, new TypeToken<RspUserFriends>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 用户认证
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserAuthor(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The authentication reply's data becomes an RspUserAuthenticationBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserAuthenticationBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 添加好友
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserAddFriend(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps the add-friend data to RspUserAddFriendBean, whereas
                // rspUserAddFriendNeedCheck maps its data to RspUserAddFriendNeedCheckBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserAddFriendBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 用户相册列表
     */
    public static RspParamsBean rspUserPhotoList(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The album list in data becomes an RspUserPhotoListBean. A data value of the
                // wrong JSON kind makes Gson throw to the caller.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserPhotoListBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 用户添加相册
     */
    public static RspParamsBean rspUserPhotoAdd(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps the add-photo reply's data to RspUserPhotoAddBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserPhotoAddBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 删除相册
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserPhotoDelete(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The delete-photo reply's data becomes an RspUserPhotoDeleteBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserPhotoDeleteBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * Parses a reply and maps its data to RspUserPhotoSetAvatarBean. It follows the same null
     * test, code, errmsg and data steps as the other methods; a null reply returns null.
     */
    public static RspParamsBean rspUserPhotoSetAvatar(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserPhotoSetAvatarBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 获取作品接口返回的数据
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspMomentList(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps data to RspMomentListBean. rspMomentListPart and rspMomentListAll below
                // read the same data member into RspMomentListPartBean and RspMomentListAllBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspMomentListBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 用户排行榜
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserBillBorad(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The leaderboard data becomes an RspUserBoardBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserBoardBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 用户自身信息
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserOwnInfoV120(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps data to RspUserOwnInfoV120Bean. That type is separate from RspUserInfo,
                // which rspUserInfo fills from the whole reply.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserOwnInfoV120Bean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * Parses a reply, storing code and errmsg, and maps its data to RspUserIsLikeBean. Invalid
     * JSON gives an empty bean, and a null reply gives null.
     */
    public static RspParamsBean rspUserIsLike(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserIsLikeBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 签到状态
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSignState(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The sign-state data becomes an RspUserSignStateBean.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserSignStateBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 等级列表
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserLevel(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Gson reads the whole reply into RspLevelListBean, so the level list is reached
                // through that type's own data field.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspLevelListBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * Parses a reply and maps its data to RspUserSignInBean. Non-numeric code stops parsing before
     * errmsg and data, as in every method here.
     */
    public static RspParamsBean rspUserSignInCheck(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserSignInBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * Parses a reply and maps only its data to RspUserSignInStatusBean. rspUserSignInLevelColor
     * builds the same type from the whole reply instead.
     */
    public static RspParamsBean rspUserSignInCheckStatus(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspUserSignInStatusBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 签到等级颜色
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspUserSignInLevelColor(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Uses RspUserSignInStatusBean like rspUserSignInCheckStatus, but gives Gson the
                // full reply rather than the data text. The same type is therefore filled from a
                // different level of the JSON.
                rspParamsBean.setData(new Gson().fromJson(json, new TypeToken<RspUserSignInStatusBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }


    /**
     * 获取作品接口返回的数据
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspMomentListPart(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // Maps data to RspMomentListPartBean. Gson exceptions are not caught here and
                // reach the caller.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspMomentListPartBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rspParamsBean;
    }

    /**
     * 获取作品接口返回的数据
     *
     * @param json
     * @return
     */
    public static RspParamsBean rspMomentListAll(String json) {
        if (json == null) {
            return null;
        }
        RspParamsBean rspParamsBean = null;
        try {
            rspParamsBean = new RspParamsBean();
            JSONObject jsonObject = new JSONObject(json);
            //code
            if (!jsonObject.isNull("code")) {
                rspParamsBean.setCode(jsonObject.getInt("code"));
            }
            //error
            if (!jsonObject.isNull("errmsg")) {
                rspParamsBean.setErrmsg(jsonObject.getString("errmsg"));
            }
            //数据返回data
            if (!jsonObject.isNull("data")) {
                String data = jsonObject.getString("data");
                // The data member becomes an RspMomentListAllBean. As everywhere in the class, an
                // org.json failure still returns the bean with whatever was stored before it.
                rspParamsBean.setData(new Gson().fromJson(data, new TypeToken<RspMomentListAllBean>() {
                }.getType()));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The envelope is returned even after a caught JSONException. Only the null reply at the
        // start yields null.
        return rspParamsBean;
    }


}
