/*
 * Feeds the header carousel on a personal page, with one center-cropped ImageView per picture URL.
 * Each view is created in instantiateItem and removed in destroyItem.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;

import java.util.List;

/**
 * 个人中心头部的图片轮播：头像与相册图片各占一页
 */
public class PersonalDetailsHeardViewPagerAdapter extends PagerAdapter {
    private List<String> picList;
    private Activity mActivity;

    public PersonalDetailsHeardViewPagerAdapter(List<String> picList, Activity mActivity) {
        this.picList = picList;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return picList == null ? 0 : picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is its own key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads the URL through BitmapUtils, passing the default user photo drawable.
        BitmapUtils.glidViewHighPriority(mActivity, imageView, R.drawable.user_photo_defualt, picList.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
