/*
 * Builds rows for a user's videos, picking the layout by the entry's status. Status 2 (live) rows
 * are wired through direct view lookups, status 4 (replay) rows through a tagged ViewHolder, and
 * any other status yields an empty placeholder view. Each built row shows the cover, title and
 * viewer count, plus a price block that is hidden unless the price is positive; replay rows also
 * show a start time. Tapping a row opens the live or replay screen, asking for login first when
 * the entry is paid, and brings an existing instance of that screen to the front.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveReplayActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspVideosListBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;

import java.util.ArrayList;

public class LivePersonListAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<RspVideosListBean.ReturnListBean> mList;
    /**
     * Holder of the last replay row built; only the status 4 branch sets and reads it.
     */
    private ViewHolder holder;


    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public LivePersonListAdapter(Activity context, ArrayList<RspVideosListBean.ReturnListBean> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Stays null for status 3 and for any status other than 2 or 4; the return at the end
        // turns that null into a blank View.
        View itemView = null;
        final RspVideosListBean.ReturnListBean data = mList.get(position);
        if (data.getStatus() == 2) {//正在直播
            // With a non-null root, the layout is attached to a new RelativeLayout, and that
            // wrapper becomes the returned row.
            itemView = View.inflate(mContext, R.layout.personalcenter_level_item0, new RelativeLayout(mContext));
            RelativeLayout rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_personalcemter_level_item0);
            ImageView ivBg = (ImageView) itemView.findViewById(R.id.iv_livelist_bg_personalcemter_level_item0);
            TextView tvLive = (TextView) itemView.findViewById(R.id.tv_live_personalcemter_level_item0);
            TextView tvNum = (TextView) itemView.findViewById(R.id.tv_live_list_num_personalcemter_level_item0);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_live_list_title_personalcemter_level_item0);
            TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_live_list_money_personalcemter_level_item0);
            LinearLayout linPrice = (LinearLayout) itemView.findViewById(R.id.lin_live_list_money_personalcemter_level_item0);

            // The cover skips the memory cache and keeps only the transformed result in the disk
            // cache.
            Glide.with(
                    mContext.getApplicationContext()).load(data.getCover())
                    .priority(Priority.HIGH).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade().into(ivBg);

            tvLive.setVisibility(View.VISIBLE);
            SetDataUtils.setText(tvNum, data.getWatched_num() + "人在看");
            SetDataUtils.setText(tvTitle, data.getTitle());
            // The price block shows only for a positive price. For example, 20 shows the text
            // "20", while 0 or a negative value hides the block.
            if (data.getLive_price() > 0) {
                linPrice.setVisibility(View.VISIBLE);
                SetDataUtils.setText(tvPrice, "" + data.getLive_price());
            } else {
                linPrice.setVisibility(View.GONE);
            }


            // A free entry opens the live screen directly. A paid entry needs login; otherwise the
            // login dialog shows and nothing opens.
            rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    if (data.getLive_price() > 0) {
                        if (UserInfoDao.isLogin()) {//已登录
                            intent = new Intent(mContext, LiveVideoActivity.class);//直播
                        } else {
                            LoginDialogUtils.showLoginJoinDialogV2(mContext, null);//登录注册dialog

                        }
                    } else {
                        intent = new Intent(mContext, LiveVideoActivity.class);//跳转
                    }


                    if (intent != null) {
                        Bundle bundle = new Bundle();//创建Bundle
                        bundle.putString("slug_code", data.getSlug_code());//通过属性赋值 跳转到视频播放接口
                        bundle.putInt("video_state", data.getStatus());
                        bundle.putInt("userId", data.getUser_id());//个人空间的userID
                        // REORDER_TO_FRONT moves an existing live screen in the task to the top
                        // instead of starting a second one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在则移到前台
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);//跳到直播页面
                    }
                }
            });
        } else if (data.getStatus() == 3) {//即将直播


        } else if (data.getStatus() == 4) {//重播
            // A fresh replay row is inflated each time, so the holder built below is always new.
            itemView = View.inflate(mContext, R.layout.adapter_personlist_item, new RelativeLayout(mContext));
            holder = getViewHolder(itemView);

            Glide.with(
                    mContext.getApplicationContext()).load(data.getCover())
                    .priority(Priority.HIGH).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade().into(holder.iv_bg);

            SetDataUtils.setText(holder.tv_title, data.getTitle());
            SetDataUtils.setText(holder.tv_num, data.getWatched_num() + "人看过");
            holder.tv_replay.setVisibility(View.VISIBLE);
            if (data.getReplay_price() > 0) {
                holder.lin_level_price_personlist.setVisibility(View.VISIBLE);
                SetDataUtils.setText(holder.tv_level_price_personlist, "" + data.getReplay_price());
            } else {
                holder.lin_level_price_personlist.setVisibility(View.GONE);

            }
            // Shows the entry's started_at value as given, with no formatting.
            SetDataUtils.setText(holder.tv_level_time_personlist, data.getStarted_at());


            // Applies the same login rule as the live branch, but uses replay_price and the replay
            // screen.
            holder.rl_livelist_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    if (data.getReplay_price() > 0) {
                        if (UserInfoDao.isLogin()) {//已登录
                            intent = new Intent(mContext, LiveReplayActivity.class);//重播
                        } else {
                            LoginDialogUtils.showLoginJoinDialogV2(mContext, null);//登录注册dialog

                        }
                    } else {
                        intent = new Intent(mContext, LiveReplayActivity.class);//跳转
                    }
                    if (intent != null) {
                        Bundle bundle = new Bundle();//创建Bundle
                        bundle.putString("slug_code", data.getSlug_code());//通过属性赋值 跳转到视频播放接口
                        bundle.putInt("video_state", data.getStatus());
                        bundle.putInt("userId", data.getUser_id());//个人空间的userID
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//已存在则移到前台
                        mContext.startActivity(intent);//跳到回放页面
                    }


                }
            });

        }
        // Never hands null back to the list view; statuses with no layout get a blank View.
        return itemView == null ? new View(mContext) : itemView;
    }

    /**
     * Each replay row is freshly inflated, so the tag is empty here and a new holder is built and
     * tagged.
     */
    private ViewHolder getViewHolder(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }

    //  内部类-优化
    private class ViewHolder {//控件类
        RelativeLayout rl_livelist_item;
        TextView tv_replay;
        ImageView iv_bg;
        TextView tv_num;
        TextView tv_title;
        TextView tv_level_time_personlist;
        TextView tv_level_price_personlist;
        LinearLayout lin_level_price_personlist;

        /**
         * Resolves the replay row's child views once by id.
         */
        public ViewHolder(View view) {
            //获取控件
            rl_livelist_item = (RelativeLayout) view.findViewById(R.id.rl_livelist_item);
            tv_replay = (TextView) view.findViewById(R.id.tv_replay);
            iv_bg = (ImageView) view.findViewById(R.id.iv_livelist_bg);
            tv_num = (TextView) view.findViewById(R.id.tv_live_list_num);
            tv_title = (TextView) view.findViewById(R.id.tv_live_list_title);
            tv_level_time_personlist = (TextView) view.findViewById(R.id.tv_level_time_personlist);
            tv_level_price_personlist = (TextView) view.findViewById(R.id.tv_level_price_personlist);
            lin_level_price_personlist = (LinearLayout) view.findViewById(R.id.lin_level_price_personlist);

        }
    }


}
