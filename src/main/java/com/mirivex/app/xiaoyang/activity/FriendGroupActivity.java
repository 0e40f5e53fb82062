/*
 * Shows a paged feed of friends' works for the sid passed in the intent, grouped by calendar day
 * under a pinned date header that slides away as the next day scrolls in. Pages come through
 * LoadingUtils and go to a Handler as USERINFO, which merges them into friendDataList. It then
 * starts a worker thread that derives a date title and a section id for each row. That worker
 * posts TITLESECTION and then TITLEINFO back to the same Handler, which installs or refreshes the
 * adapter and reopens paging through isLoading. The anonymous SectionIndexer and the scroll
 * listener both read listTitleSection and listTitleInfo to place and label the header.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.FriendsGroupAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAllMyFriendWorks;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 好友圈
 */
public class FriendGroupActivity extends BaseActivity {
	private LinearLayout ll_title;
	/**
	 * Static, so its value outlives this activity and a new instance starts with whatever the last
	 * response set; only a USERINFO message assigns it.
	 */
	private static boolean hasMore;
	private static final int STATE1 = 0x01;
	private int state = STATE1;
	private FriendsGroupAdapter adapter;
	private TextView tv_date_top, tv_base_title;
	private PullToRefreshListView lv_friendgroup;
	private ListView mListView;
	private ArrayList<WorksDto> friendDataList;
	private ImageView iv_paper_write, iv_papaer_back, iv_paper_play, iv_fg_bk;
	/**
	 * After each response this points at the list returned by the response's getData, not at a
	 * private copy.
	 */
	private ArrayList<WorksDto> friendCachList = new ArrayList<WorksDto>();
	private RspAllMyFriendWorks rspAllMyFriendWorks;
	private final int USERINFO = 0x65;
	private final int USERWORKS = 0x66;
	private final int TITLEINFO = 0x67;
	private final int TITLESECTION = 0x68;
	private SectionIndexer mySectionIndex;
	/**
	 * Number of the last page requested; the pull listener raises it, and a failed later page
	 * lowers it again so that the next pull retries the same page.
	 */
	private int pageNo = 1;
	// 时间轴字体设置
	private Typeface typeface;
	private String sid;
	/**
	 * Starts at -1 so the first scroll callback always sees a change and sets the header text.
	 */
	private int lastFirstVisibleItem = -1;

