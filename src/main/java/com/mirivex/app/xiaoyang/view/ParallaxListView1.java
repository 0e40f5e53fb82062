/*
 * A ListView that stretches a caller-supplied header layout while the user drags down at the top
 * of the list, springs it back on release, and calls a load-more listener when scrolling stops
 * with the last row showing. The constructor inflates a footer, hides it behind negative top
 * padding and registers the view as its own scroll listener. setParallaxImage reads the header's
 * current height as its rest height, so it has to be called after the header has been laid out, or
 * the rest height is 0. overScrollBy grows the header's layout height between that rest height and
 * a 640dp cap, and onTouchEvent animates it back on ACTION_UP. isLoadMore keeps onLoadMore from
 * firing again until onRefreshComplete clears it.
 */
package com.mirivex.app.xiaoyang.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class ParallaxListView1 extends ListView implements AbsListView.OnScrollListener {

    private RelativeLayout rl_header;
    /**
     * Rest height of the header: the lower bound for stretching and the end value of the
     * spring-back animation.
     */
    private int orignalHeight;
    /**
     * Upper bound for the stretched header height, set to 640dp in setParallaxImage.
     */
    private int drawableHeight;
    /**
     * Tracks the direction of the last touch-driven overscroll: false after a pull-down, true
     * after a pull-up. ACTION_UP springs the header back only while this is false.
     */
    private boolean loading = false;

    private static final int STATE_PULL_TO_REFRESH = 1;

    private View mFooterView;
    private int mFooterViewHeight;
    private int mCurrentState = STATE_PULL_TO_REFRESH;
    /**
     * Set when onLoadMore is fired and cleared by onRefreshComplete, so scrolling to the end again
     * does not fire a second request while one is pending.
     */
    private boolean isLoadMore = false;


    private TextView tv_title;

    private OnRefreshListener mListener;
    private Context mContext;

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    public ParallaxListView1(Context context) {
        this(context, null);
    }

    public ParallaxListView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParallaxListView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initFooterView();
    }

    private void initFooterView() {
        // Because a parent is passed, View.inflate attaches the layout to the new LinearLayout and
        // returns that wrapper, and the wrapper is what becomes the footer. findViewById still
        // finds the title inside it.
        mFooterView = View.inflate(getContext(), R.layout.pull_to_refresh_footer, new LinearLayout(mContext));
        tv_title = (TextView) mFooterView.findViewById(R.id.tv_title);
        this.addFooterView(mFooterView);

        //footer的高度未知
        mFooterView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the footer's natural
        // content height. Setting that height as negative top padding then collapses the footer to
        // no visible space.
        mFooterViewHeight = mFooterView.getMeasuredHeight();
        //设置footer高度不可见
        mFooterView.setPadding(0, -mFooterViewHeight, 0, 0);
        // The list listens to its own scroll events; a later outside setOnScrollListener call
        // replaces this and stops load-more detection.
        setOnScrollListener(this);
    }

    /**
     * A null argument keeps the previously set header, but the 640dp cap is recomputed on every
     * call.
     */
    public void setParallaxImage(RelativeLayout rl) {
        if (null != rl) {
            this.rl_header = rl;
            orignalHeight = rl_header.getHeight();
        }
        drawableHeight = ScreenUtils.dip2px(mContext, 640);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only touch-driven overscrolls are handled, so flings that hit an edge leave the header
        // alone. A negative deltaY means content is being pulled down past the top.
        if (deltaY < 0 && isTouchEvent) {
            loading = false;
            //下拉操作
            if (getFirstVisiblePosition() == 0) {
                //当第一条Item处于显示状态，说明是下拉操作
                if (null != rl_header) {
                    // With the header fully on screen, each event grows it by -deltaY. For
                    // example, height 300 and deltaY -12 give 312. The new height is applied only
                    // inside [orignalHeight, drawableHeight]; outside that range this event leaves
                    // the height unchanged rather than clamping it.
                    if (rl_header.getTop() >= 0) {
                        int newHeight = rl_header.getHeight() - deltaY;
                        if (newHeight >= orignalHeight && newHeight <= drawableHeight) {
                            rl_header.getLayoutParams().height = newHeight;
                            rl_header.requestLayout();
                        }
                    } else {
                        // When the header is partly scrolled off (negative top), its height comes
                        // from top minus deltaY, and only while that value stays between
                        // orignalHeight and 200dp.
                        int newHeight = rl_header.getTop() - deltaY;
                        if (newHeight >= orignalHeight && newHeight < ScreenUtils.dip2px(mContext, 200)) {
                            rl_header.getLayoutParams().height = newHeight;
                            rl_header.requestLayout();
                        }
                    }
                }
            }
        } else if (deltaY > 0 && isTouchEvent) {
            loading = true;
            //向上拉操作
            if (rl_header != null) {

            }
        }
        // The header resize happens on top of the normal overscroll, which still runs in every
        // case.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (rl_header != null) {
                    int mHeaderY = (int) rl_header.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The spring-back runs only with the first item visible and after a downward
                // overscroll, so releasing after a push up leaves the header as it is.
                if (getFirstVisiblePosition() == 0 && !loading) {
                    if (null != rl_header) {
                        // Animates from the current height to the rest height over 500ms.
                        // OvershootInterpolator(2) carries the value briefly past the target, so a
                        // header going from 400 to 300 dips below 300 before settling.
                        ValueAnimator animator = ValueAnimator.ofInt(rl_header.getHeight(), orignalHeight);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float curValue = animation.getAnimatedFraction();
                                int num = (Integer) animation.getAnimatedValue();
                                rl_header.getLayoutParams().height = num;
                                rl_header.requestLayout();
                            }
                        });
                        animator.setInterpolator(new OvershootInterpolator(2));
                        animator.setDuration(500);
                        animator.start();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (null != rl_header) {
                    int headerY = (int) rl_header.getY();
                    if (getFirstVisiblePosition() == 0) {
                        if (headerY > 0) {
                            if (rl_header.getTop() > -ScreenUtils.dip2px(mContext, 317)) {

                            } else {
                                rl_header.getLayoutParams().height = -ScreenUtils.dip2px(mContext, 317);
                                rl_header.requestLayout();
                            }
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Linear interpolation between two ints. For example, fraction 0.25 from 100 to 300 gives 100
     * + 0.25 × 200 = 150.
     */
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        return (int) (startInt + fraction * (endValue - startInt));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //1、SCROLL_STATE_FLING    飞速滑动
        //2、SCROLL_STATE_IDLE     静止状态
        //3、SCROLL_STATE_TOUCH_SCROLL   触摸滑动
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == (getCount() - 1) && !isLoadMore) {
            // getCount includes the footer row, so this fires once the list comes to rest with the
            // footer as its last visible position. setSelection then jumps to that row.
            isLoadMore = true;
            this.setSelection(getCount() - 1);
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void onRefreshComplete(boolean success) {
        // The success argument does not affect either branch.
        if (!isLoadMore) {
            mCurrentState = STATE_PULL_TO_REFRESH;
            tv_title.setText("正在加载...");
        } else {
            //加载更多数据完成
            mFooterView.setPadding(0, -mFooterViewHeight, 0, 0);
            // Re-hiding the footer and clearing the flag re-arms the next load-more trigger.
            isLoadMore = false;
        }
    }

    public interface OnRefreshListener {
         void onLoadMore();
    }

}
