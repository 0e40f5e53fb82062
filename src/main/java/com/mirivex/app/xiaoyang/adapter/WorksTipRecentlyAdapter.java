/*
 * Shows one circular avatar cell for each recent tipper, loading it from the bean's avatar with
 * R.drawable.user_photo_defualt passed as the default image.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksTipRecentlyBean;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.List;

/**
 * 打赏框中最近打赏作品的人，每格一个头像
 */
public class WorksTipRecentlyAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<RspWorksTipRecentlyBean.TipRecentBean> mList;

	public WorksTipRecentlyAdapter(Activity activity, List<RspWorksTipRecentlyBean.TipRecentBean> list) {
		mActivity = activity;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// View.inflate with a non-null root returns the LinearLayout wrapper, so convertView
			// is the wrapper around the cell.
			convertView = View.inflate(mActivity, R.layout.item_works_tip_recently, new LinearLayout(mActivity));
		}
		// Looked up on every bind because no holder is kept; a recycled cell gets the avatar for
		// its new position.
		CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.iv_tip_recently_icon);
		BitmapUtils.glidViewHighPriority(mActivity, icon, R.drawable.user_photo_defualt, mList.get(position).getAvatar());
		return convertView;
	}
}
