/*
 * Searches users on the server by the typed text, with paging. Pressing Enter calls
 * loadInfo(true), which resets the page and clears the list, while pulling up at the end of the
 * list calls loadInfo(false) to fetch the next page. Each response appends users, updates more and
 * maybe advances pageNo; checkInfo then sets the pull mode and the no-data label. The bottom bar
 * also shows an audio playback indicator through GlobleStateAudio.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SearchUserIdAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSearchUserBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//搜索
public class ContactSearchUserIdActivity extends Activity {
	private EditText etSearch;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private SearchUserIdAdapter mAdapter;
	private List<UserDto> userDtos=new ArrayList<>();
	/**
	 * Holds the more flag from the last successful response; checkMore uses it to enable or
	 * disable pull-up.
	 */
	private boolean more;
	/**
	 * Next page to request. A new search sets it to 1, and a successful response advances it only
	 * when the server reports more.
	 */
	private int pageNo;
	private final int firstPageNo=1;
	/**
	 * The query captured on the last Enter press; later pages reuse it, so editing the text
	 * without pressing Enter does not change the query being paged.
	 */
	private String userInfo;
	private TextView tvCancle,tvOutOfData;
	private ImageView imgBack,imgPlay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(),this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_contact_search);
		initView();
		initListener();
		initData();
	}
	
	//初始化视图
	private void initView() {
		etSearch=(EditText) findViewById(R.id.et_search_userid);
		etSearch.requestFocus();
		mPullToRefreshListView=(PullToRefreshListView) findViewById(R.id.pl_search_friends);
		mListView=mPullToRefreshListView.getRefreshableView();
		tvCancle=(TextView) findViewById(R.id.tv_cancle);
		tvOutOfData=(TextView) findViewById(R.id.tv_out_of_data);
		imgBack=(ImageView) findViewById(R.id.img_base_activity_bottom_back);
		imgPlay=(ImageView) findViewById(R.id.img_base_activity_bottom_play);
	}
	
	//进入页面是，设备播放状态
	@Override
	protected void onResume() {
		super.onResume();
		// The playback indicator is refreshed on every resume, because playback may change while
		// another screen is shown.
		GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
	}


	//初始化数据
	private void initData() {
		mAdapter=new SearchUserIdAdapter(this, userDtos);
		mListView.setAdapter(mAdapter);
		// Pull-up is enabled before any search; until the first Enter, pageNo is 0 and userInfo is
		// null.
		mPullToRefreshListView.setMode(Mode.PULL_FROM_END);
		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadInfo(false);
			}
		});
	}
	
	//初始化监听
	private void initListener() {
		tvCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				finish();
			}
		});
		etSearch.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN) {
					// The label is hidden before the request, and checkInfo shows it again if the
					// result is empty.
					tvOutOfData.setVisibility(View.GONE);
					hideKeyboard();
					userInfo = etSearch.getText().toString();
					if (TextUtils.isEmpty(userInfo)) {
						ToastUtils.showMToast(ContactSearchUserIdActivity.this, "请输入内容");
					}else {
						loadInfo(true);
					}
				return true;
			}
			return false;
			}
		});
		//销毁当前页
		imgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imgPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GlobleStateAudio.onClickPlayCycleImage(ContactSearchUserIdActivity.this, imgPlay, null);
			}
		});
	}

	//搜索
	private void loadInfo(boolean first) {
		//首次进入清空数据、从第一页开始查询
		if (first) {
			// Example: a search for abc requests page 1; if it returns 10 users with more true,
			// pageNo becomes 2 and the next pull-up appends page 2; once more is false, pageNo
			// stays put and pull-up is disabled.
			pageNo=firstPageNo;
			userDtos.clear();
			mAdapter.notifyDataSetChanged();
		}
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.ReqUserSearchUser(UserInfoDao.getUserInfoSid(), userInfo, pageNo);
			}
			@Override
			public void postExecute(boolean isOk, String code, String response) {
				// After onDestroy the field is null, so a response that arrives late is dropped.
				if (mPullToRefreshListView==null) {
					return;
				}
				// The refresh indicator is stopped before the result is checked, so it also stops
				// on failure.
				mPullToRefreshListView.onRefreshComplete();
				if (isOk) {
					RspParamsBean paramsBean = RspUserDao.rspUserSearchUser(response);
					if (paramsBean!=null) {
						if (paramsBean.getCode() == 0) {
							RspUserSearchUserBean userSearchUserBean=(RspUserSearchUserBean) paramsBean.getData();
							if (userSearchUserBean!=null) {
								userDtos.addAll(userSearchUserBean.getData());
								more=userSearchUserBean.isMore();
								if (more) {
									pageNo++;
								}
							}
						}
					}
				}
				// checkInfo also runs after a failure, in which case more keeps its value from the
				// previous response.
				checkInfo();
			}
		});
	}
	
	//数据校验
	private void checkInfo() {
		checkMore();
		// An empty list, such as after a failed first search, shows the no-data label.
		if (userDtos==null||userDtos.size()==0) {
			tvOutOfData.setVisibility(View.VISIBLE);
		}else {
			layoutInfo();
		}
	}
	
	//是否有更多
	private void checkMore() {
		if (more) {
			mPullToRefreshListView.setMode(Mode.PULL_FROM_END);
		}else {
			mPullToRefreshListView.setMode(Mode.DISABLED);
		}
	}
	
	//设置适配器
	private void layoutInfo() {
		// initData already created the adapter, so the notify branch is the usual one.
		if (mAdapter==null) {
			mAdapter=new SearchUserIdAdapter(this, userDtos);
			mListView.setAdapter(mAdapter);
		}else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	//隐藏键盘
	private void hideKeyboard() {
		InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was opened.
		inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
	}
	
	//关闭时设置切换动画
	@Override
	public void finish() {
		super.finish();
		// The transition must be set right after finish to replace the default closing animation.
		overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁
		GlobleStateAudio.onPlayingProgressDestory(imgPlay);
		etSearch=null;
		mPullToRefreshListView=null;
		mListView=null;
		if (mAdapter!=null) {
			mAdapter.onDestory();
			mAdapter=null;
		}
		userDtos=null;
		userInfo=null;
		tvCancle=null;
		tvOutOfData=null;
		imgBack=null;
		imgPlay=null;
	}
}
