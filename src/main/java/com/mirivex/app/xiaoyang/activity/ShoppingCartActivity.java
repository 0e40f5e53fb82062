/*
 * Shows the signed-in user's shopping cart as a list and lets other components ask for a cart item
 * to be removed by broadcast. The cart is fetched once when data is set up: an OnLoading callback
 * builds the request from the session id, and on success it appends the returned works to mWorkDto
 * and binds a fresh adapter. A receiver registered in intitBrocast listens for
 * "Change_ShoppingCart_status", looks up the work at the broadcast "Position" in mWorkDto and
 * sends a remove request for its id. The receiver is unregistered in onDestroy, and the bottom
 * play icon follows the shared GlobleStateAudio state.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ShoppingCartSwingdismissAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCartListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCartRemoveBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 购物车界面
 */
public class ShoppingCartActivity extends BaseActivity {

	private ListView listView;
	/**
	 * Backing list shared by the adapter and the broadcast receiver, which indexes into it by
	 * position; it is only ever appended to.
	 */
	private List<WorksDto> mWorkDto = new ArrayList<WorksDto>();
	private ShoppingCartSwingdismissAdapter adapter;
	/**
	 * Read from the "MUSICTYPE" extra and passed to the adapter; it stays 0 when there are no
	 * extras or the key is missing.
	 */
	private int musictype;
	private ImageView imgempty;
	private ShoppingCartstatus shoppingCartstatus;
	private ImageView iv_paper_play;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_shoppingcart);
		listView = (ListView) findViewById(R.id.lv_buycar);
		imgempty = (ImageView) findViewById(R.id.img_Shoppingcart_empty);
		iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		// The empty-cart image starts visible and is hidden only when a load returns at least one
		// item, so an empty cart or a failed request leaves it shown.
		imgempty.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		// onDestroy unregisters this receiver unconditionally, so registration has to happen here
		// for every instance of the screen.
		intitBrocast();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			musictype = bundle.getInt("MUSICTYPE");
			Log.i("qwer", "获取音乐类型 " + musictype);
		}
		getShoppingCartList();

		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		setBaseActivityTitleText("购物车");
		setBaseActivityBottomOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-syncs the play icon with the global playing flag each time the screen returns to the
		// foreground.
		GlobleStateAudio.playingProgress(iv_paper_play,
				GlobleStateAudio.isPlaying());
	}

	@Override
	protected void initListener() {
		iv_paper_play.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int v) {
		switch (v) {
		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
			break;
		default:
			break;
		}
	}

	private void getShoppingCartList() {
		OnLoading onLoading = new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqStoreDao.reqStoreCartList(UserInfoDao
						.getUserInfoSid());
			}

			@Override
			public void postExecute(boolean netSuccess, String message,
					String strData) {

				if (netSuccess) {
					RspParamsBean rspParamsBean = RspStoreDao
							.rspStoreCartList(strData);
					if (rspParamsBean.getCode() == 0) {
						if (rspParamsBean.getData() != null) {
							RspStoreCartListBean listBean = (RspStoreCartListBean) rspParamsBean
									.getData();
							if (listBean != null) {
								if (listBean.getData().size() != 0) {
									imgempty.setVisibility(View.INVISIBLE);
								}
								// Items are appended rather than replacing the list; the list is
								// built up only by this single load from initData.
								mWorkDto.addAll(listBean.getData());
								adapter = new ShoppingCartSwingdismissAdapter(
										ShoppingCartActivity.this, mWorkDto,
										musictype);
								listView.setAdapter(adapter);
							}
						}
					}
				}
			}
		};
		LoadingUtils.loading(onLoading);
	}

	/**
	 * Sends a remove request with the work id as a string; the outcome is only logged (count on
	 * code 0, -1 for an invalid id, -2 when the work is not in the cart), and mWorkDto and the
	 * adapter are not touched here.
	 */
	private void DeletFromShoppingCart(final Integer workID) {

		OnLoading onLoading = new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqStoreDao.reqStoreCartRemove(
						UserInfoDao.getUserInfoSid(),
						String.valueOf((workID)));
			}

			@Override
			public void postExecute(boolean netSuccess, String message,
					String strData) {
				if (netSuccess) {
					RspParamsBean rspParamsBean = RspStoreDao
							.rspStoreCartRemove(strData);
					if (rspParamsBean.getCode() == 0) {
						if (rspParamsBean.getData() != null) {
							RspStoreCartRemoveBean rspremove = (RspStoreCartRemoveBean) rspParamsBean
									.getData();
							Log.i("Shopping", "ShoppingCart"
									+ rspremove.getCount());
						}
					} else if (rspParamsBean.getCode() == -1) {
						Log.i("Shopping", "ShoppingCart作品ID无效");
					} else if (rspParamsBean.getCode() == -2) {
						Log.i("Shopping", "ShoppingCart购物车不存在该作品");
					}
				}
			}
		};

		LoadingUtils.loading(onLoading);
	}

	class ShoppingCartstatus extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without "Position" targets index 0; out-of-range values are ignored,
			// e.g. position 3 with three items returns without a request.
			int mposition = intent.getIntExtra("Position", 0);
			if (mposition < 0 || mposition >= mWorkDto.size()) {
				return;
			}
			WorksDto workstatus = mWorkDto.get(mposition);
			// Entries that are null or have no works id are skipped, so no remove request is sent
			// for them.
			if (workstatus == null || workstatus.getWorksId() == null) {
				return;
			}
			DeletFromShoppingCart(workstatus.getWorksId());

		}

	}

	private void intitBrocast() {
		shoppingCartstatus = new ShoppingCartstatus();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Change_ShoppingCart_status");
		registerReceiver(shoppingCartstatus, intentFilter);
	}

	/**
	 * The base-class request hooks stay empty; this screen makes its requests through
	 * LoadingUtils.loading with its own OnLoading instances.
	 */
	@Override
	protected void allPostExecute(boolean netSuccess, String message,
			String strData) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean netSuccess, String message,
			String strData) {

	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in intitBrocast, then releases the play icon's progress
		// tracking.
		unregisterReceiver(shoppingCartstatus);
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
	}

}
