/*
 * Reuses SearchPlayerAdapter for every row and changes only the row count, which is read from the
 * list passed in.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;

import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserBean.RspHotUserData.HotUserData;

import java.util.ArrayList;

/**
 * 搜索结果中的全部音乐人（分页加载，不限6个），每行与搜索音乐人的行相同，点击进入其个人中心
 */
public class SearchMorePlayerAdapter extends SearchPlayerAdapter {
	private ArrayList<HotUserData> mList;

	public SearchMorePlayerAdapter(Context context, ArrayList<HotUserData> list) {
		super(context, list);
		mList = list;
	}

	@Override
	public int getCount() {
		// The list is kept by reference, so items appended to that same list appear after
		// notifyDataSetChanged.
		return mList == null ? 0 : mList.size();
	}
}
