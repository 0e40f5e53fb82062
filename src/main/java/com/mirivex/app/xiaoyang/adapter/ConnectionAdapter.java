/*
 * Shows a list of people with a letter header on the first row of each pinyin group. Whether a row
 * starts a group is decided by the section indexer the page passes to setIndexer; without one,
 * every row shows its letter.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ConnectionActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ConnectionHaoHan;

import java.util.ArrayList;

/**
 * 人脉列表：按拼音首字母分组，每组第一行显示该组的字母，每行显示人名
 */
public class ConnectionAdapter extends BaseAdapter {
    private ArrayList<ConnectionHaoHan> persons;
    private Activity mActivity;
    /**
     * Optional, and set after construction; null until setIndexer is called.
     */
    private ConnectionActivity.MySectionIndexer indexer;

    public ConnectionAdapter(ArrayList<ConnectionHaoHan> persons, Activity activity) {
        this.persons = persons;
        this.mActivity = activity;
    }

    public void setIndexer(ConnectionActivity.MySectionIndexer indexer) {
        this.indexer = indexer;
    }

    @Override
    public int getCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_connection, new LinearLayout(mActivity));
        }
        ConnectionHaoHan person = persons.get(position);
        // A row starts its group when its section's first position equals its own. With groups
        // starting at 0 and 3, position 4 maps to section 1, whose start 3 differs, so the letter
        // is hidden.
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_connection_letter);
        // 分组的第一行显示首字母
        boolean first = indexer == null
                || indexer.getPositionForSection(indexer.getSectionForPosition(position)) == position;
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        // The letter is the first pinyin character, so pinyin must be non-empty.
        tvLetter.setText(String.valueOf(person.getPinyin().charAt(0)));
        ((TextView) convertView.findViewById(R.id.tv_connection_name)).setText(person.getName());
        return convertView;
    }
}
