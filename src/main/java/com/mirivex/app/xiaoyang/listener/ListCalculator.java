/*
 * Tracks which list row is most exposed on screen, measured by the height of its visible rect.
 * While scrolling, it deactivates the active row as soon as another row leads, and reports the
 * current leader. When scrolling stops, it posts to the main thread to activate the leading row
 * after a delay. activePosition links these paths; -1 means no row is active.
 */
package com.mirivex.app.xiaoyang.listener;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 计算列表中露出最多的条目：滚动时回调activeOnScrolling，停下来后把它激活(activeOnScrolled)，
 * 离开的条目回调deactivate。位置是列表位置（含头部）。
 */
public class ListCalculator {

    private final Getter getter;
    private final CallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int activePosition = -1;

    public ListCalculator(Getter getter, CallBack callBack) {
        this.getter = getter;
        this.callBack = callBack;
    }

    /**
     * 滚动中：露出最多的条目变了就让原来激活的条目失活
     */
    public void onScrolling(int scrollState) {
        int position = mostVisiblePosition();
        // No child with a visible area, e.g. an empty list, leaves nothing to report.
        if (position < 0) {
            return;
        }
        if (position != activePosition) {
            deactivateActive();
        }
        // activeOnScrolling fires on every scroll callback, even when the leading row is
        // unchanged.
        callBack.activeOnScrolling(viewAt(position), position);
    }

    /**
     * 滚动停止：delayMillis后激活露出最多的条目
     */
    public void onScrolled(int delayMillis) {
        // Drops any pending activation, so only the last stop within the delay takes effect.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = mostVisiblePosition();
                // A row that is already active is not re-activated, so activeOnScrolled fires once
                // per newly active row.
                if (position < 0 || position == activePosition) {
                    return;
                }
                deactivateActive();
                activePosition = position;
                callBack.activeOnScrolled(viewAt(position), position);
            }
        }, delayMillis);
    }

    private void deactivateActive() {
        View view = viewAt(activePosition);
        // When the active row has scrolled off screen, viewAt gives null and deactivate is
        // skipped, but the position is still cleared.
        if (activePosition >= 0 && view != null) {
            callBack.deactivate(view, activePosition);
        }
        activePosition = -1;
    }

    private View viewAt(int position) {
        // Turns a list position into a child index, e.g. position 7 with first visible 5 is child
        // 2.
        return getter.getChildAt(position - getter.getFirstVisiblePosition());
    }

    private int mostVisiblePosition() {
        int best = -1;
        int bestHeight = 0;
        Rect rect = new Rect();
        for (int i = 0; i < getter.getChildCount(); i++) {
            View child = getter.getChildAt(i);
            // Only a strictly taller visible height replaces the best, so ties go to the earlier
            // child.
            if (child != null && child.getLocalVisibleRect(rect) && rect.height() > bestHeight) {
                bestHeight = rect.height();
                best = getter.getFirstVisiblePosition() + i;
            }
        }
        return best;
    }
}
