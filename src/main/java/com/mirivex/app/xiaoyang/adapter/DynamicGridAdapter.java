/*
 * Feeds moment pictures to a NineGridAdapter: the count and items come from the picture list, and
 * each cell is an ImageView loaded by Glide with centre crop and rounded corners.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.utils.GlideRoundTransform;

import java.util.List;

public class DynamicGridAdapter extends NineGridAdapter {
    /**
     * Kept apart from the superclass copy so that count and item lookups can treat a null list as
     * empty.
     */
    private List<RspMomentListBean.DataList.EntityBean.PicsBean> pics;
    private Activity mActivity;

    public DynamicGridAdapter(Activity activity, List pics) {
        super(activity, pics);
        this.pics = pics;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public String getUrl(int position) {
        // Returns null when the list is null, and Glide then receives a null model.
        return getItem(position) == null ? null : ((RspMomentListBean.DataList.EntityBean.PicsBean) getItem(position)).getUrl();
    }

    @Override
    public Object getItem(int position) {
        return pics == null ? null : pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final int nineGridViewSize) {
        ImageView imageView;
        // The passed view is reused only when it is already an ImageView; anything else is
        // replaced by a new one.
        if (convertView != null && convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(this.mActivity);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(this.mActivity.getResources().getColor(android.R.color.transparent));
        String url = getUrl(position);
        Glide.with(this.mActivity.getApplicationContext())
                .load(url)
                .transform(new CenterCrop(this.mActivity), new GlideRoundTransform(this.mActivity, 4))
                .into(imageView);
        // The URL becomes the tag only when it is non-empty, so an empty URL leaves any tag from
        // the view's earlier use.
        if (!TextUtils.isEmpty(url)) {
            imageView.setTag(url);
        }
        return imageView;
    }
}
