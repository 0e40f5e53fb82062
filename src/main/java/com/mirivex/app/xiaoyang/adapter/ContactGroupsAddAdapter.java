/*
 * Adds selected friends to a new group chat. It reuses the parent adapter's selection and changes
 * only its refresh broadcast action.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;

import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;

import java.util.List;

/**
 * 新建群聊后添加群成员的adapter：勾选好友的方式与群中加好友相同，
 * 选中好友的信息在listFriendInfo中，刷新广播发给ContactGroupAddActivity
 */
public class ContactGroupsAddAdapter extends AddFriendToGroupAdapter {

	/**
	 * Initialised after super() returns, so it names the same list object the parent's
	 * selectedUserInfo holds at that point.
	 */
	public List<UserDto> listFriendInfo = selectedUserInfo;

	/**
	 * @param groupUsers 群中已有的成员，页面已把他们从好友列表中去掉
	 */
	public ContactGroupsAddAdapter(Activity mContext, List<FriendBean> friendBeanList, List<UserDto> groupUsers) {
		super(mContext, friendBeanList);
		refreshAction = "com.mirivex.app.xiaoyang.ContactGroupAddActivity";
	}

	/**
	 * Because listFriendInfo is that same list, clearing it also empties the parent's selection.
	 */
	public void onDestory() {
		itemIdList.clear();
		listFriendInfo.clear();
	}
}
