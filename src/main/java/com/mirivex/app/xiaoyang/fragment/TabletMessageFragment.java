/*
 * Lists comment messages for the signed-in user in a pull-to-refresh view that fetches one page at
 * a time. Each loader runs only if UserInfoDao reports a login. A first load or pull-down requests
 * page 1 and replaces commentBeans; a pull-up requests pageNo and appends. The list object is
 * shared with the adapter. checkEmpty sets the next page, the allowed pull directions and the
 * empty image after each accepted response.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.app.Activity;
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
import com.mirivex.app.xiaoyang.adapter.TabletMessageAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.CommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspMessageDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

public class TabletMessageFragment extends BaseFragment {

	private PullToRefreshListView mPullToRefreshListView;
	private View messageView;
	/**
	 * Taken from getActivity() in initView and passed to every adapter built here, so initView
	 * must run before initData.
	 */
	private Activity mActivity;
	private TabletMessageAdapter adapter;
	/**
	 * Shared with the adapter by reference, so updates are made in place and then announced with
	 * notifyDataSetChanged.
	 */
	private List<CommentBean> commentBeans = new ArrayList<CommentBean>();
	private ListView mListView;
	/**
	 * The page a pull-up requests next; reset to 1 on every successful page-1 load and advanced
	 * only by checkEmpty.
	 */
	private int pageNo = 1;
	private final int firstPageNo = 1;
	private ImageView imgEmpty;

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container) {
		messageView = inflater.inflate(R.layout.fragment_tablet_message, null);
		return messageView;
	}

	@Override
	protected void initView() {
		mActivity = getActivity();
		mPullToRefreshListView = (PullToRefreshListView) messageView
				.findViewById(R.id.pr_message);
		// Both gestures stay off until the first accepted response, when checkEmpty picks
		// PULL_FROM_START or BOTH. Without a login no request is made, so the list cannot be
		// pulled at all.
		mPullToRefreshListView.setMode(Mode.DISABLED);
		imgEmpty = (ImageView) messageView.findViewById(R.id.img_empty);
		mListView = mPullToRefreshListView.getRefreshableView();
	}

	@Override
	protected void initData() {
		adapter = new TabletMessageAdapter(mActivity, commentBeans);
		mListView.setAdapter(adapter);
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
		// Runs last so the adapter and refresh listener exist before a response arrives.
		initLoadingMessage();
	}

	private void initLoadingMessage() {
		// When not logged in the call does nothing: no request, no mode change, and the empty
		// image keeps its layout state.
		if (UserInfoDao.isLogin()) {
			LoadingUtils.loading(new OnLoading() {

				@Override
				public ReqParamsBean prepareData() {
					// Requests page 1; pageNo is reset to it with the rows, for checkEmpty to
					// advance.
					return ReqMessageDao.reqUserMessageComment(
							UserInfoDao.getUserInfoSid(), firstPageNo);
				}

				@Override
				public void postExecute(boolean isSuccess, String errMsg,

				String jsonData) {
					// Resets the pull indicator before the result is examined, so failures also
					// end the refresh.
					mPullToRefreshListView.onRefreshComplete();
					if (isSuccess) {
						RspParamsBean commentBean = RspMessageDao
								.rspUserMessageComment(jsonData);
						// Responses with a nonzero code or that fail to parse are dropped, keeping
						// the current rows and pageNo.
						if (commentBean != null && commentBean.getCode() == 0) {
							RspUserMessageCommentBean comments = (RspUserMessageCommentBean) commentBean
									.getData();
							// Set back to 1 before checkEmpty, so a response with more pages makes
							// the next pull-up ask for page 2.
							pageNo = firstPageNo;
							commentBeans.clear();
							commentBeans.addAll(comments.getData());
							initLayoutMessage(comments.isMore());
						}
					}
				}
			});
		}
	}

	/**
	 * Order matters: checkEmpty updates pageNo, mode and the empty image before the adapter
	 * redraws the rows.
	 */
	private void initLayoutMessage(boolean isMore) {
		checkEmpty(isMore);
		if (adapter == null) {
			adapter = new TabletMessageAdapter(mActivity, commentBeans);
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
					// A refresh always requests page 1; pageNo is reset only once it succeeds.
					return ReqMessageDao.reqUserMessageComment(
							UserInfoDao.getUserInfoSid(), firstPageNo);
				}

				@Override
				public void postExecute(boolean isSuccess, String errMsg,
						String jsonData) {
					mPullToRefreshListView.onRefreshComplete();
					if (isSuccess) {
						RspParamsBean commentBean = RspMessageDao
								.rspUserMessageComment(jsonData);
						if (commentBean != null && commentBean.getCode() == 0) {
							RspUserMessageCommentBean comments = (RspUserMessageCommentBean) commentBean
									.getData();
							pageNo = firstPageNo;
							commentBeans.clear();
							commentBeans.addAll(comments.getData());
							reLayoutMessage(comments.isMore());
						}
					}
				}
			});
		}
	}

	private void reLayoutMessage(boolean isMore) {
		checkEmpty(isMore);
		if (adapter == null) {
			adapter = new TabletMessageAdapter(mActivity, commentBeans);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A failed request leaves pageNo unchanged, so repeating the pull-up asks for the same page
	 * again.
	 */
	private void moreLoadingMessage() {
		if (UserInfoDao.isLogin()) {
			LoadingUtils.loading(new OnLoading() {

				@Override
				public ReqParamsBean prepareData() {
					return ReqMessageDao.reqUserMessageComment(
							UserInfoDao.getUserInfoSid(), pageNo);
				}

				@Override
				public void postExecute(boolean isSuccess, String errMsg,

				String jsonData) {
					mPullToRefreshListView.onRefreshComplete();
					if (isSuccess) {
						RspParamsBean commentBean = RspMessageDao
								.rspUserMessageComment(jsonData);
						if (commentBean != null && commentBean.getCode() == 0) {
							RspUserMessageCommentBean comments = (RspUserMessageCommentBean) commentBean
									.getData();
							// Appends without clearing; the rows from earlier pages stay above the
							// new ones.
							commentBeans.addAll(comments.getData());
							moreLayoutMessage(comments.isMore());
						}
					}
				}
			});
		}
	}

	private void moreLayoutMessage(boolean isMore) {
		checkEmpty(isMore);
		if (adapter == null) {
			adapter = new TabletMessageAdapter(mActivity, commentBeans);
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

	/**
	 * Example: page 1 with more gives pageNo 2 and mode BOTH. If page 2 then arrives without more,
	 * the mode drops to PULL_FROM_START and pull-up is disabled, while pageNo stays 2.
	 */
	private void checkEmpty(boolean isMore) {
		if (isMore) {
			pageNo++;
			mPullToRefreshListView.setMode(Mode.BOTH);
		} else {
			mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
		}
		// Judged on all rows held, so an empty later page does not bring the empty image back
		// while earlier rows remain.
		if (commentBeans == null || commentBeans.size() == 0) {
			imgEmpty.setVisibility(View.VISIBLE);
		} else {
			imgEmpty.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null; every request in this fragment is built inside an OnLoading callback.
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
