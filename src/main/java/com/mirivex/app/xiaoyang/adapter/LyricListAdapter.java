/*
 * Shows a list of lyrics, each row with title, content, comment and like counts, and a row of
 * soundtrack cover thumbnails. getView builds the row and attaches a one-shot pre-draw listener
 * that collapses long content and shows a "more" label. The ViewHolder constructor posts a
 * line-count check that also sets that label. Tapping a row opens LyricDetailsActivity for the
 * lyric stored in the row's tag. It also writes the lyric's counts and list position into static
 * fields of GlobleStateLyric.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBandMember;
import com.mirivex.app.xiaoyang.constants.GlobleStateLyric;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;

public class LyricListAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports 0.
     */
    private ArrayList<RspBandMember.LyricBean> mList;
    private Context mContext;
    private ViewHolder holder;
    /**
     * Thumbnail side length: 30dp in pixels, set only when a context is given; otherwise it stays
     * 0.
     */
    private int picWidth = 0;
    /**
     * Written by each row's pre-draw listener with that row's content height in dp, so it holds
     * the last measured row.
     */
    private int currentheight = 0;
    /**
     * The content height limit in dp; standardpx is the same 56dp in pixels and is used as the max
     * height.
     */
    private int standardHeight = 56;
    private int standardpx = 0;
    private int currentLyricPosition = 0;


    public LyricListAdapter(Context context, ArrayList<RspBandMember.LyricBean> list) {
        mList = list;
        mContext = context;
        if (mContext != null)   {
            picWidth = ScreenUtils.dip2px(mContext, 30);
            standardpx = ScreenUtils.dip2px(mContext, standardHeight);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Because a non-null root is passed, the inflated item is attached to that new
        // LinearLayout, and the returned view is that wrapper; convertView is never reused.
        View view = View.inflate(mContext, R.layout.lyric_list_item, new LinearLayout(mContext));
        holder = getViewHodler(view);
        final RspBandMember.LyricBean bean = mList.get(position);
        // The bean is stored on the clickable layout so the click listener reads it back from the
        // view.
        holder.rl_list.setTag(bean);//RelativeLayout
        setText(holder.title, bean.getTitle());
        setText(holder.content, bean.getContent());
        setText(holder.comm, "" + bean.getCommentCount());
        setText(holder.love, "" + bean.getLikeCount());
        // A final local captures this row's holder, because the holder field is replaced by later
        // getView calls before the listener runs.
        final ViewHolder rowHolder = holder;
        // The listener removes itself first, so it runs once. If px2dip yields 84 for the measured
        // height, that exceeds 56, so the "more" label is shown and the text is clamped to
        // standardpx. At 56 or less, the label is hidden. Returning true lets the frame draw.
        rowHolder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rowHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = ScreenUtils.px2dip(mContext, rowHolder.content.getMeasuredHeight());
                currentheight = height;
                if (height > standardHeight) {
                    rowHolder.contentMore.setVisibility(View.VISIBLE);
                    rowHolder.content.setMaxHeight(standardpx);
                } else {
                    rowHolder.contentMore.setVisibility(View.GONE);
                }
                return true;
            }
        });


        // Clears any thumbnails already in the container before new ones are added.
        if (holder.musicImages.getChildAt(0) != null) {
            holder.musicImages.removeAllViews();
        }
        // 相关作品START
        if (bean.getSoundtrack().size() > 0) {
            for (int i = 0; i < bean.getSoundtrack().size(); i++) {
                View inflateImage = View.inflate(mContext, R.layout.personcenter_lyric_image, new LinearLayout(mContext));
                ImageView icon = (ImageView) inflateImage.findViewById(R.id.iv_icon);
                RspBandMember.LyricBean.LyricSoundTrack lyricSoundTrack = bean.getSoundtrack().get(i);
                // Covers load through the application context, skip the memory cache, keep the
                // transformed result on disk and cross-fade in.
                Glide.with(mContext.getApplicationContext()).load(lyricSoundTrack.getCover())
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .crossFade()
                        .into(icon);

                // Every thumbnail is a picWidth square; all but the first get an 8dp left margin.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(picWidth, picWidth);
                if (i != 0) {
                    layoutparams.leftMargin = ScreenUtils.dip2px(mContext, 8);
                }
                inflateImage.setLayoutParams(layoutparams);
                holder.musicImages.addView(inflateImage);
            }
            // The "more" icon appears once there are three or more soundtracks, while the count
            // text uses getSoundtrackCount rather than the list size.
            if (bean.getSoundtrack().size() >= 3) {
                holder.imageMore.setVisibility(View.VISIBLE);
            } else {
                holder.imageMore.setVisibility(View.GONE);
            }
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText("有" + bean.getSoundtrackCount() + "首配乐");
        } else {
            // With no soundtracks, both the count text and the thumbnail container are hidden.
            holder.count.setVisibility(View.GONE);
            holder.musicImages.setVisibility(View.GONE);
        }
        // 相关作品END
        holder.rl_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a LyricBean tag opens the details screen; a missing or other tag does
                // nothing.
                Object tag = view.getTag();
                if (tag == null) {
                    return;
                }
                if (tag instanceof RspBandMember.LyricBean) {
                    RspBandMember.LyricBean lyricBean = (RspBandMember.LyricBean) tag;
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(mContext, LyricDetailsActivity.class);
                    bundle.putInt("lyricsId", lyricBean.getLyricsId());
                    bundle.putString("activityName", "PersonalCenterActivity");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                    // Stores the tapped lyric's comment count, like count and list position in
                    // static GlobleStateLyric fields, shared state outside this adapter.
                    GlobleStateLyric.commentNum=lyricBean.getCommentCount();
                    GlobleStateLyric.collectNum=lyricBean.getLikeCount();
                    GlobleStateLyric.position=position;
                }
            }
        });

        return view;
    }

    private ViewHolder getViewHodler(View view) {
        ViewHolder tag = (ViewHolder) view.getTag();
        if (tag == null) {
            tag = new ViewHolder(view);
            view.setTag(tag);
        }
        return tag;
    }

    /**
     * Null or empty text is shown as an empty string.
     */
    private void setText(TextView tv, String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
        } else {
            tv.setText(text);
        }
    }


    class ViewHolder {
        RelativeLayout rl_list;
        TextView title;
        TextView content;
        TextView contentMore;
        LinearLayout musicImages;
        ImageView imageMore;
        TextView count;
        TextView comm;
        TextView love;

        /**
         * The posted line-count check and getView's pre-draw height check both set contentMore's
         * visibility, so whichever runs last decides.
         */
        public ViewHolder(View view) {
            rl_list = (RelativeLayout) view.findViewById(R.id.rl_list);
            title = (TextView) view.findViewById(R.id.tv_lyric_title);
            content = (TextView) view.findViewById(R.id.tv_lyric_content);
            contentMore = (TextView) view.findViewById(R.id.tv_lyric_more);
            musicImages = (LinearLayout) view.findViewById(R.id.ll_lyric_soundimage);
            imageMore = (ImageView) view.findViewById(R.id.iv_lyric_imagemore);
            count = (TextView) view.findViewById(R.id.tv_lyric_musiccount);
            comm = (TextView) view.findViewById(R.id.tv_lyric_commnum);
            love = (TextView) view.findViewById(R.id.tv_lyric_lovenum);
            // show the "more" label once the content exceeds three lines
            contentMore.post(new Runnable() {
                @Override
                public void run() {
                    if (content.getLineCount() > 3) {
                        contentMore.setVisibility(View.VISIBLE);
                    } else {
                        contentMore.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

}
