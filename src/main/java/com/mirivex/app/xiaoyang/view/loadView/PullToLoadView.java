/*
 * A frame that wraps a RecyclerView in a SwipeRefreshLayout and adds a bottom progress bar for
 * load-more. Pull-to-refresh and initLoad() call onRefresh, and scrolling down to the last item
 * calls onLoadMore. Each of these starts a 15-second timeout. The owner must call setComplete()
 * when loading ends; it cancels the timeout and hides both indicators. If the owner does not, the
 * timeout does the same and then reports failure.
 */
package com.mirivex.app.xiaoyang.view.loadView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、滑到底部自动加载更多的RecyclerView。加载开始后LOAD_TIMEOUT毫秒内没有setComplete，
 * 视为加载失败并回调onLoadFailedListener
 */
public class PullToLoadView extends FrameLayout {
    private static final long LOAD_TIMEOUT = 15000;

    public interface onLoadFailedListener {
        void onLoadFailded();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final ProgressBar mLoadMoreProgress;
    private PullCallback mPullCallback;
    private onLoadFailedListener mOnLoadFailedListener;
    /**
     * False until isLoadMoreEnabled(true) is called, so by default only pull-to-refresh loads.
     */
    private boolean mLoadMoreEnabled;
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            // The indicators are stopped before the failure callback, so the listener sees a
            // finished state.
            setComplete();
            if (mOnLoadFailedListener != null) {
                mOnLoadFailedListener.onLoadFailded();
            }
        }
    };

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadMoreProgress = new ProgressBar(context);
        mLoadMoreProgress.setVisibility(GONE);
        addView(mLoadMoreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPullCallback != null) {
                    startLoading();
                    mPullCallback.onRefresh();
                } else {
                    // Without a callback nothing would ever end the refresh, so the spinner is
                    // stopped at once.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Returns early while the owner reports a load in progress or all items loaded, so
                // repeated scroll events cannot start a second load. Only LinearLayoutManager and
                // its subclasses are handled.
                if (!mLoadMoreEnabled || mPullCallback == null || mPullCallback.isLoading()
                        || mPullCallback.hasLoadedAllItems()
                        || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires on downward scrolling once the last item is visible, e.g. with 20 items
                // when position 19 shows.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    mLoadMoreProgress.setVisibility(VISIBLE);
                    startLoading();
                    mPullCallback.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setPullCallback(PullCallback pullCallback) {
        mPullCallback = pullCallback;
    }

    public void setOnLoadFailedListener(onLoadFailedListener listener) {
        mOnLoadFailedListener = listener;
    }

    public void isLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** 首次加载：显示刷新圈并回调onRefresh */
    public void initLoad() {
        if (mPullCallback != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            startLoading();
            mPullCallback.onRefresh();
        }
    }

    /** 本次刷新或加载更多已完成 */
    public void setComplete() {
        // May be called when nothing is pending; removing a callback that is not posted does
        // nothing.
        removeCallbacks(mTimeout);
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadMoreProgress.setVisibility(GONE);
    }

    private void startLoading() {
        // Removing the pending timeout first makes a new load restart the full 15 seconds rather
        // than add a second timer.
        removeCallbacks(mTimeout);
        postDelayed(mTimeout, LOAD_TIMEOUT);
    }
}
