/*
 * Shows note search results in a pull-to-refresh list fed by a keyword broadcast. The receiver is
 * registered when the layout is inflated; it stores the keyword and runs SearchData for page 1.
 * The reply's list is posted to a Handler created in initData, which replaces the shared row list
 * that the adapter reads. The reply's more flag decides whether pulling from the end is allowed,
 * and each pull runs getMoreData for the next page, appending rows. notifyItemDelete lets a caller
 * remove one row by position and tweet id, and onDestroy unregisters the receiver before clearing
 * state.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SearchMorePaperAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 搜索结果，纸条
 */
public class SearchResultPaperFragment extends BaseFragment {
	private String TAG = "搜索纸条";
	private ImageView imgempty;
	private PullToRefreshListView listView;
	private View SearchPaperView;
	private SearchMorePaperAdapter adapter;
	private Handler handler;
	/**
	 * The list object the adapter is bound to; handler results clear and refill it in place, and
	 * notifyItemDelete removes rows from it.
	 */
	private ArrayList<PaperData> mySerarchlist = new ArrayList<PaperData>();
	/**
	 * Last requested page, reset to 1 for each keyword and incremented before each load-more
	 * request.
	 */
	private int pageNo = 1;
	private String searchKeywords;
	private pKeyWordsReceiver keyWordsReceiver;
	/**
	 * Message code posted by SearchData's callback and matched in the handler.
	 */
	private final int SEARCHPAPER = 105;

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container) {
		// Registering here requires getActivity() to be non-null at inflation time; onDestroy
		// undoes it.
		initBrocast();
		SearchPaperView = inflater.inflate(R.layout.fragment_search_result,
				container, false);
		return SearchPaperView;
	}

	@Override
	protected void initView() {
		if (SearchPaperView != null) {
			listView = (PullToRefreshListView) SearchPaperView
					.findViewById(R.id.search_result_list);
			imgempty = (ImageView) SearchPaperView
					.findViewById(R.id.img_Search_result_empty);
			// Pull-from-end stays off and the empty image stays shown until a reply reports
			// results and more pages.
			listView.setMode(Mode.DISABLED);
			imgempty.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		processInit();
	}

	private void processInit() {
		// The Handler runs on the thread calling initData; results sent before it exists are
		// dropped by SendMessage.
		handler = new Handler(new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case SEARCHPAPER:
					ArrayList<PaperData> list = (ArrayList<PaperData>) msg.obj;
					// A null list only hides the empty image; an empty list clears the rows and
					// shows the image.
					if (list != null) {
						if (list.size() == 0) {
							mySerarchlist.clear();
							imgempty.setVisibility(View.VISIBLE);
							RefreshAdapter();
						} else if (list.size() > 0) {
							mySerarchlist.clear();
							mySerarchlist.addAll(list);
							imgempty.setVisibility(View.GONE);
							RefreshAdapter();
							// Clears the reply's list after copying; the displayed rows live in
							// mySerarchlist.
							list.clear();
						}
					} else {
						imgempty.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	private void RefreshAdapter() {
		// On the first result the adapter is built over mySerarchlist and the rows are logged;
		// later results only notify, since the same list object is reused.
		if (adapter == null) {
			
			
			LogUtils.info("搜索", "纸条"+mySerarchlist.toString());
			
			adapter = new SearchMorePaperAdapter(getActivity(), mySerarchlist);
			listView.setAdapter(adapter);

		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	private void SearchData(final String info, final int page) {

		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqSearchPaper(info, page);
			}

			@Override
			public void postExecute(boolean success, String message,
					String resultDate) {
				// On failure only a toast appears; a nonzero code leaves the rows and pull mode
				// untouched.
				LoadingDialogUtils.dismissLoadingDialog();
				if (success) {
					RspParamsBean rspData = RspScripDao
							.rspSearchPaper(resultDate);
					if (rspData != null && rspData.getCode() == 0) {
						RspPaperListBean rspPaperListBean = (RspPaperListBean) rspData
								.getData();
						// The rows go through the handler, while getMore() decides here whether
						// pull-from-end is turned on.
						SendMessage(SEARCHPAPER, rspPaperListBean.getData());

						if (!rspPaperListBean.getMore()) {
							listView.setMode(Mode.DISABLED);
						} else {
							setListViewPullMode();
						}
					}

				} else {
					ToastUtils.showMToast(getActivity(), message);
				}

			}
		});
	}

	private void SendMessage(int what, Object data) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = data;
		if (handler != null) {
			// While the handler is null, before initData or after onDestroy, the message is not
			// sent.
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void allPostExecute(boolean success, String message,
			String resultDate) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean success, String message,
			String resultDate) {

	}

	/*** 获取纸条从搜索框获取数据广播 ***/
	class pKeyWordsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			searchKeywords = intent.getStringExtra("SearchKeywords");
			// Each new keyword restarts paging at page 1 and is kept for later load-more requests.
			pageNo = 1;
			SearchData(searchKeywords, 1);
		}

	}

	/**
	 * Appends one page for the keyword; type picks how SetListView updates the views afterwards.
	 */
	private void getMoreData(final String info, final int page,
			final String type) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqSearchPaper(info, page);
			}

			@Override
			public void postExecute(boolean success, String message,
					String resultDate) {
				LoadingDialogUtils.dismissLoadingDialog();
				// Ends the pull animation before the outcome is checked, so a failed request also
				// releases the list.
				listView.onRefreshComplete();
				if (success) {
					RspParamsBean rspData = RspScripDao
							.rspSearchPaper(resultDate);
					if (rspData != null && rspData.getCode() == 0) {
						RspPaperListBean rspPaperListBean = (RspPaperListBean) rspData
								.getData();
						// A page with no items leaves the rows untouched; the more flag below
						// still sets the pull mode.
						if (mySerarchlist != null && rspPaperListBean != null
								&& rspPaperListBean.getData().size() > 0) {
							mySerarchlist.addAll(rspPaperListBean.getData());
							SetListView(type);
						}
						// A null reply bean or a false more flag both turn further pulls off.
						if (rspPaperListBean == null || !rspPaperListBean.getMore()) {
							listView.setMode(Mode.DISABLED);
						} else {
							setListViewPullMode();
						}
						// A code-0 reply returns here, so only a failed request or a nonzero code
						// rolls the page back below.
						return;

					}

				} else {
					ToastUtils.showMToast(getActivity(), message);
				}
				// A failed load-more page is given back, so the next pull requests it again.
				if (type.equals("loadmore")) {
					pageNo = page - 1;
					listView.onRefreshComplete();
				}
			}
		});
	}

	private void SetListView(String type) {
		// type chooses the path: "set" rebuilds the adapter, "init" only notifies, "loadmore" and
		// "refresh" notify and hide the empty image when rows exist, and "refresh" also resets
		// paging to 1.
		if (type.equals("set")) {
			if (mySerarchlist != null && mySerarchlist.size() > 0) {
				imgempty.setVisibility(View.GONE);
			}
			adapter = new SearchMorePaperAdapter(getActivity(), mySerarchlist);
			listView.setAdapter(adapter);
		} else if (type.equals("loadmore")) {
			if (mySerarchlist != null && mySerarchlist.size() > 0) {
				imgempty.setVisibility(View.GONE);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		} else if (type.equals("init")) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else if (type.equals("refresh")) {
			pageNo = 1;
			if (mySerarchlist != null && mySerarchlist.size() > 0) {
				imgempty.setVisibility(View.GONE);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	private void setListViewPullMode() {
		listView.setMode(Mode.PULL_FROM_END);
		// The listener is set anew each time the mode is enabled; each pull loads the next page.
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				LoadmoreData();
			}
		});
	}

	@Override
	protected void processCilck(int position) {

	}

	/**
	 * 初始化数据
	 */
	private void initListData() {
		pageNo = 1;
		getMoreData(searchKeywords, pageNo, "init");
	}

	/**
	 * 执行加载更多数据
	 */
	private void LoadmoreData() {
		// The page is incremented before the request: from page 3 a pull asks for page 4, and a
		// failed reply sets pageNo back to 3.
		pageNo++;
		getMoreData(searchKeywords, pageNo, "loadmore");
	}

	private void initBrocast() {
		keyWordsReceiver = new pKeyWordsReceiver();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Get_Search_KeyWords");
		getActivity().registerReceiver(keyWordsReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		// The receiver is unregistered first, while the activity is used; the null check makes a
		// repeated call skip it.
		if (keyWordsReceiver != null) {

			getActivity().unregisterReceiver(keyWordsReceiver);
			keyWordsReceiver = null;
		}
		TAG = null;
		mySerarchlist = null;
		searchKeywords = null;
		adapter = null;
		// Dropping pending messages keeps a late search result from reaching the nulled list.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	private void print(String msg) {
		LogUtils.info(TAG, msg);
	}

	/**
	 * 删除指定位置的纸条并刷新列表
	 */
	public void notifyItemDelete(int index, int id) {
		// After onDestroy the list is null and the call does nothing.
		if (mySerarchlist == null) {
			return;
		}
		LogUtils.info("搜索", "notifyItemDelete()："+"position：" + index + " ,tweetId:" + id);
		if (adapter != null) {
			// If the adapter's stored tweet id matches, the row goes only when the adapter's
			// stored position equals index; otherwise the row at index must carry the id itself.
			// With index 2 and id 40, an adapter holding id 40 at position 2 removes row 2; an
			// adapter holding id 33 removes row 2 only if its tweetId is 40.
			if (adapter.getTweetId() == id) {
				if (adapter.getPosition() == index && index >= 0
						&& index < mySerarchlist.size()) {
					mySerarchlist.remove(index);
				}
			} else {
				if (index >= 0 && index < mySerarchlist.size()
						&& mySerarchlist.get(index).getTweetId() == id) {
					mySerarchlist.remove(index);
				}
			}
		}
		// The adapter is notified even when no row was removed.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
