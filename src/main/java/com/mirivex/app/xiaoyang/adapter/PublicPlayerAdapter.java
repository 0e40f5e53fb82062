/*
 * Binds the featured musicians in a horizontal RecyclerView, each item showing an avatar and a
 * nickname. A tap opens PersonalCenterActivity for that user with a slide transition.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPublic;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.ArrayList;

/** 发现页精选音乐人的横向列表：头像与昵称，点击进入该音乐人的个人中心 */
public class PublicPlayerAdapter extends RecyclerView.Adapter<PublicPlayerAdapter.ViewHolder> {

	private Activity mActivity;
	private ArrayList<RspUserPublic.PublicUser> mList;

	public PublicPlayerAdapter(Activity activity, ArrayList<RspUserPublic.PublicUser> list) {
		mActivity = activity;
		mList = list;
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every holder uses the same layout, so viewType is not read. Inflating into a new
		// LinearLayout makes that wrapper the item view.
		return new ViewHolder(View.inflate(mActivity, R.layout.item_public_player, new LinearLayout(mActivity)));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final RspUserPublic.PublicUser user = mList.get(position);
		// Views are looked up once in the holder, so binding only sets data.
		BitmapUtils.glidViewHighPriority(mActivity, holder.icon, R.drawable.user_photo_defualt, user.getAvatar());
		holder.name.setText(user.getNickName());
		// The listener is set on each bind, so a recycled item opens the user now bound to it.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
				Bundle bundle = new Bundle();
				// Only the user id is passed to the next screen, under the key "userId".
				bundle.putInt("userId", user.getUserId());
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				// Called right after startActivity so the slide animation applies to this
				// transition.
				mActivity.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
			}
		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		CircleImageView icon;
		TextView name;

		public ViewHolder(View view) {
			super(view);
			icon = (CircleImageView) view.findViewById(R.id.iv_public_player_icon);
			name = (TextView) view.findViewById(R.id.tv_public_player_name);
		}
	}
}
