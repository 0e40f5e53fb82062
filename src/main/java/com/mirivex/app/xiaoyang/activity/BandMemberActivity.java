/*
 * Lets the user pick friends to bind as members, starting from the ids passed in the "userIds"
 * extra, and saves the pick when leaving. initData copies the incoming ids into defaultIds as a
 * baseline, then loadNet fetches the friend groups, flattens them, records each friend's user id
 * and builds the sticky-header list with a letter index. addCheckedUserId and
 * removeUncheckedUserId edit checkUserIds. On back, checkChanged compares the pick with the
 * baseline. A change triggers bandMemberSave, which drops ids no longer among the friends before
 * sending. Either path ends in finishResult, which broadcasts whether a save succeeded and closes
 * the screen.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.BandFriendAdapter;
import com.mirivex.app.xiaoyang.adapter.MyFriendIndexAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserFriendMyFriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendBean;
import com.mirivex.app.xiaoyang.bean.vobean.FriendNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.include.index.AnimationExecutor;
import com.mirivex.app.xiaoyang.include.index.ExpandableStickyListHeadersListView;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 绑定组员
 *
 */
public class BandMemberActivity extends BaseActivity{

	private ExpandableStickyListHeadersListView mListView;

	private ImageView imgBack; //后退键
	private ImageView imgPlay; //播放键

	/**
	 * Nicknames in list order; PilotUtils derives the section data from them.
	 */
	private String[] mFriends;

	/**
	 * Entry k holds the list position where section k starts, and mSectionLetters[k] holds its
	 * letter; tapping index row k jumps to that position.
	 */
	private int[] mSectionIndices;
	private Character[] mSectionLetters;

	private BandFriendAdapter adapter;

	/**
	 * 勾选用户列表
	 */
	private List<Integer> checkUserIds = new CopyOnWriteArrayList<>();
	/**
	 * Baseline copied from the intent; checkChanged compares the current pick against it.
	 */
	private List<Integer> defaultIds = new ArrayList<>();
	/**
	 * User ids of every friend from the last successful load; bandMemberSave keeps only picked ids
	 * found here.
	 */
	private ArrayList<Integer> mListFriendUserId;
	/**
	 * Result handed to finishResult; set back to false when each save response arrives.
	 */
	private boolean save;

