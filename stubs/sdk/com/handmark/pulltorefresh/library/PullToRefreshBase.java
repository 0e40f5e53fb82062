/*
 * Unlike Android-PullToRefresh, the hints are plain text views with fixed captions rather than the
 * library's loading layouts with icon and spinner. Every scroll jumps with scrollTo instead of
 * animating smoothly.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small replacement for Android-PullToRefresh's base layout: it wraps the refreshable view, and a
 * drag down at its top (PULL_FROM_START) or up at its end (PULL_FROM_END), as the mode allows,
 * shows a hint above or below it. Released past the hint's height, the pull starts a refresh: the
 * refresh listener and the pull-event listener are told, and the hint stays until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only four modes exist; the library's MANUAL_REFRESH_ONLY mode is absent, as are its
     * OVERSCROLLING and MANUAL_REFRESHING states.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allows(Mode direction) {
            return this == direction || this == BOTH;
        }
    }

    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    /** Told of a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told of a refresh, with the end it was pulled from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told when a pull starts a refresh. */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    private boolean built;
    private final TextView header;
    private final TextView footer;
    private final int hintHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode;
    private State state = State.RESET;
    private float startY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hintHeight = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = hint(context);
        footer = hint(context);
        refreshableView = createRefreshableView(context, attrs);
        LayoutParams top = new LayoutParams(LayoutParams.MATCH_PARENT, hintHeight);
        top.topMargin = -hintHeight;
        addView(header, top);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT, hintHeight);
        bottom.bottomMargin = -hintHeight;
        addView(footer, bottom);
        built = true;
    }

    /** As in the library, views a layout puts inside go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built && refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    private static TextView hint(Context context) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        return hint;
    }

    /** Makes the wrapped view, with the layout's attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void onRefreshComplete() {
        if (state == State.REFRESHING) {
            setState(State.RESET);
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            currentMode = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && currentMode == null && state != State.REFRESHING) {
            float dy = event.getY() - startY;
            if (dy > touchSlop && mode.allows(Mode.PULL_FROM_START) && !refreshableView.canScrollVertically(-1)) {
                currentMode = Mode.PULL_FROM_START;
            } else if (dy < -touchSlop && mode.allows(Mode.PULL_FROM_END) && !refreshableView.canScrollVertically(1)) {
                currentMode = Mode.PULL_FROM_END;
            }
        }
        return currentMode != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentMode == null) {
            return false;
        }
        boolean fromStart = currentMode == Mode.PULL_FROM_START;
        float pulled = Math.max(0, (fromStart ? 1 : -1) * (event.getY() - startY) / 2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, (int) (fromStart ? -pulled : pulled));
                setState(pulled >= hintHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == State.RELEASE_TO_REFRESH) {
                    scrollTo(0, fromStart ? -hintHeight : hintHeight);
                    refresh(currentMode);
                } else {
                    setState(State.RESET);
                    scrollTo(0, 0);
                }
                currentMode = null;
                return true;
            default:
                return true;
        }
    }

    private void refresh(Mode direction) {
        setState(State.REFRESHING);
        // The pull-event listener hears only the switch to REFRESHING, whereas the library calls
        // it on every state change.
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, State.REFRESHING, direction);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (onRefreshListener2 != null) {
            if (direction == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setState(State state) {
        this.state = state;
        String text = state == State.REFRESHING ? "正在刷新…" : state == State.RELEASE_TO_REFRESH ? "松开刷新" : "";
        if (state == State.PULL_TO_REFRESH) {
            text = currentMode == Mode.PULL_FROM_START ? "下拉刷新" : "上拉加载更多";
        }
        header.setText(text);
        footer.setText(text);
    }
}
