/*
 * A frame showing up to three adapter cards stacked, with position 0 on top. onInterceptTouchEvent
 * takes over the gesture once the finger passes the touch slop. onTouchEvent then moves and tilts
 * the top card and reports progress. On release the card either flies off and onCardDismiss fires,
 * or it springs back. The stack is rebuilt only in refresh(), run from setAdapter and from the
 * adapter's notifyDataSetChanged. The owner must therefore update the adapter after a dismiss to
 * bring up the next card.
 */
package com.mirivex.app.xiaoyang.view.slideView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 层叠卡片：适配器的前几张卡片叠在一起显示，最上面一张可拖动；拖过一定距离(或快速甩出)并且
 * 方向在该卡片允许的方向内时飞出，回调onCardDismiss，否则弹回原位
 */
public class StackCardsView extends FrameLayout {
    /**
     * Bit flags, so an adapter can allow several directions at once, e.g. SWIPE_LEFT | SWIPE_RIGHT
     * is 3.
     */
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 1 << 1;
    public static final int SWIPE_UP = 1 << 2;
    public static final int SWIPE_DOWN = 1 << 3;
    public static final int SWIPE_ALL = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN;
    private static final int MAX_VISIBLE = 3;

    public interface OnCardSwipedListener {
        /** 最上面的卡片已飞出，direction为飞出方向 */
        void onCardDismiss(int direction);

        /** 拖动中，progress为0到1的拖动进度 */
        void onCardScrolled(View view, float progress, int direction);
    }

    /** 卡片数据源，第0项在最上面 */
    public abstract static class Adapter {
        /**
         * Read directly by the enclosing view to register its observer, so notifyDataSetChanged
         * ends in refresh().
         */
        private final DataSetObservable mObservable = new DataSetObservable();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** 该卡片允许飞出的方向(SWIPE_*的组合) */
        public int getDismissDirection(int position) {
            return SWIPE_ALL;
        }

        /** 是否允许快速甩出 */
        public boolean isFastDismissAllowed(int position) {
            return true;
        }

        public void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    /**
     * Iterated through copies, so a listener may add or remove listeners during its callback.
     */
    private final List<OnCardSwipedListener> mListeners = new ArrayList<OnCardSwipedListener>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };
    private Adapter mAdapter;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mDownY;
    private boolean mDragging;

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Eight times the system minimum, so only a clear flick counts as a fast dismiss.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    /**
     * The adapter must be non-null. The old adapter is unregistered first, so its changes no
     * longer rebuild this view.
     */
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservable.unregisterObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.mObservable.registerObserver(mObserver);
        refresh();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        mListeners.remove(listener);
    }

    /** 按适配器重建叠放的卡片，下面的卡片逐层缩小下移 */
    private void refresh() {
        removeAllViews();
        // Cards are added from the deepest up, so position 0 is added last and drawn on top. Each
        // deeper level shrinks by 5% and sits 8dp lower, e.g. position 2 is at 0.9 scale and 16dp
        // down.
        int count = Math.min(mAdapter.getCount(), MAX_VISIBLE);
        float offset = 8 * getResources().getDisplayMetrics().density;
        for (int i = count - 1; i >= 0; i--) {
            // No view is reused: convertView is always null, and the old cards were just removed.
            View card = mAdapter.getView(i, null, this);
            card.setScaleX(1 - 0.05f * i);
            card.setScaleY(1 - 0.05f * i);
            card.setTranslationY(offset * i);
            addView(card);
        }
    }

    private View getTopCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getRawX() - mDownX, ev.getRawY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                break;
        }
        // Intercepts only after a drag has started and a card exists, leaving plain taps to the
        // children.
        return mDragging && getTopCard() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = getTopCard();
        if (top == null) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        // Offsets are measured from the down point in screen coordinates, so they do not shift as
        // the card itself moves.
        float dx = ev.getRawX() - mDownX;
        float dy = ev.getRawY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the down event; resetting the origin keeps later
                // offsets relative to it.
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                top.setTranslationY(dy);
                // Rotates up to 15 degrees at a drag of one full width, proportional in between.
                top.setRotation(getWidth() == 0 ? 0 : 15 * dx / getWidth());
                for (OnCardSwipedListener listener : new ArrayList<OnCardSwipedListener>(mListeners)) {
                    listener.onCardScrolled(top, getProgress(dx, dy), getDirection(dx, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = (float) Math.hypot(mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                int direction = getDirection(dx, dy);
                // Far means at least a third of the width has been dragged, or a flick fast enough
                // when the top card allows fast dismissal.
                boolean far = getProgress(dx, dy) >= 1
                        || (mAdapter.isFastDismissAllowed(0) && velocity > mMinFlingVelocity);
                // A cancel always springs back. An up dismisses only when the drag is far and its
                // direction is among the top card's allowed ones.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && far
                        && (mAdapter.getDismissDirection(0) & direction) != 0) {
                    dismissTop(top, dx, dy, direction);
                } else {
                    // The listener is cleared so this spring-back does not carry over an earlier
                    // dismiss listener on the same animator.
                    top.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null);
                }
                return true;
        }
        return false;
    }

    /** 拖动距离达到宽度的三分之一时为1 */
    private float getProgress(float dx, float dy) {
        // At least 1, so nothing is divided by zero before layout; e.g. a width of 900 gives 300,
        // so a 150px drag scores 0.5.
        float threshold = Math.max(getWidth() / 3f, 1);
        return Math.min(1f, (float) Math.hypot(dx, dy) / threshold);
    }

    private int getDirection(float dx, float dy) {
        // Horizontal wins ties; e.g. dx -50 and dy 30 give SWIPE_LEFT.
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
        }
        return dy < 0 ? SWIPE_UP : SWIPE_DOWN;
    }

    private void dismissTop(View top, float dx, float dy, final int direction) {
        float distance = (float) Math.max(Math.hypot(dx, dy), 1);
        // Scales the drag vector to twice the larger side. E.g. a 300px right drag in a 900x1600
        // view ends 3200px to the right, well off screen. Distance is at least 1, so a zero drag
        // cannot divide by zero.
        float scale = 2f * Math.max(getWidth(), getHeight()) / distance;
        top.animate().translationX(dx * scale).translationY(dy * scale).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Listeners hear of the dismissal only after the fly-out ends. The card
                        // view itself is not removed here.
                        for (OnCardSwipedListener listener : new ArrayList<OnCardSwipedListener>(mListeners)) {
                            listener.onCardDismiss(direction);
                        }
                    }
                });
    }
}
