/*
 * Lets the user pick friends to add to an existing group chat. onCreate reads the current members
 * and the group's name, id and owner from the intent, removes friends already in the group from
 * the local friend list, and shows the rest through the adapter. Confirming walks the adapter's
 * selected ids; for each one found in the adapter's friend list it joins the group room over XMPP,
 * sends an invitation, and records the member and a group update in the local chat history tables.
 * It then schedules the group chat screen to open after 1000 ms, shows a result toast and asks the
 * group list fragment to refresh.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactGroupsAddAdapter;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.ContactGroupsFragment;
import com.mirivex.app.xiaoyang.utils.ChatToastUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * [添加好友到群]
 * 
 */
public class ContactGroupAddActivity extends Activity implements View.OnClickListener {

	private ListView groupListView;
	private ImageView groupChatBack;
	private TextView addMemberOk;
	private TextView addMemberTitle;
	private TextView topTitle;
	/**
	 * Current group members from the intent; used to filter the friend list and also handed to the
	 * adapter.
	 */
	private ArrayList<UserDto> userDtos;
	/**
	 * Friends stored locally; members already in the group are removed from this list in onCreate.
	 */
	private List<FriendBean> friendBeanList;
	private ContactGroupsAddAdapter addAdapter;
	/**
	 * Replaced in onClick by the adapter's listFriendInfo, which is what selected ids are matched
	 * against.
	 */
	private List<UserDto> listFriend = new ArrayList<UserDto>();
	private ChatHistoryTblHelper chatHistoryTblHelper;
	private boolean isOwner = false;

	private ChatGroupBean chatGroupBean;
	private String groupName, groupId, ownerId;
	private RefreshReceiver mRefreshReceiver;

	/**
	 * On this message closeAddFriendHandler also asks the group list fragment to refresh before
	 * finishing.
	 */
	public static final int ANDFRIENDPAGE_CLOSE = 0x72;// 关闭该页handle发的消息

	/**
	 * Any broadcast with this action makes the adapter redraw; the high priority only affects
	 * ordering among receivers of an ordered broadcast.
	 */
	public void registerMessageReceiver() {
		mRefreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.mirivex.app.xiaoyang.ContactGroupAddActivity");
		registerReceiver(mRefreshReceiver, filter);/* 注册 */
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(), this);
		chatHistoryTblHelper = new ChatHistoryTblHelper();
		setContentView(R.layout.activity_contact_group_add);
		groupListView = (ListView) findViewById(R.id.lv_contact_group_add);

		groupChatBack = (ImageView) findViewById(R.id.groupchat_addmember_back);
		addMemberOk = (TextView) findViewById(R.id.groupchat_addmember_ok);
		addMemberTitle = (TextView) findViewById(R.id.tv_base_title);
		topTitle = (TextView) findViewById(R.id.chat_have_more_message);
		addMemberTitle.setText("添加群成员");
		// 获取传过来的groupUser中的好友数据
		userDtos = (ArrayList<UserDto>) getIntent().getSerializableExtra("groupUser");
		groupName = getIntent().getStringExtra("groupName");
		groupId = getIntent().getStringExtra("groupId");
		ownerId = getIntent().getStringExtra("ownerId");
		LogUtils.error("userList", "contactGroupAddActivity groupName : " + groupName + " ,groupId : " + groupId
				+ " , ownerId : " + ownerId);
		LogUtils.error("userList", "contactGroupAddActivity user : " + userDtos);

		List<FriendBean> listFriendInfos = new ArrayList<FriendBean>();
		friendBeanList = MyFriendsDao.getMyFriends();
		// Ids are compared as strings: a member whose getUserId gives 42 removes the friend whose
		// getUserId is "42". With no members passed in, the friend list is shown unfiltered.
		if (userDtos != null && userDtos.size() > 0) {
			// 去除群已经存在的好友
			for (int i = 0; i < userDtos.size(); i++) {
				String userId = String.valueOf(userDtos.get(i).getUserId());
				for (int j = 0; j < friendBeanList.size(); j++) {
					if (friendBeanList.get(j).getUserId().equals(userId)) {
						friendBeanList.remove(friendBeanList.get(j));
					}
				}
			}

		}
		listFriendInfos = friendBeanList;
		// The adapter is built over the filtered friends together with the member list.
		addAdapter = new ContactGroupsAddAdapter(this, listFriendInfos, userDtos);
		groupListView.setAdapter(addAdapter);
		groupChatBack.setOnClickListener(this);
		addMemberOk.setOnClickListener(this);

