/*
 * NoScrollGridView that returns false for touches landing outside any item, so those events go
 * back up to the parent; touches on items get normal GridView handling.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不滚动的GridView，点在条目之外的空白处时不消费事件，由外层条目响应点击
 */
public class NoScrollGridClickableView extends NoScrollGridView {

    public NoScrollGridClickableView(Context context) {
        super(context);
    }

    public NoScrollGridClickableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Checked on every event, so a gesture that starts on an item and moves into a gap stops
        // being handled at that event.
        if (pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
