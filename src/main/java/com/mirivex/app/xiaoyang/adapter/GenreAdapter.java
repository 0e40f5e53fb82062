/*
 * Supplies ListView rows for a list of works, each with a cover, title, nickname and an
 * original-work marker. getView inflates a new row on each call, attaches a holder through the
 * view's tag and fills it from the WorksDto at that position. The private setText shows null or
 * empty strings as an empty label.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.ArrayList;

public class GenreAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<WorksDto> mList;
	/**
	 * Refers only to the holder of the row built most recently, because each getView call
	 * overwrites it.
	 */
	private ViewHolder holder;

	public GenreAdapter(Context context, ArrayList<WorksDto> list) {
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
		// convertView is not used. The layout is attached to a new LinearLayout, and that wrapper
		// is returned as the row.
		View view = View.inflate(mContext, R.layout.adapter_genre_item, new LinearLayout(mContext));
		holder = getHolder(view);
		
		WorksDto mData = mList.get(position);
		// With an empty cover no load starts, and because the row is new, the image view keeps
		// whatever its layout defines.
		if(!TextUtils.isEmpty(mData.getCover())){
			// The error drawable appears only when a load fails. The memory cache is skipped while
			// the transformed result is cached on disk.
			Glide.with(mContext.getApplicationContext())
	    	.load(mData.getCover())
	    	.error(R.drawable.music_photo_defualt)
	    	.priority(Priority.HIGH)
	    	.skipMemoryCache(true)
	    	.diskCacheStrategy(DiskCacheStrategy.RESULT)
	    	.crossFade()
	    	.into(holder.iv);
		}
		// The marker text is shown only for original works and hidden for the rest.
		if(mData.getOriginal()){
			holder.original.setVisibility(View.VISIBLE);
		}else{
			holder.original.setVisibility(View.GONE);
		}
		setText(holder.title, mData.getTitle());
		setText(holder.name, mData.getNickName());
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

	/**
	 * Null and empty strings both end up as an empty label.
	 */
	private void setText(TextView mTextView, String str) {
		if (TextUtils.isEmpty(str)) {
			mTextView.setText("");
		} else {
			mTextView.setText(str);
		}
	}

	public class ViewHolder {
		ImageView iv;
		TextView title, name, original;

		public ViewHolder(View view) {
			iv = (ImageView) view.findViewById(R.id.iv_item);
			original = (TextView) view.findViewById(R.id.tv_i2o);
			title = (TextView) view.findViewById(R.id.tv_title);
			name = (TextView) view.findViewById(R.id.tv_name);
		}
	}

}
