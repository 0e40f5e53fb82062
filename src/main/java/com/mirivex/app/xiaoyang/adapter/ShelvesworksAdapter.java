/*
 * Shows a selectable list of WorkStoreBean items. Each row has a title, tags, a cover, a check
 * image and a privacy overlay. The check image comes from each bean's getOriginalchoose, so
 * selection state lives in the beans and the adapter only draws it. Row taps go to a
 * caller-supplied MyClickListener. It reads the row position from the clicked view's tag and
 * passes it to myOnClick.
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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListEnableSellBean;
import com.mirivex.app.xiaoyang.bean.vobean.ShelvesInfo;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;

import java.util.ArrayList;
import java.util.List;

public class ShelvesworksAdapter extends BaseAdapter {
	private Activity activity;
	private List<ShelvesInfo> list = new ArrayList<ShelvesInfo>();
	private boolean imgflag = true;

	private Integer imgOff = R.drawable.contact_group_add_unchecked;
	private Integer imgOn = R.drawable.contact_group_add_checked;
	private List<WorkStoreBean> mWorkStorelist = new ArrayList<WorkStoreBean>();
	private MyClickListener mListener;

	public ShelvesworksAdapter(Activity activity) {
		this.activity = activity;
	}
	public ShelvesworksAdapter(Activity activity,List<WorkStoreBean> workList,MyClickListener mListener) {
		this.activity = activity;
		this.mWorkStorelist = workList;
		this.mListener = mListener;
	}
	/**
	 * Keeps the response's data list by reference. A null list is handled by getCount as zero
	 * rows.
	 */
	public ShelvesworksAdapter(Activity activity,RspStoreWorksListEnableSellBean rsp,MyClickListener mListener) {
		this.activity = activity;
		this.mWorkStorelist = rsp.getData();
		this.mListener = mListener;
	}
	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		if(mWorkStorelist == null || mWorkStorelist.size() == 0){
			return 0 ;
		}
		return mWorkStorelist.size();
	}

	@Override
	public Object getItem(int position) {
		return mWorkStorelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final WorkStoreBean bean = mWorkStorelist.get(position);
		ViewHolder holder = null;	
		if (convertView == null) {
			holder = new ViewHolder();
			// After inflating, descendants are blocked from taking focus so focusable children do
			// not steal focus from the row.
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_shelvesworks_listitems, null);
			((ViewGroup)convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			

			holder.listLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_original_works_info);
			holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_original_works_image);
			holder.imgtop = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_original_toplayer);
			holder.img = (ImageView)  holder.imgLayout.findViewById(R.id.fragment_shopitem_original_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_original_works_title);
			holder.time = (TextView) convertView.findViewById(R.id.tv_original_works_time);
			holder.choose = (ImageView) convertView.findViewById(R.id.img_original_works_choose);
			
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		holder.title.setText(bean.getTitle());
		// Requires non-null tags. Commas become bullets, so "pop,rock" shows as "pop • rock".
		holder.time.setText(bean.getTags().replace(",", " • "));
		initImageLoaderConfig(holder.img, bean.getCover());
		// getOriginalchoose supplies a drawable resource id. Changing a selection means changing
		// that value in the bean before the row is bound again.
		holder.choose.setImageResource(bean.getOriginalchoose());
		// The check image is not clickable, so taps fall through to listLayout and its listener.
		holder.choose.setClickable(false);
		// One listener instance serves every row. The position tag set on each bind is how it
		// tells rows apart, including on recycled views.
		holder.listLayout.setOnClickListener(mListener);
		// 点击时通过tag取得位置
		holder.listLayout.setTag(position);
		// Privacy 0 and 1 show different overlays and 2 hides it. Other values leave the overlay
		// unchanged.
		switch (bean.getPrivacy()) {
			case 0:
				holder.imgtop.setVisibility(View.VISIBLE);
				holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission_friend));
				break;
			case 1:
				holder.imgtop.setVisibility(View.VISIBLE);
				holder.imgtop.setImageDrawable(activity.getResources().getDrawable(R.drawable.mine_permission));
				break;
			case 2:
				holder.imgtop.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		return convertView;
	}
	//显示作品图片
	private void initImageLoaderConfig(ImageView img, String imgUrl) {
		Glide.with(activity.getApplicationContext()).load(imgUrl).into(img);
	}

	/**
	 * onClick casts the view's tag to Integer. It works only for views tagged with a position, as
	 * listLayout is in getView.
	 */
	public abstract static class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);
	}
	
	class ViewHolder {
		RelativeLayout listLayout;
		// 图片
		RelativeLayout imgLayout;
		ImageView imgtop;
		ImageView img;
		// 右侧文字
		TextView time;
		TextView title;
		// 右侧选择图片
		ImageView choose;

	}

	private void ChangeChooseImage(int position, boolean check) {
	}

}
