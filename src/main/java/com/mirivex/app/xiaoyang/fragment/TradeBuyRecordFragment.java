/*
 * Shows a paged list of store works fetched with ReqStoreDao.reqStoreOrderListMyBuy for the
 * session id from UserInfoDao. initData registers a status-change receiver and requests page 1.
 * getMyPurchaserecordsList sends each request through LoadingUtils; its postExecute callback
 * replaces rsp and the adapter, toggles the empty image and the pull modes, and installs pull
 * handlers that move pageNo. The receiver edits items of rsp by index, so it acts only once a
 * non-empty page has set rsp and adapter. The first non-empty page is also serialized to a cache
 * file, and onDestroy unregisters the receiver.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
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
import com.mirivex.app.xiaoyang.adapter.TradeBuyRecordAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListMyBuyBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorkStoreBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 购买记录
 * 
 */
public class TradeBuyRecordFragment extends BaseFragment {

	private static int refreshCnt = 0;
	private TradeBuyRecordFragment tradeBuyRecordFragment;
	private View BuyRecordView;
	private PullToRefreshListView listView;
	private TradeBuyRecordAdapter adapter;
	private ImageView imgempty;
	private int start = 0;
	/**
	 * Holds the last non-empty page received. It starts as a freshly constructed bean, so the
	 * receiver and the return value have an object before any response.
	 */
	private RspStoreWorksListMyBuyBean rsp = new RspStoreWorksListMyBuyBean();
	private Purchasestatus purchasestatus;
	/**
	 * Page most recently requested by a pull. Pull-down resets it to 1, pull-up adds 1, and a
	 * failed later page sets it back to page minus one.
	 */
	private int pageNo=1;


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
		BuyRecordView = inflater.inflate(R.layout.fragment_trade_buy_record,
				container, false);
		return BuyRecordView;

	}

	@Override
	protected void initView() {
		tradeBuyRecordFragment = new TradeBuyRecordFragment();
		if (BuyRecordView != null) {
			listView = (PullToRefreshListView) BuyRecordView
					.findViewById(R.id.Purchase_records_list);
			imgempty = (ImageView) BuyRecordView.findViewById(R.id.img_Purchase_records_empty);
			// The mode ends as DISABLED with the empty image showing. Pulls open up only once a
			// non-empty page arrives.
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
		// Registers a new receiver on every call and stores it in purchasestatus; onDestroy
		// unregisters only the one held there.
		intitBrocast();
		getMyPurchaserecordsList(pageNo);
	}

	
	/**
	 * Stays true until the first non-empty page is cached, so WriteCache runs at most once per
	 * fragment instance.
	 */
	private Boolean isFirst=true;
	/**
	 * Requests one page and handles the reply in postExecute. It returns rsp as held when
	 * LoadingUtils.loading returns, and every caller here ignores that value.
	 */
	private RspStoreWorksListMyBuyBean getMyPurchaserecordsList(final int page) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				// The page number is sent as a string together with the session id.
				return ReqStoreDao.reqStoreOrderListMyBuy(
						UserInfoDao.getUserInfoSid(), String.valueOf(page));
			}

			@Override
			public void postExecute(boolean flag, String respCodeTyp,
					String respCode) {

				// When flag is false, parsing is skipped and only the page rollback at the end
				// runs.
				if (flag) {
					// 信息处理

					RspParamsBean bean = RspStoreDao
							.rspStoreWorksListMyBuy(respCode);
					// Code 0 is the only path that returns before the rollback, even when data is
					// null or empty.
					if (bean.getCode() == 0) {
						RspStoreWorksListMyBuyBean data = (RspStoreWorksListMyBuyBean) bean
								.getData();

						if (data != null) {
							if (data != null && data.getData().size() > 0) {
								imgempty.setVisibility(ImageView.INVISIBLE);
								// Each page replaces rsp and the adapter outright rather than
								// being appended. The list therefore shows only the latest page,
								// and broadcast positions index that page.
								rsp = data;
								if (isFirst) {
									WriteCache(data);
									isFirst = false;
								}
								adapter = new TradeBuyRecordAdapter(getActivity(),
										data);
								listView.setAdapter(adapter);
								// The pull listener is installed only when the server reports more
								// pages. Otherwise the refresh is ended and only pull-down stays
								// enabled, using any listener an earlier response installed.
								if (rsp.isMore()) {
									imgempty.setVisibility(ImageView.INVISIBLE);
									listView.setMode(Mode.BOTH);
									listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
										@Override
										public void onPullDownToRefresh(
												PullToRefreshBase<ListView> refreshView) {
											// Pull-down always restarts from page 1.
											pageNo=1;
											getMyPurchaserecordsList(pageNo); 
											// This acts on the current adapter at once; the new
											// page's adapter is set later, by postExecute.
											adapter.notifyDataSetChanged();
											// Ends the pull indicator without waiting for the
											// request just started.
											new FinishRefresh().execute();
										}

										@Override
										public void onPullUpToRefresh(
												PullToRefreshBase<ListView> refreshView) {
											// pageNo advances before the response arrives. A
											// failed or rejected page gives it back.
											pageNo+=1;
											getMyPurchaserecordsList(pageNo);  
											adapter.notifyDataSetChanged();
											new FinishRefresh().execute();
										}

									});
								} else {
									listView.onRefreshComplete();
									listView.setMode(Mode.PULL_FROM_START);
								}
							} else {
								// An empty page, first or later, disables both pulls and shows the
								// empty image, leaving the current adapter in place.
								listView.setMode(Mode.DISABLED);
								imgempty.setVisibility(ImageView.VISIBLE);
							}
						}
						return;
					}else if(bean.getCode()==-1){
						// Code -1 shows a toast and then falls through to the rollback, as do all
						// other non-zero codes.
						ToastUtils.showMToast(getActivity(), "页码无效");
					}
				}
				// A failed later page is given back, so the next pull requests it again.
				if (page > 1) {
					// Uses the captured page, not the current pageNo. For example, if page 3 fails
					// after a pull-down has reset pageNo to 1, pageNo becomes 2.
					pageNo = page - 1;
				}
			}
		});

		return rsp;
	}

	private void intitBrocast() {
		purchasestatus = new Purchasestatus();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Change_Purchase_status");
		// Registered on the activity, so it must be unregistered in onDestroy.
		getActivity().registerReceiver(purchasestatus, intentFilter);
	}

	/**
	 * Applies a status text sent by broadcast to one item, chosen by its index in rsp.
	 */
	class Purchasestatus extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing Position extra defaults to 0, the first row.
			int position = intent.getIntExtra("Position", 0);
			String state = intent.getStringExtra("State");
			// Broadcasts that arrive before any page has loaded, or that carry an index outside
			// the current page, are ignored.
			if (rsp == null || rsp.getData() == null || adapter == null
					|| position < 0 || position >= rsp.getData().size()) {
				return;
			}
			WorkStoreBean vo=rsp.getData().get(position);
			vo.setStatusName(state);
			adapter.notifyDataSetChanged();

		}
	}

    /**
     * Runs an empty background step so that onRefreshComplete is called from onPostExecute on the
     * main thread, after the pull callback has returned.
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
    
    /**
	 * 写缓存
	 * @param data
	 */
	private void WriteCache(RspStoreWorksListMyBuyBean data) {
		// Serializes the whole bean to myBuyrecord in the shop folder, overwriting any earlier
		// copy. writeObject needs the bean and its contents to be Serializable, and any failure is
		// only printed.
		File file = new File(PilotFileUtils.getShopFolder()+"/myBuyrecord");
		ObjectOutputStream objectOutputStream=null;
		FileOutputStream fileOutputStream=null;
		try {
			if(!file.exists()){
				file.createNewFile();;
			}
			fileOutputStream=new FileOutputStream(file);
			objectOutputStream=new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(data);
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// The object stream is closed first, so its buffered bytes are flushed into the file
			// stream before that stream is closed.
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
    
    /**
	 * 读缓存
	 * @param page
	 */
	private RspStoreWorksListMyBuyBean ReadfromCache(int page) {
		RspStoreWorksListMyBuyBean datarsp=new RspStoreWorksListMyBuyBean();
		File file = new File(PilotFileUtils.getShopFolder()+"/myBuyrecord");
		ObjectInputStream  objectInputStream=null;
		FileInputStream fileInputStream=null;
		try {
			// With no cache file, the page is requested from the server instead.
			if (!file.exists()) {
				getMyPurchaserecordsList(page);

			} else {
				fileInputStream = new FileInputStream(file.toString());
				objectInputStream = new ObjectInputStream(fileInputStream);
				adapter = new TradeBuyRecordAdapter(getActivity(),
						datarsp);
				listView.setAdapter(adapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return datarsp;
	}
	    @Override
	public void onDestroy() {
		// The fragment is still attached here, so getActivity returns the host that registered the
		// receiver.
		getActivity().unregisterReceiver(purchasestatus);
		super.onDestroy();
	}
}
