package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.view.IconImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen popup showing the signed-in user's avatar, nickname, level, unread counts and
 * sign-in state. Views are bound in the constructor, but they are only filled and wired up when
 * setOnClickListener is called.
 */
public class UserInfoPopupwindow extends PopupWindow{

	private View view;
	private View.OnClickListener listener;
	private ImageLoader imageLoader;
	private CircleImageView ccimgIconChange;
	private TextView tvMessageCount,tvWorksCount,tvUserNickName,tvClose,tvMessageNew,tvLevel,tvCheckSignIn,tvXp;
	private RelativeLayout rlPicture,rlMessage,rlSetting,pb;
	private ImageView imgPicture,imgMessage,imgSetting;
	private int messageTotal;
	private Activity mActivity;
	Map<String, SessionEntity> sessionEntityHashMap = new HashMap<String, SessionEntity>();
    Map<String, Map<String, SessionEntity>> mapSessionEntity = new HashMap<String, Map<String, SessionEntity>>();
	private int auth;
	private ImageView mIv_badge;
    private IconImageView ccimgIcon;
	@SuppressWarnings("deprecation")
	public UserInfoPopupwindow(final Activity mActivity,RspUserMessageStartBean bean) {
		super(mActivity);
		
		this.mActivity = mActivity;
		Window window = mActivity.getWindow();
		// On MIUI/Flyme the host window's attributes, the full-screen size and the dim background
		// are all left unchanged. On those systems the popup keeps PopupWindow's default size.
		if(window != null && !SystemUtils.isMIUIFlyme()){
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = ScreenUtils.getScreenWidth(mActivity);
			wl.height = ScreenUtils.getScreenHeight(mActivity);
			wl.gravity = Gravity.LEFT|Gravity.TOP|Gravity.RIGHT|Gravity.BOTTOM;
			wl.windowAnimations = R.style.userinfo_pw_anim;
			wl.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			window.setAttributes(wl);
		}
		if(!SystemUtils.isMIUIFlyme()){
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		setFocusable(true);
		setOutsideTouchable(true);
		// Clipping is disabled so the content can be drawn over the system bar areas that the
		// layout flags above open up.
		setClippingEnabled(false);
		setAnimationStyle(R.style.userinfo_pw_anim);
		
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_pw_userinfo, null);
        setContentView(view);
        
        if(!SystemUtils.isMIUIFlyme()){
        	setBackgroundDrawable(new ColorDrawable(0xcc000000));
        }
        
        // All touches are consumed. Only an ACTION_UP above the top edge of rl_pw_userinfo_top
        // closes the popup, so taps inside the panel never dismiss it.
        view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.rl_pw_userinfo_top).getTop();
				
