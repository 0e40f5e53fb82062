/*
 * Supplies rows for a list of WorksDto items through the platform BaseAdapter contract, each
 * showing a cover image, an original marker, a title and tags. getView inflates a fresh row on
 * every call and stores the item on the row's click area as its tag. A tap reads that tag back,
 * finds the item's index in mList by worksId, sets the global GlobleStateAudio.MUSICTYPE and opens
 * the audio player with the full list and that index.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

import java.util.ArrayList;

public class PersonCenterAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<WorksDto> mList;
    //记录点击的position
	private int clickPosition;
	

	public PersonCenterAdapter(Activity activity,ArrayList<WorksDto> list){
		mActivity=activity;
		mList=list;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows; getItem and getView index mList directly.
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 WorksDto worksDto=mList.get(position);
		// A new row is inflated on every call without consulting convertView; passing a root
		// attaches the layout to a new RelativeLayout, which is the view returned.
		View view = View.inflate(mActivity, R.layout.personcenter_item, new RelativeLayout(mActivity));
		// The tag of a freshly inflated view is unset, so this creates and stores a new holder.
		ViewHolder viewHolder=getViewHolder(view);
		viewHolder.rl_music.setTag(worksDto);
		// The cover skips Glide's memory cache and comes from the disk cache of transformed
		// results or from the network.
		Glide.with(mActivity.getApplicationContext())
				.load(worksDto.getCover())
				.priority(Priority.HIGH)//设置优先级
				.skipMemoryCache(true)//设置缓存
				.diskCacheStrategy(DiskCacheStrategy.RESULT)
				.crossFade()
				.into(viewHolder.icon);//展示到的组件
		 if(worksDto.getOriginal()==true){
			 viewHolder.original.setVisibility(View.VISIBLE);
		 }else{
			 viewHolder.original.setVisibility(View.GONE);
		 }
		 viewHolder.title.setText(mList.get(position).getTitle());
		 viewHolder.type.setText(mList.get(position).getTags());
		 viewHolder.rl_music.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Object de = v.getTag();
				if (de == null) {
					return;
				}
				if (de instanceof WorksDto) {
					WorksDto dt = (WorksDto) de;
					for (int i = 0; i < mList.size(); i++) {
						// Compares the worksId of every item; with duplicate IDs the last match
						// wins.
						if (dt.getWorksId() == mList
								.get(i).getWorksId()) {
							clickPosition = i;
						}
					}
					// This global is written on every tap, so it holds the value from the most
					// recent launch.
					GlobleStateAudio.MUSICTYPE=53;
					Intent intent = new Intent(mActivity, AudioPlayerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("currentPosition", clickPosition);
					// The whole list goes into the bundle as a Serializable, with currentPosition
					// marking the tapped work within it.
					bundle.putSerializable("AudioList", mList);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
				}
			}
		 });
		return view;
	}

	/**
	 * Reuses a holder cached in the view's tag when present, otherwise builds one and caches it
	 * there.
	 */
	private ViewHolder getViewHolder(View view) {
		ViewHolder viewHolder;
		viewHolder = (ViewHolder) view.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}
		return viewHolder;
	}
	 /**
	  * Child views of one row, looked up once by ID; each cast assumes the layout declares that
	  * view type.
	  */
	 class ViewHolder {

		ImageView icon;
	     TextView title;
		 TextView type;
		 TextView original;
		 RelativeLayout rl_music;
	    public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_persons_item_icon);
			title=(TextView) view.findViewById(R.id.tv_persons_item_title);
			type=(TextView) view.findViewById(R.id.tv_persons_item_content);
			original=(TextView) view.findViewById(R.id.iv_persons_item_original);
			rl_music=(RelativeLayout) view.findViewById(R.id.rl_music);
		}
	}

}
