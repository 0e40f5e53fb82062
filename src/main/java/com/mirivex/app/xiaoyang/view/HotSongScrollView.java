/*
 * ScrollView that intercepts child touches only while the static flag isScroll is true, so by
 * default inner views such as HotSongListView get the gesture.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 热歌详情的外层滚动：isScroll为false时不拦截滑动，交给里面的HotSongListView
 */
public class HotSongScrollView extends ScrollView {
    public static boolean isScroll = false;

    public HotSongScrollView(Context context) {
        super(context);
    }

    public HotSongScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag false the superclass check never runs.
        return isScroll && super.onInterceptTouchEvent(ev);
    }
}
