/*
 * Keeps the cards in an ArrayList and answers the stack view from it: the count, view, swipe
 * direction and fast-dismiss flag for a position are all read straight from the BaseCardItem at
 * that index.
 */
package com.mirivex.app.xiaoyang.slidecard;

import android.view.View;
import android.view.ViewGroup;

import com.mirivex.app.xiaoyang.view.slideView.StackCardsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 纸条卡片堆的数据：第0张在最上面，每次改动都刷新卡片堆
 */
public class CardAdapter extends StackCardsView.Adapter {

    private final List<BaseCardItem> mItems = new ArrayList<BaseCardItem>();

    public void appendItems(List<BaseCardItem> items) {
        if (items != null) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * position follows List.add: 0 puts the card on top, size() at the bottom, and anything
     * outside that range throws IndexOutOfBoundsException.
     */
    public void appendItem(int position, BaseCardItem item) {
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    public void replaceAll(List<BaseCardItem> items) {
        mItems.clear();
        appendItems(items);
    }

    public void replaceItem(int position, BaseCardItem item) {
        mItems.set(position, item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mItems.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 删掉这条纸条的卡片
     */
    public void removeTweetId(int tweetId) {
        // Walking backwards keeps the indexes of unvisited cards valid after a removal; every card
        // with the id is removed, not just the first, and cards without data are kept.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i).getData() != null && mItems.get(i).getData().getTweetId() == tweetId) {
                mItems.remove(i);
            }
        }
        // The stack is refreshed even when no card matched.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mItems.get(position).getView(convertView, parent);
    }

    @Override
    public int getDismissDirection(int position) {
        return mItems.get(position).dismissDir;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return mItems.get(position).fastDismissAllowed;
    }
}
