/*
 * Shows one paper with its author, text, pictures, tag badge and a paged comment list, and lets
 * the viewer comment, add the author as a friend, or delete their own paper. Each network call
 * goes through LoadingUtils.loading, whose postExecute callback parses the result and posts a
 * Message to the single handler. The handler's switch on msg.what then updates the views and the
 * shared comms list. The detail and the first comment page are requested together from
 * initPassedData at the end of initView, and later pages are requested by pulling up from the
 * bottom of the scroll view. On leaving, the screen hands position, tweetId and userId back to
 * PaperActivity through setResult, while the static fields of PaperStateConstants carry the change
 * flag and the comment count.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.PaperDetailCommAdapter;
import com.mirivex.app.xiaoyang.adapter.MineScripInformationPicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScriptRemoveTweetComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspTweetAddCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;
import com.mirivex.app.xiaoyang.widget.DeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.ArrayList;

public class BannerTweetActivity extends BaseActivity {
	/**
	 * Message codes for the handler. These two are static and the ones below are instance finals,
	 * but all share one msg.what space, so each value used as a what must stay distinct from the
	 * others.
	 */
	private static final int ADDTWEETCOMM = 2;
	private static final int TWEETLISTCOMM = 3;
	@ViewInject(R.id.img_scrip_comment)
	private ImageView iv_audiop_buttom_comm;
	@ViewInject(R.id.sv_paperdetail)
	private PullToRefreshScrollView sv_paperdetail;
	@ViewInject(R.id.iv_icon)
	private ImageView iv_icon;
	@ViewInject(R.id.iv_paperdetail_add)
	private ImageView iv_paperdetail_add;
	@ViewInject(R.id.rl_add)
	private RelativeLayout rl_add;
	@ViewInject(R.id.tv_paperdetial_name)
	private TextView tv_paperdetial_name;
	@ViewInject(R.id.tv_paperdetial_time)
	private TextView tv_paperdetial_style;
	@ViewInject(R.id.tv_paperdetail_title)
	private TextView tv_paperdetail_title;
	@ViewInject(R.id.tv_paperdetail_type)
	private TextView tv_paperdetail_type;
	@ViewInject(R.id.tv_paperdetail_date)
	private TextView tv_paperdetail_date;
	@ViewInject(R.id.tv_paperdetail_info)
	private TextView tv_paperdetail_info;
	@ViewInject(R.id.lv_paperdetail_pics)
	private NoScrollListView lv_paperdetail_pics;
	@ViewInject(R.id.img_base_activity_bottom_back)
	private ImageView iv_audiop_buttom_bk;
	@ViewInject(R.id.img_base_activity_bottom_play)
	private ImageView iv_audiop_buttom_play;
	@ViewInject(R.id.ll_paperdetail_comments)
	private LinearLayout ll_paperdetail_comments;
	@ViewInject(R.id.tv_paperdetail_comm)
	private TextView tv_paperdetail_comm;
	@ViewInject(R.id.lv_comments)
	private NoScrollListView mListView;
	private PaperDetailCommAdapter commAdaper;
	private MineScripInformationPicAdapter picAdaper;
	/**
	 * tweetId, userId and position are read from the launching intent and passed back unchanged in
	 * toBackPaperActivity.
	 */
	private int tweetId;
	private int userId;
	private int position;
	/**
	 * The page of comments last requested. It starts at 1, is raised before each pull request, and
	 * is stepped back when a later page fails.
	 */
	private int pageNo = 1;
	/**
	 * Set from each successful comment response. When it is false, a pull only ends the refresh
	 * and sends no request.
	 */
	private boolean hasMore;//true代表有更多数据需要加载
	/**
	 * This same list instance is given to every PaperDetailCommAdapter, so the handler changes it
	 * in place and then calls notifyDataSetChanged.
	 */
	private ArrayList<RspPaperListCommentBean.ListCommentData> comms = new ArrayList<RspPaperListCommentBean.ListCommentData>();
	private RspPaperListCommentBean.ListCommentData mListCommentData;
	/**
	 * TWEETIDFIRST, DELETEPAPER and COMMCOUNT are message codes. DELETEPAPERCODE, DELETESELFT,
	 * DONOTHING and RESULTCODE are result codes for setResult, and of these only DONOTHING sets
	 * "finish" to true.
	 */
	private final int TWEETIDFIRST = 10;
	private final int DELETEPAPER = 11;
	private final int COMMCOUNT = 12;
	private final int DELETEPAPERCODE = 85;
	private final int TWEETIDNULL = 88;
	private final int DELETESELFT = 90;
	private final int DONOTHING = 91;//点击返回键按钮返回的
	private final int RESULTCODE = 0;
	/**
	 * Null until the TWEETIDFIRST message arrives, so click handlers check it before they read the
	 * author.
	 */
	private RspPaperDetailBean.DataEntity mDetialData;
	/**
	 * Built during field initialization, so messages are handled on the thread that created the
	 * activity. This is where network results reach the views.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case TWEETIDFIRST:
			{
				// The field is stored before setImageState runs, because that method reads
				// mDetialData rather than taking a parameter.
				mDetialData = (RspPaperDetailBean.DataEntity) msg.obj;
				initAdapterData(mDetialData);
				setImageState();
				break;
			}
			case TWEETIDNULL:
			{
				String resultStr = (String) msg.obj;
				// Only this exact server text closes the screen, with DELETESELFT. Any other error
				// message for code -2 is dropped without a toast.
				if (!TextUtils.isEmpty(resultStr)) {
					if ("纸条不存在".equals(resultStr)) {
						toBackPaperActivity(DELETESELFT);
					}
				}
				break;
			}
			case DELETEPAPER:
			{
				String resultDeletePaper = (String) msg.obj;
				// Success is recognized only by the message text. Any other text leaves the screen
				// open and shows nothing.
				if ("删除成功".equals(resultDeletePaper)) {
					ToastUtils.showMToast(BannerTweetActivity.this, "删除成功");
					toBackPaperActivity(DELETEPAPERCODE);
				}
				break;
			}
			case TWEETLISTCOMM:
			{//注意，首页不是下拉刷新
				ArrayList<RspPaperListCommentBean.ListCommentData> tempData = new ArrayList<RspPaperListCommentBean.ListCommentData>();
				if ((ArrayList<RspPaperListCommentBean.ListCommentData>) msg.obj != null) {
					tempData.addAll((ArrayList<RspPaperListCommentBean.ListCommentData>) msg.obj);
					// For page 1, fetched comments are inserted before anything already in comms.
					// Example: one comment posted before the page arrived, plus 10 fetched, gives
					// 11 entries with the fetched ten first. A new adapter is built every time
					// page 1 arrives.
					if (tempData.size() > 0 && pageNo == 1) {
						comms.addAll(0, tempData);
						ll_paperdetail_comments.setVisibility(View.VISIBLE);
						getCommentCount(comms);
						commAdaper = new PaperDetailCommAdapter(BannerTweetActivity.this, comms,
								tv_paperdetail_comm);
						mListView.setAdapter(commAdaper);
					} else if (tempData.size() > 0 && pageNo > 1) {
						ll_paperdetail_comments.setVisibility(View.VISIBLE);
						comms.addAll(comms.size(), (ArrayList<RspPaperListCommentBean.ListCommentData>) msg.obj);
						getCommentCount(comms);
						if (commAdaper != null) {
							commAdaper.notifyDataSetChanged();
						} else {
							commAdaper = new PaperDetailCommAdapter(BannerTweetActivity.this, comms,
									tv_paperdetail_comm);
							mListView.setAdapter(commAdaper);
						}
					}
					tempData.clear();
				}
				break;
			}
			case ADDTWEETCOMM:
			{
				// detailChange is set before the null check, so even a null body makes back return
				// RESULTCODE.
				mListCommentData = (RspPaperListCommentBean.ListCommentData) msg.obj;
				PaperStateConstants.detailChange = true;
				if (mListCommentData != null) {
					// A newly posted comment goes to the top, and the count is recomputed from the
					// whole list.
					comms.add(0, mListCommentData);
					getCommentCount(comms);
					if (commAdaper != null) {
						commAdaper.notifyDataSetChanged();
					} else {
						// The comments section is made visible only when the first adapter is
						// created here. An existing adapter implies the section is already shown.
						ll_paperdetail_comments.setVisibility(View.VISIBLE);
						commAdaper = new PaperDetailCommAdapter(BannerTweetActivity.this, comms,
								tv_paperdetail_comm);
						mListView.setAdapter(commAdaper);
					}
				}
				break;
			}
			case COMMCOUNT:
			{
				// Total from getCommentCount. commNum mirrors the number shown, and is 0 when
				// there are no comments.
				int size = (Integer) msg.obj;
				if (size > 0) {
					tv_paperdetail_comm.setText("评论  " + size);
					PaperStateConstants.commNum = size;
				} else {
					tv_paperdetail_comm.setText("评论");
					PaperStateConstants.commNum = 0;
				}
				break;
			}
			default:
				break;
			}
			// Returning false lets Handler fall through to its own handleMessage after the
			// callback.
			return false;
		}
	});

	/**
	 * Picks the icon on the add row. It shows the trash can for the viewer's own paper, hides the
	 * icon for an existing friend, and shows add-friend otherwise, including when logged out or
	 * before the detail loads.
	 */
	private void setImageState() {
		if (mDetialData != null) {
			if (UserInfoDao.isLogin() && mDetialData.getUser() != null) {
				// The stored id string is compared with the author id turned into a string.
				// Example: stored "42" and author 42 give "42".equals("42"), which selects the
				// trash can.
				if (UserInfoDao.getUserInfoId().equals("" + mDetialData.getUser().getUserId())) {
					iv_paperdetail_add.setVisibility(View.VISIBLE);
					iv_paperdetail_add.setImageResource(R.drawable.trash);
				} else {
					if (mDetialData.getUser().getIsFriend()) {
						iv_paperdetail_add.setVisibility(View.GONE);//已经是好友
					} else {
						iv_paperdetail_add.setVisibility(View.VISIBLE);
						iv_paperdetail_add.setImageResource(R.drawable.addnewfriend);
					}
				}
			} else {
				iv_paperdetail_add.setVisibility(View.VISIBLE);
				iv_paperdetail_add.setImageResource(R.drawable.addnewfriend);
			}
		} else {
			iv_paperdetail_add.setVisibility(View.VISIBLE);
			iv_paperdetail_add.setImageResource(R.drawable.addnewfriend);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_paperdetail);
		// Injection must follow setContentView so that the @ViewInject fields resolve against the
		// inflated layout.
		ViewUtils.inject(this);
		// PULL_FROM_END means only pulling up at the bottom triggers loading. There is no
		// pull-to-refresh at the top.
		sv_paperdetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		sv_paperdetail.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {
				// The listener fires on every state change, and only the REFRESHING state starts a
				// load.
				if (state != PullToRefreshBase.State.REFRESHING) {
					return;
				}
				if (hasMore) {
					// The page is raised before the request. The failure path in
					// requestListCommentFromNetWork lowers it again.
					pageNo += 1;
					requestListCommentFromNetWork(tweetId, pageNo);
				} else {
					// With no more pages, the refresh spinner is closed at once.
					sv_paperdetail.onRefreshComplete();
				}
			}
		});
		// Runs after injection, so that callbacks which touch views find them set.
		initPassedData();
	}

	private void initPassedData() {
		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so absent extras become id 0 and position 0.
		tweetId = bundle.getInt("tweetId");
		userId = bundle.getInt("userId");
		position = bundle.getInt("position");
		// Static copies that let other code see which item was opened.
		PaperStateConstants.position = position;
		PaperStateConstants.tweetId = tweetId;
		// Both the detail callback and the comment callback dismiss this dialog, so whichever
		// response arrives first closes it.
		LoadingDialogUtils.showLoadingDialog(this, "正在加载纸条详情信息,请耐心等候...");
		if (UserInfoDao.isLogin()) {
			requestDataFromNetWork(tweetId, UserInfoDao.getUserInfoSid());
		} else {
			// A logged-out viewer requests the detail with an empty sid.
			requestDataFromNetWork(tweetId, "");
		}
		// Sent right after the detail request. The two responses may arrive in either order.
		requestListCommentFromNetWork(tweetId, pageNo);
	}

	/**
	 * @Description: [请求评论列表]
	 * @param tweetId
	 * @param pageNo
	 */
	private void requestListCommentFromNetWork(final int tweetId, final int pageNo) {
		// The pageNo parameter shadows the field. The callback compares the captured page, and
		// writes the field only through BannerTweetActivity.this.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public void postExecute(boolean requestIsSucess, String errorMsg, String result) {
				LoadingDialogUtils.dismissLoadingDialog();
				// The refresh is ended in every outcome, so the pull view never stays stuck in
				// REFRESHING.
				sv_paperdetail.onRefreshComplete();
				if (requestIsSucess) {
					RspParamsBean mRspParamsBean = RspScripDao.rspPaperListCommnet(result);
					if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {
						RspPaperListCommentBean data = (RspPaperListCommentBean) mRspParamsBean.getData();
						personCenterSendMessage(TWEETLISTCOMM, data.getData());
						hasMore = data.getMore();
						// The return skips the page rollback below, so only a successful response
						// keeps the raised pageNo.
						return;
					} else if (mRspParamsBean == null) {
					} else if (mRspParamsBean.getCode() == -1) {
						ToastUtils.showMToast(BannerTweetActivity.this, "页码无效");
					} else if (mRspParamsBean.getCode() == -2) {
						ToastUtils.showMToast(BannerTweetActivity.this, "纸条ID不能为空");
					} else if (mRspParamsBean.getCode() == -3) {
						ToastUtils.showMToast(BannerTweetActivity.this, "纸条不存在");
					}
				} else {
					ToastUtils.showMToast(BannerTweetActivity.this, errorMsg);
				}
				// A failed later page is given back, so the next pull requests it again.
				if (pageNo > 1) {
					BannerTweetActivity.this.pageNo = pageNo - 1;
				}
			}

			@Override
			public ReqParamsBean prepareData() {
				// The tweet id is sent as a string here, while the other requests in this screen
				// take it as an int.
				return ReqScripDao.reqScripTweetComment(tweetId + "", pageNo);
			}
		});
	}

	/**
	 * Counts top-level comments plus each one's nested nodes, then posts COMMCOUNT. Example: three
	 * comments with 2, 0 and 1 replies give 3 + 3 = 6, shown as "评论  6". A null node list counts
	 * as no replies.
	 */
	private void getCommentCount(final ArrayList<RspPaperListCommentBean.ListCommentData> comms) {
		// The copy is taken on the calling thread, so the background thread counts a fixed list
		// while the handler keeps editing comms.
		final ArrayList<RspPaperListCommentBean.ListCommentData> snapshot = new ArrayList<RspPaperListCommentBean.ListCommentData>(comms);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				int size = snapshot.size();
				for (int i = 0; i < snapshot.size(); i++) {
					if (snapshot.get(i).getNodes() != null) {
						size += snapshot.get(i).getNodes().size();
					}
				}
				// The total goes back to the handler, because the TextView may only be changed on
				// the handler's thread.
				personCenterSendMessage(COMMCOUNT, size);
			}
		};
		// Each recount starts a new thread. When recounts overlap, whichever posts last sets the
		// text.
		new Thread(runnable).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen is shown, the play button is brought in line with the global
		// playback state.
		GlobleStateAudio.playingProgress(iv_audiop_buttom_play, GlobleStateAudio.isPlaying());
	}

	@Override
	protected void initListener() {
		// The listener is set on the whole rl_add row, not on iv_paperdetail_add, so taps anywhere
		// on the row reach the rl_add case. The activity itself is the listener for all five
		// views.
		rl_add.setOnClickListener(this);
		iv_audiop_buttom_bk.setOnClickListener(this);
		iv_audiop_buttom_comm.setOnClickListener(this);
		iv_audiop_buttom_play.setOnClickListener(this);
		iv_icon.setOnClickListener(this);
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		case R.id.img_base_activity_bottom_back:
			// Same choice as onBackPressed, so the bottom back button and the system back return
			// the same result code.
			if (PaperStateConstants.detailChange) {
				toBackPaperActivity(RESULTCODE);
			} else {
				toBackPaperActivity(DONOTHING);
			}
			break;
		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(this, iv_audiop_buttom_play, null);
			break;

		case R.id.img_scrip_comment:
			//发表评论
			if (UserInfoDao.isLogin()) {
				// An empty replyName keeps the dialog's default hint.
				addAComment(tweetId, UserInfoDao.getUserInfoSid(), "");
			} else {
				LoginDialogUtils.showLoginJoinDialog(this, null);
			}
			break;
		case R.id.iv_icon:
			//跳转到个人中心
			if (mDetialData != null) {
				Bundle mBundle = new Bundle();
				// Opens the author's personal center and marks the source as PAPERDETAIL.
				mBundle.putInt("userId", mDetialData.getUser().getUserId());
				mBundle.putString("fromWhere", "PAPERDETAIL");
				startBaseActivity(PersonalCenterActivity.class, false, mBundle);
			}
			break;
		case R.id.rl_add:
			//1.为本人显示删除图标，申请删除
			if (UserInfoDao.isLogin()) {
				if (mDetialData != null && mDetialData.getUser() != null) {
					// Both sides are turned into strings before the compare, as in setImageState.
					if (("" + UserInfoDao.getUserInfoId()).equals("" + mDetialData.getUser().getUserId())) {
						deletePaper(tweetId, UserInfoDao.getUserInfoSid());
					} else {
						if (mDetialData.getUser().getIsFriend()) {
							//不用处理
						} else {
							// When needCheck is 0, the request is sent with an empty note and the
							// icon is hidden at once, without waiting for the response. Any other
							// value opens the dialog so the viewer can write a note first.
							if (mDetialData.getUser().getNeedCheck() == 0) {
								ToastUtils.showMToast(BannerTweetActivity.this, "已经添加为好友");
								iv_paperdetail_add.setVisibility(View.GONE);
								// The target is the paper's author, from the loaded detail.
								sendAddRequest(mDetialData.getUser().getUserId(), UserInfoDao.getUserInfoSid(), "");
							} else {
								addFriend(mDetialData.getUser().getUserId(), UserInfoDao.getUserInfoSid());
							}
						}
					}
				}
			} else {
				LoginDialogUtils.showLoginJoinDialog(this, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @Description: [删除纸条对话框，]
	 * @param tweetId
	 * @param sid
	 */
	private void deletePaper(final int tweetId, final String sid) {
		// Confirming dismisses the dialog. A successful delete ends the screen
		// through the DELETEPAPER message.
		final DeletePaperDialog sbdDialog = new DeletePaperDialog(BannerTweetActivity.this, R.style.playedhistory);
		// The dialog is shown before its listener is set. All three choices dismiss it, and only
		// the delete button sends a request.
		sbdDialog.show();
		sbdDialog.setOnClickAlertDialogListener(new DeletePaperDialog.OnClickAlertDialogListener() {

			@Override
			public void onClickTopView() {
				sbdDialog.dismiss();
			}

			@Override
			public void onClickDeletePaperButton() {
				sbdDialog.dismiss();
				deletePaperFromNet(tweetId, sid);
			}

			@Override
			public void onClickCancleButton() {
				sbdDialog.dismiss();
			}
		});
	}

	/**
	 * @Description: [删除纸条]
	 */
	private void deletePaperFromNet(final int tweetId, final String sid) {
		// On success, the server's message is posted as DELETEPAPER, and the handler acts only on
		// the exact success text.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public void postExecute(boolean requestIsSucess, String errorMsg, String result) {
				if (requestIsSucess) {
					RspParamsBean mRspParamsBean = RspScripDao.rspScriptRemoveTweet(result);
					if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {
						RspScriptRemoveTweetComment data = (RspScriptRemoveTweetComment) mRspParamsBean.getData();
						personCenterSendMessage(DELETEPAPER, data.getData().getMsg());
					} else if (mRspParamsBean == null) {
					} else if (mRspParamsBean.getCode() == -1) {
						ToastUtils.showMToast(BannerTweetActivity.this, "纸条ID不能为空");
					} else if (mRspParamsBean.getCode() == -2) {
						ToastUtils.showMToast(BannerTweetActivity.this, "纸条不存在");
					}
				} else {
					ToastUtils.showMToast(BannerTweetActivity.this, errorMsg);
				}
			}

			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqScriptRemoveTweet(tweetId, sid);
			}
		});
	}

	/**
	 * @Description: [添加评论文本框]
	 */
	private void addAComment(final int tweetId, final String sid, String replyName) {
		final PublishCommentDialog dialog = new PublishCommentDialog(BannerTweetActivity.this);
		// The dialog's EditText field is read directly, so the keyboard can be aimed at it and
		// later hidden with its window token.
		final EditText et_publish_comm_info = dialog.et_publish_comm_info;
		if (!TextUtils.isEmpty(replyName)) {
			et_publish_comm_info.setHint("回复: " + replyName);
		}
		//强制开启输入法
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//监听dialog的显示事件
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface arg0) {
				// While the dialog shows, the window resizes for the keyboard and the keyboard is
				// then requested explicitly for the text field.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		dialog.show();
		dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {

			@Override
			public void onClickTopView() {
				// Every exit path restores ADJUST_PAN and hides the keyboard. A new exit path
				// needs the same two steps, or the window stays in resize mode.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}

			@Override
			public void outOfAlertDialog() {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}

			@Override
			public void onClickConfirmButton(String insertComments) {
				// Empty text closes the dialog without sending a request.
				if (!TextUtils.isEmpty(insertComments)) {
					addTweetComment(tweetId, sid, insertComments);
				}
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}
		});
	}

	/**
	 * @Description: [发表评论]
	 * @param tweetId
	 * @param sid
	 * @param insertComments
	 */
	private void addTweetComment(final int tweetId, final String sid, final String insertComments) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public void postExecute(boolean requestIsSucess, String errorMsg, String result) {
				if (requestIsSucess) {
					RspParamsBean mRspParamsBean = RspScripDao.rspAddComment(result);
					if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {
						RspTweetAddCommentBean data = (RspTweetAddCommentBean) mRspParamsBean.getData();
						personCenterSendMessage(ADDTWEETCOMM, data.getData());
					} else if (mRspParamsBean == null) {
					} else if (-1 == mRspParamsBean.getCode()) {
						ToastUtils.showMToast(BannerTweetActivity.this, "作品ID不能为空");
					} else if (-2 == mRspParamsBean.getCode()) {
						ToastUtils.showMToast(BannerTweetActivity.this, "作品不存在");
					} else if (-3 == mRspParamsBean.getCode()) {
						ToastUtils.showMToast(BannerTweetActivity.this, "评论内容不能为空");
					} else if (-4 == mRspParamsBean.getCode()) {
						ToastUtils.showMToast(BannerTweetActivity.this, "评论长度不能大于140个字");
					}
				} else {
					ToastUtils.showMToast(BannerTweetActivity.this, errorMsg);
				}
			}

			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqAddComment(tweetId, sid, insertComments);
			}
		});
	}

	/**
	 * After onDestroy nulls the handler, late network callbacks land here and are dropped.
	 */
	private void personCenterSendMessage(int what, Object obj) {
		if (handler == null) {
			return;
		}
		// Message.obtain takes a message from the system pool instead of allocating a new one.
		Message useInfo = Message.obtain();
		useInfo.what = what;
		useInfo.obj = obj;
		handler.sendMessage(useInfo);
	}

	/**
	 * @Description: [请求纸条详情]
	 */
	private void requestDataFromNetWork(final int tweetId, final String sid) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public void postExecute(boolean requestIsSucess, String errorMsg, String result) {
				LoadingDialogUtils.dismissLoadingDialog();
				if (requestIsSucess) {
					RspParamsBean mRspParamsBean = RspScripDao.rspPaperDetial(result);
					if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {
						RspPaperDetailBean data = (RspPaperDetailBean) mRspParamsBean.getData();
						// Success posts the detail entity, which the handler stores and renders.
						personCenterSendMessage(TWEETIDFIRST, data.getData());
					} else if (mRspParamsBean == null) {
					} else if (mRspParamsBean.getCode() == -1) {
						ToastUtils.showMToast(BannerTweetActivity.this, "纸条ID不能为空");
					} else if (mRspParamsBean.getCode() == -2) {
						// For code -2 the server's errmsg is forwarded, and the handler decides
						// whether to close the screen.
						personCenterSendMessage(TWEETIDNULL, mRspParamsBean.getErrmsg());
					}
				} else {
					ToastUtils.showMToast(BannerTweetActivity.this, errorMsg);
				}
			}

			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqPaperDetailComment(tweetId, sid);
			}
		});
	}

	/**
	 * @Description: [来自属性赋值]
	 * @param entity
	 */
	private void initAdapterData(RspPaperDetailBean.DataEntity entity) {
		if (entity != null) {
			setText(tv_paperdetial_name, entity.getUser().getNickName());
			// A custom tag is preferred. Otherwise the comma-separated tags are joined with " ・ ",
			// so "a,b,c" becomes "a ・ b ・ c". If both are empty, the style text is left as it was.
			if (!(TextUtils.isEmpty(entity.getUser().getCustomTag())) && entity.getUser().getCustomTag() != null) {
				String replaceAll = entity.getUser().getCustomTag();
				setText(tv_paperdetial_style, replaceAll);
			} else {
				//非自定义使用默认云标签
				if (!(TextUtils.isEmpty(entity.getUser().getTags()))) {
					String replaceAll = entity.getUser().getTags().replaceAll(",", " ・ ");
					setText(tv_paperdetial_style, replaceAll);
				}
			}
			setText(tv_paperdetail_title, entity.getTitle());
			setText(tv_paperdetail_date, entity.getDate());
			setText(tv_paperdetail_info, entity.getContent());
			// The picture adapter is created only when there is at least one picture. With none,
			// the list keeps no adapter.
			if (entity.getPics() != null && entity.getPics().size() > 0) {
				picAdaper = new MineScripInformationPicAdapter(entity.getPics(), ImageLoader.getInstance(), BannerTweetActivity.this);
				lv_paperdetail_pics.setAdapter(picAdaper);
			}
			setMarkType(entity.getTags());
			// Loads the avatar with the default photo as placeholder, through the high-priority
			// variant of the project's Glide helper.
			BitmapUtils.glidViewHighPriority(this, iv_icon, R.drawable.user_photo_defualt, entity.getUser().getAvatar());
		}
	}

	/**
	 * Null or empty becomes "", so text left over from an earlier value is cleared.
	 */
	private void setText(TextView tv, String str) {
		if (!(TextUtils.isEmpty(str))) {
			tv.setText(str);
		} else {
			tv.setText("");
		}
	}

	/**
	 * @Description: [标注状态]
	 * @param type
	 */
	private void setMarkType(String type) {
		// The type is compared with five string resources, and a match shows that text with its
		// own background. A non-empty type that matches none is still made visible, with the text
		// and background from the layout. An empty type leaves the visibility untouched.
		if (!TextUtils.isEmpty(type)) {
			tv_paperdetail_type.setVisibility(View.VISIBLE);
			if (getResources().getString(R.string.second_hand).equals(type)) {
				tv_paperdetail_type.setVisibility(View.VISIBLE);
				tv_paperdetail_type.setText(type);
				tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_secondhand);
			} else if (getResources().getString(R.string.cooperation).equals(type)) {
				tv_paperdetail_type.setVisibility(View.VISIBLE);
				tv_paperdetail_type.setText(type);
				tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_cooperation);
			} else if (getResources().getString(R.string.recruitment).equals(type)) {
				tv_paperdetail_type.setVisibility(View.VISIBLE);
				tv_paperdetail_type.setText(type);
				tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_recruitment);
			} else if (getResources().getString(R.string.activity).equals(type)) {
				tv_paperdetail_type.setVisibility(View.VISIBLE);
				tv_paperdetail_type.setText(type);
				tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_activity);
			} else if (getResources().getString(R.string.cancle).equals(type)) {
				tv_paperdetail_type.setVisibility(View.VISIBLE);
				tv_paperdetail_type.setText(type);
				tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_cancle);
			}
		}
	}

	//添加好友
	private void addFriend(final int userId, final String sid) {
		// Uses the same keyboard handling as addAComment. Dismissing outside the dialog sends
		// nothing.
		final AddNewFriendAlertDialog sbdDialog = new AddNewFriendAlertDialog(BannerTweetActivity.this,
				R.style.playedhistory);
		final EditText et_publish_comm_info = sbdDialog.et_dialog_addf_desc;
		//强制开启输入法
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//监听dialog的显示事件
		sbdDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface arg0) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		sbdDialog.show();
		sbdDialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {

			@Override
			public void outOfAlertDialog() {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				sbdDialog.dismiss();
			}

			@Override
			public void onClickConfirmButton(String requestDesc) {
				// Confirm sends the note as typed, even when it is empty.
				sendAddRequest(userId, sid, requestDesc);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				sbdDialog.dismiss();
			}
		});
	}

	private void sendAddRequest(final int userId, final String sid, final String requestDesc) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public void postExecute(boolean requestIsSucess, String errorMsg, String result) {
				if (requestIsSucess) {
					RspParamsBean mRspParamsBean = RspUserDao.rspSendAddFriendRequest(result);
					if (mRspParamsBean != null && mRspParamsBean.getCode() == 0) {
						RspSendAddFriendBean data = (RspSendAddFriendBean) mRspParamsBean.getData();
						// The success toast appears only when the author needs approval (needCheck
						// 1). The needCheck 0 path has already shown its own toast before sending.
						// mDetialData is read when the response arrives.
						if (mDetialData.getUser().getNeedCheck() == 1) {
							ToastUtils.showMToast(BannerTweetActivity.this, "好友请求已发送");
						}
					} else if (-1 == mRspParamsBean.getCode()) {
						ToastUtils.showMToast(BannerTweetActivity.this, "用户ID不能为空");
					} else if (-2 == mRspParamsBean.getCode()) {
						ToastUtils.showMToast(BannerTweetActivity.this, "用户不存在");
					}
				} else {
					ToastUtils.showMToast(BannerTweetActivity.this, errorMsg);
				}
			}

			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqsendAddRequest(userId, sid, requestDesc);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, so leaving always goes through toBackPaperActivity
		// and a result is always set.
		if (PaperStateConstants.detailChange) {
			toBackPaperActivity(RESULTCODE);
		} else {
			toBackPaperActivity(DONOTHING);
		}
	}

	/**
	 * Result codes sent back: 0 after a comment was added, 85 after a delete, 90 when the paper no
	 * longer exists, and 91 when nothing changed. Only 91 sets "finish" to true.
	 */
	private void toBackPaperActivity(int resultCode) {
		Intent in = new Intent(BannerTweetActivity.this, PaperActivity.class);
		Bundle mBundle = new Bundle();
		if (DONOTHING == resultCode) {
			mBundle.putBoolean("finish", true);
		} else {
			mBundle.putBoolean("finish", false);
		}
		mBundle.putInt("position", position);
		mBundle.putInt("tweetId", tweetId);
		mBundle.putInt("userId", userId);
		in.putExtras(mBundle);
		// setResult must come before finish, or the caller would not receive the intent.
		setResult(resultCode, in);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the play button from the global playback progress, so it is not updated after
		// the screen is gone.
		GlobleStateAudio.onPlayingProgressDestory(iv_audiop_buttom_play);
		LoadingDialogUtils.deleteDialog();
		mDetialData = null;
		if (picAdaper != null) {
			picAdaper.onDestory();
			picAdaper = null;
		}
		comms = null;
		mListCommentData = null;
		if (commAdaper != null) {
			commAdaper.onDestory();
			commAdaper = null;
		}
		if (handler != null) {
			// Queued messages are removed before the handler is nulled, so a pending message
			// cannot touch comms after it is set to null below. Later responses then stop in
			// personCenterSendMessage.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * BaseActivity's request hooks are left empty here. Every request in this screen goes through
	 * its own LoadingUtils.loading call.
	 */
	@Override
	protected void initData() {

	}

	@Override
	protected void partPostExecute(boolean requestIsSucess, String errorMsg, String result) {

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
	protected void allPostExecute(boolean requestIsSucess, String errorMsg, String result) {

	}
}
