/*
 * Shows a full-screen prompt asking the user to pay a price to watch a live stream or its replay,
 * and places the purchase over the network. The constructor stores the price, the balance and a
 * type code, then builds the views; setDialogUI enables the pay button only when the balance
 * covers the price. A pay tap starts a worker thread that posts the request and sends the parsed
 * reply through handler. Its handleMessage maps the server's errcode to OnClickDialogListener
 * callbacks and toasts. The listener must be set before the dialog is shown, since every click
 * path and every reply calls it without a null check.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.mirivex.app.xiaoyang.bean.netbean.rsp.BackAuthCodeBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PayForWatchLiveDialog extends Dialog implements View.OnClickListener {
    /**
     * Cast from the constructor's Context, so callers must pass an Activity; it is used for
     * toasts, inflation, screen size and the login dialog.
     */
    private Activity mContext;
    private View rootView;
    private OnClickDialogListener onClickDialogListener;

    private RelativeLayout rl__pay_live;
    private TextView tv_watch_live_title;
    private TextView tv_need_money;
    private TextView tv_current_money2;
    private TextView tv_current_money3;
    private TextView tv_live_pay_cancle;
    private TextView tv_live_pay_tobuy;

    /**
     * Identifier sent as slug_code in both purchase requests; it stays empty only if the
     * constructor returned early.
     */
    private String mSlug_code = "";
    /**
     * Type code: "1" selects the live purchase and title, "2" the replay ones; any other value
     * shows neither title and sends no request.
     */
    private String mType = "0";
    /**
     * Balance and price as passed in; only their comparison in setDialogUI decides whether paying
     * is allowed.
     */
    private int mRemainNum = 0;
    private int mPayNum = 0;
    /**
     * what codes for handler: the two reply codes carry a BackAuthCodeBean in obj, while the
     * exception code carries nothing and only shows a network-error toast.
     */
    private static final int PAY_FOR_LIVE = 10;
    private static final int PAY_FOR_REPLAY = 11;
    private static final int PAY_FOR_LIVE_EXCEPTION = 12;

    /**
     * Created with no Looper, so it binds to the Looper of the thread that builds the dialog;
     * replies from the worker threads are handled on that thread, where touching views and showing
     * toasts is allowed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FOR_LIVE_EXCEPTION:
                    ToastUtils.showMToast(mContext, "网络异常");
                    break;
                // Live reply: errcode 0 and 5 both end in onPaySuccess, with 5 showing the server
                // message first; 6 calls onLackOfBalance; any other code only shows errmsg. A null
                // bean, as Gson returns for a null body, does nothing.
                case PAY_FOR_LIVE:
                    BackAuthCodeBean backAuthCodeBean = (BackAuthCodeBean) msg.obj;
                    if (backAuthCodeBean != null) {
                        if (backAuthCodeBean.getErrcode() == 0) {
                            onClickDialogListener.onPaySuccess();
                        } else if (backAuthCodeBean.getErrcode() == 5) {
                            ToastUtils.showMToast(mContext, backAuthCodeBean.getErrmsg());
                            onClickDialogListener.onPaySuccess();
                        } else if (backAuthCodeBean.getErrcode() == 6) {
                            onClickDialogListener.onLackOfBalance();
                            ToastUtils.showMToast(mContext, backAuthCodeBean.getErrmsg());
                        } else {
                            ToastUtils.showMToast(mContext, backAuthCodeBean.getErrmsg());
                        }
                    }
                    break;
                // The replay mapping differs from the live one: 5 and 6 both call onBuyed, and the
                // balance shortfall comes as 7. For example, errcode 6 here calls onBuyed, while
                // the same code on the live path calls onLackOfBalance.
                case PAY_FOR_REPLAY:
                    BackAuthCodeBean backAuthCodeBeanReplay = (BackAuthCodeBean) msg.obj;
                    if (backAuthCodeBeanReplay != null) {
                        if (backAuthCodeBeanReplay.getErrcode() == 0) {
                            onClickDialogListener.onPaySuccess();
                        } else if (backAuthCodeBeanReplay.getErrcode() == 5) {
                            ToastUtils.showMToast(mContext, backAuthCodeBeanReplay.getErrmsg());
                            onClickDialogListener.onBuyed();
                        } else if (backAuthCodeBeanReplay.getErrcode() == 6) {
                            onClickDialogListener.onBuyed();
                            ToastUtils.showMToast(mContext, backAuthCodeBeanReplay.getErrmsg());
                        } else if (backAuthCodeBeanReplay.getErrcode() == 7) {
                            onClickDialogListener.onLackOfBalance();
                            ToastUtils.showMToast(mContext, backAuthCodeBeanReplay.getErrmsg());
                        } else {
                            ToastUtils.showMToast(mContext, backAuthCodeBeanReplay.getErrmsg());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uses the bugGold style as the default theme.
     */
    public PayForWatchLiveDialog(Context context, String slug_code, int remainNum, int payNum, String type) {
        this(context, R.style.bugGold, slug_code, remainNum, payNum, type);
    }

    public PayForWatchLiveDialog(Context context, int themeResId, String slug_code, int remainNum, int payNum, String type) {
        super(context, themeResId);
        mContext = (Activity) context;
        mType = type;
        mRemainNum = remainNum;
        mPayNum = payNum;
        // An empty slug_code only shows a toast and returns before initView, so no content view,
        // text or click listener is set up on this instance.
        if (TextUtils.isEmpty(slug_code)) {
            ToastUtils.showMToast(mContext, "直播的slig_code不能为空!");
            return;
        }
        mSlug_code = slug_code;
        initView();
    }


    private void initView() {
        //设置全屏
        Window window = getWindow();
        if (window != null) {
            // Sizes the window to the whole screen with FILL gravity before content is added, so
            // the layout covers the screen rather than wrapping its content.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(mContext);
            lp.height = ScreenUtils.getScreenHeight(mContext);
            lp.gravity = Gravity.FILL;
            lp.windowAnimations = R.style.userinfo_pw_anim;  //弹出界面和消失界面动画
            lp.systemUiVisibility =  256 | 512 | 1024 ;
            window.setAttributes(lp);
        }

        // With a non-null root and no attach flag, inflate attaches the layout to the new
        // RelativeLayout and returns that wrapper, so rootView is the wrapper, not the layout's
        // own root.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_for_watchlive, new RelativeLayout(mContext));
        // requestWindowFeature must come before setContentView, which is why the title removal
        // sits between inflating and setting the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);

        rl__pay_live = (RelativeLayout) rootView.findViewById(R.id.rl__pay_live);
        tv_watch_live_title = (TextView) rootView.findViewById(R.id.tv_watch_live_title);
        tv_need_money = (TextView) rootView.findViewById(R.id.tv_need_money);
        tv_current_money2 = (TextView) rootView.findViewById(R.id.tv_current_money2);
        tv_current_money3 = (TextView) rootView.findViewById(R.id.tv_current_money3);
        tv_live_pay_cancle = (TextView) rootView.findViewById(R.id.tv_live_pay_cancle);
        tv_live_pay_tobuy = (TextView) rootView.findViewById(R.id.tv_live_pay_tobuy);

        // Resolves to the String overload below rather than Dialog.setTitle(CharSequence), so it
        // fills tv_watch_live_title instead of the window title.
        setTitle(mType);
        // Shown as given here, without the clamp to zero that setNum applies on later updates.
        tv_need_money.setText(Integer.toString(mPayNum));
        tv_current_money2.setText(Integer.toString(mRemainNum));
        setDialogUI(mRemainNum, mPayNum);
        initListener();
    }

    private void initListener() {
        // The pay button is not wired here; setDialogUI attaches it only when the balance
        // suffices.
        rl__pay_live.setOnClickListener(this);
        tv_current_money3.setOnClickListener(this);
        tv_live_pay_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping this area reports onClickPayForOut but leaves closing the dialog to the
            // listener.
            case R.id.rl__pay_live:
                onClickDialogListener.onClickPayForOut();
                break;
            // Dismisses first, then hands over to the top-up flow.
            case R.id.tv_current_money3:
                dismiss();
                onClickDialogListener.onClickBuyGolde();
                break;
            case R.id.tv_live_pay_cancle:
                dismiss();
                onClickDialogListener.onClickPayForCancle();
                break;
            case R.id.tv_live_pay_tobuy:

                // When logged in, the type picks the live or replay request, and other types send
                // nothing. When not logged in, the login dialog is shown instead.
                if (UserInfoDao.isLogin()) {
                    //调用支付直播间的接口
                    if ("1".equals(mType)) {
                        requestBuyLive(UserInfoDao.getUserInfoSid(), mSlug_code);
                    } else if ("2".equals(mType)) {
                        requestBuyReply(UserInfoDao.getUserInfoSid(), mSlug_code);
                    }

                } else {
                    LoginDialogUtils.showLoginJoinDialogV2(mContext, null);
                }
                // Runs on every pay tap, whether or not the user is logged in, and right away,
                // before any reply reaches handler; the purchase outcome arrives later through
                // onPaySuccess, onBuyed or onLackOfBalance.
                onClickDialogListener.onClickPayForComfirm();
                break;
            default:
                break;
        }
    }

    public OnClickDialogListener getOnClickDialogListener() {
        return onClickDialogListener;
    }

    public void setOnClickDialogListener(OnClickDialogListener onClickDialogListener) {
        this.onClickDialogListener = onClickDialogListener;
    }

    @Override
    public void onBackPressed() {
        // super cancels only when the dialog is cancelable; the dismiss afterwards closes it in
        // either case.
        super.onBackPressed();
        dismiss();
    }

    /**
     * Callbacks the host implements: the four onClick methods report taps, and the other three
     * report purchase replies delivered through handler.
     */
    public interface OnClickDialogListener {

        void onClickPayForOut();

        void onClickBuyGolde();

        void onClickPayForCancle();

        void onClickPayForComfirm();

        void onBuyed();       //直播间的球豆已购买

        void onPaySuccess();  //支付成功的回调

        void onLackOfBalance();  //直播间的余额不足

    }

    /**
     * 购买观看直播
     */
    private void requestBuyLive(final String sid, final String slug_code) {
        // Each call starts a new thread, so repeated taps send repeated requests; the network call
        // has to stay off the thread that owns handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String path = "https://api.live.example/finance/video/buy/live/";//直播的的接口
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                params.add(new KeyValuePair("sid", sid));
                params.add(new KeyValuePair("slug_code", slug_code));

                String jsonData = CreateNetWorking.getDataFromNet(path, params);

                // An empty body or one that does not parse is reported as a network failure. Any
                // other body is parsed and handed to handler.
                if ("".equals(jsonData)) {
                    handler.sendEmptyMessage(PAY_FOR_LIVE_EXCEPTION);
                } else {
                    Gson gson = new Gson();
                    BackAuthCodeBean backAuthCodeBean;
                    try {
                        backAuthCodeBean = gson.fromJson(jsonData, BackAuthCodeBean.class);
                    } catch (JsonParseException e) {
                        handler.sendEmptyMessage(PAY_FOR_LIVE_EXCEPTION);
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = PAY_FOR_LIVE;
                    message.obj = backAuthCodeBean;
                    handler.sendMessage(message);
                }
            }
        }).start();

    }

    /**
     * 购买观看回放
     */
    private void requestBuyReply(final String sid, final String slug_code) {
        // Same flow as requestBuyLive against the replay endpoint, but the reply is tagged
        // PAY_FOR_REPLAY, so handler applies the replay code mapping, including code 7.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String path = "https://api.live.example/finance/video/buy/replay/";//直播回放的接口
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                params.add(new KeyValuePair("sid", sid));
                params.add(new KeyValuePair("slug_code", slug_code));

                String jsonData = CreateNetWorking.getDataFromNet(path, params);

                if ("".equals(jsonData)) {
                    handler.sendEmptyMessage(PAY_FOR_LIVE_EXCEPTION);
                } else {
                    Gson gson = new Gson();
                    BackAuthCodeBean backAuthCodeBean;
                    try {
                        backAuthCodeBean = gson.fromJson(jsonData, BackAuthCodeBean.class);
                    } catch (JsonParseException e) {
                        handler.sendEmptyMessage(PAY_FOR_LIVE_EXCEPTION);
                        return;
                    }
                    Message message = Message.obtain();
                    message.what = PAY_FOR_REPLAY;
                    message.obj = backAuthCodeBean;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Updates only the displayed price; mPayNum and the pay button's state stay as they were
     * unless setDialogUI is called too.
     */
    public void setPayMoneyNum(int num) {
        setNum(tv_need_money, num);
    }

    public void setRemainMoneyNum(int num) {
        setNum(tv_current_money2, num);
    }

    /**
     * Clamps non-positive values to zero: -3 and 0 both show "0", while 12 shows "12".
     */
    private void setNum(TextView textView, int num) {
        if (num > 0) {
            textView.setText(Integer.toString(num));
        } else {
            textView.setText(Integer.toString(0));
        }
    }

    /**
     * Only "1" or "2" change the text; null, empty or any other value leaves the layout's text in
     * place.
     */
    public void setTitle(String type) {
        if (!TextUtils.isEmpty(type)) {
            if ("1".equals(type)) {
                tv_watch_live_title.setText("观看直播需支付");
            } else if ("2".equals(type)) {
                tv_watch_live_title.setText("观看回放需支付");
            }
        }
    }

    /**
     * Equal amounts count as enough: remain 50 and pay 50 enable paying with a blue pay action
     * that uses this dialog as its listener, while remain 30 and pay 50 grey the button out and
     * turn clicks off. setClickable(false) also blocks a listener attached by an earlier call, so
     * the state can be switched back and forth.
     */
    public void setDialogUI(int remainNum, int payNum) {
        if (remainNum >= payNum) {
            tv_live_pay_tobuy.setTextColor(Color.parseColor("#29D0F5"));
            tv_live_pay_tobuy.setText("支付");
            tv_live_pay_tobuy.setClickable(true);
            tv_live_pay_tobuy.setOnClickListener(this);
        } else {
            tv_live_pay_tobuy.setTextColor(Color.parseColor("#C5C5C7"));
            tv_live_pay_tobuy.setText("余额不足");
            tv_live_pay_tobuy.setClickable(false);
        }
    }
}
