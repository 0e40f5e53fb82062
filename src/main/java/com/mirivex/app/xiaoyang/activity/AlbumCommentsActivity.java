/*
 * Lists the comments on one album, whose id comes from the "folderId" extra, in a pull-to-refresh
 * list, and lets the user post a new comment through PublishCommentDialog. Pages are fetched
 * through LoadingUtils, with requests built by ReqMessageDao and replies parsed by RspMessageDao.
 * The initial load, pull-down and pull-up all write into the shared commentBeans list and share
 * firstPageNo, the next page to request. The first two replace the list and pull-up appends to it.
 * checkEmpty advances firstPageNo whenever the server reports more data, and it also decides
 * whether pull-up is offered. A successful post resets to page 1 and reloads quietly.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.AlbumCommentsAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserMessageAlbumCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑评论
 */
public class AlbumCommentsActivity extends BaseActivity {
	private PullToRefreshListView pl_album_comment;// 专辑评论
	private ImageView img_scrip_comment;// 专辑评论 点击图片出现
	private ImageView iv_play;// 底部的播放图片音
	private ImageView img_empty;// 空状态
	private ImageLoader imageLoader; // imageLoader

	private AlbumCommentsAdapter adapter;// 适配器
	private List<RspUserMessageAlbumCommentBean.DataBean> commentBeans = new ArrayList<>();
	/**
	 * Holds -1 when the extras lack "folderId" and keeps the field default 0 when there are no
	 * extras at all; only -1 blocks the comment dialog.
	 */
	private int folderId;// 专辑id
	/**
	 * Despite the name, this is the next page to fetch. It starts at 1, checkEmpty increments it,
	 * and every full reload resets it to 1. Example: page 1 reports more, so it becomes 2; pull-up
	 * then requests 2 and, if no more follow, it stays 2 while pull-up is switched off.
	 */
	private int firstPageNo = 1; // 第一页

	// 1.初始化控件
	@Override
	protected void initView() {
		setContentView(R.layout.activity_album_comments);
		setBaseActivityBottomVisible(true);
		setBaseActivityTitleVisible(true);
		iv_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		img_scrip_comment = (ImageView) findViewById(R.id.img_scrip_comment);
		pl_album_comment = (PullToRefreshListView) findViewById(R.id.pl_album_comment);
		img_empty = (ImageView) findViewById(R.id.img_empty);

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-syncs the bottom play icon with the global playback state each time the screen
		// returns to the foreground.
		GlobleStateAudio.playingProgress(iv_play, GlobleStateAudio.isPlaying());
	}

