/*
 * Renders a read-only list of sold orders from a RspStoreOrderListMySellBean. Each WorkStoreBean
 * row shows a cover, the buyer's real name and a line combining date, type and status. The
 * response object is kept as given and its data list is read on every call. No click handling is
 * attached to rows.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderListMySellBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;
import com.mirivex.app.xiaoyang.view.CircleImageView;

public class ShelvesSongAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Rows come from rsp.getData(), so replacing its contents changes what the list shows on the
	 * next redraw.
	 */
	private RspStoreOrderListMySellBean rsp; 

	/**
	 * This constructor leaves rsp unset, so getCount gives no rows.
	 */
	public ShelvesSongAdapter(Activity activity) {
		this.activity = activity;
	}
	public ShelvesSongAdapter(Activity activity,RspStoreOrderListMySellBean workList) {
		this.activity = activity;
		this.rsp = workList;
	}

	@Override
	public int getCount() {
		// Either a null response or a null data list yields zero rows.
		if(rsp == null || rsp.getData() == null)
		{
			return 0;
		}
		return rsp.getData().size();
	}

	@Override
	public Object getItem(int position) {
		if(rsp.getData() == null)
		{
			return null;
		}
		return rsp.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list calls getView only for positions below getCount, so the data list is non-null
		// here.
		final WorkStoreBean bean = rsp.getData().get(position);
		ViewHolder holder = null;	
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the item root's layout parameters are not
			// resolved against the list.
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_shelves_song_info_listitems, null);			
			holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_original_works_image);
			// These views are looked up inside imgLayout, so the layout must nest them under that
			// RelativeLayout.
			holder.img = (CircleImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_image);
			holder.title = (TextView) holder.imgLayout.findViewById(R.id.tv_original_works_title);
			holder.time = (TextView) holder.imgLayout.findViewById(R.id.tv_original_works_time);
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		initImageLoaderConfig(holder.img, bean.getCover());
		holder.title.setText(bean.getBuyerRealName());
		// The text is date, then "/购买" and the type, then "/" and the status name. For example,
		// type 2 with status "S" gives "<date>/购买2/S".
		holder.time.setText(bean.getDate()+"/购买"+bean.getType()+"/"+bean.getStatusName());

		return convertView;
	}
	

	//显示作品图片
	private void initImageLoaderConfig(ImageView img, String imgUrl) {
		Glide.with(activity.getApplicationContext()).load(imgUrl).into(img);
	}
	
	class ViewHolder {
		RelativeLayout imgLayout;
		CircleImageView img;
		TextView time;
		TextView title;
	}
}
