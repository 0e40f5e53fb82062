/*
 * Fills ListView rows for a list of works with cover, title, the user's nickname, like count and
 * play count. Each getView call inflates a new row, gets a holder through the view's tag and loads
 * the cover through BitmapUtils with a default drawable. The private setText shows null or empty
 * text as an empty label.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;

import java.util.ArrayList;

public class GenreListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<WorksDto> mList;
	/**
	 * Refers only to the holder of the row built most recently, because each getView call
	 * overwrites it.
	 */
	private ViewHolder holder;

	public GenreListAdapter(Context context, ArrayList<WorksDto> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return (mList == null) ? 0 : mList.size();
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
		View view = View.inflate(mContext, R.layout.adapter_genre_list_item, new LinearLayout(mContext));
		holder = getHolder(view);

		WorksDto mData = mList.get(position);
		// The cover loads at high priority, with music_photo_defualt passed in as the default
		// image.
		BitmapUtils.glidViewHighPriority(mContext, holder.icon, R.drawable.music_photo_defualt, mData.getCover());
		setText(holder.title, mData.getTitle());
		// The nickname is read from the nested user, so a work with no user throws here.
		setText(holder.name, mData.getUser().getNickName());
		// Counts are converted to strings first, because setText(int) would treat the number as a
		// resource id. A converted number is never empty, so setText's empty branch does not
		// apply.
		setText(holder.collects, Integer.toString(mData.getLikeCount()));
		// getPlayedCount() is unboxed with intValue(), so a null count throws.
		setText(holder.comms,Integer.toString(mData.getPlayedCount().intValue()));
		return view;
	}

	private ViewHolder getHolder(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	private void setText(TextView mTextView, String str) {
		if (TextUtils.isEmpty(str)) {
			mTextView.setText("");
		} else {
			mTextView.setText(str);
		}
	}

	public class ViewHolder {
		ImageView icon;
		TextView title, name, collects, comms;

		public  ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_genrelist_icon);
			title = (TextView) view.findViewById(R.id.tv_genrelist_title);
			name = (TextView) view.findViewById(R.id.tv_genrelist_name);
			collects = (TextView) view.findViewById(R.id.tv_genrelist_love);
			comms = (TextView) view.findViewById(R.id.tv_genrelist_coms);
		}
	}

}
