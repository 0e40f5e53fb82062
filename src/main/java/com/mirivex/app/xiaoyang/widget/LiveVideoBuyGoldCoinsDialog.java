/*
 * A full-screen dialog that lets a logged-in user pick one of four gold-coin packages and buy it.
 * Construction sets up the window, inflates the layout and wires clicks. If the user is logged in,
 * it then fetches the package list on a worker thread; otherwise it opens the login dialog. The
 * worker posts its result to a Handler, which fills the four slots and also copies the list into
 * the shared LiveBuyGoldState.mProdcutList. Slot taps record the choice in selectItem and restyle
 * the slots. The buy button hands the chosen package to the caller's listener, falling back to the
 * shared list when this dialog's own list has fewer than four entries.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBalanceBean;
import com.mirivex.app.xiaoyang.constants.LiveBuyGoldState;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部购买金币数量列表弹出框
 */
public class LiveVideoBuyGoldCoinsDialog extends Dialog  implements View.OnClickListener {
	private Activity mContext ;//上下文对象
	private View rootView ;//弹出框总布局
	private RelativeLayout rl_live_buy_gold_out;//外部的点击区域
	private RelativeLayout rl_live_buy_item1;//购买金币列表第一个
	private RelativeLayout rl_live_buy_item2;
	private RelativeLayout rl_live_buy_item3;
	private RelativeLayout rl_live_buy_item4;
	private TextView tv_live_buy_item1_top;//第一个金币
	private TextView tv_live_buy_item1_bot;//第一个金币钱数
	private TextView tv_live_buy_item2_top;//第二个
	private TextView tv_live_buy_item2_bot;//第二个
	private TextView tv_live_buy_item3_top;//第三个
	private TextView tv_live_buy_item3_bot;//第三个
	private TextView tv_live_buy_item4_top;//第四个
	private TextView tv_live_buy_item4_bot;//第四个
	private TextView tv_live_buy_cancle;//取消
	private TextView tv_live_buy_tobuy;//购买

	/**
	 * Slot number, 1 to 4, of the current choice. It starts at 1, so buying without tapping a slot
	 * picks the first package.
	 */
	private int selectItem = 1 ;//选中第几个
	private OnClickDialogListener onClickDialogListener ;


	public LiveVideoBuyGoldCoinsDialog(Context context,int style) {
		super(context,style);
		// The context must be an Activity, or this cast fails. It is later used for sizing,
		// inflating and toasts.
		mContext = (Activity) context ;
		initView();
	}

