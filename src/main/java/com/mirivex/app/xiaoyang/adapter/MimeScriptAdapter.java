/*
 * Binds a list of post items to rows in a BaseListAdapter subclass, supplying the row layout, its
 * ViewHolder and the per-position binding through the overridden hooks. setData fills the title,
 * content, comment count, date, sticky marker, tag label, first picture and author block, hiding
 * whatever is missing. Tapping the picture opens a full-screen preview of all pictures. Tapping
 * the row opens PaperDetailActivity for a result with request code PAPERREQUESTCODE.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.base.BaseListAdapter;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;

import java.util.List;

public class MimeScriptAdapter extends BaseListAdapter<ScripItemBean, MimeScriptAdapter.ViewHolder> {

    /**
     * Request code used in startActivityForResult for the detail screen; the activity's
     * onActivityResult receives this value with the result.
     */
    private final int PAPERREQUESTCODE = 84;

    /**
     * mActivity and mList are fields inherited from BaseListAdapter and are assigned directly
     * here.
     */
    public MimeScriptAdapter(Activity mActivity, List<ScripItemBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    protected View createConvertView() {
        // With a new LinearLayout as root, View.inflate returns that wrapper with the item layout
        // attached as its child.
        return View.inflate(mActivity, R.layout.adapter_paperlist_item, new LinearLayout(mActivity));
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void setData(ViewHolder holder, final int position) {
        // A null entry hides the row and binds nothing.
        final ScripItemBean paperData = mList.get(position);
        holder.item.setVisibility(paperData == null ? View.GONE : View.VISIBLE);

        if (paperData != null) {

            SetDataUtils.setText(holder.title, paperData.getTitle());
            SetDataUtils.setText(holder.content, paperData.getContent());
            SetDataUtils.setText(holder.num, paperData.getCommentTotal());
            SetDataUtils.setText(holder.date, paperData.getDate());
            // The sticky flag alone controls the "top" label.
            holder.top.setVisibility(paperData.isSticky() ? View.VISIBLE : View.GONE);

            // 标签类型
            if (mActivity.getResources().getString(R.string.second_hand).equals(paperData.getTags())) {
                // Tags are compared with localized string resources, so matching follows the
                // device language. A tag that equals none of the five hides type.
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(paperData.getTags());
                holder.type.setBackgroundResource(R.drawable.special_expand_tv_secondhand);
            } else if (mActivity.getResources().getString(R.string.cooperation).equals(paperData.getTags())) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(paperData.getTags());
                holder.type.setBackgroundResource(R.drawable.special_expand_tv_cooperation);
            } else if (mActivity.getResources().getString(R.string.recruitment).equals(paperData.getTags())) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(paperData.getTags());
                holder.type.setBackgroundResource(R.drawable.special_expand_tv_recruitment);
            } else if (mActivity.getResources().getString(R.string.activity).equals(paperData.getTags())) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(paperData.getTags());
                holder.type.setBackgroundResource(R.drawable.special_expand_tv_activity);
            } else if (mActivity.getResources().getString(R.string.cancle).equals(paperData.getTags())) {
                holder.type.setVisibility(View.VISIBLE);
                holder.type.setText(paperData.getTags());
                holder.type.setBackgroundResource(R.drawable.special_expand_tv_cancle);
            } else {
                // No match also covers a null tag, because String.equals(null) is false for each
                // of the five resources.
                holder.type.setVisibility(View.GONE);
            }

            // Only the first picture is loaded. The tap handler still passes the whole list under
            // "checked" and starts the preview at index 0.
            if (paperData.getPics() != null && paperData.getPics().size() > 0) {
                holder.img.setVisibility(View.VISIBLE);
                // High priority with memory caching left on; the result is cross-faded into place.
                Glide.with(mActivity.getApplicationContext())
                        .load(paperData.getPics().get(0).getUrl().toString())
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)//保存最终的图像到磁盘缓存
                        .crossFade()
                        .into(holder.img);

                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("checked", paperData.getPics());
                        bundle.putInt("position", 0);
                        Intent intent = new Intent(mActivity, AlbumPhotoScripListPreviewActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                });
            } else {
                // With no pictures the image view is removed from layout, so an earlier listener
                // on a reused view cannot be tapped.
                holder.img.setVisibility(View.GONE);
            }

            // Without a user, the avatar shows user_photo_defualt, the name is cleared and the
            // badge is hidden. A failed avatar load shows user_photo_defualt.
            if (paperData.getUser() != null) {
                // The avatar is decoded at 40dp square, converted to pixels for this screen, and
                // falls back to user_photo_defualt on error.
                Glide.with(mActivity.getApplicationContext())
                        .load(paperData.getUser().getAvatar().toString())
                        .error(R.drawable.user_photo_defualt)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)//保存最终的图像到磁盘缓存
                        .override(ScreenUtils.dip2px(mActivity, 40.0F), ScreenUtils.dip2px(mActivity, 40.0F))
                        .crossFade()
                        .into(holder.head);

                SetDataUtils.setText(holder.name, paperData.getUser().getNickName());
                // Only authentication value 2 shows the badge.
                holder.badge.setVisibility(paperData.getUser().getAuthentication() == 2 ? View.VISIBLE : View.GONE);
            } else {
                // Clearing first cancels any pending Glide load on this reused view. Otherwise an
                // earlier row's avatar could arrive after the default image is set and overwrite
                // it.
                Glide.clear(holder.head);
                holder.head.setImageResource(R.drawable.user_photo_defualt);
                holder.name.setText("");
                holder.badge.setVisibility(View.GONE);
            }

            holder.item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PaperDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // tweetId is a String parsed at tap time, so a non-numeric id throws
                    // NumberFormatException there.
                    bundle.putInt("tweetId", Integer.parseInt(paperData.getTweetId()));
                    bundle.putInt("userId", paperData.getUserId());
                    bundle.putInt("commentTotal", paperData.getCommentTotal());
                    // The row position and comment total travel with the request, so the detail
                    // screen has them when it returns a result under PAPERREQUESTCODE.
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    mActivity.startActivityForResult(intent, PAPERREQUESTCODE);
                }
            });
        }
    }

    /**
     * Nothing is held by this adapter that needs releasing.
     */
    @Override
    protected void onDestory() {

    }

    /**
     * Holds every child view of one row, looked up once per inflated convertView.
     */
    public class ViewHolder {
        ImageView img, head, badge;
        TextView num, title, content, name, date, top, type;
        LinearLayout item;

        public ViewHolder(View convertView) {
            item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            title = (TextView) convertView.findViewById(R.id.tv_title);
            type = (TextView) convertView.findViewById(R.id.tv_type);
            top = (TextView) convertView.findViewById(R.id.tv_top);
            content = (TextView) convertView.findViewById(R.id.tv_content);
            name = (TextView) convertView.findViewById(R.id.tv_name);
            date = (TextView) convertView.findViewById(R.id.tv_date);
            num = (TextView) convertView.findViewById(R.id.tv_num);
            img = (ImageView) convertView.findViewById(R.id.iv_img);
            head = (ImageView) convertView.findViewById(R.id.iv_head);
            badge = (ImageView) convertView.findViewById(R.id.iv_badge);
        }
    }
}
