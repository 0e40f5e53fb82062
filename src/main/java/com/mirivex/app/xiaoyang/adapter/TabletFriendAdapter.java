/*
 * Binds friend messages to rows of the same message layout and lets the user accept a friend
 * request from a row. getView fills avatar, nickname, content and time. Only type 2 rows show the
 * accept area, which calls acceptFriendRequest. That method sends the accept request through
 * LoadingUtils, and on success refreshes the stored friend list, drops the message from the shared
 * list and redraws. A tap anywhere else on a row opens the sender's personal center. The context
 * must be an Activity for the launches to work.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.MessageBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.List;

/**
 * 消息页中好友消息列表的适配器
 */
public class TabletFriendAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list, held by reference. acceptFriendRequest removes entries from it directly.
	 */
	private List<MessageBean> messages;// 消息bean
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	/**
	 * 消息列表的适配器类的构造方法
	 * 
	 * @param context
	 * @param messages
	 */
	public TabletFriendAdapter(Context context, List<MessageBean> messages) {
		this.context = context;
		// Power-of-two downsampling and RGB_565 lower the memory each avatar bitmap takes, at some
		// cost in quality.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.user_photo_defualt)
				.showImageForEmptyUri(R.drawable.user_photo_defualt)
				.showImageOnFail(R.drawable.user_photo_defualt)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader.init(configuration);
		this.messages = messages;
	}

	/**
	 * 得到适配器的大小
	 */
	@Override
	public int getCount() {
		if (messages == null || messages.size() == 0) {
			return 0;
		}
		return messages.size();
	}

	/**
	 * 得到适配器的某个位置上的Item
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * 得到适配器的某个位置的id
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 得到View 获取当前的View对象，判断是新建还是复用 然后加载数内容 进行设置对象中的属性值
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		final View view;
		// Inflates the row and caches its views in the tag for reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.message_recent_item, null);
			viewHolder.ccIcon = (CircleImageView) view
					.findViewById(R.id.ci_message_recent_item_icon);
			viewHolder.tvNick = (TextView) view
					.findViewById(R.id.ci_message_recent_item_friend);
			viewHolder.tvContent = (TextView) view
					.findViewById(R.id.ci_message_recent_item_current);
			viewHolder.tvTime = (TextView) view
					.findViewById(R.id.ci_message_recent_item_time);
			viewHolder.rlAllow = (RelativeLayout) view.findViewById(R.id.rl_friend_allow);
			viewHolder.iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
			// Hides the accept area on reuse, so a row recycled from a type 2 message doesn't keep
			// its button.
			viewHolder.rlAllow.setVisibility(View.GONE);
		}
		// Appending "" to the values below turns nulls into the text "null".
		imageLoader.displayImage(messages.get(position).getUser().getAvatar(),
				viewHolder.ccIcon, options);
		viewHolder.tvNick.setText(messages.get(position).getUser().getNickName()+"");
		viewHolder.tvContent.setText(messages.get(position).getContent()+"");
		viewHolder.tvTime.setText(messages.get(position).getSendDate()+"");
		// Type 2 is a friend request: the accept area is shown and bound to this position.
		if (messages.get(position).getType() == 2) {
			viewHolder.rlAllow.setVisibility(View.VISIBLE);
			viewHolder.rlAllow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					acceptFriendRequest(position);
				}
			});
		}
		// Rebound on every call, so a recycled row opens the user of its current message.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PersonalCenterActivity.class);
		    	Bundle bundle = new Bundle();
		    	// The user id is turned into a String and parsed back to an int. A non-numeric
		    	// value would throw NumberFormatException.
		    	bundle.putInt("userId", Integer.parseInt(messages.get(position).getUser().getUserId()+""));
		    	intent.putExtras(bundle);
		    	((Activity) context).startActivity(intent);
		    	((Activity) context).overridePendingTransition(R.anim.entry_from_right,
						R.anim.leave_from_left);
			}
		});

		// The badge shows only when authentication is 2, and is reset on every bind.
		if (viewHolder != null && viewHolder.iv_badge != null) {
			if (messages.get(position).getUser().getAuthentication() == 2) {
				viewHolder.iv_badge.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_badge.setVisibility(View.GONE);
			}
		}

		return view;
	}
	
	/**
	 * Captures the message object when the click happens, so the response removes that exact entry
	 * even if positions changed meanwhile.
	 */
	private void acceptFriendRequest(final int position) {
		final MessageBean message = messages.get(position);
		LoadingUtils.loading(new OnLoading() {// 设置请求数据和请求数据完成之后的操作

					@Override
					public ReqParamsBean prepareData() {// 准备请求数据

						// getUserFriendId is parsed with Integer.parseInt, so it must hold a
						// numeric string.
						return ReqUserDao.reqUserAccpetFriend(UserInfoDao.getUserInfoSid(), Integer.parseInt(message.getUserFriendId()));
					}

					@Override
					public void postExecute(boolean isSuccess, String error,
							String json) {// isSuccess 判断json数据是否拿到

						// A failed request ends silently, leaving the message and its accept
						// button in place.
						if (!isSuccess) {
							return;
						} else {// 拿到json数据之后的处理
							RspParamsBean rsp = RspUserDao.rspUserAcceptFriend(json);
							if (rsp != null) {
								if (rsp.getCode() == 0) {
									// Only code 0 refreshes the stored friend list and removes the
									// message. Any other code leaves the list unchanged.
									MyFriendsDao.updateMyFriendList();
									// Removes the message captured at click time, so later rows
									// shift up one. notifyDataSetChanged must follow to redraw
									// them.
									messages.remove(message);
									TabletFriendAdapter.this.notifyDataSetChanged();
								}
							}
						}
					}
				});
	}

	/**
	 * 消息Item内部类
	 */
	class ViewHolder {
		CircleImageView ccIcon;// 头像
		TextView tvNick;// 用户昵称
		TextView tvContent;// 用户类型message
		TextView tvTime;// 用户时间
		/**
		 * The accept-request area, visible only for type 2 messages.
		 */
		RelativeLayout rlAllow;

		ImageView iv_badge; // 认证角标
	}
}
