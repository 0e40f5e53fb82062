/*
 * Shows a paged list of papers in a pull-to-refresh list that can be filtered by type, and keeps
 * it in step with papers created or changed on other screens. Every network reply is turned into a
 * handler message, so all changes to the shared list and its adapter run in the handler. A list
 * reply either appends a page or replaces the list, depending on pageNo and whether the type has
 * changed. Single-paper replies, asked for by the creation broadcast or by onActivityResult,
 * either replace the matching entry or insert a new one, as chosen by the isCreate flag. Static
 * fields in PaperStateConstants carry state between screens and are reset after use.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.PaperListAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendDataComment;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.PaperTypeViewGroup;
import com.mirivex.app.xiaoyang.view.PaperTypeViewGroup.OnExpandStateListener;

import java.util.ArrayList;

/**
 * 便签的列表页
 *
 */
public class PaperActivity extends BaseActivity {

	private ImageView iv_papaer_back;
	private ImageView iv_paper_play;
	private RelativeLayout rl_scrip_comment;
	private PullToRefreshListView lv_papaer;
	private ListView mListView;
	private PaperListAdapter adapter;

	/**
	 * Set from each list reply's more flag; a pull-up only asks for another page while this is
	 * true.
	 */
	private boolean hasMore;

	/**
	 * One-based page last requested: reset to 1 on pull-down and on a filter change, raised by one
	 * on pull-up, and lowered again when a request fails.
	 */
	private int pageNo = 1;
	/**
	 * The adapter is built over this same list, so every change here must be followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<PaperData> detailSumList = new ArrayList<PaperData>();

	private final int USERINFO = 101;
	private final int TWEETINFO = 102;
	private final int TWEET_TYPE_INFO = 103;

	/**
	 * Messages are handled on the thread that created the activity, so the list and adapter are
	 * only touched there, whatever thread the network callbacks run on.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case USERINFO:
				RspPaperListBean obj = (RspPaperListBean) msg.obj;
				ArrayList<PaperData> data = obj.getData();
				hasMore = obj.getMore();
				// With no further pages the pull indicator is stopped here as well as in the reply
				// callback.
				if(!hasMore){
					lv_papaer.onRefreshComplete();
				}
				// Before an adapter exists only a first page is taken in, and it creates the
				// adapter over the list.
				if (adapter == null) {
					if (detailSumList != null && pageNo == 1) {
						detailSumList.addAll(data);
						initAdapterData();
					}
				} else {
					// The list keeps one filter type at a time: a later page for the same type is
					// appended, while a first page or the first result after a type change replaces
					// the whole list and records the new type.
					if(lastType == type && pageNo != 1){
						detailSumList.addAll(detailSumList.size(), data);
					}else{
						lastType = type;
						detailSumList.clear();
						detailSumList.addAll(data);
					}
					
					adapter.notifyDataSetChanged();
				}
				// The items have already been copied into detailSumList, so clearing the reply's
				// own list leaves what is shown unchanged.
				data.clear();
				break;

			case TWEETINFO:
				PaperData detailData = (PaperData) msg.obj;
				if (detailData == null)
					break;
				// isCreate is true after a creation broadcast and false after returning from a
				// detail screen; it decides between updating an entry found by tweet id and
				// inserting a new one.
				if (!isCreate) {
					for (int i = 0; i < detailSumList.size(); i++) {
						if(detailSumList.get(i).getTweetId() == detailData.getTweetId()){
							detailSumList.set(i, detailData);
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}else{
					// a newly created paper goes in front of the first non-sticky entry, or at the end
					int i = 0;
					// Example: for [sticky, sticky, normal] the loop stops at 2, so the new paper
					// goes just before the normal entry.
					while (i < detailSumList.size() && detailSumList.get(i).isSticky()) {
						i++;
					}
					detailSumList.add(i, detailData);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				break;

			// Changing the filter restarts at page 1, so the reply replaces the list.
			case TWEET_TYPE_INFO:
				type = (int) msg.obj;
				pageNo = 1;
				requestDataFromNetWork(pageNo, type);
				break;
			}
			// Returning false lets the Handler's default handleMessage run too; it is not
			// overridden, so nothing else happens.
			return false;
		}
	});

	private ImageView iv_select_label;
	private PaperTypeViewGroup ll_expand;
	private CreateNotesReceiver receiver;
	/**
	 * type is the filter used by every request; lastType is the filter the current list content
	 * belongs to, and the USERINFO case compares the two.
	 */
	private int type = 0;
	private int lastType = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_paper);
		lv_papaer = (PullToRefreshListView) findViewById(R.id.lv_papaer);
		iv_papaer_back = (ImageView) this
				.findViewById(R.id.img_base_activity_bottom_back);
		ImageView iv_sc_comment = (ImageView) this
				.findViewById(R.id.img_scrip_comment);
		iv_paper_play = (ImageView) this
				.findViewById(R.id.img_base_activity_bottom_play);
		rl_scrip_comment = (RelativeLayout) this
				.findViewById(R.id.rl_scrip_comment);
		TextView tv_title = (TextView) this.findViewById(R.id.tv_base_title);
		iv_select_label = (ImageView) this.findViewById(R.id.iv_select_label);

		ll_expand = (PaperTypeViewGroup) PaperActivity.this
				.findViewById(R.id.ll_expand);

		iv_sc_comment.setImageResource(R.drawable.scrip_edit);
		tv_title.setText("纸条");

		// BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
		lv_papaer.setMode(Mode.BOTH);

		mListView = lv_papaer.getRefreshableView();
		rigisitReceiver();

		lv_papaer.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				pageNo = 1;
				onRreshDataFromNetWork(pageNo, type);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				// pageNo is raised before the request, and the failure branch of
				// requestDataFromNetWork lowers it again, so a failed page is asked for once more.
				if (hasMore) {
					pageNo += 1;
					requestDataFromNetWork(pageNo, type);
				}else{
					lv_papaer.onRefreshComplete();
				}
			}
		});

		initDataFromIntent();
	}

	/**
	 * Registered once from initView and unregistered in onDestroy; the two calls must stay paired.
	 */
	private void rigisitReceiver() {
		receiver = new CreateNotesReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mirivex.app.xiaoyang.PAPER.CREATED");
		registerReceiver(receiver, filter);
	}

	private void unrigisitReceiver() {
		unregisterReceiver(receiver);
	}

	private void initDataFromIntent() {
		// The first load always asks for page 1 with type 0, which matches the starting values of
		// type and lastType.
		requestDataFromNetWork(pageNo, 0);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		GlobleStateAudio.playingProgress(iv_paper_play,
				GlobleStateAudio.isPlaying());
	}

	/**
	 * The type parameter hides the field, so the request and the lastType written on code -1 use
	 * the value passed in, not the current field.
	 */
	private void requestDataFromNetWork(final int pageNum, final int type) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqPaperListComment(pageNum, type);
			}

			@Override
			public void postExecute(boolean isSuccess, String errorMsg,
					String json) {
				LoadingDialogUtils.dismissLoadingDialog();
				// The pull indicator is stopped for any outcome, success or failure.
				lv_papaer.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean rspParamsBean = RspScripDao
							.rspPaperList(json);
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						personCenterSendMessage(USERINFO,
								(RspPaperListBean) rspParamsBean.getData());
					} else if(rspParamsBean != null && rspParamsBean.getCode() == -1){
						// On code -1 the type is recorded as the last one, yet the list keeps its
						// old entries.
						lastType = type;
						ToastUtils.showMToast(PaperActivity.this, "无效页号");
					}
				} else {
					// A failed request steps pageNo back, so the next pull requests the same page
					// again and a new type's first page still replaces the list.
					pageNo = pageNum - 1;
					ToastUtils.showMToast(PaperActivity.this, errorMsg);
				}
			}
		});
	}

	/**
	 * Pull-down variant: on success it clears the list before posting, so the page-1 reply fills
	 * an empty list even before an adapter exists; on failure pageNo is not changed.
	 */
	private void onRreshDataFromNetWork(final int pageNum, final int type) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqPaperListComment(pageNum, type);
			}

			@Override
			public void postExecute(boolean isSuccess, String errorMsg,
					String json) {
				LoadingDialogUtils.dismissLoadingDialog();
				lv_papaer.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean rspParamsBean = RspScripDao
							.rspPaperList(json);
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						detailSumList.clear();
						personCenterSendMessage(USERINFO,
								(RspPaperListBean) rspParamsBean.getData());
					} else if(rspParamsBean != null && rspParamsBean.getCode() == -1){
						lastType = type;
						ToastUtils.showMToast(PaperActivity.this, "无效页号");
					}
				} else {
					ToastUtils.showMToast(PaperActivity.this, errorMsg);
				}
			}
		});
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isSuccess, String errorMsg,
			String json) {
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isSuccess, String errorMsg,
			String json) {

	}

	/**
	 * The null check matters after onDestroy, when late network callbacks find handler set to null
	 * and their messages are dropped.
	 */
	private void personCenterSendMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	private void initAdapterData() {
		adapter = new PaperListAdapter(this, detailSumList);
		mListView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		iv_papaer_back.setOnClickListener(this);
		rl_scrip_comment.setOnClickListener(this);
		iv_paper_play.setOnClickListener(this);
		iv_select_label.setOnClickListener(this);

		ll_expand.setOnExpandStateListener(new OnExpandStateListener() {

			@Override
			public void setCurrentValue(int mType) {
				// The label was disabled when the panel opened; a chosen type enables it again and
				// starts a page-1 reload through TWEET_TYPE_INFO.
				iv_select_label.setFocusable(true);
				iv_select_label.setClickable(true);
				Message msg = Message.obtain();
				msg.what = TWEET_TYPE_INFO;
				msg.obj = mType;
				LogUtils.info("paperinfo", "type: " + mType);
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}

			@Override
			public void setClickable() {
				iv_select_label.setFocusable(true);
				iv_select_label.setClickable(true);
			}
		});
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		case R.id.img_base_activity_bottom_back:
			this.finish();
			break;
		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
			break;
		case R.id.rl_scrip_comment:
			if (UserInfoDao.isLogin()) {
				startBaseActivity(SendNotesActivity.class, false);
			} else {
				LoginDialogUtils.showLoginJoinDialog(this, null);
			}
			break;
		case R.id.iv_select_label:
			// Disabled while the type panel is open so it cannot be opened twice; the expand
			// listener enables it again.
			iv_select_label.setFocusable(false);
			iv_select_label.setClickable(false);
			ll_expand.open();
			break;
		}
	}

	/**
	 * 请求码
	 */
	private final int PAPERREQUESTCODE = 0x54;
	private final int DELETEPAPERCODE = 0x55;
	private final int DELETESELFT = 0x5A;
	private final int DONOTHING = 0x5B;
	/**
	 * 正常返回情况的resultCode
	 */
	private final int RESULTCODE = 0x00;
	/**
	 * Filled from the detail screen's result: the list index and tweet id of the paper it showed.
	 */
	private int position = 0;
	private int tweetId = 0;

	/**
	 * Chooses, in the TWEETINFO case, whether the next single-paper reply is inserted (true) or
	 * replaces an existing entry (false).
	 */
	private boolean isCreate = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle;
		if (PAPERREQUESTCODE == requestCode) {
			if (DELETEPAPERCODE == resultCode) {
				if (data != null) {
					bundle = data.getExtras();
					if (bundle != null) {
						position = bundle.getInt("position");
						// The position comes from another screen and is checked against the list
						// size before it is removed.
						if (position >= 0 && position < detailSumList.size()) {
							detailSumList.remove(position);
							adapter.notifyDataSetChanged();
							return;
						}
					}
				}
			}
			if (DELETESELFT == resultCode) {
				if (data != null) {
					bundle = data.getExtras();
					if (bundle != null) {
						position = bundle.getInt("position");
						if (position >= 0 && position < detailSumList.size()) {
							detailSumList.remove(position);
							ToastUtils.showMToast(PaperActivity.this, "纸条已被删除");
							adapter.notifyDataSetChanged();
							return;
						}
					}
				}
			} else if (DONOTHING == resultCode) {
				// 不做任何的界面上的改变
				return;
			} else if (RESULTCODE == resultCode) {
				if (data != null) {
					bundle = data.getExtras();
					if (bundle != null) {
						isCreate = false;
						boolean isFinish = bundle.getBoolean("finish");
						// When the detail screen reports no finish, only the shared state is reset
						// and nothing is refetched.
						if (!isFinish) {
							PaperStateConstants.detailChange = false;
							revertPaperControllData();
							return;
						}
						position = bundle.getInt("position");
						tweetId = bundle.getInt("tweetId");
						if (position >= 0 && position < detailSumList.size()) {
							requestTweetInfoFromNet("" + tweetId);
							revertPaperControllData();
							return;
						}
					}
				} else {
					// With no result data, the position and change flag come from the static
					// fields, and a refetch only happens when detailChange is true.
					position = PaperStateConstants.position;
					if (!PaperStateConstants.detailChange) {
						return;
					}
					if (position >= 0 && position < detailSumList.size()) {
						isCreate = false;
						requestTweetInfoFromNet(""
								+ PaperStateConstants.tweetId);
						revertPaperControllData();
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reacts to the paper-created broadcast by fetching that paper; the reply is inserted into the
	 * list because isCreate is set first.
	 */
	public class CreateNotesReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Set before any check, so even a broadcast without a usable id makes the next
			// single-paper reply an insert.
			isCreate = true;
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					String paperId = bundle.getString("paperId");
					bundle.putBoolean("isCreate", true);
					if (!TextUtils.isEmpty(paperId)) {
						requestTweetInfoFromNet(paperId);
					}
				}
			} else {
				// With no intent, the id is taken from the shared static field instead.
				if (!TextUtils.isEmpty(PaperStateConstants.paperId)) {
					String paperId = PaperStateConstants.paperId;
					requestTweetInfoFromNet(paperId);
				}
			}
		}
	}

	/**
	 * Fetches one paper by id and posts it as TWEETINFO; failures only show a toast and leave the
	 * list unchanged.
	 */
	private void requestTweetInfoFromNet(final String tweetId) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqTweetInfo(tweetId);
			}

			@Override
			public void postExecute(boolean isSuccess, String errorMsg,
					String json) {
				LoadingDialogUtils.dismissLoadingDialog();
				if (isSuccess) {
					RspParamsBean params = RspScripDao.rspTweetInfo(json);
					if (params != null && params.getCode() == 0) {
						RspSendDataComment data = (RspSendDataComment) params
								.getData();
						// The inner paper object is sent on; the TWEETINFO case ignores a null
						// one.
						personCenterSendMessage(TWEETINFO, data.getData());
					}
				} else {
					ToastUtils.showMToast(PaperActivity.this, errorMsg);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ll_expand.onDestory();
		// Pending messages are removed and the handler set to null, so replies that arrive later
		// cannot touch the list.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		unrigisitReceiver();
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Puts the shared static fields back to fixed defaults, which clears detailChange so a later
	 * return with no data does not refetch again.
	 */
	private void revertPaperControllData() {
		PaperStateConstants.paperId = "0";
		PaperStateConstants.tweetId = 0;
		PaperStateConstants.position = 0;
		PaperStateConstants.commNum = 4;
		PaperStateConstants.detailChange = false;
	}

}
