/*
 * Lists works chosen for shelving, from a ChooseShelvesInfoList, with a price EditText on each
 * row. Typed prices are kept in edPriceValue keyed by row position, so a value stays with its row
 * when views are recycled. Each inflated row gets one MyTextWatcher, which reads the row's current
 * position from the EditText tag. getView restores a saved price or clears the field. getCount,
 * getItem and getView read Chooselist, which only the ChooseShelvesInfoList constructor sets.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.ChooseShelvesInfoList;
import com.mirivex.app.xiaoyang.bean.vobean.ShelvesInfo;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShelvesworksSettingAdapter extends BaseAdapter {
	private Activity activity;

	private List<ShelvesInfo> shelveslist;
	private ChooseShelvesInfoList Chooselist;
	private Boolean flag;

	// 用来保存编辑框的值
	Map<Integer, String> edPriceValue = new HashMap<Integer, String>();
	private Integer index = -1;

	public ShelvesworksSettingAdapter(Activity activity) {
		this.activity = activity;
	}

	public ShelvesworksSettingAdapter(Activity activity, List<ShelvesInfo> list) {
		this.activity = activity;
		this.shelveslist = list;
	}

	public ShelvesworksSettingAdapter(Activity activity, ChooseShelvesInfoList list) {
		this.activity = activity;
		this.Chooselist = list;
		init();
	}

	private void init() {
		// Starts each adapter built from a ChooseShelvesInfoList with no saved prices.
		edPriceValue.clear();
	}

	@Override
	public int getCount() {
		return Chooselist.getChooseShelvesInfoList().size();
	}

	@Override
	public Object getItem(int position) {
		return Chooselist.getChooseShelvesInfoList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final WorkStoreBean bean = Chooselist.getChooseShelvesInfoList().get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_shelvesworkssetting_listitem, null);
			holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.RRlayout_works_image);
			holder.img = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_image);
			holder.imgpricebg = (ImageView) holder.imgLayout.findViewById(R.id.fragment_shopitem_price_bg);
			holder.imgprice = (TextView) holder.imgLayout.findViewById(R.id.fragment_shopitem_price);
			holder.title = (TextView) holder.imgLayout.findViewById(R.id.tv_disk_title);
			holder.singer = (TextView) holder.imgLayout.findViewById(R.id.tv_disk_singer);
			holder.type = (TextView) holder.imgLayout.findViewById(R.id.tv_disk_type);
			
			holder.etprice = (EditText) convertView.findViewById(R.id.et_works_price);
			// The watcher is added once per inflated view, not on every bind, so watchers do not
			// pile up on recycled rows.
			holder.etprice.addTextChangedListener(new MyTextWatcher(holder));
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}
		// The position tag is set on every bind, so a recycled EditText follows its current row.
		holder.etprice.setTag(position);
		// The price badge and the singer line are always hidden in this list.
		holder.imgpricebg.setVisibility(View.GONE);
		holder.imgprice.setVisibility(View.GONE);

		holder.title.setText(bean.getTitle());
		holder.singer.setVisibility(View.GONE);		
		// The type field shows the work's creation value rather than a type.
		holder.type.setText(bean.getCreateAt());
		
		initImageLoaderConfig(holder.img, bean.getCover());

		// Positions with a saved price show it; other rows are cleared.
		if (edPriceValue.get(position)!= null) {
			// setText triggers afterTextChanged. Because the tag is already this row's position,
			// it just stores the same value again, or removes an empty one, for this row. If the
			// tag were set afterwards, the previous row's price would be overwritten.
			holder.etprice.setText(edPriceValue.get(position));
		} else {
			holder.etprice.setText("");
		}
		return convertView;
	}

	// 显示作品图片
	private void initImageLoaderConfig(ImageView img, String imgUrl) {
		Glide.with(activity.getApplicationContext()).load(imgUrl).into(img);
	}

	/**
	 * 监听编辑框的字符变化，把输入的价格保存到edPriceValue
	 *
	 */
	class MyTextWatcher implements TextWatcher {
		/**
		 * The holder stays with its view, so the watcher reads whichever position that view
		 * currently shows.
		 */
		private ViewHolder mHolder;

		public MyTextWatcher(ViewHolder holder) {
			mHolder = holder;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text removes any earlier saved price from the map.
			// The position is read from the EditText's tag when the text changes, not when the
			// watcher is created.
			int position = (Integer) mHolder.etprice.getTag(); // 得到这个edittext的position
			// Typing "12" stores "1" and then "12". Deleting both characters stores "1" again and
			// then removes the entry.
			if (s != null && !"".equals(s.toString())) {
				// 保存当前的edittext的内容
				edPriceValue.put(position, s.toString());
			} else {
				edPriceValue.remove(position);
			}
		}
	}

	/**
	 * imgInfoLayout is declared but never looked up in getView.
	 */
	class ViewHolder {
		RelativeLayout imgLayout;
		RelativeLayout imgInfoLayout;
		ImageView img;
		ImageView imgpricebg;
		TextView imgprice;
		TextView title;
		TextView singer;
		TextView type;
		EditText etprice;
	}

}
