/*
 * Renders the chat session list: each row shows the session name, a type-aware preview of the last
 * message, the time and an unread marker. Unread state is stored as JSON in the "messageIdListSp"
 * preferences, keyed first by the current user's id and then by session chat id. Rows read that
 * state on every bind, and a tap removes the session's entry before opening ChatActivity. The tap
 * then calls notifyDataSetChanged, so the redrawn row no longer shows the marker.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserInfo;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupBean;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxentity.Session;
import com.mirivex.app.xiaoyang.chat.xxentity.SessionEntity;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 会话列表：每个会话显示名称、头像、最后一条消息、时间和未读标记；点击打开单聊或群聊，并清除该会话的未读标记
 */
public class SessionAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<Session> sessionList;
	private ChatHistoryTblHelper chatHistoryTblHelper = new ChatHistoryTblHelper();
	/**
	 * Times render as month-day hour:minute, for example 03-07 14:05; the year is not shown.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	public SessionAdapter(Activity activity, List<Session> sessionList) {
		mActivity = activity;
		this.sessionList = sessionList;
	}

	@Override
	public int getCount() {
		return sessionList == null ? 0 : sessionList.size();
	}

	@Override
	public Object getItem(int position) {
		return sessionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// View.inflate with a non-null root returns the new LinearLayout wrapper with the row
			// inside it, and the holder is built from that wrapper.
			convertView = View.inflate(mActivity, R.layout.item_session, new LinearLayout(mActivity));
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Session session = sessionList.get(position);
		holder.name.setText(session.getSessionName());
		holder.message.setText(preview(session));
		holder.time.setText(session.getChatTime() == null ? "" : timeFormat.format(session.getChatTime()));
		BitmapUtils.glidViewHighPriority(mActivity, holder.icon, R.drawable.user_photo_defualt, session.getFriendIcon());
		// The preferences JSON is read and parsed again for every bound row; if there is no entry
		// for the current user, no row shows the marker.
		Map<String, SessionEntity> unread = readUnread().get(UserInfoDao.getUserInfoUserId());
		holder.unread.setVisibility(unread != null && unread.containsKey(session.getSessionChatId()) ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is removed from preferences before notifyDataSetChanged, so the redraw
				// reads the updated map.
				clearUnread(session.getSessionChatId());
				openChat(session);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/** 语音、图片和各种分享消息显示为类型，文字消息显示原文 */
	private String preview(Session session) {
		// A null message becomes empty so the prefix checks cannot throw; the checks run in order
		// and the first match wins, so a body starting with Constant.CHATIMAGE shows [图片] even
		// when chatType is not "image".
		String body = session.getSessionMessage() == null ? "" : session.getSessionMessage();
		if ("voice".equals(session.getChatType()) || body.startsWith(Constant.CHATVOICE)) return "[语音]";
		if ("image".equals(session.getChatType()) || body.startsWith(Constant.CHATIMAGE)) return "[图片]";
		if (body.startsWith(Constant.CHATSHARE)) return "[名片]";
		if (body.startsWith(Constant.CHATDEMO)) return "[音乐]";
		if (body.startsWith(Constant.CHATLYRIC)) return "[歌词]";
		if (body.startsWith(Constant.CHATDYNAMIC)) return "[动态]";
		if (body.startsWith(Constant.CHATBANNER)) return "[分享]";
		// A body with no known prefix, including plain text, is shown unchanged.
		return body;
	}

	private void openChat(Session session) {
		Intent intent = new Intent(mActivity, ChatActivity.class);
		String chatId = session.getSessionChatId();
		// Group sessions build a ChatGroupBean from local chat history: the member count is the
		// size of queryGroupMember's result, and ownership comes from queryUserIsOwner for the
		// current user.
		if (session.getIsGroupChat() == Constant.GROUP_CHAT) {
			ChatGroupBean group = new ChatGroupBean();
			group.setChatGroupId(chatId);
			group.setGroupName(session.getSessionName());
			group.setMemberCount(chatHistoryTblHelper.queryGroupMember(chatId).size());
			group.setIsOwner(chatHistoryTblHelper.queryUserIsOwner(chatId, UserInfoDao.getUserInfoUserId()));
			intent.putExtra("groupChatItem", group);
			// sessionIsGroup is 1 here for a group and 2 below for a single chat.
			intent.putExtra("sessionIsGroup", 1);
		} else {
			RspUserInfo.UserInfoData data = new RspUserInfo.UserInfoData();
			// For a single chat the session chat id must be the friend's numeric user id; a
			// non-numeric id throws NumberFormatException here.
			data.setUserId(Integer.parseInt(chatId));
			data.setNickName(session.getSessionName());
			data.setAvatar(session.getFriendIcon());
			RspUserInfo userInfo = new RspUserInfo();
			userInfo.setData(data);
			intent.putExtra("RspUserInfo", userInfo);
			// The avatar is passed both inside RspUserInfo and as its own "avator" extra.
			intent.putExtra("avator", session.getFriendIcon());
			intent.putExtra("sessionIsGroup", 2);
		}
		mActivity.startActivity(intent);
	}

	/** 未读会话存在"messageIdListSp"的"newMessageList"中：用户id -> (会话id -> SessionEntity) */
	private Map<String, Map<String, SessionEntity>> readUnread() {
		// A missing key gives a null json string, for which Gson.fromJson returns null; malformed
		// JSON is caught, and both cases fall back to an empty map below.
		String json = unreadPrefs().getString("newMessageList", null);
		Map<String, Map<String, SessionEntity>> map = null;
		try {
			map = new Gson().fromJson(json, new TypeToken<Map<String, Map<String, SessionEntity>>>() {
			}.getType());
		} catch (Exception e) {
			map = null;
		}
		// Callers can call get on the result without checking it for null.
		return map == null ? new HashMap<String, Map<String, SessionEntity>>() : map;
	}

	private void clearUnread(String chatId) {
		Map<String, Map<String, SessionEntity>> map = readUnread();
		Map<String, SessionEntity> unread = map.get(UserInfoDao.getUserInfoUserId());
		// remove returns null when the chat id was not unread, so preferences are rewritten only
		// when an entry was actually removed.
		if (unread != null && unread.remove(chatId) != null) {
			// The whole map is written back, so other users' entries are kept; commit writes
			// synchronously.
			unreadPrefs().edit().putString("newMessageList", new Gson().toJson(map)).commit();
		}
	}

	private SharedPreferences unreadPrefs() {
		return mActivity.getSharedPreferences("messageIdListSp", Context.MODE_PRIVATE);
	}

	/**
	 * Caches the row's views and is stored as the row's tag, so recycled rows skip the
	 * findViewById calls.
	 */
	class ViewHolder {
		ImageView icon, unread;
		TextView name, message, time;

		ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_session_icon);
			unread = (ImageView) view.findViewById(R.id.iv_session_unread);
			name = (TextView) view.findViewById(R.id.tv_session_name);
			message = (TextView) view.findViewById(R.id.tv_session_message);
			time = (TextView) view.findViewById(R.id.tv_session_time);
		}
	}
}
