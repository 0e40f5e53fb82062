/*
 * Lets the user pick friends who are not yet in a group chat and invite them. onCreate reads the
 * group id and name from the intent and builds the candidates: the stored friends minus the
 * members passed in the "data" extra. These go to AddFriendToGroupAdapter. Confirming takes the
 * adapter's selected ids and user records, and joins the XMPP room for each invite. It saves
 * members locally, then signals GroupMemberActivity and ContactGroupsFragment before closing. A
 * receiver, registered in onCreate and removed in onDestroy, redraws the list on broadcast.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.AddFriendToGroupAdapter;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.ContactGroupsFragment;
import com.mirivex.app.xiaoyang.utils.ChatToastUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class AddFriendToGroup extends Activity implements View.OnClickListener {
	private ArrayList<UserDto> data = new ArrayList<UserDto>();
	private ImageView groupChatBack;
	private TextView addMemberOk,addMemberTitle;
	private ListView groupListView;
    private List<String> itemIdList;
    private RefreshReceiver mRefreshReceiver;
	private AddFriendToGroupAdapter addFriendToGroupAdapter;
	private TextView marginTitle;//浮动title
	private List<FriendBean> friendBeanList = new ArrayList<>();
	private List<UserDto> addNewFriendInfo= new ArrayList<UserDto>();
    private String groupId, groupName;
    private JabberConnection jabberConnection;
    private ChatHistoryTblHelper chatHistoryTblHelper;

	/**
	 * Priority 1000 only ranks this receiver for ordered broadcasts of the action. The
	 * registration must be undone in onDestroy.
	 */
	public void registerMessageReceiver() {//注册广播
		mRefreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("com.mirivex.app.xiaoyang.AddFriendToGroup");
		registerReceiver(mRefreshReceiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(), this);
		chatHistoryTblHelper = new ChatHistoryTblHelper();
		jabberConnection = JabberConnection.getInstance();
		groupId = getIntent().getStringExtra("groupId");
		groupName = getIntent().getStringExtra("groupName");
		setContentView(R.layout.activity_contact_group_add);
		groupListView = (ListView) findViewById(R.id.lv_contact_group_add);
		groupChatBack = (ImageView) findViewById(R.id.groupchat_addmember_back);
		addMemberOk = (TextView) findViewById(R.id.groupchat_addmember_ok);
		addMemberTitle = (TextView) findViewById(R.id.tv_base_title);
		marginTitle = (TextView) findViewById(R.id.chat_have_more_message);
		addMemberTitle.setText("");
		// getUnGroupFriend also reassigns friendBeanList internally. This assignment then replaces
		// it with the returned copies, which the adapter receives.
		friendBeanList = getUnGroupFriend();

		addFriendToGroupAdapter = new AddFriendToGroupAdapter(AddFriendToGroup.this, friendBeanList);
		groupListView.setAdapter(addFriendToGroupAdapter);
		groupChatBack.setOnClickListener(this);
		addMemberOk.setOnClickListener(this);

		//浮动title处理
        groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {//滑动状态改变监听
			}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only the very top is checked: a first-row top of 0 shows the floating title, and
				// a one-pixel scroll (top -1) hides it. Past item 0, the title keeps its last
				// state.
				if (firstVisibleItem == 0) {
					View v = groupListView.getChildAt(0);
					if (v != null && v.getTop() == 0) {//在顶部显示
						marginTitle.setVisibility(View.VISIBLE);
					} else {//不是顶部显示
						marginTitle.setVisibility(View.GONE);
					}
				}
			}
		});
        registerMessageReceiver();
    }

    /**
     * Drops every stored friend whose user id, compared as int, matches a member in the "data"
     * extra. Returns new beans holding the id, avatar, nick name, tags and authentication of those
     * left. With no extra or an empty one, every stored friend is returned.
     */
    private List<FriendBean> getUnGroupFriend() {//获取未在该群的好友
        List<FriendBean> list = new ArrayList<>();
        data = (ArrayList<UserDto>) getIntent().getSerializableExtra("data");
        friendBeanList = MyFriendsDao.getMyFriends();
        List<FriendBean> friendBeanList2 = friendBeanList;
		/*得到好友减去群成员得到未加入群的好友*/
		if (data != null && data.size() > 0) {//从群成员中去除已有好友数量
			for (int i = 0; i < data.size(); i++) {
				for (int j = 0; j < friendBeanList.size(); j++) {
					FriendBean contact = friendBeanList.get(j);
					if (Integer.valueOf(contact.getUserId()).intValue() == data.get(i).getUserId().intValue()) {
						friendBeanList2.remove(contact);//没加入群的好友数量集合
					}
				}
			}
		}
        for (int k = 0; k < friendBeanList2.size(); k++) {
            FriendBean bean = new FriendBean();
            bean.setUserId(friendBeanList2.get(k).getUserId());
            bean.setAvatar(friendBeanList2.get(k).getAvatar());
            bean.setNickName(friendBeanList2.get(k).getNickName());
            bean.setTags(friendBeanList2.get(k).getTags());
            bean.setAuthentication(friendBeanList2.get(k).getAuthentication());
            list.add(bean);
        }
        return list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupchat_addmember_back:
                finish();
                break;
            case R.id.groupchat_addmember_ok:
                //获取被邀请的用户的id
                itemIdList = addFriendToGroupAdapter.itemIdList;
                addNewFriendInfo = addFriendToGroupAdapter.selectedUserInfo;
                addNewFriend();
                // Sent whether or not any invite failed.
                GroupMemberActivity.getInstance().addFriendToGroupHandler.sendEmptyMessage(114);
				finish();
                break;
        }
    }

    private void addNewFriend() {
        // One failure marks the whole batch. If two friends are selected and only the second
        // invite throws, the first is still saved, yet the toast reports failure.
        boolean inviteFailed = false;
        for (String userId : itemIdList) {
            for (int i = 0; i < addNewFriendInfo.size(); i++) {
                if (String.valueOf(addNewFriendInfo.get(i).getUserId()).equals(userId)) {//增加条件
                    MultiUserChat multiUserChat =
                            new MultiUserChat(jabberConnection.getConnection(), groupId + "@conference." + Constant.SERVICE_NAME);
                    // The friend is saved as a member only once the join and invite went through.
                    try {
                        multiUserChat.join(UserInfoDao.getUserInfoUserId());
                        multiUserChat.invite(userId + "@" + Constant.SERVICE_NAME, " ");
                        String avatar = addNewFriendInfo.get(i).getAvatar();
                        String nickName = addNewFriendInfo.get(i).getNickName();
                        String tags = addNewFriendInfo.get(i).getTags();
                        int groupAdmin = addNewFriendInfo.get(i).getUserLevel();
                        int authentication = addNewFriendInfo.get(i).getAuthentication();
                        chatHistoryTblHelper.saveGroupMember(Integer.valueOf(userId), avatar, nickName, tags, groupId, groupAdmin, authentication);
                        chatHistoryTblHelper.updateGroupList(groupId, groupName, "add_friend", 1);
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
        ToastUtils.showMToast(this, inviteFailed ? "添加好友失败" : "添加好友成功");
        // The group-list refresh is sent only when the fragment instance exists.
        if (ContactGroupsFragment.getInstance() != null) {
            ContactGroupsFragment.getInstance().upadateGrouplistHanler.sendEmptyMessage(ContactGroupsFragment.UPADATE_GROUPLIST);
        }
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        ChatToastUtils.cancelToast();
        // Pairs with registerMessageReceiver in onCreate; a receiver left registered keeps this
        // activity reachable.
        unregisterReceiver(mRefreshReceiver);
    }

    public class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Redraws from what the adapter already holds; the candidate list is not rebuilt.
			if (addFriendToGroupAdapter != null) {//刷新适配器
				addFriendToGroupAdapter.notifyDataSetChanged();
			}
		}
	}
}
