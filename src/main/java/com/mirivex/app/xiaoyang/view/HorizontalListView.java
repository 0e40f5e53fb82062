/*
 * AdapterView that shows every adapter item in one horizontal row and scrolls by moving its own
 * scroll offset. setAdapter and data-change callbacks both rebuild all children through
 * resetViews, one new view per item with no recycling; onMeasure gives each child its natural
 * width and onLayout stacks them from x=0. Touch runs through a GestureDetector:
 * onInterceptTouchEvent feeds it the down event and takes over once horizontal travel passes the
 * touch slop, after which drags scroll within 0..getMaxScrollX and taps are matched to a child for
 * the item-click listener.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：条目从左到右排成一行，可左右拖动，点击条目回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Registered on the current adapter; any change or invalidation discards all children and
     * rebuilds them.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };
    private final GestureDetector mGesture;
    private final int mTouchSlop;
    private float mDownX;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled touch slop: the finger travel in pixels a move must exceed to count as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what makes GestureDetector report the later scroll and
                // tap events.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is previous minus current x, so dragging left is positive and raises
                // the scroll; the result is clamped, e.g. scroll 90, distance 20, max 100 gives
                // 100.
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, getMaxScrollX())), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the scroll offset turns view coordinates into the content coordinates
                // that child bounds use.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && getOnItemClickListener() != null) {
                        // Child index equals adapter position because resetViews adds one child
                        // per item in order.
                        getOnItemClickListener().onItemClick(HorizontalListView.this, child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregister from the old adapter first so its changes no longer trigger rebuilds.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        resetViews();
    }

    private void resetViews() {
        // The InLayout variants add and remove without a layout request per child; one
        // requestLayout follows at the end.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // No convert view is passed, so the adapter creates a fresh view for every item on
                // each rebuild.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without params default to wrap width and full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        // Every rebuild returns the scroll to the start.
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unconstrained so each child takes its natural width; height follows the
            // parent spec and the child's height param.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The view always takes the spec's width size whatever its mode; height is the tallest
        // child, resolved against the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children sit edge to edge from 0 and top-aligned, with no padding applied; the scroll
        // offset shifts them at draw time.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int getMaxScrollX() {
        int count = getChildCount();
        // Content width is the last child's right edge: right 500 in a 320px view gives 180, and
        // content narrower than the view gives 0.
        return count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getRight() - getWidth());
    }

    /** 横向拖动超过系统判定距离时由列表接管，子View里的按钮仍可点击 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is recorded and given to the detector so it has a starting event for the
        // gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mGesture.onTouchEvent(ev);
        }
        // Only a move farther than the slop from the down point takes the gesture; taps and small
        // moves stay with the child.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If no child takes the down, the whole gesture arrives here and the detector handles
        // scrolls and taps.
        return mGesture.onTouchEvent(event);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // Brings the item's left edge to the view's left, limited so the row's end is not
            // passed; out-of-range positions are ignored.
            scrollTo(Math.min(getChildAt(position).getLeft(), getMaxScrollX()), 0);
        }
    }
}
