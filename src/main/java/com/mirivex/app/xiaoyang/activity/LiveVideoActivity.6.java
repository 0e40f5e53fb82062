package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspZhiFuBaoDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.SubscribeState;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.PilotDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveVideoActivity extends Activity implements View.OnClickListener {
	private ImageView ivLiveVidioSubscribe;//关注图标
	private AudioShareDialog mShareDialog;
	private RspLiveVideoDetail rspLiveVideoDetail;
	private RspZhiFuBaoDetailBean rspZhiFuBaoDetailBean;
	private String slug_code = "";

	private boolean subscribeFlag = false;//点击标记 false是没关注

	private int userId = 0;
	private Handler handler;

	@SuppressLint("HandlerLeak")
	private Handler mHandler;

	/**
	 * 支付宝获取渠道
	 */
	private void getZhiFuChannel(final String userInfoSid, final String order_no, final int paychannel) {
		// Android forbids network calls on the main thread, so the request runs on a worker
		// thread. The parsed result goes into a field, and message 110 tells the handler to read
		// it. An empty response sends no message, so nothing follows.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<KeyValuePair> networkParams = new ArrayList<KeyValuePair>();
				networkParams.add(new KeyValuePair("sid", userInfoSid));
				networkParams.add(new KeyValuePair("order_no", "" + order_no));
				networkParams.add(new KeyValuePair("channel", "" + paychannel));
				String res_str = CreateNetWorking.getDataFromNet("https://api.service.example/orders/payv2/", networkParams);
				if (!"".equals(res_str)) {
					rspZhiFuBaoDetailBean = new Gson().fromJson(res_str, RspZhiFuBaoDetailBean.class);
					handler.sendEmptyMessage(110);
				}
			}
		}).start();
	}
	/**
	 * 支付宝支付金额
	 */
	private void ZhiFuBaoMony() {
		// payV2 blocks until the payment screen finishes, so it runs off the main thread. It reads
		// rspZhiFuBaoDetailBean, which must already be filled by getZhiFuChannel. The result map
		// is posted to mHandler as what = 1.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(LiveVideoActivity.this);
				Map<String, String> result = alipay.payV2(rspZhiFuBaoDetailBean.getPaydata().getReq_str(), true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**提示对话框*/
	private void getDialog(String msg){
		final PilotDialog.Builder builder = new PilotDialog.Builder(this);
			builder.setMessage(msg);
			builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		builder.create().setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// The builder is released only when the dialog is dismissed, so it must stay
				// referenced until then.
				builder.onDestory();
			}
		});
	}

	//弹出分享
	private void onClickShare() {
		if (mShareDialog == null ) {
			mShareDialog = new AudioShareDialog(this, R.style.bugGold);
		}
		// initAnim runs only right after show, so a second tap while the dialog is visible does
		// not restart the animation.
		if(!mShareDialog.isShowing()){
			mShareDialog.show();
			mShareDialog.initAnim();
		}
		// The listener is set again on every call, replacing the previous one even when the dialog
		// was already showing.
		mShareDialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
			@Override
			public void onClickTopView() {
				mShareDialog.dismiss();
			}

			@Override
			public void onClickSinaWeiBo() {
				if(rspLiveVideoDetail == null ){
					ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
				}else {
				RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
					if (video == null) {
						ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
					}else {
						if (video.getUser() != null ) {
							RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
							// Each channel passes its own second code after the shared first code
							// 3. Keep them distinct when adding channels.
							ShareSDKUtils.shareSinaWeiBo(LiveVideoActivity.this,3,1,SinaWeibo.NAME, user.getNick_name() + "正在直播", video.getShare_img(), user.getNick_name(), video.getShare_video_url(), "小样儿——带你看见不一样的音乐", true,video.getRoom_id());
							// The share count is requested as soon as the share is launched, not
							// when the platform reports success.
							requestShareCount(slug_code);
						} else {
							ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
						}
					}
				}
				mShareDialog.dismiss();
			}


			@Override
			public void onClickQQ() {
				if(rspLiveVideoDetail == null ){
					ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
				}else {
					RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
					if (video == null) {
						ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
					} else {
						if (video.getUser() != null) {
							RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
							ShareSDKUtils.onShareLive(LiveVideoActivity.this,3,2, QQ.NAME, user.getNick_name() + "正在直播",
									video.getShare_img(), video.getShare_video_url(), "小样儿——带你看见不一样的音乐",video.getRoom_id());
							requestShareCount(slug_code);
						} else {
							ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
						}
					}
				}

				mShareDialog.dismiss();
			}

			@Override
			public void onClickWeChat() {
				if(rspLiveVideoDetail == null ){
					ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
				}else {
				RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
					if (video == null) {
						ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
					} else {
						if (video.getUser() != null) {
							// WeChat uses the video title instead of the nickname, but it still
							// requires a user, like the other channels.
							ShareSDKUtils.onShareLive(LiveVideoActivity.this,3,3, Wechat.NAME, video.getTitle(),
									video.getShare_img(), video.getShare_video_url(), "小样儿——带你看见不一样的音乐",video.getRoom_id());
							requestShareCount(slug_code);
						} else {
							ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
						}
					}
				}
				mShareDialog.dismiss();
			}

			@Override
			public void onClickWeChatFriends() {
				if(rspLiveVideoDetail == null ){
					ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
				}else {
				RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
					if (video == null) {
						ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
					} else {
						if (video.getUser() != null) {
							RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
							ShareSDKUtils.onShareLive(LiveVideoActivity.this, 3,4, WechatMoments.NAME, user.getNick_name() + "正在直播",
									video.getShare_img(), video.getShare_video_url(), "小样儿——带你看见不一样的音乐",video.getRoom_id());
							requestShareCount(slug_code);
						} else {
							ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
						}
					}
				}
				mShareDialog.dismiss();
			}

			@Override
			public void onClickDouBan() {
				if(rspLiveVideoDetail == null ){
					ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
				}else {
				RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
					if (video == null) {
						ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
					} else {
						if (video.getUser() != null) {
							RspLiveVideoDetail.LiveVideoBean.UserEntity user = video.getUser();
							// Douban goes through ShareActivity. The live room is packed into a
							// WorksDto, with the room id as the works id and the share URL carried
							// on the user DTO. The "from" extra marks the source as live video.
							WorksDto worksDto  = new WorksDto();
							UserDto userDto = new UserDto();
							worksDto.setTitle(video.getTitle());
							worksDto.setCover(video.getShare_img());
							worksDto.setWorksId(video.getRoom_id());
							userDto.setNickName(user.getNick_name());
							userDto.setShareUrl(video.getShare_video_url());
							worksDto.setUser(userDto);
							Bundle bundle = new Bundle();
							bundle.putString("platform", Douban.NAME);
							bundle.putSerializable("worksDto", worksDto);
							bundle.putString("from", "liveVideo");
							Intent intent = new Intent(LiveVideoActivity.this, ShareActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
						}
					}
				}
				mShareDialog.dismiss();
			}

			@Override
			public void onClickEmail() {
				// Every failure branch here returns before the dismiss at the end, so the share
				// dialog stays open after the toast.
				if(rspLiveVideoDetail == null ){
					ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
					return;
				}else {

				RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
					if (video == null) {
						ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
						return;
					} else {
						if (video.getUser() != null) {
							if (video.getShare_video_url() != null) {
								// A room id of 0 passes this check, and only negative ids are
								// refused.
								if (video.getRoom_id() >= 0) {
									ShareSDKUtils.onShareEmail(LiveVideoActivity.this, 3, 6, Email.NAME, "嗨, 分享给你来自小样儿APP的精彩内容,快来看看吧",
											video.getShare_video_url(), "点此查看" + video.getUser().getNick_name() + "  正在直播", video.getUser().getNick_name() + "  正在直播",video.getRoom_id());
								} else {
									ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
									return;
								}
							} else {
								ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
								return;
							}
						} else {
							ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,分享不成功!!!");
							return;
						}
					}
				}
				mShareDialog.dismiss();
			}

			@Override
			public void onClickShareToFriends() {
				Intent intent = new Intent(LiveVideoActivity.this, ChatShareActivity.class);
				intent.putExtra("state", 104);
				startActivity(intent);
				// ShareSDKUtils.itemId is static shared state, and it must be set before
				// getShareCallBack. A logged-out user reports with an empty sid instead of being
				// skipped.
				ShareSDKUtils.itemId = rspLiveVideoDetail.getVideo().getRoom_id();
				if (UserInfoDao.isLogin()) {
					ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(),3,7,ShareSDKUtils.itemId);
				}else {
					ShareSDKUtils.getShareCallBack("",3,7,ShareSDKUtils.itemId);
				}
				mShareDialog.dismiss();
			}

			@Override
			public void onClicCopyLink() {
				if(rspLiveVideoDetail == null ){
					ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,复制不成功!!!");
				}else {
				RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
					if (video == null) {
						ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,复制不成功!!!");
					} else {
						if (video.getUser() != null ) {
							copyLinked(video.getShare_video_url());
						} else {
							ToastUtils.showMToast(LiveVideoActivity.this, "抱歉,复制不成功!!!");
						}
					}
				}
				mShareDialog.dismiss();
			}

			@Override
			public void onClickCancel() {
				mShareDialog.dismiss();
			}
		});
	}

	/**复制连接*/
	private void copyLinked(String shareVideoUrl) {
		ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("text", shareVideoUrl));
		ToastUtils.showMToast(this, "链接已拷贝到剪贴板!");
		// This reads rspLiveVideoDetail again, so callers must only reach here after checking it
		// and its video for null, as onClicCopyLink does.
		ShareSDKUtils.itemId = rspLiveVideoDetail.getVideo().getRoom_id();
		if (UserInfoDao.isLogin()) {
			ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(),3,8,ShareSDKUtils.itemId);
		}else {
			ShareSDKUtils.getShareCallBack("",3,8,ShareSDKUtils.itemId);
		}

	}

	/**切换关注状态*/
	private void changeSubscribeState() {
		// The flag, icon, toast and broadcast all change before the login check below. A
		// logged-out user still sees the state flip locally, and only the server call is skipped.
		subscribeFlag = !subscribeFlag;

		if (subscribeFlag) {
			ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collected);
			ToastUtils.showMToast(LiveVideoActivity.this, "您已关注成功");
            SubscribeState.sendSubScribeState(this,true,userId);
		} else {
			ivLiveVidioSubscribe.setImageResource(R.drawable.profile_collecte);
			ToastUtils.showMToast(LiveVideoActivity.this, "您已取消关注");
            SubscribeState.sendSubScribeState(this,false,userId);
		}

		if (UserInfoDao.isLogin()) {
			//有UserSid就发送服务器 没有就不发送
			thumbStateHaveChanged(userId,UserInfoDao.getUserInfoSid());
		}else {
			//弹出登录注册dialog
			LoginDialogUtils.showLoginJoinDialogV2(LiveVideoActivity.this,null);
		}

	}
}
