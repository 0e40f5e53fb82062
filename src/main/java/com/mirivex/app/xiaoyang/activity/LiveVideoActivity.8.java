package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import butterknife.Bind;
import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveLeave;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveShareCountBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.constants.LiveVideoConstants;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.listener.OnWebSocketListener;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.qiniu.utils.WebSocketWorker;
import com.mirivex.app.xiaoyang.qiniu.view.DanmuView;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.widget.RewardRankDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveVideoActivity extends Activity implements
		View.OnClickListener {

	@Bind(R.id.pv_video)
	PLVideoTextureView pvVideo;

	private String VIDEO_SHARE_URL = "";
	private String ANCHOR_STATE_URL = "";

	private String MEIDA_URL_FLV = "";
	private String slug_code = "";

	private RspLiveVideoDetail rspLiveVideoDetail;
	private boolean isLiveStop = false;

	private WebSocketWorker mWebSocketWorker;
	private String mWebsocket_url;

	private boolean mLiveExceptionHint;

	private DanmuView dv_live_video;
	private RewardRankDialog mRankDialog;
	private ArrayList<RspGiftDayListBean.UserBean> mDayGiftList;
	private ArrayList<RspGiftAllListBean.UsersBean> mTotalGiftList;
	private RelativeLayout rl_video_reward3;
	private RelativeLayout rl_reward_rank;

	private int mDayGiftTitle;
	private int mTotalGiftTitle;
	private PayBorad payBorad;

	@SuppressLint("HandlerLeak")
	private Handler mHandler;
	private boolean isRunning;

	private class SubScribeStateReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String msgString = intent.getAction();

			if (msgString.equals("SUBSCRIBED_SOMEONE")) {

				Bundle extras = intent.getExtras();
				if (extras != null) {
					boolean isSubscribed = extras.getBoolean("isSubscribed");

					int userId = extras.getInt("userId");

					if (userId == LiveVideoActivity.this.userId) {
						subscribeFlag = isSubscribed;
						if (subscribeFlag) {
							ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collected);
						}else{
							ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collecte);
						}
					}
					
				}
			}
		}
	}
	private boolean isLive;

	private Handler barrageHandler;

	private OnLogInedReciver loginReceiver;
	private SubScribeStateReciver subScribeReciver;
	
	private Handler handler;
	/**
	 * 请求直播视频分享数量
	 */
	private void requestShareCount(final String slug_code) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<KeyValuePair> valuePairs = new ArrayList<KeyValuePair>();
				valuePairs.add(new KeyValuePair("param", slug_code));
				
				String content = CreateNetWorking.getDataFromNet(VIDEO_SHARE_URL, valuePairs);
				
				if ("".equals(content)) {
					if (handler != null) {
						handler.sendEmptyMessage(106);
					}
				}else{
					Log.e("直播", "" + content);
					
					RspLiveShareCountBean countBean = new Gson().fromJson(content, RspLiveShareCountBean.class);
					sendMessage(107,countBean);
					
				}
			}
		}).start();
	}


	class PayBorad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("PAY_SUCCESS")) {
				// 支付成功后更新本地余额
				int pay_balance = current_user.getFunds_balance()
						+ Integer.parseInt(funds_point.substring(0,
								funds_point.length() - 2));
				if (fund_balance != pay_balance) {
					fund_balance = pay_balance;
					if (UserInfoDao.isLogin()) {
						UserInfoDao.setfundsBalance(fund_balance);
					}
				}
			}
		}
	}

	private void setRewardAnimator(View v) {
		if (rl_video_reward3.getAlpha() == 0f) {
			Animation rewardAnimation = AnimationUtils.loadAnimation(
					LiveVideoActivity.this, R.anim.live_video_reward);

			Interpolator interpolator = new OvershootInterpolator(4);
			rewardAnimation.setInterpolator(interpolator);
			v.startAnimation(rewardAnimation);

			rewardAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					rl_video_reward3.setAlpha(1f);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					rl_video_reward3.setAlpha(0f);
				}
			});
		}
	}

	private void registerPayReceiver() {

		payBorad = new PayBorad();

		IntentFilter filter = new IntentFilter("PAY_SUCCESS");
		registerReceiver(payBorad, filter);
	}

	private void registerSubscribeStateReceiver() {
		subScribeReciver = new SubScribeStateReciver();
		IntentFilter filter = new IntentFilter("SUBSCRIBED_SOMEONE");
		registerReceiver(subScribeReciver, filter);
	}

	private void registerLoginedReceiver() {
		loginReceiver = new OnLogInedReciver();
		IntentFilter filter = new IntentFilter("com.mirivex.app.xiaoyang.LOGIN");
		registerReceiver(loginReceiver, filter);
	}


	private void restart() {
		if (mLiveExceptionHint == false) {

			LogUtils.info("直播", "restart()...执行了...");
			mLiveExceptionHint = true;
			if(handler != null){
				handler.sendEmptyMessage(98);
			}
		}
		if (TextUtils.isEmpty(MEIDA_URL_FLV)) {
			return;
		} else {
			setVideoURL(MEIDA_URL_FLV);
			pvVideo.start();
			LogUtils.info("崩溃", "视频开始加载...");
		}
	}

	private void checkStreamIsComplete(String url) {
		String streamStatus = getStreamStatus(url);

		// 只有状态为 connected 且有码流时才视为正常
		boolean isComplete = true;

		if (streamStatus != null && !"".equals(streamStatus)) {
			try {
				JSONObject jsonObject = new JSONObject(streamStatus);

				String object = String.valueOf(jsonObject.get("status"));

				Object object2 = jsonObject.get("bytesPerSecond");
				double d = Double.valueOf(String.valueOf(object2));

				if ("connected".equals(object) && d > 0) {
					isComplete = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean("isComplete", isComplete);

		Message message = Message.obtain();
		message.what = 99;
		message.setData(bundle);
		mHandler.sendMessage(message);
	}

	private String getStreamStatus(String url) {

		String content = "";

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);

			HttpEntity httpEntity = httpResponse.getEntity();

			if (httpEntity != null) {
				InputStream inputStream = httpEntity.getContent();
				byte[] buffer = new byte[1024 * 2];

				while (inputStream.read(buffer) != -1) {
				}

				content = new String(buffer);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;

	}

	@Override
	public void onBackPressed() {

		if (rspLiveVideoDetail.getVideo().getVideo_status() == 2) {
			if (isLiveStop) {
				LiveVideoConstants.sendRemoveLiveListItem(this, this.slug_code);
			}
		} else if (rspLiveVideoDetail.getVideo().getVideo_status() == 3) {
			LiveVideoConstants.sendRemoveLiveListItem(this, this.slug_code);
		} else if (rspLiveVideoDetail.getVideo().getVideo_status() == 4){
			LiveVideoConstants.sendChangeVideoStatus(this, this.slug_code, 4);
		} 
		dv_live_video.fullFlag=true;
		leaveLiveVideo();

	}

	private void tryToConnectWebSocketAgain() {
		Runnable task = new Runnable() {

			@Override
			public void run() {
				try {

					if (mWebSocketWorker != null) {

						mWebSocketWorker.closeBlocking();
						mWebSocketWorker.close();
						mWebSocketWorker.onCloseConnect();

						mWebSocketWorker = null;
						LogUtils.info("播直", "websocket----try取消连接了。。。");
					}

					SystemClock.sleep(2000);

					LogUtils.info("播直", "websocket-----try建立连接了。。。");

					mWebSocketWorker = new WebSocketWorker(new URI(
							mWebsocket_url), new Draft_17(), barrageHandler);
					mWebSocketWorker.connectBlocking();

					mWebSocketWorker
							.setOnWebSocketListener(new OnWebSocketListener() {

								@Override
								public void onOpen(ServerHandshake handshakedata) {
								}

								@Override
								public void onMessage(String message) {
								}

								@Override
								public void onError(Exception ex) {
								}

								@Override
								public void onClose(int code, String reason,
										boolean remote) {
									tryToConnectWebSocketAgain();
								}
							});

				} catch (URISyntaxException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};

		new Thread(task).start();
	}

	/**
	 * 显示打赏排行榜对话框（当日榜和总榜数据都已加载时）
	 */
	private void showRewardRankListDialog() {
		if (mDayGiftList == null) {
			return;
		}
		if (mTotalGiftList == null) {
			return;
		}
		if (!isRunning) {
			return;
		}
		if (mRankDialog != null && mRankDialog.isShowing()) {
			return;
		}

		mRankDialog = new RewardRankDialog(this, R.style.bugGold);
		mRankDialog.setData(mDayGiftList, mTotalGiftList, mDayGiftTitle, mTotalGiftTitle);
		mRankDialog.show();

		mRankDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				mRankDialog.setIsTodayLoading(false);
				mRankDialog.setIsTodayHasLoadedAll(false);
				mRankDialog.setmTodayPageNo(1);
				mRankDialog.setIsTotalHasLoadedAll(false);
				mRankDialog.setIsTotalLoading(false);
				mRankDialog.setmTotalPageNo(1);
			}
		});

		mRankDialog.setOnClickAlertDialogListener(new RewardRankDialog.OnClickAlertDialogListener() {

			@Override
			public void onClickCurrentItem(int clickedUserId) {
				if (UserInfoDao.isLogin()) {
					if (clickedUserId != Integer.parseInt(UserInfoDao.getUserInfoId())) {
						Intent intent = new Intent(LiveVideoActivity.this, PersonalCenterActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("userId", clickedUserId);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
				}
			}

			@Override
			public void onClickCurrentLoveItem(int position, int likedUserId) {
				if (UserInfoDao.isLogin()) {
					if (likedUserId != Integer.parseInt(UserInfoDao.getUserInfoId())) {
						thumbStateHaveChanged(likedUserId, UserInfoDao.getUserInfoSid());
						mRankDialog.dayAdapter.setData(position);
						if (mRankDialog.totalAdapter != null) {
							mRankDialog.totalAdapter.setRefreshData(likedUserId);
						}
					}
				} else {
					LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
				}
			}

			@Override
			public void onClickCurrentRefreash(int pageNo) {
				mRankDialog.setIsTodayHasLoadedAll(false);
				mRankDialog.setIsTodayLoading(true);
				showRewardOnTheDayList(pageNo);
			}

			@Override
			public void onClickCurrentLoadMore(int pageNo) {
				mRankDialog.setIsTodayLoading(true);
				showRewardOnTheDayList(pageNo);
			}

			@Override
			public void onClickTotalItem(int clickedUserId) {
				if (UserInfoDao.isLogin()) {
					if (!Integer.toString(clickedUserId).equals(UserInfoDao.getUserInfoId())) {
						Intent intent = new Intent(LiveVideoActivity.this, PersonalCenterActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("userId", clickedUserId);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
				}
			}

			@Override
			public void onClickTotalLoveItem(int position, int likedUserId) {
				if (UserInfoDao.isLogin()) {
					if (likedUserId != Integer.parseInt(UserInfoDao.getUserInfoId())) {
						mRankDialog.totalAdapter.setData(position);
						if (mRankDialog.dayAdapter != null) {
							mRankDialog.dayAdapter.setRefreshData(likedUserId);
						}
						thumbStateHaveChanged(likedUserId, UserInfoDao.getUserInfoSid());
					}
				} else {
					LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this, null);
				}
			}

			@Override
			public void onClickTotalRefreash(int pageNo) {
				mRankDialog.setIsTotalHasLoadedAll(false);
				mRankDialog.setIsTotalLoading(true);
				showRewardTotalList(pageNo);
			}

			@Override
			public void onClickTotalLoadMore(int pageNo) {
				mRankDialog.setIsTotalLoading(true);
				showRewardTotalList(pageNo);
			}

			@Override
			public void onDismissListenener() {
				mDayGiftList = null;
				mTotalGiftList = null;
				rl_reward_rank.setEnabled(true);
				mRankDialog = null;
			}

			@Override
			public void onChooseTitlePosition(int position) {
			}
		});
	}

	/**
	 * 向服务端发送退出直播间请求
	 */
	private void leaveLiveVideo() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// />定义一个保存数据的列表对象
				List<KeyValuePair> list = new ArrayList<KeyValuePair>();

				if (UserInfoDao.isLogin()) {
					list.add(new KeyValuePair("sid", UserInfoDao.getUserInfoSid()));
				} else {
					list.add(new KeyValuePair("sid", ""));
				}

				list.add(new KeyValuePair("slug_code", slug_code));

				// />从网络获取数据
				String content = CreateNetWorking.getDataFromNet(URLConstants.getLiveVideoLeave(slug_code), list);
				if ("".equals(content)) {
					if (handler != null) {
						handler.sendEmptyMessage(83);
					}

				} else {
					Log.e("直播", "" + content);

					RspLiveLeave rspLiveLeave = new Gson().fromJson(content, RspLiveLeave.class);
					sendMessage(86, rspLiveLeave);
				}
			}
		}).start();
}

	private void liveAnchorState(final String sid, final String slug_code) {
		
		isLive = true;
		
		new Thread(new Runnable() {

			@Override
			public void run() {

				List<KeyValuePair> list = new ArrayList<KeyValuePair>();
				list.add(new KeyValuePair("sid", sid));
				list.add(new KeyValuePair("slug_code", slug_code));

				String content = CreateNetWorking.getDataFromNet(ANCHOR_STATE_URL, list);
				if (handler != null) {
					handler.sendEmptyMessageDelayed(84, 60*1000);
				}
				if (content == "" && handler !=null) {
					handler.sendEmptyMessage(83);
					
				}
			}
		}).start();
		
	}

	
}