	// 2.initData 初始化数据
	@Override
	protected void initData() {
		setBaseActivityTitleText("评论");
		Bundle bundle = getIntent().getExtras();
		// The first page is requested only when extras exist, and with the loading dialog shown.
		if (bundle != null) {
			folderId = bundle.getInt("folderId", -1);
			initLoadingMessage(UserInfoDao.getUserInfoSid(), firstPageNo, folderId, true);
		}

		String albumname = bundle != null ? bundle.getString("albumname") : null;
		if (!TextUtils.isEmpty(albumname)) {
			setBaseActivityTitleSecText(albumname);
		}

		// commentBeans is changed in place with clear/addAll and is never reassigned.
		// That is why notifyDataSetChanged on this adapter is enough.
		adapter = new AlbumCommentsAdapter(commentBeans, imageLoader, this);
		pl_album_comment.setAdapter(adapter);

		// 下拉刷新，上拉加载
		pl_album_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pages) {
				reLoadingMessage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pages) {
				moreLoadingMessage();
			}
		});
	}

	/**
	 * @param sid
	 *            用户sid
	 * @param pageNo
	 *            请求的页码
	 * @param folderId
	 *            专辑id号
	 * @param loadingboleen
	 *            是否显示dialog
	 */
	private void initLoadingMessage(final String sid, final int pageNo, final int folderId,
			final boolean loadingboleen) {

		// When logged out, no request is sent and the list keeps whatever it already holds.
		if (!UserInfoDao.isLogin()) {
			return;
		}

		// Only the initial load passes true; refreshComments and the reload after posting pass
		// false, so they refresh without a blocking dialog.
		if (loadingboleen == true) {
			LoadingDialogUtils.showLoadingDialog(AlbumCommentsActivity.this);// 显示加载框
		}

		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqMessageDao.reqUserAlbumMessageComment(sid, pageNo, folderId);
			}

			@Override
			public void postExecute(boolean isSuccess, String type, String result) {
				// The pull indicator is stopped on every outcome, including failure, so a failed
				// pull does not leave the list stuck refreshing.
				pl_album_comment.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean rspParams = RspMessageDao.rspUserMessageAlbumComment(result);
					if (rspParams != null) {
						// Code 0 is success. Other codes toast a network message, while a failed
						// request or unparseable reply leaves the list unchanged with no message.
						if (rspParams.getCode() == 0) {
							RspUserMessageAlbumCommentBean spUserMessageBean = (RspUserMessageAlbumCommentBean) rspParams
									.getData();

							// Clearing first makes this a full replacement, so a reload after
							// posting does not duplicate items already shown.
							commentBeans.clear();// 先清空数据，在添加数据
							commentBeans.addAll(spUserMessageBean.getData());

							initLayoutMessage(spUserMessageBean.isMore());
						} else {
							ToastUtils.showMToast(AlbumCommentsActivity.this, "网络异常，稍后尝试");
						}

					}
				}
				// The dialog is closed on every result, balancing the show above when the flag was
				// set.
				if (loadingboleen == true) {
					LoadingDialogUtils.dismissLoadingDialog();
					LoadingDialogUtils.deleteDialog();// 删除该Dialog
				}
			}
		});

	}

	/**
	 * 刷新数据
	 */
	public void refreshComments() {
		// Reset before the reload so that checkEmpty's increment after it yields 2 when more pages
		// exist.
		firstPageNo = 1;
		initLoadingMessage(UserInfoDao.getUserInfoSid(), 1, folderId, false);// 请求第一页数据
	}

	/**
	 * 加载更多的数据
	 */
	private void moreLoadingMessage() {
		if (!UserInfoDao.isLogin()) {
			return;
		}
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				// firstPageNo has already been advanced past the last loaded page by checkEmpty,
				// so this asks for the following page.
				return ReqMessageDao.reqUserAlbumMessageComment(UserInfoDao.getUserInfoSid(), firstPageNo, folderId);
			}

			@Override
			public void postExecute(boolean isSuccess, String type, String result) {
				pl_album_comment.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean rspParams = RspMessageDao.rspUserMessageAlbumComment(result);
					if (rspParams != null) {
						if (rspParams.getCode() == 0) {
							RspUserMessageAlbumCommentBean spAlbumCommentBean = (RspUserMessageAlbumCommentBean) rspParams
									.getData();
							// Appends rather than replacing; a non-zero code is ignored without
							// any message.
							commentBeans.addAll(spAlbumCommentBean.getData());
							moreLayoutMessage(spAlbumCommentBean.isMore());
						}
					}
				}
			}
		});

	}

	/**
	 * The adapter is created in initData around the same commentBeans list, so notifying it is
	 * normally enough. The null branch rebuilds it around that list.
	 */
	private void moreLayoutMessage(boolean isMore) {
		checkEmpty(isMore);
		if (adapter == null) {
			adapter = new AlbumCommentsAdapter(commentBeans, imageLoader, this);
			pl_album_comment.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 重新加载
	 */
	private void reLoadingMessage() {
		if (!UserInfoDao.isLogin()) {
			return;
		}
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				// Reset inside prepareData so that a pull-down always asks for page 1, whatever
				// pages were loaded before.
				firstPageNo = 1; // 下拉刷新的数据，将firstPageNo=1
				return ReqMessageDao.reqUserAlbumMessageComment(UserInfoDao.getUserInfoSid(), firstPageNo, folderId);
			}

			@Override
			public void postExecute(boolean isSuccess, String type, String result) {
				pl_album_comment.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean rspParams = RspMessageDao.rspUserMessageAlbumComment(result);
					if (rspParams != null) {
						if (rspParams.getCode() == 0) {

							RspUserMessageAlbumCommentBean spAlbumCommentBean = (RspUserMessageAlbumCommentBean) rspParams
									.getData();
							commentBeans.clear();// 先清空数据，在添加数据
							commentBeans.addAll(spAlbumCommentBean.getData());
							reLayoutMessage(spAlbumCommentBean.isMore());
						}
					}
				}

			}
		});

	}

	private void reLayoutMessage(boolean isMore) {
		checkEmpty(isMore);
		if (adapter == null) {
			adapter = new AlbumCommentsAdapter(commentBeans, imageLoader, this);
			pl_album_comment.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	// 3.initListener注册监听器
	@Override
	protected void initListener() {
		// The bottom bar and the play image both route clicks to processCilck, whose first case
		// handles the play image id.
		setBaseActivityBottomOnClickListener(this);
		iv_play.setOnClickListener(this);
		img_scrip_comment.setOnClickListener(this);

	}

	// 4.processClick 处理点击事件
	@Override
	protected void processCilck(int id) {
		switch (id) {
		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(AlbumCommentsActivity.this, iv_play, null);
			break;
		case R.id.img_scrip_comment: // 再发表一条对专辑的评论
			// The dialog opens only when folderId is not the -1 missing-extra marker.
			if (folderId != -1) {
				addAComment(folderId, UserInfoDao.getUserInfoSid(), UserInfoDao.getUserinfoNickName());
			}
			break;
		}
	}

	/**
	 * @param isMore
	 *            是否还有更多数据
	 */
	private void initLayoutMessage(boolean isMore) {
		checkEmpty(isMore);
		if (adapter == null) {
			adapter = new AlbumCommentsAdapter(commentBeans, imageLoader, this);
			pl_album_comment.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * @param isMore
	 *            是否还有更多数据
	 */
	private void checkEmpty(boolean isMore) {
		if (isMore) {
			firstPageNo++;
			pl_album_comment.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			pl_album_comment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		// The empty image reflects the list after the update, so an appended page never brings it
		// back.
		if (commentBeans == null || commentBeans.size() == 0) {
			img_empty.setVisibility(View.VISIBLE);
		} else {
			img_empty.setVisibility(View.GONE);
		}

	}

	/**
	 * 发表评论
	 * 
	 * @param folderId
	 *            专辑ID
	 * @param sid
	 *            用户sid
	 * @param nickName
	 *            用户昵称
	 */
	private void addAComment(final int folderId, final String sid, final String nickName) {
		// The dialog's show listener switches the window to resize mode and raises the keyboard
		// for the text field. Each of the three dialog callbacks restores pan mode, hides the
		// keyboard and dismisses the dialog.
		final PublishCommentDialog dialog = new PublishCommentDialog(AlbumCommentsActivity.this);
		final EditText et_publish_comm_info = dialog.et_publish_comm_info;

		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface arg0) {
				AlbumCommentsActivity.this.getWindow()
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		dialog.show();

		dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
			@Override
			public void onClickTopView() {
				AlbumCommentsActivity.this.getWindow()
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0); // 隐藏输入法键盘
				dialog.dismiss();
			}

			@Override
			public void outOfAlertDialog() {
				AlbumCommentsActivity.this.getWindow()
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0); // 隐藏输入法键盘
				dialog.dismiss();

			}

			@Override
			public void onClickConfirmButton(String scripString) {
				if (scripString != null) {
					// Text of 140 characters or more is rejected with a toast and is not sent, so
					// 139 is the longest accepted. The dialog still closes, and null text just
					// closes it.
					if (scripString.length() >= 140) {
						ToastUtils.showMToast(AlbumCommentsActivity.this, "评论字数大于140字,请斟酌后发表");
					} else {
						addFolderComment(folderId, sid, scripString);// 发表评论
					}
				}
				AlbumCommentsActivity.this.getWindow()
						.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0); // 隐藏输入法键盘
				dialog.dismiss();
			}
		});

	}

	/**
	 * 发表评论
	 *
	 * @param folderId
	 *            专辑id号
	 * @param sid
	 *            用户sid
	 * @param scripString
	 *            用户评论内容
	 * 
	 */
	private void addFolderComment(final int folderId, final String sid, final String scripString) {

		// On code 0 it toasts and reloads page 1 without a dialog so the new comment appears. A
		// failed post gives no message.
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqAddAlbumComment(folderId, sid, scripString);
			}

			@Override
			public void postExecute(boolean isSuccess, String type, String result) {
				if (isSuccess) {
					RspParamsBean rspParams = RspScripDao.rspAddComment(result);
					if (rspParams != null && rspParams.getCode() == 0) {
						ToastUtils.showMToast(AlbumCommentsActivity.this, "评论成功");
						firstPageNo = 1;
						initLoadingMessage(UserInfoDao.getUserInfoSid(), 1, folderId, false);
					}

				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Releases the play icon's progress tracking and removes any loading dialog a pending
		// request may still hold before dropping the list and adapter.
		super.onDestroy();
		GlobleStateAudio.onPlayingProgressDestory(iv_play);
		LoadingDialogUtils.dismissLoadingDialog();
		LoadingDialogUtils.deleteDialog();
		commentBeans.clear();
		imageLoader = null;
		if (adapter != null) {
			adapter.onDestory();
		}
		adapter = null;
	}
}
