/*
 * Runs the settings screen: it shows the signed-in user's two balances, cache size and app
 * version, switches two account flags on the server, logs out, and carries out a top-up purchase.
 * A purchase starts when getPatDetail gets a sid and amount, either from the
 * LiveVideoBugGoldCoinsActivity result or from the buy dialog. getPatDetail creates an order on a
 * worker thread, and `handler` then opens a payment sheet. The chosen channel (1 or 2) is
 * requested on another thread, and the reply is handed to WXPayMoney or ZhiFuBaoMony. Worker
 * threads store response beans in fields and then message `handler`, which reads those fields on
 * the main thread, so each message must follow its field write. A PAY_SUCCESS receiver, live from
 * initView to onDestroy, refetches balances from the server, while a successful Alipay result
 * makes mHandler add the bought points to the stored balance.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOrderResuitDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBalanceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBanlanceCreatBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserGetBaseInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspZhiFuBaoDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.GlobleStateLyric;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.MySelfWorksDBDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.paybao.PayResult;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.FileSizeUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotDialogV2;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.SharedPrefsUtil;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.XmppUtils;
import com.mirivex.app.xiaoyang.view.MyWorkOriginalView;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.LiveVideoBuyGoldCoinsDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * initData and initListener use views that initView looks up, so initView has to run before either
 * of them; clicks on every registered view arrive at processCilck with the view id.
 */
public class SettingActivity extends BaseActivity {

	private RelativeLayout rlUserInfo;//用户信息
	private RelativeLayout rlTicket;//我的金豌豆
	private RelativeLayout rlCharge;//充值记录,提现设置
	private RelativeLayout rlTradeRecord;//交易记录
	private RelativeLayout rlList;//我的金榜
	private RelativeLayout rlClearCookie;//清除缓存
	private RelativeLayout rl5Stars;//给予好评
	private RelativeLayout rlCopyRight;//法律声明
	private RelativeLayout rlSuggest;//意见反馈
	private RelativeLayout rlAboutUs;//关于我们
	private RelativeLayout rlLogout;//退出
	private RelativeLayout rlModifyKey;//设置密码
	private RelativeLayout rlMyLevle;//我的等级
	private MyWorkOriginalView friendOriginalView; //添加好友
	private MyWorkOriginalView workOriginalView; //新作品推送
	/**
	 * Size of PilotFileUtils.rootPath as returned by FileSizeUtils; it is set in initData and
	 * again after clearing, and a value of exactly 0 makes clearCache report that there is nothing
	 * to clear.
	 */
	private double cache;
	private TextView tvCacheSize;
	private ImageView imgPlay;
	private RspLiveVideoDetail.CurrentUserBean current_user;

