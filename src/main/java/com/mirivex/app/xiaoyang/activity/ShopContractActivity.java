/*
 * Shows a web page in a WebView, with its title and address read from the "title" and "urlPath"
 * intent extras, as ShelvesworksSettingActivity.startWebView sends them. It also keeps the bottom
 * audio play icon in step with the global audio state.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.listener.JavaScriptListener;

public class ShopContractActivity extends BaseActivity {

    private String title;
    private String url;
    private WebView mWebView;
    private ImageView iv_paper_play;   // 音频播放

    @Override
    protected void initView() {
        setContentView(R.layout.activity_shop_contract);
        mWebView = (WebView) findViewById(R.id.webview);
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    /**
     * Matches the play icon to the global audio state each time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 页面打开时 初始化播放状态
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Either extra may be null if the caller left it out; a missing URL leaves the page blank.
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("urlPath");

        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        setBaseActivityTitleText(title);
        setBaseActivityBottomOnClickListener(this);
        initWebView();
    }

    @Override
    protected void initListener() {
        iv_paper_play.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
                break;
        }
    }

    /**
     * The page is loaded with JavaScript enabled and no cache, so its content is fetched anew on
     * each open.
     */
    private void initWebView() {
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A colour value of 0 is fully transparent, so the layout behind the WebView shows
        // through.
        mWebView.setBackgroundColor(0); // 设置背景色
        // Page scripts can call the JavaScriptListener methods under the name "demo".
        mWebView.addJavascriptInterface(new JavaScriptListener(this), "demo");

        // With a null or empty address, neither a page nor the WebViewClient is set.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            // Setting a WebViewClient also keeps link clicks inside this WebView instead of
            // handing them to a browser.
            WebViewClient mWebViewClient = new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view,
                                               final SslErrorHandler handler, SslError error) {
                    // 证书校验失败时不加载页面
                    handler.cancel();
                }
            };
            mWebView.setWebViewClient(mWebViewClient);
        }
    }

    /**
     * Releases the play-progress display tied to this screen's icon.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
    }

    /**
     * These four hooks of BaseActivity do nothing here, because this screen makes no request of
     * its own.
     */
    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isPostExe, String requestJson, String responseJson) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isPostExe, String requestJson, String responseJson) {

    }

}
