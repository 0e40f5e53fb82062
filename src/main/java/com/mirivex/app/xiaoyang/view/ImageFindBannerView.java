/*
 * A banner carousel whose pages show discovery images from a list of BannerDiscoveryBean. It
 * supplies the base banner with one image view per position and the title for the selected
 * position. The data list, display metrics and context come from BaseIndicatorBanner; this class
 * only turns an item into a view or a title.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.banner.widget.banner.BaseIndicatorBanner;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;

public class ImageFindBannerView extends BaseIndicatorBanner<BannerDiscoveryBean,ImageFindBannerView> {
    /**
     * A fully transparent colour, used both as the loading placeholder and as the image when an
     * item has no picture path.
     */
    private ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00000000"));

    public ImageFindBannerView(Context context) {
        this(context, null, 0);
    }

    public ImageFindBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFindBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // Positions outside the data list leave the title view unchanged.
        if (position>=0&&position<mDatas.size()){
            final BannerDiscoveryBean bannerDiscoveryBean = mDatas.get(position);
            tv.setText(bannerDiscoveryBean.getTitle());
        }
    }

    @Override
    public View onCreateItemView(int position) {
        View view = View.inflate(mContext, R.layout.adapter_banner_image, null);

        ImageView iv = (ImageView) view.findViewById(R.id.img_banner);
        if (position>=0&&position<mDatas.size()){
            final BannerDiscoveryBean bannerHeadLineBean = mDatas.get(position);
            int vWidth = mDisplayMetrics.widthPixels;
            // The height keeps a 640:295 aspect ratio to the full screen width; a 1080-pixel
            // screen gives 1080*295/640 = 497.8, truncated to 497.
            int vHeihgt = (int) (vWidth*295*1.0f/640);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new LinearLayout.LayoutParams(vWidth, vHeihgt));

            String imgPath = bannerHeadLineBean.getPic();

            if (!TextUtils.isEmpty(imgPath)) {

                if (mContext!=null){
                    // The image is resized to exactly the view size, skips the memory cache and
                    // keeps only the resized result on disk. It then cross-fades in over the
                    // transparent placeholder.
                    Glide.with(mContext.getApplicationContext())
                            .load(imgPath)
                            .override(vWidth,vHeihgt)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(colorDrawable)
                            .crossFade()
                            .into(iv);
                }

            }else {
                iv.setImageDrawable(colorDrawable);
            }
        }

        // For an out-of-range position, the inflated layout is returned with its image neither
        // sized nor filled.
        return view;
    }
}