	/**
	 * 初始化View
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_band_member);
		this.setBaseActivityTitleVisible(true);//显示标题栏
		this.setBaseActivityBottomVisible(true);

		mListView = (ExpandableStickyListHeadersListView) findViewById(R.id.list_my_friend);
		imgBack =(ImageView)findViewById(R.id.img_base_activity_bottom_back);
		imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
	}

	public void loadNet(){
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserFriendMyFriend(UserInfoDao.getUserInfoSid());
			}

			@Override
			public void postExecute(boolean isOk, String e, String Content) {
				// A failed request, a null response or a nonzero code leaves the list empty
				// without any message.
				if(isOk){
					RspParamsBean rspParamsBean = RspUserDao.rspUserFriendMyFriend(Content);
					if(rspParamsBean != null ){
						if(rspParamsBean.getCode() == 0){
							RspUserFriendMyFriendBean rspUserFriendMyFriendBean = (RspUserFriendMyFriendBean) rspParamsBean.getData();
							if(rspUserFriendMyFriendBean != null && rspUserFriendMyFriendBean.getData() != null){
								List<FriendNewBean> recList = rspUserFriendMyFriendBean.getData();
								ArrayList<FriendBean> friends = new ArrayList<>();
								// Groups are joined in order, so positions in friends match
								// positions in mFriends and in the adapter.
								for(int i = 0; i < recList.size(); i++){
									friends.addAll(recList.get(i).getData());
								}
								mListFriendUserId = new ArrayList<>();
								for(int i = 0; i < friends.size(); i++){
									// User ids arrive as strings and are parsed to int to match
									// the Integer ids in checkUserIds.
									mListFriendUserId.add(Integer.parseInt(friends.get(i).getUserId()));
								}
								//数据加载
								layoutFriends(friends);
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected void initData() {

		this.setBaseActivityTitleText("选择好友");

		Intent intent = getIntent();
		if(intent != null){
			// The pick is replaced by the caller's list, and defaultIds gets its own copy so later
			// edits leave the baseline unchanged.
			checkUserIds = (ArrayList<Integer>) intent.getExtras().getSerializable("userIds");
			defaultIds.clear();
			defaultIds.addAll(checkUserIds);
			LogUtils.debug("mirivex",defaultIds.toString());
		}
		loadNet();
	}

	/**
	 * The comparison depends on order: baseline [3, 5] against pick [5, 3] counts as changed.
	 * Re-adding an id moves it to the end, so doing that alone can mark the list as changed.
	 */
	private boolean checkChanged() {
		boolean flag = false;
		if(checkUserIds.size() != defaultIds.size()){
			return true;
		}else{
			for(int i = 0; i < defaultIds.size(); i++){
				if(defaultIds.get(i).intValue() != checkUserIds.get(i).intValue()){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	private boolean checkEqual() {
		boolean flag = false;
		if(checkUserIds.size() == defaultIds.size()){
			for(int i = 0; i < defaultIds.size(); i++){
				if(defaultIds.get(i) != checkUserIds.get(i)){
					return flag ;
				}
			}
			return true;
		}else{
			return false;
		}
	}

	private void layoutFriends(ArrayList<FriendBean> friends) {
		if(mListView == null){
			return;
		}
		// A null or empty list gives zero-length arrays, so the index column shows no rows.
		if(friends == null || friends.size() == 0){
			mFriends = new String[0];
			mSectionIndices = new int[0];
			mSectionLetters = new Character[0];
		}else{
			mFriends = new String[friends.size()];
			for(int i = 0; i < friends.size(); i++){
				mFriends[i] = friends.get(i).getNickName();
			}
			mSectionIndices = PilotUtils.getSectionIndices(mFriends);
			mSectionLetters = PilotUtils.getSectionLetters(mSectionIndices,mFriends);
		}
		adapter = new BandFriendAdapter(this,friends);
		mListView.setAdapter(adapter);
		mListView.setDrawingListUnderStickyHeader(false);
		mListView.setScrollbarFadingEnabled(true);
		mListView.setAnimExecutor(new AnimationExecutor());
		ListView indexListView = (ListView) findViewById(R.id.indexListview);

		indexListView.setAdapter(new MyFriendIndexAdapter(this,mSectionLetters));
		indexListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
						// arg2 is the tapped index row, and it is mapped to the first list
						// position of that letter's section.
						mListView.setSelection(mSectionIndices[arg2]);
					}
				});

	}

	public String[] getMyFriends() {
		return mFriends;
	}

	public int[] getSectionIndices() {
		return mSectionIndices;
	}
	@Override
	protected void onResume() {
		super.onResume();
		GlobleStateAudio.playingProgress(imgPlay,GlobleStateAudio.isPlaying());
	}
	public Character[] getSectionLetters() {
		return mSectionLetters;
	}

	@Override
	protected void initListener() {
		setBaseActivityBottomOnClickListener(this);
		imgBack.setOnClickListener(this);
		imgPlay.setOnClickListener(this);
	}
	@Override
	protected void processCilck(int viewID) {
		switch (viewID) {
			case R.id.img_base_activity_bottom_back:
				//back
				new Thread(){
					public void run(){
						try {
							Instrumentation inst = new Instrumentation();
							inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
						} catch (Exception e) {
							Log.e("Exception when onBack", e.toString());
						}
					}
				}.start();
				break;
			case R.id.img_base_activity_bottom_play:
				GlobleStateAudio.onClickPlayCycleImage(this,imgPlay,null);
				break;
		}
	}

	// 按下返回键的操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK is consumed here: a changed pick is saved first, and an unchanged one closes with
		// changed=false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			//队列是否改变
			if(checkChanged()){
				bandMemberSave();
			}else{
				finishResult(false);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Description:
	 * 获取已勾选的用户ID
	 * @return
	 */
	public List<Integer> getCheckedUserIds(){
		// After onDestroy the field is null, so an empty list is returned instead.
		if(checkUserIds == null){
			return new ArrayList<>();
		}
		return checkUserIds;
	}

	public void removeUncheckedUserId(int userId){
		if(checkUserIds != null && checkUserIds.size() > 0){
			Iterator<Integer> iter = checkUserIds.iterator();
			while(iter.hasNext()){
				// Every entry equal to userId is removed, not just the first.
				int id = iter.next();
				if(id == userId){
					iter.remove();
				}
			}
		}
	}

	public void addCheckedUserId(int userId){
		if(checkUserIds == null){
			checkUserIds = new ArrayList<>();
		}
		// An id that is already present is removed and appended again, so it ends up once, at the
		// end of the list.
		if(checkRepeat(userId) == false){
			checkUserIds.add(userId);
		}else{
			removeUncheckedUserId(userId);
			checkUserIds.add(userId);
		}
	}

	public boolean checkRepeat(int userId){
		boolean flag = false;
		// Scans the whole list, with no early exit.
		for(int id : checkUserIds){
			if(userId == id){
				flag = true;
			}
		}
		return flag;
	}
	private void bandMemberSave() {
		// The loop walks a copy so that removing from checkUserIds does not disturb it. remove(i)
		// gets an Integer, so it removes by value, not by position.
		ArrayList<Integer> copy = new ArrayList<>();
		copy.clear();
		copy.addAll(checkUserIds);
		// 去掉已不在好友列表中的用户
		for(Integer i:copy){
			if(!mListFriendUserId.contains(i)){
				checkUserIds.remove(i);
			}
		}
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserBandMemberSave(UserInfoDao.getUserInfoSid(),checkUserIds);
			}

			@Override
			public void postExecute(boolean isOk, String e, String Content) {
				// A failed request or a null response leaves save false, and the screen closes in
				// every case.
				save = false;
				if(isOk){
					RspParamsBean rsp = RspUserDao.rspUserBandMemberSave(Content);
					if(rsp != null){
						if(rsp.getCode() == 0){
							ToastUtils.showMToast(BandMemberActivity.this, "保存成功");
							save = true;
						}else{
							ToastUtils.showMToast(BandMemberActivity.this, rsp.getErrmsg()+"");
						}
					}else{
						ToastUtils.showMToast(BandMemberActivity.this, "服务器忙，稍后再试!");
					}

				}
				finishResult(save);
			}
		});
	}
	/**
	 * Broadcasts the BAND_MEMBER action with "changed" set to true only after a successful save.
	 */
	private void finishResult(boolean changed){
		Intent intent = new Intent();
		intent.setAction("com.mirivex.app.xiaoyang.BAND_MEMBER");
		Bundle bundle = new Bundle();
		bundle.putBoolean("changed",changed);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		BandMemberActivity.this.finish();
	}
	@Override
	public void finish() {
		super.finish();
		// The reverse slide is applied on every finish, including the one in finishResult.
		overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mListView != null){
			mListView = null;
		}
		if(imgBack != null){
			imgBack = null;
		}
		if(imgPlay != null){
			imgPlay = null;
		}
		if(mFriends != null){
			mFriends = null;
		}
		if(mSectionIndices != null){
			mSectionIndices = null;
		}
		if(mSectionLetters != null){
			mSectionLetters = null;
		}
		if(checkUserIds != null){
			checkUserIds = null;
		}
		if(defaultIds != null){
			defaultIds = null;
		}
		if(adapter != null){
			// The adapter's own cleanup runs before the reference is dropped.
			adapter.onDestory();
			adapter = null;
		}
		if(mListFriendUserId != null){
			mListFriendUserId = null;
		}
	}
}
