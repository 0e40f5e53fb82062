/*
 * Binds up to six HotUserData search results into rows showing name, tags and avatar. Each getView
 * call inflates a new row and holder, and a tap starts PersonalCenterActivity with only the user's
 * userId in its extras.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserBean.RspHotUserData.HotUserData;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.util.ArrayList;

public class SearchPlayerAdapter extends BaseAdapter {
	private ArrayList<HotUserData> mList;
	private Context mContext;

	public SearchPlayerAdapter(Context context, ArrayList<HotUserData> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {

		// At most six users: 8 entries show 6, 3 show 3, and a null list shows none.
		return mList == null ? 0 : (mList.size() <= 6 ? mList.size() : 6);
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated on every call, so getViewHolder always creates a fresh holder and convertView
		// is never reused.
		convertView = View.inflate(mContext, R.layout.search_player_item, new LinearLayout(mContext));
		ViewHolder viewHolder = getViewHolder(convertView);
		// 绑定数据
		final HotUserData lastUpdateEntity = mList.get(position);
		viewHolder.name.setText(lastUpdateEntity.getNickName());
		// Comma-separated tags are shown with a dot separator, e.g. "a,b" becomes "a ・ b"; with
		// empty or null tags the label keeps the layout's own text.
		if (!TextUtils.isEmpty(lastUpdateEntity.getTags())) {
			String str = lastUpdateEntity.getTags().replaceAll(",", " ・ ");
			viewHolder.type.setText(str);
		}
		BitmapUtils.glidViewHighPriority(mContext, viewHolder.icon, R.drawable.user_photo_defualt,
				lastUpdateEntity.getAvatar());

		// The listener captures lastUpdateEntity, so each row opens the profile of its own user.
		viewHolder.ll_player.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalCenterActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("userId", lastUpdateEntity.getUserId());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private ViewHolder getViewHolder(View convertView) {
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		return viewHolder;
	}

	class ViewHolder {
		CircleImageView icon;
		TextView name;
		TextView type;
		LinearLayout ll_player;

		public ViewHolder(View view) {
			super();
			icon = (CircleImageView) view.findViewById(R.id.iv_icon);
			name = (TextView) view.findViewById(R.id.tv_name);
			type = (TextView) view.findViewById(R.id.tv_type);
			ll_player = (LinearLayout) view.findViewById(R.id.ll_player);
		}
	}

}
