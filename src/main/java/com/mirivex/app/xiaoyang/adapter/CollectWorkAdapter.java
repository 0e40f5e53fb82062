/*
 * Feeds a list view with collected works, one row per work showing a cover image loaded through
 * Glide, the title and the author's nickname. getView reuses recycled rows through a ViewHolder
 * kept in each row's tag. onDestory drops the activity, list and inflater, after which getCount
 * reports zero rows.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.util.ArrayList;
import java.util.List;

public class CollectWorkAdapter extends BaseAdapter{

	private Activity activity;

	private LayoutInflater inflater;

	private ArrayList<WorksDto> mWorks ;

	public CollectWorkAdapter(Activity activity, List<WorksDto> mWorks) {
		super();
		this.activity = activity;
		// The cast requires the caller to pass an ArrayList or null; a null list makes getCount
		// return 0.
		this.mWorks = (ArrayList<WorksDto>) mWorks;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return null == mWorks ? 0 : mWorks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_activity_collect_work_item, null);
			holder.imgBg = (ImageView) convertView
					.findViewById(R.id.img_audio_pic);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_audio_title);
			holder.tvNickName = (TextView)convertView.findViewById(R.id.tv_audio_author);
			convertView.setTag(holder);
		}else{
			// A recycled row already carries the ViewHolder set in the inflate branch, so the view
			// lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}

		WorksDto work = mWorks.get(position);
		if (work != null) {
			Glide.with(activity.getApplicationContext()).load(work.getCover())
					.into(holder.imgBg);
			holder.tvTitle.setText("" + work.getTitle());
			// A work without a user gets an empty nickname, so a recycled row never keeps the
			// previous row's author.
			if(work.getUser()!=null){
                holder.tvNickName.setText("" + work.getUser().getNickName());
            }else{
                holder.tvNickName.setText("");
            }
		}
		return convertView;
	}

	class ViewHolder{
		ImageView imgBg;
		TextView tvTitle;
		TextView tvNickName ;
	}
	
	public void onDestory(){
		this.activity = null;
		this.mWorks = null;
		this.inflater = null;
	}

}
