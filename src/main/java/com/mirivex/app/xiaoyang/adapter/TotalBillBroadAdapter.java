/*
 * Shows a ranking of users who gave rewards, with rank number, avatar, verification badge, name,
 * contributed amount and a follow toggle. getView reuses a ViewHolder through the view tag, styles
 * the rank and follow icon in initTextColor, and attaches a click listener that flips the user's
 * isLike flag. The listener also sends the change through thumbStateHaveChanged and broadcasts it
 * with SubscribeState. LoadingUtils builds the request with ReqUserDao and, in postExecute, parses
 * the reply with RspUserDao, turning known error codes into toasts.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLikeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.SubscribeState;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.List;

/**
 * 音乐页——列表——打赏列表视图适配器
 */
public class TotalBillBroadAdapter extends BaseAdapter {
    /**
     * Filled from the raw List passed to the constructor, so the element type is not checked
     * there.
     */
    private List<RspGiftAllListBean.UsersBean> list;
    private Context context;
    private GradientDrawable gpd;

    /**
     * 页面初始化数据得到存储数据的集合和上下文
     *
     * @param list
     * @param context
     */
    public TotalBillBroadAdapter(List list, Context context) {
        // The list is kept, not copied, so isLike changes made on click are written to the
        // caller's beans.
        this.list = list;
        this.context = context;
        //初始化传递进来的变量
        initInitialVariable();
    }

