/*
 * Binds LyricsDto entries into item_activity_collect_lyric_item rows. Each row shows the author's
 * avatar and nickname, the title, the text, comment and like counts, a more marker for long text,
 * up to three soundtrack covers and a badge. getView inflates a row and caches its child views in
 * a ViewHolder tag on first use, then rewrites the row's fields for the current entry; checkLines
 * supplies the line count that decides the more marker. Images load through Glide with the
 * activity's application context. getItem and getItemId return null and 0, so callers must read
 * entries from their own list.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CollectLyricAdapter extends BaseAdapter {

    /**
     * Source of string resources, of the application context for Glide and of the inflater.
     */
    private Activity activity;
    /**
     * Holds the caller's list object itself, so the caller's changes show up after
     * notifyDataSetChanged.
     */
    private ArrayList<LyricsDto> mLyrics;
    private final LayoutInflater inflater;

    public CollectLyricAdapter(Activity activity, List<LyricsDto> lyrics) {
        this.activity = activity;
        // Only an ArrayList or null can be passed; any other List implementation throws
        // ClassCastException at this cast.
        this.mLyrics = (ArrayList<LyricsDto>) lyrics;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        if (mLyrics == null) {
            return 0;
        }
        return mLyrics.size();
    }

    /**
     * Returns null whatever the position, so anything calling getItem gets no entry back.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // The first use of a row inflates the layout and caches all child views in the tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_activity_collect_lyric_item, null);
            viewHolder.ccIcon = ((CircleImageView) convertView
                    .findViewById(R.id.img_icon));
            viewHolder.tvTitle = ((TextView) convertView
                    .findViewById(R.id.tv_title));
            viewHolder.tvDate = ((TextView) convertView
                    .findViewById(R.id.tv_date));
            viewHolder.tvContent = ((TextView) convertView
                    .findViewById(R.id.tv_content));
            viewHolder.imgMore = ((ImageView) convertView
                    .findViewById(R.id.img_more));

            viewHolder.llImgs = ((LinearLayout) convertView.findViewById(R.id.ll_imgs));
            viewHolder.img_1 = (ImageView) convertView.findViewById(R.id.img_1);
            viewHolder.img_2 = (ImageView) convertView.findViewById(R.id.img_2);
            viewHolder.img_3 = (ImageView) convertView.findViewById(R.id.img_3);
            viewHolder.img_4 = (RelativeLayout) convertView.findViewById(R.id.img_4);
            viewHolder.tvSoundTrackCount = (TextView) convertView.findViewById(R.id.tv_soundtrack_count);
            viewHolder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
            viewHolder.tvLikeCount = (TextView) convertView.findViewById(R.id.tv_like_count);
            viewHolder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }
        // When the entry is null, the row's views are left as they were and the row is returned.
        LyricsDto lyricsDto = mLyrics.get(position);

        if (lyricsDto != null) {
            // With a user, the avatar loads and the nickname goes into tvDate; without one, a null
            // load and an empty string clear what a recycled row showed.
            if (lyricsDto.getUser() != null) {
                String icon = lyricsDto.getUser().getAvatar();
                Glide.with(activity.getApplicationContext())
                        .load(icon)
                        .into(viewHolder.ccIcon);
                viewHolder.tvDate.setText(lyricsDto.getUser().getNickName() + "");
            } else {
                Glide.with(activity.getApplicationContext())
                        .load((String) null)
                        .into(viewHolder.ccIcon);
                viewHolder.tvDate.setText("");
            }

            viewHolder.tvTitle.setText(lyricsDto.getTitle() + "");
            viewHolder.tvContent.setText(lyricsDto.getContent() + "");
            viewHolder.tvCommentCount.setText(lyricsDto.getCommentCount() + "");
            viewHolder.tvLikeCount.setText(lyricsDto.getLikeCount() + "");
            // The more marker appears only above three lines. For example, text with four
            // newline-separated lines gives 4 and shows it, while one long line with no newline
            // gives 0 and hides it.
            if (checkLines(lyricsDto.getContent()) <= 3) {
                viewHolder.imgMore.setVisibility(View.GONE);
            } else {
                viewHolder.imgMore.setVisibility(View.VISIBLE);
            }

            // The case below is chosen by the reported soundtrackCount, not by the size of the
            // soundtrack list.
            int trackCount = lyricsDto.getSoundtrackCount();
            if (trackCount > 0) {
                viewHolder.llImgs.setVisibility(View.VISIBLE);
                viewHolder.tvSoundTrackCount.setVisibility(View.VISIBLE);
                // The count text is the number with one string resource placed before it and
                // another after it.
                viewHolder.tvSoundTrackCount.setText(activity.getString(R.string.soundstrackcount1) + trackCount + activity.getString(R.string.soundstrackcount2));
                List<SoundtrackDto> listTracks = lyricsDto.getSoundtrack();
                if (listTracks != null && listTracks.size() > 0) {
                    // Counts of one to three show that many covers; four or more, say 7, show the
                    // first three covers plus img_4, which gets no image loaded here.
                    switch (trackCount) {
                        case 1:
                            viewHolder.img_1.setVisibility(View.VISIBLE);
                            // A null track keeps its slot visible but starts no new image load for
                            // it.
                            if (listTracks.get(0) != null)
                                Glide.with(activity.getApplicationContext()).load(listTracks.get(0).getCover())
                                        .into(viewHolder.img_1);
                            viewHolder.img_2.setVisibility(View.GONE);
                            viewHolder.img_3.setVisibility(View.GONE);
                            viewHolder.img_4.setVisibility(View.GONE);
                            break;
                        case 2:
                            viewHolder.img_1.setVisibility(View.VISIBLE);
                            if (listTracks.get(0) != null)
                                Glide.with(activity.getApplicationContext()).load(listTracks.get(0).getCover())
                                        .into(viewHolder.img_1);
                            viewHolder.img_2.setVisibility(View.VISIBLE);
                            if (listTracks.get(1) != null)
                                Glide.with(activity.getApplicationContext()).load(listTracks.get(1).getCover())
                                        .into(viewHolder.img_2);
                            viewHolder.img_3.setVisibility(View.GONE);
                            viewHolder.img_4.setVisibility(View.GONE);
                            break;
                        case 3:
                            viewHolder.img_1.setVisibility(View.VISIBLE);
                            if (listTracks.get(0) != null)
                                Glide.with(activity.getApplicationContext()).load(listTracks.get(0).getCover())
                                        .into(viewHolder.img_1);
                            viewHolder.img_2.setVisibility(View.VISIBLE);
                            if (listTracks.get(1) != null)
                                Glide.with(activity.getApplicationContext()).load(listTracks.get(1).getCover())
                                        .into(viewHolder.img_2);
                            viewHolder.img_3.setVisibility(View.VISIBLE);
                            if (listTracks.get(2) != null)
                                Glide.with(activity.getApplicationContext()).load(listTracks.get(2).getCover())
                                        .into(viewHolder.img_3);
                            viewHolder.img_4.setVisibility(View.GONE);
                            break;
                        default:
                            viewHolder.img_1.setVisibility(View.VISIBLE);
                            if (listTracks.get(0) != null)
                                Glide.with(activity.getApplicationContext()).load(listTracks.get(0).getCover())
                                        .into(viewHolder.img_1);
                            viewHolder.img_2.setVisibility(View.VISIBLE);
                            if (listTracks.get(1) != null)
                                Glide.with(activity.getApplicationContext()).load(listTracks.get(1).getCover())
                                        .into(viewHolder.img_2);
                            viewHolder.img_3.setVisibility(View.VISIBLE);
                            if (listTracks.get(2) != null)
                                Glide.with(activity.getApplicationContext()).load(listTracks.get(2).getCover())
                                        .into(viewHolder.img_3);
                            viewHolder.img_4.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // With a positive count but a null or empty list, the strip and the count text
                    // stay visible while all four slots are hidden.
                    viewHolder.img_1.setVisibility(View.GONE);
                    viewHolder.img_2.setVisibility(View.GONE);
                    viewHolder.img_3.setVisibility(View.GONE);
                    viewHolder.img_4.setVisibility(View.GONE);
                }
            } else {
                // With no soundtrack, the whole strip and the count text are hidden; the slot
                // visibilities are left as they were.
                viewHolder.llImgs.setVisibility(View.GONE);
                viewHolder.tvSoundTrackCount.setVisibility(View.GONE);
            }

            // The badge shows only when the user's authentication value is exactly 2; any other
            // value, or no user, hides it.
            if (lyricsDto.getUser() != null && lyricsDto.getUser().getAuthentication() == 2) {
                viewHolder.iv_badge.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_badge.setVisibility(View.GONE);
            }
    }

        return convertView;
    }

    /**
     * Counts lines by splitting on newlines, but text with no newline returns 0 rather than 1.
     * String.split drops trailing empty pieces, so "a\nb\n" gives 2 and "\na" gives 2.
     */
    private int checkLines(String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        if (!content.contains("\n")) {
            return 0;
        }
        String conts[] = content.split("\\n");
        // split never returns null, but text made only of newlines yields an empty array, which
        // returns 0 here.
        if (conts == null || conts.length == 0) {
            return 0;
        }

        return conts.length;
    }

    /**
     * Holds a row's child views; img_4 is a layout rather than an ImageView.
     */
    class ViewHolder {
        CircleImageView ccIcon;
        ImageView imgMore;
        TextView tvTitle, tvDate, tvContent, tvCommentCount, tvLikeCount,tvSoundTrackCount;
        ImageView img_1, img_2, img_3;
        RelativeLayout img_4;
        LinearLayout llImgs;
        ImageView iv_badge;
    }
}
