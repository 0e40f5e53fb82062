/*
 * Pages through a musician's album photos, one zoomable PhotoView per page loaded by Glide. Each
 * page is a plain view added to the container in instantiateItem and removed in destroyItem. A
 * single tap asks the preview activity to toggle its bars.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.activity.MusicanAlbumGvPreviewActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoListBean;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 音乐人相册大图预览：每页一张可缩放的相册图片，单击切换预览页的标题栏与底栏
 */
public class MusicanAlbumGvPreviewViewPagerAdapter extends PagerAdapter {
    private ArrayList<RspUserPhotoListBean.DataBean2> mList;
    private MusicanAlbumGvPreviewActivity mActivity;

    public MusicanAlbumGvPreviewViewPagerAdapter(ArrayList<RspUserPhotoListBean.DataBean2> mList, MusicanAlbumGvPreviewActivity mActivity) {
        this.mList = mList;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        Glide.with(mActivity).load(mList.get(position).getPicPath()).into(photoView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                mActivity.switchBarVisibility();
            }
        });
        // The page fills the whole pager.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page key is reported as gone, so on notifyDataSetChanged the pager drops and
     * re-creates all live pages instead of reusing them.
     */
    @Override
    public int getItemPosition(Object object) {
        // 删除图片后重建所有页面，避免显示已删除的图片
        return POSITION_NONE;
    }
}