    /**
     * 初始化传递进来的变量
     */
    private void initInitialVariable() {
        // Loads the rank font from assets once per adapter. When context is null, typeface stays
        // null.
        if (context != null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "DINCondensedC.otf");
        }
    }

    private Typeface typeface;//字体

    @Override
    public int getCount() {
        // The list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            //当convertView为空时，实例化ViewHolder类，获取子控件
            viewHolder = new ViewHolder();
            // With a new RelativeLayout as root, inflate attaches the item layout to it and
            // returns that wrapper. findViewById on the wrapper still reaches the item's children.
            convertView = View.inflate(context, R.layout.item_total_bill_broad_record, new RelativeLayout(context));
            viewHolder.tv_sort_num = (TextView) convertView.findViewById(R.id.tv_sort_num);//排名
            viewHolder.iv_head_portrait = (ImageView) convertView.findViewById(R.id.iv_head_portrait);//打赏用户头像
            viewHolder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);//加V
            viewHolder.iv_ranking_collect = (ImageView) convertView.findViewById(R.id.iv_ranking_collect);//收藏
            viewHolder.tv_sort_name = (TextView) convertView.findViewById(R.id.tv_sort_name);//打赏用户名称
            viewHolder.tv_sort_gold_num = (TextView) convertView.findViewById(R.id.tv_sort_gold_num);//打赏用户金额
            //将viewHolder存储到convertView中
            convertView.setTag(viewHolder);
        } else {
            //当convertView不为空，直接获取
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //根据is_like是否收藏来设置图片是否填充及其颜色
        initTextColor(position, viewHolder.tv_sort_num, list.get(position).isIsLike(), viewHolder.iv_ranking_collect);

        if (gpd != null) gpd = null;

        //判断加V
        if (list.get(position).getAuthentication() == 2) {//已认证，显示V标识
            // Only authentication value 2 shows the badge. Any other value hides it, which also
            // clears a badge left on a reused row.
            viewHolder.iv_badge.setVisibility(View.VISIBLE);
        } else {//未认证，不显示
            viewHolder.iv_badge.setVisibility(View.GONE);
        }
        //设置排名
        viewHolder.tv_sort_num.setTypeface(typeface);
        //设置头像
        BitmapUtils.getCycleImageView(context, list.get(position).getAvatar(), viewHolder.iv_head_portrait);
        //设置名称
        viewHolder.tv_sort_name.setText(list.get(position).getNickName());
        //设置打赏金额
        viewHolder.tv_sort_gold_num.setText("贡献了" + list.get(position).getPoint() + "金票儿");
        //收藏按钮点击事件
        viewHolder.iv_ranking_collect.setOnClickListener(new View.OnClickListener() {
            // The listener captures this bind's position and holder. It is replaced on every bind,
            // so a recycled row never acts on an older position.
            @Override
            public void onClick(View v) {
                // The icon is changed before the login check. The bean flag, the server request,
                // the toast and the broadcast happen only when the user is logged in.
                if (list.get(position).isIsLike()) {//是否收藏，true->收藏，false->未收藏
                    viewHolder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collecte));
                    if (UserInfoDao.isLogin()) {//是否登录
                        //改变状态
                        thumbStateHaveChanged(list.get(position).getUserId(), UserInfoDao.getUserInfoSid());
                        list.get(position).setIsLike(false);
                        ToastUtils.showMToast(context, "您已取消关注");
                        SubscribeState.sendSubScribeState(context, false, list.get(position).getUserId());
                    } else {
                        ToastUtils.showMToast(context, "网络错误，请重新登录");
                    }
                } else {
                    viewHolder.iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collected));
                    if (UserInfoDao.isLogin()) {//是否登录
                        //改变状态
                        thumbStateHaveChanged(list.get(position).getUserId(), UserInfoDao.getUserInfoSid());
                        list.get(position).setIsLike(true);
                        ToastUtils.showMToast(context, "您已成功关注");
                        SubscribeState.sendSubScribeState(context, true, list.get(position).getUserId());
                    } else {
                        ToastUtils.showMToast(context, "网络错误，请重新登录");
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * 排名，根据is_like是否收藏来设置图片是否填充及其颜色
     *
     * @param position
     */
    private void initTextColor(int position, TextView tv_sort_num, boolean is_like, ImageView iv_ranking_collect) {
        // Index 0 to 2 get the larger highlighted style. Every other row is reset to the smaller
        // grey style, which matters for recycled views.
        if (position < 3) {//前3名
            tv_sort_num.setTextColor(Color.rgb(126, 226, 249));//设置字体颜色
            tv_sort_num.setTextSize(30);//设置字体大小
        } else {
            tv_sort_num.setTextColor(Color.parseColor("#80484a4d"));//设置字体颜色
            tv_sort_num.setTextSize(20);//设置字体大小
        }
        //设置排名
        if (position < 9) {//索引小于9，前面加0
            // Zero-pads the one-based rank to two digits. Index 0 shows "01", index 8 shows "09"
            // and index 9 shows "10".
            tv_sort_num.setText("0" + (position + 1));
        } else {//其他
            tv_sort_num.setText((position + 1) + "");
        }
        //根据is_like是否收藏来设置图片是否填充
        if (is_like) {
            // Filled icon for a followed user, outline icon otherwise. The click handler swaps the
            // icons the same way.
            iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collected));
        } else {
            iv_ranking_collect.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collecte));
        }
    }

    /**
     * 关注与取消关注——改变了状态需要修改服务器
     *
     * @param userId
     */
    private void thumbStateHaveChanged(final int userId, final String sid) {
        // prepareData builds the request and postExecute receives the outcome, with the success
        // flag, failure reason and raw reply text.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLike(userId, sid);
            }

            @Override
            public void postExecute(boolean postSuccess, String reason, String data) {
                if (postSuccess) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserLike(data);
                    // Code 0 is success. Codes -1 and -2 show their own messages, and any other
                    // code or a null parse result shows nothing.
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {//请求成功
                        RspUserLikeBean rspUserLikeBean = (RspUserLikeBean) rspParamsBean.getData();
                    } else if (rspParamsBean != null && -1 == rspParamsBean.getCode()) {//用户ID不能为空
                        ToastUtils.showMToast(context, "用户ID不能为空");
                    } else if (rspParamsBean != null && -2 == rspParamsBean.getCode()) {//用户不存在
                        ToastUtils.showMToast(context, "用户不存在");
                    }
                } else {//请求失败
                    // On transport failure, the reason string supplied by LoadingUtils is shown as
                    // is.
                    ToastUtils.showMToast(context, reason);
                }
            }
        });
    }

    /**
     * Child views of one ranking row, stored as the row view's tag in getView.
     */
    class ViewHolder {
        TextView tv_sort_num;
        ImageView iv_head_portrait;
        ImageView iv_badge;
        ImageView iv_ranking_collect;
        TextView tv_sort_name;
        TextView tv_sort_gold_num;
    }
}
