/*
 * Binds chosen local image paths to a horizontal strip of cells, each with a delete mark, followed
 * by an add cell while fewer than six images are chosen. getCount and getView agree that the cell
 * at index checkedPic.size() is the add cell.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> checkedPic;
	private ImageLoader imageLoader;

	public HorizontalListViewAdapter(Context context, List<String> pic_adapters) {
		this.mContext = context;
		checkedPic = pic_adapters;
		//图片加载
		imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader with a default configuration from this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives a single add cell. Otherwise there is one cell per image plus an add
		// cell, e.g. 3 images give 4 cells with the add cell at index 3; exactly 6 images give 6
		// cells and no add cell.
		if (checkedPic == null) {
			return 1;
		} else if (checkedPic.size() != 6) {
			return checkedPic.size() + 1;
		} else {
			return 6;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the image path.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_horizontal_listview_item, null);
			holder.imgPic = (ImageView) convertView
					.findViewById(R.id.img_send_scrip_pic);
			holder.imgAdd = (ImageView) convertView
					.findViewById(R.id.img_send_scrip_add_pic);
			holder.imgDelete = (ImageView) convertView
					.findViewById(R.id.img_send_scrip_delete_pic);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Cancelling the pending load first stops a recycled view's earlier image from landing on
		// the add cell after it is cleared.
		if (checkedPic == null || position == checkedPic.size()) {
			imageLoader.cancelDisplayTask(holder.imgPic);
			holder.imgPic.setImageDrawable(null);
			holder.imgAdd.setVisibility(View.VISIBLE);
			holder.imgDelete.setVisibility(View.GONE);
		} else {
			imageLoader.displayImage("file://" + checkedPic.get(position), holder.imgPic);
			holder.imgAdd.setVisibility(View.GONE);
			holder.imgDelete.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	private static class ViewHolder {
		private ImageView imgPic;
		private ImageView imgAdd;
		private ImageView imgDelete;

	}

}
