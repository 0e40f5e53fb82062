/*
 * Backs the album's folder list. Each row shows the folder's first image, loaded by Glide from a
 * local file, then the last part of the folder path, then the image count in parentheses. Rows are
 * recycled through convertView, and the adapter sets no click handling of its own.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.PhotoItemVO;

import java.io.File;
import java.util.List;

/**
 * 相册的文件夹列表：第一张图片、文件夹名和图片张数；点击由所在页面处理
 */
public class AlbumPhotoAdapter extends BaseAdapter {
	/**
	 * Serves both as the inflation context and as the scope of each Glide request.
	 */
	private Activity mActivity;
	private List<PhotoItemVO> mList;

	public AlbumPhotoAdapter(Activity activity, List<PhotoItemVO> list) {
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
			// View.inflate with a non-null root attaches the item layout to a fresh LinearLayout
			// and returns that wrapper. The row view is therefore the wrapper, and findViewById
			// searches inside it.
			convertView = View.inflate(mActivity, R.layout.item_album_folder, new LinearLayout(mActivity));
		}
		// For the name, lastIndexOf returns -1 when the path has no separator, so substring(0)
		// keeps the whole string unchanged.
		PhotoItemVO folder = mList.get(position);
		Glide.with(mActivity).load(new File(folder.getFirstImagePath()))
				.into((ImageView) convertView.findViewById(R.id.iv_album_folder_cover));
		// "/sdcard/DCIM/Camera"显示为"Camera"，"最近照片"、"视频"原样显示
		String pathName = folder.getPathName();
		((TextView) convertView.findViewById(R.id.tv_album_folder_name))
				.setText(pathName.substring(pathName.lastIndexOf(File.separator) + 1));
		((TextView) convertView.findViewById(R.id.tv_album_folder_count)).setText("(" + folder.getImageCount() + ")");
		return convertView;
	}
}
