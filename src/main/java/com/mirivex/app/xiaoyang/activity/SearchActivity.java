/*
 * Runs a search screen with three panels stacked in a scroll view, only one of which is shown at a
 * time: a start panel with hot players and hot music from the network, a history panel of past
 * keywords read from a local database, and a result panel holding a three-tab ViewPager. Each text
 * change broadcasts the trimmed keyword and normally switches to the result panel. Pressing Enter
 * with a non-empty keyword also stores it in history. Network callbacks pass their lists through a
 * Handler that fills the hot lists, so processInit must run before initHotSearchData in onCreate.
 * The fields info, searchResult and isDelete decide which panel the text watcher shows.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SearchHistoryAdapter;
import com.mirivex.app.xiaoyang.adapter.SearchMoreMuiscAdapter;
import com.mirivex.app.xiaoyang.adapter.SearchPlayerAdapter;
import com.mirivex.app.xiaoyang.adapter.ContactViewPagerAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotNewWorks;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspHotUserNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SearchHistoryBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dbdao.dao.AddSearchDBDao;
import com.mirivex.app.xiaoyang.fragment.SearchResultMusicFragment;
import com.mirivex.app.xiaoyang.fragment.SearchResultPaperFragment;
import com.mirivex.app.xiaoyang.fragment.SearchResultPlayerFragment;
import com.mirivex.app.xiaoyang.listener.ScrollViewListener;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.view.SearchScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页搜索页面
 */