	public LiveVideoBuyGoldCoinsDialog(Context context) {
		this(context,R.style.bugGold);
	}
	private void initView(){
		Window window = getWindow();
		if(window!=null){
			WindowManager.LayoutParams params = window.getAttributes();
			// The window is sized to the whole screen with FILL gravity. The layout flags let
			// content extend behind the system bars, so the outer area can catch taps.
			params.width = ScreenUtils.getScreenWidth(mContext);
			params.height = ScreenUtils.getScreenHeight(mContext);
			params.gravity = Gravity.FILL;
			params.windowAnimations = R.style.userinfo_pw_anim;
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			window.setAttributes(params);
		}
		// Passing a new RelativeLayout as the parent makes inflate attach the layout to it and
		// return that wrapper. rootView is therefore the wrapper, and the view lookups search
		// inside it.
		rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_video_buygold,new RelativeLayout(mContext));
		// requestWindowFeature has to come before setContentView, because the window rejects
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(rootView);
		rl_live_buy_gold_out = (RelativeLayout) rootView.findViewById(R.id.rl_live_buy_gold_out);
		rl_live_buy_item1 = (RelativeLayout) rootView.findViewById(R.id.rl_live_buy_item1);
		rl_live_buy_item2 = (RelativeLayout) rootView.findViewById(R.id.rl_live_buy_item2);
		rl_live_buy_item3 = (RelativeLayout) rootView.findViewById(R.id.rl_live_buy_item3);
		rl_live_buy_item4 = (RelativeLayout) rootView.findViewById(R.id.rl_live_buy_item4);
		tv_live_buy_item1_top = (TextView) rootView.findViewById(R.id.tv_live_buy_item1_top);
		tv_live_buy_item1_bot = (TextView) rootView.findViewById(R.id.tv_live_buy_item1_bot);
		tv_live_buy_item2_top = (TextView) rootView.findViewById(R.id.tv_live_buy_item2_top);
		tv_live_buy_item2_bot = (TextView) rootView.findViewById(R.id.tv_live_buy_item2_bot);
		tv_live_buy_item3_top = (TextView) rootView.findViewById(R.id.tv_live_buy_item3_top);
		tv_live_buy_item3_bot = (TextView) rootView.findViewById(R.id.tv_live_buy_item3_bot);
		tv_live_buy_item4_top = (TextView) rootView.findViewById(R.id.tv_live_buy_item4_top);
		tv_live_buy_item4_bot = (TextView) rootView.findViewById(R.id.tv_live_buy_item4_bot);
		tv_live_buy_cancle = (TextView) rootView.findViewById(R.id.tv_live_buy_cancle);
		tv_live_buy_tobuy = (TextView) rootView.findViewById(R.id.tv_live_buy_tobuy);
		initListener();
		// Only logged-in users trigger the fetch, which uses their session id. Without a login,
		// the slots keep their layout texts and the login dialog is shown.
		if(UserInfoDao.isLogin()){
			requestRewardTipListData(UserInfoDao.getUserInfoSid());
		}else{
			LoginDialogUtils.showLoginJoinDialogV2(mContext,null);
		}

	}

	private void initListener(){
		rl_live_buy_gold_out.setOnClickListener(this);
		rl_live_buy_item1.setOnClickListener(this);
		rl_live_buy_item2.setOnClickListener(this);
		rl_live_buy_item3.setOnClickListener(this);
		rl_live_buy_item4.setOnClickListener(this);
		tv_live_buy_cancle.setOnClickListener(this);
		tv_live_buy_tobuy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_live_buy_gold_out:
				onClickDialogListener.onClickBuyGoldeOut();
				break;
			// Each slot tap notifies the listener first, then records the slot and restyles all
			// four backgrounds.
			case R.id.rl_live_buy_item1:
				onClickDialogListener.onClickBuyGoldeItem1();
				selectItem = 1 ;
				switchItem(selectItem);
				break;
			case R.id.rl_live_buy_item2:
				onClickDialogListener.onClickBuyGoldeItem2();
				selectItem = 2 ;
				switchItem(selectItem);
				break;
			case R.id.rl_live_buy_item3:
				onClickDialogListener.onClickBuyGoldeItem3();
				selectItem = 3 ;
				switchItem(selectItem);
				break;
			case R.id.rl_live_buy_item4:
				onClickDialogListener.onClickBuyGoldeItem4();
				selectItem = 4 ;
				switchItem(selectItem);
				break;
			case R.id.tv_live_buy_cancle:
				onClickDialogListener.onClickBuyGoldeCancle();
				break;
			case R.id.tv_live_buy_tobuy:
				// The chosen slot maps to index selectItem - 1. For example, with selectItem 3 the
				// listener receives product_list.get(2).
				if(null!=product_list&&product_list.size()>=4){
					switch (selectItem){
						case 1:
							onClickDialogListener.onClickBuyGoldeToBuy(product_list.get(0));
							break;
						case 2:
							onClickDialogListener.onClickBuyGoldeToBuy(product_list.get(1));
							break;
						case 3:
							onClickDialogListener.onClickBuyGoldeToBuy(product_list.get(2));
							break;
						case 4:
							onClickDialogListener.onClickBuyGoldeToBuy(product_list.get(3));
							break;
					}
				}else{
					// When this dialog's own list is short, it is replaced with the shared list
					// saved by the last successful fetch of any instance. If that list also has
					// fewer than four entries, no purchase is reported.
					product_list.clear();
					product_list.addAll(LiveBuyGoldState.mProdcutList);
					if(product_list.size()>=4){
						switch (selectItem){
							case 1:
								onClickDialogListener.onClickBuyGoldeToBuy(product_list.get(0));
								break;
							case 2:
								onClickDialogListener.onClickBuyGoldeToBuy(product_list.get(1));
								break;
							case 3:
								onClickDialogListener.onClickBuyGoldeToBuy(product_list.get(2));
								break;
							case 4:
								onClickDialogListener.onClickBuyGoldeToBuy(product_list.get(3));
								break;
						}
					}
				}
				break;
		}
	}

	/**
	 * Gives the chosen slot the selected background and the other three the plain one. Values
	 * outside 1 to 4 leave all backgrounds unchanged.
	 */
	private void switchItem(int item){
		switch (item){
			case 1:
				rl_live_buy_item1.setBackgroundResource(R.drawable.live_buygold_selected_shape);
				rl_live_buy_item2.setBackgroundResource(R.drawable.live_buygold_select_shape);
				rl_live_buy_item3.setBackgroundResource(R.drawable.live_buygold_select_shape);
				rl_live_buy_item4.setBackgroundResource(R.drawable.live_buygold_select_shape);
				break;
			case 2:
				rl_live_buy_item1.setBackgroundResource(R.drawable.live_buygold_select_shape);
				rl_live_buy_item2.setBackgroundResource(R.drawable.live_buygold_selected_shape);
				rl_live_buy_item3.setBackgroundResource(R.drawable.live_buygold_select_shape);
				rl_live_buy_item4.setBackgroundResource(R.drawable.live_buygold_select_shape);
				break;
			case 3:
				rl_live_buy_item1.setBackgroundResource(R.drawable.live_buygold_select_shape);
				rl_live_buy_item2.setBackgroundResource(R.drawable.live_buygold_select_shape);
				rl_live_buy_item3.setBackgroundResource(R.drawable.live_buygold_selected_shape);
				rl_live_buy_item4.setBackgroundResource(R.drawable.live_buygold_select_shape);
				break;
			case 4:
				rl_live_buy_item1.setBackgroundResource(R.drawable.live_buygold_select_shape);
				rl_live_buy_item2.setBackgroundResource(R.drawable.live_buygold_select_shape);
				rl_live_buy_item3.setBackgroundResource(R.drawable.live_buygold_select_shape);
				rl_live_buy_item4.setBackgroundResource(R.drawable.live_buygold_selected_shape);
				break;
		}
	}

	public OnClickDialogListener getOnClickDialogListener() {
		return onClickDialogListener;
	}

	public void setOnClickDialogListener(OnClickDialogListener onClickDialogListener) {
		this.onClickDialogListener = onClickDialogListener;
	}

	public interface OnClickDialogListener{
		void onClickBuyGoldeOut();
		void onClickBuyGoldeItem1();
		void onClickBuyGoldeItem2();
		void onClickBuyGoldeItem3();
		void onClickBuyGoldeItem4();
		void onClickBuyGoldeCancle();
		void onClickBuyGoldeToBuy(RspProductBalanceBean.ProductListEntity product);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	private static final int PRODUCTS_BALANCE_EXCEPTION = 0X0a;//异常
	private static final int PRODUCTS_BALANCE_LIST_DETAIL = 0X0b;//信息

	private static final int REWARD_NET_EXCEPTION = 0X0c;//异常
	private static final int REWARD_DETAIL = 0X0d;//信息

	/**
	 * Built during construction with no Looper argument, so results from the worker thread are
	 * applied on the thread that created the dialog.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case PRODUCTS_BALANCE_EXCEPTION:
					ToastUtils.showMToast(mContext,"打赏列表的网络出现问题");
					break;
				// A null body is skipped, leaving the slots as they were.
				case PRODUCTS_BALANCE_LIST_DETAIL:
					RspProductBalanceBean objBalanceList = (RspProductBalanceBean) msg.obj;
					if(null!=objBalanceList){//网络正常
						showAllBalanceListData(objBalanceList);
					}
					break;
				case REWARD_NET_EXCEPTION:
					ToastUtils.showMToast(mContext,"打赏时网络出现问题");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The packages shown in the four slots. The list is filled by showAllBalanceListData, or
	 * refilled from the shared list when the buy button is tapped.
	 */
	private List<RspProductBalanceBean.ProductListEntity> product_list = new ArrayList<>();
	//充值列表
	private void requestRewardTipListData(final String sid){
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<KeyValuePair> list = new ArrayList<>();
				list.add(new KeyValuePair("sid",sid));
				// An empty response counts as a network failure and only shows a toast.
				String jsonString = CreateNetWorking.getDataFromNet("https://api.service.example/products/balance/list/",list);
				if ("".equals(jsonString)){
					handler.sendEmptyMessage(PRODUCTS_BALANCE_EXCEPTION);
				}else{
					RspProductBalanceBean objBalanceList;
					// Malformed JSON is reported the same way as a network failure, and the thread
					// stops there.
					try {
						objBalanceList = new Gson().fromJson(jsonString, RspProductBalanceBean.class);
					} catch (JsonParseException e) {
						handler.sendEmptyMessage(PRODUCTS_BALANCE_EXCEPTION);
						return;
					}
					Message msg = Message.obtain();
					msg.what = PRODUCTS_BALANCE_LIST_DETAIL;
					msg.obj = objBalanceList;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}


	private void showAllBalanceListData(@NonNull RspProductBalanceBean objBalanceList){
		// Entries are appended to this dialog's list. The shared list is cleared and refilled, so
		// other instances can fall back to the latest fetch.
		product_list.addAll(objBalanceList.getProduct_list());
		LiveBuyGoldState.mProdcutList.clear();
		LiveBuyGoldState.mProdcutList.addAll(objBalanceList.getProduct_list());
		// The slots are filled only when at least four packages came back. Each slot shows an
		// entry's funds point on top and its caption amount below, taken from the first four
		// entries in order.
		if(null!=product_list&&product_list.size()>=4){
			tv_live_buy_item1_top.setText(product_list.get(0).getFunds_point());
			tv_live_buy_item1_bot.setText(product_list.get(0).getCaption_amount());
			tv_live_buy_item2_top.setText(product_list.get(1).getFunds_point());
			tv_live_buy_item2_bot.setText(product_list.get(1).getCaption_amount());
			tv_live_buy_item3_top.setText(product_list.get(2).getFunds_point());
			tv_live_buy_item3_bot.setText(product_list.get(2).getCaption_amount());
			tv_live_buy_item4_top.setText(product_list.get(3).getFunds_point());
			tv_live_buy_item4_bot.setText(product_list.get(3).getCaption_amount());
		}
	}

	/**
	 * Replaces the activity used for later toasts. Window sizing and inflation have already used
	 * the activity given at construction.
	 */
	public void setmContext(Activity mContext) {
		this.mContext = mContext;
	}
}
