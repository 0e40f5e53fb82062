/*
 * Asks the user to confirm leaving a group chat room, then carries it out. The constructor fixes
 * the room and whether the user owns it, and showDialog builds the confirmation. Its positive
 * button sends an owner to breakGroupFromServer, which destroys the XMPP multi-user room. Anyone
 * else goes to logoutGroupFromServer, which leaves the room and sends a leave request to the app
 * server. On success both paths remove the local session, update the group table and signal
 * GroupInfoActivity through its handler with EXITMEMBERINFO_SUSESS.
 */
package com.mirivex.app.xiaoyang.chat.xxgroupchat;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.mirivex.app.xiaoyang.activity.GroupInfoActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatRoomLeaveBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqChatDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspChatDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.ChatToastUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class BreakGroupMemberDialog {
    private Context mContext;
    private String groupId;
    /**
     * Set by the caller and fixed for the dialog's life; it picks both the message text and which
     * of the two server paths runs.
     */
    private boolean isOwner;
    private JabberConnection jabberConnection;
    private ChatHistoryTblHelper chatHistoryTblHelper;

    public BreakGroupMemberDialog(Context mContext, String groupId, boolean isOwner) {
        this.mContext = mContext;
        this.groupId = groupId;
        this.isOwner = isOwner;
        // Shared XMPP connection from the singleton; both server paths build their MultiUserChat
        // on its getConnection().
        jabberConnection = JabberConnection.getInstance();
        chatHistoryTblHelper = new ChatHistoryTblHelper();
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (isOwner) {
            builder.setMessage("确定解散该群？");
        } else {
            builder.setMessage("确定退出该群？");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isOwner) {
                    breakGroupFromServer();
                } else {
                    logoutGroupFromServer();
                }
            }
        });
        // Cancel has an empty handler, so choosing it only closes the dialog and changes nothing
        // else.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * 群主解散群
     */
    private void breakGroupFromServer() {
        // The room address is the group id, then "@conference.", then SERVICE_NAME; for group id
        // abc it starts abc@conference.
        String roomName = groupId + "@conference." + Constant.SERVICE_NAME;
        final MultiUserChat multiUserChat = new MultiUserChat(jabberConnection.getConnection(), roomName);
        try {
            // Asks the server to destroy the room, with a reason text and roomName as the
            // alternate address; if this throws, deleteSession below is skipped and the local
            // session stays.
            multiUserChat.destroy("解散群", roomName);
            chatHistoryTblHelper.deleteSession(groupId);

        } catch (SmackException.NotConnectedException e) {
            LogUtils.error("breakupgroup", "NotConnectedException : " + e.getMessage());
            e.printStackTrace();
            return;
        } catch (XMPPException.XMPPErrorException e) {
            LogUtils.error("breakupgroup", "XMPPErrorException : " + e.getMessage());
            e.printStackTrace();
            return;
        } catch (SmackException.NoResponseException e) {
            LogUtils.error("breakupgroup", "NoResponseException : " + e.getMessage());
            e.printStackTrace();
            return;
        }
        // Every caught exception logs and returns, so from here on the code runs only after the
        // server destroyed the room. The toast then reports success.
        chatHistoryTblHelper.breakGroupUpdateDB(groupId);
        ChatToastUtils.showMToast(mContext, "已解散该群");
        LogUtils.error("crrentList", "break group id : " + groupId);
        chatHistoryTblHelper.queryGroupList();
        // Signals GroupInfoActivity, reached through its getInstance(), that the group is gone.
        GroupInfoActivity.getInstance().eixtMemberInfoHanler.sendEmptyMessage(GroupInfoActivity.EXITMEMBERINFO_SUSESS);


    }

    /**
     * 成员退出群
     */
    private void logoutGroupFromServer() {
        String roomName = groupId + "@conference." + Constant.SERVICE_NAME;
        LogUtils.error("leavegroup", "groupName : " + roomName);
        MultiUserChat multiUserChat = new MultiUserChat(jabberConnection.getConnection(), roomName);
        try {
            // An unavailable presence addressed to the room is sent straight on the connection
            // before MultiUserChat.leave(). Only NotConnectedException is caught, so a dropped
            // connection skips the app-server request and all local cleanup below.
            final Presence presence = new Presence(Presence.Type.unavailable);
            presence.setTo(roomName);
            jabberConnection.getConnection().sendPacket(presence);
            multiUserChat.leave();
            //退出群,网络请求
            logoutGroupFromXiaoyang(groupId);
            //退出群组清除
            chatHistoryTblHelper.deleteSession(groupId);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.error("leavegroup", "NotConnectedException : " + e.getMessage());
            e.printStackTrace();
            return;
        }

        //更新数据库
        chatHistoryTblHelper.breakGroupUpdateDB(groupId);
        // queryGroupList gives null once the last group is gone.
        List list = chatHistoryTblHelper.queryGroupList();
        LogUtils.error("crrentList", "logout Group list size : " + (list == null ? 0 : list.size()) + " , crrent list : " + list);
        ChatToastUtils.showMToast(mContext, "已退出该群");
        GroupInfoActivity.getInstance().eixtMemberInfoHanler.sendEmptyMessage(GroupInfoActivity.EXITMEMBERINFO_SUSESS);
    }

    /**
     * 个人退出群组请求
     */
    private void logoutGroupFromXiaoyang(final String groupId) {
        // prepareData builds the leave request from the stored session id and the group id;
        // postExecute receives a success flag, a failure text and the raw response.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqChatDao.reqChatRoomLeave(UserInfoDao.getUserInfoSid(), groupId);
            }

            @Override
            public void postExecute(boolean success, String response_fail, String response) {
                // Only a successful call whose code is 0 and whose msg is "ok" leads to a log
                // line; any other outcome is ignored, and the local cleanup in
                // logoutGroupFromServer runs after this call whatever the outcome.
                if (success) {
                    RspParamsBean rspParamsBean = RspChatDao.rspChatRoomLeave(response);
                    if (rspParamsBean.getCode() == 0) {
                        RspChatRoomLeaveBean rspChatRoomLeaveBean = (RspChatRoomLeaveBean) rspParamsBean.getData();
                        if (rspChatRoomLeaveBean.getMsg().equals("ok")) {
                            LogUtils.error("logoutGroupFromXiaoyang", "code is ok");
                        }
                    }
                }
            }
        });
    }
}
