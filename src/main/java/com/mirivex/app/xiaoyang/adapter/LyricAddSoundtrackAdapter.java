/*
 * Lists soundtrack entries, each with a cover, a title, up to three clickable tags and a checkbox
 * that allows at most one selection. The selection state sits in a position-keyed map and a
 * selected-items list, both supplied by the caller and changed in place. A checkbox click clears
 * every other map entry, toggles the tapped one, redraws the list and rewrites the list. A
 * separate checked-change listener keeps the last checked item, which getSoundtrackDto returns.
 * Tag names are joined as "#A#B#", and addClickablePart turns each one into a span that opens the
 * tag aggregation screen.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.TagsAggregationActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 歌词发现 添加原声适配器
 */
public class LyricAddSoundtrackAdapter extends BaseAdapter {

    /**
     * This empty list is replaced by the constructor argument, so the adapter and its caller share
     * one list.
     */
    private List beSelectedData = new ArrayList();

    Activity mcontext;
    ArrayList<SoundtrackDto> mlist;
    private SoundtrackDto soundtrackDto;
    /**
     * getView unboxes the entry for every position it shows, so the map must hold a value for each
     * position or the unboxing throws.
     */
    private Map<Integer, Boolean> isSelected;

    /**
     * Keeps references to the caller's list, map and selected-items list rather than copies, so
     * changes made here are seen by the caller.
     */
    public LyricAddSoundtrackAdapter(Activity context, ArrayList<SoundtrackDto> list, Map<Integer, Boolean> isSelected, List beSelectedData) {
        this.mcontext = context;
        this.mlist = list;
        this.isSelected = isSelected;
        this.beSelectedData = beSelectedData;
    }

