/*
 * Shows a web page inside the base screen's title and bottom bar, and keeps the bottom play icon
 * matched to the global audio state. initData and initListener use the views that initView looks
 * up, so they depend on it having run. The request hooks return null and do nothing.
 */
package com.mirivex.app.xiaoyang.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.URLConstants;

public class AboutUsActivity extends BaseActivity {
    private WebView mWebView;
    private ImageView imgPlay;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about_us);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        mWebView = (WebView) findViewById(R.id.mWebView);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("");
        // The UTF-8 default applies only to pages that declare no encoding. LOAD_NO_CACHE makes
        // every visit fetch from the network again.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 启用网页中的JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置缓存模式，不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A value of 0 is fully transparent, so the activity background shows behind the page.
        mWebView.setBackgroundColor(0);// 设置背景色
        mWebView.loadUrl(URLConstants.h5);// 显示网页内容

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs the icon on return, because playback may have started or stopped while another
        // screen was in front.
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        imgPlay.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int Id) {
        switch (Id) {
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }

    /********************** SubClass Of BaseAcitivity Methods ************************/
    @Override
    protected void partPostExecute(boolean interner, String result, String apiKey) {

    }

    @Override
    protected void allPostExecute(boolean interner, String result, String apiKey) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

}
