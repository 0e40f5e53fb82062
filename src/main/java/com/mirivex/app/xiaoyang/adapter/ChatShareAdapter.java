/*
 * Feeds a sticky-header friend list. Headers group friends by the first letter of the name's
 * spelling, and fast-scroll sections come from index and letter arrays held by ChatShareActivity.
 * Tapping a row calls shareTo, which reads the "state" extra the share page was started with. The
 * chat page's state hands a friend card back through the "share" preferences. Any other state
 * opens a chat with the friend and carries along the item to share. Header and section lookups
 * index the activity's arrays by the same positions as friendBeanList.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.activity.ChatShareActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserInfo;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.mirivex.app.xiaoyang.utils.PilotUtils;

import java.util.List;

/**
 * 分享给好友的好友列表（按首字母分组）。点击好友：从聊天页来的（state 100）把好友名片写入"share"
 * 后返回聊天页；其他页面来的打开与该好友的聊天，并带上要分享的内容
 */
public class ChatShareAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	/** 分享海报进来的state，对应聊天页的POSTER_TO_CHARSHARE */
	private static final int POSTER_TO_CHATSHARE = 110;
	private ChatShareActivity mActivity;
	private List<FriendBean> friendBeanList;

	public ChatShareAdapter(ChatShareActivity activity, List<FriendBean> friendlist) {
		mActivity = activity;
		friendBeanList = friendlist;
	}

	@Override
	public int getCount() {
		return friendBeanList == null ? 0 : friendBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return friendBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row stores its views in a ViewHolder tag, so a recycled row skips the findViewById
		// calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mActivity, R.layout.index_list_item_layout, new RelativeLayout(mActivity));
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.tView = (TextView) convertView.findViewById(R.id.msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FriendBean friend = friendBeanList.get(position);
		holder.text.setText(friend.getNickName() + "");
		// Tags are stored comma-separated, so "a,b" is shown as "a • b"; empty or null tags show
		// nothing.
		holder.tView.setText(TextUtils.isEmpty(friend.getTags()) ? "" : friend.getTags().replace(",", " • "));
		Glide.with(mActivity.getApplicationContext()).load(friend.getAvatar()).into(holder.imageView);
		// The listener is replaced on every bind, so a recycled row opens the friend now at this
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTo(friend);
			}
		});
		return convertView;
	}

	private void shareTo(FriendBean friend) {
		Intent from = mActivity.getIntent();
		// A missing extra reads as 0.
		int state = from.getIntExtra("state", 0);
		if (state == ChatActivity.CHATACTIVITY_TO_CHATSHARE) {
			// 聊天页在onActivityResult中读取"share"，发送好友名片
			mActivity.getSharedPreferences("share", Context.MODE_PRIVATE).edit()
					.putInt("share_state", 1)
					.putString("friendIcon", friend.getAvatar())
					.putString("friendName", friend.getNickName())
					.putString("friendDes", friend.getTags())
					.putString("friendUserId", friend.getUserId())
					.commit();
			// commit() writes synchronously, so the preferences already hold the card when
			// finish() returns control to the chat page.
			mActivity.finish();
			return;
		}
		RspUserInfo.UserInfoData data = new RspUserInfo.UserInfoData();
		// The id is parsed as an int; a non-numeric id throws NumberFormatException before any
		// activity is started.
		data.setUserId(Integer.parseInt(friend.getUserId()));
		data.setNickName(friend.getNickName());
		data.setAvatar(friend.getAvatar());
		data.setTags(friend.getTags());
		RspUserInfo userInfo = new RspUserInfo();
		userInfo.setData(data);
		Intent intent = new Intent(mActivity, ChatActivity.class);
		intent.putExtra("sessionIsGroup", 2);
		intent.putExtra("RspUserInfo", userInfo);
		// A state that matches no case still opens the chat with the friend, but with no state and
		// no shared content.
		switch (state) {
			case ChatActivity.PERSONALCENTER_TO_CHATSHARE:
				intent.putExtra("state", state);
				intent.putExtra("shareContent", from.getSerializableExtra("friendData"));
				break;
			case ChatActivity.AUDIOPLAYER_TO_CHATSHARE:
				// Without a worksDto extra the chat opens with no state, so nothing is shared.
				if (from.hasExtra("worksDto")) {
					intent.putExtra("state", state);
					intent.putExtra("workData", from.getSerializableExtra("worksDto"));
				}
				break;
			case ChatActivity.LYRICDETAILS_TO_CHARSHARE:
				intent.putExtra("state", state);
				intent.putExtra("LyricData", from.getSerializableExtra("worksDto"));
				break;
			case POSTER_TO_CHATSHARE:
				// The local state 110 is translated to the chat page's own poster state, and the
				// image travels as a path string.
				intent.putExtra("state", ChatActivity.POSTER_TO_CHARSHARE);
				intent.putExtra("IMAGE_PATH", from.getStringExtra("IMAGE_PATH"));
				break;
		}
		mActivity.startActivity(intent);
		// Finishing here means going back from the chat skips the share page.
		mActivity.finish();
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView text;
		public TextView tView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.index_header, new RelativeLayout(mActivity));
		}
		TextView text = (TextView) convertView.findViewById(R.id.text1);
		text.setText(PilotUtils.getFirstSpell(mActivity.getMyFriends()[position]));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// 以名字拼音的首字母作为分组id，没有时归入'#'
		String str = PilotUtils.getFirstSpell(mActivity.getMyFriends()[position]);
		// Returning the char as a long gives each letter its own header id, so a spelling starting
		// with 'Z' groups under 'Z'. An empty spelling joins the '#' group.
		return TextUtils.isEmpty(str) ? '#' : str.charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		int[] indices = mActivity.getSectionIndices();
		if (indices.length == 0) {
			return 0;
		}
		// The section is clamped into range. With indices {0,5,9}, section 7 maps to 9 and section
		// -1 maps to 0; with no sections the result is position 0.
		return indices[Math.max(0, Math.min(section, indices.length - 1))];
	}

	@Override
	public int getSectionForPosition(int position) {
		int[] indices = mActivity.getSectionIndices();
		for (int i = 0; i < indices.length; i++) {
			if (position < indices[i]) {
				// Returns the last section that starts at or before position. With {0,5,9},
				// position 6 stops at 9 (i=2) and returns 1. A position before indices[0] gives
				// -1, and an empty array also gives -1.
				return i - 1;
			}
		}
		return indices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mActivity.getSectionLetters();
	}
}
