/*
 * Shows four coin packages in a small window and hands the chosen one back to the calling screen
 * as the activity result. On create it binds the views, registers this class as the click listener
 * and, if the user is logged in, fetches the product list on a worker thread. The worker parses
 * the JSON with Gson and posts a message to the handler, which then fills the four tiles on the
 * main thread and refreshes the shared cache in LiveBuyGoldState.mProdcutList. A tile tap stores
 * its 1-based number in selectItem. The buy button puts the session id, amount and funds_point of
 * the matching list entry into the result intent, and refills the list from the shared cache when
 * the fetched list is too short.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBalanceBean;
import com.mirivex.app.xiaoyang.constants.LiveBuyGoldState;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小直播购买金币界面
 *
 */

public class LiveVideoBugGoldCoinsActivity extends Activity implements View.OnClickListener {


    /**
     * The outer layout closes the window when tapped; tiles 1 to 4 map to product_list indexes 0
     * to 3 when buying.
     */
    private RelativeLayout rl_live_buy_gold_out, rl_live_buy_item1, rl_live_buy_item2,
            rl_live_buy_item3, rl_live_buy_item4;

    /**
     * Cancel finishes with no result set; the buy text returns the selected package.
     */
    private TextView tv_live_buy_cancle, tv_live_buy_tobuy;

    //选中第一个
    private int selectItem = 1;

    /**
     * Each tile's top text shows the entry's funds_point and its bottom text shows caption_amount;
     * both are set in showAllBalanceListData.
     */
    private TextView tv_live_buy_item1_top, tv_live_buy_item1_bot,
            tv_live_buy_item2_top, tv_live_buy_item2_bot,
            tv_live_buy_item3_top, tv_live_buy_item3_bot,
            tv_live_buy_item4_top, tv_live_buy_item4_bot;

