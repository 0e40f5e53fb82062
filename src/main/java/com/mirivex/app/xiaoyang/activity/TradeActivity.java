/*
 * Shows three trade pages (buy records, sale records, on-sale management) in a ViewPager, under a
 * row of tab labels with an underline cursor that slides as the pages scroll. initView binds the
 * views and fetches the shopping-cart count. initData builds the fragments, works out the tab
 * geometry from screen DPI and width, and attaches the page listener that moves the cursor and
 * recolours the labels. processCilck routes taps by view id to a page switch, the shelving screen,
 * the cart or the shared audio player. onResume refreshes the cart badge again through an
 * asynchronous request.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ContactViewPagerAdapter;
import com.mirivex.app.xiaoyang.base.BaseFragmentActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreCartCountBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.fragment.TradeBuyRecordFragment;
import com.mirivex.app.xiaoyang.fragment.TradeOnSaleManageFragment;
import com.mirivex.app.xiaoyang.fragment.TradeSaleRecordFragment;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的交易/订单
 */
public class TradeActivity extends BaseFragmentActivity {

	/**
	 * Set in initView and cleared in onDestroy only while it still points at this object, so
	 * destroying an older instance cannot null out a newer one.
	 */
	public static TradeActivity instance = null;
	private TextView tvBuyRecord, tvSaleRecord, tvOnSaleManage, tvOnSale,
			tvShopcartCount;
	/** 下划线的textview */
	private TextView tvTradeCursor;
	private RelativeLayout ShopcartIcon;
	private ViewPager vpTrade;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/** 下划线宽度 */
	private int cursorWidth = 64 * 2;
	/**
	 * Horizontal gap between neighbouring tab labels, in pixels, computed in initData.
	 */
	private int dividerWidth;
	/**
	 * Left margin of the first tab, chosen so three tabs and two gaps sit centred across the
	 * screen width.
	 */
	private int blank;
	/** 播放 */
	private ImageView iv_paper_play;

	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseFragmentActivity#initView()
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_trade);
		this.setBaseActivityTitleVisible(true);
		this.setBaseActivityBottomVisible(true);
		tvOnSale = (TextView) findViewById(R.id.tv_base_right);
		tvBuyRecord = (TextView) findViewById(R.id.tv_trade_buy_record);
		tvSaleRecord = (TextView) findViewById(R.id.tv_trade_sale_record);
		tvOnSaleManage = (TextView) findViewById(R.id.tv_trade_onsale_manage);
		tvTradeCursor = (TextView) findViewById(R.id.tv_trade_cursor);
		ShopcartIcon = (RelativeLayout) findViewById(R.id.RRLayout_shoppingcart_icon);
		tvShopcartCount = (TextView) findViewById(R.id.tv_shopcart_count);
		vpTrade = (ViewPager) findViewById(R.id.vp_message_tablet);

		// The badge stays hidden until the count request reports a positive count.
		tvShopcartCount.setVisibility(View.INVISIBLE);

		iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);

		instance = this;
		getShoppingCartCount();

	}

	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseFragmentActivity#initData()
	 */
	@Override
	protected void initData() {
		setBaseActivityTitleText("我的交易");
		tvOnSale.setVisibility(View.VISIBLE);
		tvOnSale.setText("上架");
		tvOnSale.setOnClickListener(this);
		this.setBaseActivityBottomOnClickListener(this);

		TradeBuyRecordFragment fragment = new TradeBuyRecordFragment();
		TradeSaleRecordFragment fragment1 = new TradeSaleRecordFragment();
		TradeOnSaleManageFragment fragment2 = new TradeOnSaleManageFragment();
		fragments.add(fragment);
		fragments.add(fragment1);
		fragments.add(fragment2);
		FragmentManager fm = getSupportFragmentManager();
		ContactViewPagerAdapter adapter = new ContactViewPagerAdapter(fm, fragments);
		vpTrade.setAdapter(adapter);

		// 获取下划线的宽度和linearlayout-中间的分割线
		cursorWidth = (int) (ScreenUtils.getDPI(this) * 80 / 2 + 0.5);
		// Adding 0.5 before the int cast rounds to the nearest pixel; if getDPI returned 2.0,
		// cursorWidth would be 80 and dividerWidth 170.
		dividerWidth = (int) (ScreenUtils.getDPI(this) * 170 / 2 + 0.5);
		// With those widths on a 1080-pixel screen: (1080 - 240 - 340) / 2 = 250 pixels of margin
		// on each side.
		blank = (int) ((ScreenUtils.getScreenWidth(this) - cursorWidth * 3 - dividerWidth * 2) / 2 + 0.5);

		// 控制标题子项
		LayoutParams params = new LayoutParams(cursorWidth,
				LayoutParams.MATCH_PARENT);
		// Only the first and third labels get explicit margins here; the middle label keeps the
		// layout from the XML.
		params.setMargins(blank, 0, 0, 0);
		tvBuyRecord.setGravity(Gravity.CENTER);
		tvBuyRecord.setLayoutParams(params);

		LayoutParams params1 = new LayoutParams(cursorWidth,
				LayoutParams.MATCH_PARENT);
		// The third tab starts two steps of (cursor + divider) after the first, e.g. 250 + 160 +
		// 340 = 750, so it ends at 830 and leaves 250 on the right.
		params1.setMargins(blank + cursorWidth * 2 + dividerWidth * 2, 0, 0, 0);
		tvOnSaleManage.setGravity(Gravity.CENTER);
		tvOnSaleManage.setLayoutParams(params1);

		// 控制下划线
		final LayoutParams ll = new LayoutParams(cursorWidth, 4);
		// The 4-pixel underline starts under the first tab; the listener below later mutates this
		// same params object.
		ll.setMargins(blank, 0, 0, 0);
		tvTradeCursor.setLayoutParams(ll);

		vpTrade.setCurrentItem(0);
		vpTrade.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Cursor x = (page index + scroll fraction) × (divider + cursor) + blank, rounded;
				// e.g. halfway from page 0 to 1 gives 0.5 × 250 + 250 = 375, midway between the
				// first two tab starts.
				int posInt = (int) (arg1 * (dividerWidth + cursorWidth)
						+ arg0 * (dividerWidth + cursorWidth) + blank + 0.5);
				// Reassigning the same params object makes the cursor lay out again at the new
				// margin.
				ll.setMargins(posInt, 0, 0, 0);
				tvTradeCursor.setLayoutParams(ll);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Dragging dims every label. Settling and idle both highlight whichever label
				// getCurrentItem reports, so the highlight catches up once the page is chosen.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {// 在拖动
					initTitlesColor();
				} else if (state == ViewPager.SCROLL_STATE_SETTLING) {// 正在归位
					switch (vpTrade.getCurrentItem()) {
					case 0:
						tvBuyRecord.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					case 1:
						tvSaleRecord.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					case 2:
						tvOnSaleManage.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					default:
						break;
					}
				} else {
					switch (vpTrade.getCurrentItem()) {
					case 0:
						tvBuyRecord.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					case 1:
						tvSaleRecord.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					case 2:
						tvOnSaleManage.setTextColor(getResources().getColor(
								R.color.dark_gray));
						break;
					default:
						break;
					}
				}

			}
		});

	}

	/**
	 * 初始化标题颜色
	 */
	private void initTitlesColor() {
		// Dims all three labels; callers then highlight the selected one afterwards.
		tvBuyRecord.setTextColor(getResources().getColor(R.color.dark_gray_30));
		tvSaleRecord
				.setTextColor(getResources().getColor(R.color.dark_gray_30));
		tvOnSaleManage.setTextColor(getResources().getColor(
				R.color.dark_gray_30));
	}

	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseFragmentActivity#initListener()
	 */
	@Override
	protected void initListener() {
		// Each tappable view reports to this activity; the ids are dispatched in processCilck.
		tvBuyRecord.setOnClickListener(this);
		tvSaleRecord.setOnClickListener(this);
		tvOnSaleManage.setOnClickListener(this);
		tvShopcartCount.setOnClickListener(this);
		ShopcartIcon.setOnClickListener(this);
		vpTrade.setOnClickListener(this);
		iv_paper_play.setOnClickListener(this);

	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Re-syncs the bottom play icon with the global audio state whenever the screen returns to
		// the front.
		GlobleStateAudio.playingProgress(iv_paper_play,
				GlobleStateAudio.isPlaying());

		// Refetches the count so the badge reflects changes made elsewhere, such as in the cart
		// screen.
		getShoppingCartCount();
	}

	/* (non-Javadoc)
	 * @see com.mirivex.app.xiaoyang.base.BaseFragmentActivity#processCilck(int)
	 */
	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		case R.id.tv_trade_buy_record:
			// Changing the page also fires onPageScrolled, which moves the cursor; the label
			// colours are then set directly here.
			vpTrade.setCurrentItem(0);
			initTitlesColor();
			tvBuyRecord.setTextColor(getResources().getColor(R.color.dark_gray));
			break;
		case R.id.tv_trade_onsale_manage:
			vpTrade.setCurrentItem(2);
			initTitlesColor();
			tvOnSaleManage.setTextColor(getResources().getColor(
					R.color.dark_gray));
			break;
		case R.id.tv_trade_sale_record:
			vpTrade.setCurrentItem(1);
			initTitlesColor();
			tvSaleRecord.setTextColor(getResources()
					.getColor(R.color.dark_gray));
			break;
		case R.id.tv_base_right:
			Intent intent = new Intent(TradeActivity.this,
					ShelvesworksActivity.class);
			Bundle bundle = new Bundle();
			// Flag value 3 under "myFromFlag" is read by ShelvesworksActivity.
			bundle.putInt("myFromFlag", 3);
			intent.putExtras(bundle);
			startActivity(intent);
			TradeActivity.this.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);

			break;
		// The cart icon and the count badge both open the cart screen.
		case R.id.RRLayout_shoppingcart_icon:
			startBaseActivity(ShoppingCartActivity.class, true);
			break;
		case R.id.tv_shopcart_count:
			startBaseActivity(ShoppingCartActivity.class, true);
			break;

		case R.id.img_base_activity_bottom_play:
			GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
			break;

		default:
			break;
		}
	}

	/**
	 * 获取购物车中商品数量
	 */
	private void getShoppingCartCount() {
		// prepareData builds the request and postExecute receives the outcome together with the
		// raw response text.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public void postExecute(boolean isSuccess, String message,
					String rspString) {
				if (isSuccess) {
					// 解析
					RspParamsBean rspParams = RspStoreDao
							.rspStoreCartCount(rspString);
					// Only code 0 updates the badge; any other code leaves it as it was.
					if (rspParams.getCode() == 0) {
						RspStoreCartCountBean storeCartCount = (RspStoreCartCountBean) rspParams
								.getData();
						if (storeCartCount.getCount() != null) {
							// Count 0 hides the badge, 7 shows "7", and 12 shows "••" in place of
							// the number.
							if (Integer.valueOf(storeCartCount.getCount()) == 0) {
								tvShopcartCount.setVisibility(View.INVISIBLE);
							} else if (Integer.valueOf(storeCartCount
									.getCount()) <= 10) {
								tvShopcartCount.setVisibility(View.VISIBLE);
								tvShopcartCount.setText(String
										.valueOf(storeCartCount.getCount()));
							} else if (Integer.valueOf(storeCartCount
									.getCount()) > 10) {
								tvShopcartCount.setVisibility(View.VISIBLE);
								tvShopcartCount.setText("••");
							}
						}
					}
				}
			}

			@Override
			public ReqParamsBean prepareData() {
				// The request carries the value from UserInfoDao.getUserInfoSid().
				return ReqStoreDao.reqStoreCartCount(UserInfoDao
						.getUserInfoSid());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handled by finishSubActivity(true), so the default key handling
		// does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishSubActivity(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * These base-class data hooks are left empty; the cart request goes through its own loading
	 * call instead.
	 */
	@Override
	protected ReqParamsBean partPrepareData() {
		return null;
	}

	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void allPostExecute(boolean isSuccess, String message,
			String rspString) {

	}

	@Override
	protected void partPostExecute(boolean isSuccess, String message,
			String rspString) {

	}

}
