/*
 * Shows up to ten users watching a live room as round avatars in a RecyclerView. Each avatar can
 * carry a badge, and tapping it may open that user's personal page. The adapter holds the list by
 * reference, from the constructor or from refreshData, and every bind reads the bean at its
 * position straight from that list. Avatars load through Glide with one retry on failure. A tap
 * checks the login state through UserInfoDao before it starts PersonalCenterActivity.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen10Bean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * @Package com.mirivex.app.xiaoyang.adapter
 * @Description: 围观的用户队列数据
 */
public class WatchLiveUserAdapter extends RecyclerView.Adapter<WatchLiveUserAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Beans are read by position only. The list may be null, and getItemCount then reports zero
     * items.
     */
    private ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> mList;

    public WatchLiveUserAdapter(Context mContext, ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public WatchLiveUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a non-null root, View.inflate attaches the item to that throwaway LinearLayout and
        // returns the LinearLayout, so the holder's item view is the wrapper and the item keeps
        // its XML layout parameters.
        View view = View.inflate(mContext, R.layout.watch_live_user_item, new LinearLayout(mContext));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WatchLiveUserAdapter.ViewHolder holder, int position) {
        final RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean watchingListBean = mList.get(position);

        // A null or empty avatar skips loading and blanks the icon instead.
        if (!TextUtils.isEmpty(watchingListBean.getAvatar())) {
            // The application context ties the request to the application's lifecycle rather than
            // to a screen's. The avatar is cropped round and sized to 33 dp square, it is kept out
            // of the memory cache, and only the transformed result is cached on disk.
            Glide.with(mContext.getApplicationContext())
                    .load(watchingListBean.getAvatar())
                    .transform(new GlideCircleTransform(mContext))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .override(ScreenUtils.dip2px(mContext, 33), ScreenUtils.dip2px(mContext, 33))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        // On a failed load, the same request is issued once more without a
                        // listener, so a second failure is not retried. Returning true tells Glide
                        // that the failure has been handled.
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Glide.with(mContext.getApplicationContext())
                                    .load(watchingListBean.getAvatar())
                                    .transform(new GlideCircleTransform(mContext))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .override(ScreenUtils.dip2px(mContext, 33), ScreenUtils.dip2px(mContext, 33))
                                    .into(holder.icon);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            // Returning false lets Glide put the loaded drawable into the view as
                            // usual.
                            return false;
                        }
                    })
                    .into(holder.icon);
        } else {
            // Clearing stops a load started for an earlier user of this recycled holder from
            // landing after the icon is blanked.
            Glide.clear(holder.icon);
            holder.icon.setImageDrawable(null);
        }

        // Only authentication value 2 shows the badge. Visibility is set in both branches because
        // holders are reused.
        if (watchingListBean.getAuthentication() == 2) {
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }

        holder.rl_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A logged-in user tapping their own avatar gets no action: the stored id string
                // is compared with the user id written in decimal, for example "42" against 42.
                // Any other tap, including every tap while logged out, opens the page with the id
                // under the key "userId".
                if (UserInfoDao.isLogin()) {
                    if (!UserInfoDao.getUserInfoId().equals(Integer.toString(watchingListBean.getUserId()))) {
                        Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", watchingListBean.getUserId());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", watchingListBean.getUserId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the row count: a list of 10 shows 10 rows, and a list of 11 or more shows only its
        // first 10.
        if (mList == null) {
            return 0;
        } else if (mList.size() < 11) {
            return mList.size();
        } else {
            return 10;
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id is not tied to a particular user.
        return position;
    }

    public void refreshData(ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> mList) {
        // Swaps in the new list reference and redraws every row. Passing null empties the view.
        this.mList = mList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_icon;
        ImageView icon;
        ImageView iv_badge;

        public ViewHolder(View view) {
            super(view);
            rl_icon = (RelativeLayout) view.findViewById(R.id.rl_icon);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
        }
    }

}
