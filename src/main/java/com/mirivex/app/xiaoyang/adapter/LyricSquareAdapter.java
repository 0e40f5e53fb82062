/*
 * Binds each lyric entry in the list to a freshly inflated row: title, author avatar and nickname,
 * content, like and view counts, a background image and a verified badge. getView builds the row,
 * obtains a ViewHolder through getViewHodler and fills it from the list entry at that position.
 * Tapping the avatar opens PersonalCenterActivity for that lyric's author.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.List;

public class LyricSquareAdapter extends BaseAdapter {
    private List<LyricsDto> mlist;
    private Context mcontext;
    private ViewHolder holder;
    private GradientDrawable gradientDrawable;

    public LyricSquareAdapter(List<LyricsDto> mlist, Context mcontext) {
        this.mlist = mlist;
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored. Because a non-null root
        // is passed, View.inflate attaches the layout to the new LinearLayout and returns that
        // wrapper, so the layout's own root is child 0 of view.
        View view = View.inflate(mcontext, R.layout.lyricsquare_lv_item, new LinearLayout(mcontext));
        // The view is brand new and has no tag, so this always builds and tags a new holder; the
        // holder field only keeps the latest one.
        holder = getViewHodler(view);
        // Captured once here, so the avatar click always uses this position's lyric.
        final LyricsDto lyricsDto = mlist.get(position);
        holder.lyricTitle.setText(mlist.get(position).getTitle());
        Glide.with(mcontext.getApplicationContext())
                .load(mlist.get(position).getUser().getAvatar())
                .asBitmap()
                .into(holder.lyricHeard);
        holder.lyricUNmae.setText(mlist.get(position).getUser().getNickName());
        holder.lyricContent.setText(mlist.get(position).getContent());
        // Numbers become text by concatenation. The second counter shows the view count, not a
        // comment count.
        holder.zanNum.setText(mlist.get(position).getLikeCount() + "");
        holder.commentNum.setText(mlist.get(position).getViewCount() + "");

        // TextUtils.isEmpty covers both null and "", and either one makes the background reuse the
        // author's avatar.
        if (TextUtils.isEmpty(mlist.get(position).getBackground())) {
            Glide.with(mcontext.getApplicationContext())
                    .load(mlist.get(position).getUser().getAvatar())
                    .asBitmap()
                    .into(holder.background);
        } else {

            Glide.with(mcontext.getApplicationContext())
                    .load(mlist.get(position).getBackground())
                    .asBitmap()
                    .into(holder.background);

        }

        // A draft hides child 0 of the wrapper, which is the whole inflated row, leaving an empty
        // wrapper in the list.
        if (mlist.get(position).isDraft()) {
            ((ViewGroup) view).getChildAt(0).setVisibility(View.GONE);
        }

        // 大咖认证

        if (mlist.get(position).getUser().getAuthentication() == 2) {
            // Only authentication value 2 shows the badge. Both branches set visibility
            // explicitly.
            holder.iv_badge.setVisibility(View.VISIBLE);
        } else {
            holder.iv_badge.setVisibility(View.GONE);
        }

        holder.lyricHeard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author's id goes to PersonalCenterActivity under the key "userId".
                Intent intent = new Intent(mcontext, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userId", lyricsDto.getUserId());
                intent.putExtras(bundle);
                mcontext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Returns the holder already tagged on the view, or creates one and stores it as the tag so
     * later lookups reuse it.
     */
    private ViewHolder getViewHodler(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Caches the row's child views, found once by id, so binding does not search the tree again.
     */
    class ViewHolder {

        TextView lyricTitle;
        CircleImageView lyricHeard;
        TextView lyricUNmae;
        TextView lyricContent;
        TextView zanNum;
        TextView commentNum;
        ImageView background;
        ImageView iv_badge;

        public ViewHolder(View view) {

            lyricTitle = (TextView) view.findViewById(R.id.tv_lyrictitle_lyricsquareitem);
            lyricHeard = (CircleImageView) view.findViewById(R.id.iv_lyricsheard_lyricsquareitem);
            lyricUNmae = (TextView) view.findViewById(R.id.tv_lyricsuname_lyricsquareitem);
            lyricContent = (TextView) view.findViewById(R.id.tv_lyricscontent_lyricsquareitem);
            zanNum = (TextView) view.findViewById(R.id.tv_zanNum_lyricsquareitem);
            commentNum = (TextView) view.findViewById(R.id.tv_commentNum_lyricsquareitem);
            background = (ImageView) view.findViewById(R.id.iv_background_lyricsquareitem);
            iv_badge = (ImageView) view.findViewById(R.id.iv_badge);

        }
    }
}