    @Override
    public int getCount() {
        // The list must not be null.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.lyric_addsoundtrack_adapter, null);
            holder = new ViewHolder();
            holder.iv_heard_addsoundtrack = (ImageView) convertView.findViewById(R.id.iv_heard_addsoundtrack);
            holder.tv_title_addsoundtrack = (TextView) convertView.findViewById(R.id.tv_title_addsoundtrack);
            // Stores the layout's own title colours when the row is inflated, so a recycled row
            // that was greyed out can have them restored.
            holder.titleColors = holder.tv_title_addsoundtrack.getTextColors();
            holder.tv_type_addsoundtrack = (TextView) convertView.findViewById(R.id.tv_type_addsoundtrack);
            holder.check_ischecked_addsoundtrack = (CheckBox) convertView.findViewById(R.id.check_ischecked_addsoundtrack);
            holder.tv_added_addsoundtrack = (TextView) convertView.findViewById(R.id.tv_added_addsoundtrack);
            holder.iv_heard_addsoundtrack_background = (ImageView) convertView.findViewById(R.id.iv_heard_addsoundtrack_background);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide is given the application context, so the load is not tied to the activity.
        Glide.with(mcontext.getApplicationContext()).load(mlist.get(position).getCover()).asBitmap().into(holder.iv_heard_addsoundtrack);
        holder.tv_title_addsoundtrack.setText(mlist.get(position).getTitle());

        /**
         * 设置标签
         */

        if (mlist.get(position).getTagList() != null && mlist.get(position).getTagList().size() > 0) {
            StringBuilder sb = new StringBuilder();

            // Of four or more tags the first three show. For tags "A" and "B" the result is "#A#B#".
            if (mlist.get(position).getTagList().size() == 1) {
                sb.append("#" + mlist.get(position).getTagList().get(0).getTagName() + "#");
            } else if (mlist.get(position).getTagList().size() == 2) {
                sb.append("#" + mlist.get(position).getTagList().get(0).getTagName() + "#");
                sb.append(mlist.get(position).getTagList().get(1).getTagName() + "#");
            } else if (mlist.get(position).getTagList().size() >= 3) {
                sb.append("#" + mlist.get(position).getTagList().get(0).getTagName() + "#");
                sb.append(mlist.get(position).getTagList().get(1).getTagName() + "#");
                sb.append(mlist.get(position).getTagList().get(2).getTagName() + "#");
            }

            // The substring covers the whole builder, so mTags is simply the full tag text.
            String mTags = sb.substring(0, sb.length()).toString();
            // LinkMovementMethod is what passes taps on to the ClickableSpans set up in
            // addClickablePart.
            holder.tv_type_addsoundtrack.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_type_addsoundtrack.setTextColor(MirivexApplication.mContext.getResources().getColor(R.color.works_type));
            holder.tv_type_addsoundtrack.setText(addClickablePart(mTags, mlist, position));

        } else {
            // Clears tags a recycled row may still show from an earlier item.
            holder.tv_type_addsoundtrack.setText("");
        }


        // Items flagged as already added get the overlay, a grey title and the added label in
        // place of the checkbox. The else branch resets all four views because rows are recycled.
        if (mlist.get(position).isSel()) {
            holder.iv_heard_addsoundtrack_background.setVisibility(View.VISIBLE);
            holder.tv_title_addsoundtrack.setTextColor(Color.parseColor("#c2c2c3"));
            holder.tv_added_addsoundtrack.setVisibility(View.VISIBLE);
            holder.check_ischecked_addsoundtrack.setVisibility(View.GONE);
        } else {
            holder.iv_heard_addsoundtrack_background.setVisibility(View.GONE);
            holder.tv_title_addsoundtrack.setTextColor(holder.titleColors);
            holder.tv_added_addsoundtrack.setVisibility(View.GONE);
            holder.check_ischecked_addsoundtrack.setVisibility(View.VISIBLE);
        }

        holder.check_ischecked_addsoundtrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 重置，确保最多只有一项被选中
                boolean has = !isSelected.get(position);
                for (Integer p : isSelected.keySet()) {
                    isSelected.put(p, false);
                }
                isSelected.put(position, has);
                notifyDataSetChanged();

                beSelectedData.clear();
                if (has) {
                    beSelectedData.add(mlist.get(position));
                }

            }
        });

        // The listener is removed before setChecked, so binding a recycled row does not fire the
        // old listener and record the wrong item.
        holder.check_ischecked_addsoundtrack.setOnCheckedChangeListener(null);
        holder.check_ischecked_addsoundtrack.setChecked(isSelected.get(position));
        if (mlist.size()>0){
            holder.check_ischecked_addsoundtrack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only a check sets the field, so unchecking leaves the previously checked
                    // item in place.
                    if (isChecked) {
                        soundtrackDto = mlist.get(position);
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * Returns null until some checkbox has been checked.
     */
    public SoundtrackDto getSoundtrackDto() {
        return soundtrackDto;
    }

    class ViewHolder {
        ImageView iv_heard_addsoundtrack;
        TextView tv_title_addsoundtrack;
        TextView tv_type_addsoundtrack;
        ImageView iv_heard_addsoundtrack_background;
        TextView tv_added_addsoundtrack;
        CheckBox check_ischecked_addsoundtrack;
        ColorStateList titleColors;

    }

    /**
     * 将以 # 分隔的标签文本拆分，并为每个标签设置点击跳转
     */
    private SpannableStringBuilder addClickablePart(String strText, final ArrayList<SoundtrackDto> mList, final int position) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(strText);
        // For "#A#BC#" the split gives ["", "A", "BC"], with the trailing empty piece dropped.
        // Piece i is therefore tag i-1. "A" spans 1–2 and "BC" spans 3–5. The leading empty piece
        // gets no span.
        String[] ss = strText.split("#");

        final List<RspMomentListBean.DataList.TagsListBean> tagList = mList.get(position).getTagList();
        if (ss.length > 0) {
            int searchFrom = 0;
            for (int i = 1; i < ss.length; i++) {
                final String string = ss[i];
                int start = strText.indexOf(string, searchFrom);
                searchFrom = start + string.length();
                final int tagPosition = i - 1;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The tag name, tag id and user id are read when the span is tapped, not
                        // when it is built.
                        toTagsAggregationActivity(tagList.get(tagPosition).getTagName(), tagList.get(tagPosition).getTagId(), mList.get(position).getUserId());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mcontext.getResources().getColor(R.color.works_type));
                        // Each span gets the tag colour and no underline, in place of the default
                        // link look.
                        ds.setUnderlineText(false);
                    }
                }, start, start + string.length(), 0);
            }
        }
        return ssb;
    }

    /**
     * Opens the tag aggregation screen with tagName, tagId and userId as extras. The intent is
     * built with the application context but started from the activity, so the slide transition
     * can be applied.
     */
    private void toTagsAggregationActivity(String tagName, String tagId, int userId) {
        Intent intent = new Intent(MirivexApplication.mContext, TagsAggregationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tagName", tagName);
        bundle.putString("tagId", tagId);
        bundle.putInt("userId", userId);
        intent.putExtras(bundle);
        mcontext.startActivity(intent);
        mcontext.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

}