				int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						// The host window flags and decor visibility are reset before dismiss(),
						// so the activity returns to its normal bar appearance.
						if(mActivity != null && mActivity.getWindow() != null) {
							if(!SystemUtils.isMIUIFlyme()){
								mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
								mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
								mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
								View decorView = mActivity.getWindow().getDecorView();
								if (decorView != null) {
				            	  decorView.setSystemUiVisibility(0x04002501);
								}
							}
	            	  // The dark 0xcc000000 background is swapped for a fully transparent one
	            	  // before dismissing.
	            	  ColorDrawable dw = new ColorDrawable(0x00ffffff);
	            	  setBackgroundDrawable(dw);
	            	  if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	            		  mActivity.getWindow().getDecorView().setBackground(dw);
	                  }
	                  WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
	                  lp.alpha = 1.0f;
	                  mActivity.getWindow().setAttributes(lp);
						}
						dismiss();
					}
				}
				return true;
			}
		});
        
        initView();
        // This sum of the four counts drives the message badge. It is computed after initView, and
        // initData only runs later from setOnClickListener.
        messageTotal = bean.getCommentCount()+bean.getFriendCount()+bean.getLikeCount()+bean.getSystemCount();
    }

	private void initView() {
		ccimgIconChange = (CircleImageView) view.findViewById(R.id.ccimg_icon);
		mIv_badge = (ImageView) view.findViewById(R.id.iv_badge);
		tvUserNickName = (TextView)view.findViewById(R.id.tv_userpw_nickname);
		rlPicture = (RelativeLayout)view.findViewById(R.id.rl_pw_userinfo_alert);
		rlMessage = (RelativeLayout)view.findViewById(R.id.rl_pw_userinfo_message);
		rlSetting = (RelativeLayout)view.findViewById(R.id.rl_pw_userinfo_setting);
		tvClose = (TextView)view.findViewById(R.id.tv_userpw_close);
		tvWorksCount = (TextView) view.findViewById(R.id.tv_pw_user_info_works);
		
		tvMessageCount = (TextView) view.findViewById(R.id.tv_userinfo_message_count);
		tvMessageNew = (TextView) view.findViewById(R.id.chat_new_message);
		tvLevel = (TextView) view.findViewById(R.id.tv_level_left);
		tvXp = (TextView) view.findViewById(R.id.tv_level_right);
		pb = (RelativeLayout) view.findViewById(R.id.pb_level);
		
		tvCheckSignIn = (TextView) view.findViewById(R.id.tv_sign_in);

	}

	/**
	 * Each call reloads all data and sends the sign-in status and privilege requests again.
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
		initData();
	}

	private void initData() {
		SharedPreferences prefs = MirivexApplication.getInstance().getApplicationContext()
				.getSharedPreferences("messageIdListSp",Context.MODE_PRIVATE);
		String ids = prefs.getString("newMessageList", null);
		// If nothing is stored, sessionEntityHashMap keeps its initial empty map, so the badge
		// stays hidden.
		if (ids != null) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Map<String, SessionEntity>>>() {
                }.getType();
                mapSessionEntity = gson.fromJson(ids, type);
            } catch (Exception e) {
                // Unparseable stored JSON is treated like an absent entry, and the badge is
                // hidden.
                mapSessionEntity = null;
            }
            // Entries are keyed by user id and then by session. The badge shows how many sessions
            // the current user has.
            sessionEntityHashMap = mapSessionEntity != null ? mapSessionEntity.get(UserInfoDao.getUserInfoUserId()) : null;
        }
		 if (sessionEntityHashMap != null) {
	            if (sessionEntityHashMap.size() > 0) {
	                tvMessageNew.setVisibility(View.VISIBLE);
	                tvMessageNew.setText(sessionEntityHashMap.size()+"");
	            } else {
	            	tvMessageNew.setVisibility(View.GONE);
	            }
	        } else {
	        	tvMessageNew.setVisibility(View.GONE);
	        }
		 
		// The loader is initialised again on every initData call.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
		imageLoader.displayImage(UserInfoDao.getUserInfoBean().getAvatar(), ccimgIconChange);
		ccimgIconChange.setOnClickListener(listener);
		tvUserNickName.setText(UserInfoDao.getUserinfoNickName());
		
		tvUserNickName.setOnClickListener(listener);
		rlPicture.setOnClickListener(listener);
		rlMessage.setOnClickListener(listener);
		rlSetting.setOnClickListener(listener);
		tvClose.setOnClickListener(listener);
		
		tvCheckSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signIn();
			}
		});

		// The placeholder text is shown only when both the works count and the lyrics count are
		// zero.
		if (UserInfoDao.getUserWorksCount() + UserInfoDao.getAllLyricsCount() == 0) {
			tvWorksCount.setText("暂无作品");
		} else {
			tvWorksCount.setText("共创建了"+UserInfoDao.getUserWorksCount()+"首音乐,"+UserInfoDao.getAllLyricsCount()+"个歌词");
		}
		// Counts of 1 to 99 are shown as digits, for example 99 shows "99". A count of 100 or more
		// shows "···", and zero hides the badge.
		if (messageTotal>0) {
			tvMessageCount.setVisibility(View.VISIBLE);
			if (messageTotal<100) {
				tvMessageCount.setText(""+messageTotal);
			}else {
				tvMessageCount.setText("···");
			}
		}else {
			tvMessageCount.setVisibility(View.GONE);
		}
		
		isSignIn();
		// isSignIn is requested even when not logged in. Only the privilege request is skipped.
		if (!UserInfoDao.isLogin()) {
			LoginDialogUtils.showLoginJoinDialog(mActivity, null);
		} else {
			initAuthorInfo();
		}
		
	}
	
	private void signIn() {
        LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				String sid = UserInfoDao.getUserInfoSid();
				return ReqUserDao.reqUserSignInCheck(sid);
			}
			@Override
			public void postExecute(boolean isSuccess, String errMsg, String jsonStr) {
				// When the request fails, nothing is shown to the user.
				if(isSuccess) {
					RspParamsBean rspbean = RspUserDao.rspUserSignInCheck(jsonStr);
					if(rspbean != null) {
						if(rspbean.getCode() == 0) {
							RspUserSignInBean data = (RspUserSignInBean)rspbean.getData();
							int segno = data.getSegnoCheckin();
							int exp = data.getExp();
							int gold = data.getGold();
							Log.d("mirivex_ddd", "1----" + segno);
							showDialog(segno, exp, gold);
							// The status is fetched again after a successful sign-in, so the
							// label, level and XP text update.
							isSignIn();
						} else {
							ToastUtils.showMToast(mActivity, ""+rspbean.getErrmsg());
						}
					} else {
						ToastUtils.showMToast(mActivity, "服务器异常");
					}
				}
			}
		});
	}

	private void showDialog(int segno, int exp, int gold) {
		new SignInDialog.Builder(mActivity, segno, exp, gold).create().show();
	}

	/**
	 * 是否签到成功
	 */
	public void isSignIn() {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				String sid = UserInfoDao.getUserInfoSid();
				return ReqUserDao.reqUserSignInCheckStatus(sid);
			}
			@Override
			public void postExecute(boolean isSuccess, String errMsg, String jsonStr) {
				if(isSuccess) {
					RspParamsBean rspbean = RspUserDao.rspUserSignInCheckStatus(jsonStr);
					if(rspbean != null) {
						if(rspbean.getCode() == 0) {
							RspUserSignInStatusBean data = (RspUserSignInStatusBean)rspbean.getData();
							boolean isCheckin = data.isCheckin();//是否签到成功
							int level = data.getUserLevel();
							int levelCont = data.getMinXp();
							int xp = data.getUserXp();
							tvLevel.setText("LV"+level);
							tvXp.setText(xp+"/"+levelCont);
							
							TextView tv = new TextView(mActivity);
							tv.setBackgroundColor(Color.parseColor("#29D0F5"));
							// Measured sizes are 0 if pb has not been laid out yet, and then the
							// fill view gets zero width.
							double widthParent = pb.getMeasuredWidth();
							double heightParent = pb.getMeasuredHeight();
							// The fill width is xp / minXp of the bar. For example, xp 30 and
							// minXp 120 give 0.25, so a 400px bar gets a 100px fill.
							double percent =  (double)xp*1.0/levelCont;
							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int)(widthParent*percent), (int)heightParent);
							pb.addView(tv, params);
							
							tvCheckSignIn.setVisibility(View.VISIBLE);
							if (isCheckin) {
								tvCheckSignIn.setText("今日已签到");
								ViewGroup.LayoutParams params1 = tvCheckSignIn.getLayoutParams();
								// The width is set in pixels, because layout params are not in dp.
								params1.width = 200;
								tvCheckSignIn.setLayoutParams(params1);
							}else {
								tvCheckSignIn.setText("签到");
							}
						} else {
							ToastUtils.showMToast(mActivity, ""+rspbean.getErrmsg());
						}
					} else {
						ToastUtils.showMToast(mActivity, "服务器异常");
					}
				}
			}
		});
	}

	/**
	 * 获取当前用户的未读消息
	 * 
	 * @return 消息的数量
	 */
	private int checkMessageCount() {
		// Counts the entries in a per-user folder. A missing folder or an empty folder both give
		// 0.
		File msgFile = new File(PilotFileUtils.getMineFolder() + "/message_count" + UserInfoDao.getUserInfoId());
		if (!msgFile.exists()) {
			return 0;
		} else {
			File[] files = msgFile.listFiles();
			if (files != null && files.length != 0) {
				return files.length;
			} else {
				return 0;
			}
		}
	}
	
	// 特权信息
	private void initAuthorInfo() {
		// No privilege request is sent when no user is logged in.
		if (!UserInfoDao.isLogin()) {
			return;
		}
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				String sid = UserInfoDao.getUserInfoSid();
				return ReqUserDao.reqUserAuthorState(sid);
			}
			@Override
			public void postExecute(boolean isSuccess, String errMsg, String jsonStr) {
				if (isSuccess) {
					RspParamsBean rspbean = RspUserDao.rspUserAuthor(jsonStr);
					if (rspbean != null && rspbean.getCode() == 0) {// 成功
						RspUserAuthenticationBean data = (RspUserAuthenticationBean)rspbean.getData();
						if (data != null) {
							auth = data.getAuth();
							// The badge is visible only for auth value 2. Any other value hides
							// it.
							if(auth == 2) {
								mIv_badge.setVisibility(View.VISIBLE);
							} else{
								mIv_badge.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		});
	}

}
