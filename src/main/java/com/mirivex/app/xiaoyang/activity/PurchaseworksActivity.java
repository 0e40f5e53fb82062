package com.mirivex.app.xiaoyang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.SoldrecordAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreOrderPayBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksGetPriceBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreWorksListSoldRecordBean;
import com.mirivex.app.xiaoyang.bean.vobean.DealDetailBean;
import com.mirivex.app.xiaoyang.bean.vobean.PayDataBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WXinPayBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.ContractDialog;
import com.mirivex.app.xiaoyang.widget.PaymentDialogPopwindow;
import com.mirivex.app.xiaoyang.widget.PilotDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 购买作品【单曲】
 */
public class PurchaseworksActivity extends BaseActivity {
	/**************************************************
	 * 私有常量
	 **************************************************/
	private static final String TAG = "PurchaseworksActivity";

	/**************************************************
	 * 私有变量
	 **************************************************/
	private String pricefromAudioPlayer;// 不为空时从作品用户信息中取作者昵称
	/**
	 * Read from the "WorksDto" extra in initData and needed before either request starts, because
	 * both read its worksId; it is also copied into the DealDetailBean on a successful order.
	 */
	private WorksDto CarryWorkInfo;// 作品信息
	/**
	 * Starts as an empty bean and is replaced only by non-null data from a code-0 price reply;
	 * getWorksStorePrice returns whatever this holds when loading() returns.
	 */
	private RspStoreWorksGetPriceBean rspPrice = new RspStoreWorksGetPriceBean();
	/**
	 * Set right before the order request: 1 for the 微信 item, 2 for the 支付宝 item.
	 */
	private int paychannel = 0;
	private int paytype = 0;
	/**
	 * Only the year tiles change this (to 1 or 2); the default of 1 means a usage-right buy before
	 * any tile is touched orders one year.
	 */
	private int yearLimit = 1;
	/**
	 * Drawable id that getYearLimit compares against.
	 */
	private Integer imgChoose = R.drawable.contact_group_add_checked;
	/**
	 * Read with Bundle.getInt, so it is 0 when the extra is absent; it is only passed through to
	 * DealDetailsActivity.
	 */
	private int positionfromShoppingcart;
	/**
	 * Price strings taken from the price reply; these stay null until that reply succeeds, and
	 * they are handed unchanged to PayMethod.
	 */
	private String chooseOnePrice;
	private String chooseTwoPrice;
	private String chooseCopyrightPrice;
	/**
	 * Rebuilt on each sold-record reply that has at least one item.
	 */
	private SoldrecordAdapter adapter;
	/**************************************************
	 * 公用变量
	 **************************************************/
	public static PurchaseworksActivity instance;

	/**************************************************
	 * 私有控件
	 **************************************************/
	private ImageView mDiskimg;
	private ImageView mDiskPricebg;
	private TextView mDisktitle;
	private TextView mDiskauthor;
	private TextView mDiskdescribe;
	private TextView mDiskprice;
	private TextView mPrice;
	private TextView mPriceOneYear;
	private TextView mPriceTwoYear;
	private TextView mtvsoldRecord;

	private LinearLayout mBuyoneyear;
	private LinearLayout mBuytwoyear;
	private RelativeLayout mDiskDetails;
	private RelativeLayout RRLayoutCopyright;
	/**
	 * Hidden in initView and shown only when the sold-record reply has items.
	 */
	private RelativeLayout mSaleLayout;// 交易记录

	private TextView mbtnBuycp;
	private TextView mbtnReadcp;
	/**
	 * Likewise bound to btn_license_contract, the usage-right contract page, while mbtnReadlic is
	 * the usage-right buy button.
	 */
	private TextView mbtnBuylic;
	private TextView mbtnReadlic;
	private ListView listview;// 交易记录listview
	/**
	 * Play button in the base activity's bottom bar; its icon follows the global audio state.
	 */
	private ImageView iv_paper_play;
	/**************************************************
	 * 重写方法
	 **************************************************/
	@Override
	protected void allPostExecute(boolean success, String tag, String result) {

	}

