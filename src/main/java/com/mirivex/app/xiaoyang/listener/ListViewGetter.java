/*
 * Adapts an AbsListView to Getter by forwarding each query unchanged. getChildAt takes an index
 * among attached children, not a list position, so ListCalculator subtracts the first visible
 * position before calling it.
 */
package com.mirivex.app.xiaoyang.listener;

import android.view.View;
import android.widget.AbsListView;

/**
 * 把ListView的条目查询交给ListCalculator的Getter
 */
public class ListViewGetter implements Getter {

    private final AbsListView listView;

    public ListViewGetter(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public View getChildAt(int position) {
        return listView.getChildAt(position);
    }

    @Override
    public int getChildCount() {
        return listView.getChildCount();
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    @Override
    public int indexOfChild(View child) {
        return listView.indexOfChild(child);
    }
}
