/*
 * Builds request descriptors for chat group and chat room endpoints. Each static method works in
 * the same order: it rejects bad arguments where it has a guard, fills a request bean, stores the
 * endpoint from URLConstants in a new ReqParamsBean, rejects an empty URL, and serializes the bean
 * into that descriptor's JSON. Every method makes its own Gson and request objects, so the methods
 * share no state and need no call order. Failures surface only as RuntimeException, thrown before
 * a descriptor is returned, so a caller never receives a half-filled one.
 */
package com.mirivex.app.xiaoyang.dao.netdao.reqdao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatAddGroupBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatAddGroupMemberBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatCreateConnAccBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatDeleteGroupBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatDeleteMemberBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatExitGroupBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatGroupDescBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatGroupListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatGroupMemberBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatGroupMemberV2Bean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatMessagePushBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatRoomBanListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatRoomBanRoomListBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatRoomClearBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatRoomLeaveBean;
import com.mirivex.app.xiaoyang.bean.netbean.req.ReqChatUpdateGroupNameBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.URLConstants;

import java.util.List;

@SuppressWarnings("unused")
public class ReqChatDao {

    /**
     * Unlike most builders here, this one does not check sid. A null or empty sid is placed into
     * the bean as is, and Gson's default settings leave a null field out of the JSON entirely.
     */
    public static ReqParamsBean reqChatCreateConnAcc(String sid) {
        Gson gson = new Gson();
        ReqChatCreateConnAccBean reqChatCreateConnAccBean = new ReqChatCreateConnAccBean();
        reqChatCreateConnAccBean.setSid(sid);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_CREATECONNACC);
        // The URL is read back through getUrl, so the check sees exactly what the bean holds.
        // TextUtils.isEmpty is true for both null and "", so a missing constant fails here rather
        // than producing a descriptor with no address. Every builder below repeats this check with
        // the same effect.
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("获取进入聊天室账号密码的url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatCreateConnAccBean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqChatMessagePush(String sid, int userId) {
        Gson gson = new Gson();

        // Both arguments are checked before any bean exists. For example, sid "abc" with userId 0
        // throws the parameter-error message, and userId 1 is the lowest value accepted.
        if (TextUtils.isEmpty(sid) || userId <= 0)
            throw new RuntimeException("参数错误");

        ReqChatMessagePushBean reqChatMessagePushBean = new ReqChatMessagePushBean();
        reqChatMessagePushBean.setSid(sid);
        reqChatMessagePushBean.setUserId(userId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_MESSAGEPUSH);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatMessagePushBean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqChatAddGroup(String sid, String groupName) {
        Gson gson = new Gson();

        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(groupName))
            throw new RuntimeException("参数错误");

        ReqChatAddGroupBean reqChatAddGroupBean = new ReqChatAddGroupBean();
        reqChatAddGroupBean.setSid(sid);
        reqChatAddGroupBean.setGroupName(groupName);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_ADDGROUP);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatAddGroupBean));
        return reqParamsBean;
    }

    /**
     * The member ids go through setData and are serialized as a JSON array of integers.
     */
    public static ReqParamsBean reqChatAddGroumMember(String sid, int chatGroupId, List<Integer> data) {
        Gson gson = new Gson();

        // A null or empty list is rejected. For example, chatGroupId 5 with data [] throws, while
        // [7, 9] passes. Ids inside the list are not checked, so duplicates or non-positive values
        // go into the JSON as given.
        if (TextUtils.isEmpty(sid) || chatGroupId <= 0 || data == null || data.size() == 0)
            throw new RuntimeException("参数错误");

        ReqChatAddGroupMemberBean reqChatAddGroupMemberBean = new ReqChatAddGroupMemberBean();
        reqChatAddGroupMemberBean.setSid(sid);
        reqChatAddGroupMemberBean.setChatGroupId(chatGroupId);
        reqChatAddGroupMemberBean.setData(data);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_ADDGROUPMEMBER);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatAddGroupMemberBean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqChatUpdateGroupName(String sid, int chatGroupId, String groupName) {
        Gson gson = new Gson();

        // TextUtils.isEmpty checks only for null or zero length. A groupName of "" is rejected,
        // but a name made only of spaces passes.
        if (TextUtils.isEmpty(sid) || chatGroupId <= 0 || TextUtils.isEmpty(groupName))
            throw new RuntimeException("参数错误");

        ReqChatUpdateGroupNameBean reqChatUpdateGroupNameBean = new ReqChatUpdateGroupNameBean();
        reqChatUpdateGroupNameBean.setSid(sid);
        reqChatUpdateGroupNameBean.setChatGroupId(chatGroupId);
        reqChatUpdateGroupNameBean.setGroupName(groupName);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_UPDATEGROUPNAME);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatUpdateGroupNameBean));
        return reqParamsBean;
    }

    /**
     * Same guard as reqChatDeleteGroup, reqChatGroupMemberV2 and reqChatGroupDesc: a non-empty sid
     * and a chatGroupId of at least 1. The request body differs only in which bean class is
     * serialized.
     */
    public static ReqParamsBean reqChatExitGroup(String sid, int chatGroupId) {
        Gson gson = new Gson();

        if (TextUtils.isEmpty(sid) || chatGroupId <= 0)
            throw new RuntimeException("参数错误");

        ReqChatExitGroupBean reqChatExitGroupBean = new ReqChatExitGroupBean();
        reqChatExitGroupBean.setSid(sid);
        reqChatExitGroupBean.setChatGroupId(chatGroupId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_EXITFROMGROUP);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatExitGroupBean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqChatDeleteGroup(String sid, int chatGroupId) {
        Gson gson = new Gson();

        if (TextUtils.isEmpty(sid) || chatGroupId <= 0)
            throw new RuntimeException("参数错误");

        ReqChatDeleteGroupBean reqChatDeleteGroupBean = new ReqChatDeleteGroupBean();
        reqChatDeleteGroupBean.setSid(sid);
        reqChatDeleteGroupBean.setChatGroupId(chatGroupId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_DELETEFROMGROUP);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatDeleteGroupBean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqChatGroupMember(String sid, int chatGroupId, int pageNo) {
        Gson gson = new Gson();

        // The lowest page accepted is 1. For example, (sid, 4, 0) throws, and (sid, 4, 1) builds a
        // request for that page.
        if (TextUtils.isEmpty(sid) || chatGroupId <= 0 || pageNo <= 0)
            throw new RuntimeException("参数错误");

        ReqChatGroupMemberBean reqChatDeleteGroupBean = new ReqChatGroupMemberBean();
        reqChatDeleteGroupBean.setSid(sid);
        reqChatDeleteGroupBean.setChatGroupId(chatGroupId);
        reqChatDeleteGroupBean.setPageNo(pageNo);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_GROUP_MEMBER);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatDeleteGroupBean));
        return reqParamsBean;
    }

    /**
     * Takes no page number, so its JSON carries only sid and chatGroupId, unlike
     * reqChatGroupMember.
     */
    public static ReqParamsBean reqChatGroupMemberV2(String sid, int chatGroupId) {
        Gson gson = new Gson();

        if (TextUtils.isEmpty(sid) || chatGroupId <= 0)
            throw new RuntimeException("参数错误");

        ReqChatGroupMemberV2Bean reqChatGroupMemberV2Bean = new ReqChatGroupMemberV2Bean();
        reqChatGroupMemberV2Bean.setSid(sid);
        reqChatGroupMemberV2Bean.setChatGroupId(chatGroupId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_GROUP_MEMBER_V2);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatGroupMemberV2Bean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqChatGroupList(String sid) {
        Gson gson = new Gson();

        // The only input is sid, so an empty session string is the single argument that can fail
        // here.
        if (TextUtils.isEmpty(sid))
            throw new RuntimeException("参数错误");

        ReqChatGroupListBean reqChatGroupDeleteMemberBean = new ReqChatGroupListBean();
        reqChatGroupDeleteMemberBean.setSid(sid);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_GROUP_LIST);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatGroupDeleteMemberBean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqChatGroupDeleteMember(String sid, int chatGroupId, int memberId) {
        Gson gson = new Gson();

        // Both ids must be positive. For example, (sid, 3, 0) throws because memberId is 0, and
        // (sid, 3, 8) passes.
        if (TextUtils.isEmpty(sid) || chatGroupId <= 0 || memberId <= 0)
            throw new RuntimeException("参数错误");

        ReqChatDeleteMemberBean reqChatDeleteMemberBean = new ReqChatDeleteMemberBean();
        reqChatDeleteMemberBean.setSid(sid);
        reqChatDeleteMemberBean.setChatGroupId(chatGroupId);
        reqChatDeleteMemberBean.setMemberId(memberId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_DELETE_MEMBER);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(reqChatDeleteMemberBean));
        return reqParamsBean;
    }

    public static ReqParamsBean reqChatGroupDesc(String sid, int chatGroupId) {
        Gson gson = new Gson();

        if (TextUtils.isEmpty(sid) || chatGroupId <= 0)
            throw new RuntimeException("参数错误");

        ReqChatGroupDescBean requestObject = new ReqChatGroupDescBean();
        requestObject.setSid(sid);
        requestObject.setChatGroupId(chatGroupId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_GROUPDESC);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(requestObject));
        return reqParamsBean;
    }

    /**
     * The room builders from here down take roomId as a String and check neither sid nor roomId.
     * In these four methods, only the URL check can throw, and empty values are serialized
     * unchanged.
     */
    public static ReqParamsBean reqChatRoomLeave(String sid, String roomId) {
        Gson gson = new Gson();

        ReqChatRoomLeaveBean requestObject = new ReqChatRoomLeaveBean();
        requestObject.setSid(sid);
        requestObject.setRoomId(roomId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_ROOM_LEAVE);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(requestObject));
        return reqParamsBean;
    }

    /**
     * Needs only sid, so its JSON has no roomId, unlike reqChatRoomBanRoomList.
     */
    public static ReqParamsBean reqChatRoomBanList(String sid) {
        Gson gson = new Gson();

        ReqChatRoomBanListBean requestObject = new ReqChatRoomBanListBean();
        requestObject.setSid(sid);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_ROOM_BANLIST);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(requestObject));
        return reqParamsBean;
    }

    public static ReqParamsBean reqChatRoomBanRoomList(String sid, String roomId) {
        Gson gson = new Gson();

        ReqChatRoomBanRoomListBean requestObject = new ReqChatRoomBanRoomListBean();
        requestObject.setSid(sid);
        requestObject.setRoomId(roomId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_ROOM_BANROOMLIST);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(requestObject));
        return reqParamsBean;
    }

    /**
     * userId is not range-checked here, unlike reqChatMessagePush. A value of 0 or a negative
     * number goes into the JSON as given.
     */
    public static ReqParamsBean reqChatRoomClear(String sid, String roomId, int userId) {
        Gson gson = new Gson();
        ReqChatRoomClearBean requestObject = new ReqChatRoomClearBean();
        requestObject.setSid(sid);
        requestObject.setRoomId(roomId);
        requestObject.setUserId(userId);

        ReqParamsBean reqParamsBean = new ReqParamsBean();

        reqParamsBean.setUrl(URLConstants.URL_CHAT_ROOM_CLEAR);
        if (TextUtils.isEmpty(reqParamsBean.getUrl()))
            throw new RuntimeException("url地址不能是null");

        reqParamsBean.setJson(gson.toJson(requestObject));
        return reqParamsBean;
    }


}
