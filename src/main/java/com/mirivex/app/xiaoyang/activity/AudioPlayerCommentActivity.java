/*
 * Lists the comments on one audio work page by page and lets the user post a new comment. sid,
 * worksId and the title come from the intent, and the first page is requested only when sid is
 * non-empty and worksId is positive. Pulling up from the bottom asks for the next page while the
 * last response reported more. Network results are posted to a Handler, which appends a page to
 * mCommentList or puts a new comment at its top. The adapter shares mCommentList and is created
 * once there is something to show. The bottom bar returns to the player with result 10, toggles
 * global playback, or opens the comment dialog.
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
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.AudioPlayerCommentAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAddWorksComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyComments;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyComments2;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.ArrayList;

/**
 *音频作品全部评论界面 
 *
 */
public class AudioPlayerCommentActivity extends BaseActivity {
	/**
	 * Message codes for the handler: one page of comments loaded, and one comment added.
	 */
	private static final int ALLCOMMENTS = 101;
	private static final int ADDWORKSCOMM = 102;
	private TextView tv_audiopcomment_theme;
	private PullToRefreshListView lv_audiopcomment;
	private ListView mListView;
	private AudioPlayerCommentAdapter adapter;
	/**
	 * Holds every page loaded so far. The adapter is given this same list, so appends show up
	 * after notifyDataSetChanged.
	 */
	private ArrayList<RspAllMyComments.MyCommentsData> mCommentList= new ArrayList<RspAllMyComments.MyCommentsData>();
	private ArrayList<WorksDto> mWorkList;
	private String sid;
	private int worksId;
	/**
	 * Copied from each page response; it decides whether a bottom pull loads another page.
	 */
	private boolean hasMore = false;
	private RspAllMyComments.MyCommentsData myCommentsData = new RspAllMyComments.MyCommentsData();

	private ImageView iv_audiop_buttom_bk, iv_audiop_buttom_comm,
			iv_audiop_buttom_play;

	// 没有评论的提示
	private ImageView iv_comment;
	private RspAllMyComments2.AllDataComment allDataComment;
	// 当前页码
	private int pageNo = 1;

