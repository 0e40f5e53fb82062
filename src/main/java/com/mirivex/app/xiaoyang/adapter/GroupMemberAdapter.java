/*
 * Lists group chat members in a ListView, one row per UserDto, with avatar, nickname, tags and a
 * certification badge. getView uses row recycling: it inflates a row and stores its holder in the
 * tag only when convertView is null, and otherwise it reuses the holder of the recycled row.
 * Because rows are reused, every call rewrites each field. The badge is shown only when the user's
 * authentication value is 2.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;

import java.util.List;

/**
 * 群成员列表适配器.
 */
public class GroupMemberAdapter extends BaseAdapter {
	private Activity mContext; // 获得上下文对象
	private List<UserDto> data;
	/**
	 * A shared field that each getView call overwrites, so it refers to the row currently being
	 * bound.
	 */
	private ViewHolder viewHolder;

	/**
	 * 类描述:ViewHolder
	 */
	class ViewHolder {
		ImageView groupMemberIcon,iv_badge;
		TextView groupMemberTag, groupMemberName;
	}

	/**
	 * @描述:构造函数.
	 */
	public GroupMemberAdapter(Activity activity, List<UserDto> data) {
		this.data = data;
		this.mContext = activity;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero.
		if (data != null && data.size() != 0) {
			return data.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the layout_ attributes on the layout's root are not
			// applied against the ListView.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_group_member_adapter_layout, null);
			viewHolder.groupMemberIcon = (ImageView) convertView.findViewById(R.id.chat_share_music_list_icon);
			viewHolder.groupMemberName = (TextView) convertView.findViewById(R.id.chat_share_music_list_name);
			viewHolder.groupMemberTag = (TextView) convertView.findViewById(R.id.chat_share_music_list_des);
			viewHolder.iv_badge = (ImageView) convertView.findViewById(R.id.iv_badge);//可用认证标志
			convertView.setTag(viewHolder);
		} else {
			// A recycled row carries the holder that was set in its tag above.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BitmapUtils.glidViewHighPriority(mContext, viewHolder.groupMemberIcon, -1, data.get(position).getAvatar());
		viewHolder.groupMemberName.setText(data.get(position).getNickName());
		viewHolder.groupMemberTag.setText(data.get(position).getTags());
		String str = String.valueOf(data.get(position).getUserId()) ;
		// The user id is turned into a string to look up its vCard prefix. A non-null result that
		// is not numeric makes Integer.valueOf throw NumberFormatException.
		String ok = JabberConnection.getInstance().getVcardPrefix(str);
		int badge = 0;
		if(ok != null){
			badge = Integer.valueOf(ok);
		}
		// Both branches set visibility because rows are recycled, and a badge left visible for an
		// earlier member would otherwise stay.
		if(data.get(position).getAuthentication() == 2){
			viewHolder.iv_badge.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_badge.setVisibility(View.GONE);
		}
		Log.i("qwer","是否认证 ： " + data.get(position).getAuthentication() + ",    名字  ："+data.get(position).getNickName());

		return convertView;
	}

}
