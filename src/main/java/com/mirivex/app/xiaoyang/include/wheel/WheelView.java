/*
 * A vertical picker that draws adapter items itself instead of hosting child views. onDraw places
 * items around currentItem, shifted by scrollingOffset. Drags and flings feed pixel deltas into
 * doScroll, which moves currentItem each time the offset passes a whole item height and keeps the
 * remainder. A Scroller drives flings and the final snap. When movement ends, justify animates the
 * remainder to zero, and finishScrolling then tells the listeners, pairing with the started event
 * sent on touch down.
 */
package com.mirivex.app.xiaoyang.include.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：竖直显示visibleItems项，中间一项为当前项；上下拖动或快速滑动选择，
 * 松手后对齐到最近的一项；cyclic为true时首尾相接
 */
public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Number of rows shown; the preferred height is this many item heights.
     */
    private int visibleItems = 5;
    private boolean isCyclic;
    /** 当前项相对中间位置的偏移(px)，正数表示内容向下移 */
    private int scrollingOffset;
    private int itemHeight;
    private boolean isScrollingPerformed;
    /**
     * Scroller y already applied, so only the difference is fed to doScroll. It is reset to 0
     * whenever a fling or snap starts at y 0.
     */
    private int lastScrollY;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private final Paint linePaint = new Paint();
    /**
     * Reused item views, one slot per drawn row, handed back to the adapter as cachedView.
     */
    private View[] itemViews = new View[0];

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling or snap, so the finger takes over from the
                // current position.
                scroller.forceFinished(true);
                startScrolling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old position minus the new one, so it is negated: a downward
                // drag gives a positive delta and moves the content down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at y 0 with practically unbounded limits; doScroll enforces the
                // wheel's ends, not the Scroller.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // Resets the offset and the cached item height so the new items get re-measured.
        // currentItem is clamped into range, e.g. 30 with a 12-item adapter becomes 11.
        scrollingOffset = 0;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            // This wrap also handles negatives: -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11.
            index = ((index % count) + count) % count;
        } else {
            // Without cycling, the index is clamped: -3 becomes 0, and 20 with 12 items becomes
            // 11.
            index = Math.max(0, Math.min(index, count - 1));
        }
        currentItem = index;
        scrollingOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // The height is measured once from item 0 at its natural size and cached until the adapter
        // changes.
        if (itemHeight == 0 && getItemsCount() > 0) {
            View view = viewAdapter.getItem(0, null, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
        }
        // Falls back to 40 dp when there are no items or item 0 measures zero, so doScroll and
        // justify do not divide by a zero height.
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (getItemsCount() > 0) {
            // The preferred width is the natural width of the last item only.
            View view = viewAdapter.getItem(getItemsCount() - 1, null, null);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
        }
        // resolveSize lets an exact or at-most parent spec override the preferred size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        // Draws half rows on each side of the current one. With 5 visible rows, half is 3, so 7
        // rows are drawn and the partly scrolled edges stay covered.
        int half = visibleItems / 2 + 1;
        if (itemViews.length != half * 2 + 1) {
            itemViews = new View[half * 2 + 1];
        }
        // Top of the center row, which keeps it vertically centered. Row i sits i item heights
        // from it, plus the scroll offset.
        float centerTop = (getHeight() - height) / 2f;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                // In cyclic mode the neighbours wrap around, so the last item shows above item 0.
                // Otherwise the space past either end stays blank.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View view = viewAdapter.getItem(index, itemViews[i + half], null);
            itemViews[i + half] = view;
            // The item is never attached to this view, so it must be measured and laid out here
            // before draw can size it.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), height);
            canvas.save();
            canvas.translate(0, centerTop + i * height + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // Lines along the top and bottom edges of the center selection row.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        // When the detector does not consume an up or cancel and no fling is running, the wheel
        // snaps to the nearest item; after a fling, computeScroll does the snap.
        if (!gestureDetector.onTouchEvent(event) && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        // Consumes every event while items exist, so the wheel keeps the whole gesture.
        return true;
    }

    /** 按偏移量滚动，跨过整项时更换当前项 */
    private void doScroll(int delta) {
        int count = getItemsCount();
        int height = getItemHeight();
        scrollingOffset += delta;
        // Integer division counts only whole items passed. With height 40 and offset 95, steps is
        // 2 and 15 px remain.
        int steps = scrollingOffset / height;
        // A positive offset means the content moved down, so the current item moves toward index
        // 0.
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Past the first item, steps is cut to the items available, so pos stops at 0.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // Past the last item, steps becomes minus the items left below, so pos stops at
            // count-1.
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        // Example: currentItem 1, offset 95 and height 40 clamp to pos 0 with steps 1. That leaves
        // 55, which the edge check below sets to zero.
        int offset = scrollingOffset - steps * height;
        currentItem = pos;
        if (!isCyclic) {
            // Without cycling the wheel cannot be pulled beyond the first or last item, so the
            // overshoot is dropped.
            if (pos == 0 && offset > 0) {
                offset = 0;
            } else if (pos == count - 1 && offset < 0) {
                offset = 0;
            }
        }
        scrollingOffset = offset;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller positions are absolute from 0, so only the change since the previous frame
            // is applied.
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // When a fling ends, justify starts the snap. When a snap ends the offset is already
            // zero, so justify calls finishScrolling.
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidate();
            }
        }
    }

    /** 对齐到最近的一项，已对齐时结束滚动 */
    private void justify() {
        int height = getItemHeight();
        int distance;
        // Snaps toward the nearer row. With height 40, an offset of 25 moves +15 to the neighbour,
        // -25 moves -15, and 12 moves -12 back.
        if (scrollingOffset > height / 2) {
            distance = height - scrollingOffset;
        } else if (scrollingOffset < -height / 2) {
            distance = -height - scrollingOffset;
        } else {
            distance = -scrollingOffset;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        // Starts a 200 ms snap from y 0, which computeScroll consumes frame by frame.
        scroller.startScroll(0, 0, 0, distance, 200);
        invalidate();
    }

    private void startScrolling() {
        // Listeners get one started event until the matching finish, even if the user touches
        // again during a snap.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
