/*
 * Shows the chat session list read from chat history, switching to an empty-state text when the
 * history lookup returns null. onCreate inflates the views and then calls initData, which
 * registers the static instance and creates the history helper before the first list load. Through
 * getInstance and the public sessionHandler, a caller can post HANDLER_OFFLINE_REFRESH to reload
 * the list. The bottom play icon shows the global audio state on each resume and passes taps to
 * the shared audio handler.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SessionAdapter;
import com.mirivex.app.xiaoyang.chat.xxentity.Session;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.utils.SystemUtils;

import java.util.List;

/**
 * 会话消息列表页面
 */

public class SessionActivity extends Activity implements View.OnClickListener{
	
	private ImageView musicPlayIcon;
	private ImageView sessionBack;
	private TextView sessionTextNone;
	
	private ListView mListView;
	
	private SessionAdapter adapter;
	private ChatHistoryTblHelper chatHistoryTblHelper;
	private List<Session> sessionList;
	
	/**
	 * Set in initData and cleared in onDestroy. getInstance returns null before the first
	 * onCreate and after this screen is destroyed.
	 */
	private static SessionActivity instance;
	/**
	 * Message code that sessionHandler handles by querying the history again and rebuilding the
	 * list.
	 */
	public static final int HANDLER_OFFLINE_REFRESH = 1;
	public static SessionActivity getInstance(){
		return instance;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow(), this);
		initView();
		// Must run after initView, because initAdapterData sets visibility on mListView and
		// sessionTextNone.
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_session);
		musicPlayIcon = (ImageView) findViewById(R.id.session_bottom_play);
		sessionBack = (ImageView) findViewById(R.id.sessoin_bottom_back);
		sessionTextNone = (TextView) findViewById(R.id.sessionMessage_none_tv);
		mListView = (ListView) findViewById(R.id.rl_session);
		musicPlayIcon.setOnClickListener(this);
		sessionBack.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 底部音频播放icon设置
		GlobleStateAudio.playingProgress(musicPlayIcon,GlobleStateAudio.isPlaying());
	}

	/**
	 * Builds a new adapter on each call, so a refresh replaces the adapter rather than updating
	 * the old one. Only a null result hides the list; an empty list still shows the ListView with
	 * no rows and hides the empty text.
	 */
	private void initAdapterData() {
		sessionList = chatHistoryTblHelper.getSessionHistoryList();
		if(sessionList == null) {
			mListView.setVisibility(View.GONE);
			sessionTextNone.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			sessionTextNone.setVisibility(View.GONE);
		}
		adapter = new SessionAdapter(this, sessionList);
		mListView.setAdapter(adapter);
	}
	private void initData() {
		instance = this;
		chatHistoryTblHelper = new ChatHistoryTblHelper();
		initAdapterData();
	}
	
	public Handler sessionHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Drops refresh messages when no screen is registered, for example after onDestroy has
			// cleared instance.
			if(instance == null) {
				return;
			}
			switch(msg.what) {
				case HANDLER_OFFLINE_REFRESH:
					initAdapterData();
					adapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.session_bottom_play:
			// 沿用全局方法处理播放
			GlobleStateAudio.onClickPlayCycleImage(this,musicPlayIcon,null);
			break;
		case R.id.sessoin_bottom_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		GlobleStateAudio.onPlayingProgressDestory(musicPlayIcon);
		// Clears the static only if it still points to this screen, so the destroy of an older
		// screen cannot unregister a newer one that set instance in its own initData.
		if (instance == this) {
			instance = null;
		}
	}
}
