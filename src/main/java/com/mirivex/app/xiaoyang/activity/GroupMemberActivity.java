/*
 * Shows the members of one group chat, read from the local chat-history database, and lets the
 * group owner remove a member. The group id, owner flag and group name come from the launching
 * intent. Each load queries members by the lowercased group id, drops the signed-in user's own
 * entry, and binds a fresh adapter. Removal first revokes membership on the XMPP room, and only
 * after that succeeds updates the local member and group tables, writes a removal notice into chat
 * history and the session list, and signals the contact-group list and any open chat screen. A
 * public handler lets other screens trigger a reload after members are added.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.GroupMemberAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxentity.Session;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.ContactGroupsFragment;
import com.mirivex.app.xiaoyang.utils.ChatToastUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 根据群获取群成员列表
 */
public class GroupMemberActivity extends BaseActivity {

	/**
	 * Set in initData, so getInstance returns null until a screen of this type has initialised,
	 * and otherwise the most recent one.
	 */
	private static GroupMemberActivity instance;
	private final String TAG="GroupMemberActivity";
	/** UI控制 **/
	private ImageView groupMemberBack;
	private TextView groupMemberAdd;
	private TextView titleName;
	private ListView groupMemberListView;

	/** 此界面需要的参数*/
	private String groupId;
	private boolean isOwner;
	private String groupName;
	private JabberConnection jabberConnection;
	private ChatHistoryTblHelper chatHistoryTblHelper;
	private GroupMemberAdapter adapter;
    // 从本地获取数据
	private List<UserDto> dataAll = new ArrayList<UserDto>();
	/**
	 * Written by deleteFriendFromXmppServer and read straight after it by the confirm handler; it
	 * gates every local database update on the server revoke having succeeded.
	 */
	private boolean revokeSucceeded;

	public static final int ADDFRIENDTOGROUP_SUCESS=0x72;
	public static GroupMemberActivity getInstance() {
		return instance;
	}
	
