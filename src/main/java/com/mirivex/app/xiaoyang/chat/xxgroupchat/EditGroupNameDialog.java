/*
 * Collects a group name and creates a persistent XMPP multi-user room for it. editDialogShow
 * builds a full-screen dialog whose text watcher caps the name at 12 characters. On OK, onClick
 * checks the name with PatternUtils.isLyricsTitle. A worker thread then runs requestRoomId, which
 * creates and configures the room and stores the group, a first history line and its members. The
 * thread reads the owners back, stores the group again and posts the outcome through handler,
 * which on success opens ChatActivity for the new room.
 */
package com.mirivex.app.xiaoyang.chat.xxgroupchat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupBean;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupDto;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.ContactGroupsFragment;
import com.mirivex.app.xiaoyang.utils.ChatToastUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.Collection;
import java.util.Date;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;

/**
 * 编辑群名称并创建群组的对话框
 */
public class EditGroupNameDialog implements View.OnClickListener {
    private String TAG = "EditGroupNameDialog";
    private Context mContext;

    private Dialog mDialog;
    private View view;
    private TextView cancelTextView;
    private TextView okTextView;
    /**
     * 要更改的群名称
     */
    private EditText nameEdit;


    private ChatHistoryTblHelper messageProcessorUtil;
    /**
     * 创建群组返回群名称
     */
    private ChatGroupBean chatGroupBean;
    private JabberConnection jabberConnection;
    /**
     * 创建群组的结果回到UI线程显示
     */
    private Handler handler = new Handler();

    public EditGroupNameDialog(Context mContext) {
        this.mContext = mContext;
        messageProcessorUtil = new ChatHistoryTblHelper();
    }

