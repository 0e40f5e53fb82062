/*
 * Lists users from RspHotUserNewBean data with an avatar, nickname, tags, a badge and a follow
 * toggle, and sends a like request through LoadingUtils when a user becomes liked. A click on the
 * toggle flips both the view's selected state and the bean's isLike, so mList holds which users
 * are liked. thumbStateHaveChanged builds the request with ReqUserDao, parses the reply with
 * RspUserDao and shows toasts for some error codes.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserNewBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLikeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.ArrayList;

public class FansmusicandialogAdapter extends BaseAdapter {
    private GradientDrawable gpd;
    private ArrayList<RspHotUserNewBean.HotUserNewData> mList;
    private Activity mActiyity;

    public FansmusicandialogAdapter(ArrayList<RspHotUserNewBean.HotUserNewData> mList, Activity mActivity) {
        this.mList = mList;
        this.mActiyity = mActivity;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no data for any position, so the bean can be reached only through mList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so getViewHolder always
        // creates a fresh holder here.
        View view = View.inflate(mActiyity, R.layout.adapter_fansmusicandialog, null);
        final ViewHolder holder = getViewHolder(view);
        // asBitmap loads the avatar as a still bitmap into the circular view.
        Glide.with(mActiyity.getApplicationContext()).load(mList.get(position).getAvatar()).asBitmap().into(holder.iv_hotmusicanHeard_fansmusicItem);
        holder.tv_hotmusicanName_fansmusicItem.setText(mList.get(position).getNickName());
        holder.tv_hotmusicanTag_fansmusicItem.setText(mList.get(position).getTags());
        // The toggle's selected state mirrors the bean's isLike flag.
        holder.iv_hotmusicanIsfans_fansmusicItem.setSelected(mList.get(position).isLike());
        // Only an authentication value of 2 shows the badge; any other value hides it.
        if(mList.get(position).getAuthentication() == 2) {
            holder.iv_badge.setVisibility(View.VISIBLE);
        }else{
            holder.iv_badge.setVisibility(View.GONE);
        }
        holder.iv_hotmusicanIsfans_fansmusicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view and the bean are flipped together so that a later bind shows the same
                // state.
                if (holder.iv_hotmusicanIsfans_fansmusicItem.isSelected()) {
                    holder.iv_hotmusicanIsfans_fansmusicItem.setSelected(false);
                    mList.get(position).setIsLike(false);
                } else {
                    holder.iv_hotmusicanIsfans_fansmusicItem.setSelected(true);
                    mList.get(position).setIsLike(true);
                }

                // Only a switch to liked sends a request; unliking changes local state only.
                if(mList.get(position).isLike()){
                    thumbStateHaveChanged(mList.get(position).getUserId(), UserInfoDao.getUserInfoSid());
                }


            }
        });
        //第一次进来如果用户点击过喜欢，再滚一次要设置喜欢
        if(mList.get(position).isLike()){
            // Runs on every bind of a liked row, so scrolling a liked user back into view sends
            // the like request again.
            thumbStateHaveChanged(mList.get(position).getUserId(), UserInfoDao.getUserInfoSid());
        }
        return view;
    }

    private void thumbStateHaveChanged(final int  userId, final String sid){
        // LoadingUtils gets the request from prepareData and reports the outcome to postExecute;
        // userId and sid are final so the anonymous class can capture them.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLike(userId, sid);
            }

            @Override
            public void postExecute(
                    boolean success,
                    String tag,
                    String response) {
                if(success){
                    // Code 0 reads the message without showing it, codes -1 and -2 show fixed
                    // toasts, and other codes or a null parse result show nothing.
                    RspParamsBean rspParamsBean = RspUserDao.rspUserLike(response);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        ((RspUserLikeBean) rspParamsBean.getData()).getData().getMsg();
                    } else if (rspParamsBean != null && -1 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(mActiyity, "用户ID不能为空");
                    } else if (rspParamsBean != null && -2 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(mActiyity, "用户不存在");
                    }
                }
                else{
                    // On failure the tag passed back by LoadingUtils becomes the toast text.
                    ToastUtils.showMToast(mActiyity,tag);
                }
            }
        });
    }

    /**
     * Returns the holder in the view's tag, creating and storing one on first use.
     */
    public ViewHolder getViewHolder(View view){
        ViewHolder holder = (ViewHolder) view.getTag();
        if(holder == null){
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Holds the row's child views, looked up once in the constructor.
     */
    class ViewHolder{
        CircleImageView iv_hotmusicanHeard_fansmusicItem;//这个达人的头像
        TextView tv_hotmusicanName_fansmusicItem;//这个达人的姓名
        TextView tv_hotmusicanTag_fansmusicItem;//这个达人标签
        ImageView iv_hotmusicanIsfans_fansmusicItem;//这个达人是否关注
        ImageView iv_badge;

        public ViewHolder(View view) {
            iv_hotmusicanHeard_fansmusicItem = (CircleImageView) view.findViewById(R.id.iv_hotmusicanHeard_fansmusicItem);
            tv_hotmusicanName_fansmusicItem = (TextView) view.findViewById(R.id.tv_hotmusicanName_fansmusicItem);
            tv_hotmusicanTag_fansmusicItem = (TextView) view.findViewById(R.id.tv_hotmusicanTag_fansmusicItem);
            iv_hotmusicanIsfans_fansmusicItem = (ImageView) view.findViewById(R.id.iv_hotmusicanIsfans_fansmusicItem);
            iv_badge= (ImageView) view.findViewById(R.id.iv_badge);
        }
    }
}
