/*
 * Renders the letter index beside the friend list, one row per letter from the array the page
 * passes in. The page handles taps.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

/**
 * 好友列表右侧的首字母索引，每行一个字母，点击后由页面跳到该字母的分组
 */
public class MyFriendIndexAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * A null array means an empty index, because getCount then returns 0.
	 */
	private Character[] mSectionLetters;

	public MyFriendIndexAdapter(Context context, Character[] sectionLetters) {
		mContext = context;
		mSectionLetters = sectionLetters;
	}

	@Override
	public int getCount() {
		return mSectionLetters == null ? 0 : mSectionLetters.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the letter itself, as a Character.
		return mSectionLetters[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_friend_index, new LinearLayout(mContext));
		}
		TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_friend_index_letter);
		// String.valueOf turns the Character into a one-letter string.
		tvLetter.setText(String.valueOf(mSectionLetters[position]));
		return convertView;
	}
}
