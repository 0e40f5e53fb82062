/*
 * Province list screen built on BaseActivity's hooks: initView sets up the title bar, bottom bar
 * and list, initData fills the list from ProvinceAdapter, and processCilck handles only the bottom
 * play button. Its request hooks return null with empty handlers, so it supplies no request data
 * of its own, and the play icon is synced on resume and released on destroy.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ProvinceAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

public class ProvinceActivity extends BaseActivity {
	
	private ListView lvProvince;
	private ImageView imgBack,iv_paper_play;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_province);
		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		imgBack = (ImageView) findViewById(R.id.img_base_left);
		lvProvince =(ListView) findViewById(R.id.lv_userinfo_province);
		iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the play icon from the current playback state each time the screen returns.
		GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean action, String error, String backData) {
	}

	@Override
	protected void initData() {
		setBaseActivityTitleText("地区");
		// The back button in the base title bar is hidden on this screen.
		imgBack.setVisibility(View.GONE);
		lvProvince.setAdapter(new ProvinceAdapter(this));
	}

	@Override
	protected void initListener() {
		// Only the play button is registered, matching the single case in processCilck.
		iv_paper_play.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(this,iv_paper_play,null);
			break;
		}
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean action, String error, String backData) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the play icon's progress display after the base teardown.
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
	}


}
