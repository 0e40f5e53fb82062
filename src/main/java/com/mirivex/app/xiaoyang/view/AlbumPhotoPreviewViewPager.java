/*
 * ViewPager for photo preview that catches IllegalArgumentException thrown by the pager's own
 * touch handling during multi-pointer gestures, and reports the event as not intercepted or not
 * handled instead of crashing.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片预览用的ViewPager：页内的可缩放图片(PhotoView)多指操作时，ViewPager拦截事件会抛出
 * IllegalArgumentException(pointerIndex out of range)，这里忽略该事件
 */
public class AlbumPhotoPreviewViewPager extends ViewPager {

    public AlbumPhotoPreviewViewPager(Context context) {
        super(context);
    }

    public AlbumPhotoPreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the superclass throws, returning false leaves the event with the child view, so
        // pinch zoom inside the page keeps working.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same guard for events the pager already owns; a failing event is dropped as unhandled.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
