/*
 * Binds a list of FriendBean rows, each showing avatar, nickname, tags, a badge and a check icon,
 * and keeps a multi-selection of them. Tapping a row or its check icon toggles that friend through
 * ClickCurrentItem, which updates itemIdList and selectedUserInfo together and then sends the
 * refreshAction broadcast. getView reads itemIdList on every bind to pick the checked or unchecked
 * icon.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群中加好友adapter
 * 
 */
public class AddFriendToGroupAdapter extends BaseAdapter {

	private List<FriendBean> friendBeanList;
	private Activity mContext;
	/**
	 * Selected user ids in tap order; the UserDto at the same index in selectedUserInfo describes
	 * the same friend.
	 */
	public List<String> itemIdList = new ArrayList<String>();
	public List<UserDto> selectedUserInfo = new ArrayList<UserDto>();
	/**
	 * One holder field is reused by every getView call and points only at the row being bound at
	 * that moment; the click listeners never read it.
	 */
	private AddFriendToGroupAdapter.ViewHolder holder;
	/** 选择变化时发出的刷新广播，由所在页面接收 */
	protected String refreshAction = "com.mirivex.app.xiaoyang.AddFriendToGroup";

	public AddFriendToGroupAdapter(Activity mContext,
			List<FriendBean> friendBeanList) {
		this.mContext = mContext;
		this.friendBeanList = friendBeanList;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		if (friendBeanList == null || friendBeanList.size() == 0) {
			return 0;
		}
		return friendBeanList.size();
	}

	public Object getItem(int position) {
		return friendBeanList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.contact_group_add_friend, null);
			holder.addFriendIcon = (ImageView) view
					.findViewById(R.id.groupchat_addmember_icon); // 头像
			holder.addFriendName = (TextView) view
					.findViewById(R.id.groupchat_addmember_user_name); // 姓名
			holder.addFriendTag = (TextView) view
					.findViewById(R.id.groupchat_addmember_user_tag); // 标签
			holder.groupItemLayout = (RelativeLayout) view
					.findViewById(R.id.addfriend_all_layout); // 向添加组件的布局
			holder.friendIsChecked = (ImageView) view
					.findViewById(R.id.groupchat_addmember_user_checked); // 选中
			holder.iv_badge = (ImageView) view.findViewById(R.id.iv_badge); // 加V标识
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		BitmapUtils.glidViewHighPriority(mContext, holder.addFriendIcon, -1,
				friendBeanList.get(position).getAvatar());
		holder.addFriendName.setText(friendBeanList.get(position).getNickName());
		holder.addFriendTag.setText(friendBeanList.get(position).getTags());
		// Only an authentication value of 2 shows the badge; any other value hides it, which also
		// clears a badge left on a recycled row.
		if (friendBeanList.get(position).getAuthentication() == 2) {
			holder.iv_badge.setVisibility(View.VISIBLE);
		} else {
			holder.iv_badge.setVisibility(View.GONE);
		}
		// The icon is chosen from itemIdList on each bind, so a recycled view never keeps the
		// check state of another friend.
		if (itemIdList.contains(friendBeanList.get(position).getUserId())) {
			holder.friendIsChecked
					.setImageResource(R.drawable.contact_group_add_checked);
		} else {
			holder.friendIsChecked
					.setImageResource(R.drawable.contact_group_add_unchecked);
		}
		// Both the whole row and the check icon toggle the same entry; position is captured per
		// bind, so a recycled view acts on the row it now shows.
		holder.groupItemLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ClickCurrentItem(friendBeanList.get(position).getUserId(),
						position);
			}
		});
		holder.friendIsChecked.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ClickCurrentItem(friendBeanList.get(position).getUserId(),
						position);
			}
		});
		return view;
	}

	/**
	 * 当点击当前条目或者选择按钮的做的处理
	 * 
	 * @param userId
	 * @param position
	 */
	private void ClickCurrentItem(String userId, int position) {
		// A first tap adds the id and a UserDto built from the row; Integer.valueOf needs a
		// numeric user id and throws NumberFormatException otherwise.
		if (!itemIdList.contains(userId)) {
			itemIdList.add(userId);
			UserDto ud = new UserDto(Integer.valueOf(userId), friendBeanList
					.get(position).getAvatar(), friendBeanList.get(position)
					.getNickName(), friendBeanList.get(position).getTags(),
					friendBeanList.get(position).getAuthentication());
			selectedUserInfo.add(ud);
		} else {
			// itemIdList and selectedUserInfo are filled in parallel
			int index = itemIdList.indexOf(userId);
			// A second tap removes the id and the UserDto at the same index; the bounds check
			// keeps the second removal from throwing when selectedUserInfo is shorter than
			// itemIdList.
			itemIdList.remove(index);
			if (index < selectedUserInfo.size()) {
				selectedUserInfo.remove(index);
			}
		}
		// Rows are not redrawn here; the broadcast follows every toggle, and a row's icon changes
		// only when getView binds that row again.
		Intent intent = new Intent(refreshAction);
		mContext.sendBroadcast(intent);

	}

	class ViewHolder {

		RelativeLayout groupItemLayout;
		private TextView addFriendName;
		private TextView addFriendTag;
		private ImageView addFriendIcon;
		private ImageView friendIsChecked;
		private ImageView iv_badge;

	}
}
