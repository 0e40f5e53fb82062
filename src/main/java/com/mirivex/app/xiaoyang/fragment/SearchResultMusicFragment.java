/*
 * Shows song search results in a pull-to-refresh list that is driven by a keyword broadcast. The
 * receiver is registered while the layout is inflated, so a "Get_Search_KeyWords" broadcast starts
 * page 1 of a search through SearchData. That result is posted to a Handler built in initData,
 * which replaces the shared row list and toggles the empty image. When a reply reports more pages,
 * pull-from-end is enabled, and each pull runs getMoreData for the next page, appending to the
 * same list the adapter reads. onDestroy drops pending messages, unregisters the receiver and
 * nulls the shared state.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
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
import com.mirivex.app.xiaoyang.adapter.SearchMoreMuiscAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotWorks;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 搜索，结果中的歌曲
 */
public class SearchResultMusicFragment extends BaseFragment {
	/**
	 * Log tag; print stops logging once onDestroy has set it to null.
	 */
	private String TAG = "搜索歌曲";
	private ImageView imgempty;
	private PullToRefreshListView listView;
	private View SearchMusicView;
	private SearchMoreMuiscAdapter adapter;
	private Handler handler;
	/**
	 * The single list object handed to the adapter; results clear and refill it in place so the
	 * adapter keeps showing the current rows, and onDestroy nulls it.
	 */
	private ArrayList<WorksDto> mySerarchlist = new ArrayList<WorksDto>();
	/**
	 * Last requested page, reset to 1 by each new keyword and incremented before every load-more
	 * request.
	 */
	private int pageNo = 1;
	private String searchKeywords;
	/**
	 * Message code that the search callback posts and the handler matches.
	 */
	private final int SEARCHWORKS = 103;
	private getSearchKeyWords keyWordsReceiver;

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container) {
		// Registration happens here, so getActivity() must already be non-null when the layout is
		// inflated; the matching unregister is in onDestroy.
		initBrocast();
		SearchMusicView = inflater.inflate(R.layout.fragment_search_result,
				container, false);
		return SearchMusicView;
	}

	@Override
	protected void initView() {
		if (SearchMusicView != null) {
			listView = (PullToRefreshListView) SearchMusicView
					.findViewById(R.id.search_result_list);
			imgempty = (ImageView) SearchMusicView
					.findViewById(R.id.img_Search_result_empty);
			// Pull-from-end stays off and the empty image stays shown until a search reply
			// arrives.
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
		// The Handler is bound to the thread running initData, so results posted from the loading
		// callback are applied to the list and views there; a result arriving before this point is
		// dropped by personCenterSendMessage.
		handler = new Handler(new Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case SEARCHWORKS:
					ArrayList<WorksDto> list = (ArrayList<WorksDto>) msg.obj;
					// A null list only hides the empty image and keeps the current rows; an empty
					// list clears the rows and shows the image.
					if (list != null) {
						if (list.size() == 0) {
							mySerarchlist.clear();
							print("qwer搜索结果为空");
							imgempty.setVisibility(View.VISIBLE);
							RefreshAdapter();
						} else if (list.size() > 0) {
							mySerarchlist.clear();
							mySerarchlist.addAll(list);
							imgempty.setVisibility(View.GONE);
							RefreshAdapter();
							// Clears the reply's own list after its items were copied; the rows
							// shown stay in mySerarchlist.
							list.clear();
						}
					} else {
						imgempty.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
				// Returning false lets Handler.handleMessage run after this callback as well.
				return false;
			}
		});

	}

	private void RefreshAdapter() {
		// The adapter is created on the first result and bound to mySerarchlist; later results
		// only notify it, because the same list object was changed in place.
		if (adapter == null) {
			adapter = new SearchMoreMuiscAdapter(getActivity(), mySerarchlist);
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

		// Starts a fresh search: the reply's item list goes through the handler to replace the
		// rows, while the pull mode is set here from the isMore flag.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqSearchWorks(info, page);
			}

			@Override
			public void postExecute(boolean success, String message,
					String resultDate) {
				// On failure only a toast is shown; a reply with a nonzero code leaves the rows
				// and pull mode unchanged.
				LoadingDialogUtils.dismissLoadingDialog();
				if (success) {
					RspParamsBean rspData = RspWorksDao
							.getSearchWorks(resultDate);
					if (rspData != null && rspData.getCode() == 0) {
						RspHotWorks result = (RspHotWorks) rspData.getData();
						personCenterSendMessage(SEARCHWORKS, result.getData()
								.getData());
						// For example, a first page with isMore false turns pull-from-end off, so
						// no further page can be requested until a new keyword arrives.
						if (!result.getData().isMore()) {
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

	private void personCenterSendMessage(int what, Object data) {
		// Message.obtain takes a pooled message; while the handler is null (before initData or
		// after onDestroy) nothing is sent.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = data;
		if (handler != null) {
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

	/*** 获取歌曲从搜索框获取数据广播 ***/
	class getSearchKeyWords extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each keyword restarts paging at 1; the keyword is stored so later load-more pages
			// query the same text.
			searchKeywords = intent.getStringExtra("SearchKeywords");
			pageNo = 1;
			SearchData(searchKeywords, 1);
			print("搜索歌曲->" + searchKeywords);
		}

	}

	/**
	 * Appends one page for the keyword; type picks how SetListView refreshes the views afterwards
	 * ("loadmore" from pulls, "init" from initListData).
	 */
	private void getMoreData(final String info, final int page,
			final String type) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqSearchWorks(info, page);
			}

			@Override
			public void postExecute(boolean success, String message,
					String resultDate) {
				LoadingDialogUtils.dismissLoadingDialog();
				// Ends the pull animation before the outcome is checked, so the list is released
				// even when the request failed.
				listView.onRefreshComplete();
				if (success) {
					RspParamsBean rspData = RspWorksDao
							.getSearchWorks(resultDate);
					if (rspData != null && rspData.getCode() == 0) {
						RspHotWorks result = (RspHotWorks) rspData.getData();
						// An empty page adds nothing and leaves the views as they are, but the
						// more flag below still sets the pull mode.
						if (mySerarchlist != null && result != null
								&& result.getData() != null
								&& result.getData().getData().size() > 0) {
							mySerarchlist.addAll(result.getData().getData());
							SetListView(type);
						}
						if (result == null || result.getData() == null
								|| !result.getData().isMore()) {
							listView.setMode(Mode.DISABLED);
						} else {
							setListViewPullMode();
						}
						// A code-0 reply returns here, so only a failed request or a nonzero code
						// reaches the page rollback below.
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

	/**
	 * type chooses the refresh path: "set" rebuilds the adapter, "loadmore" and "refresh" notify
	 * the existing adapter and hide the empty image when rows exist, and "refresh" also resets
	 * paging to 1.
	 */
	private void SetListView(String type) {
		if (type.equals("set")) {
			if (mySerarchlist != null && mySerarchlist.size() > 0) {
				imgempty.setVisibility(View.GONE);
			}
			adapter = new SearchMoreMuiscAdapter(getActivity(), mySerarchlist);
			listView.setAdapter(adapter);
		} else if (type.equals("loadmore")) {
			if (mySerarchlist != null && mySerarchlist.size() > 0) {
				imgempty.setVisibility(View.GONE);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		} else if (type.equals("init")) {
			// removeDuplicate strips repeated worksIds from mySerarchlist in place, and the list
			// it returns adds no rows.
			ArrayList<WorksDto> list = removeDuplicate(mySerarchlist);
			mySerarchlist.addAll(list);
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
		// A new listener is set each time this runs; every pull from the end loads the next page.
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
		// The page is incremented before the request: from page 2 a pull asks for page 3, and a
		// failed reply sets pageNo back to 2.
		pageNo++;
		getMoreData(searchKeywords, pageNo, "loadmore");
		print("-->>pageNo" + String.valueOf(pageNo));
		print("-->>mySerarchlist.size()" + String.valueOf(mySerarchlist.size()));
	}

	/**
	 * 原地删除 worksId 重复的条目，返回值始终为空列表
	 */
	private ArrayList<WorksDto> removeDuplicate(ArrayList<WorksDto> ary) {
		ArrayList<WorksDto> aryTemp = new ArrayList<WorksDto>();

		// For each i, scans from the end down to i+1 and removes later entries whose worksId
		// matches entry i, so removals never shift indices still to be checked; ids [5,7,5,5]
		// become [5,7].
		for (int i = 0; i < ary.size(); i++) {

			for (int j = ary.size() - 1; j > i; j--) {

				// Appending "" compares the ids as strings, so two null ids count as equal.
				if ((ary.get(j).getWorksId() + "").equals(ary.get(i)
						.getWorksId() + "")) {
					ary.remove(j);
				}
			}
		}

		return aryTemp;
	}

	private void initBrocast() {
		keyWordsReceiver = new getSearchKeyWords();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Get_Search_KeyWords");
		getActivity().registerReceiver(keyWordsReceiver, intentFilter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the handler's pending messages below keeps a late search result from reaching
		// the nulled list.
		TAG = null;
		searchKeywords = null;
		mySerarchlist = null;
		adapter = null;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		// Unregistering needs the activity; if it is already gone, the receiver reference is left
		// as it is.
		if (getActivity() != null) {
			getActivity().unregisterReceiver(keyWordsReceiver);
			keyWordsReceiver = null;
		}
	}

	private void print(String msg) {
		if (!TextUtils.isEmpty(TAG)) {
			LogUtils.info(TAG, msg);
		}
	}

}
