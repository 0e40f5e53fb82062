/*
 * A ScrollView that, after its own scroll handling, passes every scroll change, with new and old
 * offsets, to one optional ScrollViewListener.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.mirivex.app.xiaoyang.listener.ScrollViewListener;

/**
 * 把滚动变化通知给ScrollViewListener的ScrollView(搜索页)
 */
public class SearchScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public SearchScrollView(Context context) {
        super(context);
    }

    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Without a listener, scrolling works as usual and nothing is reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
