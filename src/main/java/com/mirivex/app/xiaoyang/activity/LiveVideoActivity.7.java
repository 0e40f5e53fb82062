package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspNetOkBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserIsLikeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.qiniu.utils.WebSocketWorker;
import com.mirivex.app.xiaoyang.qiniu.view.Danmu;
import com.mirivex.app.xiaoyang.qiniu.view.DanmuView;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.CurrentListOfAudienceDialog;
import com.mirivex.app.xiaoyang.widget.LiveVideoBuyGoldCoinsDialog;
import com.mirivex.app.xiaoyang.widget.PublishBulletDialog;
import com.mirivex.app.xiaoyang.widget.RewardNewTipListPW;
import com.mirivex.app.xiaoyang.widget.RewardRankDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放界面
 */
public class LiveVideoActivity extends Activity implements View.OnClickListener {

	@Bind(R.id.pb_live_video_connect)ProgressBar pb_live_video_connect;// 视频加载圈
	@Bind(R.id.rl_video_leave)RelativeLayout rl_video_leave;
	@Bind(R.id.vp_live_controller)ViewPager vp_live_controller;// viewPager滑动控件
	private ViewPagerAdapter mVPAdapter;//viewPager适配器

	private RelativeLayout rl_live_video_comm;//直播评论
	private RelativeLayout rl_live_video_reward;//直播打赏
	private RelativeLayout rl_video_more;// 更多
	private RelativeLayout rl_video_reward3;// 显示高级礼物
	private RelativeLayout rl_video_close;//直播停止
	private RelativeLayout rl_video_share;// 分享
	private RelativeLayout rl_reward_rank;//排行榜
	private RelativeLayout rl_live_video_top;
	private RelativeLayout rl_live_video_close;
	private RelativeLayout rl_video_subscribe;//关注主播
	private ImageView iv_live_vidio_h5;
	private RecyclerView rv_live_users;// 在线用户
	private String ADD_BULLET_URL = "";//添加弹幕地址
	/**
	 * Updated from the server's like state before message 105 is sent.
	 */
	private boolean subscribeFlag = false;//是否订阅主播标志量
	private int userId = 0;//用户id
	// 礼物图片
	private ImageView iv_video_reward3;
	/**
	 * Set by stopLivingHint and by onDestroy.
	 */
	private boolean isLiveStop = false;// 直播是否已经停止
	/**
	 * Draft bullet text, kept between dialog openings.
	 */
	private String mPublishinfo = "";// 弹幕输入内容
	private RspLiveVideoDetail rspLiveVideoDetail;// 播放数据源
	private WebSocketWorker mWebSocketWorker;// socket连接
	private Handler handler;
	private Handler barrageHandler;

	private DanmuView dv_live_video;// 显示某个视频播放界面上的动画弹幕
	@Bind(R.id.v_live_video_bg)
	View v_live_video_bg;//视频背景
	@Bind(R.id.iv_live_video_bg)
	ImageView iv_live_video_bg;// 视频背景大图
	@Bind(R.id.v_live_bg)
	View v_live_bg;// 直播显示层背景
	private RewardRankDialog mRankDialog;// 排行榜
	private AudioShareDialog mShareDialog;// 分享
	private PublishBulletDialog mPublishBulletdialog;
	private CurrentListOfAudienceDialog audienceDialog;
	private LiveVideoBuyGoldCoinsDialog buyGoldDialog;// 购买金币的弹窗
	private ActionSheetDialog actionDialog;// 底部的弹窗
	private ConfirmDeletePaperDialog stopDialog;// 停止播放的弹窗

	@Bind(R.id.pv_video)PLVideoTextureView pvVideo;
	private boolean isRunning;

	/**
	 * All four receivers are unregistered without checks in onDestroy.
	 */
	private PayBorad payBorad;// 打赏后的广播
	private SubScribeStateReciver subScribeReciver;// 订阅状态的广播，这个是个内部广播
	private NetChangeBroadcastReceiver netChangeBroadcastReceiver;// 网络状态改变的广播
	private OnLogInedReciver loginReceiver;// 登录的广播

	private RewardNewTipListPW popupWindow;// 飘动的礼物打赏
	@SuppressLint("HandlerLeak")
	private Handler mHandler;
	private ListView lv_live_video;

