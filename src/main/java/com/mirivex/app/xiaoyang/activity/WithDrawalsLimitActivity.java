/*
 * A withdrawal-limit screen built on BaseActivity's hooks: initView inflates the layout and shows
 * the shared bottom bar, initData sets the title, and initListener routes clicks to processCilck.
 * In processCilck the limit button closes the screen and the bottom play icon toggles the shared
 * audio. GlobleStateAudio syncs the icon's progress in onResume and releases it in onDestroy.
 */
package com.mirivex.app.xiaoyang.activity;

import android.widget.Button;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

public class WithDrawalsLimitActivity extends BaseActivity {

	private ImageView iv_play;//播放进度

	private Button btnWithdrawalsLimit;//返回

	@Override
	protected void initView() {
		setContentView(R.layout.activity_with_drawals_limit);
		setBaseActivityBottomVisible(true);
		iv_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		btnWithdrawalsLimit = (Button) findViewById(R.id.btn_withdrawals_limit);
	}

	@Override
	protected void initData() {
		setBaseActivityTitleVisible(true);
		setBaseActivityTitleText("提现");
	}

	@Override
	protected void initListener() {
		setBaseActivityBottomOnClickListener(this);
		iv_play.setOnClickListener(this);
		btnWithdrawalsLimit.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return to the screen, so the bottom icon matches the current playback
		// state.
		GlobleStateAudio.playingProgress(iv_play, GlobleStateAudio.isPlaying());
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isSuccess,String errMessage,String dataString) {

	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isSuccess,String errMessage,String dataString) {

	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
			case R.id.btn_withdrawals_limit:
				finishSubActivity(true);
				break;
			case R.id.img_base_activity_bottom_play:
				GlobleStateAudio.onClickPlayCycleImage(this,iv_play,null);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy so the icon stops following playback once the screen is
		// gone.
		GlobleStateAudio.onPlayingProgressDestory(iv_play);
	}
}
