/*
 * Pager adapter that serves a fixed list of fragments by position. The list is kept by reference,
 * not copied. The constructor reads the context from the first fragment, so the list must not be
 * empty. getItemPosition keeps the base behaviour, so pages that already exist are reused and not
 * rebuilt when the data set changes.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mirivex.app.xiaoyang.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments = new ArrayList<>();
    private Context context;
    public ContactViewPagerAdapter(FragmentManager fm,List<? extends Fragment> fragments) {
        super(fm);
        context= fragments.get(0).getContext();
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        return fragments==null||fragments.size()==0?0:fragments.size();
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);/**有缓存*/
    }
}
