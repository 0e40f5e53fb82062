package com.mirivex.app.xiaoyang.view;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Contract for a view whose header zooms when pulled. T is the scrolling content view type
 * returned by getPullRootView.
 */
public abstract interface PullToZoom<T extends View>
{

    /**
     * 获取 HeaderView
     *
     * @return headerView or null
     */
    public abstract View getHeaderView();

    /**
     * 获取 ZoomView
     *
     * @return ZoomView or null
     */
    public abstract View getZoomView();

    /**
     * 获取真实的内容View
     *
     * @return PullRootView extends View
     */
    public abstract T getPullRootView();

    /**
     * 获取是否隐藏 HeaderView
     *
     * @return true for hide, false for show.
     */
    public abstract boolean isHideHeader();

    public abstract boolean isPullToZoomEnabled();

    public abstract boolean isParallax();

    public abstract boolean isZooming();

    public abstract void handleStyledAttributes(TypedArray ta);
}
