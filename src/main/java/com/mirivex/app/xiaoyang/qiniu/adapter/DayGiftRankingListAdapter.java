/*
 * Shows a daily gift ranking in a RecyclerView. Each row renders one RspGiftDayListBean.UserBean
 * with a padded rank, nickname, points, an optional badge, a round avatar and a follow icon. Once
 * the list holds at least recordPage * 10 items, the last row becomes a footer, and binding that
 * footer fetches the next page through LoadingUtils, appends it and refreshes through the handler.
 * Tapping the follow icon flips collectFlag at once and sends a follow request; anything but code
 * 0 flips the flag back. Outside code can post UPDATEDATA to replace the list or UPDATECOLLECT to
 * register fatherHandler, which a row tap notifies.
 */
package com.mirivex.app.xiaoyang.qiniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLikeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStartLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.GlideCircleTransform;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DayGiftRankingListAdapter extends RecyclerView.Adapter<DayGiftRankingListAdapter.MyViewHolder>{

    private Context context;

    private List<RspGiftDayListBean.UserBean> dayGiftList;
    /**
     * Follow state per list index, used to pick the icon. The constructor leaves it empty and
     * onBindViewHolder fills it lazily from each bean's isIsLike. UPDATEDATA rebuilds it in full.
     */
    private ArrayList<Boolean> collectFlag;
    private Handler fatherHandler;

    private int max_count = 8;

    /**
     * Stays false until setFootViewText is called. Until then a footer-type position never starts
     * a page load.
     */
    private Boolean isFootView = false;
    private String footViewText = "";

    private final int NORMAL_TYPE = 0;
    /**
     * View type returned by getItemViewType for the last position when a further page may exist.
     */
    private final int FOOT_TYPE = 1111;

    private View.OnClickListener myOnClickListener;

    /**
     * Mirrors dayGiftList's size after the constructor, a page load or an UPDATEDATA replacement.
     */
    private int recordListSize;

    private static final int FLUSHGIFTUPDATE0 = 0x01;
    private static final int NETEXCEPTION0 = 0x02;
    private static final int UPDATEDATA = 0x03;
    private static final int UPDATECOLLECT = 0x04;

    /**
     * Number of pages loaded so far, starting at 1. It only advances after a page arrives with
     * data, and UPDATEDATA resets it to 1.
     */
    private int recordPage;

    private boolean isLoadingPage = false;

    /**
     * Refreshes and toasts go through this handler rather than being called from the loading
     * callbacks directly. The Handler() constructor binds it to the looper of the thread that
     * builds the adapter.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case FLUSHGIFTUPDATE0:
                    notifyDataSetChanged();
                    break;
                case NETEXCEPTION0:
                    Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                    break;
                case UPDATEDATA:
                    // msg.obj must be a List whose element 0 is the new bean list and whose
                    // element 1 is the adapter to notify; other shapes fail on these casts.
                    List<Object> updateData = (List<Object>)msg.obj;
                    dayGiftList = (List<RspGiftDayListBean.UserBean>) updateData.get(0);
                    DayGiftRankingListAdapter holder = (DayGiftRankingListAdapter) updateData.get(1);
                    recordPage = 1;
                    recordListSize = dayGiftList.size();
                    collectFlag = new ArrayList<>();
                    // Rebuilt eagerly here, so every index of the replaced list has a flag before
                    // the next bind.
                    for(int i = 0; i < dayGiftList.size(); i++){
                        collectFlag.add(dayGiftList.get(i).isIsLike());
                    }
                    holder.notifyDataSetChanged();
                    break;
                case UPDATECOLLECT:
                    // msg.obj must be a Handler. It receives message 28 on each row tap.
                    fatherHandler = (Handler) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ranking_num;
        private TextView tv_ranking_name;
        private TextView tv_ranking_gold_num;
        private ImageView iv_head_portrait;
        private ImageView iv_ranking_collect;
        private ImageView iv_badge;
        private TextView tvFootView;

        public MyViewHolder(View view) {
            super(view);
            tv_ranking_num = view.findViewById(R.id.tv_my_ranking_num);
            tv_ranking_name = view.findViewById(R.id.tv_my_ranking_name);
            tv_ranking_gold_num = view.findViewById(R.id.tv_my_ranking_gold_num);
            iv_head_portrait = view.findViewById(R.id.iv_my_head_portrait);
            iv_ranking_collect = view.findViewById(R.id.iv_my_ranking_collect);
        }

        /**
         * Only normal rows look up the text and image views and load the custom font. A footer
         * holder keeps just tvFootView, so its other view fields stay null.
         */
        public MyViewHolder(View view, int viewType) {
            super(view);
            if (viewType == NORMAL_TYPE) {
                tv_ranking_num = view.findViewById(R.id.tv_my_ranking_num);
                tv_ranking_name = view.findViewById(R.id.tv_my_ranking_name);
                tv_ranking_gold_num = view.findViewById(R.id.tv_my_ranking_gold_num);
                iv_badge = view.findViewById(R.id.iv_badge);
                iv_head_portrait = view.findViewById(R.id.iv_my_head_portrait);
                iv_ranking_collect = view.findViewById(R.id.iv_my_ranking_collect);
                //设置自定义字体
                tv_ranking_num.setTypeface(Typeface.createFromAsset(context.getAssets(), "DINCondensedC.otf"));
            } else if (viewType == FOOT_TYPE) {
                // The foot_view layout's root must itself be a TextView, or this cast fails.
                tvFootView = (TextView) view;
            }
        }
    }

    /**
     * The list is kept by reference, not copied, so later page loads append to the caller's list
     * as well.
     */
    public DayGiftRankingListAdapter(Context context, List<RspGiftDayListBean.UserBean> dayGiftList) {
        this.context = context;
        this.dayGiftList = dayGiftList;
        recordListSize = dayGiftList.size();
        collectFlag = new ArrayList<>();
        recordPage = 1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 填充布局
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_gift_list, parent, false);
        // Both layouts are inflated on every call, and the one that does not match viewType is
        // discarded.
        View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
        if(viewType == FOOT_TYPE){
            return new MyViewHolder(footView, FOOT_TYPE);
        }
        return new MyViewHolder(parentView, NORMAL_TYPE);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The footer takes the place of the last data position instead of being an extra row, so
        // that item's user is not drawn while it is the footer.
        if (isFootView && getItemViewType(position) == FOOT_TYPE) {
            holder.tvFootView.setText(footViewText);
            // Only one page request runs at a time, and the page counter only moves forward once
            // that page has loaded.
            if (isLoadingPage) {
                return;
            }
            isLoadingPage = true;
            // Computed before the request is sent, so the callback commits exactly the page it
            // asked for even if recordPage changes meanwhile.
            final int nextPage = recordPage + 1;

            //加载下一页
            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {
                    return ReqLiveDao.reqGiftDayList(UserInfoDao.getUserInfoSid(),
                            UserInfoDao.getUserInfoUserIdINT(),
                            nextPage);
                }

                @Override
                public void postExecute(boolean isSuccess, String exception, String respStr) {
                    isLoadingPage = false;
                    if (isSuccess) {
                        RspParamsBean rspParamsBean = RspStartLiveDao.rspGiftDayList(respStr);
                        if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                            RspGiftDayListBean rspGiftDayListBean = (RspGiftDayListBean) rspParamsBean.getData();
                            if(rspGiftDayListBean != null){
                                // On success with data, the page is appended and recordPage
                                // advances. With a non-zero code or null data, nothing changes and
                                // no message is shown, so the next bind of the footer requests the
                                // same page again.
                                dayGiftList.addAll(rspGiftDayListBean.getUser());
                                recordPage = nextPage;
                                recordListSize = dayGiftList.size();
                                handler.sendEmptyMessage(FLUSHGIFTUPDATE0);
                            }
                        }
                    }else{
                        // A failed request leaves recordPage unchanged, so rebinding the footer
                        // retries that page.
                        handler.sendEmptyMessage(NETEXCEPTION0);
                    }
                }
            });
        } else {

            holder.iv_ranking_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserInfoDao.isLogin()){
                        // Only logged-in users can toggle a follow; otherwise a login prompt is
                        // shown and the flag stays as it was.
                        onClickthumbChange(position, holder.iv_ranking_collect);
                    }else{
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fatherHandler is only set by an UPDATECOLLECT message; until one arrives
                    // the tap only opens the user's page.
                    if (fatherHandler != null) {
                        fatherHandler.sendEmptyMessage(28);
                    }
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    Bundle bundle = new Bundle();
                    // The captured bind position indexes dayGiftList, so the opened profile is the
                    // user shown in this row when it was bound.
                    bundle.putInt("userId", dayGiftList.get(position).getUserId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // 初始化数据
            if (position == 0) {
                // Ranks one to three use a 90 px size converted through px2dip, each with its own
                // color. All later ranks use 60 and the normal color.
                holder.tv_ranking_num.setTextSize(ScreenUtils.px2dip(context, 90));
                holder.tv_ranking_num.setTextColor(ContextCompat.getColor(context, R.color.gift_ranking_list_one));
            } else if (position == 1) {
                holder.tv_ranking_num.setTextSize(ScreenUtils.px2dip(context, 90));
                holder.tv_ranking_num.setTextColor(ContextCompat.getColor(context, R.color.gift_ranking_list_two));
            } else if (position == 2) {
                holder.tv_ranking_num.setTextSize(ScreenUtils.px2dip(context, 90));
                holder.tv_ranking_num.setTextColor(ContextCompat.getColor(context, R.color.gift_ranking_list_third));
            } else {
                holder.tv_ranking_num.setTextSize(ScreenUtils.px2dip(context, 60));
                holder.tv_ranking_num.setTextColor(ContextCompat.getColor(context, R.color.gift_ranking_list_normal));
            }

            //名次不足两位时补零
            if (position < 9) {
                // Ranks below ten get a leading zero: position 0 shows "01", position 8 shows
                // "09", and position 9 shows "10".
                holder.tv_ranking_num.setText("0" + (position + 1));
            } else {
                holder.tv_ranking_num.setText(position + 1 + "");
            }

            holder.tv_ranking_name.setText(dayGiftList.get(position).getNickName());

            holder.tv_ranking_gold_num.setText("贡献" + dayGiftList.get(position).getPoint() + "金票儿");
            // Only authentication value 2 shows the badge. The else branch hides it again, because
            // recycled holders keep the previous row's visibility.
            if (dayGiftList.get(position).getAuthentication() == 2) {
                holder.iv_badge.setVisibility(View.VISIBLE);
            } else {
                holder.iv_badge.setVisibility(View.GONE);
            }

            // collectFlag is filled up to this position from each item's isIsLike, so index i
            // matches item i, and the icon follows collectFlag.
            while (collectFlag.size() <= position) {
                collectFlag.add(dayGiftList.get(collectFlag.size()).isIsLike());
            }
            if (collectFlag.get(position)) {
                holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collected));
            } else {
                holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collecte));
            }

            // Glide is given the application context, and GlideCircleTransform crops the avatar to
            // a circle.
            Glide.with(context.getApplicationContext()).load(dayGiftList.get(position).getAvatar()).transform(new GlideCircleTransform(context)).into(holder.iv_head_portrait);
        }
    }

    /**
     * 数据集合Item的总数
     */
    @Override
    public int getItemCount() {
        // The footer is counted inside this size rather than added to it.
        return dayGiftList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with recordPage 1 and 10 items, 10 is not below 10, so position 9 becomes the
        // footer. If page 2 adds 10 more, recordPage is 2 and 20 is not below 20, so position 19
        // becomes the footer. If page 2 adds only 4, then 14 is below 20, no footer appears and
        // loading stops.
        if (dayGiftList.size() < recordPage * 10) {
            return NORMAL_TYPE;
        }
        if (position == dayGiftList.size() - 1) {
            return FOOT_TYPE;
        }
        return NORMAL_TYPE;
    }


    /**
     * Turns on footer handling; the text is applied the next time the footer row is bound.
     */
    public void setFootViewText(String footViewText) {
        isFootView = true;
        this.footViewText = footViewText;
    }

    private void onClickthumbChange(final int position, ImageView iv_ranking_collect) {
        //区分关注与取消关注
        collectFlag.set(position, !collectFlag.get(position));
        //修改页面UI
        if (collectFlag.get(position)) {
            iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collected));
        } else {
            iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collecte));
        }
        //网络请求改变状态
        thumbStateHaveChanged(dayGiftList.get(position).getUserId(), UserInfoDao.getUserInfoSid());
    }

    /**
     * 网络请求，关注
     */
    private void thumbStateHaveChanged(final int userId, final String sid){
        // The server call toggles the follow for userId. Code 0 shows the success toast and keeps
        // the new state in the item, -1 and -2 show their messages, and a failed request shows the
        // exception text. The icon was already switched before this request, and is switched back
        // if the request does not succeed.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLike(userId, sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String exception, String respStr) {
                if(isSuccess){
                    RspParamsBean rspParamsBean = RspUserDao.rspUserLike(respStr);
                    if(rspParamsBean != null && rspParamsBean.getCode() == 0){
                        RspUserLikeBean rspUserLikeBean = (RspUserLikeBean)rspParamsBean.getData();
                        // Every bean with this userId has its isLike flipped, which brings it into
                        // line with the collectFlag value already set at the click.
                        for (RspGiftDayListBean.UserBean user : dayGiftList) {
                            if (user.getUserId() == userId) {
                                user.setIsLike(!user.isIsLike());
                                ToastUtils.showMToast(context, user.isIsLike() ? "您已成功关注" : "您已取消关注");
                            }
                        }
                    }else if(rspParamsBean != null && -1 == rspParamsBean.getCode()){
                        ToastUtils.showMToast(context, "用户ID不能为空");
                        revertCollectFlag(userId);
                    }else if(rspParamsBean != null && -2 == rspParamsBean.getCode()){
                        ToastUtils.showMToast(context, "用户不存在");
                        revertCollectFlag(userId);
                    }else{
                        // A null response or any other code reverts silently, with no toast.
                        revertCollectFlag(userId);
                    }
                }else{
                    ToastUtils.showMToast(context, exception);
                    revertCollectFlag(userId);
                }
            }
        });
    }

    private void revertCollectFlag(int userId) {
        // Flips back every filled index whose user matches, undoing the optimistic toggle. Indexes
        // beyond collectFlag's size are skipped, because they have no flag yet.
        for (int i = 0; i < dayGiftList.size() && i < collectFlag.size(); i++) {
            if (dayGiftList.get(i).getUserId() == userId) {
                collectFlag.set(i, !collectFlag.get(i));
            }
        }
        // Rebinding redraws the icons from the restored flags.
        handler.sendEmptyMessage(FLUSHGIFTUPDATE0);
    }

}
