/*
 * Feeds a sticky-header, section-indexed friend list for ContactFriendFragment. Rows are drawn
 * from the FriendBean list alone. Header text, header ids, section starts and section letters come
 * from the fragment's name and section arrays, so the bean list and that name array must share
 * order and length for headers to match rows. Tapping a row opens that friend's personal center,
 * and onDestory drops the held activity, fragment and list.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.fragment.ContactFriendFragment;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.mirivex.app.xiaoyang.utils.PilotUtils;

import java.util.List;

public class MyFriendNewAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

	private List<FriendBean> friendBeanList;
	private Activity mActivity;
	private ContactFriendFragment mFragment;

	public MyFriendNewAdapter(ContactFriendFragment fragment, List<FriendBean> friendlist) {
		// The activity is taken from the fragment when the adapter is built, so the fragment must
		// already be attached; otherwise getActivity returns null and no row can be inflated.
		mActivity = fragment.getActivity();
		mFragment=fragment;
		this.friendBeanList = friendlist;
	}

	@Override
	public int getCount() {
		if (friendBeanList == null || friendBeanList.size() == 0)
			return 0;
		else
			return friendBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return (Object) friendBeanList.get(position);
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
			// View.inflate attaches the layout to the non-null root it is given, so the row view
			// returned is that new RelativeLayout wrapping the item layout.
			convertView = View.inflate(mActivity, R.layout.index_list_item_layout, new RelativeLayout(mActivity));
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.tView = (TextView) convertView.findViewById(R.id.msg);
			holder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Appending an empty string turns a null nickname into the text "null".
		holder.text.setText(friendBeanList.get(position).getNickName() + "");
		// A non-empty custom tag wins; otherwise the comma-separated tags are shown with bullet
		// separators, so "a,b" appears as "a • b".
		if (TextUtils.isEmpty(friendBeanList.get(position).getCustomTag())) {
			holder.tView.setText(formTags(friendBeanList.get(position).getTags()) + "");
		} else {
			holder.tView.setText(friendBeanList.get(position).getCustomTag() + "");
		}

		Glide.with(mActivity.getApplicationContext()).load(friendBeanList.get(position).getAvatar()).into(holder.imageView);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
				Bundle bundle = new Bundle();
				// The user id is turned into text and parsed as an int for the extra; an id that
				// is not a plain decimal integer, or is null, makes parseInt throw
				// NumberFormatException.
				bundle.putInt("userId", Integer.parseInt(friendBeanList.get(position).getUserId() + ""));
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
			}
		});
		// 是否认证
		if (friendBeanList.get(position).getAuthentication() == 2)
			holder.iv_badge.setVisibility(View.VISIBLE);
		else
			holder.iv_badge.setVisibility(View.GONE);

		return convertView;
	}

	private String formTags(String tagString) {
		// Null or empty input yields an empty string; commas become " • " without trimming, so
		// "a,,b" leaves two separators side by side.
		if (TextUtils.isEmpty(tagString))
			return "";

		return tagString.replace(",", " • ");
	}

	private String splitTags(String tags) {
		if (TextUtils.isEmpty(tags))
			return "";

		String[] partsTemp = tags.split(",");

		StringBuffer sb = new StringBuffer();
		if (partsTemp != null && partsTemp.length != 0) {
			for (int pCount = 0; pCount < partsTemp.length; pCount++) {
				if (!TextUtils.isEmpty(partsTemp[pCount])) {
					if (pCount != partsTemp.length - 1) {
						sb.append(partsTemp[pCount] + " ・ ");
					} else {
						sb.append(partsTemp[pCount]);
					}
				}
			}
		} else {
			return "";
		}

		return sb.toString();
	}

	class ViewHolder {
		public ImageView imageView;
		public TextView tView;// 标签
		public ImageView iv_badge;
		public TextView text;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = View.inflate(mActivity, R.layout.index_header, new RelativeLayout(mActivity));
			holder.text = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		holder.text.setText(PilotUtils.getFirstSpell(mFragment.getMyFriends()[position]));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// the first letter of the name's spelling is the header id; '#' when there is none
		String str = "";
		// Unlike getHeaderView, this checks the position against the fragment's name array and
		// falls back to '#' when it is out of range.
		if(position>=0&&position<mFragment.getMyFriends().length)
		   str = PilotUtils.getFirstSpell(mFragment.getMyFriends()[position]);
		if (TextUtils.isEmpty(str))
			return '#';
		return str.charAt(0);
	}

	class HeaderViewHolder {
		public TextView text;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last one; with starts {0, 4}, section
		// 9 becomes 1 and returns 4, and section -2 returns 0.
		if (mFragment.getSectionIndices().length == 0) {
			return 0;
		}

		if (section >= mFragment.getSectionIndices().length) {
			section = mFragment.getSectionIndices().length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mFragment.getSectionIndices()[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section before the first start greater than the position; with starts {0,
		// 4}, position 2 returns 0 and position 6 passes every start and returns 1.
		for (int i = 0; i < mFragment.getSectionIndices().length; i++) {
			if (position < mFragment.getSectionIndices()[i]) {
				return i - 1;
			}
		}
		return mFragment.getSectionIndices().length - 1;
	}

	@Override
	public Object[] getSections() {
		return mFragment.getSectionLetters();
	}

	public void onDestory() {
		// Afterwards getCount reports 0 because the list is null, but the other methods
		// dereference the nulled fields, so call this only once the list no longer uses the
		// adapter.
		mActivity = null;
		mFragment=null;
		friendBeanList = null;
	}

	public void clear() {

	}

	public void restore() {

	}

}
