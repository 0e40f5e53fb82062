/*
 * Screen for composing a note with a title, body text, pictures from the camera or album, and one
 * optional tag, then publishing it. Publishing checks the title (at most 20 characters) and body
 * (at most 140), requires a login and shows a loading dialog. If pictures are present it uploads
 * them first and passes the returned list to createScrip; otherwise it calls createScrip directly.
 * A successful create posts a handler message that broadcasts the new paper id and closes the
 * screen. The tag strip expands and collapses one view at a time: each handler step spawns a
 * thread that sleeps 150 ms and posts the next count, and onDestroy nulls the handler to end these
 * chains.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.HorizontalListViewAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScripTweetCreatBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.view.HorizontalListView;
import com.mirivex.app.xiaoyang.widget.SendNotesPopupwindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 创建纸条界面：添加图片、选择标签并发布纸条
 */
public class SendNotesActivity extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * Message codes handled by the handler; they only need to differ from one another. EXPANDTEXT
	 * and DELETETEXT each drive one step of the tag animation, and TYPELIST replaces the chosen
	 * tag.
	 */
	private static final int PULISHWITHPICS = 111;
	private static final int PULISHWITHOUTPICS = 112;
	private static final int RUESTDATASUCCES = 113;
	private static final int EXPANDTEXT = 114;
	private static final int DELETETEXT = 115;
	private static final int TYPELIST = 116;
	// 点击进入相机的请求码
	private final int REQUEST_CAMERA = 101;

	private RelativeLayout rl_sendnote_back; // 关闭按钮
	private RelativeLayout rl_sendnote_publish; // 发布按钮
	private EditText ed_sendnote_title; // 标题
	private TextView tv_sendnote_mark;// 标签
	private EditText ed_sendnote_info; // 详情
	private HorizontalListView hlv_sendnotes;// 启用listview
	private HorizontalListViewAdapter horizontalListViewAdapter;// listview的适配器
	/**
	 * Local image paths in display order. The adapter gets this same list object, so changing it
	 * and then calling notifyDataSetChanged refreshes the strip, which shows one extra trailing
	 * item used as the add button.
	 */
	private LinkedList<String> checkedPics = new LinkedList<String>();// 存放图片的源
	/**
	 * Mirrors checkedPics.size() and must be recomputed after every change to the list, because
	 * the publish branch tests this value rather than the list.
	 */
	private int picCount; // 图片的个数
	// 图片上传成功后的返回值
	private List<String> upPics;

	// 展开标签
	private LinearLayout ll_expand;// 展开标签

	// 获得标签状态
	private int[] marksInfos = { R.string.second_hand, R.string.cooperation,
			R.string.recruitment, R.string.activity, R.string.cancle, };

	// 获得相应标签的形状
	private int[] marksShapes = { R.drawable.sendnote_mark_1,
			R.drawable.sendnote_mark_2, R.drawable.sendnote_mark_3,
			R.drawable.sendnote_mark_4, R.drawable.sendnote_mark_0, };

	/**
	 * Count of tag views still to add. addTextView maps it to array index 5 - time1, so 5 gives
	 * index 0 and 1 gives index 4, the cancel entry.
	 */
	private int time1 = 5; // 标签tag
	/**
	 * Count of tag views still to remove; deleteTextView removes child removeText - 1, so removal
	 * runs from the last child to the first.
	 */
	private int removeText; // 删除标签
	private int currentTV = -1; // 记录当前点击的标签的位置

	/**
	 * Holds at most one tag type, 1 to 5, where 5 means no tag; it stays empty until a tag is
	 * clicked and is passed as is to createScrip.
	 */
	private ArrayList<Integer> mTypeList;

	/**
	 * title and info are filled only when publish is tapped and are read later by createScrip's
	 * prepareData, so they must be set before that request starts.
	 */
	private String title = ""; // 标题
	private String info = ""; // 内容
	private List<String> paths;
	/**
	 * Saved in instance state so the path survives the activity being recreated while the camera
	 * app is in front.
	 */
	private String cameraPath; // 获取拍摄图片的路径

	/**
	 * 获取事件分发器,实现界面的更新
	 */
	private volatile Handler handler = new Handler(new Handler.Callback() {

		// The handler is built in a field initializer, so it is bound to the UI thread's looper
		// and messages posted from the worker threads run on the UI thread. Returning false lets
		// the Handler's own handleMessage run as well.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			// Fetches the list again only when the payload equals the fixed success text.
			case PULISHWITHPICS:
				String answer = (String) msg.obj;
				if ("有照片发布成功".equals(answer)) {
					requestDataFromNetWork();// 再次请求网络，获得数据集合
				}

				break;
			case PULISHWITHOUTPICS:
				// The created paper's id goes into PaperStateConstants and is broadcast with the
				// PAPER.CREATED action; an empty id leaves the screen open.
				String paperId = (String) msg.obj;
				if (!TextUtils.isEmpty(paperId)) {
					PaperStateConstants.paperId = paperId;
					Intent intent = new Intent();
					intent.setAction("com.mirivex.app.xiaoyang.PAPER.CREATED");
					Bundle bundle = new Bundle();
					bundle.putString("paperId", paperId);
					intent.putExtras(bundle);
					sendBroadcast(intent);
					finish();

				}

				break;
			case EXPANDTEXT:
				// The payload is the remaining count of tag views to add.
				int im = (Integer) msg.obj;
				addTextView(im);
				break;
			case DELETETEXT:
				int pm = (Integer) msg.obj;
				deleteTextView(pm);
				break;
			case TYPELIST:
				// Clearing before adding keeps mTypeList at exactly one element.
				int type = (Integer) msg.obj;
				mTypeList.clear();
				mTypeList.add(type);
				break;
			default:
				break;

			}

			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run first, because initData and initListener use the views it finds and it
		// also creates mTypeList.
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(), SendNotesActivity.this);
		initView();
		initData();
		initListener();
	}

	protected void initView() {

		setContentView(R.layout.activity_sendnotes);
		rl_sendnote_back = (RelativeLayout) findViewById(R.id.rl_sendnote_back);
		ed_sendnote_title = (EditText) findViewById(R.id.ed_sendnote_title);
		tv_sendnote_mark = (TextView) findViewById(R.id.tv_sendnote_mark);
		ll_expand = (LinearLayout) findViewById(R.id.ll_expand);
		ed_sendnote_info = (EditText) findViewById(R.id.ed_sendnote_info);
		rl_sendnote_publish = (RelativeLayout) findViewById(R.id.rl_sendnote_publish);
		hlv_sendnotes = (HorizontalListView) findViewById(R.id.hlv_sendnotes);
		mTypeList = new ArrayList<Integer>();
		// 把纸条详情的id置为空
		PaperStateConstants.paperId = "";
	}

	protected void initData() {

		horizontalListViewAdapter = new HorizontalListViewAdapter(this,
				checkedPics);
		// The list is still empty here, so picCount starts at 0.
		picCount = checkedPics.size();
		hlv_sendnotes.setAdapter(horizontalListViewAdapter);
		/**
		 * 点击图片列表时隐藏输入法，点击最后一项添加图片，点击其他项删除该图片
		 */
		hlv_sendnotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Hides the keyboard for both text fields before any picture action.
				InputMethodManager managerTitle = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				managerTitle.hideSoftInputFromWindow(
						ed_sendnote_title.getWindowToken(), 0);
				managerTitle.hideSoftInputFromWindow(
						ed_sendnote_info.getWindowToken(), 0);
				// With two pictures, positions 0 and 1 are pictures and position 2 is the trailing
				// add item, which opens the camera/album popup.
				if (position == checkedPics.size()) {
					// 增加添加图片的按钮
					final SendNotesPopupwindow popupwindow = new SendNotesPopupwindow(
							SendNotesActivity.this);
					popupwindow
							.setOnCameraClickListener(new SendNotesPopupwindow.OnCameraClickListener() {

								@Override
								public void onCameraClickListener(
										SendNotesPopupwindow popupwindow,
										TextView tv_camera) {
									popupwindow.dismiss();
									startCamera();
								}
							});
					/**
					 * 进入相册的按钮，调用相册选择功能
					 */
					popupwindow
							.setOnAlbumClickListener(new SendNotesPopupwindow.OnAlbumClickListener() {
								@Override
								public void onAlbumClickListener(
										SendNotesPopupwindow popupwindow,
										TextView tv_album) {
									popupwindow.dismiss();
									Intent intent = new Intent(
											SendNotesActivity.this,
											AlbumActivity.class);
									Bundle bundle = new Bundle();
									// 设置图片张数
									bundle.putInt("limit_count",
											checkedPics.size());
									bundle.putBoolean("single", false);
									bundle.putString("clazz",
											"SendNotesActivity");
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});
					popupwindow
							.setOnCancleClickListener(new SendNotesPopupwindow.OnCancleClickListener() {
								@Override
								public void onCancleClickListener(
										SendNotesPopupwindow popupwindow,
										TextView tv_cancle) {
									popupwindow.dismiss();
									ToastUtils.showMToast(
											SendNotesActivity.this, "您点击了取消");
								}
							});

					// 显示窗体
					popupwindow
							.showAtLocation(
									(View) SendNotesActivity.this
											.findViewById(R.id.ll_sendnotes),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					// Tapping an existing picture removes it at once, without confirmation.
					checkedPics.remove(position);
					picCount = checkedPics.size();
					horizontalListViewAdapter.notifyDataSetChanged();
				}
			}

		});
	}

	protected void initListener() {
		rl_sendnote_back.setOnClickListener(this);
		rl_sendnote_publish.setOnClickListener(this);
		ed_sendnote_title.setOnClickListener(this);
		tv_sendnote_mark.setOnClickListener(this);
		ed_sendnote_info.setOnClickListener(this);
	}

	/**
	 * 获取图片的个数
	 */
	public int getPicCount() {
		return picCount;
	}

	public void addCheckedPics(List<String> tweetPaths) {
		if (tweetPaths == null) {
			return;
		}
		for (int i = 0; i < tweetPaths.size(); i++) {
			checkedPics.add(tweetPaths.get(i));
		}
		picCount = checkedPics.size();
	}

	public void notifydata() {
		horizontalListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 点击控件事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 关闭
		case R.id.rl_sendnote_back:
			finish();
			break;
		// 展开或收起标签
		case R.id.tv_sendnote_mark:
			// The mark view stays disabled while tags animate; addTextView and deleteTextView
			// re-enable it when their count reaches 0.
			tv_sendnote_mark.setFocusable(false);
			tv_sendnote_mark.setClickable(false);
			// Collapses the tags if any are shown; otherwise starts the expansion with a count of
			// 5, one per entry in marksInfos.
			if (ll_expand.getChildCount() > 0) {
				deleteTvMessage();
			} else {
				Message msg = Message.obtain();
				msg.what = EXPANDTEXT;
				msg.obj = 5;
				if (handler != null) {
					handler.sendMessage(msg);
				}

			}
			break;
		// 发布纸条
		case R.id.rl_sendnote_publish:
			// 获得纸条的标题，内容，
			title = ed_sendnote_title.getText().toString().trim();
			// Length is counted in Java chars after trimming; a 21-character title is rejected.
			if (TextUtils.isEmpty(title)) {
				ToastUtils.showMToast(SendNotesActivity.this, "标题为空不能发布");
				return;
			} else {
				if (title.length() > 20) {
					ToastUtils.showMToast(SendNotesActivity.this, "纸条标题不能超过20个字");
					return;
				}
			}
			info = ed_sendnote_info.getText().toString().trim();
			if (TextUtils.isEmpty(info)) {
				ToastUtils.showMToast(SendNotesActivity.this, "内容为空不能发布");
				return;
			} else {
				if (info.length() > 140) {
					ToastUtils.showMToast(SendNotesActivity.this, "内容标题不能超过140个字");
					return;
				}
			}

			// Without a login the publish tap does nothing and shows no message.
			if (!UserInfoDao.isLogin()) {
				return;
			}
			// The dialog is dismissed by the upload callbacks or by createScrip's postExecute.
			LoadingDialogUtils.showLoadingDialog(SendNotesActivity.this);
			// With pictures, createScrip sends the uploaded list stored in upPics; without
			// pictures, upPics is passed as it stands.
			if (picCount > 0) {
				UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(),
						UpLoadFileType.TWEET, checkedPics,
						new UpLoadFileUtils.OnUpLoadFileListener() {

							@Override
							public void onSuccess(UpLoadFileBean t) {
								if (t != null) {
									if (t.getCode() == 0) {
										upPics = t.getData();
										// TYPELIST only ever posts 1 to 5, so createScrip runs
										// whether or not a tag was chosen.
										if (mTypeList.size()>0) {
											if (mTypeList.get(0)<=5) {
												createScrip(mTypeList);
											}
										}else{
											createScrip(mTypeList);
										}
										
									} else {
										ToastUtils.showMToast(
												SendNotesActivity.this,
												t.getErrmsg());
									}
								}
								LoadingDialogUtils.dismissLoadingDialog();
							}

							@Override
							public void onFailure(String errMsg) {
								LoadingDialogUtils.dismissLoadingDialog();
								ToastUtils.showMToast(SendNotesActivity.this,
										errMsg);
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}
						});
			} else {
				createScrip(mTypeList);
			}
			break;
		}
	}

	/**
	 * 消除tv布局
	 */
	private void deleteTvMessage() {

		// Starts the removal chain with the current child count, so the last tag view goes first.
		Message msg = Message.obtain();
		msg.what = DELETETEXT;
		if (ll_expand.getChildCount() > 0) {
			msg.obj = ll_expand.getChildCount();
			if (handler != null) {
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * 创建纸条
	 * 
	 * @param array 标签类型
	 */
	private void createScrip(final ArrayList<Integer> array) {
		// prepareData builds the create request from the session id, title, info, upPics and tag
		// list. On code 0, postExecute posts PULISHWITHOUTPICS with the response's msg field as
		// the paper id, which the handler broadcasts before finishing.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqScripDao.reqScripCreate(UserInfoDao.getUserInfoSid(),
						title, info, upPics, array);
			}

			@Override
			public void postExecute(boolean isSuccess, String errMsg,
					String result) {
				LoadingDialogUtils.dismissLoadingDialog();
				if (!isSuccess) {
					ToastUtils.showMToast(SendNotesActivity.this, errMsg);
					return;
				}
				RspParamsBean rspCreateScrip = RspScripDao
						.rspScripSend(result);
				if (rspCreateScrip != null) {
					if (rspCreateScrip.getCode() == 0) {
						ToastUtils.showMToast(SendNotesActivity.this, "创建纸条成功");
						RspScripTweetCreatBean scripCreat = (RspScripTweetCreatBean) rspCreateScrip
								.getData();
						Message msg = Message.obtain();
						msg.what = PULISHWITHOUTPICS;
						msg.obj = scripCreat.getMsg();
						if (handler != null) {
							handler.sendMessage(msg);
						}
					} else {
						ToastUtils.showMToast(SendNotesActivity.this,
								rspCreateScrip.getErrmsg());
					}
				}
			}
		});
	}

	/**
	 * 接收相册返回的图片路径
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents carrying code 100 add pictures; others are ignored. A missing paths list is
		// tolerated because addCheckedPics returns early on null.
		int code = intent.getIntExtra("code", -1);
		if (code != 100) {
			return;
		}
		// 设置显示listview
		ArrayList<String> paths = intent.getStringArrayListExtra("paths");
		addCheckedPics(paths);
		horizontalListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 开启相机拍摄图片
	 */
	private void startCamera() {
		// resolveActivity skips the launch when no app can take pictures. EXTRA_OUTPUT makes the
		// camera write the full image to cameraPath, so onActivityResult reads that path instead
		// of the returned intent.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		if (intent.resolveActivity(getPackageManager()) != null) {
			File file = createMediaFile(this);
			cameraPath = file.getAbsolutePath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	/**
	 * 创建拍摄的图片
	 * 
	 * @param context
	 * @return 图片文件
	 */
	private static File createMediaFile(Context context) {
		// Uses external storage when it is mounted, otherwise the app cache, under DCIM/Camera.
		// The name is the time in yyyyMMdd_HHmmss form wrapped in underscores, so two shots taken
		// in the same second get the same file name.
		File rootDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			rootDir = Environment.getExternalStorageDirectory();
		} else {
			rootDir = context.getCacheDir();
		}
		File cameraDir = new File(rootDir.getAbsolutePath() + "/DCIM/Camera/");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.CHINA);
		String timeStamp = dateFormat.format(new Date());
		String imageFileName = "_" + timeStamp + "_";
		return new File(cameraDir, imageFileName + ".jpeg");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the pending photo path so onActivityResult can still find it after the activity is
		// recreated.
		outState.putString("cameraPath", cameraPath);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraPath = savedInstanceState.getString("cameraPath");
	}

	/**
	 * 处理拍照返回的图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful camera result adds a picture; a cancelled capture leaves the list
		// unchanged. The media scanner broadcast makes the new file visible to gallery apps.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				// 通知媒体库扫描新图片
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(new File(cameraPath))));
				// 显示获得的拍摄图片
				paths = new ArrayList<String>();
				paths.add(cameraPath);
				addCheckedPics(paths);
				horizontalListViewAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 请求网络，获取纸条列表的第一条
	 */
	private void requestDataFromNetWork() {
		// Requests page 1, filtered by the tag type when exactly one is selected and by 0
		// otherwise. On code 0 it posts the first entry of the returned list; code -1 shows an
		// invalid-page message.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				if (mTypeList != null && mTypeList.size() == 1) {
					return ReqScripDao.reqPaperListComment(1,
							mTypeList.get(0));
				}
				return ReqScripDao.reqPaperListComment(1, 0);
			}

			@Override
			public void postExecute(boolean isSuccess, String errMsg,
					String result) {
				if (isSuccess) {
					RspParamsBean rspPaperListComment = RspScripDao
							.rspPaperList(result);
					if (rspPaperListComment != null) {
						if (rspPaperListComment.getCode() == 0) {
							RspPaperListBean paperDetail = (RspPaperListBean) rspPaperListComment
									.getData();
							Message msg = Message.obtain();
							msg.what = RUESTDATASUCCES;
							msg.obj = paperDetail.getData().get(0);
							if (handler != null) {
								handler.sendMessage(msg);
							}
						} else if (rspPaperListComment.getCode() == -1) {
							ToastUtils.showMToast(SendNotesActivity.this,
									"无效页号");
						}
					}

				} else {
					ToastUtils.showMToast(SendNotesActivity.this, errMsg);
				}
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void addTextView(int tag) {
		/**
		 * 增加标签
		 */
		time1 = tag;
		int pos = 5-time1;
		if (tag == 0) {
			tv_sendnote_mark.setFocusable(true);
			tv_sendnote_mark.setClickable(true);
			return;
		}
		View view = View.inflate(this, R.layout.text_marktype, null);
		LinearLayout ll_tv = (LinearLayout) view.findViewById(R.id.ll_text);
		TextView tv_mark_mes = (TextView) view.findViewById(R.id.tv_special);
		tv_mark_mes.setText(marksInfos[pos]);
		view.setBackground(getResources().getDrawable(marksShapes[pos]));
		ViewPropertyAnimator.animate(ll_tv).scaleX(1.5f).setDuration(100);
		ViewPropertyAnimator.animate(ll_tv).scaleY(1.5f).setDuration(100);
		// Each tag view is 44 by 30 dp with a 5 dp top margin, converted to pixels for this
		// screen.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScreenUtils.dip2px(this, 44),
				ScreenUtils.dip2px(this, 30));
		params.gravity = Gravity.CENTER;
		params.topMargin = ScreenUtils.dip2px(this, 5);
		view.setLayoutParams(params);
		ll_expand.addView(view);
		// 延时后继续添加下一个标签
		new Thread() {
			@Override
			public void run() {
				super.run();
				try {
					sleep(150);
					Message msg = Message.obtain();
					msg.what = EXPANDTEXT;
					msg.obj = time1 - 1;
					// Reads the volatile field once, so after onDestroy sets it to null the chain
					// stops instead of posting to a dead screen.
					Handler h = handler;
					if (h != null) {
						h.sendMessage(msg);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();

		view.setOnClickListener(new android.view.View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				// Each view that was not clicked is disabled, so only the first click in one
				// expansion takes effect.
				for (int i = 0; i < ll_expand.getChildCount(); i++) {
					View member = ll_expand.getChildAt(i);
					mTypeList.clear();
					if (member == v) {
						currentTV = i;
						// Each of the first four children maps to type i+1 (1 to 4). The child
						// at index 4 is the cancel entry and maps to type 5, which means no tag.
						// mTypeList ends up with a single element once the queued TYPELIST message
						// runs.
						if (currentTV < marksInfos.length - 1) {
							tv_sendnote_mark.setText(marksInfos[currentTV]);
							Message msg = Message.obtain();
							msg.what = TYPELIST;
							// Child indices 0 to 3 become types 1 to 4, so currentTV 2 posts type
							// 3.
							msg.obj = currentTV + 1;
							if (handler != null) {
								handler.sendMessage(msg);
							}
						} else {
							tv_sendnote_mark.setText("标签");
							Message msg = Message.obtain();
							msg.what = TYPELIST;
							msg.obj = 5;
							if (handler != null) {
								handler.sendMessage(msg);
							}
						}
						// Index 4 in marksShapes is the neutral shape shown for the cancel entry.
						tv_sendnote_mark.setBackground(getResources()
								.getDrawable(marksShapes[currentTV]));

						ll_expand.setClickable(false);
						tv_sendnote_mark.setFocusable(false);
						tv_sendnote_mark.setClickable(false);
						// Removes queued expansion steps. Setting time1 to 1 means a thread still
						// sleeping will post 0, which only re-enables the mark view instead of
						// adding another tag.
						handler.removeMessages(EXPANDTEXT);
						time1 = 1;
						deleteTvMessage();
					} else {
						member.setClickable(false);
						member.setFocusable(false);
					}
				}
			}
		});

	}

	/**
	 * Mirrors addTextView in reverse: it removes child mark - 1 and, after a 150 ms sleep on a
	 * worker thread, posts removeText - 1, so a count of 5 removes indices 4 down to 0. Reaching 0
	 * re-enables the mark view.
	 */
	private void deleteTextView(int mark) {
		removeText = mark;
		if (removeText == 0) {
			tv_sendnote_mark.setFocusable(true);
			tv_sendnote_mark.setClickable(true);
			return;
		} else {
			View view = ll_expand.getChildAt(removeText - 1);
			if (view != null) {
				LinearLayout ll_tv = (LinearLayout) view
						.findViewById(R.id.ll_sort);
				ViewPropertyAnimator.animate(ll_tv).scaleX(0.01f)
						.setDuration(100);
				ViewPropertyAnimator.animate(ll_tv).scaleY(0.01f)
						.setDuration(100);
				ll_expand.removeView(view);
				// 延时后继续删除下一个标签
				new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							sleep(150);
							Message msg = Message.obtain();
							msg.what = DELETETEXT;
							msg.obj = removeText - 1;
							Handler h = handler;
							if (h != null) {
								h.sendMessage(msg);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		}

	}

	/**
	 * 保存数据
	 */
	public void onSaveState() {
		// Writes the draft to the paperdetail preferences as pic0 to picN-1 plus picsize, title,
		// info and type, using 5 when no tag is chosen. Stale higher pic keys from an earlier save
		// are ignored because reads stop at picsize.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"paperdetail", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (checkedPics != null) {
			for (int i = 0; i < checkedPics.size(); i++) {
				editor.putString("pic" + i, checkedPics.get(i));
			}
			editor.putInt("picsize", checkedPics.size());
		} else {
			editor.putInt("picsize", 0);
		}
		editor.putString("title", ed_sendnote_title.getText().toString()
				.trim());
		editor.putString("info", ed_sendnote_info.getText().toString().trim());
		if (mTypeList != null) {
			if (mTypeList.size() > 0) {
				editor.putInt("type", mTypeList.get(0));
			} else {
				editor.putInt("type", 5);
			}
		}
		// commit writes synchronously, so the draft is on disk when this method returns.
		editor.commit();
	}

	// 获取数据
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onGetState() {
		// Appends the saved pictures to the current list rather than replacing it, then restores
		// the text fields. Type 0 shows the cancel entry, types 1 to 4 show marksInfos[type - 1],
		// 5 shows the plain label, and any other value leaves the mark view unchanged.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"paperdetail", MODE_PRIVATE);
		int getsize = sharedPreferences.getInt("picsize", 0);
		if (getsize != 0) {
			ArrayList<String> pics = new ArrayList<String>();
			for (int i = 0; i < getsize; i++) {
				String pic = sharedPreferences.getString("pic" + i, null);
				if (pic != null) {
					pics.add(pic);
				}
			}
			addCheckedPics(pics);
			horizontalListViewAdapter.notifyDataSetChanged();
		}
		ed_sendnote_title.setText(sharedPreferences.getString("title",""));
		ed_sendnote_info.setText(sharedPreferences.getString("info", ""));
		int statas = sharedPreferences.getInt("type", 5);
		
		switch (statas) {
			case 0:
				tv_sendnote_mark.setText(marksInfos[4]);
				tv_sendnote_mark.setBackground(getResources().getDrawable(marksShapes[4]));
				break;
				case 1:
					tv_sendnote_mark.setText(marksInfos[0]);
					tv_sendnote_mark.setBackground(getResources().getDrawable(
							marksShapes[0]));
					break;
				case 2:
					tv_sendnote_mark.setText(marksInfos[1]);
					tv_sendnote_mark.setBackground(getResources().getDrawable(
							marksShapes[1]));
					break;
				case 3:
					tv_sendnote_mark.setText(marksInfos[2]);
					tv_sendnote_mark.setBackground(getResources().getDrawable(
							marksShapes[2]));
					break;
				case 4:
					tv_sendnote_mark.setText(marksInfos[3]);
					tv_sendnote_mark.setBackground(getResources().getDrawable(
							marksShapes[3]));
					break;
				case 5:
					tv_sendnote_mark.setText("标签");
					tv_sendnote_mark.setBackground(getResources().getDrawable(
							marksShapes[4]));
	
					break;
				default:
					break;
			}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued animation and publish messages. Nulling the field makes worker threads that
		// wake up later see null and post nothing.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		checkedPics = null;
		upPics = null;
		cameraPath = null;
		marksInfos = null;
		marksShapes = null;
		mTypeList = null;
		paths = null;
		title = null;
		info = null;
	}

}
