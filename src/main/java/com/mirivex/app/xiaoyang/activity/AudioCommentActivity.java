/*
 * Shows the comments on one work in a pull-to-refresh list and lets the user post a new one.
 * initView reads worksId, sid and title from the Intent and, when sid is set and worksId is
 * positive, loads page 1. Each network reply arrives in an OnLoading callback, which passes
 * successful data through personCenterSendMessage to the Handler. The Handler merges pages or new
 * comments into mCommentList and creates or refreshes the adapter. Paging state lives in pageNo
 * and hasMore, and onDestroy nulls the handler so that late replies are dropped.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.AudioPlayerCommentAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAddWorksComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyComments.MyCommentsData;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyComments2;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyComments2.AllDataComment;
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
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog.OnCommentListener;

import java.util.ArrayList;

/** 
 * 描述：乐谱评论页
 */

public class AudioCommentActivity extends BaseActivity {
	private ImageView iv_audiop_buttom_bk, iv_audiop_buttom_play;// 底部返回、播放按钮
	private TextView tv_theme;//主题
	private PullToRefreshListView lv;
	private ImageView iv_comm;// 评论按钮
	private ImageView iv_comment;//默认提示图片,没有评论时显示的图片
	/**
	 * Message "what" codes that tell the Handler whether msg.obj holds a page of comments or one
	 * newly posted comment.
	 */
	private static final int ALLCOMMENTS = 101, ADDWORKSCOMM = 102;
	/**
	 * The list the adapter is given: pages are appended at its end, and new comments go in at
	 * index 0.
	 */
	private ArrayList<MyCommentsData> mCommentList = new ArrayList<MyCommentsData>();
	private MyCommentsData myCommentsData = new MyCommentsData();
	private ArrayList<MyCommentsData> mComm = new ArrayList<MyCommentsData>();;
	private ArrayList<WorksDto> mWorkList;
	private AllDataComment allDataComment;
	private String sid;
	private int worksId;
	private AudioPlayerCommentAdapter adapter;
	/**
	 * Set from each page reply; while false, pulling up only closes the refresh footer and fetches
	 * nothing.
	 */
	private boolean hasMore = false;// 是否有下一页
	/**
	 * Incremented before a later page is requested and rolled back when that request fails, so it
	 * names the last page asked for.
	 */
	private int pageNo = 1;// 第几页,默认为一页

	
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isRight, String errorMsg, String str) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isRight, String errorMsg, String str) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_audioplayer_comment);
		tv_theme = (TextView) findViewById(R.id.tv_theme);
		lv = (PullToRefreshListView) findViewById(R.id.lv_audiopcomment);
		// Only pulling at the bottom of the list triggers loading, which fits paging forward.
		lv.setMode(Mode.PULL_FROM_END);
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
		lv.setOnPullEventListener(new OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
				// The listener also fires for intermediate pull states; only the REFRESHING state
				// may start a request, or one pull would fetch several pages.
				if (state != State.REFRESHING) {
					return;
				}
				if (hasMore) {// 如果有更多页
					pageNo++;//下一页
					getAllCommentsFromNet(sid, worksId, pageNo);// 获取评论内容
				} else {
					// 关闭刷新头部
					lv.onRefreshComplete();
				}

			}

		});
		// The list starts empty and is only ever passed to the play button handler in
		// processCilck.
		mWorkList = new ArrayList<WorksDto>();
		// 初始化底部View
		initBottomView();
		// 从Intent获取数据
		initDataFromIntent();
	}

	// 初始化底部View
	private void initBottomView() {
		iv_audiop_buttom_bk = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
		iv_comm = (ImageView) findViewById(R.id.img_scrip_comment);
		iv_audiop_buttom_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		initBottomListener();
	}

	// 初始化底部监听器
	private void initBottomListener() {
		iv_audiop_buttom_bk.setOnClickListener(this);
		iv_comm.setOnClickListener(this);
		iv_audiop_buttom_play.setOnClickListener(this);
	}

	// 从Intent获取数据
	private void initDataFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// getInt yields 0 when the key is absent, so a missing id fails the worksId > 0
				// test below and nothing is loaded.
				worksId = bundle.getInt("worksId");// 乐谱id
				sid = bundle.getString("sid");// 用户id
				String title = bundle.getString("title");// 乐谱主题
				tv_theme.setText(title);
				if (TextUtils.isEmpty(sid)) {
					ToastUtils.showMToast(this, "用户未登录");
				} else {
					if (worksId > 0) {
						// The loading dialog is shown only for this first load and is dismissed in
						// every reply callback.
						LoadingDialogUtils.showLoadingDialog(this, "正在加载,请耐心等候...");
						getAllCommentsFromNet(sid, worksId, pageNo);// 获取评论内容
					}

				}

			}

		}
	}

	// 获取评论内容
	private void getAllCommentsFromNet(final String sid, final int worksId, final int pageNo) {
		// The parameters shadow the fields of the same names, so the request and the rollback
		// below use the page number captured when the call was made.
		LoadingUtils.loading(new OnLoading() {
			// 准备数据,上传请求的参数
			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqAllComments(sid, worksId, pageNo);
			}

			@Override
			public void postExecute(boolean isRight, String errorMsg, String str) {
				// The refresh footer is closed on every outcome; otherwise a failed pull would
				// leave the list stuck in its refreshing state.
				LoadingDialogUtils.dismissLoadingDialog();
				if (lv != null) {
					// 关闭刷新头部
					lv.onRefreshComplete();
				}
				if (isRight) {
					// 返回的评论内容
					RspParamsBean rspAllComments = RspWorksDao.getAllComments(str);
					if (rspAllComments != null && rspAllComments.getCode() == 0) {
						RspAllMyComments2 rspAllMyComments2 = (RspAllMyComments2) rspAllComments
								.getData();
						// The AllDataComment payload goes to the Handler, which updates the list
						// and views on its looper.
						personCenterSendMessage(ALLCOMMENTS, rspAllMyComments2.getData());
						// Returning here skips the page rollback below, so a successful page keeps
						// the incremented pageNo.
						return;
					} else if (rspAllComments != null) {
						// Only codes -1 to -3 get a message; any other non-zero code fails
						// silently.
						if (-1 == rspAllComments.getCode()) {
							ToastUtils.showMToast(AudioCommentActivity.this, "页码无效");
						} else if (-2 == rspAllComments.getCode()) {
							ToastUtils.showMToast(AudioCommentActivity.this, "作品id无效");
						} else if (-3 == rspAllComments.getCode()) {
							ToastUtils.showMToast(AudioCommentActivity.this, "作品不存在");
						}

					}

				} else {
					if (!TextUtils.isEmpty(errorMsg)) {
						ToastUtils.showMToast(AudioCommentActivity.this, errorMsg);
					}
				}
				// A failed later page is given back, so the next pull requests it again.
				if (pageNo > 1) {
					AudioCommentActivity.this.pageNo = pageNo - 1;
				}

			}

		});
	}

	/**
	 * 异步消息处理 方法名称：personCenterSendMessage 返回值：void
	 */
	private void personCenterSendMessage(int what, Object obj) {
		Message message = Message.obtain();
		message.what = what;
		message.obj = obj;
		// After onDestroy nulls the handler, replies that arrive late are discarded here instead
		// of touching released views.
		if (handler == null) {
			return;
		}
		handler.sendMessage(message);
	}

	/**
	 * Built with a Callback and no Looper, so it runs on the thread that creates the activity;
	 * fields and views are therefore only changed in that thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case ALLCOMMENTS :
					allDataComment = (AllDataComment) msg.obj;
					mComm = allDataComment.getData();
					hasMore = allDataComment.isHasMore();
					if (!hasMore) {
						// 关闭刷新头部
						lv.onRefreshComplete();
					}
					// The first page builds a new adapter, or shows the empty-state image if the
					// page has no comments. Later pages reuse the existing adapter.
					if (mCommentList != null && pageNo == 1) {
						mCommentList.addAll(mComm);
						initAllCommentsData(mCommentList);
					} else {
						// Inserting at size() appends; for example, 10 shown comments plus a page
						// of 10 places the new ones at indices 10 to 19.
						mCommentList.addAll(mCommentList.size(), mComm);
						adapter.notifyDataSetChanged();
					}
					// The elements were copied into mCommentList by addAll, so clearing the page
					// list leaves the shown comments intact.
					mComm.clear();
					break;
				case ADDWORKSCOMM :
					myCommentsData = (MyCommentsData) msg.obj;
					if (myCommentsData != null) {
						// Both branches put the new comment first; on an empty list add and add(0,
						// ...) give the same result.
						if (mCommentList.size() == 0) {
							mCommentList.add(myCommentsData);
						} else {
							mCommentList.add(0, myCommentsData);
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							iv_comment.setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
							adapter = new AudioPlayerCommentAdapter(AudioCommentActivity.this,
									mCommentList, worksId, sid);
							lv.setAdapter(adapter);
						}

					}
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well; it does nothing
			// here.
			return false;
		}
	});

	// 初始化本页面所有的评论
	private void initAllCommentsData(ArrayList<MyCommentsData> mCommentList) {
		if (mCommentList == null) {
			iv_comment.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else {
			if (mCommentList.size() == 0) {
				iv_comment.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			} else {
				iv_comment.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				adapter = new AudioPlayerCommentAdapter(this, mCommentList, worksId, sid);
				lv.setAdapter(adapter);
			}

		}

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Brings the play button in line with the shared playback state each time the page comes
		// back to the foreground.
		GlobleStateAudio.playingProgress(iv_audiop_buttom_play, GlobleStateAudio.isPlaying());
	}

	@Override
	protected void processCilck(int id) {
		// The Intent is only used for the back case, where it returns worksId to the calling
		// player page with result code 10.
		Intent intent = new Intent(this, AudioPlayerActivity.class);
		switch (id) {
			case R.id.img_base_activity_bottom_back ://播放器页面包含了该页面,此处直接将数据传回包含的页面
				intent.putExtra("worksId", worksId);
				setResult(10, intent);
				finish();
				break;
			case R.id.img_base_activity_bottom_play : // 播放、暂停
				GlobleStateAudio.onClickPlayCycleImage(this, iv_audiop_buttom_play, mWorkList);
				break;
			case R.id.img_scrip_comment : // 添加评论
				// An empty hint means the dialog keeps its default hint, not a reply prompt.
				addAComment(sid, worksId, "");
				break;

		}
	}

	/**
	 * 点击右边添加评论按钮,添加评论 方法名称：addAComment 返回值：void
	 * 
	 * @param sid
	 * @param worksId
	 */
	private void addAComment(final String sid, final int worksId, String hint) {
		final PublishCommentDialog dialog = new PublishCommentDialog(this);
		final EditText et_publish_comm_info = dialog.et_publish_comm_info;
		if (!TextUtils.isEmpty(hint)) {
			et_publish_comm_info.setHint("回复: " + hint);
		}
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		dialog.setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// Changes the activity window's soft input mode while the dialog is open; each
				// dialog callback below sets ADJUST_PAN again when it closes the dialog.
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		dialog.show();
		dialog.setOnCommentlistener(new OnCommentListener() {
			@Override
			public void onClickTopView() {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0); // 强制隐藏软键盘
				dialog.dismiss();
			}
			@Override
			public void outOfAlertDialog() {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0); // 强制隐藏软键盘
				dialog.dismiss();
			}

			@Override
			public void onClickConfirmButton(String content) {
				// The request starts before the dialog closes. Success inserts the comment through
				// the Handler without reloading any page.
				addWorksComment(sid, worksId, content);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0); // 强制隐藏软键盘
				dialog.dismiss();
			}

		});
	}

	/**
	 * 添加一个评论 方法名称：addWorksComment 返回值：void
	 */
	private void addWorksComment(final String sid, final int worksId, final String info) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqAddWorksComment(sid, worksId, info);
			}

			@Override
			public void postExecute(boolean isRight, String errorMsg, String str) {
				if (isRight) {
					RspParamsBean rspWorksComment = RspWorksDao.getAddWorksComment(str);
					// On code 0 the returned MyCommentsData is sent to the Handler, which places
					// it at the top of the list.
					if (rspWorksComment != null && rspWorksComment.getCode() == 0) {
						RspAddWorksComment rspaddWorksComment = (RspAddWorksComment) rspWorksComment
								.getData();
						personCenterSendMessage(ADDWORKSCOMM, rspaddWorksComment.getData());
					} else if (rspWorksComment != null) {
						if (-1 == rspWorksComment.getCode()) {
							ToastUtils.showMToast(AudioCommentActivity.this, "作品ID不能为空");
						} else if (-2 == rspWorksComment.getCode()) {
							ToastUtils.showMToast(AudioCommentActivity.this, "作品不存在");
						} else if (-3 == rspWorksComment.getCode()) {
							ToastUtils.showMToast(AudioCommentActivity.this, "评论内容不能为空");
						} else if (-4 == rspWorksComment.getCode()) {
							ToastUtils.showMToast(AudioCommentActivity.this, "评论长度不能大于140个字");
						}
					}
				} else {
					ToastUtils.showMToast(AudioCommentActivity.this, errorMsg);
				}

			}

		});
	}

	@Override
	protected void onDestroy() {
		// 移除所有回调函数和消息
		if (handler != null) {
			// The null token removes every pending message and callback, so no list update runs
			// after teardown.
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		// 适配器销毁
		if (adapter != null) {
			adapter.onDestory();
			adapter =null;
		}
		mCommentList = null;
		myCommentsData = null;
		mWorkList = null;
		allDataComment = null;
		mComm = null;
		sid = null;
		iv_comment = null;
		// 底部播放按钮销毁
		GlobleStateAudio.onPlayingProgressDestory(iv_audiop_buttom_play);
		iv_audiop_buttom_play = null;
		tv_theme = null;
		lv = null;
		iv_comm = null;

		// 移除加载框
		LoadingDialogUtils.deleteDialog();

		// Called last, after this class has released its handler, adapter, views and loading
		// dialog.
		super.onDestroy();
	}

}
