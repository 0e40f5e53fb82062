/*
 * Binds one of two chart lists to rows, choosing the hot list when the tag is "HOT" and the new
 * list when it is "NEW". Each row shows element position+1, so the list's first element is not
 * shown by this adapter. A row shows cover, title, author nickname, a two-digit rank, an original
 * label and either a rank-change arrow with a count or a new marker. getViewHolder tags each view
 * with its holder on first use, and getView hides every optional marker before showing those that
 * apply.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksBillBoard;

import java.util.ArrayList;

public class HotSongAdpater extends BaseAdapter {
    private ArrayList<RspWorksBillBoard.HotWorkItem> hotSongList;
    private ArrayList<RspWorksBillBoard.HotWorkItem> newSongList;
    private Activity mContext;
    private String TAG;

    public HotSongAdpater(ArrayList<RspWorksBillBoard.HotWorkItem> hotSongList, ArrayList<RspWorksBillBoard.HotWorkItem> newSongList, Activity context, String tag) {
        this.hotSongList = hotSongList;
        this.newSongList = newSongList;
        mContext = context;
        TAG = tag;
    }

    @Override
    public int getCount() {
        // One row fewer than the chosen list's size, matching the one-place shift in getView; any
        // tag other than "HOT" counts the new list.
        return TAG.equals("HOT") ? hotSongList.size() - 1 : newSongList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Shifts the row to the list index it shows: row 0 shows element 1 and row 8 shows element
        // 9.
        position++;
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_hotsong_item, new RelativeLayout(mContext));
        }
        viewHolder = getViewHolder(convertView);
        // All optional markers are hidden first so a recycled row keeps none of them; the branches
        // below show only what applies to this element.
        viewHolder.tv_original_hotsongitem.setVisibility(View.GONE);
        viewHolder.iv_new_hotsong.setVisibility(View.GONE);
        viewHolder.lin_downorupandnum_hotsong.setVisibility(View.GONE);
        viewHolder.tv_downnum_hotsong.setVisibility(View.GONE);
        viewHolder.tv_upnum_hotsong.setVisibility(View.GONE);
        if (TAG.equals("HOT")) {
            Glide.with(mContext.getApplicationContext())
                    .load(hotSongList.get(position).getWorks().getCover())
                    .asBitmap()
                    .into(viewHolder.iv_heard_hotsong);

            viewHolder.tv_songname__hotsong.setText(hotSongList.get(position).getWorks().getTitle());
            viewHolder.tv_username_hotsong.setText(hotSongList.get(position).getWorks().getUser().getNickName());
            // Ranks below 10 get a leading zero: index 1 shows "02", index 8 shows "09" and index
            // 9 shows "10".
            if (position < 9) {
                viewHolder.tv_ranking_hotsong.setText("0" + (position + 1));
            } else {
                viewHolder.tv_ranking_hotsong.setText((position + 1) + "");
            }

            if (hotSongList.get(position).getWorks().getOriginal()) {
                viewHolder.tv_original_hotsongitem.setVisibility(View.VISIBLE);
            }
            // No increase value shows the new marker; after the shift, position is at least 1, so
            // this check always passes.
            if (hotSongList.get(position).getIncrease() == null){
                if (position != 0){
                    viewHolder.iv_new_hotsong.setVisibility(View.VISIBLE);
                }
            }else {
                // The increase arrives as text; a non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                int increase = Integer.parseInt(hotSongList.get(position).getIncrease());
                // A negative change shows the down arrow with its absolute value, e.g. "-3" shows
                // 3; a positive one shows the up arrow with the text as given; zero shows neither.
                if (increase < 0) {
                    viewHolder.lin_downorupandnum_hotsong.setVisibility(View.VISIBLE);
                    viewHolder.iv_downorup_hotsong.setImageResource(R.drawable.increase_down);
                    viewHolder.tv_downnum_hotsong.setVisibility(View.VISIBLE);
                    viewHolder.tv_downnum_hotsong.setText(Math.abs(increase) + "");
                } else if (increase == 0) {
                } else if (increase > 0) {
                    viewHolder.lin_downorupandnum_hotsong.setVisibility(View.VISIBLE);
                    viewHolder.iv_downorup_hotsong.setImageResource(R.drawable.increase_up);
                    viewHolder.tv_upnum_hotsong.setVisibility(View.VISIBLE);
                    viewHolder.tv_upnum_hotsong.setText(hotSongList.get(position).getIncrease() + "");
                }
            }
        } else if (TAG.equals("NEW")) {
            Glide.with(mContext.getApplicationContext())
                    .load(newSongList.get(position).getWorks().getCover())
                    .asBitmap()
                    .into(viewHolder.iv_heard_hotsong);
            viewHolder.tv_songname__hotsong.setText(newSongList.get(position).getWorks().getTitle());
            viewHolder.tv_username_hotsong.setText(newSongList.get(position).getWorks().getUser().getNickName());
            if (position < 9) {
                viewHolder.tv_ranking_hotsong.setText("0" + (position + 1));
            } else {
                viewHolder.tv_ranking_hotsong.setText((position + 1) + "");
            }
            if (newSongList.get(position).getWorks().getOriginal()) {
                viewHolder.tv_original_hotsongitem.setVisibility(View.VISIBLE);
            }
            if (newSongList.get(position).getIncrease() == null){
                if (position!= 0) {
                    viewHolder.iv_new_hotsong.setVisibility(View.VISIBLE);
                }
            }else {
                int increase = Integer.parseInt(newSongList.get(position).getIncrease());
                if (increase < 0) {
                    viewHolder.lin_downorupandnum_hotsong.setVisibility(View.VISIBLE);
                    viewHolder.iv_downorup_hotsong.setImageResource(R.drawable.increase_down);
                    viewHolder.tv_downnum_hotsong.setVisibility(View.VISIBLE);
                    viewHolder.tv_downnum_hotsong.setText(Math.abs(increase) + "");
                } else if (increase == 0) {

                } else if (increase > 0) {
                    viewHolder.lin_downorupandnum_hotsong.setVisibility(View.VISIBLE);
                    viewHolder.iv_downorup_hotsong.setImageResource(R.drawable.increase_up);
                    viewHolder.tv_upnum_hotsong.setVisibility(View.VISIBLE);
                    viewHolder.tv_upnum_hotsong.setText(newSongList.get(position).getIncrease() + "");
                }
            }
        }
        return convertView;
    }

    /**
     * Creates and tags a holder the first time a view is bound; recycled views return the holder
     * already tagged.
     */
    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    class ViewHolder {
        ImageView iv_heard_hotsong,//头像
                iv_new_hotsong,//新的
                iv_downorup_hotsong;//排行箭头标志
        TextView tv_songname__hotsong,//歌曲名字
                tv_username_hotsong,//用户名字
                tv_downnum_hotsong,//排行像下多少
                tv_upnum_hotsong,//排行像上多少
                tv_original_hotsongitem,//原创
                tv_ranking_hotsong;//哪一个排行
        private RelativeLayout lin_item_hotsongitem,//整个item的布局
                rl_ivbackground_hotsongitem;
        private LinearLayout lin_downorupandnum_hotsong;

        /**
         * Looks up each row view once by id so later binds reuse the references.
         */
        public ViewHolder(View view) {
            this.iv_heard_hotsong = ((ImageView) view.findViewById(R.id.iv_heard_hotsong));
            this.tv_songname__hotsong = ((TextView) view.findViewById(R.id.tv_songname__hotsong));
            this.tv_username_hotsong = ((TextView) view.findViewById(R.id.tv_username_hotsong));
            this.iv_new_hotsong = ((ImageView) view.findViewById(R.id.iv_new_hotsong));
            this.lin_downorupandnum_hotsong = ((LinearLayout) view.findViewById(R.id.lin_downorupandnum_hotsong));
            this.iv_downorup_hotsong = ((ImageView) view.findViewById(R.id.iv_downorup_hotsong));
            this.tv_downnum_hotsong = ((TextView) view.findViewById(R.id.tv_downnum_hotsong));
            this.tv_upnum_hotsong = ((TextView) view.findViewById(R.id.tv_upnum_hotsong));
            this.tv_original_hotsongitem = ((TextView) view.findViewById(R.id.tv_original_hotsongitem));
            this.tv_ranking_hotsong = ((TextView) view.findViewById(R.id.tv_ranking_hotsong));
            this.lin_item_hotsongitem = ((RelativeLayout) view.findViewById(R.id.lin_item_hotsongitem));
            this.rl_ivbackground_hotsongitem = ((RelativeLayout) view.findViewById(R.id.rl_ivbackground_hotsongitem));
        }
    }

    /**
     * Divides by the screen density and adds 0.5 so the cast rounds to the nearest whole dip, e.g.
     * 31 px at density 2.0 gives 15.5 + 0.5 = 16.
     */
    public int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
