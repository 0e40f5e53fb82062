/*
 * A fixed-height popup for choosing a reward product and paying with coins. setData splits the
 * product list into pages of six, each a GridView inside a ViewPager with a CircleIndicator, and
 * builds the pager at once. The selection is one 1-based index over the whole list, mRewardSelect,
 * where 0 means none. instantiateItem and the page-change listener map it to a page and slot to
 * highlight, and item taps update it and report the product. Call setOnChargeListener,
 * setCurrentSelect and setArrayList before setData.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.RewardNewTipListAdapter;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRewardTipListBean;
import com.mirivex.app.xiaoyang.bean.vobean.RewardProductBean;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.view.CircleIndicator;

import java.util.ArrayList;

/**
 * 描述:打赏弹窗
 */

public class RewardNewTipListPW extends PopupWindow implements View.OnClickListener  {
    /**
     * Balance shown in tv_coins at construction; setCurrentFundBalance changes the text but not
     * this field.
     */
    private int fund_balance = 0;
    //ViewPager
    public ViewPager vp_content;
    public Activity mActivity;
    public View popupView;
    private RelativeLayout rl_tip_list_charge,rl_tip_list_charge_sure;
    private CircleIndicator cid_indicator;
    /**
     * Items per page; setData uses the same literal 6 when counting pages.
     */
    private  final  int ONE_PAGER_COUNT = 6;
    /**
     * Reassigned by every instantiateItem call, so it holds the items of the page built last, not
     * necessarily the page on screen.
     */
    private ArrayList<RspRewardTipListBean.ProductListEntity> mCurrentList;
    private TextView tv_coins;
    private ArrayList<RspRewardTipListBean.ProductListEntity> mList = new ArrayList<>();
    /**
     * Page count, the list size divided by six and rounded up; getCount returns it.
     */
    public int mPageCount = 0;
    private int width;
    /**
     * 1-based index of the chosen item across all pages, 0 when none. Example: slot 1 (0-based) of
     * page 1 is 6*1 + 2 = 8.
     */
    private int mRewardSelect = 0;
    private int height;
    private ArrayList<RewardProductBean> mClickList = null;
    /**
     * Live page views keyed by position, filled in instantiateItem and trimmed in destroyItem, so
     * onPageSelected can reach a page's GridView.
     */
    private final SparseArray<View> mPageViews = new SparseArray<>();

    private View v_reward_tip_list;