	@Override
	protected void initView() {
		// The layout must be inflated before the findViewById calls below, or each of them returns
		// null.
		setContentView(R.layout.activity_setting);
		setBaseActivityTitleVisible(true);
		setBaseActivityBottomVisible(true);
		rlUserInfo = (RelativeLayout) findViewById(R.id.rl_setting_user_info);//用户信息
		rlTicket = (RelativeLayout) findViewById(R.id.rl_ticket);//我的金豌豆
		rlCharge = (RelativeLayout) findViewById(R.id.rl_charge);//充值记录,提现设置
		rlTradeRecord = (RelativeLayout) findViewById(R.id.rl_setting_trade_record);//交易记录
		rlList = (RelativeLayout) findViewById(R.id.rl_list);//我的金榜
		rlClearCookie = (RelativeLayout) findViewById(R.id.rl_cookie);//清除缓存
		rl5Stars = (RelativeLayout) findViewById(R.id.rl_five_stars);//给予好评
		rlModifyKey = (RelativeLayout) findViewById(R.id.rl_setting_modify_key);//设置密码
		rlSuggest = (RelativeLayout) findViewById(R.id.rl_setting_suggest_info);//意见反馈
		rlAboutUs = (RelativeLayout) findViewById(R.id.rl_setting_about_us);//关于我们
		rlCopyRight = (RelativeLayout) findViewById(R.id.rl_setting_copyright);//法律声明
		rlLogout = (RelativeLayout) findViewById(R.id.rl_logout_stars);//退出
		tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
		tv_globle_show = (TextView) findViewById(R.id.tv_globle_show);
		tv_globle_tikits = (TextView) findViewById(R.id.tv_globle_tikits);
		rlMyLevle = (RelativeLayout) findViewById(R.id.rl_setting_user_level);
		tv_edition_number = (TextView) findViewById(R.id.tv_edition_number);
		friendOriginalView = (MyWorkOriginalView) findViewById(R.id.switch_friend);
		workOriginalView = (MyWorkOriginalView) findViewById(R.id.switch_work);
		imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		// The font is applied to the two balance views in initData.
		typeFace = Typeface.createFromAsset(getAssets(), "DINCondensedC.otf");
		// Registered for the whole lifetime of the activity rather than only while it is resumed;
		// onDestroy unregisters this same instance.
		registerPayReceiver();
		tvCaptain = (TextView) findViewById(R.id.tv_caption);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, for example after a payment screen closes, so the
		// play icon and balances are refreshed each time.
		GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
		if(UserInfoDao.isLogin()){
		// The stored user id is a string, so it is parsed to int for the request; when logged out,
		// the balance views keep whatever text they had.
		getBaseInfoBean(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
		}else {
			ToastUtils.showMToast(SettingActivity.this,"请您先登录");
			LoginDialogUtils.showLoginJoinDialogV2(this, null);
		}
	}

	/**
	 * LoadingUtils calls prepareData to build the request and passes the reply to postExecute. The
	 * views and the stored fundsBalance change only when the transport succeeded, the code is 0
	 * and a user object is present; any other outcome leaves them untouched and shows nothing.
	 */
	private void getBaseInfoBean(final int userId) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.ReqUserGetBaseInfo(userId);
			}