	/**
	 * Requests on this screen go through their own OnLoading objects, so the base request hooks
	 * return nothing and do nothing.
	 */
	@Override
	protected ReqParamsBean allPrepareData() {
		return null;
	}

	@Override
	protected void initView() {
		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.activity_purchase_works);
		RRLayoutCopyright = (RelativeLayout) this.findViewById(R.id.RRlayout_Copyright_Section);
		mDiskDetails = (RelativeLayout) findViewById(R.id.RRlayout_disk_content);
		// The cover, price, title and text views are found inside mDiskDetails, the included item
		// layout, rather than on the whole window.
		mDiskimg = (ImageView) mDiskDetails.findViewById(R.id.fragment_shopitem_image);
		mDiskprice = (TextView) mDiskDetails.findViewById(R.id.fragment_shopitem_price);
		mDiskPricebg = (ImageView) mDiskDetails.findViewById(R.id.fragment_shopitem_price_bg);
		mDisktitle = (TextView) mDiskDetails.findViewById(R.id.tv_disk_title);
		mDiskauthor = (TextView) mDiskDetails.findViewById(R.id.tv_disk_singer);
		mDiskdescribe = (TextView) mDiskDetails.findViewById(R.id.tv_disk_type);

		mBuyoneyear = (LinearLayout) this.findViewById(R.id.LLayout_oneyear);
		mBuytwoyear = (LinearLayout) this.findViewById(R.id.LLayout_twoyear);

		mSaleLayout = (RelativeLayout) this.findViewById(R.id.RRlayout_Sale_record);
		mPrice = (TextView) this.findViewById(R.id.tv_copyright_money);
		mPriceOneYear = (TextView) this.findViewById(R.id.tv_price_oneyear);
		mPriceTwoYear = (TextView) this.findViewById(R.id.tv_price_twoyear);

		mbtnBuycp = (TextView) this.findViewById(R.id.btn_copyright_contract);
		mbtnReadcp = (TextView) this.findViewById(R.id.btn_copyright_buy);
		mbtnBuylic = (TextView) this.findViewById(R.id.btn_license_contract);
		mbtnReadlic = (TextView) this.findViewById(R.id.btn_license_buy);

		mtvsoldRecord = (TextView) this.findViewById(R.id.tv_Trading_times);
		listview = (ListView) this.findViewById(R.id.list_Trading_record);
		listview.setFocusable(false);

