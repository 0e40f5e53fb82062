/*
 * Builds a card view showing a note's author avatar and name, title, body, date and a sticky
 * marker, and makes the card background open PaperDetailActivity for that note. The avatar and
 * name are filled only when the note has a user; everything else reads mData directly, so setData
 * must have been called first.
 */
package com.mirivex.app.xiaoyang.slidecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;

/**
 * 没有图片的纸条卡片：作者、标题和可滚动的正文，点击进入纸条详情
 */
public class ScrollCardItem extends BaseCardItem {

    private final Activity mActivity;

    public ScrollCardItem(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // A fresh view is inflated on each call and convertView is not reused, so nothing carries
        // over between cards.
        View view = View.inflate(mActivity, R.layout.card_item_scrollcard, null);
        if (mData.getUser() != null) {
            // The application context ties the load to the app rather than to this activity; a
            // failed load shows the default avatar, cropped round.
            Glide.with(mActivity.getApplicationContext()).load(mData.getUser().getAvatar())
                    .error(R.drawable.user_photo_defualt)
                    .transform(new GlideCircleTransform(mActivity))
                    .into((ImageView) Utils.findViewById(view, R.id.iv_icon));
            ((TextView) Utils.findViewById(view, R.id.tv_name)).setText(mData.getUser().getNickName());
        }
        ((TextView) Utils.findViewById(view, R.id.tv_title)).setText(mData.getTitle());
        ((TextView) Utils.findViewById(view, R.id.tv_info)).setText(mData.getContent());
        ((TextView) Utils.findViewById(view, R.id.tv_date)).setText(mData.getDate());
        ((View) Utils.findViewById(view, R.id.tv_top)).setVisibility(mData.isSticky() ? View.VISIBLE : View.GONE);
        ((View) Utils.findViewById(view, R.id.rl_bg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PaperDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("tweetId", mData.getTweetId());
                if (mData.getUser() != null) {
                    extras.putInt("userId", mData.getUser().getUserId());
                }
                extras.putInt("commentTotal", mData.getCommentTotal());
                extras.putInt("position", mPosition);
                intent.putExtras(extras);
                // Started for a result with request code 84; the extras carry the note id, the
                // author id when known, the comment count and this card's position.
                mActivity.startActivityForResult(intent, 84);
            }
        });
        return view;
    }
}
