/*
 * Shows the lyrics the user has collected in a pull-to-refresh list, and a long press can cancel a
 * collection. When logged in, rows come from the server page by page: pulling down reloads page
 * one, pulling up appends the page held in pageNo, and every accepted response passes through
 * checkEmpty and checkMore, which toggle the empty image, advance pageNo and turn off pull-up when
 * no pages remain. When logged out, rows come from the local collection store and refreshing is
 * disabled. mLyrics is the list the adapter shows, so each path edits it before notifying the
 * adapter.
 */
package com.mirivex.app.xiaoyang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.adapter.LyricSquareAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricLikeListBean;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.CollectLyricsDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CollectWorkItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我收藏的歌词
 *
 */
public class CollectLyricFragment extends BaseFragment {

	private PullToRefreshListView pullToRefreshListView;
	private ListView mListView;
	private LyricSquareAdapter mLyricSquareAdapter;
	/**
	 * Backs the adapter; the server paths edit it in place so the adapter sees the change, while
	 * initDataFromCache swaps in another list and therefore builds a new adapter.
	 */
	private List<LyricsDto> mLyrics = new ArrayList<LyricsDto>();
	/**
	 * Copied from each server response; true means another page can be fetched.
	 */
	private boolean more ;
	/**
	 * Next page to request on pull-up; checkMore increments it after a response that reports more,
	 * so a first load with more pages leaves it at 2.
	 */
	private int  pageNo = 1;
	private final int firstPageNo = 1 ;
	private ImageView imgCollectEmpty; //空布局显示

