/*
 * Banner built on BaseIndicatorBanner that supplies one page view per BannerItemBean:
 * onCreateItemView inflates a layout, makes its image fill the page with centre crop, and loads
 * the item's imgUrl with Glide. onTitleSlect does nothing, so pages carry no text.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.banner.widget.banner.BaseIndicatorBanner;
import com.mirivex.app.xiaoyang.bean.vobean.BannerItemBean;

/**
 * 商城页轮播图：每页显示一张BannerItemBean的图片，没有标题
 */
public class ImageBannerView extends BaseIndicatorBanner<BannerItemBean, ImageBannerView> {
    /**
     * Fully transparent drawable shared by all pages, as the Glide placeholder and as the image
     * when an item has no URL.
     */
    private ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00000000"));

    public ImageBannerView(Context context) {
        this(context, null, 0);
    }

    public ImageBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
    }

    @Override
    public View onCreateItemView(int position) {
        View view = View.inflate(mContext, R.layout.adapter_banner_image, null);
        ImageView iv = (ImageView) view.findViewById(R.id.img_banner);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Forces the image to match the page in both directions.
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // mDatas and mContext come from the base class; position indexes straight into the data
        // list.
        String imgUrl = mDatas.get(position).imgUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            // Glide gets the application context, so the request is tied to the application's
            // lifecycle rather than the hosting activity's.
            Glide.with(mContext.getApplicationContext()).load(imgUrl).placeholder(colorDrawable).into(iv);
        } else {
            iv.setImageDrawable(colorDrawable);
        }
        return view;
    }
}
