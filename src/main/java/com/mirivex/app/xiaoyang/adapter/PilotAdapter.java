/*
 * Shows the fixed set of intro screens as full-size, center-cropped images, one drawable per page.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;

/**
 * 引导页的三页图片，与页面下方的三个圆点一一对应
 */
public class PilotAdapter extends PagerAdapter {
	/**
	 * The page count and page order come from this array alone.
	 */
	private static final int[] PAGES = {R.drawable.pilot_page_1, R.drawable.pilot_page_2, R.drawable.pilot_page_3};
	private Context mContext;

	public PilotAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// position runs from 0 to PAGES.length-1, because getCount returns the array length.
		imageView.setImageResource(PAGES[position]);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