	/**
	 * The four BaseActivity request hooks are left empty or return null, because this screen reads
	 * only local data and the XMPP connection.
	 */
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isSuccess, String resultMsg,
			String userToken) {
		
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isSuccess, String resultMsg,
			String userToken) {
	}

	/**
	 * 初始化xml界面控件
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.groupmember_layout);
		groupMemberBack = (ImageView) findViewById(R.id.groupmember_back);
		groupMemberAdd = (TextView) findViewById(R.id.groupmember_add);
		titleName=(TextView)findViewById(R.id.tv_base_title);
		titleName.setText("群成员");
		groupMemberListView = (ListView) findViewById(R.id.groupchat_listview);
		groupMemberBack.setOnClickListener(this);
		groupMemberAdd.setOnClickListener(this);
	}

	/**
	 * 获取数据，加载数据
	 */
	@Override
	protected void initData() {
		GroupMemberActivity.instance = this;
		jabberConnection=JabberConnection.getInstance();
		chatHistoryTblHelper=new ChatHistoryTblHelper();
		groupId=getIntent().getStringExtra("groupId");
	    // If the intent carries no flag, the user is treated as owner and long-press removal is
	    // enabled.
	    isOwner=getIntent().getBooleanExtra("isOwner", true);
	    groupName=getIntent().getStringExtra("groupName");
		initLoadData();
		// 长按监听
				groupMemberListView
						.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

							@Override
							public boolean onItemLongClick(
									AdapterView<?> parent, View view,
									int position, long id) {
								// Long-press is the only path to removal; non-owners just get a
								// toast, and returning true stops a normal click from also firing.
								if (isOwner) {
									deleteFriend(position);
								}else{
									ChatToastUtils.showMToast(GroupMemberActivity.this, "没有权限移除好友");
								}
								return true;
							}
						});
				// 点击监听
				groupMemberListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent=new Intent(GroupMemberActivity.this,
										PersonalCenterActivity.class);
								Bundle bundle=new Bundle();
								// The position indexes dataAll directly, which matches the rows
								// because initLayout builds the adapter on this same list.
								bundle.putInt("userId", dataAll.get(position).getUserId());
								intent.putExtras(bundle);
								GroupMemberActivity.this.startActivity(intent);
							}
						});
	}
	
	public void initLoadData(){
		dataAll.clear();
		// Replaces the list object rather than filling it, so an adapter built earlier keeps the
		// old list until initLayout creates a new one.
		dataAll = chatHistoryTblHelper.queryGroupMember(groupId.toLowerCase());
		for (int i = 0; i < dataAll.size(); i++) {
			// User ids are compared as strings against the stored user id, removing the signed-in
			// user from the displayed members.
			if (TextUtils.equals(String.valueOf(dataAll.get(i).getUserId().intValue()),
					UserInfoDao.getUserInfoUserId())) {
				dataAll.remove(i);
			}
		}
		initLayout();
	}
	/**
	 * Reloads on every return to the screen, for example after AddFriendToGroup closes, so newly
	 * added members appear.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		dataAll = chatHistoryTblHelper
				.queryGroupMember(groupId.toLowerCase());
		for (int i = 0; i < dataAll.size(); i++) {
			if (TextUtils.equals(String.valueOf(dataAll.get(i).getUserId().intValue()),
					UserInfoDao.getUserInfoUserId())) {
				dataAll.remove(i);
			}
		}
		initLayout();
	}
	/**
	 * Builds a new adapter each time instead of notifying the old one, so callers only need to
	 * reassign dataAll before calling this.
	 */
	private void initLayout() {
		for (int i = 0; i < dataAll.size(); i++) {
			if (TextUtils.equals(String.valueOf(dataAll.get(i).getUserId().intValue()),
					UserInfoDao.getUserInfoUserId())) {
				dataAll.remove(i);
			}
		}

			adapter = new GroupMemberAdapter(GroupMemberActivity.this, dataAll);
			groupMemberListView.setAdapter(adapter);
		
	}
	/**
	 * 事件监听
	 */
	@Override
	protected void initListener() {
		groupMemberBack.setOnClickListener(this);
		groupMemberAdd.setOnClickListener(this);
	}

	/**
	 * 处理点击事件
	 */
	@Override
	protected void processCilck(int viewId) {
			switch (viewId) {
			// Passes the current member list, with the user's own entry removed, to the add screen
			// together with the lowercased group id and name.
			case R.id.groupmember_add:
				dataAll = chatHistoryTblHelper.queryGroupMember(groupId
						.toLowerCase());
				for (int i = 0; i < dataAll.size(); i++) {
					if (TextUtils.equals(
							String.valueOf(dataAll.get(i).getUserId().intValue()),
							UserInfoDao.getUserInfoUserId())) {
						dataAll.remove(i);
					}
				}
				
				Intent intent=new Intent(GroupMemberActivity.this,AddFriendToGroup.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("data", (Serializable)dataAll);
				bundle.putString("groupId", groupId.toLowerCase());
				bundle.putString("groupName", groupName);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.groupmember_back:
				GroupMemberActivity.this.finish();
				break;
			}
		}
	/**
	 * 删除群成员
	 * @param position
	 */
	private void deleteFriend(final int position){
		final UserDto userDto=dataAll.get(position);
		if (userDto!=null) {
			final String nickName=userDto.getNickName();
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			builder.setTitle("删除群成员");
			builder.setMessage(nickName);
			// The positive button, labelled cancel, does nothing; the negative button, labelled
			// confirm, carries out the removal.
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					chatHistoryTblHelper
							.queryGroupMember(groupId.toLowerCase());
					UserDto userDto=dataAll.get(position);
					int userId=userDto.getUserId();
					if (userDto!=null) {
						LogUtils.debug(TAG, "userDto :"+userDto.toString());
						// 从XMPP服务器移除成员
						deleteFriendFromXmppServer(userId);
						// If the revoke threw, the flag stays false and nothing local changes, so
						// the database and the server stay in agreement.
						if (!revokeSucceeded) {
							return;
						}
						
						// 更新本地数据库
					
						chatHistoryTblHelper.updateGroupMember(
								groupId.toLowerCase(), userId);
					    chatHistoryTblHelper.updateGroupList(groupId.toLowerCase(), groupName, "delete_member", 1);				
					    // Asks the contact-group fragment to refresh its group list after the
					    // local group record has changed.
					    ContactGroupsFragment.getInstance().upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
						String friendnickname=userDto.getNickName();
						String nickname=friendnickname+"被移除群组";

						ChatMessage newMessage = new ChatMessage(groupId.toLowerCase(),
								nickname, Constant.GROUP_CHAT, String
										.valueOf(userId),
										16, groupId
										.toLowerCase(), new Date(System
										.currentTimeMillis()));
					chatHistoryTblHelper.saveChatHistory(newMessage);
						// Any existing session row for this group is deleted before the new one is
						// saved, so the saved session carries the removal notice as its latest
						// text.
						List<Session> sessionList=chatHistoryTblHelper.getSessionHistoryList();
						if (sessionList!=null) {
							for (Session session : sessionList) {
								if (session.getSessionChatId().equals(groupId.toLowerCase())) {
									chatHistoryTblHelper.deleteSession(groupId.toLowerCase()); 
								}else{
									continue;
								}
							}
						}
						//更新会话表
						Session session = new Session("send", UserInfoDao
								.getUserinfoNickName(), groupName,
								Constant.GROUP_CHAT, groupName, groupId
										.toLowerCase(), nickname, new Date(
										System.currentTimeMillis()), "text", "",
										groupId
										.toLowerCase(), friendnickname, true);
						
						chatHistoryTblHelper.saveSessionHistory(session);								
					// Notifies an open chat screen through its handler so it can refresh; if none
					// is open, nothing is sent.
					if (ChatActivity.getChatInstance()!=null) {
						   if (ChatActivity.getChatInstance().handlerChat!=null) {
							   ChatActivity.getChatInstance().handlerChat.sendEmptyMessage(108);
						   } 
						}
					}
				}
			});
			AlertDialog dialog=builder.create();
			dialog.show();		
		}else {
			LogUtils.debug(TAG, "userDto is null!");
		}

	}
	/**
	 * 移除房间成员
	 * @param userId
	 */
	private void deleteFriendFromXmppServer(int userId){
		// The room address is the group id joined to the conference subdomain of the service name,
		// and the member address is the user id at the service name.
		String roomId=groupId+"@conference."+Constant.SERVICE_NAME;
		revokeSucceeded=false;
		MultiUserChat multiUserChat;
		multiUserChat=new MultiUserChat(jabberConnection.getConnection(), roomId);
		try {			
			// Waits for the server's reply; an error response, no response or a lost connection
			// each land in a catch below with the flag still false.
			multiUserChat.revokeMembership(userId+"@"+Constant.SERVICE_NAME);
			revokeSucceeded=true;
			List<UserDto> groupMemberlist=dataAll;
			for (int i = 0; i < groupMemberlist.size(); i++) {
				if (groupMemberlist.get(i).getUserId()==userId) {
					dataAll.remove(i);
				}
			}
			// The handler was created with the activity on the main thread, so this reload runs
			// only after the confirm handler has finished its database updates, and it then
			// rebuilds the list from those tables.
			addFriendToGroupHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					initLoadData();
				}
			}, 1000);		
			ChatToastUtils.showMToast(GroupMemberActivity.this, "已移除该好友");
		} catch (XMPPException.XMPPErrorException e) {
			e.printStackTrace();
		} catch (SmackException.NoResponseException e) {
			e.printStackTrace();
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
	}

	@Override
    protected void onDestroy() {
      super.onDestroy();
      // Cancels any pending toast so it does not remain visible after the screen is gone.
      ChatToastUtils.cancelToast();
    }
	/** 添加好友到群组的链接服务器操作完成 **/

	public Handler addFriendToGroupHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the add-member success code is handled; if the intent has no group id, the id
			// is taken from the message object before the list is reloaded.
			if (msg.what == ADDFRIENDTOGROUP_SUCESS) {
				// 更新群成员
				groupId=getIntent().getStringExtra("groupId");
				if (groupId==null) {					
					groupId=(String)msg.obj;
				}
				initLoadData();
			}
		};
	};
		
	
	
}
