/*
 * Callback for scroll changes of a SearchScrollView, with the current offsets and the previous
 * ones.
 */
package com.mirivex.app.xiaoyang.listener;

import com.mirivex.app.xiaoyang.view.SearchScrollView;

/**
 * SearchScrollView滚动的回调
 */
public interface ScrollViewListener {

    void onScrollChanged(SearchScrollView scrollView, int x, int y, int oldx, int oldy);
}
