/*
 * Shows the search history with the last list entry on the first row. The search page handles
 * taps.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.SearchHistoryBean;

import java.util.ArrayList;

/**
 * 搜索历史：最近搜索的关键字在最上面（第0行是列表的最后一条），点击由搜索页处理
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SearchHistoryBean> mList;

	public SearchHistoryAdapter(Context context, ArrayList<SearchHistoryBean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Reverses the order: with 3 entries, row 0 reads index 2 and row 2 reads index 0.
		return mList.get(mList.size() - 1 - position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the display row, not the list index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The text is read through getItem, so it follows the same reversed order.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_search_history, new LinearLayout(mContext));
		}
		((TextView) convertView.findViewById(R.id.tv_search_history)).setText(((SearchHistoryBean) getItem(position)).getInfo());
		return convertView;
	}
}
