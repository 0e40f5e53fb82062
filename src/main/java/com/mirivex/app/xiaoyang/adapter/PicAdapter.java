/*
 * Supplies images for a nine-grid picture view from a list of ScripPicBean items. When isDrag is
 * set, each cell is loaded by Universal Image Loader from a local file path. Otherwise Glide loads
 * the bean's URL with memory and disk caching turned off and a gradient drawable as both
 * placeholder and error image. getCount, getItem and getUrl all read the same pics list and treat
 * a null list as empty.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;

import java.util.List;

public class PicAdapter extends NineGridAdapter {
    private List<ScripPicBean> pics;
    private Activity mActivity;
    private boolean isDrag;
    private ImageLoader imageLoader;

    /**
     * The context is cast to Activity, so callers must pass an Activity. The caller's list is
     * stored as given, so later changes to it show up on the next getView.
     */
    public PicAdapter(Context context, List pics, boolean isDrag) {
        super(context, pics);
        this.pics = pics;
        this.mActivity = (Activity) context;
        this.isDrag = isDrag;
        // ImageLoader is a shared singleton, and it is initialised with the default configuration
        // each time an adapter is built.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public String getUrl(int position) {
        // Returns null when there is no item, either because pics is null or because getItem
        // returned null.
        return getItem(position) == null ? null : ((ScripPicBean) getItem(position)).getUrl();
    }

    @Override
    public Object getItem(int position) {
        return pics == null ? null : pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView only when it is already an ImageView, and otherwise creates a new one.
     * The picture is loaded from pics at index, while the tag set below comes from
     * getUrl(position).
     */
    @Override
    public View getView(int position, View convertView, int index) {
        ImageView imageView = null;
        if (convertView != null && convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));//设置ImageView的背景颜色
        String url = getUrl(position);
        if (isDrag){
            imageLoader.displayImage("file://" + pics.get(index).getUrl(), imageView);
        }else {
            Glide.with(mActivity.getApplicationContext())
                    .load(pics.get(index).getUrl())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁止缓存
                    .placeholder(context.getResources().getDrawable(R.drawable.findfrag_gradient))
                    .error(context.getResources().getDrawable(R.drawable.findfrag_gradient))
                    .into(imageView);
        }
        // The tag is only set for a non-empty URL, so a reused view with an empty URL keeps
        // whatever tag it had before.
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
        }
        return imageView;
    }

}
