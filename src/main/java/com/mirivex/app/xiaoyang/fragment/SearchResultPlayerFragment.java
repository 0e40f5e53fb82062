/*
 * Shows users matching a search keyword that arrives by broadcast, with paged loading of further
 * results. KeyWordsReceiver takes the keyword from an intent with action "Get_Search_KeyWords",
 * resets pageNo and calls SearchData for page 1. That result goes through the handler as a
 * SEARCHPLAYER message, which replaces mySerarchlist and refreshes the adapter. When the server
 * reports more rows, pulling from the end calls LoadmoreData, and getMoreData appends the next
 * page to the same list. mySerarchlist, pageNo and adapter are shared by all these paths, and
 * onDestroy unregisters the receiver, drops pending messages and nulls the list.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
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
import com.mirivex.app.xiaoyang.adapter.SearchMorePlayerAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserBean.RspHotUserData.HotUserData;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

public class SearchResultPlayerFragment extends BaseFragment {
	private String TAG = "搜索音乐人";
	private View SearchPlayerView;
	private PullToRefreshListView listView;
	private SearchMorePlayerAdapter adapter;
	private ImageView imgempty;
	private Handler handler;
	private KeyWordsReceiver keyWordsReceiver;
	private String searchKeywords="";
	/**
	 * Message code that SearchData posts and the handler's switch matches; the handler handles no
	 * other code.
	 */
	private final int SEARCHPLAYER = 104;
	/**
	 * The adapter is built on this exact list, so every path changes it in place and then
	 * notifies; assigning a new list here would detach it from the adapter. onDestroy sets it to
	 * null, which getMoreData checks before touching it.
	 */
	private ArrayList<HotUserData> mySerarchlist = new ArrayList<HotUserData>();

	public SearchResultPlayerFragment() {

	}

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container) {
		// Registered before the view is inflated and unregistered in onDestroy, so the fragment
		// holds at most one registration however often the layout is inflated.
		if (keyWordsReceiver == null) {
			initBrocast();
		}
		SearchPlayerView = inflater.inflate(R.layout.fragment_search_result,
				container, false);
		return SearchPlayerView;
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		if(SearchPlayerView != null){
			listView = (PullToRefreshListView) SearchPlayerView.findViewById(R.id.search_result_list);
			imgempty = (ImageView) SearchPlayerView.findViewById(R.id.img_Search_result_empty);
			// Until the first search result arrives, pulling is off and the empty image is shown.
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
			imgempty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		processInit();
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void processCilck(int id) {
		
	}

	/**
	 * 初始化消息处理
	 */
	private void processInit() {
		// Created in initData, so personCenterSendMessage discards any result posted before
		// initData or after onDestroy nulls the handler.
		handler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg)
			{
				switch (msg.what) {
					case SEARCHPLAYER:
						ArrayList<HotUserData> plist = (ArrayList<HotUserData>) msg.obj;
						if(plist != null)
						{
							// An empty result wipes earlier rows: a search returning 5 users
							// followed by one returning 0 leaves the list empty with the empty
							// image showing.
							if(plist.size() == 0)
							{
								mySerarchlist.clear();
								imgempty.setVisibility(View.VISIBLE);
								RefreshAdapter();
							}else if(plist.size()>0) {
								mySerarchlist.clear();
								mySerarchlist.addAll(plist);
								imgempty.setVisibility(View.GONE);
								RefreshAdapter();
								// The rows were already copied into mySerarchlist, so clearing
								// plist empties only the response bean's own list.
								plist.clear();
							}
						}else {
							// A null list hides the empty image and leaves any earlier rows as
							// they were.
							imgempty.setVisibility(View.GONE);
						}
						break;
				} 
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});
	}
	/**
	 * 刷新Listview
	 */
	private void RefreshAdapter() {
		// The first result creates the adapter over mySerarchlist; later results only notify,
		// because the adapter still points at the same list.
		if (adapter == null) 
		{
			adapter = new SearchMorePlayerAdapter(getActivity(), mySerarchlist);
			listView.setAdapter(adapter);
		} else 
		{
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 搜索好友接口
	 */
	private void SearchData(final String info,final int page) {
		LoadingUtils.loading(new OnLoading() {
			
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqSearchUser(info,page);
			}
			
			@Override
			public void postExecute(boolean state, String message, String info) {
				// The dialog is dismissed on every outcome, before the response is parsed.
				LoadingDialogUtils.dismissLoadingDialog();
				if(state)
				{
					RspParamsBean rspSearchUser= RspUserDao.rspSearchUser(info);
					if(rspSearchUser!= null)
					{
						if(rspSearchUser.getCode()==0)
						{
							RspHotUserBean rspSearchUserBean = (RspHotUserBean) rspSearchUser.getData();
							personCenterSendMessage(SEARCHPLAYER,rspSearchUserBean.getData().getData());
							// With no more pages, pulling is turned off; otherwise PULL_FROM_END
							// is enabled with LoadmoreData as its listener.
							if(!rspSearchUserBean.getData().isMore())
							{
								listView.setMode(Mode.DISABLED);
							}else {
								setListViewPullMode();
							}
						}
					}
				}else {
					// A failed request only shows a toast. A non-zero code or a null parse does
					// nothing, and the current rows stay.
					ToastUtils.showMToast(getActivity(), message);
				}
			}
		});
	}
	/**
	 * 发送消息给handler
	 */
	private void personCenterSendMessage(int id,Object obj)
	{
		 // Message.obtain takes a message from the shared pool rather than allocating a new one.
		 Message msg = Message.obtain();
		 msg.what = id;
		 msg.obj = obj;
		 if(handler!=null)
		 {
		     handler.sendMessage(msg);
		 }
	}
	/**
	 * 拉数据
	 */
	private void getMoreData(final String info,final int page,final String flag) {
		LoadingUtils.loading(new OnLoading() {
			
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqSearchUser(info,page);
			}
			
			@Override
			public void postExecute(boolean state, String message, String info) {
				LoadingDialogUtils.dismissLoadingDialog();
				if (mySerarchlist == null) {
					return;
				}
				// Ends the pull spinner before the response is handled, whatever the outcome.
				listView.onRefreshComplete();
				if (state) {
					RspParamsBean rspSearchUser = RspUserDao.rspSearchUser(info);
					if (rspSearchUser != null)
					{
						if(rspSearchUser.getCode() == 0)
						{
							RspHotUserBean rspSearchUserBean = (RspHotUserBean) rspSearchUser.getData();
							if (rspSearchUserBean != null)
							{
								// Only a page with rows is appended and shown; an empty page
								// changes just the pull mode.
								if ((rspSearchUserBean.getData().getData().size() > 0))
								{
									mySerarchlist.addAll(rspSearchUserBean.getData().getData());
									SetListView(flag);
								}
							}
							if(rspSearchUserBean == null || !rspSearchUserBean.getData().isMore())
							{
								listView.setMode(Mode.DISABLED);
							}else {
								setListViewPullMode();
							}
							// Success returns here, so the page rollback below runs only on
							// failure, a null parse or a non-zero code.
							return;
						}
					}
				} else {
					ToastUtils.showMToast(getActivity(), message);
				}
				// A failed load-more page is given back, so the next pull requests it again.
				if (flag.equals("loadmore")) {
					// For example, if a pull asked for page 3 and failed, pageNo goes back to 2,
					// and the next pull increments it to 3 again.
					pageNo = page - 1;
					listView.onRefreshComplete();
				}
			}
		});
	}
	/**
	 *更新ListView
	 */
	private void SetListView(String flag) {
		if(flag.equals("set"))
		{
			if(mySerarchlist != null)
			{
				if(mySerarchlist.size() >0)
				{
					imgempty.setVisibility(View.GONE);
				}
			}
			adapter = new SearchMorePlayerAdapter(getActivity(), mySerarchlist);
			listView.setAdapter(adapter);
		}else if(flag.equals("loadmore")){
			if (mySerarchlist != null) {
				if (mySerarchlist.size() > 0) {
					imgempty.setVisibility(View.GONE);
				}
			}
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}else if(flag.equals("init"))
		{
			// removeDuplicate prunes mySerarchlist in place, and addAll then appends whatever list
			// it returns.
			mySerarchlist.addAll(removeDuplicate(mySerarchlist));
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}else if (flag.equals("refresh")) {
			pageNo=1;
			if (mySerarchlist != null) {
				if (mySerarchlist.size() > 0) {
					imgempty.setVisibility(View.GONE);
				}
			}
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 设置上拉加载更多
	 */
	private void setListViewPullMode() {
		// Each call sets the listener again, replacing the one set before, so repeated responses
		// never stack listeners.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				LoadmoreData();
			}
		});
	}
	/**
	 * The last page requested. The receiver and initListData reset it to 1, LoadmoreData raises it
	 * before asking, and a failed "loadmore" lowers it again.
	 */
	private int pageNo = 1 ;
	/**
	 * 刷新
	 */
	private void initListData() {
		pageNo=1;
		getMoreData(searchKeywords, pageNo, "init");
	}
	/**
	 *加载更多
	 */
	private void LoadmoreData() {
		// The increment comes before the request, so the first pull after a search asks for page
		// 2.
		pageNo++;
		getMoreData(searchKeywords,pageNo, "loadmore");
		
	}

	/**
	 *去除listview重复的数据
	 */
	private ArrayList<HotUserData> removeDuplicate(
			ArrayList<HotUserData> list) {
		// The duplicates are removed from the argument list itself; plist is the list that is
		// returned.
		ArrayList<HotUserData> plist = new ArrayList<HotUserData>();
		for (int i = 0; i < list.size(); i++) {
			// Walking j downward from the end means removing index j never shifts an entry still
			// to be compared. For userIds [7,3,7,7], i=0 removes indices 3 and then 2, leaving
			// [7,3].
			for (int j = list.size() - 1; j > i; j--) {
				// Ids are compared as strings built with + "", so two null ids both become "null"
				// and count as equal.
				String s1 = ((list.get(i).getUserId()) + "");
				String s2 = ((list.get(j).getUserId()) + "");
				if (s1.equals(s2)) {
					list.remove(j);
				}
			}
		}
		return plist;
	}
	/**
	 * An inner class, so onReceive can read and write the fragment's keyword, pageNo and list
	 * directly.
	 */
	class KeyWordsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 拿到搜索关键词，执行搜索
			searchKeywords = intent.getStringExtra("SearchKeywords");
			// Reset so that a later pull continues from page 2 of the new keyword rather than the
			// old keyword's page count.
			pageNo = 1;
			SearchData(searchKeywords,1);
		}
	}

	private void initBrocast() {
		keyWordsReceiver = new KeyWordsReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Get_Search_KeyWords");
		// Registered on the host activity, so getActivity must be non-null when initLayout runs,
		// and onDestroy must unregister on that same activity.
		getActivity().registerReceiver(keyWordsReceiver, filter);
	}



	
	@Override
	public void onDestroy() {
		if (keyWordsReceiver != null) {
			getActivity().unregisterReceiver(keyWordsReceiver);
			// Nulling the receiver lets initLayout register a fresh one if the fragment inflates
			// again.
			keyWordsReceiver = null;
		}
		TAG = null;
		searchKeywords = null;
		if(handler != null)
		{
			// Passing null removes every pending message, so a queued SEARCHPLAYER cannot reach
			// the views after destroy.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		// A late getMoreData response sees this null and returns early.
		mySerarchlist = null;
		adapter = null;
		super.onDestroy();
	}



	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean state, String message, String info) {
		
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean state, String message, String info) {
		
	}
	
	private void print(String string) {
		// Logs only while TAG is set; after onDestroy nulls TAG, calls do nothing.
		if (TextUtils.isEmpty(TAG)) {
			return;
		} 
		LogUtils.info(TAG, string);
	}
}