			@Override
			public void postExecute(boolean isSucess, String errorMsg, String response) {
				if (isSucess) {
					RspParamsBean rspParamsBean = RspUserDao.rspUserGetBaseInfo(response);
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						RspUserGetBaseInfoBean rspUserGetBaseInfoBean = (RspUserGetBaseInfoBean) rspParamsBean.getData();
						if(null!=rspUserGetBaseInfoBean&&rspUserGetBaseInfoBean.getUser()!=null){
							// Writing the balance back matters because mHandler's Alipay success
							// path computes the new balance from this stored value.
							UserInfoDao.setfundsBalance(rspUserGetBaseInfoBean.getUser().getFundsBalance());
							tv_globle_show.setText(""+rspUserGetBaseInfoBean.getUser().getFundsBalance());
							tv_globle_tikits.setText(""+rspUserGetBaseInfoBean.getUser().getDepositBalance());
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化余额等
	 */
	private void initMoney(){
		// Shows the locally stored balances without a network call; when logged out, nothing is
		// changed.
		if (UserInfoDao.isLogin()) {
			tv_globle_show.setText(UserInfoDao.getfundsBalance()+"");
			tv_globle_tikits.setText(UserInfoDao.getDepositBalance()+"");
		}
	}


	@Override
	protected void initData() {
		jc = JabberConnection.getInstance();
		setBaseActivityTitleText("设置");
		// Identity types other than 1 and 2 leave the caption text that the layout provides.
		if(UserInfoDao.getIdentityType() == 1){
			tvCaptain.setText("个人资料");
		}else if(UserInfoDao.getIdentityType() == 2){
			tvCaptain.setText("乐队资料");
		}
		// 3: 以 M 为单位
		cache = FileSizeUtils.getFileOrFilesSize(PilotFileUtils.rootPath, 3);
		// The double is printed as is with an M suffix, so 12.5 becomes "12.5M".
		tvCacheSize.setText(cache + "M");
		// Both switches start on, but layoutNeedCheck and layoutNewWorksPush at the end of this
		// method replace that with the stored states.
		friendOriginalView.setStatus(true,null);//添加好友
		workOriginalView.setStatus(true,null);
		// Any value other than 1 leaves the row with the visibility set in the layout.
		if(1 == UserInfoDao.getThird()){
			rlModifyKey.setVisibility(View.VISIBLE);//不是三方登录的时候才会有修改密码
		}
		tv_globle_tikits.setTypeface(typeFace);
		tv_globle_show.setTypeface(typeFace);
		tv_edition_number.setText(getVersion());		// 版本号
		// These two calls also seed the friend and work fields, which the switch clicks then flip.
		layoutNeedCheck();
		layoutNewWorksPush();
	}

	/**
	 * 返回当前程序版本名
	 */
	public String getVersion() {
		// Any exception, including a missing package entry, falls through to the error string; on
		// success, versionName is returned with a leading V.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String version = pi.versionName;
			return "V" + version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "版本异常";
	}

	@Override
	protected void initListener() {
		// The bottom bar's listener is this activity too, so the play button id also goes through
		// processCilck.
		setBaseActivityBottomOnClickListener(this);
		rlUserInfo.setOnClickListener(this);
		rlTicket.setOnClickListener(this);
		rlCharge.setOnClickListener(this);
		rlList.setOnClickListener(this);
		rlTradeRecord.setOnClickListener(this);
		rlClearCookie.setOnClickListener(this);
		rl5Stars.setOnClickListener(this);
		rlModifyKey.setOnClickListener(this);
		rlSuggest.setOnClickListener(this);
		rlAboutUs.setOnClickListener(this);
		rlCopyRight.setOnClickListener(this);
		rlLogout.setOnClickListener(this);
		rlMyLevle.setOnClickListener(this);
		friendOriginalView.setOnClickListener(this);
		workOriginalView.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int viewID) {
		switch (viewID) {
			// Most rows open a screen through startBaseActivity; rl_charge instead uses
			// startActivityForResult with BUYGOLDCOINS, so that its result can start an order.
			case R.id.img_base_activity_bottom_play:      // 底部播放
				GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
				break;
			case R.id.rl_setting_user_info:      // 用户信息
				startBaseActivity(UserInfoActivity.class, true);
				break;
			case R.id.rl_charge:                 //充值记录，提现设置
				Intent intent = new Intent(this, LiveVideoBugGoldCoinsActivity.class);
				startActivityForResult(intent, BUYGOLDCOINS);
				break;
			case R.id.rl_list:                           //我的金榜
				startBaseActivity(JinBangActivity.class, true);
				break;
			case R.id.rl_ticket:                           //我的金豆
				startBaseActivity(MineGlobelActivity.class, true);
				break;
			case R.id.rl_setting_trade_record://交易记录
				startBaseActivity(LiveBillActivity.class, true);
				break;
			case R.id.rl_setting_modify_key:// 修改密码
				startBaseActivity(ModifyKeyActivity.class, true);
				break;
			case R.id.rl_setting_suggest_info:// 意见反馈
				startBaseActivity(SuggestionActivity.class, true);
				break;
			case R.id.rl_setting_copyright:// 法律声明
				startBaseActivity(CopyRightActivity.class, true);
				break;
			case R.id.rl_setting_about_us:// 关于我们
				startBaseActivity(AboutUsActivity.class, true);
				break;
			case R.id.rl_logout_stars:// 退出
				// The confirmation dialog appears only for a logged-in user; otherwise there is
				// just a toast.
				if (UserInfoDao.isLogin()) {
					checkLogout();
				} else {
					ToastUtils.showMToast(this,"您当前没有登录");
				}
				break;
			case R.id.rl_cookie://清除缓存
				clearCache();
				break;
			case R.id.rl_five_stars://给予好评
				ToastUtils.showMToast(this, "您点击了给予五星好评");
				break;
			case R.id.rl_setting_user_level:// 我的等级
				startBaseActivity(MyLevelActivity.class, true);
				break;
			case R.id.switch_friend://添加好友
				// The field is flipped before the request so that prepareData sends the new value;
				// the switch view is redrawn from UserInfoDao only after the server accepts it.
				friend = !friend;
				netNeedCheck();
				break;
			case R.id.switch_work://新作品推送
				work = !work;
				netNewWorksPush();
				break;

		}
	}
    /**
     * Request code used when opening the purchase screen and checked again in onActivityResult.
     */
    private final int BUYGOLDCOINS=900;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored. The extras must carry
		// userInfoSid, amount and funds_point, and funds_point is kept in the field so that
		// mHandler can credit it after an Alipay payment.
		if (requestCode == BUYGOLDCOINS && resultCode==RESULT_OK&&data!=null) {
			Bundle bundle=data.getExtras();
			String userInfoSid=bundle.getString("userInfoSid");
            int amount=bundle.getInt("amount");
			funds_point = bundle.getString("funds_point");
            getPatDetail(userInfoSid,amount);
		}
	}


	/**
	 * Resets the draft and video-upload keys to their default values; it is called only after the
	 * server has accepted a logout.
	 */
	private void cleanSharePrefrence(){
		SharedPrefsUtil.putValue(this, "send_content","no");
		SharedPrefsUtil.putValue(this, "pic_uri_flag", false);
		SharedPrefsUtil.putValue(this, "uploadingVideo", false);
		SharedPrefsUtil.putValue(this, "video_uri", "no");
		SharedPrefsUtil.putValue(this, "video_pic_uri", "no");
		SharedPrefsUtil.putValue(this, "video_size", 0);
		SharedPrefsUtil.putValue(this, "video_duration", 0);
	}

	/**
	 * A dialog-based way to reach getPatDetail. The order is started only when the dialog is no
	 * longer showing and an item was chosen, and a logged-out user sends an empty sid.
	 */
	private void buyGoldCoins(){
		final LiveVideoBuyGoldCoinsDialog dialog = new LiveVideoBuyGoldCoinsDialog(SettingActivity.this, R.style.playedhistory);
		dialog.show();
		dialog.setOnClickDialogListener(new LiveVideoBuyGoldCoinsDialog.OnClickDialogListener() {
			@Override
			public void onClickBuyGoldeOut() {
				dialog.dismiss();
			}

			@Override
			public void onClickBuyGoldeCancle() {
				dialog.dismiss();
			}

			@Override
			public void onClickBuyGoldeToBuy(final RspProductBalanceBean.ProductListEntity selectBean) {
				// cancel is called first so that the isShowing check below is false by the time it
				// runs.
				dialog.cancel();
				if (!dialog.isShowing()&&selectBean!=null) {
					Handler handler = new Handler();
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							if (UserInfoDao.isLogin()) {
								getPatDetail(UserInfoDao.getUserInfoSid(), selectBean.getAmount());
							} else {
								getPatDetail("", selectBean.getAmount());
							}
							funds_point=selectBean.getFunds_point();
						}
					};
					// Posting to a main-thread handler delays order creation until the current
					// click has been handled; funds_point is set in the same runnable, before any
					// payment reply can arrive.
					handler.post(runnable);
				}
			}

			@Override
			public void onClickBuyGoldeItem1() {
			}

			@Override
			public void onClickBuyGoldeItem2() {
			}

			@Override
			public void onClickBuyGoldeItem3() {
			}


			@Override
			public void onClickBuyGoldeItem4() {
			}

		});
	}

