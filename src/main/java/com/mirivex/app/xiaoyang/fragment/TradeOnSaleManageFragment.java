/*
 * Shows a paged list of store works fetched with ReqStoreDao.reqStoreWorksListMy; the list grows
 * as the user pulls up. initData registers a status-change receiver once and requests page 1.
 * getmyOnSaleManageList sends each request through LoadingUtils; in postExecute it joins later
 * pages after the rows already held in rsp, rebuilds the adapter over that joined list and
 * reinstalls the pull handlers that move pageNo. The receiver edits rows of rsp by index, so its
 * positions count across all loaded pages. onDestroy unregisters the receiver and clears the
 * field, so a later initData registers a fresh one.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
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
import com.mirivex.app.xiaoyang.adapter.TradeOnSaleManageAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListMyBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * 待售管理
 * 
 */
public class TradeOnSaleManageFragment extends BaseFragment {

	private static int refreshCnt = 0;
	private TradeOnSaleManageFragment tradeOnSaleManageFragment;
	private View OnSaleManageView;
	private PullToRefreshListView listView;
	private TradeOnSaleManageAdapter adapter;
	private ImageView imgempty;
	private Handler mHandler = new Handler();
	private int start = 0;
	/**
	 * Rows of every page loaded since the last page-1 response. The field is package-private and
	 * starts as a freshly constructed bean.
	 */
	RspStoreWorksListMyBean rsp = new RspStoreWorksListMyBean();
	private WorksState worksState;
	/**
	 * Page most recently requested. initData and pull-down reset it to 1, and pull-up raises it.
	 */
	private int pageNo = 1;



	@Override
	protected void partPostExecute(boolean flag, String respCodeTyp,
			String respCode) {

	}

	@Override
	protected void allPostExecute(boolean flag, String respCodeTyp,
			String respCode) {

	}

	@Override
	protected void processCilck(int viewId) {

	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container) {
		OnSaleManageView = inflater.inflate(
				R.layout.fragment_trade_onsale_manage, container, false);
		return OnSaleManageView;

	}

	@Override
	protected void initView() {
		tradeOnSaleManageFragment = new TradeOnSaleManageFragment();
		if (OnSaleManageView != null) {
			listView = (PullToRefreshListView) OnSaleManageView
					.findViewById(R.id.Shelf_management_list);
			imgempty = (ImageView) OnSaleManageView
					.findViewById(R.id.img_Shelf_management_empty);
			listView.setMode(Mode.BOTH);
			imgempty.setVisibility(ImageView.VISIBLE);
			listView.setMode(Mode.DISABLED);
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initData() {
		// The null check keeps repeated initData calls from registering a second receiver.
		if (worksState == null) {
			intitBrocast();
		}
		// Each initData starts over at page 1, whose response replaces rsp.
		pageNo = 1;
		getmyOnSaleManageList(pageNo);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns rsp as held when LoadingUtils.loading returns; every caller here ignores it.
	 */
	private RspStoreWorksListMyBean getmyOnSaleManageList(final int page) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqStoreDao.reqStoreWorksListMy(
						UserInfoDao.getUserInfoSid(), String.valueOf(page));
			}

			@Override
			public void postExecute(boolean flag, String respCodeTyp,
					String respCode) {
				if (flag) {
					RspParamsBean bean = RspStoreDao
							.rspStoreWorksListMy(respCode);
					// Code 0 is the only path that returns before the rollback, even with a null
					// or empty page.
					if (bean.getCode() == 0) {
						RspStoreWorksListMyBean data = (RspStoreWorksListMyBean) bean
								.getData();

						if (data != null) {

							// A non-empty first page replaces rsp, and a later one is appended to
							// it; the adapter is rebuilt over the joined list.
							if (data != null && data.getData().size() > 0) {
								imgempty.setVisibility(ImageView.INVISIBLE);
								// Example: rsp holds 10 rows from page 1 and page 2 brings 10
								// more. addAll at index 0 puts the old rows first, giving 20 rows
								// with page 2 at indices 10 to 19.
								if (page > 1 && rsp != null && rsp.getData() != null) {
									data.getData().addAll(0, rsp.getData());
								}
								rsp = data;
								adapter = new TradeOnSaleManageAdapter(
										getActivity(), data.getData());
								listView.setAdapter(adapter);
								// Pull-up is offered only while the server reports more pages. The
								// listener is replaced on each non-empty response.
								listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
									@Override
									public void onPullDownToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										// Pull-down restarts from page 1. The notifyDataSetChanged
										// below acts on the current adapter at once, and the new
										// adapter arrives with the response.
										pageNo = 1;
										getmyOnSaleManageList(pageNo);
										adapter.notifyDataSetChanged();
										// Ends the pull indicator without waiting for the request
										// just started.
										new FinishRefresh().execute();
									}

									@Override
									public void onPullUpToRefresh(
											PullToRefreshBase<ListView> refreshView) {
										// pageNo advances before the response arrives; a
										// failed or rejected page gives it back.
										pageNo += 1;
										getmyOnSaleManageList(pageNo);
										adapter.notifyDataSetChanged();
										new FinishRefresh().execute();
									}

								});
								if (rsp.isMore()) {
									imgempty.setVisibility(ImageView.INVISIBLE);
									listView.setMode(Mode.BOTH);
								} else {
									// With no more pages, the indicator is ended here and only
									// pull-down stays enabled.
									listView.onRefreshComplete();
									listView.setMode(Mode.PULL_FROM_START);
								}
							} else {
								// An empty page, even a later one, disables both pulls and shows
								// the empty image. rsp and the adapter keep the rows already
								// loaded, and pageNo is not rolled back.
								listView.setMode(Mode.DISABLED);
								imgempty.setVisibility(ImageView.VISIBLE);
							}
						}
						return;
					} else if (bean.getCode() == -1) {
						// Code -1 shows a toast; then it, like any other non-zero code, falls
						// through to the rollback.
						ToastUtils.showMToast(getActivity(), "页码无效");
					}
				}
				// A failed later page is given back, so the next pull requests it again.
				if (page > 1) {
					// Uses the captured page: if page 3 fails after a pull-down has reset pageNo
					// to 1, pageNo becomes 2.
					pageNo = page - 1;
				}
			}
		});

		return rsp;
	}

	private void intitBrocast() {
		worksState = new WorksState();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Works_state_change");
		getActivity().registerReceiver(worksState, intentFilter);
	}

	/**
	 * Position counts rows across every loaded page, since rsp holds the joined list. A missing
	 * extra means row 0, and broadcasts that are out of range or arrive before any data are
	 * ignored.
	 */
	class WorksState extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			int position = intent.getIntExtra("Position", 0);
			String state = intent.getStringExtra("State");
			if (rsp == null || rsp.getData() == null || adapter == null
					|| position < 0 || position >= rsp.getData().size()) {
				return;
			}
			WorkStoreBean vo = rsp.getData().get(position);
			vo.setStatusName(state);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs an empty background step, so onRefreshComplete runs on the main thread after the pull
	 * callback returns.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onDestroy() {
		// Clearing the field lets a later initData register again and makes a repeated onDestroy
		// skip unregistering.
		if (worksState != null) {
			getActivity().unregisterReceiver(worksState);
			worksState = null;
		}
		super.onDestroy();
	}

}
