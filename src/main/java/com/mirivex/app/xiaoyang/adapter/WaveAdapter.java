/*
 * Draws an audio waveform as a row of 1 dp bars, one per WaveBean. Each bar is as tall as its
 * value's share of a fixed 180 dp band and is centred in it. The bean's type picks the bar colour,
 * so the caller marks progress by changing types and notifying the adapter. After onDestory drops
 * the activity and the list, the adapter reports no items.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.WaveBean;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 音频波形图适配器
 *
 */

public class WaveAdapter extends RecyclerView.Adapter<WaveAdapter.ViewHolder> {

    /**
     * 上下文
     */
    private Activity mActivity;
    /**
     * 数据源列表
     */
    private ArrayList<WaveBean> mList;
    /**
     * 波形长度
     */
    private int WAVEITEM;
    private LinearLayout.LayoutParams params;
    private final int SELECT = 0, SELECTING = 1;
    private int lastcurrent=89;

    /**
     * The context must be an Activity, since it is cast to one on entry.
     */
    public WaveAdapter(Context context, ArrayList<WaveBean> mList) {
        mActivity= (Activity) context;
        this.mList = mList;
        // Full band height in pixels, worked out once from 180 dp for this screen's density.
        WAVEITEM = ScreenUtils.dip2px(mActivity, 180);
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WaveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mActivity, R.layout.wave_item, new LinearLayout(mActivity));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WaveAdapter.ViewHolder holder, int position) {
        WaveBean bean = mList.get(position);
        // The value is used as a fraction of the band. With a 540 px band and a value of 0.5, the
        // bar is 270 px tall and its top margin is (540 − 270) / 2 = 135, which centres it. The 1
        // dp right margin leaves a gap between bars.
        params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mActivity, 1), (int) (WAVEITEM * bean.getValue()));
        //居中
        params.topMargin = (WAVEITEM - (int) (WAVEITEM * bean.getValue())) / 2;
        params.rightMargin = ScreenUtils.dip2px(mActivity, 1);
        holder.bar.setLayoutParams(params);
        if (lastcurrent==position){
            //lastcurrent重置
            lastcurrent=-1;
        }
        // Types 0 and 1 each get their own colour, and any other type gets the third colour.
        if (bean.getType()==SELECT) {
            holder.bar.setBackgroundResource(R.color.WAVE_SELECT);
        }else if (SELECTING==bean.getType()){
            holder.bar.setBackgroundResource(R.color.WAVE_SELECTING);
        }else{
            holder.bar.setBackgroundResource(R.color.WAVE_SELECTED);
        }
    }
    public void onDestory(){
        mActivity=null;
        mList=null;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View bar;
        public ViewHolder(View view) {
            super(view);
            bar = view.findViewById(R.id.v);
        }

    }
}
