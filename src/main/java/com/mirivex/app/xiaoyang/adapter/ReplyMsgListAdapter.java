/*
 * Lists reply messages. Each row shows the sender's avatar cropped to a 30dp circle and the text
 * "nickname: comment", with its views kept in a ViewHolder stored in the row's tag. Tapping a row
 * opens PersonalCenterActivity for the sender's user id, except when the logged-in user taps their
 * own reply. onDestory drops the activity and list references.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.ReturnListEntity;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;

public class ReplyMsgListAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<ReturnListEntity> mList;

    /**
     * The caller's list is kept as given, so adding to it and notifying the adapter is enough to
     * show new replies.
     */
    public ReplyMsgListAdapter(Activity context, ArrayList<ReturnListEntity> lIst) {
        this.context = context;
        this.mList = lIst;
    }

    @Override
    public int getCount() {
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
        // Only new rows are inflated; recycled rows already carry their ViewHolder in the tag,
        // which getViewHolder reads back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.reply_msg_item, null);
        }
        final ViewHolder holder = getViewHolder(convertView);
        final ReturnListEntity item = mList.get(position);
        // Loads with the application context, skips the memory cache and keeps only the
        // transformed result on disk. The override fixes the decoded size at 30dp square,
        // converted to pixels for the current screen.
        Glide.with(context.getApplicationContext())
                .load(item.getAvatar())
                .transform(new GlideCircleTransform(context))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .override(ScreenUtils.dip2px(context.getApplicationContext(), 30), ScreenUtils.dip2px(context.getApplicationContext(), 30))
                .listener(new RequestListener<String, GlideDrawable>() {
                    // On failure, the same request is issued once more without a listener, so a
                    // second failure is not retried again. Returning true tells Glide the failure
                    // was handled here.
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        Glide.with(context.getApplicationContext())
                                .load(item.getAvatar())
                                .transform(new GlideCircleTransform(context))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .override(ScreenUtils.dip2px(context.getApplicationContext(), 30), ScreenUtils.dip2px(context.getApplicationContext(), 30))
                                .into(holder.icon);
                        return true;
                    }

                    // Returning false lets Glide put the loaded drawable into the target as usual.
                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        return false;
                    }
                })
                .into(holder.icon);
        // For example, nickname "A" and comment "hi" give "A: hi".
        holder.info.setText(item.getNickname() + ": " + item.getComment());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoDao.isLogin()) {
                    // The stored user id is a string and is compared with the item's int id
                    // converted to text; for example, user_id 42 matches only "42". Tapping your
                    // own reply does nothing.
                    if (!UserInfoDao.getUserInfoId().equals(Integer.toString(item.getUser_id()))) {
                        Intent intent = new Intent(context, PersonalCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", item.getUser_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", item.getUser_id());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Returns the holder cached in the view's tag, creating and storing one the first time the
     * view is seen.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * After this call getCount returns 0. getItem and getView read mList directly and must not be
     * called again.
     */
    public void onDestory() {
        this.context = null;
        this.mList = null;
    }


    private class ViewHolder {
        ImageView icon;
        TextView info;

        public ViewHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.iv_msg_info);
            info = (TextView) itemView.findViewById(R.id.tv_msg_info);
        }
    }
}
