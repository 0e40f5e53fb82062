package com.mirivex.app.xiaoyang.activity;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.URLConstants;

/**
 * 版权隐私和策略
 *
 */
public class CopyRightActivity extends BaseActivity {
    private WebView mWebView;
    private ImageView imgPlay;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_copy_and_right);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        mWebView = (WebView) findViewById(R.id.mWebView);
        // Uses the bottom bar's play icon, so setBaseActivityBottomVisible must run before this
        // lookup.
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());

    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("版权隐私和策略");
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every visit fetch the page from the network instead of the WebView
        // cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // An alpha of 0 makes the WebView transparent, so the layout's own background shows until
        // the page paints.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mWebView.loadUrl(URLConstants.h5 + "/privacy/privacypage.do");
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        imgPlay.setOnClickListener(this); // 播放
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.img_base_activity_bottom_back:
                // Back arrow closes this screen; playback state is left untouched.
                finishSubActivity(true);
                break;
            case R.id.img_base_activity_bottom_play:    // 播放按钮
                GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress binding is released before the view is dropped; the WebView is stopped
        // before being destroyed, then both references are cleared.
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
        mWebView.stopLoading();
        mWebView.destroy();
        mWebView = null;
        imgPlay = null;
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuess, String error_code, String info) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuess, String error_code, String info) {

    }
}
