/*
 * Launch screen that shows an optional cached ad picture and then opens MainActivity with the home
 * banners. initData fires two requests back to back: the banner list, whose reply chains checkSid
 * and then checkADPic, and the launch info, whose reply only fills data. checkADPic either shows
 * the local ad with a skippable countdown or leaves at once through deliveryBanner. The shared
 * bundle gathers the incoming extras plus the banner lists for MainActivity, and countDownTimer
 * exists only while an ad is shown.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherBannerFindLaunchBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOtherBannerListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserCheckSidBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean;
import com.mirivex.app.xiaoyang.bean.vobean.BannerShopBean;
import com.mirivex.app.xiaoyang.bean.vobean.LaunchBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspOtherDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.CollectWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.MySelfWorksDBDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 开机界面
 */
public class MirivexActivity extends Activity implements View.OnClickListener {
	/**
	 * Singleton loader, configured in initData; used only to draw the cached ad picture.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Null unless checkADPic found the ad file; the ad-tap handler and onDestroy both check it.
	 */
	private CountDownTimer countDownTimer;
	private ImageView imgLanuch;
	private TextView tvCountTimer;
	/**
	 * Launch info from getFindLaunch; null until that reply arrives with code 0.
	 */
	private LaunchBean data;
	/**
	 * Non-null after initData; starts as the incoming extras, gains the banner lists and is passed
	 * whole to MainActivity.
	 */
	private Bundle bundle;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the launch screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_mirivex);
		initView();
		// initView must run first, since initData attaches listeners to the views it finds.
		initData();
	}

	private void initView() {
		imgLanuch = (ImageView) findViewById(R.id.img_launch_bg);
		tvCountTimer = (TextView) findViewById(R.id.tv_count_down_sec);
	}

	private void initData() {
		// 初始化ShareSDK
		ShareSDK.initSDK(this); 
		CollectWorksDao.getMyAllCollectWorks();
		// 获取ImageLoader 的实例
		imageLoader = ImageLoader.getInstance();
		// 创建ImageLoaderConfiguration配置组
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
		// Must be initialized before checkADPic calls displayImage.
		imageLoader.init(configuration);
		// ARGB_8888 keeps full colour at four bytes per pixel for the ad picture.
		options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).build();
		intent = this.getIntent();
		// An empty bundle replaces missing extras, so the banner reply and deliveryBanner always
		// have a bundle to write to and send.
		if(intent!=null){
			bundle = intent.getExtras();
			if(bundle == null){
				bundle = new Bundle();
			}
		}else{
			bundle = new Bundle();
		}
		// 判断网络是否可用
		if (!PilotUtils.isNetworkConnected(this)) {
			ToastUtils.showMToast(MirivexActivity.this, "当前没有网络");
		}
		// Only this request's reply leads on to leaving the screen; getFindLaunch may answer
		// before or after it.
		loadMainBanner();
		// 获取开机页信息
		getFindLaunch();
		tvCountTimer.setOnClickListener(this);
		imgLanuch.setOnClickListener(this);
	}
	
	/**
	 * 获取主页banner信息
	 */
	private void loadMainBanner() {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqOtherDao.reqBannerList();
			}
			
			@Override
			public void postExecute(boolean action, String error, String backData) {
				// checkSid runs even when the request fails or the code is non-zero, so the screen
				// never stalls; MainActivity then gets no banner keys.
				if (action) {
					RspParamsBean paramsBean = RspOtherDao.rspBannerList(backData);
					if(paramsBean!=null && paramsBean.getCode()==0){
						RspOtherBannerListBean rspData = (RspOtherBannerListBean) paramsBean.getData();
						ArrayList<BannerDiscoveryBean> findBanner = rspData.getDiscovery();
						ArrayList<BannerShopBean> shopBanner =rspData.getShop();
						// These keys carry the two lists into MainActivity's extras.
						bundle.putSerializable("discoveryBanner", findBanner);
						bundle.putSerializable("shopBanner", shopBanner);
					}
				}
				checkSid();
			}
		});
	}
	
	/**
	 * 携带banner信息跳转到主界面
	 */
	private void deliveryBanner() {
		Intent intent = new Intent(MirivexActivity.this,MainActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Posting finish through runOnUiThread runs it on the UI thread whichever thread reached
		// this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MirivexActivity.this.finish();
			}
		});
	}

	/**
	 * 开启倒计时
	 */
	private void startCountDown() {
		// 3100 ms with 100 ms ticks; the first tick, near 3100, matches no branch, so "跳过 3s"
		// appears from about 3000 down, e.g. 2950 shows 3s, 1500 shows 2s, 400 shows 1s.
		countDownTimer = new CountDownTimer(3100, 100) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (millisUntilFinished >= 2000 && millisUntilFinished < 3000) {
					tvCountTimer.setVisibility(View.VISIBLE);
					tvCountTimer.setText("跳过 3s");
				} else if (millisUntilFinished >= 1000&& millisUntilFinished < 2000) {
					tvCountTimer.setVisibility(View.VISIBLE);
					tvCountTimer.setText("跳过 2s");
				} else if (millisUntilFinished < 1000 && millisUntilFinished > 0) {
					tvCountTimer.setVisibility(View.VISIBLE);
					tvCountTimer.setText("跳过 1s");
				}
			}
			
			@Override
			public void onFinish() {
				tvCountTimer.setVisibility(View.VISIBLE);
				tvCountTimer.setText("跳过 0s");
				// The skip tap and an ad tap that opens the ad page cancel the timer, so this runs
				// only when neither happened.
				deliveryBanner();
			}
		};
		countDownTimer.start();
	}
	
	/**
	 * 检查sid
	 */
	private void checkSid(){
		// Only a logged-in user has a sid to verify; others go straight to the ad check.
		if(UserInfoDao.isLogin()){
			LoadingUtils.loading(new OnLoading() {
				
				@Override
				public ReqParamsBean prepareData() {
					return ReqUserDao.reqUserCheckSid(UserInfoDao.getUserInfoSid(),UserInfoDao.getUserInfoId());
				}
				
				@Override
				public void postExecute(boolean action, String error, String backData) {
					// A failed request or non-zero code keeps the stored login and still moves on
					// to checkADPic.
					if(action){
						RspParamsBean paramsBean = RspUserDao.rspUserCheckSid(backData);
						if(paramsBean!=null && paramsBean.getCode()==0){
							RspUserCheckSidBean data=(RspUserCheckSidBean) paramsBean.getData();
							// A missing reply body counts as an expired sid: user info and the
							// user's own works database are cleared.
							if(data==null || !data.isExist()){
								//sid已失效，清除用户信息
								UserInfoDao.removeUserInfoBean();
								MySelfWorksDBDao.deleteAllMySelfWorks();
								ToastUtils.showMToast(MirivexActivity.this, "登录过期，请重新登录");
							}
						}
					}
					checkADPic();
				}
			});
		}else{
			checkADPic();
		}
	}
	
	private void checkADPic() {
		// 检测广告图片
		File adFile = new File(PilotFileUtils.getMineFolder() + "/adpic/ad_launch.jpeg");
		if (adFile.exists()) {
			LogUtils.error("MirivexActivity", "MirivexActivity_startCountDown :"+ "file://" + adFile.getAbsolutePath());
			// 显示图片
			imageLoader.displayImage("file://" + adFile.getAbsolutePath(), imgLanuch, options);
			startCountDown();
		}else{
			// No ad means no countdown, so countDownTimer stays null and ad taps are ignored.
			deliveryBanner();
		}
	}

	/**
	 * 跳转到活动界面
	 */
	private void toWebActivity() {
		Intent intent = new Intent(this, WebViewActivity.class);
		Bundle bundle = new Bundle();
		// data and its link are non-null here, checked by onClick before the call.
		bundle.putString("data", data.getData());
		bundle.putString("pic", data.getPic());
		bundle.putString("title", data.getTitle());
		bundle.putString("method", data.getMethod());
		bundle.putString("from", "MirivexActivity");
		intent.putExtras(bundle);
		// The launch screen is closed so returning from the web page does not land back on it.
		finish();
		startActivity(intent);
	}

	/**
	 * 获取开机页信息
	 */
	private void getFindLaunch() {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqOtherDao.reqBannerFindLaunch();
			}

			@Override
			public void postExecute(boolean action, String error, String backData) {
				if (action) {
					RspParamsBean paramsBean = RspOtherDao.rspBannerFindLaunch(backData);
					if (paramsBean != null && paramsBean.getCode() == 0) {
						RspOtherBannerFindLaunchBean findLaunchBean = (RspOtherBannerFindLaunchBean) paramsBean.getData();
						// data stays null until this reply arrives. Taps on the ad before then, or
						// when the reply has no link, open no page and the countdown goes on.
						data = findLaunchBean.getData();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancelling stops onFinish from calling deliveryBanner a second time.
		case R.id.tv_count_down_sec:// 跳过
			countDownTimer.cancel();
			deliveryBanner();
			break;
		case R.id.img_launch_bg:// 打开广告页面
			// Ad taps do nothing until an ad is shown and the countdown exists.
			if (countDownTimer == null)
				return;
			// Opening the page needs both the launch reply and a non-null link.
			if (data != null) {
				if (data.getData() != null) {
					countDownTimer.cancel();
					toWebActivity();
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps onFinish from opening MainActivity after this screen is gone.
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}

}
