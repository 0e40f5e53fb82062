/*
 * ViewGroup that shows up to nine adapter views as equal square cells. setAdapter syncs the child
 * list with the adapter, offering existing children as convert views and wiring each one's click
 * to the listener with its index; onMeasure and onLayout then size every cell from the width
 * alone. Cell size always assumes three columns, so the four-item 2x2 grid uses the same cell size
 * as the others.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mirivex.app.xiaoyang.adapter.NineGridAdapter;

/**
 * 九宫格图片：最多9张，每行3张(4张时排成2x2)，格子为正方形；点击格子回调OnItemClickListerner
 */
public class NineGridlayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    /**
     * 4dp gap between cells in both directions, rounded to pixels.
     */
    private final int mGap;
    private NineGridAdapter mAdapter;
    private OnItemClickListerner mOnItemClickListerner;

    public interface OnItemClickListerner {
        void onItemClick(View view, int position);
    }

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
        mOnItemClickListerner = onItemClickListerner;
    }

    /**
     * 按适配器重建格子，复用已有的子View
     */
    public void setAdapter(NineGridAdapter adapter) {
        mAdapter = adapter;
        // Items past the ninth are ignored; surplus children from a longer earlier list are
        // removed from the end.
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            // The current child at this index is offered for reuse; if the adapter returns a
            // different view, it replaces the old one at the same index.
            View child = adapter.getView(i, old, i);
            if (child != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                // Default params suffice because onLayout sets every child's bounds itself.
                addView(child, i, generateDefaultLayoutParams());
            }
            final int position = i;
            // Re-set on every call with this index; the field is read at click time, so setting
            // the listener after setAdapter still works.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListerner != null) {
                        mOnItemClickListerner.onItemClick(v, position);
                    }
                }
            });
        }
        requestLayout();
    }

    private int getColumns() {
        // Exactly four children give a 2x2 grid; every other count uses three columns.
        return getChildCount() == 4 ? 2 : 3;
    }

    private int getCellSize(int width) {
        // Always divides by three: width 330, no padding, gap 6 gives cells of (330-12)/3 = 106
        // pixels, the 2x2 case included.
        int columns = 3;
        return (width - getPaddingLeft() - getPaddingRight() - mGap * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = Math.max(getCellSize(width), 0);
        int count = getChildCount();
        // Ceiling division: 5 children in 3 columns give 2 rows, 4 in 2 columns give 2.
        int rows = (count + getColumns() - 1) / getColumns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // No children give height 0, padding included; 2 rows of 106 with gap 6 give 218 plus
        // vertical padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        // Width is taken from the spec whatever its mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize(r - l);
        int columns = getColumns();
        for (int i = 0; i < getChildCount(); i++) {
            // Row-major placement: index 4 with 3 columns lands in row 1, column 1.
            int left = getPaddingLeft() + (i % columns) * (cell + mGap);
            int top = getPaddingTop() + (i / columns) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
