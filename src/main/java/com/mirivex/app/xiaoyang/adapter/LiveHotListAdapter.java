/*
 * Backs a list of hot live streams. getView inflates a row, binds it to the shared holder field
 * through getViewHolder, and then setAllData fills in the status label, watch count, price, badge,
 * title, name and two Glide images. A row tap routes by status: status 2 opens LiveVideoActivity
 * and status 4 opens LiveReplayActivity. When that status's price is non-zero the user must be
 * logged in, and otherwise a login dialog is shown instead. An avatar tap opens
 * PersonalCenterActivity for the row's user id. setAllData reads the holder field rather than a
 * parameter, so holder must be assigned before it runs.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveReplayActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotLiveListBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;

import java.util.ArrayList;

public class LiveHotListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, start Glide loads, show the login dialog and start activities, so it
     * must be non-null by the time rows are drawn.
     */
    private Activity context;
    /**
     * The caller's list is held as passed. getCount treats null as empty, but getItem and getView
     * index into it directly.
     */
    private ArrayList<RspHotLiveListBean.ReturnListBean> mList;
    /**
     * Holder of the row bound most recently; setAllData writes only through this field.
     */
    private ViewHolder holder;
    private GradientDrawable gpd;
    /**
     * Loaded once in the constructor and stays null when the activity is null; it is applied only
     * to the price text.
     */
    private Typeface typeFace;

    public LiveHotListAdapter(ArrayList<RspHotLiveListBean.ReturnListBean> rspHotLiveList, Activity activity) {
        super();
        this.context = activity;
        this.mList = rspHotLiveList;
        if (context != null) {
            typeFace = Typeface.createFromAsset(context.getAssets(), "DINCondensedC.otf");
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because the root is non-null, View.inflate attaches the item layout to this new
        // LinearLayout and returns the wrapper. The returned row is therefore new and has no tag,
        // so getViewHolder builds a fresh holder for it.
        convertView = View.inflate(context, R.layout.adapter_live_hot_list_item, new LinearLayout(context));
        holder = getViewHolder(convertView);

        // Captured as final so each row's click listeners act on their own item even after the
        // holder field has moved on to another row.
        final RspHotLiveListBean.ReturnListBean data = mList.get(position);
        //设置数据
        setAllData(data);

        //直播条目点击
        holder.rl_livelist_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Status 2 leads to the live screen and status 4 to the replay screen. Any other
                // status leaves intent null, so the tap does nothing.
                if (data.getStatus() == 2) {
                    if (data.getLive_price() > 0) {
                        // Paid content needs a login. Without one the dialog is shown and intent
                        // stays null, so no screen opens.
                        if (UserInfoDao.isLogin()) {
                            intent = new Intent(context, LiveVideoActivity.class);
                        } else {
                            LoginDialogUtils.showLoginJoinDialogV2(context, null);
                        }
                    } else {
                        intent = new Intent(context, LiveVideoActivity.class);
                    }
                } else if (data.getStatus() == 4) {
                    if (data.getReplay_price() > 0) {
                        if (UserInfoDao.isLogin()) {
                            intent = new Intent(context, LiveReplayActivity.class);
                        } else {
                            LoginDialogUtils.showLoginJoinDialogV2(context, null);
                        }
                    } else {
                        intent = new Intent(context, LiveReplayActivity.class);
                    }
                }
                // Reached with a null intent when the status is unhandled or the user was asked to
                // log in.
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("slug_code", data.getSlug_code());
                    bundle.putInt("video_state", data.getStatus());
                    // The position is the one captured when this row was bound.
                    bundle.putInt("video_position", position);
                    LogUtils.info("直播列表", "删除直播...position:" + position);
                    bundle.putInt("userId", data.getUser_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });

        //主播头像点击
        holder.icv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the anchor's page with no login check, whatever the stream status.
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", data.getUser_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 设置数据
     *
     * @param data : 列表对象
     */
    private void setAllData(final RspHotLiveListBean.ReturnListBean data) {

        //设置自定义的数字字体
        holder.tv_live_list_money.setTypeface(typeFace);

        String numStr;
        String moneyStr;
        //直播的标签显示
        if (data.getStatus() == 2) {
            // INVISIBLE keeps the hidden label's space, so the row layout does not shift between
            // live and replay items.
            holder.tv_live.setVisibility(View.VISIBLE);
            holder.tv_replay.setVisibility(View.INVISIBLE);
            numStr = data.getWatched_num() + "人在看";
            SetDataUtils.setText(holder.tv_num, numStr);
            // A zero price hides the whole price row. Otherwise the number is shown in the custom
            // typeface, for example a price of 30 shows "30".
            if ((Integer.parseInt(String.valueOf(data.getLive_price()))) == 0) {
                holder.ll_proice_show.setVisibility(View.GONE);
            } else {
                moneyStr = String.valueOf(data.getLive_price());
                SetDataUtils.setText(holder.tv_live_list_money, moneyStr);
            }
        } else if (data.getStatus() == 3) {//准备中、、

        } else if (data.getStatus() == 4) {
            holder.tv_live.setVisibility(View.INVISIBLE);
            holder.tv_replay.setVisibility(View.VISIBLE);
            numStr = data.getWatched_num() + "人看过";
            SetDataUtils.setText(holder.tv_num, numStr);
            if ((Integer.parseInt(String.valueOf(data.getReplay_price()))) == 0) {
                holder.ll_proice_show.setVisibility(View.GONE);
            } else {
                moneyStr = String.valueOf(data.getReplay_price());
                SetDataUtils.setText(holder.tv_live_list_money, moneyStr);
            }
        }

        if (gpd != null) {
            gpd = null;
        }
        //主播是否认证
        if (data.getAuthentication() == 2) {
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }
        //圆形头像
        Glide.with(context.getApplicationContext()).load(data.getAvatar()).transform(new GlideCircleTransform(context)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception exception, String arg1, Target<GlideDrawable> arg2, boolean isFirst) {
                // Retries the same load once into the same target. The retry has no listener, so a
                // second failure is not retried again.
                Glide.with(context.getApplicationContext()).load(data.getAvatar()).transform(new GlideCircleTransform(context)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(arg2);
                // Returning true tells Glide the failure has been handled.
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable path, String arg1, Target<GlideDrawable> target, boolean arg3, boolean isFirstResource) {
                // Returning false lets Glide put the image into the target itself.
                return false;
            }
        }).into(holder.icv_icon);

        //标题
        SetDataUtils.setText(holder.tv_title, data.getTitle());
        //主播名称
        SetDataUtils.setText(holder.tv_username, data.getNickname());
        //直播条目背景框
        Glide.with(context.getApplicationContext()).load(data.getCover()).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).override(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context)).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // The retry uses dontAnimate in place of the first request's crossFade and has no
                // listener, so it runs at most once.
                Glide.with(context.getApplicationContext()).load(data.getCover()).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).override(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context)).dontAnimate().into(target);
                return true;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning false lets Glide display the cover with the crossFade set below.
                return false;
            }
        }).crossFade().into(holder.iv_bg);
    }

    /**
     * 判断viewHolder
     *
     * @param convertView 布局
     * @return ViewHolder
     */
    private ViewHolder getViewHolder(View convertView) {
        // Reuses a holder stored in the row's tag when one exists; otherwise it creates one and
        // tags the row with it.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Caches the row's child views. Some field names differ from their ids, for example iv_bg maps
     * to iv_livelist_bg and icv_icon maps to icv_livelist_icon.
     */
    private class ViewHolder {
        RelativeLayout rl_livelist_item;
        TextView tv_live;
        TextView tv_replay;
        ImageView iv_bg;
        TextView tv_username;
        ImageView icv_icon;
        TextView tv_num;
        TextView tv_title;
        TextView tv_live_list_money;
        ImageView iv_badge;
        LinearLayout ll_proice_show;

        public ViewHolder(View objectView) {
            this.rl_livelist_item = (RelativeLayout) objectView.findViewById(R.id.rl_livelist_item);
            this.tv_live = (TextView) objectView.findViewById(R.id.tv_live);
            this.tv_replay = (TextView) objectView.findViewById(R.id.tv_replay);
            this.iv_bg = (ImageView) objectView.findViewById(R.id.iv_livelist_bg);
            this.tv_username = (TextView) objectView.findViewById(R.id.tv_livelist_username);
            this.icv_icon = (ImageView) objectView.findViewById(R.id.icv_livelist_icon);
            this.tv_num = (TextView) objectView.findViewById(R.id.tv_live_list_num);
            this.tv_title = (TextView) objectView.findViewById(R.id.tv_live_list_title);
            this.tv_live_list_money = (TextView) objectView.findViewById(R.id.tv_live_list_money);
            this.iv_badge = (ImageView) objectView.findViewById(R.id.iv_badge);
            this.ll_proice_show = (LinearLayout) objectView.findViewById(R.id.ll_proice_show);
        }
    }
}
