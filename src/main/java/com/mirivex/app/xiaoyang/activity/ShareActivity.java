/*
 * Prepares and sends a share to a social platform from a single screen. initDataFromIntent reads
 * "platform" and "from" from the intent extras. Based on "from", it stores works data, user info,
 * a game image address or a poster path in fields, and fills a preview image and an editable text.
 * Tapping share switches on "from" again and passes the edited text and the stored data to
 * ShareSDKUtils. Calls given the listener report back through mhandler messages, which show a
 * toast and, for most sources, close the screen. On success they also send a share report through
 * ShareSDKUtils when its itemType is at least 1.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseNoActionBarActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserInfo;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.HashMap;

public class ShareActivity extends BaseNoActionBarActivity {
	private ImageView iv_share_back;
	private ImageView iv_share_img;
	private TextView tv_share;
	private EditText et_share_content;
	private TextView tv_count;

	/**
	 * Only the "from" cases that read these fields fill them; the rest leave them null, and
	 * processCilck checks most of them before sharing.
	 */
	private String address;
	private String imagePath;
	private RspUserInfo rspUserInfo;
	private WorksDto worksDto;
	/**
	 * Callers must put a "from" string in the extras, because both switches on it throw
	 * NullPointerException when it is null. An unknown value leaves the preview blank and makes
	 * the share button do nothing.
	 */
	private String platform;
	private String from;

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		setContentView(R.layout.layout_share);
		iv_share_back = (ImageView) this.findViewById(R.id.iv_share_back);
		iv_share_img = (ImageView) this.findViewById(R.id.iv_share_img);
		tv_share = (TextView) this.findViewById(R.id.tv_share);
		et_share_content = (EditText) this.findViewById(R.id.et_share_content);
		tv_count = (TextView) this.findViewById(R.id.tv_count);
		// Also fires on the setText calls in the init methods, so the prefilled text sets the
		// counter as soon as this watcher is attached.
		et_share_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the characters left out of 140. For example, 25 typed shows 115. Past 140
				// a warning toast is shown instead.
				int length = et_share_content.getText().length();
				if (length <= 140) {
					tv_count.setText(Integer.toString(140 - length));
				} else {
					// The counter is not updated in this branch. It keeps its value from the last
					// edit at or under 140; for example, pasting from 100 to 150 characters leaves
					// it at 40.
					ToastUtils.showMToast(ShareActivity.this, "超过了140个字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected void initData() {
		initDataFromIntent();
	}

	/**
	 * @Description: 初始化数据
	 */
	private void initDataFromIntent() {
		Intent inten = getIntent();
		// If the intent or its extras are null, no field is set and from stays null.
		if (inten != null) {
			Bundle data = inten.getExtras();
			if (data != null) {

				platform = data.getString("platform");
				from = data.getString("from");
				// "lyric" and "WebView" share initImageDate. "audioplayer" and "personcenter"
				// reach different initWorksDate overloads, chosen by the WorksDto or RspUserInfo
				// argument type.
				switch (from) {
				case "audioplayer":
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initWorksDate(worksDto);
					break;
				case "personcenter":
					rspUserInfo = (RspUserInfo) data.getSerializable("rspUserInfo");
					initWorksDate(rspUserInfo);
					break;
				case "lyric": // 歌词页面
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initImageDate(worksDto);
					break;
				case "SELFCARD":
					rspUserInfo = (RspUserInfo) data.getSerializable("rspUserInfo");
					initSelfCard(rspUserInfo);
					break;
				case "AudioRecordGame": // 八音符游戏页面
					address = data.getString("address");
					initRecordGameDate(address);
					break;
				case "poster":// 海报分享
					worksDto = (WorksDto) data.getSerializable("worksDto");
					imagePath = data.getString("image_path");
					initPoster(imagePath, worksDto);
					break;
				case "WebView":
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initImageDate(worksDto);
					break;
				case "replyVideo":
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initReplyDate(worksDto);
					break;
				case "mineOrderVideo":
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initOrderLiveDate(worksDto);
					break;
				case "DynamicDetail":
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initDynamicDate(worksDto);
					break;
				case "forwardDetails":
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initForwardDetails(worksDto);
					break;
				case "liveVideo":
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initLiveDate(worksDto);
					break;
				case "TagsAggregation":
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initTagsAggregation(worksDto);
					break;
				case "myAlbumWorkList":
					worksDto = (WorksDto) data.getSerializable("worksDto");
					initMyAlbumWorkList(worksDto);
					break;

				}
			}
		}
	}

	/**
	 * @Description: 海报分享初始化数据
	 * @param imagePath
	 * @param worksDto
	 */
	private void initPoster(String imagePath, WorksDto worksDto) {
		// With a null or empty path, both the preview and the text stay blank. With no title, the
		// text begins with the dash suffix, as in "-----来自小样儿demo…".
		if (!TextUtils.isEmpty(imagePath)) {
			BitmapUtils.glidViewHighPriority(this, iv_share_img, -1, imagePath);
			String title = "";
			if (worksDto != null && !TextUtils.isEmpty(worksDto.getTitle())) {
				title = worksDto.getTitle();
			}
			et_share_content.setText(title + "-----来自小样儿demo音乐人创作交流平台App");

		}

	}

	/**
	 * @Description: 八音符游戏 分享数据
	 * @param address
	 */
	private void initRecordGameDate(String address) {
		// The game passes its image location as address, and this method uses it directly as the
		// preview source.
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1, address);
		et_share_content.setText(" 来自小样demo的八音符小游戏 小样儿APP-带你看见不一样的音乐");

	}

	/**
	 * @Description: 接单视频直播分享
	 * @param worksDto2
	 */
	private void initOrderLiveDate(WorksDto worksDto2) {
		// Calls getUser() with no null check, so the "mineOrderVideo" sender must supply works
		// with a user. The nickname, "将要直播" and the share URL are joined with no space between the
		// last two.
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				worksDto2.getCover());

		et_share_content
				.setText(worksDto2.getUser().getNickName()
						+ " 将要直播"
						+ worksDto2.getUser().getShareUrl()
						+ " 小样儿APP-带你看见不一样的音乐");
	}

	/**
	 * @Description: 视频直播分享
	 * @param worksDto
	 */
	private void initLiveDate(WorksDto worksDto) {
		// Same layout as initOrderLiveDate, but with "正在直播" for a stream already running.
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				worksDto.getCover());
		et_share_content
				.setText(worksDto.getUser().getNickName()
						+ " 正在直播"
						+ worksDto.getUser().getShareUrl()
						+ " 小样儿APP-带你看见不一样的音乐");
	}

	/**
	 * @Description: 视频回放分享
	 * @param worksDto2
	 */
	private void initReplyDate(WorksDto worksDto2) {
		// The reply text puts the share URL directly after the invitation, followed by the app
		// slogan.
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				worksDto2.getCover());
		et_share_content.setText("我正在看"
				+ worksDto2.getUser().getNickName()
				+ "的直播回放, 快来一起看吧!"
				+ worksDto2.getUser().getShareUrl()
				+ " 小样儿APP-带你看见不一样的音乐");
	}

	/**
	 * @Description: 音频页面分享初始化数据
	 * @param worksDto2
	 */
	private void initWorksDate(WorksDto worksDto2) {
		// Overload for WorksDto, reached only from "audioplayer". "personcenter" reaches the
		// RspUserInfo overload below.
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				worksDto2.getCover());
		et_share_content.setText(worksDto2.getTitle()
				+ "-----来自小样儿demo音乐人创作交流平台App");
	}

	/**
	 * @Description: 歌词及网页页面分享初始化数据
	 * @param worksDto2
	 */
	private void initImageDate(WorksDto worksDto2) {
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				worksDto2.getCover());
		et_share_content.setText(worksDto2.getTitle()
				+ "-----来自小样儿demo "
				+ "音乐人创作交流平台App");

	}

	/**
	 * @Description: 音频动态分享
	 * @param worksDto
	 */
	private void initDynamicDate(WorksDto worksDto) {
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				worksDto.getCover());
		// initForwardDetails builds the same text. The two differ only in which "from" reaches
		// them and in the leading code later passed to onDynamicDoubanShare (5 or 6).
		et_share_content.setText("来自" + worksDto.getNickName()
				+ "的动态" + "  小样儿APP-高品质音乐圈APP  "
				+ worksDto.getDownload());
	}

	/**
	 * @Description: 音频转发动态分享
	 * @param worksDto
	 */
	private void initForwardDetails(WorksDto worksDto) {
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				worksDto.getCover());
		et_share_content.setText("来自" + worksDto.getNickName()
				+ "的动态" + "  小样儿APP-高品质音乐圈APP  "
				+ worksDto.getDownload());
	}

	/**
	 * @Description: 音乐专题标签聚合分享
	 * @param worksDto
	 */
	private void initTagsAggregation(WorksDto worksDto) {
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				worksDto.getCover());
		// The works nickname is used as the topic name in this text.
		et_share_content.setText("音乐专题" + worksDto.getNickName()
				+ "  小样儿APP-高品质音乐圈APP  "
				+ worksDto.getDownload());

	}

	/**
	 * @Description: 音乐专辑分享
	 * @param worksDto
	 */
	private void initMyAlbumWorkList(WorksDto worksDto) {
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				worksDto.getCover());
		// The "\n" puts the album title on the first line and the slogan plus download link on the
		// second.
		et_share_content.setText("音乐专辑   " + worksDto.getTitle()
				+ "\n小样儿APP-高品质音乐圈APP   "
				+ worksDto.getDownload());

	}

	/**
	 * @Description: 个人中心分享初始化数据
	 * @param rspUserInfo2
	 */
	private void initWorksDate(RspUserInfo rspUserInfo2) {
		// Uses the avatar and nickname from the user data, so getData() must not be null.
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				rspUserInfo2.getData().getAvatar());
		et_share_content.setText(rspUserInfo2.getData().getNickName()
				+ "-----来自小样儿demo "
				+ "音乐人创作交流平台App");

	}

	/**
	 * @Description: 名片分享初始化数据
	 * @param rspUserInfo
	 */
	private void initSelfCard(RspUserInfo rspUserInfo) {
		BitmapUtils.glidViewHighPriority(this, iv_share_img, -1,
				rspUserInfo.getData().getAvatar());
		et_share_content.setText("来自"
				+ rspUserInfo.getData().getNickName()
				+ "的小样儿音乐名片"
				+ " 小样儿APP-高品质音乐圈APP");

	}

	@Override
	protected void initListener() {
		iv_share_back.setOnClickListener(this);
		tv_share.setOnClickListener(this);

	}

	/**
	 * SHARE_SUCCESS shows a toast and closes the screen. SHARE_SUCCESS1, used only for
	 * "DynamicDetail", shows the toast and keeps the screen open. SHARE_FIALE shows the failure
	 * toast.
	 */
	private final int SHARE_SUCCESS = 1;
	private final int SHARE_SUCCESS1 = 2;
	private final int SHARE_FIALE = 3;
	/**
	 * Bound to the looper of the thread that builds the activity, so the toasts and finish run on
	 * that thread whichever thread calls the listener.
	 */
	private Handler mhandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHARE_SUCCESS:
				ToastUtils.showMToast(ShareActivity.this, "分享成功");
				finish();
				break;

			case SHARE_SUCCESS1:
				ToastUtils.showMToast(ShareActivity.this, "分享成功");
				break;
			case SHARE_FIALE:
				ToastUtils.showMToast(ShareActivity.this, "分享失败");
				break;

			default:
				break;
			}
			// Returning false lets Handler's own handleMessage run too, which adds nothing here.
			return false;
		}
	});

	/**
	 * @Description: 分享监听
	 */
	private PlatformActionListener listener = new PlatformActionListener() {

		@Override
		public void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			LogUtils.info("分享", plat + "平台分享成功" + res.toString());
			// mhandler is nulled in onDestroy, so a callback after the screen is gone skips the
			// toast but still sends the report below.
			if (mhandler != null) {
				Message msg = Message.obtain();
				if (TextUtils.equals(from, "DynamicDetail")) {
					msg.what = SHARE_SUCCESS1;
				} else {
					msg.what = SHARE_SUCCESS;
				}
				mhandler.sendMessage(msg);

			}
			// Reads itemType, plateformId and itemId from ShareSDKUtils static fields at callback
			// time. A logged-out user is reported with an empty sid.
			if (ShareSDKUtils.itemType >= 1) {
				if (UserInfoDao.isLogin()) {
					ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(),
							ShareSDKUtils.itemType, ShareSDKUtils.plateformId,
							ShareSDKUtils.itemId);
				} else {
					ShareSDKUtils.getShareCallBack("",
							ShareSDKUtils.itemType, ShareSDKUtils.plateformId,
							ShareSDKUtils.itemId);
				}

			}

		}

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			LogUtils.info("分享", plat + "平台分享失败");
			t.printStackTrace();
			if (t != null && t.getMessage() != null) {
				LogUtils.info("分享", plat + "平台分享失败" + t.getMessage().toString());
			}
			if (mhandler != null) {
				Message msg = Message.obtain();
				msg.what = SHARE_FIALE;
				mhandler.sendMessage(msg);
			}

		}

		@Override
		public void onCancel(Platform plat, int action) {
			// A cancel only logs, with no toast, and the screen stays open.
			LogUtils.info("分享", plat + "平台取消了分享");
		}

	};

	@Override
	protected void processCilck(int id) {
		// Stays null for "poster", which shares the works title instead of the edited text.
		String content = null;
		switch (id) {
		case R.id.iv_share_back: // 返回
			finish();
			break;
		case R.id.tv_share: // 分享
			// Each case shares the edited text, trimmed, except "poster" and "WebView", which share
			// the image (the poster file, or the page's picture held as the cover) under the works
			// title. "lyric" and "mineOrderVideo" pass no listener, so a success neither toasts nor
			// closes the screen.
			switch (from) {
			case "audioplayer":
				 content = et_share_content.getText().toString().trim();
				ShareSDKUtils.onDouBanShare(ShareActivity.this, 1, 5, platform,
						worksDto, content, listener);
				break;
			case "personcenter":
				 content = et_share_content.getText().toString().trim();
				ShareSDKUtils.onDouBanShare(ShareActivity.this, 2, 5, platform,
						rspUserInfo, content,
						listener);
				break;
			case "AudioRecordGame": // 八音符游戏页面
				content = et_share_content.getText().toString().trim();
				// If address is null, the tap does nothing. This call is also given no listener.
				if (address != null) {//获取图片路径
					ShareSDKUtils.onShareDoubanCoCo(ShareActivity.this,platform, null,
						address, null, null, content);
				}
				break;
			case "poster": // 海报分享
				// Needs the path, the works and a non-empty title, or the tap does nothing. The
				// platform is fixed to Douban.NAME, and the "platform" extra is ignored.
				if (imagePath != null && worksDto != null
						&& !TextUtils.isEmpty(worksDto.getTitle())) {
					ShareSDKUtils.onShareImage(ShareActivity.this,
							Douban.NAME, worksDto.getTitle(), imagePath,
							listener);
				}

				break;
			case "SELFCARD":
				content = et_share_content.getText().toString().trim();
				if (rspUserInfo != null) {
					ShareSDKUtils.onDouBanShare(ShareActivity.this, 2, 5,
							platform, rspUserInfo, content,
							listener);
				} else {
					ToastUtils.showMToast(ShareActivity.this, "豆瓣分享失败");
				}
				break;
			case "WebView":
				content = et_share_content.getText().toString().trim();
				if (worksDto != null) {
					// A null title is sent as "". An empty but non-null title goes through the
					// first branch unchanged.
					if (worksDto.getTitle() != null) {
						ShareSDKUtils.onShareImage(ShareActivity.this,
								Douban.NAME, worksDto.getTitle(), worksDto.getCover(),
								listener);
					} else {
						ShareSDKUtils.onShareImage(ShareActivity.this,
								Douban.NAME, "", worksDto.getCover(),
								listener);
					}

				} else {
					ToastUtils.showMToast(ShareActivity.this, "豆瓣分享失败");
				}

				break;

			case "lyric":
				content = et_share_content.getText().toString().trim();
				// Needs works with a user, or the tap does nothing.
				if (worksDto != null && worksDto.getUser() != null) {
					UserDto userDto = worksDto.getUser();
					ShareSDKUtils.onShare(ShareActivity.this, 4, 5, platform,
							worksDto.getTitle(), worksDto.getCover(),
							userDto.getNickName(), userDto.getShareUrl(),
							content, worksDto.getWorksId().intValue());
				}
				break;
			case "liveVideo":
				content = et_share_content.getText().toString().trim();
				if (worksDto != null && worksDto.getUser() != null) {
					UserDto userDto = worksDto.getUser();
					ShareSDKUtils.onShareLiveDouBan(ShareActivity.this, 3, 5,
							platform, worksDto.getTitle(), worksDto.getCover(),
							userDto.getNickName(), userDto.getShareUrl(),
							content, worksDto.getWorksId(), listener);
				}

				break;
			case "mineOrderVideo": // 接单之后的分享
				content = et_share_content.getText().toString().trim();
				if (worksDto != null && worksDto.getUser() != null) {
					UserDto userDto = worksDto.getUser();
					// Sends -1 and 0 in place of the leading code and works id that the other
					// works cases pass.
					ShareSDKUtils.onShare(ShareActivity.this, -1, 5, platform,
							worksDto.getTitle(), worksDto.getCover(),
							userDto.getNickName(), userDto.getShareUrl(),
							content, 0);

				}

				break;
			case "DynamicDetail":// 音乐动态
				content = et_share_content.getText().toString().trim();
				if (worksDto != null) {
					// "forwardDetails" and "TagsAggregation" make the same call with leading codes
					// 6 and 7. Only this case leaves the screen open after success.
					ShareSDKUtils.onDynamicDoubanShare(this, 5, 5, platform,
							worksDto.getTitle(), worksDto.getCover(),
							worksDto.getNickName(), worksDto.getDownload(),
							content, worksDto.getWorksId(), listener);
				} else {
					ToastUtils.showMToast(ShareActivity.this, "豆瓣分享失败");
				}
				break;
			case "forwardDetails":// 音乐转发动态
				content = et_share_content.getText().toString().trim();
				if (worksDto != null) {
					ShareSDKUtils.onDynamicDoubanShare(this, 6, 5, platform,
							worksDto.getTitle(), worksDto.getCover(),
							worksDto.getNickName(), worksDto.getDownload(),
							content, worksDto.getWorksId(), listener);
				} else {
					ToastUtils.showMToast(ShareActivity.this, "豆瓣分享失败");
				}
				break;
			case "TagsAggregation":// 音乐专题标签聚合
				content = et_share_content.getText().toString().trim();
				if (worksDto != null) {
					ShareSDKUtils.onDynamicDoubanShare(this, 7,5, platform,
							worksDto.getTitle(), worksDto.getCover(),
							worksDto.getNickName(), worksDto.getDownload(),
							content, worksDto.getWorksId(), listener);
				} else {
					ToastUtils.showMToast(ShareActivity.this, "豆瓣分享失败");
				}
				break;

			}

			break;

		}
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean success, String code, String data) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean success, String code, String data) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		address = null;
		platform = null;
		imagePath = null;
		rspUserInfo = null;
		from = null;
		listener = null;
		// Removes queued result messages and nulls the handler. The listener object already handed
		// to ShareSDKUtils can still be called, and its null checks on mhandler then skip the
		// toasts.
		if (mhandler != null) {
			mhandler.removeCallbacksAndMessages(null);
			mhandler = null;
		}
	}

}