	/**
	 * 创建充值订单
	 * @param userInfoSid
	 * @param amount
	 */
	private void getPatDetail(final String userInfoSid, final int amount) {
		// The network call runs on a new thread. The amount is sent as the fen parameter as a
		// decimal string, so 600 is sent as "600". The result is stored both in the field and in
		// the message bundle, but `handler` reads only the field.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<KeyValuePair> keyValuePairs = new ArrayList<>();
				keyValuePairs.add(new KeyValuePair("sid", userInfoSid));
				keyValuePairs.add(new KeyValuePair("fen", amount + ""));
				String json = CreateNetWorking.getDataFromNet("https://pay.service.example/orders/balance/create/", keyValuePairs);
				// An empty string from CreateNetWorking counts as no response, and the user is
				// asked to retry.
				if ("".equals(json)) {
					handler.sendEmptyMessage(NODATA);
				} else {
					rspProductBanlanceCreatBean = new Gson().fromJson(json, RspProductBanlanceCreatBean.class);
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putSerializable("rspProductBanlanceCreatBean", rspProductBanlanceCreatBean);
					msg.setData(bundle);
					msg.what = PRODUCTDETAIL;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}


	/**
	 * WXPAY, ZHIFUBAO, PRODUCTDETAIL and the three error codes go to `handler`; SDK_PAY_FLAG goes
	 * only to mHandler.
	 */
	private static final int WXPAY = 109;
	private static final int ZHIFUBAO = 110;
	private static final int PRODUCTDETAIL = 108;
	private IWXAPI mWxApi;
	/**
	 * These three beans are written on worker threads and read on the main thread once the
	 * matching message arrives.
	 */
	private RspProductBanlanceCreatBean rspProductBanlanceCreatBean;
	private RspOrderResuitDetailBean rspOrderResuitDetailBean;
	private RspZhiFuBaoDetailBean rspZhiFuBaoDetailBean;
	// 支付宝的支付结果
	private static final int SDK_PAY_FLAG = 1;
	private static final int NOWXPAY=200;
	private static final int NODATA=201;
	private static final int ZXHIFUBAONODATA=202;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so every case here may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				case NODATA:
					Toast.makeText(SettingActivity.this,"网络异常，重新尝试",Toast.LENGTH_SHORT).show();
					break;
				case ZXHIFUBAONODATA:
					Toast.makeText(SettingActivity.this,"支付宝支付异常，重新尝试",Toast.LENGTH_SHORT).show();
					break;
				case PRODUCTDETAIL:		// 商品详情，购买
					// A user who logged out between order creation and this message gets no
					// payment sheet.
					if (rspProductBanlanceCreatBean != null && UserInfoDao.isLogin()) {
						PayMethod(UserInfoDao.getUserInfoSid(),rspProductBanlanceCreatBean.getReturn_data().getOrder_no());
					}
					break;
				case WXPAY:
					// A new API instance is made from the app id in each payment reply, so the id
					// always matches the current order.
					mWxApi = WXAPIFactory.createWXAPI(SettingActivity.this, rspOrderResuitDetailBean.getPaydata().getApp_id(), true);
					WXPayMoney(mWxApi);
					break;
				case ZHIFUBAO://支付宝
					ZhiFuBaoMony();
					break;
				case NOWXPAY:
					Toast.makeText(SettingActivity.this,"微信支付异常，重新尝试",Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	/**
	 * Holds the last channel chosen, 1 or 2, which CheckWeixin and CheckZhifubao set before their
	 * requests.
	 */
	private int paychannel=0;
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isSucess, String errorMsg, String response) {

	}
	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isSucess, String errorMsg, String response) {
	}

