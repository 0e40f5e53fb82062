/*
 * Gives BaseBanner a row of round dots, one per data item, and repaints them so the current page's
 * dot is opaque white and the rest are translucent white.
 */
package com.mirivex.app.xiaoyang.banner.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mirivex.app.xiaoyang.banner.widget.banner.base.BaseBanner;

/**
 * 以圆点作指示器的轮播图
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {
    private LinearLayout mIndicator;

    public BaseIndicatorBanner(Context context) {
        this(context, null, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View onCreateIndicator() {
        mIndicator = new LinearLayout(mContext);
        // Example: 6dp at density 2.0 gives 12px dots, each with a 12px left margin.
        int size = (int) (6 * mDisplayMetrics.density);
        // The dot count is fixed from mDatas when the indicator is built; BaseBanner builds it in
        // startScroll, so setSource has to be called first.
        for (int i = 0; i < mDatas.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size;
            mIndicator.addView(new View(mContext), params);
        }
        return mIndicator;
    }

    @Override
    protected void setCurrentIndicator(int position) {
        // The null check covers calls made before onCreateIndicator; a position beyond the dot
        // count leaves every dot translucent.
        for (int i = 0; mIndicator != null && i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The 0x88 alpha is 136 of 255, so the other dots show about half opacity.
            dot.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
