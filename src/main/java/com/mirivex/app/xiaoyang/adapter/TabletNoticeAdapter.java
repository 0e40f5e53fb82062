/*
 * Lists system messages in the shared message_recent_item row, with a fixed title, the message
 * content and its date. For each non-null message, dispatchType picks one target in a fixed
 * priority: URL, then user id, then works id, otherwise other. A tap first calls markMessageAsRead
 * and then routes to a web view, a personal center, a works lookup that leads to the player, or
 * SystemMessageActivity. Both network calls go through LoadingUtils with an OnLoading callback:
 * prepareData builds the request and postExecute receives success, message and the raw JSON.
 */
package com.mirivex.app.xiaoyang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.SystemMessageActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SystemMessageBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.CollectWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.SystemMessageType;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TabletNoticeAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<SystemMessageBean> systemMessageBeans;

	public TabletNoticeAdapter(Activity mActivity,
			List<SystemMessageBean> systemMessageBeans) {
		super();
		this.mActivity = mActivity;
		this.systemMessageBeans = systemMessageBeans;
	}

	@Override
	public int getCount() {
		if (systemMessageBeans == null)
			return 0;
		return systemMessageBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as both item and id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only the title, content and date views are looked up; this adapter uses no avatar.
	 */
	class ViewHolder {
		TextView tvTitle;
		TextView tvNoticeContent;
		TextView tvNoticeDate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mActivity).inflate(
					R.layout.message_recent_item, null);
			holder.tvTitle = (TextView) view
					.findViewById(R.id.ci_message_recent_item_friend);
			holder.tvNoticeContent = (TextView) view
					.findViewById(R.id.ci_message_recent_item_current);
			holder.tvNoticeDate = (TextView) view
					.findViewById(R.id.ci_message_recent_item_time);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Every row gets the same title, "系统消息" (system message).
		holder.tvTitle.setText("系统消息");
		final SystemMessageBean systemMessageBean = systemMessageBeans
				.get(position);
		if (systemMessageBean != null) {
			holder.tvNoticeContent.setText(systemMessageBean.getContent());
			holder.tvNoticeDate.setText(systemMessageBean.getDate());
			// dispatchType returns null only for a null bean, so every non-null message gets a
			// click listener here.
			String[] values = dispatchType(systemMessageBean);
			if (values != null) {
				final String type = values[0];
				final String data = values[1];
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 标记为已读
						markMessageAsRead(systemMessageBean.getMessageId());
						// Comparison is against the enum's toString(), the same strings
						// dispatchType stored, so each message lands in exactly one branch.
						if (SystemMessageType.WEB.toString()
								.equalsIgnoreCase(type)) {
							jumpWebView(systemMessageBean);
						}else if (SystemMessageType.USER
								.toString().equalsIgnoreCase(type)) {
							jumpUserInfo(systemMessageBean);
							
						} else if (SystemMessageType.WORKS.toString()
								.equalsIgnoreCase(type)) {
							if (systemMessageBean != null)
								checkWork(systemMessageBean.getWorksId());

						} else {
							jumpOther(systemMessageBean);
						}

					}
				});
			}
		} else {
			holder.tvNoticeContent.setText("");
			holder.tvNoticeDate.setText("");
			// A null bean clears the listener so a recycled row cannot open the previous item's
			// target.
			view.setOnClickListener(null);
		}

		return view;
	}

	/**
	 * Passes the URL under "data", the message id as a string, the content as the title and an
	 * empty picture string.
	 */
	private void jumpWebView(SystemMessageBean systemMessageBean) {
		Bundle bundle = new Bundle();
		bundle.putString("data", systemMessageBean.getUrl());
		bundle.putString("id", "" + systemMessageBean.getMessageId());
		bundle.putString("title", systemMessageBean.getContent());
		bundle.putString("pic", "");

		Intent intent = new Intent(mActivity, WebViewActivity.class);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.entry_from_right,
				R.anim.leave_from_left);

	}

	/**
	 * Opens PersonalCenterActivity for the message's userId.
	 */
	private void jumpUserInfo(SystemMessageBean systemMessageBean) {

		Bundle bundle = new Bundle();
		bundle.putInt("userId", systemMessageBean.getUserId());
		Intent intent = new Intent(mActivity, PersonalCenterActivity.class);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.entry_from_right,
				R.anim.leave_from_left);

	}

	/**
	 * Wraps the single works in a one-element list starting at position 0, marks it as not the
	 * user's own song, and sets the shared static GlobleStateAudio.MUSICTYPE to 54 before the
	 * player starts.
	 */
	private void jumpPlayer(WorksDto worksDto) {
		Bundle data = new Bundle();
		ArrayList<WorksDto> worksDtos = new ArrayList<WorksDto>();
		worksDtos.add(worksDto);
		data.putInt("currentPosition", 0);
		data.putBoolean("ISMINESONG", false);
		data.putSerializable("AudioList", worksDtos);
		// 跳转到播放器页面
		GlobleStateAudio.MUSICTYPE = 54;
		Intent intent = new Intent(mActivity, AudioPlayerActivity.class);
		intent.putExtras(data);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.entry_from_right,
				R.anim.leave_from_left);
	}

	/**
	 * Hands the whole message to SystemMessageActivity as a serializable extra.
	 */
	private void jumpOther(SystemMessageBean systemMessageBean) {
		Intent intent = new Intent(mActivity, SystemMessageActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("system_message", systemMessageBean);
		intent.putExtras(data);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.entry_from_right,
				R.anim.leave_from_left);
	}

	/**
	 * The first matching rule wins: a message with URL "x" and userId 7 yields {WEB, "x"}, and one
	 * with no URL, userId 0 and worksId 12 yields {WORKS, "12"}. Ids of zero or less count as
	 * absent, and a message with none of them yields {OTHER, ""}.
	 */
	private String[] dispatchType(SystemMessageBean systemMessageBean) {
		String[] values = new String[2];
		if (systemMessageBean == null)
			return null;
		if (!TextUtils.isEmpty(systemMessageBean.getUrl())) {
			values[0] = SystemMessageType.WEB.toString();
			values[1] = systemMessageBean.getUrl();
			return values;
		}
		if (systemMessageBean.getUserId() > 0) {
			values[0] = SystemMessageType.USER.toString();
			values[1] = "" + systemMessageBean.getUserId();
			return values;
		}
		if (systemMessageBean.getWorksId() > 0) {
			values[0] = SystemMessageType.WORKS.toString();
			values[1] = "" + systemMessageBean.getWorksId();
			return values;
		}
		values[0] = SystemMessageType.OTHER.toString();
		values[1] = "";
		return values;
	}

	/**
	 * 设置消息为已读
	 */
	private void markMessageAsRead(final int messageId) {
		// Without a login this shows the toast "您还没有登录，请登录后再试" (not logged in, please log in) and
		// sends nothing; the caller's routing still runs afterwards.
		if (!UserInfoDao.isLogin()) {
			ToastUtils.showMToast(mActivity, "您还没有登录，请登录后再试");
			return;
		}
		// prepareData builds the set-read request from the session sid and messageId; postExecute
		// ignores the outcome, so a failed mark is silent.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				ReqParamsBean para = ReqMessageDao.reqMessageSetRead(
						UserInfoDao.getUserInfoSid(), messageId);
				return para;
			}

			@Override
			public void postExecute(boolean success, String message,
					String jsonStr) {

			}
		});
	}

	private void checkWork(int worksId) {

		// An id of zero or less returns without a request, matching dispatchType, which only
		// chooses WORKS for a positive id.
		if (worksId <= 0) {
			return;
		}
		final int id = worksId;
		final String sidNet;
		// Guests query with an empty sid.
		if (UserInfoDao.isLogin()) {
			sidNet = UserInfoDao.getUserInfoSid();
		} else {
			sidNet = "";
		}

		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqWorksInfo(id, sidNet);
			}

			@Override
			public void postExecute(boolean success, String message,
					String jsonStr) {
				// A failed request is only logged, and parsing of jsonStr still proceeds.
				if (!success) {
					LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
				}
				// Code 0 opens the player, -1 and -2 show "作品不存在" (works not found), and -3 shows
				// that the author made the work private; a null result or any other code shows
				// nothing.
				RspParamsBean baseBean = RspWorksDao.getWorksInfo(jsonStr);
				if (baseBean == null) {
				} else {
					if (baseBean.getCode() == 0) {// 成功

						RspWorksInfo rspWorks = (RspWorksInfo) baseBean
								.getData();
						if (rspWorks != null && rspWorks.getData() != null) {
							// 更新本地数据库
							if (rspWorks.getData().getWorksId() > 0) {
								CollectWorksDao.updateMyCollectWork(
										rspWorks.getData(), rspWorks.getData()
												.getWorksId());
							}
							WorksDto worksDto = rspWorks.getData();
							jumpPlayer(worksDto);
						}

					} else if (baseBean.getCode() == -1) {
						// 作品不存在
						ToastUtils.showMToast(mActivity, "作品不存在");
					} else if (baseBean.getCode() == -2) {
						// 作品不存在
						ToastUtils.showMToast(mActivity, "作品不存在");
					} else if (baseBean.getCode() == -3) {
						// 作者将作品设为私有，不能播放
						ToastUtils.showMToast(mActivity, "作者将作品设为私有，不能播放");
					}
				}
			}
		});
	}
}
