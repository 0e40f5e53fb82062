/*
 * Feeds a ViewPager one ImagePreviewFragment per image string, each created through
 * ImagePreviewFragment.getInstance with the string at its position.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mirivex.app.xiaoyang.fragment.ImagePreviewFragment;

import java.util.List;

/**
 * 图片预览的ViewPager适配器：每页一个ImagePreviewFragment，显示一张图片的路径或网址
 */
public class SimpleFragmentAdapter extends FragmentPagerAdapter {
    private List<String> images;

    public SimpleFragmentAdapter(FragmentManager fm, List<String> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it keeps no fragment for the position yet, so
        // pages already created are not rebuilt when the list changes.
        return ImagePreviewFragment.getInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * Afterwards getCount returns 0.
     */
    public void onDestory() {
        this.images = null;
    }
}
