/*
 * Shows the signed-in user's friend messages in a pull-to-refresh list, one page at a time. The
 * first load and each pull-down fetch page 1 and replace the rows, and each pull-up fetches pageNo
 * and appends to them. All three loaders share the messages list with the adapter, and each
 * reports through checkEmpty. checkEmpty advances pageNo, enables pull-up only when the server
 * reports more pages, and toggles the empty image. Every network callback calls onRefreshComplete
 * first, so the pull indicator resets whatever the result.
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
import com.mirivex.app.xiaoyang.adapter.TabletFriendAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageGetFriendMessageBean;
import com.mirivex.app.xiaoyang.bean.vobean.MessageBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspMessageDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

public class TabletFriendFragment extends BaseFragment {

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private View friendView;
	private TabletFriendAdapter adapter;
	/**
	 * The adapter holds this same list instance, so rows change through clear and addAll followed
	 * by notifyDataSetChanged; assigning a new list here would leave the adapter showing the old
	 * one.
	 */
	private List<MessageBean> messages = new ArrayList<MessageBean>();
	/**
	 * The next page a pull-up will request. A successful page-1 load sets it to 1, and checkEmpty
	 * moves it forward only when the response has more pages.
	 */
	private int pageNo = 1;
	private final int firstPageNo = 1;
	private ImageView imgEmpty;

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container) {
		friendView = inflater.inflate(R.layout.fragment_tablet_friend, null);
		return friendView;
	}

	@Override
	protected void initView() {
		mPullToRefreshListView = (PullToRefreshListView) friendView
				.findViewById(R.id.rl_tablet_friend);
		// Only pull-down is allowed at first; checkEmpty switches to BOTH once a response says
		// more pages exist.
		mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
		mListView = mPullToRefreshListView.getRefreshableView();
		imgEmpty = (ImageView) friendView
				.findViewById(R.id.img_message_empty);
	}

	@Override
	protected void initData() {
		// The adapter is bound before any request, so the list starts empty and the later
		// null-adapter branches are not taken in this flow.
		adapter = new TabletFriendAdapter(activity, messages);
		mListView.setAdapter(adapter);
		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						reLoadingData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						moreLoadingData();
					}
				});
		// Runs after the adapter and listener are in place, so the response can update both.
		initLoadingData();
	}

	private void initLoadingData() {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				// Asks for page 1; pageNo is reset to 1 on success, and checkEmpty
				// then advances it.
				return ReqMessageDao.reqUserMessageGetFriendMessage(
						UserInfoDao.getUserInfoSid(), firstPageNo);
			}

			@Override
			public void postExecute(boolean isSuccess, String errMsg,
					String jsonData) {
				// Called before the result is checked, so a failed or rejected request still ends
				// the pull animation.
				mPullToRefreshListView.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean messageBean = RspMessageDao
							.rspUserMessageGetFriendMessage(jsonData);
					// Only code 0 counts as success; any other code or an unparsed response leaves
					// the rows, pageNo and mode unchanged.
					if (messageBean != null && messageBean.getCode() == 0) {
						RspUserMessageGetFriendMessageBean messages = (RspUserMessageGetFriendMessageBean) messageBean
								.getData();
						if (messages != null) {
							// Reset before checkEmpty so that, when more pages exist, the
							// increment lands on 2 and not on a stale page.
							pageNo = firstPageNo;
							TabletFriendFragment.this.messages.clear();
							TabletFriendFragment.this.messages.addAll(messages
									.getData());
							initLayoutData(messages.isMore());
						}
					}
				}
			}
		});
	}

	/**
	 * checkEmpty runs first, so the pull mode and empty image already match the new rows when the
	 * adapter redraws.
	 */
	private void initLayoutData(boolean isMore) {
		checkEmpty(isMore);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new TabletFriendAdapter(activity, messages);
			mListView.setAdapter(adapter);
		}
	}

	private void reLoadingData() {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				// The refreshed list restarts at page 1; pageNo is reset with the rows and
				// checkEmpty advances from there.
				return ReqMessageDao.reqUserMessageGetFriendMessage(
						UserInfoDao.getUserInfoSid(), firstPageNo);
			}

			@Override
			public void postExecute(boolean isSuccess, String errMsg,
					String jsonData) {
				mPullToRefreshListView.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean messageBean = RspMessageDao
							.rspUserMessageGetFriendMessage(jsonData);
					if (messageBean != null && messageBean.getCode() == 0) {
						RspUserMessageGetFriendMessageBean messages = (RspUserMessageGetFriendMessageBean) messageBean
								.getData();
						if (messages != null) {
							pageNo = firstPageNo;
							TabletFriendFragment.this.messages.clear();
							TabletFriendFragment.this.messages.addAll(messages
									.getData());
							reLayoutData(messages.isMore());
						}
					}
				}
			}
		});
	}

	private void reLayoutData(boolean isMore) {
		checkEmpty(isMore);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new TabletFriendAdapter(activity, messages);
			mListView.setAdapter(adapter);
		}
	}

	/**
	 * Appends the page at pageNo. Nothing is cleared, and on failure pageNo stays put, so the next
	 * pull-up asks for the same page again.
	 */
	private void moreLoadingData() {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqMessageDao.reqUserMessageGetFriendMessage(
						UserInfoDao.getUserInfoSid(), pageNo);
			}

			@Override
			public void postExecute(boolean isSuccess, String errMsg,
					String jsonData) {
				mPullToRefreshListView.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean messageBean = RspMessageDao
							.rspUserMessageGetFriendMessage(jsonData);
					if (messageBean != null && messageBean.getCode() == 0) {
						RspUserMessageGetFriendMessageBean messages = (RspUserMessageGetFriendMessageBean) messageBean
								.getData();
						if (messages != null) {
							// Added after the existing rows; pageNo is not reset here, only
							// advanced by checkEmpty.
							TabletFriendFragment.this.messages.addAll(messages
									.getData());
							moreLayoutData(messages.isMore());
						}
					}
				}
			}
		});
	}

	private void moreLayoutData(boolean isMore) {
		checkEmpty(isMore);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new TabletFriendAdapter(activity, messages);
			mListView.setAdapter(adapter);
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void processCilck(int viewId) {

	}

	/**
	 * Trace: page 1 returns with more set, so pageNo goes from 1 to 2 and mode becomes BOTH. A
	 * pull-up then loads page 2 without more, so mode becomes PULL_FROM_START, pull-up is disabled
	 * and pageNo stays 2.
	 */
	private void checkEmpty(boolean isMore) {
		if (isMore) {
			pageNo++;
			mPullToRefreshListView.setMode(Mode.BOTH);
		} else {
			mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
		}
		// The empty image follows the full list, not the last page, so an empty appended page with
		// earlier rows keeps it hidden.
		if (messages == null || messages.size() == 0) {
			imgEmpty.setVisibility(View.VISIBLE);
		} else {
			imgEmpty.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null; requests here are built in the OnLoading callbacks instead.
	 */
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

}
