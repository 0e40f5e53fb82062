/*
 * Shows a four-tab bill screen: a ViewPager holds recharge, consume, income and withdrawal
 * fragments, with a row of clickable titles and a sliding cursor view above it. initData builds
 * the pager, sizes the titles and cursor from the screen width, and creates the cursor layout
 * params that onPageScrolled later moves, so the page listener needs measureCursor to have run
 * first. Title colors come from two paths: clicks unfocus the other titles and switch page, while
 * the scroll-state and page-selected callbacks highlight the current page's title. The bottom play
 * icon follows the shared GlobleStateAudio playback state on resume and on click.
 */
package com.mirivex.app.xiaoyang.activity;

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
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.fragment.LiveBillConsumeFragment;
import com.mirivex.app.xiaoyang.fragment.LiveBillIncomeFragment;
import com.mirivex.app.xiaoyang.fragment.LiveBillRechargeFragment;
import com.mirivex.app.xiaoyang.fragment.LiveBillWithdrawalsFragment;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**       
 * 文件名：LiveBillActivity.java   
 * 描述：直播账单Activity
 */
public class LiveBillActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

	/**ViewPager*/
	private ViewPager vpContent;
	
	/**
	 * tvCursor is the moving marker; it has the same width as each title so it can line up under
	 * any of them.
	 */
	private TextView tvRecharge,tvConsume,tvIncome,tvWithdrawals,tvCursor;
	private ImageView iv_play;
	
	/**
	 * measureFragments gives all four the same value; onPageScrolled treats
	 * dividerWidth+cursorWidth as the step from one title to the next.
	 */
	private int cursorWidth,dividerWidth,cursorHeight,blank;
	/**
	 * Created once in measureCursor, then changed and reapplied on every scroll callback; it stays
	 * null until measureCursor runs.
	 */
	private RelativeLayout.LayoutParams ll;
	
	/**
	 * These indexes must match the order in which addFragments adds the fragments, because clicks
	 * and page callbacks compare them with ViewPager positions.
	 */
	private final int PAGE_RECHARGE=0;
	private final int PAGE_CONSUME=1;
	private final int PAGE_INCOME=2;
	private final int PAGE_WITHDRAWALS=3;
	
	private List<BaseFragment> fragments;
	/**
	 * Kept as fields so that a click on the already selected title can call setTop on that page's
	 * fragment.
	 */
	private LiveBillRechargeFragment liveBillRechargeFragment;
	private LiveBillConsumeFragment liveBillConsumeFragment;
	private LiveBillIncomeFragment liveBillIncomeFragment;
	private LiveBillWithdrawalsFragment liveBillWithdrawalsFragment;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_live_bill);
		
		setBaseActivityBottomVisible(true);
		
		tvRecharge=(TextView) findViewById(R.id.tv_recharge);
		tvConsume=(TextView) findViewById(R.id.tv_consume);
		tvIncome=(TextView) findViewById(R.id.tv_income);
		tvWithdrawals=(TextView) findViewById(R.id.tv_withdrawals);
		
		vpContent=(ViewPager) findViewById(R.id.vp_content_live_bill);
		tvCursor=(TextView) findViewById(R.id.view_cursor);
		
		iv_play=(ImageView) findViewById(R.id.img_base_activity_bottom_play);
	}
	@Override
	protected void initData() {
		
		addFragments();
		
		measureFragments();
		
		layoutFragments();
		
		measureCursor();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Sets the play icon from the current global playback state each time the screen returns
		// to the foreground.
		GlobleStateAudio.playingProgress(iv_play, GlobleStateAudio.isPlaying());	
	}
	/**
	 * 方法描述：添加Fragments
	 */
	private void addFragments(){
		fragments = new ArrayList<BaseFragment>();
		liveBillRechargeFragment=new LiveBillRechargeFragment();
		liveBillConsumeFragment=new LiveBillConsumeFragment();
		liveBillIncomeFragment=new LiveBillIncomeFragment();
		liveBillWithdrawalsFragment=new LiveBillWithdrawalsFragment();
		fragments.add(liveBillRechargeFragment);
		fragments.add(liveBillConsumeFragment);
		fragments.add(liveBillIncomeFragment);
		fragments.add(liveBillWithdrawalsFragment);
		
		FragmentManager fm = getSupportFragmentManager();		
		// The list order fixes which fragment sits at each page index.
		ContactViewPagerAdapter adapter=new ContactViewPagerAdapter(fm, fragments);
		vpContent.setAdapter(adapter);	
		vpContent.setCurrentItem(0);
	}
	
	
	/**
	 * 方法描述：计算标题和游标的尺寸（屏幕宽度的九分之一）
	 */
	private void measureFragments(){
		int mScreenWidth = ScreenUtils.getScreenWidth(this);
		ScreenUtils.getDPI(this);
		// With a 1080 px wide screen, 1080/9 is 120 by integer division, and adding 0.5 before the
		// cast leaves it at 120; this one value then serves as title width, gap, cursor width and
		// cursor height.
		int margin = (int)((mScreenWidth/9)+0.5);
		cursorWidth=margin;
		dividerWidth=margin;
		cursorHeight=margin;
		blank=margin;
	}
	
	/**
	 * 方法描述：布局标题
	 */
	private void layoutFragments(){
		// Each title gets width cursorWidth and left margin blank, so with the titles side by side
		// from the left edge, title i starts at blank + i*(blank+cursorWidth), e.g. 120, 360, 600,
		// 840 for a value of 120.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin=blank;
		tvRecharge.setLayoutParams(layoutParams);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.leftMargin=blank;
		tvConsume.setLayoutParams(layoutParams1);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.leftMargin=blank;
		tvIncome.setLayoutParams(layoutParams2);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(cursorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams3.leftMargin=blank;
		tvWithdrawals.setLayoutParams(layoutParams3);
	}
	/**
	 * 方法描述：设置游标尺寸和初始位置
	 */
	private void measureCursor(){
		// The cursor starts under the first title, offset by blank from the left.
		ll=new RelativeLayout.LayoutParams(cursorWidth,  cursorHeight);
		ll.setMargins(blank, 0, 0, 0);
		tvCursor.setLayoutParams(ll);
	}
	@Override
	protected void initListener() {
		// Routes clicks on the bottom play icon here as well as clicks on the four titles;
		// processCilck tells them apart by view id.
		setBaseActivityBottomOnClickListener(this);
		
		tvRecharge.setOnClickListener(this);
		tvConsume.setOnClickListener(this);
		tvIncome.setOnClickListener(this);
		tvWithdrawals.setOnClickListener(this);

		// One listener drives both the cursor position and the title colors.
		vpContent.addOnPageChangeListener(this);
	}

	@Override
	protected void processCilck(int viewId) {
		// The clicked title is not colored here: if the page changes, the page callbacks color it,
		// and if it is already the current page, its fragment's setTop is called instead of
		// switching.
		switch (viewId) {
		case R.id.img_base_activity_bottom_play:
			// Toggles playback through the shared audio state and updates iv_play to match.
			GlobleStateAudio.onClickPlayCycleImage(this,  iv_play, null);
			break;
		case R.id.tv_recharge:
			initTitlesColorRecharge();
			if (vpContent.getCurrentItem() != PAGE_RECHARGE) {
				vpContent.setCurrentItem(PAGE_RECHARGE);
			}else{
				liveBillRechargeFragment.setTop();
			}
			break;
		case R.id.tv_consume:
			initTitlesColorConsume();
			if (vpContent.getCurrentItem() != PAGE_CONSUME) {
				vpContent.setCurrentItem(PAGE_CONSUME);
			}else{
				liveBillConsumeFragment.setTop();
			}
			break;
		case R.id.tv_income:
			initTitlesColorIncome();
			if (vpContent.getCurrentItem() != PAGE_INCOME) {
				vpContent.setCurrentItem(PAGE_INCOME);
			}else
				liveBillIncomeFragment.setTop();
			break;
		case R.id.tv_withdrawals:
			initTitlesColorWithdrawals();
			if (vpContent.getCurrentItem() != PAGE_WITHDRAWALS) {
				vpContent.setCurrentItem(PAGE_WITHDRAWALS);
			}else{
				liveBillWithdrawalsFragment.setTop();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected ReqParamsBean allPrepareData() {
		// This screen supplies no request parameters of its own, and the matching result callbacks
		// below are empty.
		return null;
	}
	@Override
	protected void allPostExecute(boolean result, String resultCode, String d) {
		
	}
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}
	@Override
	protected void partPostExecute(boolean result, String resultCode, String d) {
		
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Example: with every size at 120, page 1 scrolled halfway to page 2 (offset 0.5) gives
		// 1*240 + 120 + 0.5*240 + 0.5 = 480.5, cast to 480, which is midway between title 1 at 360
		// and title 2 at 600.
		int tr = (int)(position * (dividerWidth+cursorWidth) + blank
				+ positionOffset * (dividerWidth+cursorWidth)+0.5);
		// Reuses the ll object, so measureCursor must have run before the first scroll callback.
		ll.setMargins(tr, 0, 0, 0);
		tvCursor.setLayoutParams(ll);
	}

	@Override
	public void onPageSelected(int position) {
		// Only highlights the new page's title; unfocusing the others is left to the dragging
		// state or to the click handlers.
		switch (position) {
		case PAGE_RECHARGE:
			tvRecharge.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;
		case PAGE_CONSUME:
			tvConsume.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;
		case PAGE_INCOME:
			tvIncome.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;
		case PAGE_WITHDRAWALS:
			tvWithdrawals.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Dragging clears every highlight; settling and idle highlight the title of the pager's
		// current item, so after a swipe the destination title is the one shown focused.
		switch (state) {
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
	 * 方法描述：切换时初始化标题颜色
	 */
	private void initTitlesColor(){
		tvRecharge.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvConsume.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvIncome.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvWithdrawals.setTextColor(getResources().getColor(R.color.title_color_unfocus));
	}
	/**
	 * Unfocuses the three other titles; the recharge title's own color is set later by the page
	 * callbacks.
	 */
	private void initTitlesColorRecharge(){
		tvConsume.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvIncome.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvWithdrawals.setTextColor(getResources().getColor(R.color.title_color_unfocus));
	}
	private void initTitlesColorConsume(){
		tvRecharge.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvIncome.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvWithdrawals.setTextColor(getResources().getColor(R.color.title_color_unfocus));
	}
	private void initTitlesColorIncome(){
		tvRecharge.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvConsume.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvWithdrawals.setTextColor(getResources().getColor(R.color.title_color_unfocus));
	}
	private void initTitlesColorWithdrawals(){
		tvRecharge.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvConsume.setTextColor(getResources().getColor(R.color.title_color_unfocus));
		tvIncome.setTextColor(getResources().getColor(R.color.title_color_unfocus));
	}
	/**
	 * 方法描述：静默状态时标题颜色恢复
	 */
	private void setTitlesColor(){
		// Reads the pager's current item instead of a stored index, so it follows both swipes and
		// setCurrentItem calls.
		switch (vpContent.getCurrentItem()) {
		case PAGE_RECHARGE:
			tvRecharge.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;
		case PAGE_CONSUME:
			tvConsume.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;
		case PAGE_INCOME:
			tvIncome.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;
		case PAGE_WITHDRAWALS:
			tvWithdrawals.setTextColor(getResources().getColor(R.color.title_color_focus));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void finish(){
		super.finish();
		// Called after super.finish so that closing uses these enter and leave animations.
		overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes iv_play to GlobleStateAudio's teardown when the activity is destroyed, pairing
		// the playingProgress call made in onResume.
		GlobleStateAudio.onPlayingProgressDestory(iv_play);
	}

}
