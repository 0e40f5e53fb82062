/*
 * Shows a chat group's settings screen: the group name, an entry to the member list, and a button
 * that disbands the group for its owner or leaves it for others. onCreate reads groupId, isOwner
 * and groupName from the Intent before initView. initView fills the name field and attaches a
 * watcher that trims the name to 12 characters, checks it with PatternUtils.isLyricsTitle and
 * pushes each valid edit to updataGroupName. That method renames the room on the XMPP server
 * through a configuration form, then updates the local tables and notifies ChatActivity and
 * ContactGroupsFragment through their handlers. The static instance and eixtMemberInfoHanler let
 * other classes reach this screen and close it.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxgroupchat.BreakGroupMemberDialog;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.fragment.ContactGroupsFragment;
import com.mirivex.app.xiaoyang.utils.ChatToastUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;

public class GroupInfoActivity extends Activity implements View.OnClickListener {

	private String groupId;
	private boolean isOwner;
	private ImageView groupInfoBack;
	private ImageView groupInfoPlay;
	private RelativeLayout groupMemberLayout;
	private TextView breakUpGroup;
	private EditText changeGroupName;
	private ChatHistoryTblHelper chatHistoryTblHelper;
	/**
	 * Set in onCreate and returned by getInstance, so other classes can post to
	 * eixtMemberInfoHanler.
	 */
	private static GroupInfoActivity instance;
	private BreakGroupMemberDialog memberDialog;
	private String groupName;
	/**
	 * Message code matched by eixtMemberInfoHanler; the same 0x77 value is forwarded to
	 * ChatActivity's handler.
	 */
	public static final int EXITMEMBERINFO_SUSESS = 0x77;

	public static GroupInfoActivity getInstance() {
		if (instance != null) {
			return instance;
		}
		return null;
	}

	/**
	 * Public so other classes can post EXITMEMBERINFO_SUSESS. On that code it tells ChatActivity,
	 * when an instance with a handler exists, and then closes this screen; other codes are
	 * ignored.
	 */
	public Handler eixtMemberInfoHanler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EXITMEMBERINFO_SUSESS:
				if ((ChatActivity.getChatInstance() != null) && (ChatActivity.getChatInstance().handlerChat != null)) {
					ChatActivity.getChatInstance().handlerChat.sendEmptyMessage(0x77);
				}
				finish();
				break;
			default:
				break;
			}
		};
	};;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(), this);
		instance = this;
		chatHistoryTblHelper = new ChatHistoryTblHelper();
		setContentView(R.layout.groupchat_groupinfo_layout);
		groupId = getIntent().getStringExtra("groupId");
		// A missing isOwner extra defaults to true, which gives the disband button and an editable
		// name.
		isOwner = getIntent().getBooleanExtra("isOwner", true);
		groupName = getIntent().getStringExtra("groupName");
		LogUtils.error("groupName", "groupName : " + groupName);
		
		// initView needs groupName and isOwner, so the extras are read first. The dialog then gets
		// the same groupId and isOwner.
		initView();
		memberDialog = new BreakGroupMemberDialog(this, groupId, isOwner);
	}

	private void initView() {
		groupMemberLayout = (RelativeLayout) findViewById(R.id.groupinfo_groupmember);
		breakUpGroup = (TextView) findViewById(R.id.groupinfo_breakgroup);
		changeGroupName = (EditText) findViewById(R.id.groupinfo_change_groupname);
		// A name that fails the check is not shown: the field stays empty and a toast explains
		// why.
		if(!PatternUtils.isLyricsTitle(groupName)){
			ToastUtils.showMToast(GroupInfoActivity.this, "群名称不能包含特殊字符");
		}else{
			changeGroupName.setText(groupName);
		}
		groupInfoBack = (ImageView) findViewById(R.id.groupchat_groupinfo_bottom_back);
		groupInfoPlay = (ImageView) findViewById(R.id.groupchat_groupinfo_bottom_play);
		Editable etext = changeGroupName.getText();
		// Places the cursor after the name.
		Selection.setSelection(etext, etext.length());
		if (isOwner) {
			breakUpGroup.setText("解散该群");
		} else {
			breakUpGroup.setText("退出该群");
			// Non-owners get a disabled, unfocusable field, so they can't start a rename.
			changeGroupName.setFocusable(false);
			changeGroupName.setEnabled(false);
		}
		groupMemberLayout.setOnClickListener(this);
		breakUpGroup.setOnClickListener(this);
		groupInfoBack.setOnClickListener(this);
		groupInfoPlay.setOnClickListener(this);
		
		changeGroupName.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable editable) {
				
				//长度判断
				Editable editable2=changeGroupName.getText();
				int len=editable2.length();
				// Typing a 13th character cuts the text back to its first 12. If those 12 fail the
				// check, the longer text is left in place and a toast is shown.
				if(len>12){
					int selEndIndex = Selection.getSelectionEnd(editable2);
					String str = editable2.toString();
					//截取新字符串 
					String newStr=str.substring(0,12);
					if(!PatternUtils.isLyricsTitle(newStr)){
						 ToastUtils.showMToast(GroupInfoActivity.this, "群名称不能包含特殊字符");
					}else{
						 changeGroupName.setText(newStr);
					}
					
					Editable newEditable=changeGroupName.getText();
					int newLen=newEditable.length();
					// The cursor offset taken before truncation can exceed the new length, so it
					// is clamped to the end.
					if(selEndIndex>newLen){
						selEndIndex=newLen;
					}
					//设置新光标所在的位置
					Selection.setSelection(newEditable, selEndIndex);

				}
				
				//限制特殊字符
				String tempEditable=changeGroupName.getText().toString();
						
				// An empty name is never sent. Each non-empty text that passes the check triggers
				// a server rename, so every edit is pushed.
				if(tempEditable != null && tempEditable.length() != 0){
					if(!PatternUtils.isLyricsTitle(tempEditable)){
						ToastUtils.showMToast(GroupInfoActivity.this, "群名称不能包含特殊字符");
					}else{
						updataGroupName(tempEditable);
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		GlobleStateAudio.playingProgress(groupInfoPlay,GlobleStateAudio.isPlaying());
	}
	/**
	 * 修改群名称
	 * 
	 * @param groupName
	 *            需要修改的群名称
	 */
	public void updataGroupName(String groupName) {
		// The room address is built from groupId. For example, groupId 7 gives 7@conference.
		// followed by SERVICE_NAME.
		MultiUserChat muc = new MultiUserChat(JabberConnection.getInstance().getConnection(), groupId + "@conference." + Constant.SERVICE_NAME);
		LogUtils.error("updataGroupName", "groupId : " + groupId + " ,groupName :" + groupName);
		try {
			// Fetches the room's current configuration form, fills only the room-name field and
			// sends it back.
			Form form = muc.getConfigurationForm().createAnswerForm();
			form.setAnswer("muc#roomconfig_roomname", groupName);
			muc.sendConfigurationForm(form);
			// The local tables and other screens are updated only when sendConfigurationForm
			// returns without an exception. Any caught exception is logged and the user is told.
			chatHistoryTblHelper.updateGroupList(groupId, groupName, "update_groupName", 0);
			chatHistoryTblHelper.updateSessionName(groupId, groupName);
			Message message = new Message();
			message.obj = groupName;
			// 0x6a tells ChatActivity's handler about the new name, which is carried in obj.
			message.what = 0x6a;
			
			if ((ChatActivity.getChatInstance() != null) && (ChatActivity.getChatInstance().handlerChat != null)) {
				ChatActivity.getChatInstance().handlerChat.sendMessage(message);
			}

			// Asks the groups list to reload so that it shows the new name.
			if (ContactGroupsFragment.getInstance() != null) {
				if (ContactGroupsFragment.getInstance().upadateGrouplistHanler != null) {
					ContactGroupsFragment.getInstance().upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
				}
			}

		} catch (SmackException.NoResponseException e) {
			// Each failure case logs the error, prints the stack trace and shows the same toast;
			// the local tables keep the old name.
			LogUtils.error("updataGroupName", "NoResponseException : " + e.getMessage());
			e.printStackTrace();
			ToastUtils.showMToast(GroupInfoActivity.this, "群名称修改失败");
		} catch (XMPPException.XMPPErrorException e) {
			LogUtils.error("updataGroupName", "XMPPErrorException : " + e.getMessage());
			e.printStackTrace();
			ToastUtils.showMToast(GroupInfoActivity.this, "群名称修改失败");
		} catch (SmackException.NotConnectedException e) {
			LogUtils.error("updataGroupName", "NotConnectedException : " + e.getMessage() + " , conn : " + JabberConnection.getInstance().getConnection());
			e.printStackTrace();
			ToastUtils.showMToast(GroupInfoActivity.this, "群名称修改失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupchat_groupinfo_bottom_back:
			finish();
			break;
			
		case R.id.groupchat_groupinfo_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(GroupInfoActivity.this, groupInfoPlay, null);
			break;
		case R.id.groupinfo_groupmember:// 群成员
			// The members screen gets the same groupId, isOwner and groupName as this one.
			Intent groupMemberIntent = new Intent(GroupInfoActivity.this, GroupMemberActivity.class);
			groupMemberIntent.putExtra("groupId", groupId);
			groupMemberIntent.putExtra("isOwner", isOwner);
			groupMemberIntent.putExtra("groupName", groupName);
			startActivity(groupMemberIntent);
			break;
		case R.id.groupinfo_breakgroup:// 解散或退出该群
			// The dialog built in onCreate carries out the disband or leave action.
			memberDialog.showDialog();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any chat toast still showing and releases groupInfoPlay from the progress
		// tracking that onResume refreshes.
		ChatToastUtils.cancelToast();
		GlobleStateAudio.onPlayingProgressDestory(groupInfoPlay);
	}
}
