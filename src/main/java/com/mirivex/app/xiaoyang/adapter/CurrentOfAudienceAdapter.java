/*
 * RecyclerView adapter for the list of viewers currently watching, built from a watching list held
 * by reference, not copied. The item count is the list size, or 0 when the list is null. Each new
 * holder inflates the item layout into a fresh RelativeLayout. Because View.inflate returns that
 * root when a root is given, the holder wraps the RelativeLayout, and its fields are found inside
 * it.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen10Bean;

import java.util.ArrayList;

/**
 * 现场观众的适配器
 */
public class CurrentOfAudienceAdapter extends RecyclerView.Adapter<CurrentOfAudienceAdapter.AudienceHolder> {
    private Activity mActivity;
    private ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> mList;

    public CurrentOfAudienceAdapter(Activity activity, ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> data) {
        this.mActivity = activity;
        this.mList = data;

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public AudienceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent passed in is not used; the new RelativeLayout becomes the item view.
        View view = View.inflate(mActivity, R.layout.current_of_audience_item, new RelativeLayout(mActivity));
        AudienceHolder holder = new AudienceHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AudienceHolder holder, int position) {
    }

    /**
     * Looks up the background, icon, badge, name and type views once, when the holder is created.
     */
    public static class AudienceHolder extends RecyclerView.ViewHolder {

        RelativeLayout fl_bk;
        ImageView iv_icon;
        ImageView iv_badge;
        TextView tv_name;
        TextView tv_type;

        public AudienceHolder(View itemView) {
            super(itemView);
            fl_bk = (RelativeLayout) itemView.findViewById(R.id.fl_bk);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_badge = (ImageView) itemView.findViewById(R.id.iv_badge);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