	private void sendBullet() {
		mPublishBulletdialog = new PublishBulletDialog(this);
		final EditText et_publish_bullet_info =mPublishBulletdialog.et_publish_bullet_info;
		mPublishBulletdialog.setText(mPublishinfo);
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		/**
		 * 打开软键盘
		 */
		mPublishBulletdialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {

				// Resize the window while the input dialog is shown. Every close path below sets
				// it back to ADJUST_PAN and hides the keyboard.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				//接受软键盘输入的编辑文本
				imm.showSoftInput(et_publish_bullet_info,InputMethodManager.SHOW_IMPLICIT);
			}
		});
		mPublishBulletdialog.show();

		mPublishBulletdialog.setOnCommentlistener(new PublishBulletDialog.OnCommentListener() {
			@Override
			public void onClickTopView() {

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_bullet_info.getWindowToken(), 0);
				mPublishBulletdialog.dismiss();
			}

			@Override
			public void outOfAlertDialog() {

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_bullet_info.getWindowToken(), 0);
				mPublishBulletdialog.dismiss();
			}

			@Override
			public void onClickConfirmButton(String info) {
				if (UserInfoDao.isLogin()) {
					if (TextUtils.isEmpty(UserInfoDao.getUserInfoSid()))
					{
						getUserIsLikeFromNet(userId,UserInfoDao.getUserInfoSid());
					}

					addPublishBullet(UserInfoDao.getUserInfoSid(),info);
					// The draft is cleared only after a send attempt by a logged-in user. Closing
					// the dialog any other way keeps it for the next dialog.
					mPublishinfo = "";
					mPublishBulletdialog.setText(mPublishinfo);

				} else {
					LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this,null);
				}

				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_bullet_info.getWindowToken(), 0);
				mPublishBulletdialog.dismiss();
			}

			@Override
			public void onTextChange(String info) {
				// Keeps the typed text across dialog instances. sendBullet creates a new dialog
				// each time and restores this text into it.
				mPublishinfo = info;
			}
			
		});
	}


	private void addPublishBullet(final String sid,final String info) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<KeyValuePair> params = new ArrayList<KeyValuePair>();
				params.add(new KeyValuePair("sid", sid));//用户sid
				// rspLiveVideoDetail must already be loaded, or this worker thread fails here.
				params.add(new KeyValuePair("param", rspLiveVideoDetail.getVideo().getSlug_code()));//视频编码
				params.add(new KeyValuePair("comment", info));//弹幕内容
				// Runs on a plain worker thread. An empty reply is reported as message 101;
				// anything else is parsed and sent as 102.
				String netData = CreateNetWorking.getDataFromNet(ADD_BULLET_URL, params);
				if("".equals(netData))
				{
					// This worker thread reaches handler directly, and handler is set to null in
					// onDestroy.
					handler.sendEmptyMessage(101);
					LogUtils.error("用户","添加了弹幕shibai...");
				}else
				{
					RspNetOkBean SendPublishBulletBean = new Gson().fromJson(netData, RspNetOkBean.class);
					sendMessage(102, SendPublishBulletBean);
				}
			}
		}).start();
		
		
	}
	@Override
	public void onClick(View v) {
		processCilck(v.getId());
	}

	/**
	 * 处理吐丝提示
	 */
	private void showToastTips(final String tips) {
		// Posts to the UI thread, so this can be called from worker threads.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showMToast(LiveVideoActivity.this,tips);
			}
		});
	}

	private void sendMessage(int tab,Object data) {
		// Null data or a negative what is ignored, and no message is sent.
		if (data == null) {
			return;
		}
		if (tab < 0) {
			return;
		}
		Message msg = Message.obtain();
		msg.what = tab;
		msg.obj = data;
		// handler is nulled in onDestroy, so a result that arrives after the screen is destroyed
		// is dropped here instead of posted.
		if(handler != null)
			handler.sendMessage(msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pause any global audio first so it does not play over the live stream.
		if (GlobleStateAudio.isPlaying()) {
			GlobleStateAudio.notifyPause(this);
		}
		if (pvVideo != null) {
			pvVideo.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback is paused only while no rank dialog has been created. Once mRankDialog is set,
		// nothing here clears it, so the video keeps playing through later pauses.
		if (mRankDialog == null && pvVideo != null) {
			pvVideo.pause();
		}
	}

	@Override
	protected void onStart() {
		// Runs before super.onStart(). Message 103 is sent only when the video detail is already
		// loaded, so a start before the detail arrives opens no socket here.
		startWebSocket();
		super.onStart();
	}

	private void startWebSocket() {
		LogUtils.error("用户", "onStart()----创建webSocket的连接...");
		if (rspLiveVideoDetail != null){
			handler.sendEmptyMessage(103);}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
		isLiveStop = true;
		pvVideo.stopPlayback();
		pvVideo = null;
		// Drop pending 101-105 messages before nulling the handler, so none are handled after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		barrageHandler.removeCallbacksAndMessages(null);
		barrageHandler = null;
		handler = null;
		if(mWebSocketWorker != null){
			mWebSocketWorker.onCloseConnect();
			mWebSocketWorker.close();
			mWebSocketWorker.onCloseConnect();
			mWebSocketWorker = null;
		}
		
		if(mShareDialog != null){
			mShareDialog.onDestory();
			mShareDialog.setOnClickAlertDialogListener(null);
			mShareDialog.setOnDismissListener(null);
			mShareDialog = null;
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so all four must have been registered before the activity is destroyed.
		unregisterReceiver(payBorad);
		unregisterReceiver(subScribeReciver);
		unregisterReceiver(netChangeBroadcastReceiver);
		unregisterReceiver(loginReceiver);
		if (dv_live_video != null) {
			// Stop the bullet view's queued work so no bullets are drawn after destroy.
			dv_live_video.getmQueryHandler().removeCallbacksAndMessages(null);
			dv_live_video.getmUIHandler().removeCallbacksAndMessages(null);
		}
		if (vp_live_controller != null) {
			vp_live_controller.removeAllViews();
		}
		if (stopDialog != null) {
			stopDialog.dismiss();
		}
		if (audienceDialog!= null) {
			audienceDialog.dismiss();
		}
		if (popupWindow != null) {popupWindow.dismiss();
		}
		if (mPublishBulletdialog != null){mPublishBulletdialog.dismiss();}
		if (mRankDialog != null) {mRankDialog.dismiss();}
		if (buyGoldDialog != null) {buyGoldDialog.dismiss();}
		if (actionDialog != null) {actionDialog.getDialog().dismiss();}
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		// mWebSocketWorker was already closed and nulled above, so this block runs only if it was
		// set again in between.
		if(mWebSocketWorker != null){
			mWebSocketWorker.onCloseConnect();
			mWebSocketWorker.close();
			mWebSocketWorker.onCloseConnect();
			mWebSocketWorker = null;
		}

		ButterKnife.unbind(this);

	}

	private void stopLivingHint() {
		if(vp_live_controller != null){
			// Return to page 1, the page initViewPager opens on.
			vp_live_controller.setCurrentItem(1);
		}
		isLiveStop = true;
		rl_video_close.setVisibility(View.VISIBLE);
		rl_live_video_top.setVisibility(View.GONE);
		lv_live_video.setVisibility(View.GONE);
		if(pvVideo != null){
			pvVideo.setVisibility(View.GONE);
			pvVideo.pause();
			pvVideo.stopPlayback();};
		if(iv_live_video_bg != null){iv_live_video_bg.setVisibility(View.GONE);};
		if(rl_video_leave != null){rl_video_leave.setVisibility(View.GONE);};
		if(v_live_video_bg != null){v_live_video_bg.setVisibility(View.GONE);};
		if(v_live_bg != null){v_live_bg.setVisibility(View.VISIBLE);};
		dv_live_video.fullFlag = true;
		if(dv_live_video != null){dv_live_video.setVisibility(View.GONE);}
		if (popupWindow != null) {popupWindow.dismiss();}
		if (mPublishBulletdialog != null){mPublishBulletdialog.dismiss();}
		if (audienceDialog != null) {audienceDialog.dismiss();}
		if (buyGoldDialog != null) {buyGoldDialog.dismiss();}
		if (actionDialog != null) {actionDialog.getDialog().dismiss();}
		if (rl_live_video_comm != null) {rl_live_video_comm.setVisibility(View.GONE);}
		if (rl_live_video_reward != null){rl_live_video_reward.setVisibility(View.GONE);}
		if (rl_video_share != null) {rl_video_share.setVisibility(View.GONE);}
		if (rl_reward_rank != null) {rl_reward_rank.setVisibility(View.GONE);}
		if (pb_live_video_connect != null) {pb_live_video_connect.setVisibility(View.GONE);}
		if (rl_video_reward3 != null) {rl_video_reward3.clearAnimation();rl_video_reward3.setVisibility(View.GONE);}
		if (rl_video_more != null){rl_video_more.setVisibility(View.GONE);}
		if (rv_live_users != null) {rv_live_users.setVisibility(View.GONE);}
		if (iv_live_vidio_h5 != null){iv_live_vidio_h5.setVisibility(View.GONE);};
		// Clear queued bullet work so nothing appears after the live has stopped.
		dv_live_video.getmQueryHandler().removeCallbacksAndMessages(null);
		dv_live_video.getmUIHandler().removeCallbacksAndMessages(null);
	}


	private void initClickListener() {
		rl_video_share.setOnClickListener(this);
		rl_video_subscribe.setOnClickListener(this);
		rl_live_video_reward.setOnClickListener(this);
		rl_live_video_comm.setOnClickListener(this);
		rl_live_video_close.setOnClickListener(this);
		rl_reward_rank.setOnClickListener(this);
		rl_video_more.setOnClickListener(this);
		iv_live_vidio_h5.setOnClickListener(this);
	}

	private void initViewPager() {
		mVPAdapter = new ViewPagerAdapter();
		vp_live_controller.setAdapter(mVPAdapter);
		// Page 1 is the start page, and stopLivingHint switches back to it.
		vp_live_controller.setCurrentItem(1);//设置当前位置
	}

	private void setRewardImageType(Danmu danmu) {
		if(danmu == null){return;}
		// Only gift IDs 8 to 12 change the image. Any other ID leaves the previous image in place.
		switch (danmu.getGiftID())
		{
			case 8:
				iv_video_reward3.setImageResource(R.drawable.guitar);break;
			case 9:
				iv_video_reward3.setImageResource(R.drawable.motor);break;
			case 10:
				iv_video_reward3.setImageResource(R.drawable.flag);break;
			case 11:
				iv_video_reward3.setImageResource(R.drawable.groundbg);break;
			case 12:
				iv_video_reward3.setImageResource(R.drawable.liveqt6p_47_1_1);break;
			default:break;

		}
	}

	private void getUserIsLikeFromNet(final int userId1, final String sid1 ) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserIsLike(userId1,sid1);
			}
			@Override
			public void postExecute(boolean isTrue, String data, String msg) {
				// A failed request is only logged. The reply in msg is still parsed, and a null
				// bean leads to no action.
				if (!isTrue){LogUtils.error("MainFindFragment","请求服务器网络出现异常");}
				RspParamsBean rspParamsBean = RspUserDao.rspUserIsLike(msg);
				if (rspParamsBean != null) {
					if (rspParamsBean.getCode() == 0) {
						RspUserIsLikeBean rspUserIsLikeBean = (RspUserIsLikeBean) rspParamsBean.getData();
						if (rspUserIsLikeBean != null)
						{
							// The like state is kept in subscribeFlag and also sent to the handler
							// as message 105 with a Boolean.
							subscribeFlag = rspUserIsLikeBean.isLike();
							Message message = Message.obtain();
							message.what = 105;
							message.obj = subscribeFlag;
							if (handler != null){
								handler.sendMessage(message);}
						}
					}else
					{ToastUtils.showMToast(LiveVideoActivity.this,rspParamsBean.getErrmsg());}
				}
			}
		});
	}

	private void thumbStateHaveChanged(final int userId , final String sid) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserLike(userId,sid);
			}

			@Override
			public void postExecute(boolean isTrue, String data, String msg) {
				// On failure, data is shown as the toast text. Code 0 needs no reply in the UI.
				if (isTrue)
				{
					RspParamsBean rspParamsBean =RspUserDao.rspUserLike(msg);
					if (rspParamsBean != null){
						// Only a non-zero code is reported. Success is silent.
						if (rspParamsBean.getCode() != 0){
							ToastUtils.showMToast(LiveVideoActivity.this,rspParamsBean.getErrmsg());}
					}else
					{ToastUtils.showMToast(LiveVideoActivity.this,"网络异常");}
				}else
				{ToastUtils.showMToast(LiveVideoActivity.this,data);}
			}
		});
	}

}
