/*
 * Shows a daily gift ranking where each row has a two-digit rank, an avatar, a nickname, the
 * contributed points and a follow toggle. getView recycles rows through a ViewHolder tag, styles
 * the rank with initTextColor, and wires the toggle to flip the entry's like flag, swap the icon
 * and send a request through thumbStateHaveChanged. Follow and unfollow send the same request; the
 * local flag decides which way the toggle goes. The adapter edits the entries of the list it was
 * given.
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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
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

public class DayBillBroadAdapter extends BaseAdapter {
	/**
	 * Must not be null: getCount calls size on it directly.
	 */
	private List<RspGiftDayListBean.UserBean> list;
	private Context context;
	private GradientDrawable gpd;
	/**
	 * Loaded once in the constructor and shared by all rows. It stays null when no context is
	 * given, and setTypeface(null) then falls back to the default face.
	 */
	private Typeface typeface;

	public DayBillBroadAdapter(List list, Context context) {
		this.list = list;
		this.context = context;
		initInitialVariable();
	}

	// 初始化
	private void initInitialVariable() {
		if (context != null) {
			typeface = Typeface.createFromAsset(context.getAssets(),
					"DINCondensedC.otf");
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A holder is created only when a new row is inflated and is kept in the row's tag for
		// later reuse.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context, R.layout.item_day_bill_broad_record,
					new RelativeLayout(context));
			viewHolder.tv_sort_num = (TextView) view
					.findViewById(R.id.tv_sort_num);
			viewHolder.iv_head_portrait = (ImageView) view
					.findViewById(R.id.iv_head_portrait);
			viewHolder.iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
			viewHolder.iv_ranking_collect = (ImageView) view
					.findViewById(R.id.iv_ranking_collect);
			viewHolder.tv_sort_name = (TextView) view
					.findViewById(R.id.tv_sort_name);
			viewHolder.tv_sort_gold_num = (TextView) view
					.findViewById(R.id.tv_sort_gold_num);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Rank styling and the follow icon are set on every bind, because a recycled row still
		// carries the previous row's number, size and icon.
		initTextColor(position, viewHolder.tv_sort_num, list.get(position)
				.isIsLike(), viewHolder.iv_ranking_collect);
		if (gpd != null) {
			gpd = null;
		}
		//认证
		if (2 == list.get(position).getAuthentication()) {
			viewHolder.iv_badge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_badge.setVisibility(View.GONE);
		}
		viewHolder.tv_sort_num.setTypeface(typeface);
		BitmapUtils.getCycleImageView(context, list.get(position).getAvatar(),
				viewHolder.iv_head_portrait);
		// Concatenating with "" turns a null nickname into the text "null".
		viewHolder.tv_sort_name.setText(list.get(position).getNickName() + "");
		viewHolder.tv_sort_gold_num.setText("贡献"
				+ list.get(position).getPoint() + "金票儿");
		final ViewHolder finalViewHolder = viewHolder;
		viewHolder.iv_ranking_collect
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The icon is swapped before the login check. The flag change, request and
						// broadcast happen only when logged in, so a logged-out tap changes only
						// the icon until the row is bound again.
						if (list.get(position).isIsLike()) {//取消关注
							finalViewHolder.iv_ranking_collect
									.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collecte));
							if (UserInfoDao.isLogin()) {//判断是否是登录状态
								thumbStateHaveChanged(list.get(position).getUserId(), UserInfoDao.getUserInfoSid());//取消关注
								list.get(position).setIsLike(false);
								ToastUtils.showMToast(context, "您已取消关注");
								// Hands the new follow state and user id to SubscribeState.
								SubscribeState.sendSubScribeState(context,false,list.get(position).getUserId());
							} else {
								ToastUtils.showMToast(context, "网络错误，请重新登录");
							}
						} else {//点击关注
							finalViewHolder.iv_ranking_collect
									.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_collected));
							if (UserInfoDao.isLogin()) {
								thumbStateHaveChanged(list.get(position).getUserId(), UserInfoDao.getUserInfoSid());
								list.get(position).setIsLike(true);
								ToastUtils.showMToast(context, "您已成功关注");
								SubscribeState.sendSubScribeState(context,true,list.get(position).getUserId());
							} else {
								ToastUtils.showMToast(context, "网络错误，请重新登录");
							}
						}
					}
				});
		return view;
	}

	// 关注状态的添加与减少
	private void thumbStateHaveChanged(final int userId, final String sid) {
		// LoadingUtils.loading builds the request from prepareData and reports the outcome to
		// postExecute.
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserLike(userId, sid);
			}

			@Override
			public void postExecute(boolean issuc, String rspMsg,
					String backString) {
				if (issuc) {
					RspParamsBean rspBean = RspUserDao.rspUserLike(backString);
					// Code 0 only parses the data. Codes -1 and -2 show their own toasts, and any
					// other code or a null bean shows nothing. A failed call shows rspMsg.
					if (rspBean != null && 0 == rspBean.getCode()) {
						RspUserLikeBean rspUserLikeBean = (RspUserLikeBean) rspBean
								.getData();
					} else if (rspBean != null && -1 == rspBean.getCode()) {
						ToastUtils.showMToast(context, "用户ID不能为空");
					} else if (rspBean != null && -2 == rspBean.getCode()) {
						ToastUtils.showMToast(context, "用户不存在");
					}
				} else {
					ToastUtils.showMToast(context, rspMsg);
				}

			}
		});
	}

	// 初始化textView颜色
	private void initTextColor(int position, TextView tv_sort_num,
			boolean isLike, ImageView iv_full_text) {
		// Positions 0 to 2, ranks 1 to 3, get the highlight colour at size 30; all others get the
		// grey colour at size 20.
		if (position < 3) {// 三名以内
			tv_sort_num.setTextColor(Color.rgb(126, 226, 249));
			tv_sort_num.setTextSize(30);
		} else {
			tv_sort_num.setTextColor(Color.parseColor("#80484a4d"));
			tv_sort_num.setTextSize(20);
		}

		// Zero-pads the rank to two digits: position 0 shows "01", position 8 shows "09", position
		// 9 shows "10".
		if (position < 9) {
			tv_sort_num.setText("0" + (position + 1));
		} else {
			tv_sort_num.setText((position + 1) + "");
		}

		if (isLike) {
			iv_full_text.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.profile_collected));
		} else {
			iv_full_text.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.profile_collecte));
		}
	}

	class ViewHolder {
		TextView tv_sort_num, tv_sort_name, tv_sort_gold_num;
		ImageView iv_head_portrait, iv_ranking_collect, iv_badge;
	}

}
