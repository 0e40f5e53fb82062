/*
 * Displays the anchor agreement as a web page inside the BaseActivity screen framework, together
 * with the shared bottom playback bar. The request hooks supply no parameters and the result hooks
 * do nothing, so all of the content comes from the WebView. The play icon follows the global audio
 * state on resume, and its clicks go through processCilck.
 */
package com.mirivex.app.xiaoyang.activity;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

public class AnchorProtocolActivity extends BaseActivity{
	private WebView mWebView;
	private ImageView imgPlay;
	
	@Override
	protected void partPostExecute(boolean networkAvaiable,
			String resultStatu, String resultJson) {
		
	}
	
	@Override
	protected void allPostExecute(boolean networkAvaiable, String resultStatu,
			String resultJson) {
		
	}
	
	/**
	 * Returns no request parameters for this screen.
	 */
	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_anchor_protocol);
		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		mWebView = (WebView)  this.findViewById(R.id.mWebView);
		imgPlay  = (ImageView)this.findViewById(R.id.img_base_activity_bottom_play);
	}
	
	@Override
	protected void initData() {
		setBaseActivityTitleText("主播协议");
		
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		// With LOAD_NO_CACHE the page is fetched fresh on every load.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);	//不使用缓存
		// A fully transparent background lets the layout behind the WebView show through.
		mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));	//背景透明
		
		mWebView.loadUrl("http://dev.example:2080/h5/live/agreement/withdraw");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Syncs the play icon with the current playback state each time the screen returns to the
		// foreground.
		GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
	}
	
	@Override
	protected void initListener() {
		this.setBaseActivityBottomOnClickListener(this); //初始化播放条
		imgPlay.setOnClickListener(this);
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}
	
	@Override
	protected void processCilck(int vId) {
		switch (vId) {
			case R.id.img_base_activity_bottom_play:
				GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the play icon's progress binding, then stops and destroys the WebView before
		// clearing the references.
		GlobleStateAudio.onPlayingProgressDestory(imgPlay);
		mWebView.stopLoading();
		mWebView.destroy();
		mWebView = null;
		imgPlay = null;
	}
	
	
	

}
