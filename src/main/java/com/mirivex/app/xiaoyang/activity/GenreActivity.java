/*
 * Shows one genre's works in a pull-to-refresh list and hands a window of them to
 * AudioPlayerActivity for playback. initView wires the views and reads genreId, name, en and key
 * from the launching Intent, which triggers the first page request. getGenerDetail sends that
 * request through LoadingUtils and posts any returned works to handler, which appends them to
 * mWorksDto and feeds the adapter. pageNo is shared by the refresh listener, reqDataFromServer and
 * the response callback, which rolls it back after a failed later page. Item clicks and the
 * play-all row both set GlobleStateAudio.MUSICTYPE from genreId before starting the player with at
 * most 50 works.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.GenreListAdapter;
import com.mirivex.app.xiaoyang.base.BaseNoActionBarActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspListGenreWorks;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 曲风
 * 
 */
public class GenreActivity extends BaseNoActionBarActivity {

	private TextView tv_style;
	private TextView tv_style_en;

	private LinearLayout ll_play;
	
	private int genreId;
	private String name;
	private String en;
	private String key;
	
	
	private PullToRefreshListView lv_genre_content;
	private ListView mListView;
	private GenreListAdapter adapter;
	private int pageNo = 1;
	/**
	 * Message code that getGenerDetail sends through personCenterSendMessage; handler matches it
	 * to recognize a page of works.
	 */
	private final int GENER = 90;
	private ImageView iv_back;
	private RelativeLayout rl_center;
	/**
	 * Holds every page received so far. The adapter is built over this same list, so appending to
	 * it and calling notifyDataSetChanged is how new pages appear. It is also passed to the player
	 * whole when it holds 50 or fewer works.
	 */
	private ArrayList<WorksDto> mWorksDto = new ArrayList<WorksDto>();
	private ArrayList<WorksDto> tempData;
	private ImageView iv_play;
	
