/*
 * Shows the users who came to one work as a list that loads more pages when the user pulls up from
 * the list end. initView builds the views and reads worksId and sid from the launching intent,
 * which starts the request for page 1. getAllWorksListenerFromNet runs each request through
 * LoadingUtils and passes a successful page to the handler as a message. The handler appends the
 * page to dataList, builds the adapter for page 1 and only notifies it for later pages. The pull
 * listener, the request callback and the handler all share pageNo and mHasMore.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.VisitedPersonsAdaper;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksListenerBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksListenerBean.WorksListenerData;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksListenerBean.WorksListenerData.ListenerData;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

public class VisitedPersonActivity extends BaseActivity {
	private TextView	tv_base_title;
	private ImageView	iv_audiop_buttom_bk;
	private ImageView	iv_audiop_buttom_comm;
	private ImageView	iv_audiop_buttom_play;

	private PullToRefreshListView	lv_visitedpersons;
	private ListView								mListView;
	
	private VisitedPersonsAdaper adaper;
	private WorksListenerData	mWorksListenerData;
	private ArrayList<ListenerData> dataList = new ArrayList<ListenerData>();
	private ArrayList<ListenerData> dataTempList = new ArrayList<ListenerData>();
	/**
	 * Starts false, so a pull before the first reply arrives only ends the refresh animation.
	 */
	private boolean	mHasMore 	= false;
	
	/** Message标识 开始. */
	/** 获取作品来过的用户列表 */
	private static final int WORKSLISTENER = 102;

	/**
	 * Built with a Callback; returning false also lets the Handler's own handleMessage run after
	 * this one.
	 */
	private Handler	handler	= new Handler(new Handler.Callback() {

						@Override
						public boolean handleMessage(Message msg) {
							switch (msg.what) {

								case WORKSLISTENER:
									mWorksListenerData = (WorksListenerData) msg.obj;
									mHasMore = mWorksListenerData.getHasMore();
									dataTempList = mWorksListenerData.getData();
									if(null != dataTempList){
										// Inserting at dataList.size() appends the page after the
										// rows already shown.
										dataList.addAll(dataList.size(),dataTempList);
										// Page 1 builds the adapter around dataList, and later
										// pages only call notifyDataSetChanged on that adapter.
										if (1 == pageNo) {
											initAllCommentsData(dataList);
										} else if(pageNo > 1) {
											adaper.notifyDataSetChanged();
										}
										// Empties the reply's own list once its rows have been
										// copied into dataList.
										dataTempList.clear();
									}
									break;
							}
							return false;
						}
					});
	/** Message标识 结尾. */
	private int worksId = -1;
	private String sid;
	/**页面序号.*/
	private int pageNo = 1;
	
	private void initAllCommentsData(ArrayList<ListenerData> data) {
		adaper = new VisitedPersonsAdaper(this,data);
		mListView.setAdapter(adaper);
		
	}

	@Override
	protected void partPostExecute(boolean postDate, String msg, String response) {

	}

	@Override
	protected void allPostExecute(boolean postDate, String msg, String response) {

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
	protected void initView() {
		setContentView(R.layout.activity_visitedpersons);
		tv_base_title = (TextView) findViewById(R.id.tv_base_title);
		lv_visitedpersons = (PullToRefreshListView) findViewById(R.id.lv_visitedpersons);
		
		tv_base_title.setText("来过的人");
		
		// Only pulling up at the bottom triggers a load, and there is no pull-down refresh.
		lv_visitedpersons.setMode(Mode.PULL_FROM_END);
		mListView = lv_visitedpersons.getRefreshableView();
		lv_visitedpersons.setOnPullEventListener(new OnPullEventListener<ListView>() {
			
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
					State state, Mode direction) {
				// The listener is called on every state change, so only entering REFRESHING starts
				// a request.
				if (state != State.REFRESHING) {
					return;
				}
				if (mHasMore) {
					// pageNo moves forward before the request. The callback moves it back if that
					// page fails, so a failed page 3 leaves pageNo at 2 and the next pull asks for
					// page 3 again.
					++pageNo;
					getAllWorksListenerFromNet(worksId,sid,pageNo);
				}else{
					lv_visitedpersons.onRefreshComplete();
				}
			}
		});
		
		initBottomView();
		initDataFromIntent();
	}
	
	/**
	 * @desc 底部按钮设置
	 */
	private void initBottomView(){
		iv_audiop_buttom_bk = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
		iv_audiop_buttom_comm = (ImageView) findViewById(R.id.img_scrip_comment);
		iv_audiop_buttom_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		
		// The comment button is hidden on this screen; only back and play get listeners.
		iv_audiop_buttom_comm.setVisibility(View.GONE);
		initBottomListener();
	}

	
	@Override
    protected void onResume() {
    	super.onResume();
    	// Brings the play icon back in line with the shared audio state each time the screen
    	// returns.
    	GlobleStateAudio.playingProgress(iv_audiop_buttom_play, GlobleStateAudio.isPlaying());
    }


	/**
	 * @desc 设置底部监听
	 */
	private void initBottomListener() {
		iv_audiop_buttom_bk.setOnClickListener(VisitedPersonActivity.this);
		iv_audiop_buttom_play.setOnClickListener(VisitedPersonActivity.this);
	
	}

	@Override
	protected void initData() {

	}
	
	@Override
	protected void initListener() {

	}
	
	private void initDataFromIntent(){
		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				// getInt gives 0 for a missing key, so the worksId > 0 check below skips loading
				// when no id was passed.
				worksId = bundle.getInt("worksId");
				sid = bundle.getString("sid");

				if (worksId > 0) {
					// The dialog is shown only for the first load, but postExecute dismisses it
					// for every reply.
					LoadingDialogUtils.showLoadingDialog(VisitedPersonActivity.this, "正在加载\n请稍等...");
					getAllWorksListenerFromNet(worksId, sid,pageNo);
				}
			}
		}

	}

	private void getAllWorksListenerFromNet(final int worksId,
			final String sid, final int page) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqWorksListener(worksId, sid,page);
			}

			@Override
			public void postExecute(boolean postDate, String msg,
					String response) {
				LoadingDialogUtils.dismissLoadingDialog();
				if (postDate) {
					lv_visitedpersons.onRefreshComplete();
					RspParamsBean rspParamsBean = RspWorksDao
							.getWorksListener(response);
					// Code 0 sends the page to the handler, while codes -1 and -2 show msg as a
					// toast. Any other code or a null result shows nothing.
					if (null != rspParamsBean&&0==rspParamsBean.getCode()) {
						RspWorksListenerBean listenerBean = (RspWorksListenerBean) rspParamsBean.getData();
						personCenterSendMessage(WORKSLISTENER,
								listenerBean.getData());

					} else if (null != rspParamsBean && -1 == rspParamsBean.getCode()) {
						ToastUtils.showMToast(VisitedPersonActivity.this, msg);
					} else if (null != rspParamsBean && -2 == rspParamsBean.getCode()) {
						ToastUtils.showMToast(VisitedPersonActivity.this, msg);
					}
					// Rolls pageNo back only for a later page that did not succeed, and only if no
					// newer pull has moved pageNo since. For example, page 2 failing while pageNo
					// is 2 sets pageNo back to 1.
					if ((null == rspParamsBean || 0 != rspParamsBean.getCode()) && page > 1 && page == pageNo) {
						pageNo = page - 1;
					}
				} else {
					lv_visitedpersons.onRefreshComplete();
					if (page > 1 && page == pageNo) {
						pageNo = page - 1;
					}
					ToastUtils.showMToast(VisitedPersonActivity.this, msg);
				}

			}
		});

	}
	
	private void personCenterSendMessage(int what, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		// The list and adapter are changed in the handler rather than in the callback.
		handler.sendMessage(message);
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
			case R.id.img_base_activity_bottom_back:
				finish();
				break;

			case R.id.img_base_activity_bottom_play:
				GlobleStateAudio.onClickPlayCycleImage(VisitedPersonActivity.this, iv_audiop_buttom_play, null);
				break;
			default:
				break;
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the audio receiver and the play icon's progress tracking that GlobleStateAudio
        // keeps for this screen.
        GlobleStateAudio.unregisterAudioServiceReceiver(this);
        GlobleStateAudio.onPlayingProgressDestory(iv_audiop_buttom_play);
    }

}
