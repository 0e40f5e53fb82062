/*
 * Displays paged system messages for the signed-in user in a pull-to-refresh list. Unlike the
 * other message lists, pull-up is enabled as soon as the view is set up. A login-gated first load
 * or pull-down fetches page 1 and replaces systemMessageBeans, while a pull-up fetches pageNo and
 * appends. After each accepted response, checkEmpty advances the page, narrows or widens the pull
 * mode, and shows or hides the empty image.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.TabletNoticeAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMessageSystemMessageBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SystemMessageBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspMessageDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

public class TabletNoticeFragment extends BaseFragment {

	private PullToRefreshListView mPullToRefreshListView;
	private View noticeView;
	private ListView mListView;
	/**
	 * The adapter reads this same instance, so rows are changed in place and then announced with
	 * notifyDataSetChanged.
	 */
	private List<SystemMessageBean> systemMessageBeans = new ArrayList<SystemMessageBean>();
	private TabletNoticeAdapter adapter;
	/**
	 * Next page for a pull-up; set back to 1 by page-1 loads and advanced by checkEmpty when more
	 * pages exist.
	 */
	private int pageNo = 1;
	private final int firstPageNo = 1;
	private ImageView imgSystemMessageEmpty;

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container) {
		noticeView = inflater.inflate(R.layout.fragment_tablet_notice, null);
		return noticeView;
	}

	@Override
	protected void initView() {
		mPullToRefreshListView = (PullToRefreshListView) noticeView
				.findViewById(R.id.rl_tablet_notice);
		mListView = mPullToRefreshListView.getRefreshableView();
		imgSystemMessageEmpty = (ImageView) noticeView
				.findViewById(R.id.img_message_empty);
	}

	@Override
	protected void initData() {
		// Bound before any request, so the list exists empty and the adapter-null branches are not
		// reached in this flow.
		adapter = new TabletNoticeAdapter(activity, systemMessageBeans);
		mListView.setAdapter(adapter);
		// BOTH is set before any data arrives. A pull-up before the first response therefore
		// requests pageNo, still 1, and appends that page.
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						reLoadingMessage();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						moreLoadingMessage();
					}
				});
		// Started after the listener is attached, so a response can already drive the pull mode.
		initLoadingMessage();
	}

	private void initLoadingMessage() {
		// Without a login no request is sent and the list keeps its empty state, with the empty
		// image not touched.
		if (UserInfoDao.isLogin()) {
			LoadingUtils.loading(new OnLoading() {

				@Override
				public ReqParamsBean prepareData() {
					// Asks for page 1; pageNo is reset to it with the rows, for checkEmpty to
					// advance.
					return ReqMessageDao.reqMessageSystemMessage(
							UserInfoDao.getUserInfoSid(), firstPageNo);
				}

				@Override
				public void postExecute(boolean isSuccess, String errMsg,
						String jsonData) {
					// Only a successful call with code 0 changes the rows; otherwise the list,
					// pageNo and mode stay as they were.
					if (isSuccess) {
						RspParamsBean rspBean = RspMessageDao
								.rspMessageSystemMessage(jsonData);
						if (rspBean != null
								&& rspBean.getCode() == 0) {
							RspMessageSystemMessageBean systemMessage = (RspMessageSystemMessageBean) rspBean
									.getData();
							// Reset before checkEmpty so that a response with more pages leaves
							// pageNo at 2.
							pageNo = firstPageNo;
							systemMessageBeans.clear();
							systemMessageBeans.addAll(systemMessage.getData());
							initLayoutMessage(systemMessage.isMore());
						}
					}
				}
			});
		}
	}

	/**
	 * checkEmpty runs before the redraw, so mode and empty image match the new rows.
	 */
	private void initLayoutMessage(boolean isMore) {
		checkEmpty(isMore);
		if (adapter == null) {
			adapter = new TabletNoticeAdapter(activity, systemMessageBeans);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void reLoadingMessage() {
		if (UserInfoDao.isLogin()) {
			LoadingUtils.loading(new OnLoading() {

				@Override
				public ReqParamsBean prepareData() {
					// A refresh restarts paging at page 1; pageNo is reset only once it succeeds.
					return ReqMessageDao.reqMessageSystemMessage(
							UserInfoDao.getUserInfoSid(), firstPageNo);
				}

				@Override
				public void postExecute(boolean isSuccess, String errMsg,
						String jsonData) {
					// Ends the pull indicator first, whatever the outcome of the request.
					mPullToRefreshListView.onRefreshComplete();
					if (isSuccess) {
						RspParamsBean rspBean = RspMessageDao
								.rspMessageSystemMessage(jsonData);
						if (rspBean != null
								&& rspBean.getCode() == 0) {
							RspMessageSystemMessageBean systemMessage = (RspMessageSystemMessageBean) rspBean
									.getData();
							pageNo = firstPageNo;
							systemMessageBeans.clear();
							systemMessageBeans.addAll(systemMessage.getData());
							reLayoutMessage(systemMessage.isMore());
						}
					}
				}
			});
		}

	}

	private void reLayoutMessage(boolean isMore) {
		checkEmpty(isMore);
		if (adapter == null) {
			adapter = new TabletNoticeAdapter(activity, systemMessageBeans);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Appends the page at pageNo; a failure leaves pageNo unchanged, so the next pull-up retries
	 * that page.
	 */
	private void moreLoadingMessage() {
		if (UserInfoDao.isLogin()) {
			LoadingUtils.loading(new OnLoading() {

				@Override
				public ReqParamsBean prepareData() {
					return ReqMessageDao.reqMessageSystemMessage(
							UserInfoDao.getUserInfoSid(), pageNo);
				}

				@Override
				public void postExecute(boolean isSuccess, String errMsg,
						String jsonData) {
					mPullToRefreshListView.onRefreshComplete();
					if (isSuccess) {
						RspParamsBean rspBean = RspMessageDao
								.rspMessageSystemMessage(jsonData);
						if (rspBean != null
								&& rspBean.getCode() == 0) {
							RspMessageSystemMessageBean systemMessage = (RspMessageSystemMessageBean) rspBean
									.getData();
							// No clear: the new page goes after the rows already shown.
							systemMessageBeans.addAll(systemMessage.getData());
							moreLayoutMessage(systemMessage.isMore());
						}
					}
				}
			});
		}
	}

	private void moreLayoutMessage(boolean isMore) {
		checkEmpty(isMore);
		if (adapter == null) {
			adapter = new TabletNoticeAdapter(activity, systemMessageBeans);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void processCilck(int viewId) {

	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isSuccess, String errMsg,
			String jsonData) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isSuccess, String errMsg,
			String jsonData) {

	}

	/**
	 * Trace: a response with more moves pageNo from 1 to 2 and keeps BOTH. A later one without
	 * more sets PULL_FROM_START, so only pull-down works and pageNo stops advancing.
	 */
	private void checkEmpty(boolean isMore) {
		if (isMore) {
			pageNo++;
			mPullToRefreshListView.setMode(Mode.BOTH);
		} else {
			mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
		}
		// Based on the whole list, so the image hides once any page has delivered rows.
		if (systemMessageBeans == null || systemMessageBeans.size() == 0) {
			imgSystemMessageEmpty.setVisibility(View.VISIBLE);
		} else {
			imgSystemMessageEmpty.setVisibility(View.GONE);
		}
	}

}
