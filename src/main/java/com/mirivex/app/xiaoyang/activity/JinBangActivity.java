/*
 * Ranking screen with two pages, a day list and a total list, in a ViewPager under two tab headers
 * and a sliding cursor. initView binds views and loads a font. initData applies the font, builds
 * the fragments and adapter, sizes the tabs and cursor, then requests the day and total point
 * values that fill the tab number labels. Tapping a tab either switches page or calls setTop on
 * the page already shown, and pager callbacks move the cursor and recolor the titles. The four
 * base-class request hooks do no work; requests go through LoadingUtils instead.
 */
package com.mirivex.app.xiaoyang.activity;

import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactViewPagerAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragment;
import com.mirivex.app.xiaoyang.base.BaseFragmentActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftDayListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStartLiveDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.JingBangDayFragment;
import com.mirivex.app.xiaoyang.fragment.JingBangTotalFragment;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JinBangActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private JingBangDayFragment  jingBangDayFragment;
	private JingBangTotalFragment jingBangTotalFragment;
	private List<BaseFragment> fragments;
	private ViewPager vpContent;
	private RelativeLayout rvToday;
	private RelativeLayout rvTotal;
	/**
	 * cursorWidth, cursorHeight, dividerWidth and blank are all set to the same value, one fifth
	 * of the screen width, in measureFragments.
	 */
	private int cursorWidth;
	private int cursorHeight;
	private int dividerWidth;
	private int blank;
	private TextView tvCursor;
	/**
	 * Cursor layout params created in measureCursor and then reused by onPageScrolled on every
	 * scroll frame.
	 */
	private RelativeLayout.LayoutParams ll;
	/**
	 * Pager index of the day page; PAGE_CONSUME is the total page at index 1, matching the order
	 * in addFragments.
	 */
	private final int PAGE_RECHARGE = 0;
	private final int PAGE_CONSUME = 1;
    private ImageView iv_play;
	private Typeface typeface;
	private TextView tv_today_num;
	private TextView tv_today_text;
	private TextView tv_total_num;
	private TextView tv_total_text;
	private RspGiftAllListBean rspGiftAllListBean;
	private RspGiftDayListBean rspGiftDayListBean;

	@Override
	protected void allPostExecute(boolean isSuccess, String requestTag, String response) {

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void partPostExecute(boolean isSuccess, String requestTag, String response) {

	}

	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_jin_bang);
		setBaseActivityBottomVisible(true);
		rvToday = (RelativeLayout) findViewById(R.id.rv_today);
		tv_today_num = (TextView) findViewById(R.id.tv_today_num);
		tv_today_text = (TextView) findViewById(R.id.tv_today_text);
		rvTotal = (RelativeLayout) findViewById(R.id.rv_total);
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		tv_total_text = (TextView) findViewById(R.id.tv_total_text);
		vpContent = (ViewPager) findViewById(R.id.vp_content_live_bill);
		tvCursor = (TextView) findViewById(R.id.view_cursor);



		iv_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);


		// initStyle, run from initData, applies this font to both number labels, so it has to be
		// loaded here first.
		typeface = Typeface.createFromAsset(getAssets(), "DINCondensedC.otf");
	}



	@Override
	protected void initData() {
		// measureFragments has to run before layoutFragments and measureCursor, which use the
		// widths it sets, and measureCursor creates ll, which onPageScrolled needs.
		initStyle();
		addFragments();
		measureFragments();
		layoutFragments();
		measureCursor();

		// A logged-in user sends the session id; otherwise an empty sid is sent, but the user id
		// is still parsed as an int in both cases.
		if (UserInfoDao.isLogin()){
			getDayBillBoard(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), 1);
			getTotalBillBoard(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), 1);
		}else{
			getDayBillBoard("", Integer.parseInt(UserInfoDao.getUserInfoId()), 1);
			getTotalBillBoard("", Integer.parseInt(UserInfoDao.getUserInfoId()), 1);
		}

	}

	/**
	 * LoadingUtils calls prepareData to build the request, then postExecute with the result. On
	 * success with code 0 and non-null data the total number is shown; null data gives a
	 * server-error toast, a non-zero code shows nothing, and a failed request gives a network
	 * toast.
	 */
	private void getTotalBillBoard(final String userInfoSid, final int userInfoId, final int num) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqLiveDao.reqGiftAllList(userInfoSid, userInfoId, num);
			}

			@Override
			public void postExecute(boolean isSuccess, String requestTag, String response) {
				if (isSuccess) {
					RspParamsBean rspParamsBean = RspStartLiveDao.rspGiftAllList(response);
					if (rspParamsBean != null){
						if (rspParamsBean.getCode() == 0){
							rspGiftAllListBean = (RspGiftAllListBean) rspParamsBean.getData();
							if (rspGiftAllListBean != null){
								initTotalGit(rspGiftAllListBean);
							}else{
								ToastUtils.showMToast(JinBangActivity.this,"后台异常，稍后重试");
							}
						}
					}
				} else {
					ToastUtils.showMToast(JinBangActivity.this, "网络异常，请重新尝试");
				}

			}
		});
	}

	private void initTotalGit(RspGiftAllListBean rspGiftAllListBean) {

		// Negative points are shown as 0; for example -5 displays 0 and 120 displays 120.
		if (rspGiftAllListBean.getPoints() >= 0){
			SetDataUtils.setNumTextVisiable(tv_total_num,rspGiftAllListBean.getPoints());
		}else{
			SetDataUtils.setNumTextVisiable(tv_total_num,0);
		}

	}

	/**
	 * Same flow as getTotalBillBoard, using the day-list request and parser and filling the day
	 * number label.
	 */
	private void getDayBillBoard(final String userInfoSid, final int userInfoId, final int num) {
		LoadingUtils.loading(new OnLoading() {
			@Override
			public ReqParamsBean prepareData() {
				return ReqLiveDao.reqGiftDayList(userInfoSid,userInfoId,num);

			}

			@Override
			public void postExecute(boolean isSuccess, String requestTag, String response) {
				if (isSuccess) {
					RspParamsBean rspParamsBean = RspStartLiveDao.rspGiftDayList(response);
					if (rspParamsBean != null){
						if (rspParamsBean.getCode() == 0){
							rspGiftDayListBean = (RspGiftDayListBean) rspParamsBean.getData();
							if (rspGiftDayListBean != null){
								initDayGit(rspGiftDayListBean);
							}else{
								ToastUtils.showMToast(JinBangActivity.this,"后台异常，稍后重试");
							}
						}
					}
				} else {
					ToastUtils.showMToast(JinBangActivity.this, "网络异常，请重新尝试");
				}

			}
		});
	}

	private void initDayGit(RspGiftDayListBean rspGiftDayListBean) {

		if (rspGiftDayListBean.getPoints() >= 0){
			SetDataUtils.setNumTextVisiable(tv_today_num, rspGiftDayListBean.getPoints());
		}else{
			SetDataUtils.setNumTextVisiable(tv_today_num,0);
		}

	}

	private void initStyle() {

		tv_today_num.setTypeface(typeface);
		tv_total_num.setTypeface(typeface);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the bottom play icon from the shared audio playing state each time the screen
		// returns to the front.
		GlobleStateAudio.playingProgress(iv_play,GlobleStateAudio.isPlaying());
	}
	/**
	 * fragments初始化，设置适配器
	 */
	private void addFragments() {
		// The order of the list fixes the page indices: the day fragment is page 0 and the total
		// fragment is page 1.
		fragments = new ArrayList<BaseFragment>();
		jingBangDayFragment = new JingBangDayFragment();
		jingBangTotalFragment = new JingBangTotalFragment();
		fragments.add(jingBangDayFragment);
		fragments.add(jingBangTotalFragment);
		FragmentManager fragmentManager = getSupportFragmentManager();
		ContactViewPagerAdapter tradingPageAdapter = new ContactViewPagerAdapter(fragmentManager, fragments);
		vpContent.setAdapter(tradingPageAdapter);
		vpContent.setCurrentItem(0);
	}

	/**
	 * 测量出每个fragment的位置
	 */
	private void measureFragments() {
		int screenWidth = ScreenUtils.getScreenWidth(this);
		ScreenUtils.getDPI(this);
		// 处理分割线的长度
		float fenge = screenWidth / 5 + 0.5f;
		cursorWidth = (int) fenge;
		dividerWidth = (int) fenge;
		// The cursor height is set to the same value as its width.
		cursorHeight = (int) fenge;
		blank = (int) fenge;
	}

	/**
	 * 对fragment进行布局
	 */
	private void layoutFragments() {
		// Both tabs get the same width as the cursor and a left margin of blank.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = blank;
		rvToday.setLayoutParams(params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.leftMargin = blank;
		rvTotal.setLayoutParams(params2);
	}

	/**
	 * 将fragment后面的光标跟Fragment布局联系起来
	 */
	private void measureCursor() {
		ll = new RelativeLayout.LayoutParams(cursorWidth, cursorHeight);
		// The cursor starts one pixel to the right of blank, under the first tab.
		ll.setMargins(blank+1, 0, 0, 0);
		tvCursor.setLayoutParams(ll);
	}



	/**
	 * activity的所有组件监听事件在此处编写
	 */
	@Override
	protected void initListener() {
		setBaseActivityBottomOnClickListener(this);
		rvToday.setOnClickListener(this);
		rvTotal.setOnClickListener(this);
		vpContent.addOnPageChangeListener(this);
	}

	@Override
	protected void processCilck(int v) {
		// Before a tab is handled, the other tab's title is set to the unfocused color.
		switch (v) {

			case R.id.img_base_activity_bottom_play:
				GlobleStateAudio.onClickPlayCycleImage(JinBangActivity.this,iv_play,null);
				break;

			case R.id.rv_today:
				initTitlesColorFirst();
				// A tap on the tab already shown calls setTop on its fragment; otherwise the pager
				// moves to that page.
				if (vpContent.getCurrentItem() == PAGE_RECHARGE) {
					jingBangDayFragment.setTop();
				} else {
					vpContent.setCurrentItem(PAGE_RECHARGE);
				}
				break;
			case R.id.rv_total:
				initTitlesColorSecond();
				if (vpContent.getCurrentItem() == PAGE_CONSUME) {
					jingBangTotalFragment.setTop();
				} else {
					vpContent.setCurrentItem(PAGE_CONSUME);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 在此处理光标移动的位置
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// The left margin moves one (dividerWidth + cursorWidth) step per page, in proportion to
		// the scroll offset. With a width of 1080 the step is 432: page 0 halfway gives 216 + 216
		// + 0.5, which becomes 432, and page 1 at rest gives 432 + 216 + 0.5, which becomes 648.
		int layoutValue = (int) (arg0 * (dividerWidth + cursorWidth) + (arg1 * (dividerWidth + cursorWidth)) + blank + 0.5);
		ll.setMargins(layoutValue, 0, 0, 0);
		tvCursor.setLayoutParams(ll);
	}





	/**
	 * 将选中页对应的标题设为高亮颜色
	 */
	@Override
	public void onPageSelected(int arg0) {
		// Only highlights the selected title; clearing both titles happens when a drag starts, in
		// onPageScrollStateChanged.
		switch (arg0) {
			case PAGE_RECHARGE:
				tv_today_num.setTextColor(getResources().getColor(R.color.title_color_focus));
				tv_today_text.setTextColor(getResources().getColor(R.color.title_color_focus));
				break;
			case PAGE_CONSUME:
				tv_total_num.setTextColor(getResources().getColor(R.color.title_color_focus));
				tv_total_text.setTextColor(getResources().getColor(R.color.title_color_focus));
				break;
				default:
					break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Dragging clears both titles; settling and idle both highlight the title of the current
		// item.
		switch (arg0) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			initTitlesColor();
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			setTitlesColor();
			break;
		default:
			setTitlesColor();
			break;
		}
	}

	/**
	 * Called when the total tab is tapped, and clears only the day title.
	 */
	private void initTitlesColorSecond() {

		tv_today_num.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tv_today_text.setTextColor(getResources().getColor(R.color.title_color_unfocus));
	}
	/**
	 * Called when the day tab is tapped, and clears only the total title.
	 */
	private void initTitlesColorFirst() {

		tv_total_num.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tv_total_text.setTextColor(getResources().getColor(R.color.title_color_unfocus));
	}
	/**
	 * 将两个标题都设为未选中颜色
	 */
	private void initTitlesColor() {
		tv_today_num.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tv_today_text.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tv_total_num.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tv_total_text.setTextColor(getResources().getColor(R.color.title_color_unfocus));
	}

	/**
	 * 根据当前页将对应标题设为高亮颜色
	 */
	private void setTitlesColor() {
		switch (vpContent.getCurrentItem()) {
		case PAGE_RECHARGE:
			tv_today_num.setTextColor(getResources().getColor(R.color.title_color_focus));
			tv_today_text.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;
		case PAGE_CONSUME:
			tv_total_num.setTextColor(getResources().getColor(R.color.title_color_focus));
			tv_total_text.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;
		default:
			break;
		}
	}



	@Override
	public void finish() {
		super.finish();
		// Plays the slide transition after each finish, including finishes started by the base
		// class.
		overridePendingTransition(R.anim.entry_from_left,R.anim.leave_from_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the play indicator held by the shared audio state once the screen is destroyed.
		GlobleStateAudio.onPlayingProgressDestory(iv_play);

	}
}