		// Shows topTitle only while the first row sits exactly at the top edge and hides it once
		// that row is partly scrolled off; when the first visible row is not row 0 the visibility
		// is left as it was.
		groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0) {
					View firstVisibleItemView = groupListView.getChildAt(0);
					if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
						topTitle.setVisibility(View.VISIBLE);
					} else {
						topTitle.setVisibility(View.GONE);
					}
				}
			}
		});
		// Undone by unregisterReceiver in onDestroy.
		registerMessageReceiver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.groupchat_addmember_back:
			finish();
			break;
		case R.id.groupchat_addmember_ok:
			// 加入群聊
			MultiUserChat muc = new MultiUserChat(JabberConnection.getInstance().getConnection(), groupId + "@conference." + Constant.SERVICE_NAME);// 根据jid建立聊天用的muc
			// Selected ids from the adapter; an id with no match in the adapter's friend list is
			// skipped without any XMPP call.
			List<String> itemIdList = addAdapter.itemIdList;
			listFriend = addAdapter.listFriendInfo;
			// Set by any failed join or invite and used below to choose which toast is shown.
			boolean inviteFailed = false;
			for (String userId : itemIdList) {
				for (int i = 0; i < listFriend.size(); i++) {
					// Matching uses the string form of the user id, so every entry with that id is
					// processed.
					if ((String.valueOf(listFriend.get(i).getUserId())).equals(userId)) {
						// 保存群成员信息到本地数据库
						String userJid = String.valueOf(listFriend.get(i).getUserId());
						String avatar = listFriend.get(i).getAvatar();
						String nickName = listFriend.get(i).getNickName();
						String tag = listFriend.get(i).getTags();
						int userLevel = listFriend.get(i).getUserLevel();

						try {
							// Join and invite run once per selected friend. The friend is saved as a
							// member only once both went through; a failure is marked, and the loop
							// moves on to the next friend.
							muc.join(UserInfoDao.getUserInfoUserId());
							// The invitation goes to the friend's jid on the chat service, with a
							// single space as the reason text.
							muc.invite(userId + "@" + Constant.SERVICE_NAME, " ");
							// The member row is keyed by the numeric user id, and the group list
							// update uses the lowercased groupId, the same form later put into the
							// chat bean.
							chatHistoryTblHelper.saveGroupMember(Integer.valueOf(userJid), avatar, nickName, tag, groupId,
									userLevel);
							chatHistoryTblHelper.updateGroupList(groupId.toLowerCase(), groupName, "add_friend", 1);
						} catch (SmackException.NotConnectedException e) {
							inviteFailed = true;
							e.printStackTrace();
						} catch (XMPPException.XMPPErrorException e) {
							inviteFailed = true;
							e.printStackTrace();
						} catch (SmackException.NoResponseException e) {
							inviteFailed = true;
							e.printStackTrace();
						}

					}
				}
			}
			// Opens the group chat after 1000 ms, then closes this page (closing it first would
			// clear this handler in onDestroy). isOwner is set only when the current user id
			// equals ownerId.
			closeAddFriendHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(ContactGroupAddActivity.this, ChatActivity.class);
					chatGroupBean = new ChatGroupBean();
					chatGroupBean.setGroupName(groupName);
					chatGroupBean.setChatGroupId(groupId.toLowerCase());
					if (UserInfoDao.getUserInfoUserId().equals(ownerId)) {
						isOwner = true;
					}
					chatGroupBean.setIsOwner(isOwner);
					intent.putExtra("direction", "createGroup");
					intent.putExtra("groupChatItem", chatGroupBean);
					startActivity(intent);
					finish();
				}
			}, 1000);
			// The success toast appears only if at least one friend was selected and every
			// invitation went through.
			if (inviteFailed) {
				ToastUtils.showMToast(this, "邀请失败");
			} else if (itemIdList != null && itemIdList.size() > 0) {
				ToastUtils.showMToast(this, "已邀请对方入群");
			}

			// 加入群成后跳回到 群列表
			if (ContactGroupsFragment.getInstance() != null) {
				ContactGroupsFragment.getInstance().upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
			}
			break;

		}
	}

	/**
	 * 广播刷新好友列表
	 */
	public class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only redraws; the friend data itself is not reloaded here.
			if (addAdapter != null) {
				addAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onDestroy() {
		ChatToastUtils.cancelToast();
		// The receiver from registerMessageReceiver is removed before super.onDestroy runs.
		unregisterReceiver(mRefreshReceiver);
		super.onDestroy();
		groupListView = null;
		friendBeanList = null;
		groupChatBack = null;
		addMemberOk = null;
		addMemberTitle = null;
		topTitle = null;
		if (addAdapter != null) {
			addAdapter.onDestory();
			addAdapter = null;
		}
		if (closeAddFriendHandler != null) {
			// Drops the delayed chat launch if the page closes within the 1000 ms, e.g. on a back
			// press.
			closeAddFriendHandler.removeCallbacksAndMessages(null);
			closeAddFriendHandler = null;
		}
		userDtos = null;
		chatGroupBean = null;
		listFriend = null;
		groupName = null;
		groupId = null;
		ownerId = null;
		chatHistoryTblHelper = null;
	}

	/**
	 * Handles ANDFRIENDPAGE_CLOSE by asking the group list fragment to refresh and then finishing;
	 * the same instance also carries the delayed chat launch posted in onClick.
	 */
	public Handler closeAddFriendHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == ANDFRIENDPAGE_CLOSE) {

				ContactGroupsFragment.getInstance().upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
				finish();
			}
		}

	};

}
