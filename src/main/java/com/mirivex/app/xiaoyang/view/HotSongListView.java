/*
 * ListView that, on every touch event it dispatches, tells its parent whether it may intercept,
 * based on the shared static flag isListView; while the flag is true, a parent such as
 * HotSongScrollView leaves the gesture to the list.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 热歌详情里嵌在HotSongScrollView中的列表；isListView为true时由列表处理滑动，不让外层拦截
 */
public class HotSongListView extends ListView {
    /**
     * Static, so one value is shared by every instance in the process.
     */
    public static boolean isListView = true;

    public HotSongListView(Context context) {
        super(context);
    }

    public HotSongListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            // The flag is read on each event, so changing it mid-gesture applies from the next
            // event.
            getParent().requestDisallowInterceptTouchEvent(isListView);
        }
        return super.dispatchTouchEvent(ev);
    }
}
