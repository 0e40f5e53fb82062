/*
 * A RelativeLayout holding a full-size ViewPager and, over its bottom edge, a bar with a
 * single-line white title and an indicator made by the subclass. Callers pass data with setSource
 * and then call startScroll, which rebuilds the indicator and the pager adapter from mDatas, shows
 * page 0 and schedules mScrollTask. That task turns one page every five seconds, wrapping back to
 * the first, and reschedules itself until the view is detached or startScroll runs again. Page
 * selection drives onTitleSlect and setCurrentIndicator, and a tap on a page reports its position
 * to OnItemClickL when one is set.
 */
package com.mirivex.app.xiaoyang.banner.widget.banner.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图基类：setSource(数据).startScroll()后按页显示子类创建的条目，每隔SCROLL_DELAY毫秒
 * 自动翻页；底部一栏显示标题与子类提供的指示器；点击条目回调OnItemClickL
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    /**
     * Milliseconds between automatic page turns, and before the first one.
     */
    private static final long SCROLL_DELAY = 5000;

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    /**
     * Shared with subclasses; it is not null after setSource, because a null list is replaced with
     * an empty one.
     */
    protected List<E> mDatas = new ArrayList<E>();
    private final ViewPager mViewPager;
    private final TextView mTitle;
    private final LinearLayout mBottomBar;
    private OnItemClickL mOnItemClickL;
    /**
     * Example with 3 pages: current 2 becomes (2+1)%3 = 0. With 0 or 1 item the page does not
     * move, but the task still reposts itself, so the loop keeps running.
     */
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            }
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    public BaseBanner(Context context) {
        this(context, null, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mViewPager = new ViewPager(context);
        // The pager is added first, so the bottom bar added after it draws over the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (6 * mDisplayMetrics.density);
        mBottomBar.setPadding(padding, padding, padding, padding);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, barParams);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine();
        // Zero width with weight 1 makes the title fill the space left of the indicator, which
        // startScroll appends as the bar's second child.
        mBottomBar.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Fires for swipes and for mScrollTask turns, but not for the initial page 0, which
        // startScroll handles by hand.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTitleSlect(mTitle, position);
                setCurrentIndicator(position);
            }
        });
    }

    /** 第position页的View */
    public abstract View onCreateItemView(int position);

    /** 第position页选中时设置标题 */
    public abstract void onTitleSlect(TextView tv, int position);

    /** 创建指示器，放在标题右侧 */
    protected abstract View onCreateIndicator();

    /** 指示当前页 */
    protected abstract void setCurrentIndicator(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        // The list is kept by reference, not copied.
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    /**
     * 用当前数据建立页面并开始自动翻页
     */
    public void startScroll() {
        // Removing the pending task first keeps a second loop from starting; otherwise repeated
        // calls would turn pages more often.
        removeCallbacks(mScrollTask);
        // Child 0 is the title; child 1, if present, is the previous indicator, and it is replaced
        // so the dots match the new data.
        if (mBottomBar.getChildCount() > 1) {
            mBottomBar.removeViewAt(1);
        }
        mBottomBar.addView(onCreateIndicator());
        // A fresh adapter on each call rebuilds the pages from the current mDatas.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View item = onCreateItemView(position);
                // position is captured for each page, so the callback reports the index of the
                // page that was tapped.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickL != null) {
                            mOnItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set by hand because showing page 0 of a new adapter does not fire onPageSelected.
        onTitleSlect(mTitle, 0);
        setCurrentIndicator(0);
        postDelayed(mScrollTask, SCROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task when the view leaves the window; nothing here restarts it
        // on reattach, so startScroll has to run again.
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
