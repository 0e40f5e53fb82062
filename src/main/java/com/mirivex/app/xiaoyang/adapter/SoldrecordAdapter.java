/*
 * Lists sold-record periods from a store response bean, one row per SoldRecordBean, showing its
 * start and end dates joined by "至". The constructor keeps the response object itself, and each
 * count, lookup and row reads its item list on demand. Rows are recycled through convertView with
 * a tagged ViewHolder.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListSoldRecordBean;
import com.mirivex.app.xiaoyang.bean.vobean.SoldRecordBean;

public class SoldrecordAdapter extends BaseAdapter {
	private Context context;

	private RspStoreWorksListSoldRecordBean soldrsp;

	private LayoutInflater mInflater;

	public SoldrecordAdapter(Context context,
			RspStoreWorksListSoldRecordBean soldrsp) {
		super();

		this.context = context;

		this.soldrsp = soldrsp;

		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null item list counts as empty, so the list shows no rows instead of failing.
		if (soldrsp.getItems() == null) {
			return 0;
		} else {
			return soldrsp.getItems().size();
		}
	}

	public Object getItem(int position) {
		if (soldrsp.getItems() == null) {
			return null;
		} else {
			return soldrsp.getItems().get(position);
		}
	}

	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		// 已售唱片
		TextView soldrecord;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		SoldRecordBean soldRecordBean = soldrsp.getItems().get(position);
		ViewHolder viewHolder = null;
		// A new row is inflated and its holder is tagged only when there is no recycled view; a
		// recycled row reuses its tagged TextView.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);

			convertView = inflater.inflate(
					R.layout.activity_purchaseworks_soldrecord_items, null);
			viewHolder.soldrecord = (TextView) convertView
					.findViewById(R.id.tv_soldRecord_title);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// For example, a record running from a start date to an end date shows as "start 至 end",
		// with both values used exactly as the bean returns them.
		viewHolder.soldrecord.setText(soldRecordBean.getStartDate() + " 至 "
				+ soldRecordBean.getEndDate());

		return convertView;

	}

	/**
	 * 值为空时返回空字符串
	 * 
	 * **/
	private String getData(String value) {
		// Null and "" both map to ""; any other value comes back with the same text.
		String id;
		if (value == null || value.equals("")) {
			id = "";
		} else {
			id = String.valueOf(value);
		}
		return id;
	}

}
