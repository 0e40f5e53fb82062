/*
 * A ListView that can be told to measure the full height of all its rows, so it lays out
 * completely when nested inside a scroll view.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// 自定义listview，解决listview和scrollview嵌套后高度显示不全的问题
public class LyricDetailsListView extends ListView {

    /**
     * When true, measuring follows the parent's constraint as a normal ListView does; set it to
     * false to measure every row.
     */
    private boolean haveScrollbar = true;

    public LyricDetailsListView(Context context) {
        super(context);
    }

    public LyricDetailsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 没有滚动条，设置为此值
        if (!haveScrollbar) {
            // AT_MOST with a very large bound lets ListView add up the heights of all rows instead
            // of being capped by the parent.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