	@Override
	protected void initView() {
		pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.rl_collect_lyric);
		mListView = pullToRefreshListView.getRefreshableView();
		imgCollectEmpty = (ImageView) rootView.findViewById(R.id.img_collect_lyric_empty);
	}

	@Override
	protected View initLayout(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.fragment_collect_lyric, null);
		return v;
	}

	@Override
	protected void processCilck(int id) {

	}

	@Override
	protected void initData() {
		// List positions run one ahead of mLyrics indices, so position 1 is the first lyric;
		// returning true consumes the long press so no item click follows it.
		pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				delete(position - 1);
				return true;
			}
		});
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps before any rows exist; the same one-step offset maps the tapped
				// position into mLyrics.
				if (mLyrics == null || mLyrics.size() == 0) {
					return ;
				}
				LyricsDto lyric = mLyrics.get(position-1);
				if(lyric !=null){
					Intent intent = new Intent(activity, LyricDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("lyricsId", lyric.getLyricsId());
					bundle.putString("activityName", "CollectActivity");
					intent.putExtras(bundle);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.entry_from_right,R.anim.leave_from_left);
				}
			}
		});
		// 下拉刷新
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Pull down always restarts from page one; pull up fetches pageNo and appends.
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				reLoadingData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				moreLoadingData();
			}

		});

		pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Whenever the scroll state changes, every visible row that has its cancel-collect
				// prompt open closes it, so a prompt is not left on a row that has moved.
				int count = mListView.getChildCount();
				for (int i = 0; i < count; i++) {
					View mView = mListView.getChildAt(i);
					CollectWorkItemView collectLyricItemView = (CollectWorkItemView)mView.findViewById(R.id.collect_item);
					if(collectLyricItemView != null){
						
						if (collectLyricItemView.isCancleCollectShowing()) {
							collectLyricItemView.dismissCancleCollect();
						}
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		// The adapter is tied to the current mLyrics instance; replacing the list later needs a
		// new adapter.
		mLyricSquareAdapter = new LyricSquareAdapter(mLyrics, activity);
		mListView.setAdapter(mLyricSquareAdapter);
	}

	@Override
	protected void initListener() {
	}
	
	@Override
	public void onResume() {	
		super.onResume();
		// Re-runs on every resume, so login state is checked each time the fragment returns and
		// the matching source is loaded.
		if(UserInfoDao.isLogin()){
			initLoadingData();
		}else{
			initDataFromCache();
		}
	}
	
	/**
	 * 收藏界面收藏情况确认
	 */
	public void refresh(){
		// Same choice as onResume, for callers that need a reload outside the lifecycle.
		if(UserInfoDao.isLogin()){
			initLoadingData();
		}else{
			initDataFromCache();
		}
	}

	/**
	 * 登录后，初始化数据
	 */
	private void initLoadingData() {

		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				String userIdStr = UserInfoDao.getUserInfoId();
				// An empty id is sent as 0; a non-numeric id makes parseInt throw
				// NumberFormatException.
				int userId  = TextUtils.isEmpty(userIdStr)?0:Integer.parseInt(userIdStr);
				return ReqLyricsDao.reqLyricLikeList(UserInfoDao.getUserInfoSid(),userId, firstPageNo);
			}

			@Override
			public void postExecute(boolean isSuccess, String message, String result) {
				// Only a successful call with code 0 and a data body changes the list; any other
				// outcome leaves rows and pageNo untouched.
				if (isSuccess) {
					RspParamsBean bean = RspLyricsDao.rspLyricListLike(result);
					if (bean == null || bean.getCode() != 0) {
						return;
					}
					RspLyricLikeListBean rspLyricListBean = (RspLyricLikeListBean)bean.getData();
					if (rspLyricListBean != null) {
						// After several pull-ups pageNo may be 4; this drops it back to 1 before
						// checkMore advances it again.
						pageNo = firstPageNo ;
						mLyrics.clear();
						mLyrics.addAll(rspLyricListBean.getData());
						more = rspLyricListBean.isMore();
						initLayoutData();
					}
				}
			}
		});
	}

	/**
	 * checkEmpty and checkMore run even for an empty result so the empty image shows and pull-up
	 * is turned off; the adapter is touched here only when rows exist.
	 */
	private void initLayoutData() {
		checkEmpty();
		
		checkMore();
		
		if (mLyrics == null || mLyrics.size() == 0) {
			return;
		}
		if (mLyricSquareAdapter == null) {
			mLyricSquareAdapter = new LyricSquareAdapter(mLyrics, activity);
			mListView.setAdapter(mLyricSquareAdapter);
		} else {
			mLyricSquareAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 切换页面 重新加载显示,默认第一页
	 */
	private void reLoadingData() {
		
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				String userIdStr = UserInfoDao.getUserInfoId();
				int userId  = TextUtils.isEmpty(userIdStr)?0:Integer.parseInt(userIdStr);
				return ReqLyricsDao.reqLyricLikeList(UserInfoDao.getUserInfoSid(),userId, firstPageNo);
			}

			@Override
			public void postExecute(boolean isSuccess, String message, String result) {
				// Runs before any result check so the pull header is released even when the
				// request or parsing fails.
				pullToRefreshListView.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean bean = RspLyricsDao.rspLyricListLike(result);
					if (bean == null || bean.getCode() != 0) {
						return;
					}
					RspLyricLikeListBean rspLyricListBean = (RspLyricLikeListBean)bean.getData();
					if (rspLyricListBean != null) {
						// Reset with the rows, so that checkMore() then moves it to the second
						// page, and a failed refresh keeps the page that the rows shown reach.
						pageNo = firstPageNo ;
						mLyrics.clear();
						mLyrics.addAll(rspLyricListBean.getData());
						more = rspLyricListBean.isMore();
						reLayoutData();
					}
				}
			}
		});
	}

	/**
	 * Same steps as initLayoutData, reached from the pull-down path.
	 */
	private void reLayoutData() {
		
		checkEmpty();
		
		checkMore();
		
		if (mLyrics == null || mLyrics.size() == 0) {
			return;
		}
		
		if (mLyricSquareAdapter == null) {
			mLyricSquareAdapter = new LyricSquareAdapter(mLyrics, activity);
			mListView.setAdapter(mLyricSquareAdapter);
		} else {
			mLyricSquareAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加 更多数据
	 */
	private void moreLoadingData() {

		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				String userIdStr = UserInfoDao.getUserInfoId();
				int userId  = TextUtils.isEmpty(userIdStr)?0:Integer.parseInt(userIdStr);
				// Uses pageNo, which checkMore already moved past the last page shown.
				return ReqLyricsDao.reqLyricLikeList(UserInfoDao.getUserInfoSid(),userId, pageNo);
			}

			@Override
			public void postExecute(boolean isSuccess, String message, String result) {
				pullToRefreshListView.onRefreshComplete();
				if (isSuccess) {
					RspParamsBean bean = RspLyricsDao.rspLyricListLike(result);
					if (bean == null || bean.getCode() != 0) {
						return;
					}
					RspLyricLikeListBean rspLyricListBean = (RspLyricLikeListBean)bean.getData();
					if (rspLyricListBean != null) {
						// Appends without clearing, so rows build up across pages and pageNo is
						// not reset.
						mLyrics.addAll(rspLyricListBean.getData());
						more = rspLyricListBean.isMore();
						moreLayoutData();
					}
				}
			}
		});
	}

	private void moreLayoutData() {
		
		checkEmpty();
		
		checkMore();
		
		if (mLyrics == null || mLyrics.size() == 0) {
			return;
		}

		if (mLyricSquareAdapter == null) {
			mLyricSquareAdapter = new LyricSquareAdapter(mLyrics, activity);
			mListView.setAdapter(mLyricSquareAdapter);
		} else {
			mLyricSquareAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * On an empty list it shows the image and notifies the adapter itself, because the layout
	 * methods return before their own notify when there are no rows.
	 */
	private void checkEmpty(){
		if (mLyrics == null || mLyrics.size() == 0) {
			imgCollectEmpty.setVisibility(View.VISIBLE);
			if (mLyricSquareAdapter != null) {
				mLyricSquareAdapter.notifyDataSetChanged();
			}
		} else {
			imgCollectEmpty.setVisibility(View.GONE);
		}
	}
	/**
	 * Advances pageNo only when more pages exist and sets the mode to match: BOTH keeps pull-up,
	 * PULL_FROM_START removes it. For example, pageNo 2 with more true becomes 3 and pull-up stays
	 * on.
	 */
	private void checkMore(){
		if(more){
			pageNo++ ;
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
	
    /**
     * 非登录状态下，读取本地数据库
     */
    private void initDataFromCache() {
        
    	// Replaces the list instance with the stored collection, which may be null; the check
    	// below treats null the same as empty.
    	mLyrics = CollectLyricsDao.getMyAllCollectLyrics();
    	pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED); //消除刷新头
    	
    	if(mLyrics == null || mLyrics.size() == 0){
    		imgCollectEmpty.setVisibility(View.VISIBLE);
    	}else{
    		imgCollectEmpty.setVisibility(View.GONE);
    	}
    	// A new adapter is needed because mLyrics now points at a different list than the old
    	// adapter holds.
    	mLyricSquareAdapter = new LyricSquareAdapter(mLyrics,activity);
		mListView.setAdapter(mLyricSquareAdapter);
	}

	/**
	 * position is already an mLyrics index; confirming calls deleteNet with it, while the negative
	 * button only closes the dialog.
	 */
	private void delete(final int position) {
		final LyricsDto lyricsDto = mLyrics.get(position);
		String lyricTitle = "";
		if (lyricsDto != null) {
			lyricTitle = lyricsDto.getTitle() + "";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(getString(R.string.lyric_collect_cancle_title));
		builder.setMessage(lyricTitle);
		builder.setPositiveButton(getString(R.string.collect_cancle), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				if (lyricsDto != null) {
					deleteNet(lyricsDto.getLyricsId(),position);
				}
			}
		});
		builder.setNegativeButton(getString(R.string.collect_save), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		builder.create().show();
	}
	
	/***
	 * 删除收藏的歌词
	 * @param lyricsId
	 * @param position
	 */
	private void deleteNet(final int lyricsId, final int position){
		
		// Login is checked again at confirm time, which decides between server removal and
		// local-store removal.
		if(UserInfoDao.isLogin()){
			LoadingUtils.loading(new OnLoading() {

				@Override
				public ReqParamsBean prepareData() {
					// Sends the like request for this lyric id; a code 0 reply is taken as the
					// collection being cancelled.
					return ReqLyricsDao.reqLyricLike(UserInfoDao.getUserInfoSid(), lyricsId);
				}

				@Override
				public void postExecute(boolean isSuccess, String message, String result) {
					if (isSuccess) {
						RspParamsBean bean = RspLyricsDao.rspLyricLike(result);
						if(bean == null || bean.getCode()!=0){
							return ;
						}
						
						//操作成功
						ToastUtils.showMToast(activity, activity.getString(R.string.lyric_collect_cancle_success));
						// The row is removed, by the index captured when the dialog opened, only
						// after the server confirms.
						mLyrics.remove(position);
						
						if (mLyrics != null && mLyrics.size() > 0) {
							if (mLyricSquareAdapter != null) {
								mLyricSquareAdapter.notifyDataSetChanged();
							} else {
								mLyricSquareAdapter = new LyricSquareAdapter(mLyrics, activity);
								mListView.setAdapter(mLyricSquareAdapter);
							}
						} else {
							// Once the last row is gone, page one is fetched again, so the empty
							// image and pull mode follow the server's answer.
							reLoadingData();
						}
					}
				}
			});
		}else{
			// Logged out: the lyric is dropped from the local store and then from the list, with
			// no server round trip.
			CollectLyricsDao.removeMyCollectLyric(lyricsId);
			//操作成功
			ToastUtils.showMToast(activity, getString(R.string.lyric_collect_cancle_success));
			mLyrics.remove(position);
			deleteCacheLayout();
		}
	}
	private void deleteCacheLayout(){
		// When the list becomes empty, the empty image is shown and the adapter is notified.
		if(mLyrics == null || mLyrics.size() == 0){
			imgCollectEmpty.setVisibility(View.VISIBLE);
			if (mLyricSquareAdapter != null) {
				mLyricSquareAdapter.notifyDataSetChanged();
			}
    	}else{
    		imgCollectEmpty.setVisibility(View.GONE);
    		if (mLyricSquareAdapter != null) {
				mLyricSquareAdapter.notifyDataSetChanged();
			}
    	}
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isSuccess, String code, String result) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isSuccess, String code, String result) {

	}
}