	/**
	 * Holds one date string per row of friendDataList; the indexer uses the section list only
	 * while both lists have the same size.
	 */
	public ArrayList<String> listTitleInfo = new ArrayList<String>();
	public ArrayList<Integer> listTitleSection = new ArrayList<Integer>();
	/**
	 * Gates paging: it is set true after a page's date titles have been applied or a later page
	 * has failed, and false right after the next page is requested. A pull therefore loads at
	 * most one page per completed load.
	 */
	private boolean isLoading = false;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_friendgroup);
		tv_base_title = (TextView) findViewById(R.id.tv_base_title);
		tv_base_title.setText("好友圈");
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		tv_date_top = (TextView) findViewById(R.id.tv_date_top);
		lv_friendgroup = (PullToRefreshListView) findViewById(R.id.lv_friendgroup);
		iv_paper_write = (ImageView) findViewById(R.id.img_scrip_comment);
		iv_papaer_back = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
		iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
		iv_fg_bk = (ImageView) findViewById(R.id.iv_fg_bk);
		iv_paper_write.setVisibility(View.GONE);
		friendDataList = new ArrayList<WorksDto>();
		// 创建字体
		typeface = Typeface.createFromAsset(getAssets(), "Trebuchet_MS_Bold_Italic.ttf");
		// 应用字体
		tv_date_top.setTypeface(typeface);
		// 创建分组索引
		initSectionIndexer();
		// 设置可以上拉加载更多
		lv_friendgroup.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lv_friendgroup.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
					PullToRefreshBase.Mode direction) {
				// Only the REFRESHING state starts a load; the other pull states are ignored.
				if (state != PullToRefreshBase.State.REFRESHING) {
					return;
				}
				// If hasMore is true but a page is still in flight (isLoading false), nothing
				// happens and the spinner stays until that load calls onRefreshComplete; with no
				// more pages the spinner closes at once.
				if (hasMore) {
					if (isLoading) {
						pageNo++;
						initDataFromNet(pageNo, sid);
						isLoading = false;
					}
				} else {
					lv_friendgroup.onRefreshComplete();
				}
			}
		});
		mListView = lv_friendgroup.getRefreshableView();
		initDataFromIntent();
	}

	private void initDataFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				sid = bundle.getString("sid");
				LoadingDialogUtils.showLoadingDialog(this, "正在加载\n请稍等...");
				initDataFromNet(pageNo, sid);
			}
		}
	}

	/**
	 * The parameters shadow the fields with the same names, so the failure path reaches the field
	 * as FriendGroupActivity.this.pageNo.
	 */
	private void initDataFromNet(final int pageNo, final String sid) {
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqAllMyFriendWorks(pageNo, sid);
			}

			@Override
			public void postExecute(boolean success, String error_msg, String json) {
				LoadingDialogUtils.dismissLoadingDialog();
				if (success) {
					RspParamsBean rspParamsBean = RspWorksDao.getAllMyFriendWorks(json);
					// Success hands the page to the Handler and returns early, skipping the
					// rollback below; codes -1 and -2 are page-number errors, and any other
					// non-zero code shows no message.
					if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
						// 更新主界面
						personCenterSendMessage(USERINFO, (RspAllMyFriendWorks) rspParamsBean.getData());
						return;
					} else if (rspParamsBean != null && rspParamsBean.getCode() == -1) {
						ToastUtils.showMToast(FriendGroupActivity.this, "页号不能为空");
					} else if (rspParamsBean != null && rspParamsBean.getCode() == -2) {
						ToastUtils.showMToast(FriendGroupActivity.this, "页号必须大于0");
					}
				} else {
					ToastUtils.showMToast(FriendGroupActivity.this, error_msg);
				}
				// Rollback for pages after the first: a failed page 3 leaves pageNo at 2 and
				// isLoading true, so the next pull asks for page 3 again; a failed first page
				// leaves isLoading false.
				if (FriendGroupActivity.this.pageNo > 1) {
					FriendGroupActivity.this.pageNo--;
					isLoading = true;
				}
				lv_friendgroup.onRefreshComplete();
			}
		});
	}

	/**
	 * Message.obtain takes a pooled message and sendMessage queues it to the Handler, so the
	 * worker thread can use this method to reach the Handler's thread.
	 */
	private void personCenterSendMessage(int what, Object data) {
		Message m = Message.obtain();
		m.what = what;
		m.obj = data;
		handler.sendMessage(m);
	}

	/**
	 * The base-class request hooks do nothing here; every request in this screen goes through
	 * initDataFromNet.
	 */
	@Override
	protected void partPostExecute(boolean success, String error_msg, String json) {

	}

	@Override
	protected ReqParamsBean partPrepareData() {

		return null;
	}

	@Override
	protected void allPostExecute(boolean success, String error_msg, String json) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {

		return null;
	}

	/**
	 * Created in a field initializer with no Looper argument, so it binds to the looper of the
	 * thread that constructs the activity, and every case below runs there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case USERINFO:
				rspAllMyFriendWorks = (RspAllMyFriendWorks) msg.obj;
				friendCachList = rspAllMyFriendWorks.getData();
				hasMore = rspAllMyFriendWorks.isMore();
				lv_friendgroup.onRefreshComplete();
				// The empty-state image appears only when this page and everything loaded before
				// are both empty; a later empty page still recomputes titles and reaches
				// TITLEINFO.
				if (friendCachList.size() == 0 && friendDataList.size() == 0) {
					iv_fg_bk.setVisibility(View.VISIBLE);
				} else {
					iv_fg_bk.setVisibility(View.GONE);
					if (pageNo == 1) {
						// Page 1 is inserted at index 0 and later pages are appended, which keeps
						// server order.
						friendDataList.addAll(0, friendCachList);
					} else {
						friendDataList.addAll(friendDataList.size(), friendCachList);
					}
					// Titles are recomputed over the whole list, not just the new page, because
					// section ids run across page boundaries.
					if (friendDataList.size() > 0) {
						// 计算标题索引信息
						getAllTitleIndexList(friendDataList);
					}
					// This empties the response's own list after its items were copied into
					// friendDataList.
					friendCachList.clear();
				}
				break;
			case USERWORKS:
				break;
			case TITLEINFO:
				listTitleInfo = (ArrayList<String>) msg.obj;
				// listTitleSection must already be filled; the worker posts TITLESECTION before
				// TITLEINFO to the same queue, so it is.
				if (listTitleInfo != null && listTitleSection.size() > 0) {
					// On page 1 a new adapter is built on friendDataList and the scroll listener
					// is attached; later pages only notify the existing adapter.
					if (friendDataList != null && pageNo == 1) {
						ll_title.setVisibility(View.VISIBLE);
						adapter = new FriendsGroupAdapter(FriendGroupActivity.this, friendDataList, listTitleInfo);
						if (mySectionIndex != null) {
							adapter.setIndexer(mySectionIndex);
						}
						onListViewScroll();
						mListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					isLoading = true;
				}
				break;
			case TITLESECTION:
				// The local name shadows the field; the copy is written into the field list in
				// place, and an empty result keeps the old sections.
				ArrayList<Integer> listTitleSection = (ArrayList<Integer>) msg.obj;
				if (listTitleSection != null) {
					ArrayList<Integer> tempList = new ArrayList<Integer>();
					tempList.addAll(listTitleSection);
					if (tempList.size() > 0) {
						FriendGroupActivity.this.listTitleSection.clear();
						FriendGroupActivity.this.listTitleSection.addAll(tempList);
					}
				}
				break;
			}
			return false;
		}
	});

	private void onListViewScroll() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int section = 0;
				int nextSectionPosition = 0;
				// Treats list position p > 0 as data row p - 1 and position 0 as row 0, so the
				// values below index friendDataList.
				firstVisibleItem = firstVisibleItem == 0 ? 0 : firstVisibleItem - 1;
				if (mySectionIndex != null) {
					// 当前第一个可见的item对应的section的索引
					section = mySectionIndex.getSectionForPosition(firstVisibleItem);
					// 下一个section的开始部分在listview中的position
					nextSectionPosition = mySectionIndex.getPositionForSection(section + 1);
				}
				// 初始化topLayout中的布局
				if (firstVisibleItem != lastFirstVisibleItem) {
					// Whenever the first visible row changes, the header goes back to its resting
					// margin and gets the date of the first row of that row's section.
					ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_title.getLayoutParams();
					params.topMargin = 0;
					ll_title.setLayoutParams(params);
					tv_date_top.setText(TimeUtils.getYMDTime(friendDataList.get(mySectionIndex.getPositionForSection(section)).getDatetime()));
				}
				// The push applies only when the next section starts right after the first visible
				// row; with no next section, getPositionForSection returns 0, which never equals
				// firstVisibleItem + 1, so the last day never pushes.
				if (nextSectionPosition == firstVisibleItem + 1) {
					View childView = view.getChildAt(0);
					if (childView != null) {
						int titleHeight = ll_title.getHeight();
						int bottom = childView.getBottom();
						ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ll_title.getLayoutParams();
						// The header moves up by the overlap: with a header height of 60 and a
						// first-child bottom of 20, topMargin becomes -40; once the bottom reaches
						// 60 or more, the margin returns to 0.
						if (bottom < titleHeight) {
							float pushedDistance = bottom - titleHeight;
							mlp.topMargin = (int) pushedDistance;
							ll_title.setLayoutParams(mlp);
						} else {
							if (mlp.topMargin != 0) {
								mlp.topMargin = 0;
								ll_title.setLayoutParams(mlp);
							}
						}
					}
				}
				lastFirstVisibleItem = firstVisibleItem;
			}
		});
	}

	/**
	 * synchronized only guards starting the thread; the loop runs on a new thread over the given
	 * list, which must be non-empty because get(0) seeds the first group.
	 */
	public synchronized void getAllTitleIndexList(final ArrayList<WorksDto> worksEntities) {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				ArrayList<String> title = new ArrayList<String>();
				ArrayList<Integer> section = new ArrayList<Integer>();
				int id = 0;
				WorksDto tmp = worksEntities.get(0);
				// Each row gets its date title and a section id that grows by one whenever its
				// date differs from the first date of the current group, so dates A, A, B, B, A
				// give ids 0, 0, 1, 1, 2.
				for (int i = 0; i < worksEntities.size(); i++) {
					WorksDto t = worksEntities.get(i);
					if (!TextUtils.equals(TimeUtils.getYMDTime(t.getDatetime()), TimeUtils.getYMDTime(tmp.getDatetime()))) {
						id++;
						tmp = worksEntities.get(i);
					}
					title.add(TimeUtils.getYMDTime(worksEntities.get(i).getDatetime()));
					section.add(id);
				}
				// 发送
				personCenterSendMessage(TITLESECTION, section);
				// 发送
				personCenterSendMessage(TITLEINFO, title);
			}
		};
		new Thread(runnable).start();
	}

	public SectionIndexer getSectionIndex() {
		return mySectionIndex;
	}

	/**
	 * A replacement takes effect in the scroll listener at once, but the adapter receives the
	 * indexer only when it is built for page 1.
	 */
	public void setSectionIndex(SectionIndexer sectionIndex) {
		mySectionIndex = sectionIndex;
	}

	/**
	 * Both methods read the field lists at call time and fall back to 0 unless the lists are
	 * non-empty and of equal length, which they may not be between the TITLESECTION and TITLEINFO
	 * messages.
	 */
	private SectionIndexer initSectionIndexer() {
		mySectionIndex = new SectionIndexer() {
			@Override
			public int getSectionForPosition(int position) {
				return (listTitleSection.size() > 0 && listTitleSection.size() == listTitleInfo.size()) ? listTitleSection.get(position) : 0;
			}

			@Override
			public int getPositionForSection(int section) {
				// A linear scan for the first row with that section id: for ids 0, 0, 1, 1,
				// section 1 gives 2 and section 2 gives the fallback 0.
				if (listTitleSection.size() > 0 && listTitleSection.size() == listTitleInfo.size()) {
					for (int i = 0; i < listTitleSection.size(); i++) {
						if (section == listTitleSection.get(i)) {
							return i;
						}
					}
				}
				return 0;
			}
		};
		return mySectionIndex;
	}

	/**
	 * Maps rows to day sections and back; unlike android.widget.SectionIndexer it has no
	 * getSections method.
	 */
	public interface SectionIndexer {
		/**
		 * 根据ListView的位置获取所在分组的索引
		 */
		public int getSectionForPosition(int position);

		/**
		 * 根据分组索引获取该分组第一次出现的位置
		 */
		public int getPositionForSection(int section);
	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		case R.id.img_base_activity_bottom_back:// 返回
			this.finish();
			break;
		case R.id.img_base_activity_bottom_play:// 播放
			GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		iv_papaer_back.setOnClickListener(this);
		iv_paper_play.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so the play icon is reset from the current
		// GlobleStateAudio.isPlaying() value each time.
		super.onResume();
		// 初始化播放暂停控件
		GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除试图
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
	}
}
