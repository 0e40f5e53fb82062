/*
 * Base for one card in the swipe stack: subclasses build the view from mData, while CardAdapter
 * reads the public dismissDir and fastDismissAllowed fields for each position to decide how the
 * card may be swiped away.
 */
package com.mirivex.app.xiaoyang.slidecard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.view.slideView.StackCardsView;

/**
 * 纸条卡片的基类：一张卡片显示一条纸条，dismissDir和fastDismissAllowed决定它能怎样被划走
 */
public abstract class BaseCardItem {

    protected Context mContext;
    protected PaperData mData;
    protected int mPosition;
    public int dismissDir = StackCardsView.SWIPE_ALL;
    public boolean fastDismissAllowed = true;

    public BaseCardItem(Context context) {
        mContext = context;
    }

    /**
     * Subclasses such as ScrollCardItem read mData without a null check, so setData has to come
     * first.
     */
    public abstract View getView(View convertView, ViewGroup parent);

    public PaperData getData() {
        return mData;
    }

    public void setData(PaperData data) {
        mData = data;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
