/*
 * Binds each entry of a watching-audience list to a row with a circular avatar, a nickname, a tag
 * line and a badge, and opens a personal-center screen for that user when the row is tapped.
 * getView inflates a fresh row, attaches an AudienceHolder through getViewHodler, loads the avatar
 * with Glide and fills the text fields from the entry. The list passed in is held by reference, so
 * later changes to it are seen by getCount and getView.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen10Bean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;

public class CurrentOfAudienceListAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * May be null: getCount then reports zero rows, while getItem and getView index into it
     * directly.
     */
    private ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> mList;

    public CurrentOfAudienceListAdapter(Activity activity, ArrayList<RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return this.mList == null ? 0 : this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not follow an entry when the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not used, so every call builds a new row. Because a non-null root is
        // passed, inflate attaches the item layout to the new RelativeLayout and returns that
        // wrapper.
        View view = View.inflate(this.mActivity, R.layout.current_of_audience_item, new RelativeLayout(this.mActivity));
        // The view is always freshly inflated here, so this call always creates and tags a new
        // holder.
        AudienceHolder holder = getViewHodler(view);
        RspBulletScreen10Bean.BodyBean.ExtraBean.WatchingListBean item = this.mList.get(position);
        //头像
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // Loads the avatar cropped to a circle at 50 dp square (converted to pixels by
            // ScreenUtils.dip2px). The memory cache is skipped and the disk cache keeps the
            // transformed result.
            Glide.with(this.mActivity.getApplicationContext())
                    .load(item.getAvatar())
                    .transform(new GlideCircleTransform(this.mActivity))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .override(ScreenUtils.dip2px(this.mActivity, 50), ScreenUtils.dip2px(this.mActivity, 50))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On failure the same request is issued once more without a listener,
                            // so a second failure cannot trigger another retry. Returning true
                            // tells Glide the listener handled the failure.
                            Glide.with(CurrentOfAudienceListAdapter.this.mActivity.getApplicationContext())
                                    .load(item.getAvatar())
                                    .transform(new GlideCircleTransform(CurrentOfAudienceListAdapter.this.mActivity))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .override(ScreenUtils.dip2px(CurrentOfAudienceListAdapter.this.mActivity, 50), ScreenUtils.dip2px(CurrentOfAudienceListAdapter.this.mActivity, 50))
                                    .into(holder.iv_icon);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into the target
                            // as usual.
                            return false;
                        }
                    })
                    .into(holder.iv_icon);
        }
        //昵称
        if (!TextUtils.isEmpty(item.getNickname())) {
            // An empty nickname leaves the layout's default text, since the row is never a reused
            // one.
            holder.tv_name.setText(item.getNickname());
        }
        //类型
        if (item.getTags() != null) {
            // Joins the tags with " • " between them: tags [a, b, c] give "a • b • c", and an
            // empty list sets an empty string.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < item.getTags().size(); i++) {
                if (0 == i) {
                    sb.append(item.getTags().get(i));
                } else {
                    sb.append(" • " + item.getTags().get(i));
                }
            }
            holder.tv_type.setText(sb.toString());
        }
        // Only authentication value 2 shows the badge; any other value hides it.
        if (2 == item.getAuthentication()) {//认证
            holder.iv_badge.setVisibility(ImageView.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(ImageView.GONE);
        }
        //点击头像
        holder.fl_bk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-in user tapping their own row does nothing. Ids are compared as
                // strings, so user id 123 matches "123". Any other tap, or any tap while logged
                // out, opens the profile.
                if (UserInfoDao.isLogin()) {
                    if (!(UserInfoDao.getUserInfoId().equals(Integer.toString(item.getUserId())))) {
                        // The activity is started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is added.
                        Intent personalIntent = new Intent(MirivexApplication.mContext, PersonalCenterActivity.class);
                        Bundle otherData = new Bundle();
                        otherData.putInt("userId", item.getUserId());
                        personalIntent.putExtras(otherData);
                        personalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MirivexApplication.mContext.startActivity(personalIntent);
                    }
                } else {
                    Intent personalIntent = new Intent(MirivexApplication.mContext, PersonalCenterActivity.class);
                    Bundle otherData = new Bundle();
                    otherData.putInt("userId", item.getUserId());
                    personalIntent.putExtras(otherData);
                    personalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MirivexApplication.mContext.startActivity(personalIntent);
                }
            }
        });
        return view;
    }

    /**
     * Returns the holder stored in the view's tag, creating and storing one on first use.
     */
    private AudienceHolder getViewHodler(View view) {
        AudienceHolder holder = (AudienceHolder) view.getTag();
        if (holder == null) {
            holder = new AudienceHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public class AudienceHolder {
        LinearLayout fl_bk;
        ImageView iv_icon;
        ImageView iv_badge;
        TextView tv_type;
        TextView tv_name;

        public AudienceHolder(View view) {
            this.fl_bk = (LinearLayout) view.findViewById(R.id.fl_bk);
            this.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_type = (TextView) view.findViewById(R.id.tv_type);
        }
    }
}
