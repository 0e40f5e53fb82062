/*
 * Binds a list of CommentBean items to recycled rows of the message_recent_item layout, showing
 * avatar, comment text, date and a nickname line that depends on the comment's type. Each bind
 * resets the nickname and click listener and then reapplies them by type (1, 13, 15 or 20), so a
 * recycled row never keeps another item's action. The click handler cast the context to Activity
 * to start a detail screen with a slide-in transition, so the adapter must be built with an
 * Activity.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioCommentActivity;
import com.mirivex.app.xiaoyang.activity.DynamicDetailActivity;
import com.mirivex.app.xiaoyang.activity.ForwardDetailsActivity;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.activity.MineScripInfomationActivity;
import com.mirivex.app.xiaoyang.bean.vobean.CommentBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.List;

public class TabletMessageAdapter extends BaseAdapter {

	private Context context;
	private List<CommentBean> commentBeans;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;;

	public TabletMessageAdapter(Context context,
			List<CommentBean> commentBeans) {
		super();
		this.context = context;
		this.commentBeans = commentBeans;
		// Every avatar load shows the default user photo while loading, for an empty URI and on
		// failure, and results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.user_photo_defualt)
				.showImageForEmptyUri(R.drawable.user_photo_defualt)
				.showImageOnFail(R.drawable.user_photo_defualt).cacheInMemory(true)
				.cacheOnDisc(true).build();
		imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader singleton is initialised here with a default configuration built
		// from the given context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows; otherwise there is one row per bean.
		if (commentBeans == null || commentBeans.size() == 0)
			return 0;
		else 
			return commentBeans.size();
		}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches a row's child views in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	class ViewHolder {
		CircleImageView ccIcon;
		TextView tvNickname;
		TextView tvOp;
		TextView tvContent;
		TextView tvDate;
		ImageView iv_badge;
	}

	/**
	 * 
	 * 设置Item内容及点击事件
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.message_recent_item, null);
			holder.ccIcon = (CircleImageView) view
					.findViewById(R.id.ci_message_recent_item_icon);
			holder.tvNickname = (TextView) view
					.findViewById(R.id.ci_message_recent_item_friend);
			holder.tvOp = (TextView) view
					.findViewById(R.id.ci_message_recent_item_current);
			holder.tvContent = (TextView) view
					.findViewById(R.id.ci_message_recent_item_content);
			holder.tvDate = (TextView) view
					.findViewById(R.id.ci_message_recent_item_time);
			holder.iv_badge = (ImageView) view.findViewById(R.id.iv_badge);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		// The position indexes commentBeans directly, and getUser() is read for avatar, nickname
		// and badge, so every bean needs a user.
		final CommentBean commentBean = commentBeans.get(position);
		imageLoader.displayImage(commentBean.getUser().getAvatar(),
				holder.ccIcon, options);
		// 设置评论内容
		if (TextUtils.isEmpty(commentBean.getComment())) {
			holder.tvContent.setText("评论已被删除");
		} else {
			holder.tvContent.setText("" + commentBean.getComment());
		}
		// Starting from an empty string keeps a null date from showing as text.
		String time = "";
		if (!TextUtils.isEmpty(commentBean.getDate())) {
			time += commentBean.getDate();
		}
		holder.tvDate.setText(time);
		// Only the type branches below set these, so a type other than 1, 13, 15 or 20 leaves a
		// blank nickname and a row that does nothing when tapped.
		holder.tvNickname.setText("");
		view.setOnClickListener(null);
		// 分发机制
		if (commentBean.getType() == 1) {
			holder.tvNickname.setText("" + commentBean.getUser().getNickName());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							AudioCommentActivity.class);
					Bundle data = new Bundle();
					data.putString("sid", UserInfoDao.getUserInfoSid());
					data.putInt("worksId", commentBean.getWorksId());
					intent.putExtras(data);
					((Activity) context).startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.entry_from_right, R.anim.leave_from_left);

				}
			});
		} else if (commentBean.getType() == 13) {
			// Parent comments show only the nickname; replies append a suffix chosen by tweetType,
			// and a reply with a tweetType other than 1 or 2 keeps the blank nickname.
			if (commentBean.isParent()) {
				holder.tvNickname.setText(""
						+ commentBean.getUser().getNickName());
			} else {
				if (commentBean.getTweetType() == 1) {
					holder.tvNickname.setText(commentBean.getUser()
							.getNickName() + " 回复了评论");
				} else if (commentBean.getTweetType() == 2) {
					holder.tvNickname.setText(commentBean.getUser()
							.getNickName() + " 回复了动态");
				}

			}
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = null;
					Bundle data = new Bundle();
					//动态评论消息，跳转到相应动态的详情页面
					if (commentBean.getTweetType() == 1) {
						intent = new Intent(context, MineScripInfomationActivity.class);
						data.putString("tweeid", commentBeans.get(position).getTweetId()+"");	
					} else if (commentBean.getTweetType() == 2){
						intent = new Intent(context, DynamicDetailActivity.class);
						data.putInt("tweetId", commentBean.getTweetId());
						data.putInt("userId",
								commentBean.getUser().getUserId());
						data.putInt("position", position);
						data.putInt("commentTotal", 0);
					}
					if (intent != null) {
						intent.putExtras(data);
						((Activity) context).startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.entry_from_right, R.anim.leave_from_left);
					}
				}
			});
		} else if (commentBean.getType() == 15){
			// Type 15 opens LyricDetailsActivity for the comment's lyricsId; a reply always gets
			// the "回复了评论" (replied to comment) suffix.
			if (commentBean.isParent()) {
				holder.tvNickname.setText(""
						+ commentBean.getUser().getNickName());
			} else {
					holder.tvNickname.setText(commentBean.getUser()
							.getNickName() + " 回复了评论");
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							context, LyricDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("lyricsId", commentBeans.get(position).getLyricsId());
					intent.putExtras(bundle);
					((Activity) context).startActivity(intent);
					((Activity) context).overridePendingTransition(
							R.anim.entry_from_right, R.anim.leave_from_left);
					
				}
			});
		} else if (commentBean.getType() == 20) {// 转发动态
			// Type 20 opens ForwardDetailsActivity for the comment's momentId.
			if (commentBean.isParent()) {
				holder.tvNickname.setText("" + commentBean.getUser().getNickName());
			} else {
				holder.tvNickname.setText(commentBean.getUser().getNickName()
						+ " 回复了转发动态");
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ForwardDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("momentId", commentBean.getMomentId());
					intent.putExtras(bundle);
					((Activity) context).startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.entry_from_right,
							R.anim.leave_from_left);
				}
			});
		}
		if(holder!=null){
			// Both visibility states are set explicitly because a recycled row may still show the
			// badge from its previous item; the badge appears only when authentication equals 2.
			if (holder.iv_badge != null) {
				if (commentBean.getUser().getAuthentication() == 2) {
					holder.iv_badge.setVisibility(View.VISIBLE);
				} else {
					holder.iv_badge.setVisibility(View.GONE);
				}
			}
		}
		return view;
	}
}
