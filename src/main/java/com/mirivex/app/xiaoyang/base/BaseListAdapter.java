/*
 * Implements ListView row recycling once for subclasses. New rows come from createConvertView and
 * get a holder from createViewHolder, which is stored as the view's tag; recycled rows reuse that
 * tag, and every row is then filled through setData. Subclasses assign mActivity and mList
 * themselves, because the base class has no constructor that sets them.
 */
package com.mirivex.app.xiaoyang.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类：子类给出条目布局、ViewHolder和数据绑定，复用convertView与ViewHolder由基类完成
 *
 * @param <T>  条目数据
 * @param <VH> 条目的ViewHolder
 */
public abstract class BaseListAdapter<T, VH> extends BaseAdapter {
    protected Activity mActivity;
    protected List<T> mList;

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = createConvertView();
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Relies on every recycled row having been created above, so its tag is a VH.
            holder = (VH) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so setData must set every view it uses or values
        // from an earlier position remain.
        setData(holder, position);
        return convertView;
    }

    /** 创建条目的View */
    protected abstract View createConvertView();

    /** 为条目View创建ViewHolder */
    protected abstract VH createViewHolder(View convertView);

    /** 把第position条数据绑定到holder */
    protected abstract void setData(VH holder, int position);

    /** 释放Adapter持有的资源 */
    protected abstract void onDestory();
}
