package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Banner pager. With more than one image the count is effectively endless, so the user can keep
 * swiping in both directions.
 */
public class FindFragmentVpAdapter extends PagerAdapter {
    private Context mContext;
    private Intent intent;
    private ArrayList<ImageView> imageViewList;
    private ImageView iv;

    public FindFragmentVpAdapter(Context context, ArrayList<ImageView> list){
        mContext = context;
        imageViewList = list;
    }

    @Override
    public int getCount() {
        // Null or empty gives 0 pages and one image gives 1. More images give Integer.MAX_VALUE,
        // with positions mapped by modulo: 3 images and position 7 map to index 1.
        if(imageViewList!=null&&imageViewList.size()>0) {
            if (imageViewList.size() == 1) {
                return 1;
            } else {
                return Integer.MAX_VALUE;
            }
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if(imageViewList.size()>1){
           iv = imageViewList.get(position % imageViewList.size());
        }else{

            // Here size is 1, so the remainder is 0 for any position and temp is the same view as
            // iv. It is removed, then added again below.
            ImageView temp = imageViewList.get((position-2) % (imageViewList.size()));

            if(temp!=null){
                container.removeView(temp);
            }
            iv = imageViewList.get(imageViewList.size() - 1);
        }
        // a view can only have one parent, so detach it before adding
        ViewParent parent = iv.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(iv);
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(
            ViewGroup container,
            int position,
            Object object) {
        // Uses the same modulo mapping as instantiateItem to find the view for a position.
        // A view that was just handed to a newer page, or that the current page shows (with two
        // images, the pages on both sides of it share one view), is left attached.
        View view = imageViewList.get(position % imageViewList.size());
        int current = ((ViewPager) container).getCurrentItem();
        if (view != iv && view != imageViewList.get(current % imageViewList.size())) {
            container.removeView(view);
        }
    }

}
