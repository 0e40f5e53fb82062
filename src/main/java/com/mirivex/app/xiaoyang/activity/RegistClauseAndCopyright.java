package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

/**注册条款和版权声明*/
public class RegistClauseAndCopyright extends BaseActivity {
	private WebView mWebView;
	private String title, url;
	private ImageView imgPlay;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_regist_clause_and_copyright);
		// The second setContentView replaces the first, so the views found below come from
		// activity_about_us.
		setContentView(R.layout.activity_about_us);

		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		mWebView = (WebView) findViewById(R.id.mWebView);
		imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Either extra may be absent: a null title leaves the base title unchanged and a
				// null url loads nothing.
				title = bundle.getString("title");
				url = bundle.getString("url");
			}
		}
		if (title != null)
			setBaseActivityTitleText(title);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE fetches the page fresh on every visit.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Alpha 0 makes the WebView transparent so the layout background shows behind the page.
		mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		if (url != null)
			mWebView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
	}

	@Override
	protected void initListener() {
		// Both the base bottom bar and the play button route clicks to this activity; processCilck
		// acts only on the play button id.
		setBaseActivityBottomOnClickListener(this);
		imgPlay.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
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
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean action, String error, String backData) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GlobleStateAudio.onPlayingProgressDestory(imgPlay);
		// Stops any pending load before destroying the view; the field is cleared afterwards so it
		// is not used again.
		mWebView.stopLoading();
		mWebView.destroy();
		mWebView = null;
	}

}
