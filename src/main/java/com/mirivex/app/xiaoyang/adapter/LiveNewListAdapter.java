/*
 * Binds live-stream entries to list rows that show a cover image, a round avatar, a title, a
 * nickname, a viewer count and an optional price. Each getView call inflates a fresh row and sets
 * the shared holder field from it. It then has setAllData fill that row from the entry at the
 * given position, so the holder must be set before setAllData runs. Tapping the row opens the live
 * or replay screen according to the entry's status, asking for login first when the price is above
 * zero. Tapping the avatar opens that user's personal center, and both image loads retry once on
 * failure.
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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveListBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;

import java.util.ArrayList;

public class LiveNewListAdapter extends BaseAdapter {


    private Activity context;
    private ArrayList<RspLiveListBean.ReturnListBean> mList;
    /**
     * Holder of the row most recently built in getView; setAllData reads it instead of taking a
     * parameter.
     */
    private ViewHolder holder;
    /**
     * Condensed font loaded from the app assets for the price text; it stays null when the
     * constructor gets a null activity.
     */
    private Typeface typeFace;
    private GradientDrawable gpd;

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show up when the rows are rebuilt.
     */
    public LiveNewListAdapter(ArrayList<RspLiveListBean.ReturnListBean> mList, Activity context) {
        this.context = context;
        this.mList = mList;
        if (context != null)
            typeFace = Typeface.createFromAsset(context.getAssets(), "DINCondensedC.otf");
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Passing a non-null root attaches the inflated layout to a new LinearLayout, and that
        // wrapper is what this row returns. Because convertView is not used, every call builds a
        // brand-new row.
        View itemView = View.inflate(context, R.layout.adapter_live_new_list_item, new LinearLayout(context));
        holder = getViewHolder(itemView);
        // Declared final so the click listeners below can still read this entry when a tap happens
        // later.
        final RspLiveListBean.ReturnListBean data = mList.get(position);

        setAllData(data);//设置一条数据


        // Status 2 opens the live player and status 4 the replay player. A paid entry (price above
        // zero) needs a logged-in user; otherwise the login dialog shows and intent stays null.
        holder.rl_livelist_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (data.getStatus() == 2) {//Live
                    if (data.getLive_price() > 0) {
                        if (UserInfoDao.isLogin()) {//已登录
                            intent = new Intent(context, LiveVideoActivity.class);//跳转
                        } else {
                            LoginDialogUtils.showLoginJoinDialogV2(context, null);//登录注册dialog
                        }
                    } else {
                        intent = new Intent(context, LiveVideoActivity.class);//跳转
                    }
                } else if (data.getStatus() == 4) {
                    if (data.getReplay_price() > 0) {
                        if (UserInfoDao.isLogin()) {//已登录
                            intent = new Intent(context, LiveReplayActivity.class);//跳转
                        } else {
                            LoginDialogUtils.showLoginJoinDialogV2(context, null);//登录注册dialog
                        }
                    } else {
                        intent = new Intent(context, LiveReplayActivity.class);//跳转
                    }
                }
                // Null here means there is no screen to open: either a paid entry without login,
                // or a status other than 2 or 4.
                if (intent != null) {
                    Bundle bundle = new Bundle();//创建Bundle
                    bundle.putString("slug_code", data.getSlug_code());//通过属性赋值 跳转到视频播放接口
                    bundle.putInt("video_state", data.getStatus());
                    // Passes on the row index from when the row was built, under video_position.
                    bundle.putInt("video_position", position);
                    LogUtils.info("直播列表", "删除直播...position:" + position);
                    bundle.putInt("userId", data.getUser_id());//个人空间的userID
                    intent.putExtras(bundle);
                    context.startActivity(intent);//跳到直播/回放页面
                }
            }
        });

        // The avatar tap opens the personal center for the entry's user_id without any login
        // check.
        holder.icv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();//创建Bundle
                bundle.putInt("userId", data.getUser_id());//个人空间的userID
                intent.putExtras(bundle);
                context.startActivity(intent);//跳到个人空间
            }
        });


        return itemView;
    }


    /**
     * Status 3, and any status other than 2 or 4, leaves the live and replay labels, the count and
     * the price as the layout defines them.
     */
    private void setAllData(RspLiveListBean.ReturnListBean data) {

        // Captured locally because the Glide failure callbacks run later, by which time getView
        // may have pointed the holder field at another row.
        final ViewHolder itemHolder = holder;
        holder.tv_live_look_price.setTypeface(typeFace);
        if (data.getStatus() == 2) {//Live
            holder.tv_live.setVisibility(View.VISIBLE);
            holder.tv_replay.setVisibility(View.INVISIBLE);
            SetDataUtils.setText(holder.tv_num, data.getWatched_num() + "人在看");
            // A zero price hides the whole price block. For example, live_price 0 hides it, while
            // 30 shows the text "30".
            if (Integer.parseInt(String.valueOf(data.getLive_price())) == 0) {
                holder.ll_proice_show.setVisibility(View.GONE);//隐藏0价格
            } else {
                SetDataUtils.setText(holder.tv_live_look_price, String.valueOf(data.getLive_price()));
            }

        } else if (data.getStatus() == 3) {//准备中


        } else if (data.getStatus() == 4) {//回放

            holder.tv_live.setVisibility(View.INVISIBLE);
            holder.tv_replay.setVisibility(View.VISIBLE);
            SetDataUtils.setText(holder.tv_num, data.getWatched_num() + "人看过");
            if (Integer.parseInt(String.valueOf(data.getReplay_price())) == 0) {
                holder.ll_proice_show.setVisibility(View.GONE);//隐藏0价格
            } else {
                SetDataUtils.setText(holder.tv_live_look_price, String.valueOf(data.getReplay_price()));
            }
        }


        // Only authentication value 2 shows the badge; every other value hides it.
        if (data.getAuthentication() == 2) {
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }

        //***** 加载用户头像到列表
        Glide.with(context.getApplicationContext()).load(data.getAvatar()).transform(new GlideCircleTransform(context)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).
                listener(new RequestListener<String, GlideDrawable>() {//*****加载失败时重新加载一次
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Glide.with(context.getApplicationContext()).load(data.getAvatar()).transform(new GlideCircleTransform(context)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .into(itemHolder.icv_icon);

                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide place the loaded image into the view as
                        // usual.
                        return false;
                    }
                }).into(holder.icv_icon);
        //**********
        SetDataUtils.setText(holder.tv_title, data.getTitle());//标题
        SetDataUtils.setText(holder.tv_username, data.getNickname());//显示用户名称

        //加载封面背景图
        Glide.with(
                context.getApplicationContext()).load(data.getCover())
                .priority(Priority.HIGH).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).override(ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenWidth(context))
                .listener(new RequestListener<String, GlideDrawable>() {//*****加载失败时重新加载一次
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // The retry turns off the cross-fade with dontAnimate, and since it has no
                        // listener it runs only once.
                        Glide.with(context.getApplicationContext()).load(data.getCover()).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .override(ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenWidth(context))
                                .dontAnimate()
                                .into(itemHolder.iv_bg);

                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).crossFade().into(holder.iv_bg);

    }

    /**
     * Returns the holder tagged on the view if there is one, else builds and tags a new one. Since
     * getView always passes a freshly inflated row, a new holder is built here each time.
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

        TextView tv_live;
        TextView tv_replay;

        ImageView iv_bg;
        TextView tv_username;
        ImageView icv_icon;

        TextView tv_num;
        TextView tv_title;

        TextView tv_live_look_price;
        ImageView iv_badge;
        LinearLayout ll_proice_show;

        /**
         * Looks up each child view once by id, so setAllData can set them without searching the
         * row again.
         */
        public ViewHolder(View view) {
            //获取控件
            rl_livelist_item = (RelativeLayout) view.findViewById(R.id.rl_livelist_item);
            tv_live = (TextView) view.findViewById(R.id.tv_live);
            tv_replay = (TextView) view.findViewById(R.id.tv_replay);

            iv_bg = (ImageView) view.findViewById(R.id.iv_livelist_bg);
            tv_username = (TextView) view.findViewById(R.id.tv_livelist_username);
            icv_icon = (ImageView) view.findViewById(R.id.icv_livelist_icon);

            tv_num = (TextView) view.findViewById(R.id.tv_live_list_num);
            tv_title = (TextView) view.findViewById(R.id.tv_live_list_title);

            tv_live_look_price = (TextView) view.findViewById(R.id.tv_live_list_money);
            iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
            ll_proice_show = (LinearLayout) view.findViewById(R.id.ll_proice_show);
        }
    }
}