	/**
	 * The page most recently received, emptied again once it has been copied into mCommentList.
	 */
	private ArrayList<RspAllMyComments.MyCommentsData> mComm = new ArrayList<RspAllMyComments.MyCommentsData>();
	/**
	 * Created on the activity's thread, so network results posted here update the list views on
	 * that thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ALLCOMMENTS:
				allDataComment = (RspAllMyComments2.AllDataComment)msg.obj;
				mComm = allDataComment.getData();
				// 判断是否还有更多数据
				hasMore = allDataComment.isHasMore();
				if(!hasMore){
					// With no further pages, the pull indicator is stopped right away.
					lv_audiopcomment.onRefreshComplete();
				}
				// Page 1 builds the adapter through initAllCommentsData. Later pages are appended
				// and the existing adapter is told to refresh. For example, page 1 with 10 and
				// page 2 with 10 give 20 rows.
				if(mCommentList != null && pageNo == 1){
					mCommentList.addAll(mComm);
					initAllCommentsData(mCommentList);
				}else {
					mCommentList.addAll(mCommentList.size(), mComm);
					adapter.notifyDataSetChanged();
				}
				
				// Safe after the copy: addAll has already put these elements into mCommentList.
				mComm.clear();
				break;
			case ADDWORKSCOMM:
				myCommentsData = (RspAllMyComments.MyCommentsData) msg.obj;
				if(myCommentsData != null){
					if(mCommentList.size() == 0){
						mCommentList.add(myCommentsData);
					}else{
						// A new comment goes to the top, index 0.
						mCommentList.add(0, myCommentsData);
					}
					// The adapter is still null if no comments have been shown yet, so the empty
					// hint is swapped for the list here.
					if (adapter != null){
						adapter.notifyDataSetChanged();
					} else {
						iv_comment.setVisibility(View.GONE);
						lv_audiopcomment.setVisibility(View.VISIBLE);
						adapter = new AudioPlayerCommentAdapter(AudioPlayerCommentActivity.this,
								mCommentList, worksId, sid);
						lv_audiopcomment.setAdapter(adapter);
					}
				}
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well; it is not
			// overridden here.
			return false;
		}
	});

	@Override
	protected void onResume() {
		super.onResume();
		// Brings the play button in line with the global playback state each time the screen
		// returns.
		GlobleStateAudio.playingProgress(iv_audiop_buttom_play,
				GlobleStateAudio.isPlaying());
	}

	private void initAllCommentsData(
			ArrayList<RspAllMyComments.MyCommentsData> mCommentList) {
		// A null or empty list shows the empty hint instead of the list.
		if (mCommentList == null) {
			iv_comment.setVisibility(View.VISIBLE);
			lv_audiopcomment.setVisibility(View.GONE);
		} else if (mCommentList.size() == 0) {
			iv_comment.setVisibility(View.VISIBLE);
			lv_audiopcomment.setVisibility(View.GONE);
		} else {
			iv_comment.setVisibility(View.GONE);
			lv_audiopcomment.setVisibility(View.VISIBLE);
			adapter = new AudioPlayerCommentAdapter(this, mCommentList,
					worksId, sid);
			lv_audiopcomment.setAdapter(adapter);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_audioplayer_comment);
		tv_audiopcomment_theme = (TextView) findViewById(R.id.tv_audiopcomment_theme);
		lv_audiopcomment = (PullToRefreshListView) findViewById(R.id.lv_audiopcomment);
		// Loading is triggered only by pulling up at the end of the list.
		lv_audiopcomment.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mListView = lv_audiopcomment.getRefreshableView();
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
		
		lv_audiopcomment.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(
					PullToRefreshBase<ListView> refreshView,
					PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {
				// Pull events arrive for several states; only REFRESHING starts a load.
				if (state != PullToRefreshBase.State.REFRESHING) {
					return;
				}
				if (hasMore) {
					// 加载下一页评论
					pageNo++;
					// pageNo is raised before the request, and postExecute lowers it again if that
					// page fails.
					getAllCommentsFromNet(sid, worksId, pageNo);
				} else {
					// 设置不能下拉
					lv_audiopcomment.onRefreshComplete();
				}
			}
		});
		// 用来存放音频播放数据
		mWorkList = new ArrayList<WorksDto>();
		initBottomView();
		initDataFromIntent();
	}

	private void initBottomView() {
		iv_audiop_buttom_bk = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
		iv_audiop_buttom_comm = (ImageView) findViewById(R.id.img_scrip_comment);
		iv_audiop_buttom_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		initBottomListener();
	}

	private void initBottomListener() {
		iv_audiop_buttom_bk.setOnClickListener(this);
		iv_audiop_buttom_comm.setOnClickListener(this);
		iv_audiop_buttom_play.setOnClickListener(this);
	}

	private void initDataFromIntent() {
		// 获取传递过来的值
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bunlde = intent.getExtras();
			if (bunlde != null) {
				worksId = bunlde.getInt("worksId");
				sid = bunlde.getString("sid");
				String title = bunlde.getString("title");
				tv_audiopcomment_theme.setText(title);
				// Without sid there is no request; with worksId of 0 or less, nothing is requested
				// either.
				if (TextUtils.isEmpty(sid)) {
					ToastUtils.showMToast(this, "用户未登录");
				} else if (worksId > 0) {
					// This dialog is dismissed in postExecute once the response arrives.
					LoadingDialogUtils.showLoadingDialog(this, "正在加载,请耐心等候...");
					getAllCommentsFromNet(sid, worksId, pageNo);
				}
			}
		}
	}

	/**
	 * 获取该作品下全部评论
	 * 
	 * @param sid
	 *            登录标识
	 * @param worksId
	 *            作品id
	 */
	private void getAllCommentsFromNet(final String sid, final int worksId, final int pageNo) {
		// prepareData builds the request, and postExecute receives its outcome along with the raw
		// JSON.
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqAllComments(sid, worksId, pageNo);
			}

