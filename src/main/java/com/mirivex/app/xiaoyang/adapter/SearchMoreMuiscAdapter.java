/*
 * Reuses CollectWorkAdapter rows for search results. It replaces the row tap with one that plays
 * the whole result list starting from the tapped work.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

import java.util.ArrayList;

/**
 * 搜索到的作品（及搜索页的热门作品）：每行与收藏作品的行相同，点击从该作品开始播放整个列表
 */
public class SearchMoreMuiscAdapter extends CollectWorkAdapter {
	private Activity mActivity;
	private ArrayList<WorksDto> mWorks;

	public SearchMoreMuiscAdapter(Activity activity, ArrayList<WorksDto> works) {
		super(activity, works);
		mActivity = activity;
		mWorks = works;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent builds and fills the row. Setting a listener afterwards replaces any
		// row-level click listener the parent set.
		View view = super.getView(position, convertView, parent);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the player starts, so the player treats the list as search results.
				GlobleStateAudio.MUSICTYPE = GlobleStateAudio.SEARCH_MUSIC_DETAILS;
				Bundle bundle = new Bundle();
				bundle.putInt("currentPosition", position);
				// The full list and the tapped position are both passed, so playback can move on
				// through the other results.
				bundle.putSerializable("AudioList", mWorks);
				Intent intent = new Intent(mActivity, AudioPlayerActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
			}
		});
		return view;
	}
}
