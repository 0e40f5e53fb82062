/*
 * Binds a list of PaperData posts to rows of adapter_paper_item for a PaperActivity list. getView
 * inflates or reuses a row and gets its ViewHolder through getHolder. It then fills the author,
 * date, title, body, tag label, avatar, picture grid and comment preview from the post at that
 * position. handlerOneImage fills the picture grid and opens a photo preview on tap, while taps on
 * the row or on a previewed comment open PaperDetailActivity for a result. The fields icons,
 * papers, adapter and mPaperCommAapter are overwritten on every bind, so they hold only the last
 * row bound, and the listeners capture locals instead.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.activity.PaperActivity;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.view.NineGridlayout;
import com.mirivex.app.xiaoyang.view.NoScrollGridClickableView;
import com.mirivex.app.xiaoyang.view.NoScrollListView;

import java.util.ArrayList;

public class PaperAdapter extends BaseAdapter {

    /**
     * Set from the post being bound at the start of each getView call and read later in that same
     * call.
     */
    private ArrayList<ScripPicBean> icons;
    private ArrayList<PaperData.CommentsEntity> papers;
    private ArrayList<PaperData> mDetailList;
    /**
     * Holds the context only when it is a PaperActivity; inflation, resources, Glide and every
     * activity launch in this class go through it.
     */
    private PaperActivity mContext;
    private PicAdapter adapter;
    private PaperCommAapter mPaperCommAapter;
    /**
     * Request code handed to startActivityForResult by both detail-opening listeners, so the
     * activity's onActivityResult can recognise those results.
     */
    private final int PAPERREQUESTCODE = 0x54;

    public PaperAdapter(Context context, ArrayList<PaperData> mDetailList) {
        if (context instanceof PaperActivity) {
            this.mContext = (PaperActivity) context;
        }
        this.mDetailList = mDetailList;
    }

    @Override
    public int getCount() {
        return mDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With a non-null root, View.inflate attaches the item layout to that new LinearLayout and
        // returns the LinearLayout, so the row view is that wrapper and holder lookups search
        // inside it.
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.adapter_paper_item, new LinearLayout(mContext));
        }
        final ViewHolder holder = getHolder(convertView);
        final PaperData detailEntity = mDetailList.get(position);
        // Each visibility check below sets both VISIBLE and GONE because the row may be recycled
        // from another post; a row that showed a sticky post and is reused for a non-sticky one
        // would otherwise keep tv_top shown.
        if (detailEntity.isSticky()) {
            holder.tv_top.setVisibility(View.VISIBLE);
        } else {
            holder.tv_top.setVisibility(View.GONE);
        }
        // Only an authentication value of exactly 2 shows the badge; any other value hides it.
        if (detailEntity.getUser().getAuthentication() == 2) {
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }
        icons = detailEntity.getPics();
        papers = detailEntity.getComments();
        holder.name.setText(detailEntity.getUser().getNickName());
        holder.date.setText(detailEntity.getDate());
        holder.title.setText(detailEntity.getTitle());
        holder.desc.setText(detailEntity.getContent());
        // The tag is compared against five string resources in turn; the first match shows the
        // label with that text and its own background, and a tag matching none, null included,
        // hides it.
        if (mContext.getResources().getString(R.string.second_hand).equals(detailEntity.getTags())) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(detailEntity.getTags());
            holder.type.setBackgroundResource(R.drawable.special_expand_tv_secondhand);
        } else if (mContext.getResources().getString(R.string.cooperation).equals(detailEntity.getTags())) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(detailEntity.getTags());
            holder.type.setBackgroundResource(R.drawable.special_expand_tv_cooperation);
        } else if (mContext.getResources().getString(R.string.recruitment).equals(detailEntity.getTags())) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(detailEntity.getTags());
            holder.type.setBackgroundResource(R.drawable.special_expand_tv_recruitment);
        } else if (mContext.getResources().getString(R.string.activity).equals(detailEntity.getTags())) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(detailEntity.getTags());
            holder.type.setBackgroundResource(R.drawable.special_expand_tv_activity);
        } else if (mContext.getResources().getString(R.string.cancle).equals(detailEntity.getTags())) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(detailEntity.getTags());
            holder.type.setBackgroundResource(R.drawable.special_expand_tv_cancle);
        } else {
            holder.type.setVisibility(View.GONE);
        }
        // Loads the avatar through the application context, bypassing the memory cache but keeping
        // the transformed result on disk, resized to a 40dp square and falling back to
        // user_photo_defualt on failure.
        Glide.with(mContext.getApplicationContext()).load(
                detailEntity.getUser().getAvatar()).error(
                R.drawable.user_photo_defualt).priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).override(
                ScreenUtils.dip2px(mContext, 40), ScreenUtils
                .dip2px(mContext, 40)).crossFade().into(holder.icon);
        // With at least one picture the grid is shown and rebound; with none it is hidden without
        // touching its adapter.
        if (icons.size() > 0) {
            holder.nl_paperad.setVisibility(View.VISIBLE);
            handlerOneImage(holder, icons);
        } else {
            holder.nl_paperad.setVisibility(View.GONE);
        }
        // With no previewed comments, the list, its separator image and the more-comments link are
        // all hidden; the link text is still set though not visible.
        if (papers.size() == 0) {
            holder.lv_papaerad_note.setVisibility(View.GONE);
            holder.iv_sp.setVisibility(View.GONE);
            holder.commmore.setVisibility(View.GONE);
            holder.commmore.setText("查看全部" + detailEntity.getCommentTotal() + "条评论...");
        } else {
            holder.lv_papaerad_note.setVisibility(View.VISIBLE);
            holder.iv_sp.setVisibility(View.VISIBLE);
            // A fresh comment adapter is built on every bind, so a recycled row never shows the
            // previous post's comments.
            mPaperCommAapter = new PaperCommAapter(mContext, papers);
            holder.lv_papaerad_note.setAdapter(mPaperCommAapter);
            final int rowPosition = position;
            holder.lv_papaerad_note
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            Intent intent = new Intent(mContext,
                                    PaperDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("tweetId", detailEntity.getTweetId());
                            bundle.putInt("userId", detailEntity.getUser().getUserId());
                            bundle.putInt("commentTotal", detailEntity.getCommentTotal());
                            // The inner position is the tapped comment's index and shadows the
                            // row's position, so the row's index is passed. The detail screen
                            // still opens on the whole post.
                            bundle.putInt("position", rowPosition);
                            intent.putExtras(bundle);
                            mContext.startActivityForResult(intent, PAPERREQUESTCODE);
                        }
                    });
            if (detailEntity.isHasMoreComment()) {
                holder.commmore.setVisibility(View.VISIBLE);
            } else {
                holder.commmore.setVisibility(View.GONE);
            }
            // The link text embeds the post's full comment count, not the preview size: a
            // commentTotal of 12 with 3 previewed comments gives 查看全部12条评论...
            holder.commmore.setText("查看全部" + detailEntity.getCommentTotal() + "条评论...");
        }
        // Tapping the row opens the same detail screen with the same four extras; the listener is
        // replaced on each bind so it always refers to the current post and position.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        PaperDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tweetId", detailEntity.getTweetId());
                bundle.putInt("userId", detailEntity.getUser().getUserId());
                bundle.putInt("commentTotal", detailEntity.getCommentTotal());
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, PAPERREQUESTCODE);
            }
        });
        return convertView;
    }

    /**
     * The listener captures the icons parameter, not the field, so a tap previews this row's
     * pictures even after later binds have overwritten the field.
     */
    private void handlerOneImage(ViewHolder holder, final ArrayList<ScripPicBean> icons) {
        adapter = new PicAdapter(mContext, icons, false);
        if (adapter == null) {
            return;
        } else {
            holder.nl_paperad.setAdapter(adapter);
            holder.nl_paperad
                    .setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Bundle bundle = new Bundle();
                            // The preview receives the whole picture list under "checked" and the
                            // tapped index under "position", and is started without a result,
                            // unlike the detail screen.
                            bundle.putSerializable("checked", icons);
                            bundle.putInt("position", position);
                            Intent intent = new Intent(mContext,
                                    AlbumPhotoScripListPreviewActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Creates and tags a holder only the first time a view is seen; later calls return the tagged
     * one, so findViewById runs once per inflated row.
     */
    private ViewHolder getHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Holds the row's child views, found once by id; each cast must match the widget type in
     * adapter_paper_item or construction throws ClassCastException.
     */
    public class ViewHolder {
        TextView name, date, desc, title, type;
        NineGridlayout nl_paperad;
        TextView commmore;
        LinearLayout ll, ll_paper_content;
        CircleImageView icon;
        NoScrollListView lv_papaerad_note;
        NoScrollGridClickableView gridView;
        TextView tv_top;
        ImageView iv_sp;
        ImageView iv_badge;

        public ViewHolder(final View v) {
            icon = (CircleImageView) v.findViewById(R.id.iv_paperad_icon);
            name = (TextView) v.findViewById(R.id.tv_paperad_name);
            date = (TextView) v.findViewById(R.id.tv_paperad_date);
            type = (TextView) v.findViewById(R.id.tv_paperad_type);
            title = (TextView) v.findViewById(R.id.tv_paperad_title);
            desc = (TextView) v.findViewById(R.id.tv_paperad_info);
            nl_paperad = (NineGridlayout) v.findViewById(R.id.nl_paperad);
            commmore = (TextView) v.findViewById(R.id.tv_paper_comm_more);
            ll = (LinearLayout) v.findViewById(R.id.ll_paper_item);
            ll_paper_content = (LinearLayout) v.findViewById(R.id.ll_paper_content);
            lv_papaerad_note = (NoScrollListView) v.findViewById(R.id.lv_papaerad_note);
            tv_top = (TextView) v.findViewById(R.id.tv_top);
            iv_sp = (ImageView) v.findViewById(R.id.iv_sp);
            iv_badge = (ImageView) v.findViewById(R.id.iv_badge);
        }
    }
}