    /**
     * Codes in msg.what that carry results from the worker thread in requestRewardTipListData to
     * the handler.
     */
    private static final int PRODUCTS_BALANCE_EXCEPTION = 10;
    private static final int PRODUCTS_BALANCE_LIST_DETAIL = 11; // 打赏列表
    private static final int REWARD_NET_EXCEPTION = 12;
    private static final int REWARD_DETAIL = 13;
    // 打赏财务行为时返回的数据
    private Handler handler = new Handler() {
        // Runs on the main thread, so it is the only place the fetched data reaches the views;
        // codes without a case are ignored.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PRODUCTS_BALANCE_EXCEPTION: {
                    ToastUtils.showMToast(MirivexApplication.mContext, "打赏列表的网络出现问题");
                    break;
                }
                // msg.obj is the parsed bean; it is null when Gson was given a null response, and
                // then the tiles keep their current text.
                case PRODUCTS_BALANCE_LIST_DETAIL:
                    RspProductBalanceBean data = (RspProductBalanceBean) msg.obj;
                    if (data != null) {
                        showAllBalanceListData(data);
                    }
                    break;
                // Only shows a toast; no state is changed.
                case REWARD_NET_EXCEPTION: {   // 网络出现异常
                    ToastUtils.showMToast(MirivexApplication.mContext, "打赏时网络出现问题");
                    break;
                }
            }
        }

        ;
    };


    /**
     * Called once when the window is created; the layout must be set before initView looks up its
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video_bug_gold_coins);
        // When the activity is shown as a floating window, a touch outside its bounds finishes it
        // without setting a result.
        setFinishOnTouchOutside(true);
        initView();
    }

    /**
     * Every view field must be assigned before initListener runs, because it calls
     * setOnClickListener on each of them.
     */
    private void initView() {
        rl_live_buy_gold_out = (RelativeLayout) findViewById(R.id.rl_live_buy_gold_out);

        rl_live_buy_item1 = (RelativeLayout) findViewById(R.id.rl_live_buy_item1);
        rl_live_buy_item2 = (RelativeLayout) findViewById(R.id.rl_live_buy_item2);
        rl_live_buy_item3 = (RelativeLayout) findViewById(R.id.rl_live_buy_item3);
        rl_live_buy_item4 = (RelativeLayout) findViewById(R.id.rl_live_buy_item4);

        tv_live_buy_item1_top = (TextView) findViewById(R.id.tv_live_buy_item1_top);
        tv_live_buy_item1_bot = (TextView) findViewById(R.id.tv_live_buy_item1_bot);
        tv_live_buy_item2_top = (TextView) findViewById(R.id.tv_live_buy_item2_top);
        tv_live_buy_item2_bot = (TextView) findViewById(R.id.tv_live_buy_item2_bot);
        tv_live_buy_item3_top = (TextView) findViewById(R.id.tv_live_buy_item3_top);
        tv_live_buy_item3_bot = (TextView) findViewById(R.id.tv_live_buy_item3_bot);
        tv_live_buy_item4_top = (TextView) findViewById(R.id.tv_live_buy_item4_top);
        tv_live_buy_item4_bot = (TextView) findViewById(R.id.tv_live_buy_item4_bot);

        tv_live_buy_cancle = (TextView) findViewById(R.id.tv_live_buy_cancle);
        tv_live_buy_tobuy = (TextView) findViewById(R.id.tv_live_buy_tobuy);
        initListener();

        // The product list is requested only for a logged-in user; otherwise the login dialog
        // opens, product_list stays empty, and the buy path must rely on the cache.
        if (UserInfoDao.isLogin()) {
            requestRewardTipListData(UserInfoDao.getUserInfoSid());
        } else {
            LoginDialogUtils.showLoginJoinDialogV2(LiveVideoBugGoldCoinsActivity.this, null);
        }
    }


    /**
     * Tile taps only change selectItem and the highlight; the cancel text and the outer layout
     * close the window, and the buy text builds the result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_live_buy_gold_out:
                finish();
                break;
            case R.id.rl_live_buy_item1:
                selectItem = 1;
                switchItem(selectItem);
                break;
            case R.id.rl_live_buy_item2:
                selectItem = 2;
                switchItem(selectItem);
                break;
            case R.id.rl_live_buy_item3:
                selectItem = 3;
                switchItem(selectItem);
                break;
            case R.id.rl_live_buy_item4:
                selectItem = 4;
                switchItem(selectItem);
                break;

            case R.id.tv_live_buy_cancle:
                finish();
                break;
            // The result carries three extras: userInfoSid (empty when logged out), amount and
            // funds_point, all read from the entry at index selectItem - 1. For example, tile 3
            // sends product_list.get(2).
            case R.id.tv_live_buy_tobuy:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Four entries are needed, because any of the four tiles may be selected and each
                // reads its own index.
                if (product_list != null && product_list.size() >= 4) {
                    switch (selectItem) {
                        case 1:
                            // The session id is read again at tap time, so a login that happened
                            // after the window opened is included.
                            if (UserInfoDao.isLogin()) {
                                bundle.putString("userInfoSid", UserInfoDao.getUserInfoSid());
                            } else {
                                bundle.putString("userInfoSid", "");
                            }
                            bundle.putInt("amount", product_list.get(0).getAmount());
                            bundle.putString("funds_point", product_list.get(0).getFunds_point());
                            break;
                        case 2:
                            if (UserInfoDao.isLogin()) {
                                bundle.putString("userInfoSid", UserInfoDao.getUserInfoSid());
                            } else {
                                bundle.putString("userInfoSid", "");
                            }
                            bundle.putInt("amount", product_list.get(1).getAmount());
                            bundle.putString("funds_point", product_list.get(1).getFunds_point());
                            break;
                        case 3:
                            if (UserInfoDao.isLogin()) {
                                bundle.putString("userInfoSid", UserInfoDao.getUserInfoSid());
                            } else {
                                bundle.putString("userInfoSid", "");
                            }
                            bundle.putInt("amount", product_list.get(2).getAmount());
                            bundle.putString("funds_point", product_list.get(2).getFunds_point());
                            break;
                        case 4:
                            if (UserInfoDao.isLogin()) {
                                bundle.putString("userInfoSid", UserInfoDao.getUserInfoSid());
                            } else {
                                bundle.putString("userInfoSid", "");
                            }
                            bundle.putInt("amount", product_list.get(3).getAmount());
                            bundle.putString("funds_point", product_list.get(3).getFunds_point());
                            break;
                    }
                } else {//第一次联网获取失败，再缓存一次

                    // Replaces the local list with the copy that showAllBalanceListData stored
                    // during an earlier successful fetch, which may have come from another
                    // instance of this screen.
                    product_list.clear();
                    product_list.addAll(LiveBuyGoldState.mProdcutList);

                    // If the cache also has fewer than four entries, no extras are added and the
                    // intent still goes back with RESULT_OK.
                    if (product_list.size() >= 4) {
                        switch (selectItem) {
                            case 1:
                                if (UserInfoDao.isLogin()) {
                                    bundle.putString("userInfoSid", UserInfoDao.getUserInfoSid());
                                } else {
                                    bundle.putString("userInfoSid", "");
                                }
                                bundle.putInt("amount", product_list.get(0).getAmount());
                                bundle.putString("funds_point", product_list.get(0).getFunds_point());
                                break;
                            case 2:
                                if (UserInfoDao.isLogin()) {
                                    bundle.putString("userInfoSid", UserInfoDao.getUserInfoSid());
                                } else {
                                    bundle.putString("userInfoSid", "");
                                }
                                bundle.putInt("amount", product_list.get(1).getAmount());
                                bundle.putString("funds_point", product_list.get(1).getFunds_point());
                                break;
                            case 3:
                                if (UserInfoDao.isLogin()) {
                                    bundle.putString("userInfoSid", UserInfoDao.getUserInfoSid());
                                } else {
                                    bundle.putString("userInfoSid", "");
                                }
                                bundle.putInt("amount", product_list.get(2).getAmount());
                                bundle.putString("funds_point", product_list.get(2).getFunds_point());
                                break;
                            case 4:
                                if (UserInfoDao.isLogin()) {
                                    bundle.putString("userInfoSid", UserInfoDao.getUserInfoSid());
                                } else {
                                    bundle.putString("userInfoSid", "");
                                }
                                bundle.putInt("amount", product_list.get(3).getAmount());
                                bundle.putString("funds_point", product_list.get(3).getFunds_point());
                                break;
                        }
                    }
                }

                // setResult must come before finish so the caller's onActivityResult receives this
                // intent.
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    /**
     * Gives the chosen tile the selected shape and the other three the unselected shape; a value
     * outside 1 to 4 leaves every background unchanged.
     */
    private void switchItem(int selectItem) {
        switch (selectItem) {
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

    /**
     * 联网获取打赏列表
     */
    private void requestRewardTipListData(final String sid) {
        // The blocking fetch runs on a new thread, and its outcome returns only through handler
        // messages, because views may be touched only on the main thread.
        new Thread(new Runnable() {
            public void run() {
                List<KeyValuePair> keyValuePairs = new ArrayList<KeyValuePair>();
                keyValuePairs.add(new KeyValuePair("sid", sid));
                String data = CreateNetWorking.getDataFromNet("https://api.example/products/balance/list/", keyValuePairs);
                // An empty response is treated as a network failure and produces only a toast.
                if ("".equals(data)) {
                    handler.sendEmptyMessage(PRODUCTS_BALANCE_EXCEPTION);
                } else {
                    RspProductBalanceBean phoneBean;
                    try {
                        // Gson returns null for a null response string; that null is still posted
                        // and is skipped by the handler's null check.
                        phoneBean = new Gson().fromJson(data, RspProductBalanceBean.class);
                    } catch (JsonParseException e) {
                        // A parse error is reported like a network failure; the return stops a
                        // detail message from being sent after the error.
                        handler.sendEmptyMessage(PRODUCTS_BALANCE_EXCEPTION);
                        return;
                    }

                    // Message.obtain takes a message from the system pool instead of allocating a
                    // new one.
                    Message msg = Message.obtain();
                    msg.what = PRODUCTS_BALANCE_LIST_DETAIL;
                    msg.obj = phoneBean;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    // 打赏 / 充值相关 内容
    private List<RspProductBalanceBean.ProductListEntity> product_list = new ArrayList<>();

    /**
     * Appends the new entries to the current contents of product_list and replaces the shared
     * cache with them. Only the first four entries are shown; with fewer than four, the tiles keep
     * the text from the layout.
     */
    private void showAllBalanceListData(@NonNull RspProductBalanceBean balanceBean) {

        product_list.addAll(balanceBean.getProduct_list());
        LiveBuyGoldState.mProdcutList.clear();
        LiveBuyGoldState.mProdcutList.addAll(balanceBean.getProduct_list());

        if (product_list != null && product_list.size() >= 4) {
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
     * All seven clickable views route to onClick, which tells them apart by view id.
     */
    private void initListener() {
        rl_live_buy_gold_out.setOnClickListener(this);
        rl_live_buy_item1.setOnClickListener(this);
        rl_live_buy_item2.setOnClickListener(this);
        rl_live_buy_item3.setOnClickListener(this);
        rl_live_buy_item4.setOnClickListener(this);
        tv_live_buy_cancle.setOnClickListener(this);
        tv_live_buy_tobuy.setOnClickListener(this);
    }

}
