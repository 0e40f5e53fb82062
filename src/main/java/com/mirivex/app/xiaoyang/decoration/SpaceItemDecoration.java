/*
 * Adds a fixed gap to the right of every RecyclerView item, the last one included, and leaves the
 * other sides at zero.
 */
package com.mirivex.app.xiaoyang.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表的条目间距：每个条目右边留出space像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // space is in pixels, so convert dp values before constructing.
        outRect.right = space;
    }
}
