/*
 * Defines what a nine-grid image layout asks of its data: the image count, each image URL, item
 * and id, and the view for each cell.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 九宫格图片（NineGridlayout）的适配器：子类给出图片数量、地址和每个格子的View
 */
public abstract class NineGridAdapter {
    protected Context context;

    /**
     * Only the context is kept; subclasses hold their own list.
     */
    public NineGridAdapter(Context context, List list) {
        this.context = context;
    }

    public abstract int getCount();

    public abstract String getUrl(int position);

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    /**
     * @param nineGridViewSize 九宫格中图片的总数
     */
    public abstract View getView(int position, View convertView, int nineGridViewSize);
}