    /**
     * 弹出输入群名称对话框
     */
    public void editDialogShow() {
        // The app-wide connection: onDestory only lets go of it, the rest of the app keeps it.
        jabberConnection = JabberConnection.getInstance();
        mDialog = new Dialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.shop_transparent));
        view = LayoutInflater.from(mContext).inflate(R.layout.groupchat_edit_groupname_dialog, null);
        cancelTextView = (TextView) view.findViewById(R.id.groupchat_editname_cancle);
        okTextView = (TextView) view.findViewById(R.id.groupchat_editname_ok);
        nameEdit = (EditText) view.findViewById(R.id.groupchat_editname_edittext);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, instead of the keyboard
        // covering it.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(nameEdit, InputMethodManager.SHOW_IMPLICIT);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = nameEdit.getText();
                int len = editable.length();
                // Only text longer than 12 characters is handled. For 15 characters with the
                // cursor at 15, the text becomes the first 12 and the cursor is clamped from 15 to
                // 12.
                if (len > 12) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 12);
                    // If the cut text fails the pattern check, the toast shows and the text is not
                    // replaced, so the cursor steps below work on the full over-long text.
                    if(!PatternUtils.isLyricsTitle(newStr)){
                        ToastUtils.showMToast(mContext, "群名称不能包含特殊字符");
                    }else{
                        // setText fires this watcher again, but the new text is 12 characters
                        // long, so the len > 12 branch is not entered a second time.
                        nameEdit.setText(newStr);
                    }
                    editable = nameEdit.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    // Shown whenever the limit was passed, after either branch above.
                    ToastUtils.showMToast(mContext, "输入的文字过长");
                }
            }
        });
        cancelTextView.setOnClickListener(this);
        okTextView.setOnClickListener(this);
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupchat_editname_cancle:
                dismissDialog();
                break;
            case R.id.groupchat_editname_ok:
                String groupName = nameEdit.getText().toString().trim();              //群名称
                // The room id is the packet ID that a new Registration stanza is given,
                // lowercased; it is generated on every OK tap, before the name is checked.
                String roomId = new Registration().getPacketID().toLowerCase();     //群id
                // trim() never returns null, so only the length test matters; an empty or
                // all-whitespace name shows the toast below and leaves the dialog open.
                if (groupName != null && groupName.length() > 0) {
                    // Same pattern check as the text watcher; a failing name closes the dialog
                    // without creating anything.
                    if(!PatternUtils.isLyricsTitle(groupName)){
                        ToastUtils.showMToast(mContext, "群名称不能包含特殊字符");
                        dismissDialog();
                    }else{
                        // Room creation, its configuration and the vCard lookups wait on the server, so
                        // they run off the UI thread; the results show through handler.
                        okTextView.setEnabled(false);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // requestRoomId catches its own Smack exceptions and returns
                                // normally even when creation fails.
                                requestRoomId(groupName, roomId);                                       //创建群组
                                Collection<Affiliate> ownAffliateCollection = null;
                                String ownId = "";
                                boolean isOwn = false;
                                boolean created = false;
                                try {
                                    ownAffliateCollection = new MultiUserChat(JabberConnection.getInstance().getConnection(), roomId
                                            + "@conference." + Constant.SERVICE_NAME).getOwners();
                                    new MultiUserChat(JabberConnection.getInstance().getConnection(), roomId
                                            + "@conference." + Constant.SERVICE_NAME).getMembers();
                                    // ownId ends as the user part of the last owner's JID, for
                                    // example 1001 from 1001@host; isOwn becomes true if any owner
                                    // matches the current user id.
                                    for (Affiliate affiliate : ownAffliateCollection) {
                                        ownId = affiliate.getJid().split("@")[0];
                                        LogUtils.error("createTable", "userid is : " + ownId);
                                        if (ownId.equals(UserInfoDao.getUserInfoUserId())) {
                                            isOwn = true;
                                        }
                                    }
                                    // Saves the group again under the lowercased id, now with the
                                    // owner found on the server and isOwn from the loop;
                                    // requestRoomId already saved it with the current user as
                                    // owner.
                                    ChatGroupDto dto = new ChatGroupDto(roomId.toLowerCase(), groupName, ownId, isOwn, new Date(System.currentTimeMillis()), new
                                            Date(System.currentTimeMillis()), null, 0);
                                    messageProcessorUtil.saveGroupList(dto, roomId.toLowerCase());
                                    created = true;
                                } catch (SmackException.NoResponseException e) {
                                    e.printStackTrace();
                                } catch (SmackException.NotConnectedException e) {
                                    e.printStackTrace();
                                } catch (XMPPException.XMPPErrorException e) {
                                    e.printStackTrace();
                                }
                                // Copied into a final local so the posted Runnable can read it.
                                final boolean roomCreated = created;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The room counts as made only if its owners could be read back above;
                                        // otherwise the failure shows and no chat opens.
                                        if (!roomCreated) {
                                            ChatToastUtils.showMToast(mContext, "房间创建失败");
                                            dismissDialog();
                                            return;
                                        }
                                        ChatToastUtils.showMToast(mContext, "房间创建成功");
                                        dismissDialog();
                                        //跳转发起群聊页面
                                        Intent intent = new Intent(mContext, ChatActivity.class);
                                        chatGroupBean = new ChatGroupBean();
                                        chatGroupBean.setGroupName(groupName);
                                        chatGroupBean.setChatGroupId(roomId);
                                        chatGroupBean.setIsOwner(true);
                                        // putExtra accepts the bean under the key groupChatItem
                                        // only because ChatGroupBean is Serializable or
                                        // Parcelable.
                                        intent.putExtra("groupChatItem", chatGroupBean);
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        }).start();

                    }
                } else {
                    ChatToastUtils.showMToast(mContext, "输入文字不能为空！");
                }

                break;
        }
    }

    /**
     * 创建群组
     */
    private void requestRoomId(String name, String id) {
        try {
            // create(name) joins and creates the room with name as the nickname; the configuration
            // form is then answered to make the room persistent and to give it the same display
            // name.
            MultiUserChat muc = new MultiUserChat(JabberConnection.getInstance().getConnection(), id + "@conference." + Constant.SERVICE_NAME);
            muc.create(name);
            Form form = muc.getConfigurationForm().createAnswerForm();

            form.setAnswer("muc#roomconfig_persistentroom", true);
            form.setAnswer("muc#roomconfig_roomname", name);
            muc.sendConfigurationForm(form);
            // Stored with the current user as owner before any member lookup, so the group exists
            // locally even if a later step throws.
            ChatGroupDto dto = new ChatGroupDto(id, name, UserInfoDao.getUserInfoUserId(), true, new Date(System.currentTimeMillis()), new
                    Date(System.currentTimeMillis()), null, 1);
            messageProcessorUtil.saveGroupList(dto, id);

            // Seeds the room's history with a first line telling the creator that members can now
            // be added.
            ChatMessage history = new ChatMessage(id.toLowerCase(), "成功创建群组，现在您可以添加群成员", Constant.GROUP_CHAT,
                    15, id.toLowerCase(), UserInfoDao.getUserInfoUserId());
            messageProcessorUtil.saveChatHistory(history);

            // Members and then owners are each stored with their vCard icon, nickname, tag and
            // prefix. The user id is the JID part before @, and a missing prefix defaults to 1,
            // while a prefix of "3" gives 3.
            Collection<Affiliate> menAffliateCollection = muc.getMembers();
            for (Affiliate affiliate : menAffliateCollection) {
                String userId = affiliate.getJid().split("@")[0];
                String icon = JabberConnection.getInstance().getVcardIcon(userId);
                String nikeName = JabberConnection.getInstance().getVcardNickName(userId);
                String tag = JabberConnection.getInstance().getVcardTag(userId);
                String prefixNum = JabberConnection.getInstance().getVcardPrefix(userId);
                int prefix = 1;
                if (prefixNum != null) {
                    prefix = Integer.valueOf(prefixNum);
                }
                // Integer.valueOf needs a numeric user id and prefix; a non-numeric one throws
                // NumberFormatException, which neither catch below handles, so it propagates out
                // of the worker thread's run.
                messageProcessorUtil.saveGroupMember(Integer.valueOf(userId), icon, nikeName, tag, id, prefix);
            }
            Collection<Affiliate> ownAffliateCollection = muc.getOwners();
            for (Affiliate affiliate : ownAffliateCollection) {
                String userId = affiliate.getJid().split("@")[0];
                String icon = JabberConnection.getInstance().getVcardIcon(userId);
                String nikeName = JabberConnection.getInstance().getVcardNickName(userId);
                String tag = JabberConnection.getInstance().getVcardTag(userId);
                String prefixNum = JabberConnection.getInstance().getVcardPrefix(userId);
                int prefix = 1;
                if (prefixNum != null) {
                    prefix = Integer.valueOf(prefixNum);
                }
                messageProcessorUtil.saveGroupMember(Integer.valueOf(userId), icon, nikeName, tag, id, prefix);
            }
            //群组也刷新界面
            ContactGroupsFragment.getInstance().upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
        } catch (XMPPException.XMPPErrorException e) {
            LogUtils.error(TAG, "error : " + e.getMessage());
            e.printStackTrace();
        } catch (SmackException e) {
            LogUtils.error(TAG, "error : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 销毁资源
     */
    public void onDestory() {
        // Drops references so the dialog, views and context can be collected; after this,
        // editDialogShow and onClick would meet null fields.
        TAG = null;
        cancelTextView = null;
        okTextView = null;
        if (jabberConnection != null) {
            jabberConnection = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        nameEdit = null;
        mContext = null;
        view = null;
        messageProcessorUtil = null;
        chatGroupBean = null;
    }
}