			@Override
			public void postExecute(boolean isNetOk, String msg,
					String dataJson) {
				// Every result, good or bad, closes the loading dialog and the pull indicator.
				LoadingDialogUtils.dismissLoadingDialog();
				lv_audiopcomment.onRefreshComplete();
				if (isNetOk) {
					RspParamsBean rspParamsBean = RspWorksDao
							.getAllComments(dataJson);
					if (rspParamsBean == null) {
						return;
					}
					// On code 0 the page is handed to the handler, and the return skips the page
					// rollback below.
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						RspAllMyComments2 rspAllMyComments = (RspAllMyComments2) rspParamsBean
								.getData();
						personCenterSendMessage(ALLCOMMENTS,
								rspAllMyComments.getData());
						return;
					} else if (-1 == rspParamsBean.getCode()) {
						ToastUtils.showMToast(AudioPlayerCommentActivity.this, "页码无效");
					} else if (-2 == rspParamsBean.getCode()) {
						ToastUtils.showMToast(AudioPlayerCommentActivity.this, "作品id无效");
					} else if (-3 == rspParamsBean.getCode()) {
						ToastUtils.showMToast(AudioPlayerCommentActivity.this, "作品不存在");
					}
				} else {
					ToastUtils.showMToast(AudioPlayerCommentActivity.this,
							msg);
				}
				// A failed later page is given back, so the next pull requests it again.
				if (pageNo > 1) {
					AudioPlayerCommentActivity.this.pageNo = pageNo - 1;
				}
			}
		});
	}

	/**
	 * 异步请求之后，发送消息
	 */
	private void personCenterSendMessage(int what, Object object) {
		// handler is set to null in onDestroy, so results that arrive after that are dropped.
		if (handler == null) {
			return;
		}
		// Message.obtain takes a Message from the system pool rather than allocating a new one.
		Message msgUserInfo = Message.obtain();
		msgUserInfo.what = what;
		msgUserInfo.obj = object;
		handler.sendMessage(msgUserInfo);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void processCilck(int viewId) {
		// This intent only carries the result for the back case.
		Intent intent = new Intent(AudioPlayerCommentActivity.this,
				AudioPlayerActivity.class);
		switch (viewId) {
		case R.id.img_base_activity_bottom_back:
			// 声音播放界面的返回
			intent.putExtra("worksId", worksId);
			// Returns worksId to the caller with result code 10.
			setResult(10, intent);
			finish();
			break;
		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(this,
					iv_audiop_buttom_play, mWorkList);
			break;
		case R.id.img_scrip_comment:
			// An empty name means the input keeps its default hint rather than "回复: ...".
			addAComment(sid, worksId, "");
			break;
		}
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isNetOk, String msg, String dataJson) {
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isNetOk, String msg, String dataJson) {
	}

	/**
	 * 添加一条评论
	 * 
	 * @param sid
	 *            登录标识
	 * @param worksId
	 *            作品id
	 */
	private void addAComment(final String sid, final int worksId, String name) {
		final PublishCommentDialog dialog = new PublishCommentDialog(this);
		// 获取对话框中的输入框
		final EditText et_publish_comm_info = dialog.et_publish_comm_info;
		if (!TextUtils.isEmpty(name)) {
			et_publish_comm_info.setHint("回复: " + name);
		}
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 设置系统自动弹出键盘
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// 调整软键盘模式
				AudioPlayerCommentActivity.this.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// 显示软键盘
				imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		dialog.show();
		// Every close path puts the window back in pan mode and hides the keyboard before
		// dismissing the dialog.
		dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
			@Override
			public void onClickTopView() {
				// 软键盘改为平移模式
				AudioPlayerCommentActivity.this
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				// 隐藏输入法键盘
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				dialog.dismiss();
			}

			@Override
			public void outOfAlertDialog() {
				// 软键盘改为平移模式
				AudioPlayerCommentActivity.this
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				// 隐藏输入法键盘
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				
				dialog.dismiss();
			}

			@Override
			public void onClickConfirmButton(String publishinfo) {
				// The request starts before the dialog closes; its result arrives later in
				// addWorksComment's postExecute.
				addWorksComment(sid, worksId, publishinfo);
				
				// 软键盘改为平移模式
				AudioPlayerCommentActivity.this
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				// 隐藏输入法键盘
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
				
				dialog.dismiss();
			}

		});
	}

	/**
	 * 添加一条评论
	 * 
	 * @param addworksComment
	 *            评论内容
	 * @param sid
	 *            登录标识
	 * @param worksId
	 *            作品id
	 */
	private void addWorksComment(final String sid, final int worksId,
			final String addworksComment) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqAddWorksComment(sid, worksId,
						addworksComment);
			}

			@Override
			public void postExecute(boolean isNetOk, String msg,
					String dataJson) {
				if (isNetOk) {
					RspParamsBean rspParamsBean = RspWorksDao
							.getAddWorksComment(dataJson);
					if (rspParamsBean == null) {
						return;
					}
					// On code 0 the new comment is posted as ADDWORKSCOMM, so the handler puts it
					// at the top of the list.
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						RspAddWorksComment rspAddWorksComment = (RspAddWorksComment) rspParamsBean
								.getData();
						personCenterSendMessage(ADDWORKSCOMM,
								rspAddWorksComment.getData());
					} else if (-1 == rspParamsBean.getCode()) {
						ToastUtils.showMToast(AudioPlayerCommentActivity.this, "作品ID不能为空");
					} else if (-2 == rspParamsBean.getCode()) {
						ToastUtils.showMToast(AudioPlayerCommentActivity.this, "作品不存在");
					} else if (-3 == rspParamsBean.getCode()) {
						ToastUtils.showMToast(AudioPlayerCommentActivity.this, "评论内容不能为空");
					} else if (-4 == rspParamsBean.getCode()) {
						ToastUtils.showMToast(AudioPlayerCommentActivity.this, "评论长度不能大于140个字");
					}
				} else {
					ToastUtils.showMToast(AudioPlayerCommentActivity.this,
							msg);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pending messages are removed and the handler is cleared, so late network callbacks stop
		// at personCenterSendMessage.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		adapter = null;
		mCommentList = null;
		myCommentsData = null;
		mWorkList = null;
		allDataComment = null;
		mComm = null;
		// Detaches the play button from the global playback progress.
		GlobleStateAudio.onPlayingProgressDestory(iv_audiop_buttom_play);
		super.onDestroy();
	}

}
