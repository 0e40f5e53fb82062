/*
 * Wraps a sticky-header adapter so that groups can be collapsed. Data, headers and views all come
 * from the inner adapter. getView also records which header group each returned row view belongs
 * to, and hides rows of collapsed groups. The list view flips a group with setHeaderCollapsed,
 * then fetches the tracked row views through getItemViewsByHeaderId and changes their visibility
 * at once. onDestory drops the inner adapter so the count becomes zero.
 */
package com.mirivex.app.xiaoyang.include.index;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * ExpandableStickyListHeadersListView使用的适配器包装：数据与视图交给内层适配器，记录每个条目View所属的分组，
 * 收起的分组的条目隐藏；列表的观察者也注册到内层适配器上，内层的notifyDataSetChanged直接通知到列表；
 * onDestory后不再持有内层适配器，列表为空
 */
public class ExpandableStickyListHeadersAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private StickyListHeadersAdapter mInnerAdapter;
    /**
     * Header ids of collapsed groups. A header that is not in the set counts as expanded, so every
     * group starts expanded.
     */
    private final Set<Long> mCollapsedHeaderIds = new HashSet<Long>();
    /**
     * Maps a row view to its header id. Keys are weak, so discarded views drop out after garbage
     * collection, and a reused convertView is simply re-mapped to its new group.
     */
    private final WeakHashMap<View, Long> mItemHeaderIds = new WeakHashMap<View, Long>();

    public ExpandableStickyListHeadersAdapter(StickyListHeadersAdapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are also registered on the inner adapter, so its notifyDataSetChanged reaches
        // the list directly.
        super.registerDataSetObserver(observer);
        if (mInnerAdapter != null) {
            mInnerAdapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Unlike getCount, the header and item methods assume the inner adapter is still set, i.e.
        // they are called before onDestory.
        return mInnerAdapter.getHeaderView(position, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        return mInnerAdapter.getHeaderId(position);
    }

    @Override
    public int getCount() {
        return mInnerAdapter == null ? 0 : mInnerAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mInnerAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mInnerAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = mInnerAdapter.getView(position, convertView, parent);
        long headerId = getHeaderId(position);
        // Called for every bind, so the map always holds each live view's latest group.
        mItemHeaderIds.put(item, headerId);
        // Visibility is set on every bind because a recycled view may come from a group in the
        // other state.
        item.setVisibility(mCollapsedHeaderIds.contains(headerId) ? View.GONE : View.VISIBLE);
        return item;
    }

    public boolean isHeaderCollapsed(long headerId) {
        return mCollapsedHeaderIds.contains(headerId);
    }

    public void setHeaderCollapsed(long headerId, boolean collapsed) {
        if (collapsed) {
            mCollapsedHeaderIds.add(headerId);
        } else {
            mCollapsedHeaderIds.remove(headerId);
        }
    }

    /** 当前显示中的属于该分组的条目View */
    public List<View> getItemViewsByHeaderId(long headerId) {
        List<View> views = new ArrayList<View>();
        for (Map.Entry<View, Long> entry : mItemHeaderIds.entrySet()) {
            // The Long is unboxed to compare against the primitive headerId, so ids match by
            // value.
            if (entry.getValue() == headerId) {
                views.add(entry.getKey());
            }
        }
        return views;
    }

    public void onDestory() {
        // With the inner adapter cleared, getCount returns 0, and the notification makes the list
        // redraw empty.
        mInnerAdapter = null;
        notifyDataSetChanged();
    }
}
