/*
 * Shows the current user's sale records in a pull-to-refresh list. The first data load and every
 * pull-down refresh call the same request through LoadingUtils. prepareData builds the request
 * from the user's sid. postExecute ends the refresh animation and then does one of three things:
 * it toasts the error, shows the empty image, or installs a new adapter. The base-class all/part
 * loading hooks return null or do nothing here.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.TradeMySaleRecordAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderListMySellBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * 出售记录
 */
public class TradeSaleRecordFragment extends BaseFragment {

	private View saleRecordView;
	private PullToRefreshListView listView;
	private ImageView imgEmpty;

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container) {
		saleRecordView = inflater.inflate(R.layout.fragment_trade_sale_record, container, false);
		return saleRecordView;
	}

	@Override
	protected void initView() {
		listView = (PullToRefreshListView) saleRecordView.findViewById(R.id.sale_records_list);
		imgEmpty = (ImageView) saleRecordView.findViewById(R.id.img_sale_records_empty);
		// Only pull-from-start is enabled, so there is no load-more gesture.
		listView.setMode(Mode.PULL_FROM_START);
	}

	@Override
	protected void initData() {
		getMySaleRecordsList();
	}

	@Override
	protected void initListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getMySaleRecordsList();
			}
		});
	}

	/**
	 * 获取我卖出的作品
	 */
	private void getMySaleRecordsList() {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				// The page argument is always "1", so only the first page is requested.
				return ReqStoreDao.reqStoreOrderListMySell(UserInfoDao.getUserInfoSid(), "1");
			}

			@Override
			public void postExecute(boolean success, String errorMsg, String response) {
				// Runs first on every outcome, so the refresh header stops spinning even after a
				// failure.
				listView.onRefreshComplete();
				if (!success) {
					ToastUtils.showMToast(getActivity(), errorMsg);
					return;
				}
				RspParamsBean bean = RspStoreDao.rspStoreWorksListMySell(response);
				if (bean != null && bean.getCode() == 0) {
					RspStoreOrderListMySellBean data = (RspStoreOrderListMySellBean) bean.getData();
					// A null data object, a null list or an empty list all count as empty and show
					// the placeholder.
					boolean empty = data == null || data.getData() == null || data.getData().isEmpty();
					imgEmpty.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
					if (!empty) {
						// Each successful non-empty load replaces the adapter with a new one built
						// from the fresh data.
						listView.setAdapter(new TradeMySaleRecordAdapter(getActivity(), data));
					}
				} else if (bean != null && bean.getCode() == -1) {
					ToastUtils.showMToast(getActivity(), "页码无效");
				}
			}
		});
	}

	@Override
	protected void processCilck(int viewId) {
	}

	/**
	 * This fragment loads through getMySaleRecordsList, so these hooks return null or do nothing.
	 */
	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isSuccess, String info, String data) {
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isSuccess, String info, String data) {
	}
}
