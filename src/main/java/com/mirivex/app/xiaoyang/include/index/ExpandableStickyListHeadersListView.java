/*
 * Sticky-header list where tapping a header collapses or expands that header's group. setAdapter
 * wraps any adapter in ExpandableStickyListHeadersAdapter and keeps the wrapper. The click handler
 * flips the group's collapsed flag in the wrapper, then hides or shows that group's tracked row
 * views. It does this through the optional animation executor, or by setting visibility directly.
 */
package com.mirivex.app.xiaoyang.include.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 带悬停分组头的列表(StickyListHeadersListView)：点击分组头收起/展开该组的条目，动画由IAnimationExecutor执行
 * (没有设置时直接隐藏/显示)。适配器包在ExpandableStickyListHeadersAdapter里，页面销毁时可通过getAdapter()释放
 */
public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {
    /**
     * Animation types passed to IAnimationExecutor.executeAnim.
     */
    public static final int ANIMATION_EXPAND = 0;
    public static final int ANIMATION_COLLAPSE = 1;

    /** 展开/收起一个条目的动画 */
    public interface IAnimationExecutor {
        void executeAnim(View target, int animType);
    }

    private ExpandableStickyListHeadersAdapter mExpandableAdapter;
    private IAnimationExecutor mAnimExecutor;

    public ExpandableStickyListHeadersListView(Context context) {
        this(context, null);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnHeaderClickListener(new OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                if (mExpandableAdapter == null) {
                    return;
                }
                // The flag is stored before any views change, so rows bound later by getView
                // already get the new state.
                boolean collapse = !mExpandableAdapter.isHeaderCollapsed(headerId);
                mExpandableAdapter.setHeaderCollapsed(headerId, collapse);
                int animType = collapse ? ANIMATION_COLLAPSE : ANIMATION_EXPAND;
                // Only row views the wrapper has seen in getView are changed; rows created later
                // pick up the state when bound.
                for (View item : mExpandableAdapter.getItemViewsByHeaderId(headerId)) {
                    if (mAnimExecutor != null) {
                        mAnimExecutor.executeAnim(item, animType);
                    } else {
                        item.setVisibility(collapse ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(StickyListHeadersAdapter adapter) {
        // A null adapter clears the wrapper, which turns header clicks into no-ops.
        mExpandableAdapter = adapter == null ? null : new ExpandableStickyListHeadersAdapter(adapter);
        super.setAdapter(mExpandableAdapter);
    }

    @Override
    public ExpandableStickyListHeadersAdapter getAdapter() {
        return mExpandableAdapter;
    }

    public void setAnimExecutor(IAnimationExecutor animExecutor) {
        mAnimExecutor = animExecutor;
    }
}
