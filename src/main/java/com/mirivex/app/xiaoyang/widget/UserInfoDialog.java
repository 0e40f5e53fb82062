package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAuthenticationBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageStartBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSignInBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSignInStatusBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.chat.xxentity.SessionEntity;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotFileUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UserInfoDialog extends Dialog {

	private Activity mActivity;
	private View view;
	private View.OnClickListener listener;
	private CircleImageView ccimgIconChange;
	private RelativeLayout rl_pw;
	private TextView tvUserNickName, tvWorksCount, tvMessageCount;
	private TextView tvMessageNew;//未读私信
	private RelativeLayout rlSession, rlMessage, rlSetting;//session私信 message通知 setting设置
	private TextView tvClose;
	private int auth;
	private ImageView mIv_badge;

	private TextView tvLevel, tvXp, tvCheckSignIn; //等级、经验，签到
	private RelativeLayout pb, rlCheckSignIn; //签到条，签到
	private ImageLoader imageLoader;

	private int messageTotal;
	public UserInfoDialog(Activity mActivity, int themeResId, RspUserMessageStartBean rspUserMessageStartBean) {
		super(mActivity, themeResId);
		this.mActivity = mActivity;

		Window window = this.getWindow();
		if (window != null){
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = ScreenUtils.getScreenWidth(mActivity);
			params.height = ScreenUtils.getScreenHeight(mActivity);
			params.gravity = Gravity.LEFT | Gravity.TOP | Gravity.BOTTOM | Gravity.RIGHT;
			params.windowAnimations = R.style.userinfo_pw_anim;
			// These flags let the full-screen content lay out behind the status and navigation
			// bars.
			params.systemUiVisibility  = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.setAttributes(params);
		}
		// With a non-null root, inflate attaches the layout to that throwaway LinearLayout and
		// returns the LinearLayout, so view is this wrapper and all lookups go through it.
		view = LayoutInflater.from(MirivexApplication.mContext).inflate(
				R.layout.view_pw_userinfo,new LinearLayout(MirivexApplication.mContext));
		setContentView(view);

		initView();

		// messageTotal is read only in initData, so it must be set before setOnClickListener. A
		// null bean leaves it 0, and the count is hidden.
		if (rspUserMessageStartBean != null) {
			messageTotal = rspUserMessageStartBean.getCommentCount() + rspUserMessageStartBean.getFriendCount() +
					rspUserMessageStartBean.getLikeCount() + rspUserMessageStartBean.getSystemCount();
		}
	}

	private void initView() {
		ccimgIconChange = (CircleImageView) view.findViewById(R.id.ccimg_icon);
		rl_pw = (RelativeLayout) view.findViewById(R.id.rl_pw);
		mIv_badge = (ImageView) view.findViewById(R.id.iv_badge);
		tvUserNickName = (TextView) view.findViewById(R.id.tv_userpw_nickname);
		rlSession = (RelativeLayout) view.findViewById(R.id.rl_pw_userinfo_alert);
		rlMessage = (RelativeLayout) view.findViewById(R.id.rl_pw_userinfo_message);
		rlSetting = (RelativeLayout) view.findViewById(R.id.rl_pw_userinfo_setting);
		tvClose = (TextView) view.findViewById(R.id.tv_userpw_close);
		tvWorksCount = (TextView) view.findViewById(R.id.tv_pw_user_info_works);
		tvMessageCount = (TextView) view.findViewById(R.id.tv_userinfo_message_count);
		tvMessageNew = (TextView) view.findViewById(R.id.chat_new_message);
		tvLevel = (TextView) view.findViewById(R.id.tv_level_left);
		tvXp = (TextView) view.findViewById(R.id.tv_level_right);
		pb = (RelativeLayout) view.findViewById(R.id.pb_level);
		tvCheckSignIn = (TextView) view.findViewById(R.id.tv_sign_in);
		rlCheckSignIn = (RelativeLayout) view.findViewById(R.id.rl_level);
	}


	/**
	 * This is the only path that fills the dialog, so call it after construction. The listener is
	 * stored before initData so it can be wired to the avatar, name, rows, close button and
	 * background. Calling it again repeats all loading and network requests.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
		initData();
	}


	Map<String, SessionEntity> sessionEntityHashMap = new HashMap<>();

	Map<String, Map<String, SessionEntity>> mapSessionEntity = new HashMap<>();


	@SuppressWarnings("unchecked")
	private void initData() {
		SharedPreferences preferences = MirivexApplication.getInstance().getApplicationContext().getSharedPreferences("messageIdListSp",
				Context.MODE_PRIVATE);
		String serializeStr = preferences.getString("newMessageList",null);
		if (serializeStr != null) {
			Gson gson = new Gson();
			try {
				// A TypeToken keeps the nested generic type, so Gson builds SessionEntity values
				// in both map levels instead of plain maps.
				Type type = new TypeToken<Map<String, Map<String, SessionEntity>>>() {}.getType();
				mapSessionEntity = gson.fromJson(serializeStr,type);
			}catch (Exception e){
				mapSessionEntity = null;
			}
			// The outer map is keyed by user id. The size of this user's inner map is the unread
			// count shown. Broken JSON or no entry for this user leaves the map null, and the
			// badge stays hidden.
			sessionEntityHashMap = mapSessionEntity!=null ? mapSessionEntity.get(UserInfoDao.getUserInfoUserId()) : null;
		}
		if (sessionEntityHashMap != null && sessionEntityHashMap.size() > 0){
			tvMessageNew.setVisibility(View.VISIBLE);
			tvMessageNew.setText(sessionEntityHashMap.size() + "");
		}else {
			tvMessageNew.setVisibility(View.GONE);
		}

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
		imageLoader.displayImage(UserInfoDao.getUserInfoBean().getAvatar(),ccimgIconChange);
		ccimgIconChange.setOnClickListener(listener);
		tvUserNickName.setText(UserInfoDao.getUserinfoNickName());
		tvUserNickName.setOnClickListener(listener);
		rlSession.setOnClickListener(listener);
		rlMessage.setOnClickListener(listener);
		rlSetting.setOnClickListener(listener);
		tvClose.setOnClickListener(listener);
		rl_pw.setOnClickListener(listener);

		// Sign-in is handled here rather than by the caller's listener.
		rlCheckSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signIn();
			}
		});
		//PI作品数量
		int userWorksCount = UserInfoDao.getUserWorksCount();
		int allLyricsCount = UserInfoDao.getAllLyricsCount();
		int i = userWorksCount + allLyricsCount;
		// When there are neither music works nor lyrics, the text says there are no works, instead
		// of giving two zero counts.
		if (i == 0){
			tvWorksCount.setText("暂无作品");
		}else {
			tvWorksCount.setText("共创建了" + userWorksCount + "首音乐," + allLyricsCount + "个歌词");
		}

		if (messageTotal > 0){
			tvMessageCount.setVisibility(View.VISIBLE);
			// For example, 99 is shown as "99", and 100 or more is shown as "···".
			if (messageTotal < 100){
				tvMessageCount.setText(messageTotal + "");
			}else {
				tvMessageCount.setText("···");
			}
		}else {
			tvMessageCount.setVisibility(View.GONE);
		}

		//签到状态
		isSignIn();
		// The sign-in status request has already been sent either way. Only the author badge query
		// needs a login; without one, the login dialog is shown.
		if (UserInfoDao.isLogin()){
			initAuthorInfo();
		}else {
			LoginDialogUtils.showLoginJoinDialog(mActivity, null);
		}
	}


	/**
	 * 签到接口
	 */
	private void signIn(){
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserSignInCheck(UserInfoDao.getUserInfoSid());
			}

			@Override
			public void postExecute(boolean result, String message, String response) {
				if(result){
					RspParamsBean<RspUserSignInBean> rspParamsBean = RspUserDao.rspUserSignInCheck(response);
					if(rspParamsBean != null){
						// A code of 0 means success. Any other code shows the server's errmsg. A
						// false result shows nothing.
						if(rspParamsBean.getCode() == 0){
							int segno_checkin = rspParamsBean.getData().getSegnoCheckin();
							int exp = rspParamsBean.getData().getExp();
							int gold = rspParamsBean.getData().getGold();
							Log.d("mirivex_ddd", "1----" + segno_checkin);
							showDialog(segno_checkin, exp, gold);
							//签到之后更新签到状态
							isSignIn();
						}else {
							ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg() + "");
						}
					}else {
						ToastUtils.showMToast(mActivity, "服务器异常");
					}
				}
			}
		});
	}

	/**
	 * 显示签到Dialog
	 */
	private void showDialog(int segno,int explevelstr,int golestrd) {
		Dialog dialog = new SignInDialog.Builder(mActivity, segno, explevelstr, golestrd).create();
		dialog.show();
	}

	/**
	 * 签到状态接口
	 */
	public void isSignIn(){
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserSignInCheckStatus(UserInfoDao.getUserInfoSid());
			}

			@Override
			public void postExecute(boolean result, String message, String response) {
				if (result) {
					RspParamsBean<RspUserSignInStatusBean> rspParamsBean = RspUserDao.rspUserSignInCheckStatus(response);
					if (rspParamsBean != null) {
						if (rspParamsBean.getCode() == 0) {
							int userLevel = rspParamsBean.getData().getUserLevel();
							int userXp = rspParamsBean.getData().getUserXp();
							int minxp = rspParamsBean.getData().getMinXp();
							tvLevel.setText("LV" + userLevel);
							tvXp.setText(userXp + "/" + minxp);

							//进度条
							TextView mFile = new TextView(mActivity);
							mFile.setBackgroundColor(Color.parseColor("#29D0F5"));
							// For example, userXp 30 and minxp 120 give a scale of 0.25, so with
							// pb measured at 400 px the fill view is 100 px wide.
							double scale = 1.0 * userXp / minxp;
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (pb.getMeasuredWidth() * scale), pb.getMeasuredHeight());
							pb.addView(mFile,params);

							//签到状态
							tvCheckSignIn.setVisibility(View.VISIBLE);
							if (rspParamsBean.getData().isCheckin()){
								tvCheckSignIn.setText("今日已签到");
								ViewGroup.LayoutParams layoutParams = tvCheckSignIn.getLayoutParams();
								// The width is in pixels and is widened to fit the longer "signed
								// in today" text.
								layoutParams.width = 200;
								tvCheckSignIn.setLayoutParams(layoutParams);
							}else {
								tvCheckSignIn.setText("签到");
							}
						} else {
							ToastUtils.showMToast(mActivity, rspParamsBean.getErrmsg()+"");
						}
					}else {
						ToastUtils.showMToast(mActivity, "服务器异常");
					}
				}
			}
		});

	}

	@SuppressWarnings("unused")
	private int checkMessageCount() {
		File dirFilePath = new File(PilotFileUtils.getMineFolder() + "/message_count" + UserInfoDao.getUserInfoId());
		if(!dirFilePath.exists()){
			return 0;
		}
		File[] files = dirFilePath.listFiles();
		if(files==null||files.length==0){
			return 0;
		}
		return files.length;
	}

	/**
	 * 认证信息查询
	 */
	private void initAuthorInfo() {
		// Without a login, no request is sent.
		if (!UserInfoDao.isLogin()){
			return;
		}
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserAuthorState(UserInfoDao.getUserInfoSid());
			}
			@Override
			public void postExecute(boolean result, String message, String response) {
				if(result){
					RspParamsBean<RspUserAuthenticationBean> rspUserAuthorState = RspUserDao.rspUserAuthor(response);
					if (rspUserAuthorState != null){
						if (rspUserAuthorState.getCode() == 0){
							RspUserAuthenticationBean data = rspUserAuthorState.getData();
							if (data != null){
								auth = data.getAuth();
								// Only an auth value of 2 shows the badge. Any other value hides
								// it. A null data object leaves the badge as it was.
								if (auth == 2){
									mIv_badge.setVisibility(View.VISIBLE);
								}else {
									mIv_badge.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			}
		});
	}

}