	/**
	 * Runs on the thread that created the activity, so the list and adapter change there. A null
	 * or empty page returns early and leaves the list and adapter untouched.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if (msg.what == GENER) {
				tempData = (ArrayList<WorksDto>) msg.obj;
				if (tempData == null) {
					return false;
				}
				if (tempData.size() == 0) {
					return false;
				}
				// Both branches append the page at the end of mWorksDto.
				if (pageNo == 1) {
					mWorksDto.addAll(tempData);
				} else if (pageNo > 1) {
					mWorksDto.addAll(mWorksDto.size(), tempData);
				}
				// The adapter is created on the first non-empty page, so mListView has no adapter
				// until then.
				if (adapter == null) {
					adapter = new GenreListAdapter(GenreActivity.this, mWorksDto);
					mListView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				// Clearing tempData does not remove anything from mWorksDto, because addAll
				// already copied the element references into it.
				tempData.clear();
			}
			return false;
		}
	});
	@Override
	protected void initView() {

		setContentView(R.layout.activity_genre);
		tv_style=(TextView)findViewById(R.id.tv_style);
		 ll_play=(LinearLayout)findViewById(R.id.ll_play);
		tv_style_en=(TextView)findViewById(R.id.tv_style_en);

		lv_genre_content=(PullToRefreshListView)findViewById(R.id.lv_genre_content);
		iv_back = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
		rl_center = (RelativeLayout) findViewById(R.id.rl_scrip_comment);
		rl_center.setVisibility(View.GONE);
		iv_play=(ImageView) findViewById(R.id.img_base_activity_bottom_play);
		iv_play.setOnClickListener(this);
		ll_play.setOnClickListener(this);
		
		iv_back.setOnClickListener(this);
		mListView = lv_genre_content.getRefreshableView();
		// BOTH enables pull-down and pull-up, and either gesture advances pageNo and requests the
		// next page.
		lv_genre_content.setMode(PullToRefreshBase.Mode.BOTH);
		lv_genre_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNo++;
				reqDataFromServer();
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNo++;
				reqDataFromServer();
			}
		});
	
		// This must run after the views above are found, because it writes into tv_style and
		// tv_style_en and may start a request whose callback uses lv_genre_content.
		initDataFromIntent();
	}
	private void initDataFromIntent() {
		Intent intent=getIntent();
		if(intent!=null){
			Bundle bundle=intent.getExtras();
			// Without extras no request is made and the list stays empty.
			if(bundle!=null){
				genreId=bundle.getInt("genreId");
				name=bundle.getString("name");
				en=bundle.getString("en");
				key=bundle.getString("key");
				setText(tv_style, name);
				setText(tv_style_en, en);
				reqDataFromServer();
			}
		}
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes iv_play's playing indicator each time the screen returns to the foreground;
		// onDestroy releases it.
		GlobleStateAudio.playingProgress(iv_play,GlobleStateAudio.isPlaying());
	}
	@Override
	protected void initData() {
		
	}
	@Override
	protected void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setGenreMusicType();
				Intent intent = new Intent(GenreActivity.this, AudioPlayerActivity.class);
				Bundle bundle = new Bundle();
				// List positions here are one larger than indices in mWorksDto, hence position -
				// 1. At most 50 works are passed on, and up to 50 the whole list goes with the
				// clicked index.
				if (mWorksDto.size() <= 50) {
					bundle.putInt("currentPosition", position - 1);
					bundle.putSerializable("AudioList", mWorksDto);
				} else {
					ArrayList<WorksDto> surplusData = new ArrayList<WorksDto>();
					surplusData.addAll(mWorksDto.subList(position - 1, mWorksDto.size()));
					// For 80 works and position 11 (index 10), surplusData holds 70; the first 50
					// are sent and the clicked work is at index 0.
					if (surplusData.size() >= 50) {
						ArrayList<WorksDto> sixData = new ArrayList<WorksDto>();
						sixData.addAll(surplusData.subList(0, 50));
						bundle.putSerializable("AudioList", sixData);
						bundle.putInt("currentPosition", 0);
					} else if (surplusData.size() < 50) {
						int size = surplusData.size();
						ArrayList<WorksDto> data = new ArrayList<WorksDto>();
						data.addAll(mWorksDto.subList((position - 1) - (50 - size), position - 1));
						surplusData.addAll(0, data);
						bundle.putInt("currentPosition", (50 - size));
						bundle.putSerializable("AudioList", surplusData);
					}

				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	private final int POPULAR=1;
	private final int FOLK=4;
	private final int ROCK=2;
	private final int ELECTRONIC=5;
	/**
	 * Maps genreId 1, 2, 4 and 5 to MUSICTYPE 24, 26, 25 and 27; any other id leaves MUSICTYPE as
	 * it was.
	 */
	private void setGenreMusicType() {
		switch (genreId) {
		case POPULAR:
			GlobleStateAudio.MUSICTYPE=24;
			break;
		case ROCK:
			GlobleStateAudio.MUSICTYPE=26;
			break;
		case FOLK:
			GlobleStateAudio.MUSICTYPE=25;
			break;
		case ELECTRONIC:
			GlobleStateAudio.MUSICTYPE=27;
			break;
		default:
			break;
		}
	}
	/**
	 * The base-class request hooks are left empty; this screen loads its data through
	 * getGenerDetail.
	 */
	@Override
	protected void partPostExecute(boolean isSuccess, String errmsg, String response) {
		
	}
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}
	@Override
	protected void allPostExecute(boolean isSuccess, String errmsg, String response) {
		
	}
	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}
	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		case R.id.img_base_activity_bottom_back:
			finish();
			break;
		case R.id.rl_cancle:
			finishSubActivity(true);
			break;
		case  R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(GenreActivity.this, iv_play, null);
			break;
		// Starts playback from the first work; with more than 50 works only the first 50 are sent.
		case R.id.ll_play:
			Intent intent = new Intent(this, AudioPlayerActivity.class);
			setGenreMusicType();
			Bundle bundle = new Bundle();
			if (mWorksDto.size() <= 50) {
				bundle.putInt("currentPosition", 0);
				bundle.putSerializable("AudioList", mWorksDto);
			} else {
				ArrayList<WorksDto> surplusData = new ArrayList<WorksDto>();
				surplusData.addAll(mWorksDto.subList(0,50));
				bundle.putSerializable("AudioList", surplusData);
				bundle.putInt("currentPosition", 0);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		
	}
	/**
	 * The pageNo parameter is the page being requested, fixed when the call is made. It shadows
	 * the field so the callback can roll the field back to the page before it.
	 */
	public void getGenerDetail(final String sid,final String key,final int pageNo,final int musictypeid) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqListWorksByGenre(sid,key,pageNo,musictypeid);
			}

			@Override
			public void postExecute(boolean isSuccess, String errmsg, String response) {
				// Stops the refresh indicator before the response is parsed, so it ends on success
				// and failure alike.
				lv_genre_content.onRefreshComplete();
				RspParamsBean rspParamsBean = RspWorksDao.rspListGenreWorks(response);
				if (rspParamsBean != null) {
					// Code 0 counts as success. Returning here skips the page rollback below, even
					// when the works list is null and nothing is posted.
					if (rspParamsBean.getCode() == 0) {
						RspListGenreWorks obj = (RspListGenreWorks) rspParamsBean.getData();
						if (obj.getData().getWorks() != null) {
							ArrayList<WorksDto> infos = obj.getData().getWorks();
							personCenterSendMessage(GENER, infos);
						}
						return;
					} else {
						ToastUtils.showMToast(GenreActivity.this, rspParamsBean.getErrmsg());
					}
				}
				// A failed later page is given back, so the next pull requests it again.
				if (pageNo > 1) {
					GenreActivity.this.pageNo = pageNo - 1;
				}
			}
		});
	}
	private void setText(final TextView tv, String text) {
		if (TextUtils.isEmpty(text)) {
			tv.setText("");
		} else {
			tv.setText(text);
		}
	}
	/**
	 * Posts to the handler rather than calling it, so the list update runs on the handler's thread
	 * after postExecute returns.
	 */
	private void personCenterSendMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	private void reqDataFromServer() {
		// Logged-in users send their sid; otherwise an empty string is sent in its place.
		if(UserInfoDao.isLogin()){
			 getGenerDetail(UserInfoDao.getUserInfoSid(), key, pageNo, genreId);
		  }else{
			  getGenerDetail("", key, pageNo, genreId);
		  }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases iv_play from the progress tracking that onResume refreshes.
		GlobleStateAudio.onPlayingProgressDestory(iv_play);
	}
}
