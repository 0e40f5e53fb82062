/*
 * Builds the grid of reward products for a tip selection. Each cell shows the product image, its
 * price in gold coins, a "new" badge and, for continuous products, a combo badge.
 * setSelection(int) marks one selected position, whose price label is highlighted.
 * setSelection(ArrayList) supplies RewardProductBean click counters that the combo badge displays.
 * Images load through Glide at high priority and 60dp, retrying once with caching turned on if the
 * first load fails.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRewardTipListBean;
import com.mirivex.app.xiaoyang.bean.vobean.RewardProductBean;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;

public class RewardNewTipListAdapter extends BaseAdapter {


    private Activity mContext;
    private ArrayList<RspRewardTipListBean.ProductListEntity> list;
    private ArrayList<RewardProductBean> mClickList;
    /**
     * -1 means nothing is selected. Any value that matches no position highlights no cell.
     */
    private int mSelectPsoition = -1;

    public RewardNewTipListAdapter(Activity mContext, ArrayList<RspRewardTipListBean.ProductListEntity> mList) {
        this.mContext = mContext;
        this.list = mList;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh layout is inflated on every call and convertView is not reused. As a result,
        // getViewHolder always builds a new holder here.
        convertView = View.inflate(mContext, R.layout.reward_new_tip_list_item, null);
        final ViewHolder holder = getViewHolder(convertView);
        final RspRewardTipListBean.ProductListEntity productItem = list.get(position);

        // The selected cell gets the rounded item shape with dark text. Every other cell has a
        // transparent background with yellow text.
        if (mSelectPsoition == position) {
            holder.tv_comm.setBackgroundResource(R.drawable.dialog_reward_item_shape);
            holder.tv_comm.setTextColor(Color.parseColor("#303133"));
        } else {
            holder.tv_comm.setBackgroundColor(Color.TRANSPARENT);
            holder.tv_comm.setTextColor(Color.parseColor("#FFEA00"));
        }
        if (productItem.is_new()) {
            holder.iv_item_new.setVisibility(View.VISIBLE);
        } else {
            holder.iv_item_new.setVisibility(View.GONE);
        }

        // Four badge states exist for continuous products. If the product's Const_ID is found in
        // mClickList with a value of 0 or more, the badge shows that value on the combo
        // background. A negative value, or a null list, shows the restored "連" badge. If the
        // product is not found, a selected cell shows "5" and an unselected one shows "連".
        if (productItem.isContinuous()) {
            holder.rl_combo.setVisibility(View.VISIBLE);
            // isContainspId scans the list again each time it is called here, up to three times
            // per row. For example, with pIds [3, 7, 9] and Const_ID 7, each call returns index 1,
            // and that entry's value is shown.
            if (isContainspId(productItem.getConst_ID()) != -1) {
                if (mClickList != null) {
                    if (mClickList.get(isContainspId(productItem.getConst_ID())).getValue() >= 0){
                        holder.rl_combo.setBackgroundResource(R.drawable.reward_tip_combo);
                        holder.tv_combo.setTextColor(Color.parseColor("#303133"));
                        holder.tv_combo.setText(mClickList.get(isContainspId(productItem.getConst_ID())).getValue()+"");
                    }else {
                        holder.rl_combo.setBackgroundResource(R.drawable.reward_tip_combo_restore);
                        holder.tv_combo.setText("連");
                        holder.tv_combo.setTextColor(Color.parseColor("#FFEA00"));
                    }
                } else {
                    holder.rl_combo.setBackgroundResource(R.drawable.reward_tip_combo_restore);
                    holder.tv_combo.setText("連");
                    holder.tv_combo.setTextColor(Color.parseColor("#FFEA00"));
                }
            } else {
                // The product has no click entry yet, so a selected cell shows the starting count
                // "5".
                if (mSelectPsoition == position) {
                    holder.rl_combo.setBackgroundResource(R.drawable.reward_tip_combo);
                    holder.tv_combo.setText("5");
                    holder.tv_combo.setTextColor(Color.parseColor("#303133"));
                } else {
                    holder.rl_combo.setBackgroundResource(R.drawable.reward_tip_combo_restore);
                    holder.tv_combo.setText("連");
                    holder.tv_combo.setTextColor(Color.parseColor("#FFEA00"));
                }
            }
        } else {
            holder.rl_combo.setVisibility(View.GONE);
        }
        // Ties the combo badge view to its product through the tag, even when the badge is hidden.
        holder.rl_combo.setTag(productItem);

        // The first load skips the memory cache and keeps only the resized result on disk, then
        // cross-fades into the cell.
        Glide.with(mContext.getApplicationContext())
                .load(productItem.getImage())
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(ScreenUtils.dip2px(mContext.getApplicationContext(), 60), ScreenUtils.dip2px(mContext.getApplicationContext(), 60))
                .listener(new RequestListener<String, GlideDrawable>() {
                    // The retry allows the memory cache, caches both source and result on disk,
                    // and skips animation. It has no listener, so it is attempted only once, and
                    // returning true marks the first failure as handled.
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        Glide.with(mContext.getApplicationContext())
                                .load(productItem.getImage())
                                .priority(Priority.HIGH)
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(ScreenUtils.dip2px(mContext.getApplicationContext(), 60), ScreenUtils.dip2px(mContext.getApplicationContext(), 60))
                                .dontAnimate()
                                .into(holder.iv_item);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        return false;
                    }
                })
                .crossFade()
                .into(holder.iv_item);
        // For example, point 100 gives "100金币".
        holder.tv_comm.setText(productItem.getPoint() + "金币");
        return convertView;
    }

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Only stores the position. The grid changes only after the caller refreshes the adapter,
     * since notifyDataSetChanged is not called here.
     */
    public void setSelection(int mSel) {
        mSelectPsoition = mSel;
    }

    public int getSelection() {
        return mSelectPsoition;
    }

    /**
     * This overload stores the click-counter list as given, without refreshing. Its values are
     * read again on each getView, so changing an entry's value and refreshing updates the badge.
     */
    public void setSelection(ArrayList<RewardProductBean> mClick){
        this.mClickList = mClick;
    }

    /**
     * Linear search by pId that returns the index of the first match, or -1 when there is no match
     * or the list is null. It is synchronized on the adapter instance.
     */
    private synchronized int isContainspId(int pid) {
        if (mClickList == null) {
            return -1;
        }
        for (int i = 0; i < mClickList.size(); i++) {
            if (mClickList.get(i).getpId() == pid)
                return i;
        }
        return -1;
    }

    class ViewHolder {
        TextView tv_comm;
        RelativeLayout rl_combo;
        TextView tv_combo;
        ImageView iv_item;
        ImageView iv_item_new;

        public ViewHolder(View itemView) {
            iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
            tv_comm = (TextView) itemView.findViewById(R.id.tv_comm);
            rl_combo = (RelativeLayout) itemView.findViewById(R.id.rl_combo);
            tv_combo = (TextView) itemView.findViewById(R.id.tv_combo);
            iv_item_new = (ImageView) itemView.findViewById(R.id.iv_item_new);
        }

    }

}