	/**
	 * 调取支付
	 * @param userInfoSid
	 * @param order_no
	 */
	private void PayMethod(final String userInfoSid, final String order_no) {
		//微信支付
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		// The two items lead to different calls that send the same order and sid, and differ only
		// in the channel value.
		dialog.setTitle("选择支付方式");
		// 设置as弹出框
		dialog.setCancelable(false).setCanceledOnTouchOutside(true);
		dialog.addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {

						// When the client is missing or unsupported, an explanatory dialog appears
						// instead and no request is made.
						if (PilotUtils.isWXAppInstalledAndSupported(SettingActivity.this)) {
							boolean pay = PilotUtils.isWXAppInstalledAndSupported(SettingActivity.this);
							CheckWeixin(userInfoSid,order_no);
						} else {
							getDialog("您的手机没有安装微信");
						}
					}
				}).addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						CheckZhifubao(userInfoSid,order_no);
					}
				});
		// This local handler hides the field of the same name; it only defers show() to a later
		// pass of the main loop.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		};
		handler.post(runnable);
	}

	/**
	 * 调取微信支付，微信渠道为1
	 * @param userInfoSid
	 * @param order_no
	 */
	private void CheckWeixin(String userInfoSid,String order_no) {
		// The same number is sent as the channel parameter by getWXChannel.
		paychannel = 1;//微信渠道
		getWXChannel(userInfoSid,order_no,paychannel);
	}

	/**
	 * 微信渠道
	 *
	 * @param userInfoSid
	 * @param order_no
	 * @param paychannel
	 */
	private void getWXChannel(final String userInfoSid, final String order_no, final int paychannel) {
		// The sid and order number are persisted before the request starts, so they are stored
		// even if the request fails.
		SharedPrefsUtil.putValue(this, "userInfoSid", userInfoSid);
		SharedPrefsUtil.putValue(this, "order_no", order_no);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<KeyValuePair> keyValuePairs = new ArrayList<>();
				keyValuePairs.add(new KeyValuePair("sid", userInfoSid));
				keyValuePairs.add(new KeyValuePair("order_no", order_no + ""));
				keyValuePairs.add(new KeyValuePair("channel", paychannel + ""));
				String json = CreateNetWorking.getDataFromNet("https://pay.service.example/orders/payv2/", keyValuePairs);
				if ("".equals(json)) {
					handler.sendEmptyMessage(NOWXPAY);
				} else {
					try {
						rspOrderResuitDetailBean = new Gson().fromJson(json, RspOrderResuitDetailBean.class);
						// An errcode other than 0 gives the WeChat error toast; a JSON parse
						// failure is only logged, so no message is sent and the user sees nothing.
						if (rspOrderResuitDetailBean.getErrcode() == 0) {
							handler.sendEmptyMessage(WXPAY);
						} else {
							handler.sendEmptyMessage(NOWXPAY);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 调起支付宝支付,支付宝渠道为2
	 * @param userInfoSid
	 * @param order_no
	 */
	private void CheckZhifubao(String userInfoSid,String order_no) {
		// The same number is sent as the channel parameter by getZhiFuChannel.
		paychannel = 2;//支付宝渠道
		getZhiFuChannel(userInfoSid, order_no, paychannel);
	}

	/**
	 * 支付宝渠道
	 * @param userInfoSid
	 * @param order_no
	 * @param paychannel
	 */
	private void getZhiFuChannel(final String userInfoSid, final String order_no, final int paychannel) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<KeyValuePair> keyValuePairs = new ArrayList<>();
				keyValuePairs.add(new KeyValuePair("sid", userInfoSid));
				keyValuePairs.add(new KeyValuePair("order_no", order_no + ""));
				keyValuePairs.add(new KeyValuePair("channel", paychannel + ""));
				String json = CreateNetWorking.getDataFromNet("https://pay.service.example/orders/payv2/", keyValuePairs);
				if ("".equals(json)) {
					handler.sendEmptyMessage(ZXHIFUBAONODATA);
				} else {
					rspZhiFuBaoDetailBean = new Gson().fromJson(json, RspZhiFuBaoDetailBean.class);
					// A reply without paydata shows the error toast instead of starting the Alipay
					// call, because ZhiFuBaoMony reads paydata.
					handler.sendEmptyMessage(rspZhiFuBaoDetailBean.getPaydata() == null ? ZXHIFUBAONODATA : ZHIFUBAO);
				}
			}
		}).start();
	}




	private void getDialog(String value) {
		// Shows a message with a single button that only closes the dialog.
		PilotDialog.Builder builder = new PilotDialog.Builder(SettingActivity.this);
		builder.setMessage(value);
		builder.setPositiveButton("知道了", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}



	/**
	 * 微信充值钱
	 * @param iwxapi
	 */
	private void WXPayMoney(IWXAPI iwxapi) {
		// Each field of PayReq is copied from paydata. A failure while filling them is only
		// logged, so the request is still sent with whatever fields were set. WXPAYMONY is set to
		// true before the request, and registerApp runs before sendReq.
		if (iwxapi != null) {
			PayReq req = new PayReq();
			req.appId = rspOrderResuitDetailBean.getPaydata().getApp_id();
			try {
				req.partnerId = rspOrderResuitDetailBean.getPaydata().getPartner_id();
				req.prepayId = rspOrderResuitDetailBean.getPaydata().getPrepay_id();
				req.nonceStr = rspOrderResuitDetailBean.getPaydata().getNonce_str();
				req.timeStamp = rspOrderResuitDetailBean.getPaydata().getTimestamp();
				req.packageValue = rspOrderResuitDetailBean.getPaydata().getPackageX();
				req.sign = rspOrderResuitDetailBean.getPaydata().getSign();
			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPrefsUtil.putValue(this, "WXPAYMONY", true);
			iwxapi.registerApp(rspOrderResuitDetailBean.getPaydata().getApp_id());
			iwxapi.sendReq(req);
		}
	}


	private void ZhiFuBaoMony() {
		// PayTask.payV2 blocks until the Alipay flow ends, then its result map is passed to
		// mHandler as msg.obj.
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(SettingActivity.this);
				Map<String, String> result = alipay.payV2(rspZhiFuBaoDetailBean.getPaydata().getReq_str(),true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// The last two characters of funds_point are dropped before it is parsed.
						// For example, "120.00" becomes 120, and added to a stored balance of 30
						// it gives 150.
						int temp = UserInfoDao.getfundsBalance() + Integer.parseInt(funds_point.substring(0, funds_point.length() - 2));
						// fund_balance starts at 0, and the view and storage are written only when
						// the new total differs from the last total written here.
						if(fund_balance!=temp){
							fund_balance=temp;
							tv_globle_show.setText(fund_balance+"");
							UserInfoDao.setfundsBalance(fund_balance);
						}
						Toast.makeText(SettingActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SettingActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		};
	};

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// deleteFile removes files only and keeps the folders, so the size is measured again
		// afterwards rather than set to 0.
		if (cache != 0) {
			deleteFile(PilotFileUtils.getRootFolder());
			ToastUtils.showMToast(this, "清理缓存成功");
			cache = FileSizeUtils.getFileOrFilesSize(PilotFileUtils.rootPath, 3);
			tvCacheSize.setText(cache + "M");
		} else {
			ToastUtils.showMToast(this, "当前没有缓存");
		}
	}

	/**
	 * 显示退出的提示框
	 */
	private void checkLogout() {
		// Confirming shows a loading dialog and then calls logoutNet; cancelling does nothing.
		new PilotDialogV2(this, "退出", "您确定要退出吗？", "确定", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						LoadingDialogUtils.showLoadingDialog(SettingActivity.this, "正在退出");
						logoutNet();
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// 点击取消按钮不做处理
					}
				}).show();
	}

	// 退出的
	private void logoutNet() {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reLogout(UserInfoDao.getUserInfoSid());
			}

			@Override
			public void postExecute(boolean isSucess, String errorMsg, String response) {
				// The loading dialog is dismissed for every outcome, including a transport
				// failure.
				LoadingDialogUtils.dismissLoadingDialog();
				if (isSucess) {
					RspParamsBean rspParamsBean = RspUserDao.rspLogout(response);
					// Only a code of 0 clears local state, in this order: prefs, chat session,
					// stored user, local works, broadcast, finishing screens, lyric flag,
					// analytics sign-off. On any failure the user stays logged in with no message.
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						ToastUtils.showMToast(SettingActivity.this, "退出成功");
						cleanSharePrefrence();
						XmppUtils.logoutXmppServer();
						UserInfoDao.removeUserInfoBean();
						MySelfWorksDBDao.deleteAllMySelfWorks();  // 清空数据库我的作品
						MirivexApplication.sendLogoutBoradcast();  // 此处发送广播
						finishSubActivity(true);
						GlobleStateLyric.haveTags = false;
						MobclickAgent.onProfileSignOff();  // 友盟用户退出登录

					}
				}
			}
		});
	}
	/**
	 * These mirror the two switch states; they are seeded from UserInfoDao and flipped when a
	 * switch is clicked.
	 */
	private boolean friend;
	private boolean work;
	/**
	 * 是否需要好友认证
	 */
	private void layoutNeedCheck(){
		// The stored flag is re-read here, so after a successful request the field and the switch
		// both show the saved value.
		friend = UserInfoDao.getCheckState();
		friendOriginalView.setStatus(UserInfoDao.getCheckState(),null);
	}

	/**
	 * 设置是否需要好友认证网络
	 */
	private void netNeedCheck(){
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserAddFriendNeedCheck(UserInfoDao.getUserInfoSid(),friend);
			}

			@Override
			public void postExecute(boolean isSucess, String errorMsg, String response) {
				if (isSucess) {
					RspParamsBean rspParamsBean = RspUserDao.rspUserAddFriendNeedCheck(response);
					// Success requires a parsed response with code 0; a null parse counts as
					// failure.
					boolean isSucceed=null!=rspParamsBean&&(rspParamsBean.getCode()==0);
					if (isSucceed) {
						ToastUtils.showMToast(SettingActivity.this,"设置成功");
						UserInfoDao.setCheckState(friend);
						layoutNeedCheck();
					}
				}
			}
		});
	}

	/**
	 * 是否推送新作品
	 */
	private void layoutNewWorksPush(){
		// The stored flag is re-read here, so after a successful request the field and the switch
		// both show the saved value.
		work = UserInfoDao.getNewWorksPush();
		workOriginalView.setStatus(UserInfoDao.getNewWorksPush(),null);
	}

	/**
	 * 设置是否推送新作品接口
	 */
	private void netNewWorksPush(){
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserSettingSetFriendNewWorksPushBean(UserInfoDao.getUserInfoSid(),work);
			}

			@Override
			public void postExecute(boolean isSucess, String errorMsg, String response) {
				if (isSucess) {
					RspParamsBean rspParamsBean = RspUserDao.rspUserSettingSetFriendNewWorksPushBean(response);
					// Success requires a parsed response with code 0; the stored flag changes only
					// then.
					boolean isSucceed=null!=rspParamsBean&&(rspParamsBean.getCode()==0);
					if (isSucceed) {
						ToastUtils.showMToast(SettingActivity.this,"设置成功");
						UserInfoDao.setNewWorksPush(work);
						layoutNewWorksPush();
					}
				}
			}
		});
	}

	/**
	 * 删除缓存
	 * @param file
	 */
	private void deleteFile(File file){
		// Recurses depth first and deletes only regular files. A null listing (not a directory, or
		// unreadable) and an empty one both stop that branch, and the result of each delete is
		// ignored.
		File[] childFiles = file.listFiles();
		if (childFiles == null || childFiles.length == 0) {
			return;
		}
		for (File childFile : childFiles) {
			if (childFile.isFile()) {
				childFile.delete();
			} else {
				deleteFile(childFile);
			}
		}
	}

	private PayBorad payBorad;
	private JabberConnection jc;
	private TextView tv_globle_tikits;
	private TextView tv_globle_show;
	private TextView tv_edition_number;// 版本
	private TextView tvCaptain;
	//购买金币界面相关的
	private String funds_point;
	private void registerPayReceiver() {
		payBorad = new PayBorad();
		// Only broadcasts with the PAY_SUCCESS action reach the receiver.
		IntentFilter intentFilter = new IntentFilter("PAY_SUCCESS");
		registerReceiver(payBorad, intentFilter);
	}

	class PayBorad extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Balances are refetched from the server on each broadcast rather than computed
			// locally; nothing happens when logged out.
			if ("PAY_SUCCESS".equals(intent.getAction()) && UserInfoDao.isLogin()) {
				getBaseInfoBean(Integer.parseInt(UserInfoDao.getUserInfoUserId()));
			}

		}

	}

	/**
	 * The last balance written by the Alipay success path in mHandler.
	 */
	private int fund_balance=0;

	/**
	 * 取消注册广播 释放音乐动画
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same receiver instance that was registered in initView.
		unregisterReceiver(payBorad);
		GlobleStateAudio.onPlayingProgressDestory(imgPlay);
	}

	/**
	 * Loaded in initView and used in initData for the two balance views.
	 */
	private Typeface typeFace;
}
