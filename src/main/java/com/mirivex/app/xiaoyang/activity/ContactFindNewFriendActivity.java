/*
 * Shows a paged list of recommended users with a pull-up footer that loads more, plus the bottom
 * audio play icon. initData attaches an adapter built over userDtos, loads the first page and
 * registers a receiver for like changes. Both loaders change userDtos in place and then notify the
 * adapter. onDestroy unregisters the receiver and nulls the shared fields, which the load
 * callbacks check before using them.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactFindNewFriendAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriendRecommentFriendsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小扬推荐好友页面
 */
public class ContactFindNewFriendActivity extends BaseActivity{

	/**
	 * Passed to the adapter when it is created; the loaders and the receiver change this same list
	 * and then notify the adapter, rather than assigning a new list.
	 */
	private List<UserDto> userDtos = new ArrayList<UserDto>();
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	// 页码
	private int pageNo = 1;
	private ContactFindNewFriendAdapter adapter;
	private ImageView imgPlay;// 语音图标
	private MyReceiver mMMyReceiver;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_contact_findnewfriend);
		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		// Kept in a field because onResume, processCilck and onDestroy all reach the play icon
		// through it.
		imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
	}

	@Override
	protected void initData() {
		setBaseActivityTitleText("可能感兴趣的人");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pr_find_friend);
		// 上拉加载
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The library wraps a ListView, so the adapter goes on that inner view, not on the
		// wrapper.
		mListView = mPullToRefreshListView.getRefreshableView();
		// Only the pull-up callback does work, because the mode set above allows pulling from the
		// end only.
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				moreLoadingData();
			}
		});

		// The adapter exists before the first response arrives, so initLayout normally just
		// notifies it.
		adapter = new ContactFindNewFriendAdapter(this, userDtos);
		mListView.setAdapter(adapter);
		initLoadingData();
		// 注册广播
		intitBrocast();
	}

	/**
	 * Loads page pageNo, which is 1 on the call from initData, and replaces the list contents with
	 * it. A non-zero code shows the server's errmsg and a failed request shows errorMsg; a null
	 * parsed response changes nothing and shows no toast.
	 */
	public void initLoadingData() {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserRecommentFriends(UserInfoDao.getUserInfoSid(), pageNo);
			}

			@Override
			public void postExecute(boolean isSuccess, String errorMsg, String response) {
				if (isSuccess) {
					RspParamsBean rspParamsBean = RspUserDao.rspUserRecomment(response);
					if (rspParamsBean != null) {
						if (rspParamsBean.getCode() == 0) {
							RspUserFriendRecommentFriendsBean rspUser = (RspUserFriendRecommentFriendsBean) rspParamsBean
									.getData();
							// userDtos is nulled in onDestroy, so a response that arrives after
							// the page closed skips the list update.
							if (userDtos != null) {
								userDtos.clear();
								userDtos.addAll(rspUser.getData());
							}
							initLayout();
						} else {
							ToastUtils.showMToast(ContactFindNewFriendActivity.this, "" + rspParamsBean.getErrmsg());
						}
					}
				} else {
					ToastUtils.showMToast(ContactFindNewFriendActivity.this, "" + errorMsg);
				}
			}

		});
	}

	private void initLayout() {
		if (adapter == null) {
			adapter = new ContactFindNewFriendAdapter(this, userDtos);
			if (mListView != null) {
				mListView.setAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches the next page and appends it. pageNo is advanced in prepareData before the request
	 * and moved back on a failed request or a non-zero code, so the next pull asks for the same
	 * page again; e.g. with page 2 loaded a pull requests 3, and a failure sets pageNo back to 2.
	 */
	private void moreLoadingData() {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				pageNo++;
				return ReqUserDao.reqUserRecommentFriends(UserInfoDao.getUserInfoSid(), pageNo);
			}

			@Override
			public void postExecute(boolean isSuccess, String errorMsg, String response) {
				// Both fields are nulled in onDestroy, so a response after the page closed is
				// dropped here.
				if (mPullToRefreshListView == null || userDtos == null) {
					return;
				}
				// Ends the footer's loading state before the result is handled, so the user can
				// pull again even after a failure.
				mPullToRefreshListView.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean rspParamsBean = RspUserDao.rspUserRecomment(response);
					if (rspParamsBean != null) {
						if (rspParamsBean.getCode() == 0) {
							RspUserFriendRecommentFriendsBean rspUser = (RspUserFriendRecommentFriendsBean) rspParamsBean
									.getData();
							userDtos.addAll(rspUser.getData());
							moreLayout();
						} else {
							pageNo--;
							ToastUtils.showMToast(ContactFindNewFriendActivity.this, "" + rspParamsBean.getErrmsg());
						}
					}
				} else {
					pageNo--;
					ToastUtils.showMToast(ContactFindNewFriendActivity.this, "" + errorMsg);
				}
			}
		});
	}

	private void moreLayout() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ContactFindNewFriendAdapter(this, userDtos);
			mListView.setAdapter(adapter);
		}
	}

	@Override
	protected void initListener() {
		setBaseActivityBottomOnClickListener(this);
		imgPlay.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Brings the play icon in line with the global audio state each time the page comes back
		// to the foreground.
		GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
	}

	@Override
	protected void processCilck(int clickId) {
		switch (clickId) {
		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void partPostExecute(boolean isSuccess, String errorMsg, String response) {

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
	protected void allPostExecute(boolean isSuccess, String errorMsg, String response) {

	}

	// 注册广播点赞
	private void intitBrocast() {
		mMMyReceiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sendFriendFg_findFrendBroadcast");
		registerReceiver(mMMyReceiver, intentFilter);
	}

	// 广播接受者
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean b = intent.getBooleanExtra("isThumbupClicked", false);
			int adapterPostion = intent.getIntExtra("mContactFindNewFriendAdapterPosition", -1);
			// The sender's position defaults to -1; a missing or out-of-range position, or a list
			// already nulled by onDestroy, returns early so get cannot throw, e.g. with 10 items
			// position 10 is ignored.
			if (userDtos == null || adapterPostion < 0 || adapterPostion >= userDtos.size()) {
				return;
			}
			// The like flag takes isThumbupClicked, which is false when the extra is absent.
			userDtos.get(adapterPostion).setLike(b);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mMMyReceiver);
		GlobleStateAudio.onPlayingProgressDestory(imgPlay);
		// Nulling these lets pending load callbacks see through their null checks that the page
		// has closed.
		mListView = null;
		mPullToRefreshListView = null;
		userDtos = null;
		imgPlay = null;
		if (adapter != null) {
			adapter.onDestory();
			adapter = null;
		}
		mMMyReceiver = null;
		imgPlay = null;
	}
}
