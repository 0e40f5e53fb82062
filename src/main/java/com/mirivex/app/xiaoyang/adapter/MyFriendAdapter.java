/*
 * Backs a sticky-header, section-indexed friend picker with checkboxes for MineFriendsActivity,
 * which owns the state. The adapter reads display names, section start positions and section
 * letters from the activity. It keeps the activity's set of checked user ids up to date through
 * addCheckedUserId and removeCheckedUserId. Avatars and user ids come from the bean list at the
 * same position as the name array, so both must hold the friends in the same order.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MineFriendsActivity;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.List;

public class MyFriendAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	private LayoutInflater mInflater;
	private MineFriendsActivity mActivity;

	private ImageLoader imageLoader;

	private List<FriendBean> friendBeanList;

	public MyFriendAdapter(MineFriendsActivity activity, List<FriendBean> friendlist) {
		mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
		this.friendBeanList = friendlist;
		imageLoader = ImageLoader.getInstance();
		// Initializes the ImageLoader singleton with a default configuration built from the
		// activity before any row asks it to display an avatar.
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
	}

	@Override
	public int getCount() {
		// A null or empty bean list counts as no rows; otherwise the row count is the length of
		// the activity's name array, not of the bean list.
		if (friendBeanList == null || friendBeanList.size() == 0)
			return 0;
		else
			return mActivity.getMyFriends().length;
	}

	@Override
	public Object getItem(int position) {
		return (Object) mActivity.getMyFriends()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_my_friend_item, parent, false);
			holder.rlBG = (RelativeLayout) convertView.findViewById(R.id.rl_add_friend);
			holder.ccFriendIcon = (CircleImageView) convertView.findViewById(R.id.img_friend_icon);
			holder.tvFriendName = (TextView) convertView.findViewById(R.id.tv_friend_name);
			holder.cbState = (CheckBox) convertView.findViewById(R.id.cb_friend_check_state);
			convertView.setTag(holder);
		} else {
			// A recycled row still carries the listener bound to its old position; removing it
			// first keeps the setChecked calls below from adding or removing the previous friend's
			// id.
			CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_friend_check_state);
			cb.setOnCheckedChangeListener(null);
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvFriendName.setText(mActivity.getMyFriends()[position]);
		imageLoader.displayImage(friendBeanList.get(position).getAvatar(), holder.ccFriendIcon);
		// The box is checked exactly when the activity's checked set already holds this friend's
		// id, and the add or remove call that follows reports that same state back to the
		// activity.
		if (mActivity.getCheckedUserId().contains(friendBeanList.get(position).getUserId())) {
			holder.cbState.setChecked(true);
			if (position >= 0 && position < friendBeanList.size()) {
				mActivity.addCheckedUserId(friendBeanList.get(position).getUserId());
			}
		} else {
			holder.cbState.setChecked(false);
			if (position >= 0 && position < friendBeanList.size()) {
				mActivity.removeCheckedUserId(friendBeanList.get(position).getUserId());
			}
		}
		// The listener captures this row's position, so a user toggle updates the checked set for
		// the friend now shown.
		holder.cbState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (position >= 0 && position < friendBeanList.size()) {
					if (isChecked) {
						mActivity.addCheckedUserId(friendBeanList.get(position).getUserId());
					} else {
						mActivity.removeCheckedUserId(friendBeanList.get(position).getUserId());
					}
				}
			}
		});
		final ViewHolder rowHolder = holder;
		// Tapping anywhere on the row toggles the checkbox through performClick, which fires the
		// listener set above.
		holder.rlBG.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rowHolder.cbState.performClick();
			}
		});
		return convertView;
	}

	public void clear() {

	}

	public void restore() {

	}

	class ViewHolder {
		public CircleImageView ccFriendIcon;
		public TextView tvFriendName;
		public CheckBox cbState;
		public RelativeLayout rlBG;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.index_header, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		holder.text.setText(PilotUtils.getFirstSpell(mActivity.getMyFriends()[position]));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// the first letter of the name's spelling is the header id; '#' when there is none
		String str = PilotUtils.getFirstSpell(mActivity.getMyFriends()[position]);
		// Using a character as the id puts all consecutive rows whose names share a first letter
		// under one header, and names with no spelling share the '#' header.
		if (TextUtils.isEmpty(str))
			return '#';
		return str.charAt(0);
	}

	class HeaderViewHolder {
		public TextView text;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last one; with section starts {0, 3,
		// 7}, section 5 becomes 2 and returns position 7.
		if (mActivity.getSectionIndices().length == 0) {
			return 0;
		}

		if (section >= mActivity.getSectionIndices().length) {
			section = mActivity.getSectionIndices().length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mActivity.getSectionIndices()[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first start greater than the position; with starts {0, 3,
		// 7}, position 4 stops at index 2 and returns 1, while position 8 passes every start and
		// returns 2.
		for (int i = 0; i < mActivity.getSectionIndices().length; i++) {
			if (position < mActivity.getSectionIndices()[i]) {
				return i - 1;
			}
		}
		return mActivity.getSectionIndices().length - 1;
	}

	@Override
	public Object[] getSections() {
		return mActivity.getSectionLetters();
	}

}
