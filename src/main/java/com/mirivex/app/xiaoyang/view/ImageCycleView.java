/*
 * Auto-playing image carousel: a FrameLayout holding a ViewPager with a dot row overlaid at the
 * bottom. loadData asks the caller's LoadImageCallBack for one ImageView per ImageInfo, keeps them
 * in mImageViews, adds one dot each, installs a PagerAdapter over that list and starts the cycle.
 * A Handler runnable advances the page every CYCLE_DELAY ms and the page listener recolours the
 * dots. The runnable reposts itself, so stopImageCycle or releaseObject must be called when the
 * host goes away.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每隔CYCLE_DELAY毫秒自动切到下一张，底部圆点指示当前页，点击图片回调OnPageClickListener
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private static final long CYCLE_DELAY = 3000;

    /** 一张轮播图：图片地址、文字(点击时用来匹配)、是否需要登录、对应的数据 */
    public static class ImageInfo {
        /**
         * Held as Object so the caller's LoadImageCallBack decides what an image source is.
         */
        public Object image;
        public String text;
        public boolean requiredLogin;
        public Object value;

        public ImageInfo(Object image, String text, Object value) {
            this(image, text, false, value);
        }

        public ImageInfo(Object image, String text, boolean requiredLogin, Object value) {
            this.image = image;
            this.text = text;
            this.requiredLogin = requiredLogin;
            this.value = value;
        }
    }

    /** 由调用者决定如何加载并显示图片 */
    public interface LoadImageCallBack {
        ImageView loadAndDisplay(ImageInfo imageInfo);
    }

    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo imageInfo);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler();
    private List<ImageInfo> mData = new ArrayList<ImageInfo>();
    private final List<ImageView> mImageViews = new ArrayList<ImageView>();
    private OnPageClickListener mOnPageClickListener;
    private final Runnable mCycleRunnable = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the last page to the first: with 4 images, page 3 goes to 0. With
            // one page or none the page stays put.
            if (mImageViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
            }
            // Reposts every time, so the cycle ends only through removeCallbacks in
            // stopImageCycle.
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager is added before the indicator, so the dots draw on top of the images.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public List<ImageInfo> getData() {
        return mData;
    }

    public void setData(List<ImageInfo> data) {
        // Only replaces the list reference; pages, dots and adapter stay as they are until
        // loadData.
        mData = data;
    }

    /**
     * 用新数据重建所有页面并开始轮播
     */
    public void loadData(List<ImageInfo> data, LoadImageCallBack callBack) {
        // Stopping first keeps a pending tick from advancing the pager while its pages are
        // replaced.
        stopImageCycle();
        mData = data;
        mImageViews.clear();
        mIndicator.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final ImageInfo info = data.get(i);
            // The callback must return a non-null view with no parent, because the adapter adds it
            // to the pager as is.
            ImageView imageView = callBack.loadAndDisplay(info);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each listener captures its own ImageInfo, so a click reports the entry the view was
            // built from even if mData is replaced later.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onClick(v, info);
                    }
                }
            });
            mImageViews.add(imageView);
            View dot = new View(getContext());
            // Each dot is 6dp square with 3dp on either side; its look is set by updateIndicator.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dotParams.rightMargin = dp(3);
            mIndicator.addView(dot, dotParams);
        }
        // Setting a new adapter returns the pager to its first page.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the view itself, since instantiateItem returns the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same ImageView objects are added and removed as pages enter and leave the
                // pager's offscreen range; they are created once per loadData.
                container.addView(mImageViews.get(position));
                return mImageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Highlights the first dot to match the new adapter's page 0; onPageSelected handles later
        // changes.
        updateIndicator(0);
        startImageCycle();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // A new oval drawable is made for each dot on every call: white for the current page,
            // half-transparent white otherwise.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    public void startImageCycle() {
        // Removing before posting keeps at most one pending tick, so repeated calls do not speed
        // up the cycle.
        stopImageCycle();
        mHandler.postDelayed(mCycleRunnable, CYCLE_DELAY);
    }

    public void stopImageCycle() {
        mHandler.removeCallbacks(mCycleRunnable);
    }

    /** 页面销毁时释放图片与回调 */
    public void releaseObject() {
        // Stops the timer so the Handler no longer holds the runnable, then drops the image views
        // and the click listener.
        stopImageCycle();
        mImageViews.clear();
        mOnPageClickListener = null;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5 and becomes 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
