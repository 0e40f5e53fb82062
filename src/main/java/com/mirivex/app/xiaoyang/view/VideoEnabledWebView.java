/*
 * A WebView with only the two standard constructors, whose fullscreen video
 * VideoEnabledWebChromeClient swaps in and out.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可全屏播放网页视频的WebView，全屏的切换由VideoEnabledWebChromeClient完成
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
