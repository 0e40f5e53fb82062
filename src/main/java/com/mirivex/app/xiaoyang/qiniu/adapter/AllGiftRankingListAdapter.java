/*
 * Shows a gift ranking of users in a RecyclerView, with rank number, nickname, points, badge,
 * avatar and a follow toggle, and loads further pages when a footer row is bound. Rows come from
 * one list of user beans, and the collectFlag list keeps each row's follow state by position.
 * Network calls go through LoadingUtils.loading: prepareData builds the request and postExecute
 * handles the reply. Results reach the views through the public handler, which refreshes, shows
 * toasts, swaps in a new list (UPDATEDATA) or stores a parent handler (UPDATECOLLECT). Paging from
 * the footer starts only after setFootViewText has been called.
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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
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

public class AllGiftRankingListAdapter extends RecyclerView.Adapter<AllGiftRankingListAdapter.MyViewHolder> {

    /**
     * Message codes for the handler below: refresh, network error toast, replace the data, and
     * store the parent handler.
     */
    private static final int FLUSHGIFTUPDATE0 = 1;
    private static final int NETEXCEPTION0 = 2;
    private static final int UPDATEDATA = 3;
    private static final int UPDATECOLLECT = 4;

    /**
     * Stored as given, so items from later pages are appended to the caller's list too.
     */
    private List<RspGiftAllListBean.UsersBean> allGiftList;
    private Context context;
    /**
     * Count of pages loaded so far, starting at 1; getItemViewType compares the list size with
     * recordPage * 10.
     */
    private int recordPage ; //recyclerview页数
    private int recordListSize ;// 列表数据大小初始化
    /**
     * Set while a page request is in flight so rebinding the footer does not start a second one.
     */
    private boolean isLoadingPage = false;
    private int max_count = 8;

    /**
     * Turned on only by setFootViewText; without it the footer position is bound like a normal
     * row.
     */
    private Boolean isFootView = false;
    private String footViewText = "";

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and the holder
     * constructor.
     */
    private final int NORMAL_TYPE = 0;
    private final int FOOT_TYPE = 1111;
    private Handler fatherHandler;
    /**
     * collectFlag starts empty here and is filled lazily in onBindViewHolder, or rebuilt in full
     * by an UPDATEDATA message.
     */
    public AllGiftRankingListAdapter(Context context, List<RspGiftAllListBean.UsersBean> allgiftRankingListBeen) {
        this.context = context;
        this.allGiftList = allgiftRankingListBeen;
        recordListSize = allGiftList.size();
        collectFlag = new ArrayList<>();
        recordPage = 1;
    }

    @Override
    public AllGiftRankingListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on each call, and only the one that matches viewType goes into
        // the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_gift_list, parent, false);
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view,parent,false);
        if (viewType == FOOT_TYPE) {
            return new MyViewHolder(view1, FOOT_TYPE);
        }
        return new MyViewHolder(view, NORMAL_TYPE);
    }

    @Override
    public void onBindViewHolder(final AllGiftRankingListAdapter.MyViewHolder holder, final int position) {
        // Binding the footer is what loads the next page. One page request runs at a time, and
        // recordPage, which getItemViewType reads too, goes up once that page has loaded. This
        // branch runs only after setFootViewText has been called.
        if (isFootView && getItemViewType(position) == FOOT_TYPE) {
            holder.tvFootView.setText(footViewText);
            if (isLoadingPage) {
                return;
            }
            isLoadingPage = true;
            // The next page number is fixed before the request, so recordPage moves only after
            // that page's users have been added.
            final int nextPage = recordPage + 1;
            LoadingUtils.loading(new OnLoading() {
                @Override
                public ReqParamsBean prepareData() {
                    return ReqLiveDao.reqGiftAllList(UserInfoDao.getUserInfoSid(),UserInfoDao.getUserInfoUserIdINT(), nextPage);
                }

                @Override
                public void postExecute(boolean isSuccess, String msg, String json) {
                    // Cleared on every reply, success or not, so a later bind of the footer can
                    // retry a page that failed.
                    isLoadingPage = false;
                    if (isSuccess) {
                        RspParamsBean rspParamsBean = RspStartLiveDao.rspGiftAllList(json);
                        if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                            RspGiftAllListBean rspUserListBean = (RspGiftAllListBean) rspParamsBean.getData();
                            if (rspUserListBean != null) {
                                //正确返回数据
                                allGiftList.addAll(rspUserListBean.getUsers());
                                recordPage = nextPage;
                                // Refreshes through the handler so that getItemViewType sees the
                                // new size and page count, which may move the footer or remove it.
                                handler.sendEmptyMessage(FLUSHGIFTUPDATE0);
                            }
                        }
                    } else {
                        //返回失败
                        handler.sendEmptyMessage(NETEXCEPTION0);

                    }
                }
            });
        } else {
            // The listener captures the position at bind time and flips the follow state only for
            // a logged-in user.
            holder.iv_ranking_collect.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (UserInfoDao.isLogin()){
                        onClickthumbChange(position,holder.iv_ranking_collect);
                    }else{
                        //请先登录
                        Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // fatherHandler is only set by an UPDATECOLLECT message; until one arrives
                    // the tap only opens the user's page.
                    if (fatherHandler != null) {
                        fatherHandler.sendEmptyMessage(29);
                    }
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    Bundle data = new Bundle();
                    data.putInt("userId", allGiftList.get(position).getUserId());
                    intent.putExtras(data);
                    context.startActivity(intent);
                }
            });
            // The top three ranks get a larger number in their own colour; every other rank uses
            // the smaller size and the normal colour.
            if (position == 0) {
                holder.tv_ranking_num.setTextSize(ScreenUtils.px2dip(context,90));
                holder.tv_ranking_num.setTextColor(ContextCompat.getColor(context,R.color.gift_ranking_list_one));
            } else if (position == 1) {
                holder.tv_ranking_num.setTextSize(ScreenUtils.px2dip(context,90));
                holder.tv_ranking_num.setTextColor(ContextCompat.getColor(context,R.color.gift_ranking_list_two));
            }else if (position == 2) {
                holder.tv_ranking_num.setTextSize(ScreenUtils.px2dip(context,90));
                holder.tv_ranking_num.setTextColor(ContextCompat.getColor(context,R.color.gift_ranking_list_third));
            } else {
                holder.tv_ranking_num.setTextSize(ScreenUtils.px2dip(context,60));
                holder.tv_ranking_num.setTextColor(ContextCompat.getColor(context,R.color.gift_ranking_list_normal));
            }
            // Pads single-digit ranks: position 0 shows "01", position 8 shows "09", position 9
            // shows "10".
            if (position <9){
                holder.tv_ranking_num.setText("0"+(position+1));
            }else {
                holder.tv_ranking_num.setText((position+1)+"");
            }

            holder.tv_ranking_name.setText(allGiftList.get(position).getNickName());
            holder.tv_ranking_gold_num.setText("贡献" + allGiftList.get(position).getPoint() + "金票儿");

            // 认证徽章
            if (allGiftList.get(position).getAuthentication() == 2) {
                holder.iv_badge.setVisibility(View.VISIBLE);
            }else {
                holder.iv_badge.setVisibility(View.GONE);
            }
            // 是否关注
            // collectFlag is filled up to this position in list order, so index i matches item i.
            while (collectFlag.size() <= position) {
                collectFlag.add(allGiftList.get(collectFlag.size()).isIsLike());
            }
            if (collectFlag.get(position)) {
                holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collected));
            } else {
                holder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collecte));
            }

            // Loads the avatar with the application context and crops it to a circle with
            // GlideCircleTransform.
            Glide.with(context.getApplicationContext())
                    .load(allGiftList.get(position).getAvatar())
                    .transform(new GlideCircleTransform(context))
                    .into(holder.iv_head_portrait);
        }
    }

    /**
     * Holder for both row kinds; its fields are filled only for the type it was built with, so a
     * footer holder has null row views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_ranking_num;
        private TextView tv_ranking_name;
        private TextView tv_ranking_gold_num;
        private ImageView iv_head_portrait;
        private ImageView iv_ranking_collect;
        private ImageView iv_badge;
        private TextView tvFootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ranking_num = (TextView) itemView.findViewById(R.id.tv_my_ranking_num);
            tv_ranking_name = (TextView) itemView.findViewById(R.id.tv_my_ranking_name);
            tv_ranking_gold_num = (TextView) itemView.findViewById(R.id.tv_my_ranking_gold_num);
            iv_head_portrait = (ImageView) itemView.findViewById(R.id.iv_my_head_portrait);
            iv_ranking_collect = (ImageView) itemView.findViewById(R.id.iv_my_ranking_collect);
        }

        /**
         * For a normal row it finds the row views and sets the rank number's font from an asset
         * file. For the footer it casts the whole inflated view to a TextView, so the foot_view
         * layout's root must be a TextView.
         */
        public MyViewHolder(View inflate, int type) {
            super(inflate);
            if (type == NORMAL_TYPE){
                tv_ranking_num = (TextView) inflate.findViewById(R.id.tv_my_ranking_num);
                tv_ranking_name = (TextView) inflate.findViewById(R.id.tv_my_ranking_name);
                tv_ranking_gold_num = (TextView) inflate.findViewById(R.id.tv_my_ranking_gold_num);
                iv_badge = (ImageView) inflate.findViewById(R.id.iv_badge);
                iv_head_portrait = (ImageView) inflate.findViewById(R.id.iv_my_head_portrait);
                iv_ranking_collect = (ImageView) inflate.findViewById(R.id.iv_my_ranking_collect);
                tv_ranking_num.setTypeface(Typeface.createFromAsset(context.getAssets(),"DINCondensedC.otf"));
            }else if (type == FOOT_TYPE) {
                tvFootView = (TextView) inflate;
            }
        }
    }

    /**
     * Follow state per adapter position, indexed the same way as allGiftList.
     */
    private  ArrayList<Boolean> collectFlag ;
    private void onClickthumbChange(final int position, final ImageView iv_ranking_collect) {
        // Reads and writes by adapter position, so index i must hold the follow state of item i.
        // The icon and flag flip before the request, and flip back when it does not succeed; the
        // success toast waits for the server's reply.
        collectFlag.set(position,!collectFlag.get(position));
        if (collectFlag.get(position)) {//true
            iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collected));
        } else { //false
            iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collecte));
        }
        // Sends the request with the tapped user's id and the current session id; the reply is
        // handled in thumbStateHaveChanged.
        thumbStateHaveChanged(allGiftList.get(position).getUserId(), UserInfoDao.getUserInfoSid());
    }

    /**
     * Sends the follow request. On code 0 it updates the matching beans and shows the result. On
     * codes -1 and -2 it shows a message and reverts, on any other code it reverts without a
     * message, and on a network failure it shows msg and reverts.
     */
    private void thumbStateHaveChanged(final int userId, final String userSid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLike(userId, userSid);
            }

            @Override
            public void postExecute(boolean isSuccess, String msg, String json) {
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserLike(json);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserLikeBean rspUserList = (RspUserLikeBean) rspParamsBean.getData();
                        // The bean keeps the state the server confirmed, so a later adapter on
                        // this list shows it.
                        for (RspGiftAllListBean.UsersBean user : allGiftList) {
                            if (user.getUserId() == userId) {
                                user.setIsLike(!user.isIsLike());
                                ToastUtils.showMToast(context, user.isIsLike() ? "您已成功关注" : "您已取消关注");
                            }
                        }
                    } else if (rspParamsBean != null && -1 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(context, "用户ID不能为空");
                        revertCollectFlag(userId);
                    } else if (rspParamsBean != null && -2 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(context, "用户不存在");
                        revertCollectFlag(userId);
                    } else {
                        revertCollectFlag(userId);
                    }
                } else {
                    //返回失败
                    ToastUtils.showMToast(context, msg);
                    revertCollectFlag(userId);
                }
            }
        });

    }

    /**
     * Flips back the flag of each matching row. The loop stops at the shorter of the two lists
     * because collectFlag may not yet cover rows that were never bound.
     */
    private void revertCollectFlag(int userId) {
        for (int i = 0; i < allGiftList.size() && i < collectFlag.size(); i++) {
            if (allGiftList.get(i).getUserId() == userId) {
                collectFlag.set(i, !collectFlag.get(i));
            }
        }
        // The icon was set directly on the view, so a refresh redraws every row from collectFlag.
        handler.sendEmptyMessage(FLUSHGIFTUPDATE0);
    }

    @Override
    public int getItemCount() {
        // The footer takes the last data index rather than adding a row, so the count is just the
        // list size.
        return allGiftList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // With recordPage 1, a list of 9 users gets no footer, while 10 users make position 9 the
        // footer. After page 2 loads, the footer appears again only if there are at least 20
        // users.
        if(allGiftList.size() < recordPage * 10){
            return NORMAL_TYPE;
        }else{
            if (position == allGiftList.size() - 1) {
                return FOOT_TYPE;
            }
        }
        return NORMAL_TYPE;
    }

    /**
     * Turns on footer paging and sets the text shown in the footer row.
     */
    public void setFootViewText( String text) {
        isFootView = true;
        footViewText = text;
    }

    /**
     * Uses the Looper of the thread that builds the adapter, so messages sent from the loading
     * callbacks are handled on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLUSHGIFTUPDATE0:
                    AllGiftRankingListAdapter.this.notifyDataSetChanged();
                    break;
                case NETEXCEPTION0:
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case UPDATEDATA:
                    // msg.obj must be a List whose element 0 is the new user list and whose
                    // element 1 is the adapter to notify.
                    List list = (List) msg.obj;
                    allGiftList = (List<RspGiftAllListBean.UsersBean>) list.get(0);
                    AllGiftRankingListAdapter handlerAdapter = (AllGiftRankingListAdapter) list.get(1);
                    // Paging starts over at page 1, and collectFlag is rebuilt from every bean's
                    // isLike so that indexes match the new list.
                    recordPage = 1;
                    recordListSize = allGiftList.size();
                    collectFlag = new ArrayList<>();
                    for (int i = 0; i < allGiftList.size(); i++) {
                        collectFlag.add(allGiftList.get(i).isIsLike());
                    }
                    handlerAdapter.notifyDataSetChanged();
                    break;
                case UPDATECOLLECT:
                    // Stores the handler that receives message 29 each time a row is tapped.
                    fatherHandler = (Handler) msg.obj;
                    break;
            }
        }
    };

}