public class SearchActivity extends FragmentActivity implements
		ScrollViewListener {

	/**
	 * Wraps the panels and reports scrolling to onScrollChanged, which hides the keyboard.
	 */
	private SearchScrollView slv;

	private NoScrollListView lv_hot_player, lv_hot_music;// 热门歌手，热门歌曲
	private TextView tvSearchMusic;
	private TextView tvSearchPlayer;
	private TextView tvSearchPaper;

	private TextView tvSearchCursor;
	private ViewPager vpSearch;

	// 搜索框部分空间
	private EditText et_search;
	private ImageView iv_search;

	private ImageView iv_close;

	// 历史记录条目
	private NoScrollListView lv_history;
	private TextView tv_history;

	// AddSearchDBDao是对sqlite的工具类
	private AddSearchDBDao dao;
	// historyAdapter是lv_history的适配器
	private SearchHistoryAdapter historyAdapter;

	// 存放数据库的数据
	private ArrayList<SearchHistoryBean> allHistory = new ArrayList<SearchHistoryBean>();
	/**
	 * Scratch list that clearAllhistory fills from the database before deleting each keyword; each
	 * call adds to it without clearing it first.
	 */
	private ArrayList<SearchHistoryBean> all = new ArrayList<SearchHistoryBean>();

	/**
	 * Message codes for the handler: HOTUSER carries the hot player list and HOTMUSIC the hot
	 * works list.
	 */
	private final int HOTUSER = 101,HOTMUSIC=102;

	private ImageView iv_paper_write,iv_paper_play,iv_papaer_back;

	/** 消息处理 */
	private Handler handler;

	/**
	 * Handler code that switches to the history panel and replaces allHistory with the list in the
	 * message.
	 */
	private final int SEARCHHISTORY=106;

	private int worksPageNo=1;



	/**
	 * Set true only when the search box itself is tapped; every other control resets it to false.
	 */
	private boolean isEdClicked = false;
	private boolean isSearchClicked = false;
	// 搜索关键词记录
	private String info;

	/**
	 * While true, an empty search box still shows the result panel; the two close controls reset
	 * it to false.
	 */
	private boolean searchResult = false;

	/**
	 * Set by onTextChanged when exactly one character was removed and the box became empty, so
	 * that afterTextChanged keeps the result panel instead of returning to the start panel.
	 */
	private boolean isDelete = false;

	/**
	 * Order matters: page indices 0, 1 and 2 are music, player and paper, matching the tab clicks,
	 * and onActivityResult casts index 2 to the paper fragment.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Placeholder only; initResultpage replaces it with a DPI-based width before dataViewInit uses
	 * it.
	 */
	private int cursorWidth = 128;
	private int dividerWidth;
	private int blank;

	/**
	 * Counts keywords newly saved to history during this activity's life.
	 */
	private int count = 0;

	private final int DELETEPAPERCODE=85;
	/**
	 * showInit, showResult and showHistory each make one of ll_init, ll_history and ll_result
	 * visible and hide the rest.
	 */
	private LinearLayout ll_init,ll_history,ll_close;
	private RelativeLayout ll_result;
	private final int DELETESELFT=90;


	/**
	 * The order of steps matters: views and tab sizes first, then listeners that read those sizes,
	 * then the handler, and only then the network requests that post to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemUtils.setStatusBar(getWindow());
		setContentView(R.layout.activity_search);
		findViewItem();
		dataViewInit();
		processInit();
		initHotSearchData();
	}

	// 找到相应的组件
	@SuppressWarnings("deprecation")
	private void findViewItem() {
		// slv_init视图控件
			ll_init=(LinearLayout) findViewById(R.id.ll_init);
			ll_result=(RelativeLayout) findViewById(R.id.ll_result);
			ll_history=(LinearLayout) findViewById(R.id.ll_history);
			ll_close=(LinearLayout) findViewById(R.id.ll_close);
		slv = (SearchScrollView) findViewById(R.id.slv);
		// Any scroll of the panels now hides the soft keyboard.
		slv.setScrollViewListener(this);
			iv_search = (ImageView) findViewById(R.id.iv_search);
		// 搜索框输入关键词
		et_search = (EditText) findViewById(R.id.et_search);
		// The cursor stays hidden until the box is tapped, which turns it on.
		et_search.setCursorVisible(false);
		softInputGone();

		lv_hot_player = (NoScrollListView) findViewById(R.id.lv_hot_player);
		lv_hot_music = (NoScrollListView) findViewById(R.id.lv_hot_music);
		tvSearchMusic = (TextView) findViewById(R.id.tv_search_music);
		tvSearchPlayer = (TextView) findViewById(R.id.tv_search_player);
		tvSearchPaper = (TextView) findViewById(R.id.tv_search_paper);
		tvSearchCursor = (TextView) findViewById(R.id.tv_trade_cursor);
		vpSearch = (ViewPager) findViewById(R.id.vp_search_tablet);
		//添加删除搜索记录
		iv_close = (ImageView) findViewById(R.id.iv_close);
		lv_history = (NoScrollListView) findViewById(R.id.lv_history);
		tv_history = (TextView) findViewById(R.id.tv_history);
		iv_papaer_back=(ImageView) findViewById(R.id.iv_papaer_back);
		iv_paper_write=(ImageView) findViewById(R.id.iv_paper_write);
		iv_paper_write.setVisibility(View.GONE);
		iv_paper_play=(ImageView) findViewById(R.id.iv_paper_play);
		// 所有的历史搜索记录处理用一个类来处理.
		dao = new AddSearchDBDao(this);
		// Must run before dataViewInit, because it computes cursorWidth and blank, which the tab
		// cursor layout there reads.
		initResultpage();
	}

	/**
	 * 初始化ViewPager
	 */
	@SuppressWarnings("deprecation")
	private void initResultpage() {
		// The add order below fixes the page index of each result fragment.
		SearchResultMusicFragment resultMusic = new SearchResultMusicFragment();
		SearchResultPlayerFragment resultPlayer = new SearchResultPlayerFragment();
		SearchResultPaperFragment resultPaper=new SearchResultPaperFragment();
		fragments.add(resultMusic);
		fragments.add(resultPlayer);
		fragments.add(resultPaper);

		FragmentManager fragmentManager = getSupportFragmentManager();
		ContactViewPagerAdapter vpAdapter = new ContactViewPagerAdapter(
				fragmentManager, fragments);
		// Keeps all three fragments alive together with setOffscreenPageLimit(3) in dataViewInit.
		vpSearch.setAdapter(vpAdapter);

		// Both widths scale with ScreenUtils.getDPI and are rounded by adding 0.5 before
		// truncation. For example, a value of 3.0 gives cursorWidth 3*90/2+0.5 = 135.5 → 135 and
		// dividerWidth 3*170/2+0.5 = 255.5 → 255.
		cursorWidth = (int) (ScreenUtils.getDPI(this) * 90 / 2.0f + 0.5);
		dividerWidth = (int) (ScreenUtils.getDPI(this) * 170 / 2.0f + 0.5);
		// 空白宽度
		blank = (int) ((ScreenUtils.getScreenWidth(this) - cursorWidth * 3 - dividerWidth * 2) / 2 + 0.5);

		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
				cursorWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The music tab starts at the left blank.
		ll.setMargins(blank, 0, 0, 0);
		tvSearchMusic.setGravity(Gravity.CENTER);
		tvSearchMusic.setLayoutParams(ll);

		ll = new RelativeLayout.LayoutParams(cursorWidth,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The paper tab sits two tab-plus-divider steps to the right. With the example numbers
		// that is 82 + 2*(135+255) = 862.
		ll.setMargins(blank + cursorWidth * 2 + dividerWidth * 2, 0, 0, 0);
		tvSearchPaper.setGravity(Gravity.CENTER);
		tvSearchPaper.setLayoutParams(ll);
	}

	// 初始化一些数据.
	private void dataViewInit() {
		// 用于显示从数据库读取的搜索记录
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// 设置点击某条历史记录的点击事件.
				if (allHistory.size() > 0) {
					// Rows are read in reverse order of allHistory. With 5 records, row 0 maps to
					// index 4 and row 4 to index 0.
					SearchHistoryBean bean = allHistory.get(allHistory.size()
							- 1 - position);
					et_search.setText(bean.getInfo());
				}
			}
		});
		
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent envent) {
				// onKey receives both the key-down and the key-up event for Enter, so this branch
				// can run twice per press; allInfo skips a keyword already stored, so it is saved
				// only once.
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
					info=et_search.getText().toString().trim();
					isSearchClicked = true;
					// A non-empty keyword shows the results, stores the keyword and hides the
					// keyboard; an empty one returns to the start panel.
					if (!TextUtils.isEmpty(info)) {//判断输入框是否为空
						// 搜索完关键词以后 要把关键词添加到数据库.
						showResult();
						allInfo(info);
						softInputGone();
					} else {
						//显示别的页面 热门歌手 热门歌曲的页面
						showInit();
					}
					// Returning false lets the EditText handle the key as well.
					return false;
				}else{
					isSearchClicked=false;
					return false;
				}
			}
		});
		
		// 为输入框设置输入变化的监听事件
		et_search.addTextChangedListener(new TextWatcher() {

			/**
			 * 文字发生变化后回调的方法
			 */
			@Override
			public void afterTextChanged(Editable s) {
				// 去重前后的空格返回的字符串存放在字符串中
				info = et_search.getText().toString().trim();
				isSearchClicked = false;
				// 当输入文章不为空的时候 搜索
				if (!TextUtils.isEmpty(info)) {
					showResult();
				} else if (searchResult == true) {
					showResult();
				} else if(isDelete==false){
					showInit();
				} else{
					showResult();
				}
			}

			/**
			 * 文字变化前更新的方法
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			/**
			 * 文字变化时回调的方法，
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				info = et_search.getText().toString().trim();
				// before == 1 means a single character was replaced. Deleting the last character
				// of "a" sets isDelete true. Clearing "abc" at once gives before == 3 and leaves
				// isDelete false.
				if (before == 1) {
					if (TextUtils.isEmpty(info)) {
						isDelete = true;

					} else {
						isDelete = false;
					}

				} else {
					isDelete = false;
				}
			}
		}); 
		
		// Leaves the screen; resetting the box state first has no later effect, because the
		// activity finishes.
		iv_papaer_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdClicked=false;
				et_search.setCursorVisible(false);
				ll_close.setVisibility(View.GONE);
				SearchActivity.this.finish();
			}
		});

		iv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdClicked=false;
				et_search.setCursorVisible(false);
				ll_close.setVisibility(View.GONE);
			}
		});

		// Flags are reset before processStyleMark("") so that the text watcher fired by setText
		// sees them cleared. If the box held one character, onTextChanged still sets isDelete and
		// the watcher shows the result panel, so the showInit call after it is what restores the
		// start panel.
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//隐藏输入框中的关键词
				searchResult = false;
				isEdClicked=false;
				isDelete = false;
				processStyleMark("");
				ll_close.setVisibility(View.GONE);
				showInit();
				et_search.setCursorVisible(false);
			}
		});
		// Behaves the same as the close icon above.
		ll_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//隐藏输入框中的关键词
				searchResult = false;
				isEdClicked=false;
				isDelete = false;
				processStyleMark("");
				ll_close.setVisibility(View.GONE);
				showInit();
				et_search.setCursorVisible(false);
			}
		});
		
		iv_paper_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdClicked=false;
				et_search.setCursorVisible(false);
				ll_close.setVisibility(View.GONE);
				// Toggles audio playback through the shared player state, passing this icon so its
				// look can follow.
				GlobleStateAudio.onClickPlayCycleImage(SearchActivity.this,iv_paper_play ,null);
			}
		});

		// Clears the database and list, then keeps the close area visible and hides the clear-all
		// label.
		tv_history.setOnClickListener(new View.OnClickListener() {// 清除所有的历史记录
					@Override
					public void onClick(View v) {
						isEdClicked=false;
						et_search.setCursorVisible(false);
						clearAllhistory();
						ll_close.setVisibility(View.VISIBLE);
						tv_history.setVisibility(View.GONE);
					}
				});

		// Shows history only when the box is empty; with text present, the current panel stays.
		et_search.setOnClickListener(new View.OnClickListener() {// 显示搜索历史的条目
					@Override
					public void onClick(View v) {
						isEdClicked=true;
						ll_close.setVisibility(View.VISIBLE);
						et_search.setCursorVisible(true);
						String s = et_search.getText().toString().trim();
						if (TextUtils.isEmpty(s))
							showHistory();//显示历史数据的自适应界面
					}
				});

	

		// Each tab click below moves to its page, greys all titles and then highlights the chosen
		// one.
		tvSearchMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpSearch.setCurrentItem(0);
				initTitlesColor();
				tvSearchMusic.setTextColor(getResources().getColor(
						R.color.dark_gray));
			}
		});
		tvSearchPlayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpSearch.setCurrentItem(1);
				initTitlesColor();
				tvSearchPlayer.setTextColor(getResources().getColor(
						R.color.dark_gray));
			}
		});
		tvSearchPaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpSearch.setCurrentItem(2);
				initTitlesColor();
				tvSearchPaper.setTextColor(getResources().getColor(
						R.color.dark_gray));
			}
		});
		tvSearchCursor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// The cursor is 4 px high and starts under the music tab. This same params object is
		// captured by onPageScrolled and updated in place on every scroll.
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
				cursorWidth, 4);
		ll.setMargins(blank, 0, 0, 0);
		tvSearchCursor.setLayoutParams(ll);

		vpSearch.setCurrentItem(0);
		// A limit of 3 covers all three pages, so no result fragment is destroyed when swiping.
		vpSearch.setOffscreenPageLimit(3);
		vpSearch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The cursor moves one tab-plus-divider step per page, plus the fraction already
				// scrolled. With the example sizes, position 0 at offset 0.5 gives 82 + 0.5*390 =
				// 277.
				int leftMargin = (int) (blank + position
						* (cursorWidth + dividerWidth) + positionOffset
						* (cursorWidth + dividerWidth) + 0.5);// 计算左边距尺寸
				ll.setMargins(leftMargin, 0, 0, 0);
				tvSearchCursor.setLayoutParams(ll);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				// ViewPager states are 1 for dragging, 2 for settling and 0 for idle. Dragging
				// greys every title; settling and idle highlight the current page.
				if (state == 1) {
					initTitlesColor();
				} else if (state == 2) {
					switch (vpSearch.getCurrentItem()) {
					case 0:
						tvSearchMusic.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					case 1:
						tvSearchPlayer.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					case 2:
						tvSearchPaper.setTextColor(getResources().getColor(
								R.color.dark_gray));
					}
					;
				} else {
					switch (vpSearch.getCurrentItem()) {
					case 0:
						tvSearchMusic.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					case 1:
						tvSearchPlayer.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					case 2:
						tvSearchPaper.setTextColor(getResources().getColor(
								R.color.dark_gray));
					}
					;
				}
			}
		});
	}

	/**
	 * 处理热门数据与搜索历史的消息
	 */

	private void processInit() {
		
		
		// Created on the thread running onCreate, so the network results posted here are applied
		// to the lists on that thread.
		handler = new Handler(new Handler.Callback() {

			@SuppressWarnings("unchecked")
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				
				case HOTUSER:
					// Each hot-list message builds a new adapter over the received list.
					ArrayList lstPlayer = (ArrayList) msg.obj;
					SearchPlayerAdapter playerAdapter = new SearchPlayerAdapter(
							SearchActivity.this, lstPlayer);
					lv_hot_player.setAdapter(playerAdapter);
					break;
				case HOTMUSIC:
					ArrayList lstMusic = (ArrayList) msg.obj;
					SearchMoreMuiscAdapter musicAdapter = new SearchMoreMuiscAdapter(
							SearchActivity.this, lstMusic);
					lv_hot_music.setAdapter(musicAdapter);
					break;
				case SEARCHHISTORY:
					// Switches to the history panel and refills allHistory, the list that
					// historyAdapter was built on, before notifying or creating the adapter.
					ArrayList<SearchHistoryBean> allHistorys = (ArrayList<SearchHistoryBean>) msg.obj;
					ll_history.setVisibility(View.VISIBLE);
					ll_result.setVisibility(View.GONE);
					ll_init.setVisibility(View.GONE);
					if(allHistorys != null){
						//显示历史记录条目
						allHistory.clear();
						allHistory.addAll(allHistorys);
						if (historyAdapter == null) {
							historyAdapter = new SearchHistoryAdapter(SearchActivity.this, allHistory);
							lv_history.setAdapter(historyAdapter);
						} else {
							historyAdapter.notifyDataSetChanged();
						}
						// Clearing the sent list after copying its items leaves allHistory
						// unchanged.
						allHistorys.clear();
					}else{
						if (historyAdapter == null) {
							historyAdapter = new SearchHistoryAdapter(SearchActivity.this, allHistory);
							lv_history.setAdapter(historyAdapter);
						} else {
							historyAdapter.notifyDataSetChanged();
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Starts the two independent hot-data requests; each posts its own message when it finishes.
	 */
	private void initHotSearchData() {
		requestHotUser();
		requestHotWorks();
	}


	/**
	 * Resets all three titles to the inactive colour before one is highlighted.
	 */
	private void initTitlesColor() {
		tvSearchMusic.setTextColor(getResources().getColor(R.color.dark_gray_30));
		tvSearchPlayer.setTextColor(getResources().getColor(R.color.dark_gray_30));
		tvSearchPaper.setTextColor(getResources().getColor(R.color.dark_gray_30));
	}

	/**
	 * 显示最初准备的界面
	 */
	private void showInit() {
		slv.setVisibility(View.VISIBLE);
		ll_init.setVisibility(View.VISIBLE);
		ll_history.setVisibility(View.GONE);
		ll_result.setVisibility(View.GONE);
	}

	/**
	 * Broadcasts the current info before switching. The whole scroll view is hidden here, unlike
	 * the other two panel methods.
	 */
	private void showResult() {
		SendKeyWords(info);
		slv.setVisibility(View.GONE);
		ll_init.setVisibility(View.GONE);
		ll_history.setVisibility(View.GONE);
		ll_result.setVisibility(View.VISIBLE);
	}

	/**
	 * When findAll returns null, only the scroll view and result panel change, and the start and
	 * history panels keep their state.
	 */
	private void showHistory() {
		slv.setVisibility(View.VISIBLE);
		ll_result.setVisibility(View.GONE);
		ArrayList<SearchHistoryBean> history = new ArrayList<SearchHistoryBean>();
		if(dao.findAll()!=null){
			history.addAll(dao.findAll());// 表中全部数据
			ll_init.setVisibility(View.GONE);
			ll_history.setVisibility(View.VISIBLE);
			ll_result.setVisibility(View.GONE);
			ll_close.setVisibility(View.VISIBLE);
			// The clear-all label appears only when records exist; allHistory is refreshed only in
			// that case.
			if (history.size() > 0) {// 表中有数据，则显示点击，没有历史数据，不显示
				tv_history.setVisibility(View.VISIBLE);
				allHistory.clear();
				allHistory.addAll(history);
				historyVisibility();
			} else {
				tv_history.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * allHistory is null only after onDestroy. In that case, and when the list is empty, nothing
	 * happens unless an adapter already exists.
	 */
	private void historyVisibility() {
		if (allHistory == null) {
			if (historyAdapter == null)
				return;
			tv_history.setVisibility(View.GONE);
			historyAdapter.notifyDataSetChanged();
			return;
		}

		if (allHistory.size() == 0) {
			if (historyAdapter == null)
				return;
			tv_history.setVisibility(View.GONE);
			historyAdapter.notifyDataSetChanged();

		} else {
			tv_history.setVisibility(View.VISIBLE);
			if (historyAdapter == null) {
				historyAdapter = new SearchHistoryAdapter(SearchActivity.this,
						allHistory);
				lv_history.setAdapter(historyAdapter);
			} else if (historyAdapter != null) {
				historyAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 清空所有的搜索记录历史.
	 */
	private void clearAllhistory() {
		// Deletes each stored record by its keyword, then empties the shown list and notifies the
		// adapter.
		if (dao.findAll() != null) {
			all.addAll(dao.findAll());
			if (all.size() > 0) {
				for (int i = 0; i < all.size(); i++) {
					dao.delete(all.get(i).getInfo());
				}
			}
			allHistory.clear();
			if (historyAdapter != null) {
				historyAdapter.notifyDataSetChanged();
			}
			tv_history.setVisibility(View.GONE);
		} else {
			allHistory.clear();
			if (historyAdapter != null) {
				historyAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * 向数据库添加搜索的关键词
	 */
	private void allInfo(String info) {
		if(!TextUtils.isEmpty(info)){
			// Exact string match against every stored keyword; the loop runs to the end even after
			// a match.
			boolean shouldSave = true;
			ArrayList<SearchHistoryBean> history = dao.findAll();
			for (int i = 0; i < history.size(); i++) {
				if (info.equals(history.get(i).getInfo())) {
					shouldSave = false;
				}
			}

			if (shouldSave) {
				count++;
				dao.add(info);
			}
		}
	}

	/**
	 * [系统层处理EditText的输入] <br/>
	 * 
	 */
	private void processStyleMark(String keyword) {
		// Asks the window to hide the keyboard only when its soft input state is unspecified.
		// setText then fires the text listeners.
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		if (lp.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {// 未指定的软键盘状态
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 隐藏软键盘
		}
		et_search.setText(keyword);
	}

	/**
	 * 隐藏软键盘.
	 */
	private void softInputGone() {
		// Hides the keyboard using the search box's window token; HIDE_NOT_ALWAYS leaves a
		// keyboard that was shown explicitly open.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_search.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onScrollChanged(SearchScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Any horizontal or vertical movement hides the keyboard.
		if (Math.abs(x - oldx) > 0) {
			softInputGone();
		} else if (Math.abs(y - oldy) > 0) {
			softInputGone();
		}
	}

	private void requestHotUser() {
		// prepareData builds the request. On success the response is parsed, and only code 0 posts
		// the player list as HOTUSER. Other codes are ignored, and a failed request shows the tip
		// as a toast.
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqHotUser();
			}

			@Override
			public void postExecute(boolean isSucess, String tip, String entity) {
				LoadingDialogUtils.dismissLoadingDialog();
				if (isSucess) {
					RspParamsBean rspParams = RspUserDao.rspHotUser(entity);
					if (rspParams != null) {
						if (rspParams.getCode() == 0) {
							RspHotUserNewBean bean = (RspHotUserNewBean) rspParams
									.getData();
							personCenterSendMessage(HOTUSER, bean.getData());
						}
					}
				} else {
					ToastUtils.showMToast(SearchActivity.this, tip);
				}
			}
		});
	}
	private void requestHotWorks(){
		// Same flow as requestHotUser, posting the hot works list as HOTMUSIC.
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqWorksDao.reqHotWorks();
			}

			@Override
			public void postExecute(boolean isSucess, String tip, String entity) {
				LoadingDialogUtils.dismissLoadingDialog();
				if (isSucess) {
					RspParamsBean rspParams = RspWorksDao.rspHotWorks(entity);
					if (rspParams != null) {
						if (rspParams.getCode() == 0) {
							RspHotNewWorks bean = (RspHotNewWorks) rspParams
									.getData();
							personCenterSendMessage(HOTMUSIC, bean.getData());
						}
					}
				} else {
					ToastUtils.showMToast(SearchActivity.this, tip);
				}
			}
		});
	}

	
	private void personCenterSendMessage(int what, Object obj) {
		// Message.obtain reuses a pooled message. When the handler is null, as after onDestroy,
		// the result is dropped and no view is touched.
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	private void SendKeyWords(String SearchKeywords) {
		// 发送广播
		Intent intent = new Intent(new Intent("Get_Search_KeyWords"));
		intent.putExtra("SearchKeywords", SearchKeywords);
		sendBroadcast(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Brings the play icon in line with the current playback state each time the screen
		// returns.
		GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
	}


	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Removes pending messages and clears the handler so that late network replies are
			// dropped by personCenterSendMessage.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (fragments != null) {
			fragments.clear();
		}
		
		allHistory = null;
		all = null;
		dao = null;
		info = null;
		// Releases the play icon from the shared playback progress updates.
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Finishes directly, with no back-stack handling by the superclass.
		this.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 84 with extras, the position and tweetId are passed to the paper
		// fragment at index 2 so it can remove that item.
		if(84 == requestCode && null != data) {
			Bundle bundle = data.getExtras();
			if(null != bundle) {
				int position = bundle.getInt("position");
				int tweetId = bundle.getInt("tweetId");
				SearchResultPaperFragment pageFragment=(SearchResultPaperFragment) fragments.get(2);
				if (null != pageFragment) {
					pageFragment.notifyItemDelete(position, tweetId);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