    public RewardNewTipListPW(Activity context, String lrcId, int fund_balance) {
        super(context);
        mActivity = context;
        this.fund_balance = fund_balance;
        width =  ScreenUtils.getScreenWidth(mActivity);
        // Width is the full screen width; height is ScreenUtils.dip2px applied to 297.
        height = ScreenUtils.dip2px(mActivity, 297);
        initView();
        initData();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.dialog_new_reward_tip_list, null);
        setContentView(popupView);
        setWidth(width);
        setHeight(height);
        setTouchable(true);
        // Being focusable and outside-touchable with a non-null background lets an outside touch
        // or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.userinfo_pw_anim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        cid_indicator = (CircleIndicator) popupView.findViewById(R.id.cid_indicator);
        vp_content = (ViewPager) popupView.findViewById(R.id.vp_content);
        rl_tip_list_charge = (RelativeLayout) popupView.findViewById(R.id.rl_tip_list_charge);
        tv_coins = (TextView)popupView.findViewById(R.id.tv_coins);
        // Concatenation turns the int into text; setText(int) would treat it as a string resource
        // id.
        tv_coins.setText("" + fund_balance);
        rl_tip_list_charge_sure = (RelativeLayout)popupView.findViewById(R.id.rl_tip_list_charge_sure);
        v_reward_tip_list = popupView.findViewById(R.id.v_reward_tip_list);
        initListener();
    }

    /**
     * 事件监听
     */
    private void initListener() {
        rl_tip_list_charge.setOnClickListener(this);
        rl_tip_list_charge_sure.setOnClickListener(this);
        v_reward_tip_list.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Charge and top-view notify and then dismiss. The confirm action keeps the popup open and
        // disables its own button first, so further taps cannot repeat onClickSureToCharge until
        // setRewardChargeSure(true) is called.
        switch (view.getId()){
            case R.id.rl_tip_list_charge:
                onChargeListener.onClickChargeFundsBalance();
                dismiss();
                break;
            case R.id.rl_tip_list_charge_sure:
                setRewardChargeSure(false);
                onChargeListener.onClickSureToCharge();
                break;
            case R.id.v_reward_tip_list:
                onChargeListener.onClickTopView();
                dismiss();
                break;
            default:
                break;
        }
    }

    private OnChargeListener onChargeListener;

    public interface OnChargeListener {

        void remainTheNumOfGoldCoins(int num);

        void onClickChargeFundsBalance();

        void onClickSureToCharge();

        void onClickRewardType(int constId, int num);

        void onClickTopView();
    }



    public OnChargeListener getOnChargeListener() {
        return onChargeListener;
    }

    public void setOnChargeListener(OnChargeListener onChargeListener) {
        this.onChargeListener = onChargeListener;
    }

    /**
     * 显示选择打赏数据
     */
    public void showAllTipListData() {

        // A new adapter rebuilds every page from mList, mRewardSelect and mPageCount.
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter();

        vp_content.setAdapter(vpAdapter);
        cid_indicator.setViewPager(vp_content);

        adjustCurrentPage(vp_content);
        // Keeps every page alive, so swiping back does not rebuild it. With one page this passes
        // 0, which ViewPager raises to its minimum of 1.
        vp_content.setOffscreenPageLimit(mPageCount-1);
        /*
        * 页面滑动刷新页面
        * */
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A page is found here only while instantiateItem's view is still held; otherwise
                // nothing is refreshed.
                View page = mPageViews.get(position);
                if (page != null) {
                    GridView gridView =(GridView)page.findViewById(R.id.gv_1);

                    if( gridView!= null) {
                        RewardNewTipListAdapter adapters = (RewardNewTipListAdapter) gridView.getTag();
                        if (adapters != null) {
                            // A multiple of six is slot 5 of page n/6 - 1, so 12 gives page 1,
                            // slot 5. Any other value is slot n%6 - 1 of page n/6, so 8 gives page
                            // 1, slot 1. A value of 0 maps to page -1, which matches no page, so
                            // every highlight is cleared.
                            if (mRewardSelect == (mRewardSelect/ONE_PAGER_COUNT)*ONE_PAGER_COUNT) {

                                if ((position) == ((mRewardSelect / ONE_PAGER_COUNT ) - 1)){

                                    adapters.setSelection(5);
                                } else {

                                    adapters.setSelection(-1);
                                }
                            } else {
                                if ((position) == ((mRewardSelect / ONE_PAGER_COUNT))) {

                                    adapters.setSelection((mRewardSelect % ONE_PAGER_COUNT) - 1);
                                } else {

                                    adapters.setSelection(-1);
                                }
                            }
                            // Gives the adapter the marker list from setArrayList, which may be
                            // null, before redrawing.
                            adapters.setSelection(mClickList);
                            adapters.notifyDataSetChanged();
                        }
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 根据当前选中项设置初始显示的页面
     *
     * @param vp
     */
    private void adjustCurrentPage(@NonNull ViewPager vp) {
        // Same mapping as the page builder: 6 opens page 0 and 7 opens page 1. With 0, the first
        // check fails because 0/6 is not at least 1, and the pager stays where it is. Values past
        // the last page are ignored.
        if (mRewardSelect == (mRewardSelect/ONE_PAGER_COUNT)*ONE_PAGER_COUNT ) {

            if (mRewardSelect / ONE_PAGER_COUNT >= 1 && mRewardSelect / ONE_PAGER_COUNT <= mPageCount){

                vp.setCurrentItem((mRewardSelect / ONE_PAGER_COUNT )- 1);
            }
        } else {

            if (mRewardSelect / ONE_PAGER_COUNT >= 0 && mRewardSelect / ONE_PAGER_COUNT < mPageCount){

                vp.setCurrentItem(mRewardSelect / ONE_PAGER_COUNT);
            }
        }
    }

    /**
     * 设置打赏列表数据
     * @param datas
     */
    public void setData(ArrayList<RspRewardTipListBean.ProductListEntity> datas) {
        // Null or empty input returns early and keeps the previous list and pages.
        if (datas == null) return;
        if(datas.size() == 0) return;
        mList.clear();
        mList.addAll(datas);
        // Rounds up: 12 items give 2 pages, 13 give 3.
        if(mList.size() == (6)*(mList.size()/6)){

            mPageCount = mList.size()/6;
        }else {

            mPageCount = mList.size()/6 + 1;
        }

        // Builds the pager now, so mRewardSelect and the listener must already be set.
        showAllTipListData();
    }

    /**
     * 设置当前打赏选中的item
     * @param position
     */
    public void setCurrentSelect(int position) {
        // Expects the 1-based index described on mRewardSelect; it only affects pages built after
        // this call.
        mRewardSelect = position;
    }

    /**
     * 显示进入的dialog时更新金币的数量
     * @param num
     */
    public void setCurrentFundBalance(int num) {
        tv_coins.setText("" + num);
    }

    /**
     * 设置打赏按钮是否可点击
     * @param istrue
     */
    public void setRewardChargeSure(boolean istrue) {
        // Setting both clickable and enabled makes the button ignore taps and lets it show its
        // disabled state.
        rl_tip_list_charge_sure.setClickable(istrue);
        rl_tip_list_charge_sure.setEnabled(istrue);
    }

    /**
     * 设置标识list集合
     * @param clickList
     */
    public void setArrayList(ArrayList<RewardProductBean> clickList) {
        // Kept by reference; onPageSelected passes it to each page's adapter, and isContainspId
        // searches it.
        mClickList = clickList;

    }


    /**
     * 查找pId在标识集合中的位置，不存在返回-1
     */
    private synchronized int isContainspId(int pId) {
        // Linear scan that returns the first index whose pId matches; a null list or no match
        // gives -1.
        if (mClickList == null) return -1;
        for (int i = 0; i < mClickList.size(); i++) {
            if (pId == mClickList.get(i).getpId()) {
                return i;
            }
        }
        return -1;
    }


    private class ViewPagerAdapter extends PagerAdapter {


        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(mActivity, R.layout.dialog_new_reward_list_vp1, null);
            final GridView gridView = (GridView) view.findViewById(R.id.gv_1);
            mCurrentList = new ArrayList<>();
            // Takes items from position*6 up to min((position+1)*6, size). With 13 items, page 2
            // gets only the item at index 12.
            mCurrentList.addAll(mList.subList(position * ONE_PAGER_COUNT, ((position + 1) * ONE_PAGER_COUNT) >= mList.size() ? mList.size() : (position + 1) * ONE_PAGER_COUNT));
            final RewardNewTipListAdapter adapter = new RewardNewTipListAdapter(mActivity, mCurrentList);

            gridView.setAdapter(adapter);

            // A transparent selector hides GridView's own press highlight; the chosen item is
            // drawn through the adapter's selection instead.
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            //保持单选置位设置
            if (mRewardSelect == (mRewardSelect/ONE_PAGER_COUNT)*ONE_PAGER_COUNT) {
                if((position) == ((mRewardSelect/ONE_PAGER_COUNT) - 1)){

                    adapter.setSelection(5);
                } else {

                    adapter.setSelection(-1);
                }
            } else {

                if ((position) == ((mRewardSelect/ONE_PAGER_COUNT))) {

                    adapter.setSelection((mRewardSelect % ONE_PAGER_COUNT) - 1);
                } else {

                    adapter.setSelection(-1);
                }
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //每个页面第一个为i等于0，所以在这里需要+1
                    mRewardSelect = (position * ONE_PAGER_COUNT) + (i + 1);
                    //重置选择状态
                    View child = adapterView.getChildAt(adapter.getSelection());
                    if (child != null ) {
                        child.findViewById(R.id.tv_comm).setBackgroundColor(Color.TRANSPARENT);
                        ((TextView)child.findViewById(R.id.tv_comm)).setTextColor(Color.parseColor("#FFEA00"));
                    }
                    //设置当前选择状态
                    view.findViewById(R.id.tv_comm).setBackgroundResource(R.drawable.dialog_reward_item_shape);
                    ((TextView)view.findViewById(R.id.tv_comm)).setTextColor(Color.parseColor("#303133"));
                    // Remembers the slot so the next tap on this page can clear this item's
                    // styling.
                    adapter.setSelection(i);
                    // Reports only indices inside the list, passing the product's const ID and the
                    // 1-based index; the listener must already be set.
                    if (mRewardSelect >= 1 && mRewardSelect < mList.size()+1){
                        onChargeListener.onClickRewardType(mList.get(mRewardSelect-1).getConst_ID(),mRewardSelect);

                    }

                }
            });


            // The GridView tag carries its adapter for onPageSelected; the page tag stores the
            // selection as it was at build time.
            gridView.setTag(adapter);
            view.setTag(mRewardSelect);
            container.addView(view);
            mPageViews.put(position, view);
            return view;
        }

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Removes the entry only if it still points at this view, so a newer view for the same
            // position is kept.
            if (mPageViews.get(position) == object) {
                mPageViews.remove(position);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
