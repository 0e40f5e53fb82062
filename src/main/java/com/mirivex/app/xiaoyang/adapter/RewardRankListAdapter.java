/*
 * Pages a ViewPager between two gift ranking lists: page 0 binds the day list to a
 * DayGiftRankingListAdapter and page 1 binds the all list to an AllGiftRankingListAdapter. Each
 * page inflates the same gift_ranking_list layout. It shows the page's RecyclerView, or the hint
 * image when that page's list is empty. The inflated view is itself the page key, which
 * isViewFromObject and destroyItem rely on.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.qiniu.adapter.AllGiftRankingListAdapter;
import com.mirivex.app.xiaoyang.qiniu.adapter.DayGiftRankingListAdapter;

import java.util.ArrayList;

/*
 * 奖励排行榜PagerAdapter
 */
public class RewardRankListAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Stored by reference. Emptiness is checked only when a page is instantiated, so a page built
     * from an empty list keeps showing the hint until the pager creates that page again.
     */
    private ArrayList<RspGiftDayListBean.UserBean> mDayGiftList;
    private ArrayList<RspGiftAllListBean.UsersBean> mAllGiftList;

    public RewardRankListAdapter(Context context, ArrayList<RspGiftDayListBean.UserBean> dayGiftList, ArrayList<RspGiftAllListBean.UsersBean> allGiftList) {
        this.mContext = context;
        this.mDayGiftList = dayGiftList;
        this.mAllGiftList = allGiftList;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so instantiateItem is only asked for position 0 or 1.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent; it is attached by addView before being returned.
        View view = View.inflate(mContext, R.layout.gift_ranking_list, null);
        RecyclerView lv_gift_rank_list = (RecyclerView) view.findViewById(R.id.lv_gift_rank_list);
        ImageView iv_gift_hint = (ImageView) view.findViewById(R.id.iv_gift_hint);
        lv_gift_rank_list.setLayoutManager(new LinearLayoutManager(mContext));
        if (position == 0) {
            // Both lists must be non-null, since size() is called on them directly.
            if (mDayGiftList.size() == 0) {
                lv_gift_rank_list.setVisibility(View.GONE);
                iv_gift_hint.setVisibility(View.VISIBLE);
            } else {
                iv_gift_hint.setVisibility(View.GONE);
                lv_gift_rank_list.setVisibility(View.VISIBLE);
                lv_gift_rank_list.setAdapter(new DayGiftRankingListAdapter(mContext, mDayGiftList));
            }
        } else if (position == 1) {

            if (mAllGiftList.size() == 0) {
                lv_gift_rank_list.setVisibility(View.GONE);
                iv_gift_hint.setVisibility(View.VISIBLE);
            } else {
                iv_gift_hint.setVisibility(View.GONE);
                lv_gift_rank_list.setVisibility(View.VISIBLE);
                lv_gift_rank_list.setAdapter(new AllGiftRankingListAdapter(mContext, mAllGiftList));
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
