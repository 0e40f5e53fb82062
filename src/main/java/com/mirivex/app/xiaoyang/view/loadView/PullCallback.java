/*
 * Implemented by the owner of a PullToLoadView, which checks isLoading and hasLoadedAllItems
 * before starting load-more.
 */
package com.mirivex.app.xiaoyang.view.loadView;

/**
 * PullToLoadView的回调：下拉刷新、上拉加载更多，以及当前的加载状态
 */
public interface PullCallback {
    void onLoadMore();

    void onRefresh();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
