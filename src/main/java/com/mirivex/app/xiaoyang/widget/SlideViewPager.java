/*
 * A ViewPager whose touch paging can be switched off. While the flag is false, both touch hooks
 * return false without calling the superclass, so swipes pass through and pages cannot be dragged.
 * The flag starts false, so setScrollFlag(true) must be called to allow swiping.
 */
package com.mirivex.app.xiaoyang.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {
	private boolean mScrollFlag;

	public SlideViewPager(Context context) {
		this(context, (AttributeSet) null);
	}	

	public SlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setScrollFlag(boolean flag) {
		if (mScrollFlag != flag) {
			mScrollFlag = flag;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mScrollFlag) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return mScrollFlag;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mScrollFlag) {
			return super.onTouchEvent(ev);
		} else {
			return mScrollFlag;
		}
	}
}