		// The cover price badge and its text stay hidden on this screen, and the sale section
		// stays hidden until records arrive.
		mDiskPricebg.setVisibility(View.INVISIBLE);
		mDiskprice.setVisibility(View.INVISIBLE);
		mSaleLayout.setVisibility(View.INVISIBLE);
		iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);

		// This exposes the current screen through the static field. Each new instance overwrites
		// it, and it is cleared when this screen is destroyed.
		instance = this;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the play icon on every return to the screen, since playback may have changed
		// elsewhere.
		GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
	}

	@Override
	protected void initData() {
		// This dialog is dismissed only by the price reply, which dismisses it first thing,
		// whether or not the request succeeded.
		LoadingDialogUtils.showLoadingDialog(this);
		// The extras must be present and must hold a WorksDto; otherwise the lines below throw.
		Bundle bundle = getIntent().getExtras();
		positionfromShoppingcart = bundle.getInt("PositionFromShoppingCart");
		CarryWorkInfo = (WorksDto) bundle.getSerializable("WorksDto");
		// Only whether this is null is used here, to pick the nickname source; the value itself is
		// forwarded as WorkPricefromAudio.
		pricefromAudioPlayer = bundle.getString("COPYRIGHTVALUE");

		// Both requests depend on CarryWorkInfo, which is why it is read from the bundle first.
		getWorksListSoldRecord();
		getWorksStorePrice(String.valueOf(CarryWorkInfo.getWorksId()));
		// 设置Title可见
		setBaseActivityTitleVisible(true);
		// 设置BottomBar可见
		setBaseActivityBottomVisible(true);
		// 设置标题文本
		setBaseActivityTitleText("购买作品");

		/* 设置底部播放按钮监听 */
		setBaseActivityBottomOnClickListener(this);
		// Glide is given the application context rather than the activity.
		Glide.with(getApplicationContext()).load(CarryWorkInfo.getCover()).into(mDiskimg);
		mDiskprice.setText(CarryWorkInfo.getPrice());
		mDisktitle.setText(CarryWorkInfo.getTitle());
		mDiskauthor.setVisibility(View.GONE);
		// With the extra present, the nickname comes from the nested user object; otherwise it
		// comes from the work's own nickname field.
		if (pricefromAudioPlayer != null) {
			mDiskdescribe.setText(CarryWorkInfo.getUser().getNickName());
		} else {
			mDiskdescribe.setText(CarryWorkInfo.getNickName());
		}

		mPrice.setText(CarryWorkInfo.getPrice());
		getInfoLayout(CarryWorkInfo);

	}

	@Override
	protected void initListener() {
		// Every view registers this activity as its listener; processCilck switches on the same
		// ids.
		mDiskDetails.setOnClickListener(this);
		mbtnBuycp.setOnClickListener(this);
		mbtnReadcp.setOnClickListener(this);
		mbtnBuylic.setOnClickListener(this);
		mbtnReadlic.setOnClickListener(this);
		mBuyoneyear.setOnClickListener(this);
		mBuytwoyear.setOnClickListener(this);
		iv_paper_play.setOnClickListener(this);

	}

	@Override
	protected void processCilck(int viewId) {
		switch (viewId) {
		// Choosing a tile swaps the two backgrounds and stores the year, for example tapping the
		// two-year tile sets yearLimit to 2.
		case R.id.LLayout_oneyear:
			mBuyoneyear
					.setBackgroundDrawable(getResources().getDrawable(R.drawable.linearlayout_buy_choose));
			mBuytwoyear.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.linearlayout_buy_unchoose));
			yearLimit = 1;

			break;
		case R.id.LLayout_twoyear:
			mBuyoneyear.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.linearlayout_buy_unchoose));
			mBuytwoyear.setBackgroundDrawable(getResources().getDrawable(R.drawable.linearlayout_buy_choose));
			yearLimit = 2;

			break;
		case R.id.btn_copyright_contract:
			startWebView("版权合同", URLConstants.URL_H5_CONTRACT_WORKSCOPYRIGHT);

			break;
		case R.id.btn_copyright_buy:// 版权购买
			// 弹出对话框选择支付方式，微信 支付宝等
			paytype = 1;
			PayMethod(paytype, String.valueOf(CarryWorkInfo.getWorksId()), 0, chooseCopyrightPrice);
			break;

		case R.id.btn_license_contract:
			startWebView("使用权合同", URLConstants.URL_H5_CONTRACT_WORKSUSERIGHT);

			break;
		case R.id.btn_license_buy:// 使用权购买

			paytype = 2;
			// The year picks the price, for example year 2 gives PayMethod(2, id, 2,
			// chooseTwoPrice).
			if (getYearLimit() == 1) {
				PayMethod(paytype, String.valueOf(CarryWorkInfo.getWorksId()), 1, chooseOnePrice);
			} else if (getYearLimit() == 2) {
				PayMethod(paytype, String.valueOf(CarryWorkInfo.getWorksId()), 2, chooseTwoPrice);

			}
			if (yearLimit == 0) {
				ToastUtils.showMToast(this, "-->" + String.valueOf(yearLimit));
			}
			break;
		case R.id.img_base_activity_bottom_play:
			// Toggles global playback and updates this icon.
			GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);

			break;

		default:
			break;
		}

	}

	/**
	 * 
	 * @Description: 检测版权购买合法操作
	 * @param @param dto
	 * @return void
	 */
	private void CheckCopyrightBuy(WorksDto dto) {
		if (dto.isEnableCopySell()) {
			mbtnBuycp.setEnabled(true);
			paytype = 1;
			// 弹出对话框选择支付方式，微信 支付宝等

			PayMethod(paytype, String.valueOf(dto.getWorksId()), 0, chooseCopyrightPrice);

		} else {
			ToastUtils.showMToast(this, "该作品暂时不能购买版权");
			mbtnBuycp.setEnabled(false);

		}
	}

	/**
	 * 
	 * @Description: 检测使用权购买合法操作
	 * @param @param dto
	 * @return void
	 */
	private void CheckUsagerightBuy(WorksDto dto) {
		// Same gate for the usage right using isEnableBuy, then the same year-to-price choice as
		// in processCilck.
		if (dto.isEnableBuy()) {
			mbtnBuylic.setEnabled(true);

			paytype = 2;
			// 弹出对话框选择支付方式，微信 支付宝等
			if (getYearLimit() == 1) {
				PayMethod(paytype, String.valueOf(dto.getWorksId()), 1, chooseOnePrice);

			} else if (getYearLimit() == 2) {
				PayMethod(paytype, String.valueOf(dto.getWorksId()), 2, chooseTwoPrice);

			}
			if (yearLimit == 0) {
				ToastUtils.showMToast(this, "-->" + String.valueOf(yearLimit));
			}

		} else {
			ToastUtils.showMToast(this, "该作品暂时不能购买使用权");
			mbtnBuylic.setEnabled(false);
		}
	}

	/**
	 * 
	 * @Description: 获取一年限和两年限数据--
	 * @return int 返回选择的年限参数
	 */
	private int getYearLimit() {
		// 查询一年限和两年限界面选择结果
		if (mBuyoneyear.getResources().equals(imgChoose)) {
			// When neither comparison matches, the method returns yearLimit as last set by the
			// tile clicks.
			yearLimit = 1;
		} else if (mBuytwoyear.getResources().equals(imgChoose)) {
			yearLimit = 2;
		}

		return yearLimit;
	}

	/**
	 * 
	 * @Description: 检测是否有版权
	 * @param @param dto
	 * @return void
	 */
	private void getInfoLayout(WorksDto dto) {
		if (dto.isEnableCopySell()) {
			RRLayoutCopyright.setVisibility(View.VISIBLE);
		} else {
			RRLayoutCopyright.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * @Description: 启动h5合同webview
	 * @param @param title 合同标题
	 * @param @param urlPath 合同路径，包括版权合同和使用权合同
	 * @return void
	 */
	private void startWebView(String title, String urlPath) {
		// ShopContractActivity receives the title and the page path under the keys "title" and
		// "urlPath".
		Intent intent = new Intent(PurchaseworksActivity.this, ShopContractActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("urlPath", urlPath);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
	}

	/**
	 * 
	 * @Description: 点击购买按钮--弹出选择支付方式窗口--
	 * @param @param type 1--购买版权，2--购买使用权
	 * @param @param year 0--版权，1--使用权一年，2--使用权两年
	 * @return void
	 */
	private void PayMethod(final int type, final String workid, final int year, final String price) {
		// 添加选择支付方式对话框
		new ActionSheetDialog(PurchaseworksActivity.this).builder().setTitle("选择支付方式")
				.setCancelable(false).setCanceledOnTouchOutside(true)
				.addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					// The 微信 item goes on to CheckWeixin only when PilotUtils reports the app as
					// installed and supported; otherwise a notice dialog is shown.
					@Override
					public void onClick(int which) {
						if (PilotUtils.isWXAppInstalledAndSupported(PurchaseworksActivity.this)) {

							// 判断微信版本是否支持
							PilotUtils.isWXAppInstalledAndSupported(PurchaseworksActivity.this);
							// The sheet's arguments are captured as finals, so the order uses the
							// values that were current when the sheet opened.
							CheckWeixin(type, workid, year, price);

						} else {
							// 手机还没有安装微信
							PurchaseworksActivity.this.getDialog("您的手机没有安装微信");
						}
					}
				}).addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// The 支付宝 item has no install check and goes straight to the order
						// request.
						CheckZhifubao(type, workid, year, price);
					}
				}).show();
	}

	/**
	 * 
	 * @Description: 微信支付相关业务
	 * @param @param type
	 * @param @param workid
	 * @param @param year
	 * @param @param price
	 * @return void
	 */
	private void CheckWeixin(int type, String workid, int year, String price) {
		// An order is placed only when the price text differs from "0.00元"; when it matches, the
		// tap does nothing.
		paychannel = 1;
		if (!price.equals("0.00元")) {
			getStoreOrderPay(paychannel, type, workid, year, price);
		}
	}

	/**
	 * 
	 * @Description: 支付宝支付相关业务
	 * @param @param type
	 * @param @param workid
	 * @param @param year
	 * @param @param price
	 * @return void
	 */
	private void CheckZhifubao(int type, String workid, int year, String price) {
		paychannel = 2;
		// No price check here: any price string leads to an order request.
		getStoreOrderPay(paychannel, type, workid, year, price);
	}

	/**
	 * 
	 * @Description: 检测个人信息
	 * @return void 弹出对话框，提醒用户先进行实名认证
	 */
	private void CheckCertification() {
		// Shown when the order reply has code 1. Its button dismisses the dialog and opens
		// CertificationActivity with FromFlag 1.
		PilotDialog.Builder builder = new PilotDialog.Builder(this);
		builder.setMessage("您需要先进行实名认证");
		// 设置“知道了”按钮
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putInt("FromFlag", 1);
				Intent intent = new Intent(PurchaseworksActivity.this, CertificationActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
			}
		});

		builder.create().show();

	}

	/**
	 * 
	 * @Description: 弹出提示对话框
	 * @param @param content
	 * @return void
	 */
	private void getDialog(String content) {
		// A message dialog whose single button only dismisses it.
		PilotDialog.Builder builder = new PilotDialog.Builder(this);
		builder.setMessage(content);

		// 设置“知道了”按钮
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 
	 * @Description: listview嵌套listview问题
	 * @param @param listView
	 * @return void
	 */
	public void fixListViewHeight(ListView listView) {

		// 如果没有设置数据适配器，则ListView没有子项，返回。
		ListAdapter listAdapter = listView.getAdapter();

		// With no adapter there is nothing to measure, and the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;

		for (int index = 0, len = listAdapter.getCount(); index < len; index++) {

			// Each row view is built fresh (no convertView) and measured with unspecified width
			// and height, giving its natural height.
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);
			// 计算所有子项的高度和
			totalHeight += listViewItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();

		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示所需要的高度
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		listView.setLayoutParams(params);
	}

	/**
	 * 
	 * @Description: 获取作品价格信息接口
	 * @param @param workid
	 * @param @return
	 * @return RspStoreWorksGetPriceBean 定价 使用权价格列表 ，包括一年限 两年限
	 */
	private RspStoreWorksGetPriceBean getWorksStorePrice(final String workid) {

		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqStoreDao.reqStoreWorksGetPrice(workid);
			}

			@Override
			public void postExecute(boolean success, String tag, String result) {
				// The loading dialog opened in initData is dismissed on every price reply.
				LoadingDialogUtils.dismissLoadingDialog();
				if (success) {
					RspParamsBean responseParams = RspStoreDao.rspStoreWorksGetPrice(result);
					// Code 0 means success; codes -1, -2 and 1 each show their own toast, and
					// other codes do nothing.
					if (responseParams.getCode() == 0) {
						if (responseParams != null) {
							RspStoreWorksGetPriceBean datas = (RspStoreWorksGetPriceBean) responseParams.getData();
							if (datas != null) {
								rspPrice = datas;
								chooseCopyrightPrice = datas.getPrice();
								// The usePrice list is indexed directly, so it must hold at least
								// two entries: index 0 is one year and index 1 is two years.
								chooseOnePrice = rspPrice.getUsePrice().get(0).getPrice();
								chooseTwoPrice = rspPrice.getUsePrice().get(1).getPrice();
								if (rspPrice.getPrice() != null && !rspPrice.getPrice().equals("")) {
									RRLayoutCopyright.setVisibility(View.VISIBLE);
									mPrice.setText(rspPrice.getPrice());
									mPriceOneYear.setText(rspPrice.getUsePrice().get(0).getPrice());
									mPriceTwoYear.setText(rspPrice.getUsePrice().get(1).getPrice());
								} else {
									RRLayoutCopyright.setVisibility(View.GONE);
									mPriceOneYear.setText(rspPrice.getUsePrice().get(0).getPrice());
									mPriceTwoYear.setText(rspPrice.getUsePrice().get(1).getPrice());

								}
							}
						}

					} else if (responseParams.getCode() == -1) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "作品ID不能为空");
					} else if (responseParams.getCode() == -2) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "作品不存在");
					} else if (responseParams.getCode() == 1) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "作品没有上架");
					}
				}
			}
		});

		// Returns the field as it is at this point, not the reply from this request.
		return rspPrice;

	}

	/**
	 * 
	 * @Description: 获取最近交易记录
	 * @return void
	 */
	private void getWorksListSoldRecord() {

		// Fetches the first page ("1") of this work's sale records for the current user session.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqStoreDao.reqStoreWorksListSoldRecord(UserInfoDao.getUserInfoSid(), "1",
						String.valueOf(CarryWorkInfo.getWorksId()));

			}

			@Override
			public void postExecute(boolean success, String tag, String result) {
				if (success) {
					RspParamsBean responseParams = RspStoreDao.rspStoreWorksListSoldRecord(result);
					if (responseParams.getCode() == 0) {
						if (responseParams == null) {
							ToastUtils.showMToast(PurchaseworksActivity.this, "null");
						} else {
							// 得到list数据，创建adapter
							RspStoreWorksListSoldRecordBean datas = (RspStoreWorksListSoldRecordBean) responseParams
									.getData();
							if (datas == null) {
								mSaleLayout.setVisibility(View.INVISIBLE);
							} else {
								// The count shown is the size of this page's item list, for
								// example 3 items shows 共卖出了3次.
								if (datas.getItems().size() > 0) {
									mSaleLayout.setVisibility(View.VISIBLE);
									mtvsoldRecord.setText("共卖出了" + String.valueOf(datas.getItems().size()) + "次");
									adapter = new SoldrecordAdapter(PurchaseworksActivity.this, datas);
									listview.setAdapter(adapter);
									// Called after setAdapter, because fixListViewHeight measures
									// through the adapter.
									fixListViewHeight(listview);

								} else {
									mSaleLayout.setVisibility(View.INVISIBLE);
								}
							}
						}

					} else if (responseParams.getCode() == -1) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "PageNo无效");
					} else if (responseParams.getCode() == -2) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "WorkId无效");
					} else if (responseParams.getCode() == -3) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "该作品没有上架");

					}
				}
			}
		});

	}

	/**
	 * 
	 * @Description: 创建下单再支付
	 * @param @param payChannel
	 * @param @param payType
	 * @param @param workId
	 * @param @param yearLimit
	 * @param @param price
	 * @return void
	 */
	private void getStoreOrderPay(final int payChannel, final int payType, final String workId,
			final int yearLimit, final String price) {
		// Places the order with the session id, channel, type, work id and year. A successful
		// reply opens DealDetailsActivity, and any other reply code is reported to the user.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				return ReqStoreDao.reqStoreOrderPay(UserInfoDao.getUserInfoSid(), payChannel, payType,
						workId, yearLimit);

			}

			@Override
			public void postExecute(boolean success, String tag, String result) {
				if (success) {
					RspParamsBean responseParams = RspStoreDao.rspStoreOrderPay(result);
					// Code 0 is success, 1 leads to the certification dialog, and the remaining
					// known codes each show a toast.
					if (responseParams.getCode() == 0) {

						RspStoreOrderPayBean datas = (RspStoreOrderPayBean) responseParams
								.getData();
						if (datas != null) {

							// For channel 1 the payData string is parsed first; the next screen
							// opens only when its inner code is 0, and code -1 shows a failure
							// toast.
							if (payChannel == 1) {// 微信支付
								PayDataBean mPayDataBean = getData(datas.getPayData());

								if (mPayDataBean.getCode() == -1) {
									ToastUtils.showMToast(PurchaseworksActivity.this, "支付请求失败");
								} else if (mPayDataBean.getCode() == 0) {
									if (mPayDataBean != null) {
										// The bundle keys here match the channel-2 branch exactly,
										// so DealDetailsActivity receives the same fields for both
										// channels.
										Intent intent = new Intent(PurchaseworksActivity.this,
												DealDetailsActivity.class);
										Bundle bundle = new Bundle();
										DealDetailBean dealDetailBean = new DealDetailBean();
										dealDetailBean.setWorksDto(CarryWorkInfo);
										dealDetailBean.setRspStoreOrderPayBean(datas);
										bundle.putSerializable("DealDetailBean", dealDetailBean);
										bundle.putInt("PayChannel", payChannel);
										bundle.putInt("PayType", payType);
										bundle.putInt("YearLimit", yearLimit);
										bundle.putInt("MyOrderFrom", 1);
										bundle.putInt("PositionFromShoppingCart",
												positionfromShoppingcart);
										bundle.putString("ChoosePricefromAudio", price);
										bundle.putString("WorkPricefromAudio",
												pricefromAudioPlayer);
										intent.putExtras(bundle);
										startActivity(intent);
										overridePendingTransition(R.anim.entry_from_right,
												R.anim.leave_from_left);
									}
								}
							} else if (payChannel == 2) {// 支付宝支付

								// Channel 2 opens the detail screen directly, without parsing
								// payData.
								Intent intent = new Intent(PurchaseworksActivity.this,
										DealDetailsActivity.class);
								Bundle bundle = new Bundle();
								DealDetailBean dealDetailBean = new DealDetailBean();
								dealDetailBean.setWorksDto(CarryWorkInfo);
								dealDetailBean.setRspStoreOrderPayBean(datas);
								bundle.putSerializable("DealDetailBean", dealDetailBean);
								bundle.putInt("PayChannel", payChannel);
								bundle.putInt("PayType", payType);
								bundle.putInt("YearLimit", yearLimit);
								bundle.putInt("MyOrderFrom", 1);
								bundle.putInt("PositionFromShoppingCart", positionfromShoppingcart);
								bundle.putString("ChoosePricefromAudio", price);
								bundle.putString("WorkPricefromAudio", pricefromAudioPlayer);
								intent.putExtras(bundle);
								startActivity(intent);
								overridePendingTransition(R.anim.entry_from_right,
										R.anim.leave_from_left);
							}

						}

					} else if (responseParams.getCode() == 1) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "需要补充个人资料");
						// Code 1 also opens the certification prompt, while code 2 only shows a
						// toast.
						CheckCertification();
					} else if (responseParams.getCode() == 2) {
						LogUtils.info(TAG, "个人资料不完整");
						ToastUtils.showMToast(PurchaseworksActivity.this, "您还没有通过实名认证");
					} else if (responseParams.getCode() == -1) {
						ToastUtils.showMToast(PurchaseworksActivity.this,
								"请选择正确的支付方式 payChannel不正确");
					} else if (responseParams.getCode() == -2) {
						ToastUtils.showMToast(PurchaseworksActivity.this,
								"请选择正确的购买类型 payType不正确");
					} else if (responseParams.getCode() == -3) {
						ToastUtils.showMToast(PurchaseworksActivity.this,
								"购买的作品ID不能为空 worksId不正确");
					} else if (responseParams.getCode() == -4) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "使用年限只能为1，2年 yearLimit不正确");
					} else if (responseParams.getCode() == -5) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "作品暂未上架");
					} else if (responseParams.getCode() == -6) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "作品版权已出售");
					} else if (responseParams.getCode() == -7) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "您不可以购买自已的作品");
					} else if (responseParams.getCode() == -8) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "有其他用户正在购买该作品版权，如果对方未及时付款，您还有机会，请稍等再试");
					} else if (responseParams.getCode() == -9) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "订单金额超过5W不可使用微信进行支付");
					} else if (responseParams.getCode() == -10) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "作品已下架");
					} else if (responseParams.getCode() == -11) {
						ToastUtils.showMToast(PurchaseworksActivity.this, "您购买该作品的订单尚未完成支付");
					}

				}
			}
		});

	}

	/**
	 * 
	 * @Description: 获取微信支付数据
	 * @param @param json
	 * @param @return
	 * @return PayDataBean
	 */
	private PayDataBean getData(String json) {
		// Reads the shape data.payData, which holds code, info and a pay object with the signing
		// fields. The bean is filled only when "data" is present.
		PayDataBean payDataBean = new PayDataBean();
		WXinPayBean wxbean = new WXinPayBean();
		// A null input gives null rather than an empty bean.
		if (json == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("code")) {
				int code = jsonObject.getInt("code");
			}

			if (!jsonObject.isNull("errmsg")) {
				String errmsg = jsonObject.getString("errmsg");
			}

			if (!jsonObject.isNull("data")) {
				// A missing payData or pay key throws JSONException, which is caught below.
				JSONObject dataObject = jsonObject.getJSONObject("data").getJSONObject("payData");

				JSONObject payObject = dataObject.getJSONObject("pay");

				wxbean.setAppid(payObject.getString("appid"));
				wxbean.setNoncestr(payObject.getString("noncestr"));
				wxbean.setWxpackage(payObject.getString("package"));
				wxbean.setPartnerid(payObject.getString("partnerid"));
				wxbean.setPrepayid(payObject.getString("prepayid"));
				wxbean.setSign(payObject.getString("sign"));
				wxbean.setTimestamp(payObject.getString("timestamp"));

				// The code stored is payData's inner code, not the top-level one.
				payDataBean.setCode(dataObject.getInt("code"));
				payDataBean.setInfo(dataObject.getString("info"));
				payDataBean.setPay(wxbean);

			}

		} catch (JSONException e) {
			// On a parse error the bean is returned as filled so far, with its fields at their
			// defaults if nothing was set.
			e.printStackTrace();
		}
		return payDataBean;
	}

	/**
	 * 
	 * @Description: 选择合同弹出框
	 * @param @param type 合同类型
	 * @return void
	 */
	private void getContractDialog(int type) {
		// Builds and shows a ContractDialog for the given contract type.
		ContractDialog.Builder builder = new ContractDialog.Builder(this, type);
		builder.create().show();
	}

	/**
	 * 
	 * @Description: 弹出payment对话框，无用
	 * @return void
	 */
	private void PayMethod_2() {
		ToastUtils.showMToast(PurchaseworksActivity.this, "选择支付方式");
		// Shows the payment popup at the bottom of purchase_works_bg; its buttons only show
		// toasts.
		PaymentDialogPopwindow mPaymentDialogPopwindow = new PaymentDialogPopwindow(PurchaseworksActivity.this);
		mPaymentDialogPopwindow.showAtLocation((View) findViewById(R.id.purchase_works_bg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		mPaymentDialogPopwindow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_payment_cancel:
					ToastUtils.showMToast(PurchaseworksActivity.this, "取消");
					break;
				case R.id.dialog_payment_weixin:
					ToastUtils.showMToast(PurchaseworksActivity.this, "微信支付");
					break;
				case R.id.dialog_payment_zhifubao:
					ToastUtils.showMToast(PurchaseworksActivity.this, "支付宝支付");
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected ReqParamsBean partPrepareData() {
		// The base part-request hook, which likewise returns nothing here.
		return null;
	}

	@Override
	protected void partPostExecute(boolean success, String tag, String result) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the play icon from the global progress updates before the view is gone.
		GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
		// Cleared only when it still points at this screen, so a newer instance's reference
		// survives this one's destruction.
		if (instance == this) {
			instance = null;
		}
	}
}
