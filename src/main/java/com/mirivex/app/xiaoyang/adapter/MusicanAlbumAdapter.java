/*
 * Backs a photo grid that keeps position 0 for a default tile and shows the list's photos after it
 * through Glide. getCount, getView and the index shift all depend on that one extra slot. The list
 * must be non-null, because every method reads its size.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoListBean;
import com.mirivex.app.xiaoyang.view.RectangleImageView;

import java.util.ArrayList;

public class MusicanAlbumAdapter extends BaseAdapter {

	private ArrayList<RspUserPhotoListBean.DataBean2> mList;
	private Activity mcontext;

	public MusicanAlbumAdapter(ArrayList<RspUserPhotoListBean.DataBean2> mList, Activity mcontext) {
		super();
		this.mList = mList;
		this.mcontext = mcontext;
	}

	/**
	 * Example: three photos give four cells, and positions 1 to 3 map to list indexes 0 to 2.
	 */
	@Override
	public int getCount() {
		// 数据为空时仍显示一项
		if (mList.size() == 0) {
			return 1;
		} else

			return mList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (mList.size() == 0) {
			// For an empty list every call reports 1; otherwise the position itself serves as both
			// item and id.
			return 1;
		} else
			return position;
	}

	@Override
	public long getItemId(int position) {
		if (mList.size() == 0) {
			return 1;
		} else

			return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mcontext, R.layout.adapter_musicanalbum, null);
			holder = new ViewHolder();
			holder.iv_musicanalbum_item = (RectangleImageView) convertView.findViewById(R.id.iv_musicanalbum_item);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// 当存放的图片数量为0时
		if (mList.size() == 0) {
			holder.iv_musicanalbum_item.setImageResource(R.drawable.musicalbum_gvitem_default);
		} else
		// 当只有一个加号的时候
		if (getCount() == 1) {
			holder.iv_musicanalbum_item.setImageResource(R.drawable.musicalbum_gvitem_default);
		} else
		// 当前位置为0时
		if (position == 0) {
			holder.iv_musicanalbum_item.setImageResource(R.drawable.musicalbum_gvitem_default);
		} else {
			// The minus one undoes the reserved slot, and asBitmap decodes the picture as a still
			// bitmap into the view.
			Glide.with(mcontext.getApplicationContext()).load(mList.get(position-1).getPicPath()).asBitmap().into(holder.iv_musicanalbum_item);
		}
		return convertView;

	}

	class ViewHolder {
		RectangleImageView iv_musicanalbum_item;
	}
}
