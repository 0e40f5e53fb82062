/*
 * Shows the user's voucher balance and withdrawable cash, and sends the withdraw button to the
 * right next screen. Each onResume starts a thread for the withdraw-ability request and posts its
 * result to handler, which shows the amounts, enables the button only for positive cash and starts
 * a second thread that fetches an Alipay sign string. When the user is not certified, a click runs
 * the Alipay AuthTask off the main thread; mHandler checks its result and sendAuthCode reports the
 * code to the server. The response beans and signString are fields written by worker threads and
 * read later by handler cases.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.BackAuthCodeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSignStringBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWithDrawalsAbilityBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.paybao.AuthResult;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.SetDataUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的金券页面
 */
public class MineGlobelActivity extends BaseActivity {
    /**
     * What mHandler expects from the Alipay authorization thread; kept apart from the 101–117
     * codes, which go to handler.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Codes for handler. The unsuffixed ones come from the sign-string request, the SECOND ones
     * from the withdraw-ability request, and 109–115 from the auth-code request; 116 covers any
     * unparsable reply.
     */
    private static final int SIGNSTRING = 101;
    private static final int WITHDRAWALSABILITY = 102;
    private static final int INVALIDSID = 103;
    private static final int ABNOMALSTATE = 104;
    private static final int MUSTHTTPPOST = 105;
    private static final int INVALIDSIDSECOND = 106;
    private static final int ABNOMALSTATESECOND = 107;
    private static final int MUSTHTTPPOSTSECOND = 108;
    private static final int AGINE = 109;
    private static final int ALREADYCERTIFIT = 110;
    private static final int METHODERRO = 111;
    private static final int NOUNDERSTAND = 112;
    private static final int ALIPAYTAKENFAIL = 113;
    private static final int LOGINEXCEPTION = 114;
    private static final int INVALIDSIDTHIRD = 115;
    private static final int NONET = 116;
    private static final int AUTHCODESUCCESS = 117;
    private DecimalFormat df;
    private DecimalFormat df2;
    private Typeface typeFace;
    private ImageView iv_play;
    private TextView tvMineWithdrawls;//可提现金额
    private TextView tvMineGloble;//金券余额
    private Button btnMineGloble;//提现申请按钮
    private TextView tvTiketAgreement;//小阳金券协议
    private RspWithDrawalsAbilityBean rspWithDrawalsAbilityBean;
    private RspSignStringBean rspSignStringBean;
    private BackAuthCodeBean backAuthCodeBean;
    /**
     * Starts empty, and processCilck treats an empty value as not fetched yet, so it toasts a
     * retry instead of starting authorization until a SIGNSTRING message has stored the server's
     * string.
     */
    private String signString = new String();
    /**
     * Receives results from the worker threads on the main thread. Error cases carry no payload
     * and read errmsg from the bean field their request just assigned, so the case number decides
     * which bean is read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SIGNSTRING:
                    Bundle data = msg.getData();
                    signString = data.getString("signstring");
                    break;

                case WITHDRAWALSABILITY:
                    Bundle data2 = msg.getData();
                    // This bean was serialized from the same object the worker thread assigned,
                    // and replaces the field here before the UI reads it.
                    rspWithDrawalsAbilityBean = (RspWithDrawalsAbilityBean) data2.getSerializable("rspWithDrawalsAbilityBean");
                    //1、保存金币
                    UserInfoDao.setDepositBalance(rspWithDrawalsAbilityBean.getPoint());
                    //2、设置余额
                    SetDataUtils.setStringTextVisiable(tvMineGloble, df2.format(Integer.parseInt(String.valueOf(rspWithDrawalsAbilityBean.getPoint()))));
                    //3、设置可提现金额
                    SetDataUtils.setStringTextVisiable(tvMineWithdrawls, "￥" + df.format(Double.parseDouble(String.valueOf(rspWithDrawalsAbilityBean.getCash()))));
                    //4、检查是否可以提现
                    inspectIsWithdrawals();
                    // inspectIsWithdrawals runs only after the amounts are shown, so the
                    // sign-string request starts only after a successful withdraw-ability reply.
                    break;
                case INVALIDSID:
                    ToastUtils.showMToast(MineGlobelActivity.this, rspSignStringBean.getErrmsg());
                    break;
                case ABNOMALSTATE:
                    ToastUtils.showMToast(MineGlobelActivity.this, rspSignStringBean.getErrmsg());
                    break;
                case MUSTHTTPPOST:
                    ToastUtils.showMToast(MineGlobelActivity.this, rspSignStringBean.getErrmsg());
                    break;
                case INVALIDSIDSECOND:
                    ToastUtils.showMToast(MineGlobelActivity.this, rspWithDrawalsAbilityBean.getErrmsg());
                    break;
                case ABNOMALSTATESECOND:
                    ToastUtils.showMToast(MineGlobelActivity.this, rspWithDrawalsAbilityBean.getErrmsg());
                    break;
                case MUSTHTTPPOSTSECOND:
                    ToastUtils.showMToast(MineGlobelActivity.this, rspWithDrawalsAbilityBean.getErrmsg());
                    break;
                case AGINE:
                    ToastUtils.showMToast(MineGlobelActivity.this, backAuthCodeBean.getErrmsg());
                    break;
                case ALREADYCERTIFIT:
                    ToastUtils.showMToast(MineGlobelActivity.this, backAuthCodeBean.getErrmsg());
                    break;
                case METHODERRO:
                    ToastUtils.showMToast(MineGlobelActivity.this, backAuthCodeBean.getErrmsg());
                    break;
                case NOUNDERSTAND:
                    ToastUtils.showMToast(MineGlobelActivity.this, backAuthCodeBean.getErrmsg());
                    break;
                case ALIPAYTAKENFAIL:
                    ToastUtils.showMToast(MineGlobelActivity.this, backAuthCodeBean.getErrmsg());
                    break;
                case LOGINEXCEPTION:
                    ToastUtils.showMToast(MineGlobelActivity.this, backAuthCodeBean.getErrmsg());
                    break;
                case INVALIDSIDTHIRD:
                    ToastUtils.showMToast(MineGlobelActivity.this, backAuthCodeBean.getErrmsg());
                    break;
                case NONET:
                    ToastUtils.showMToast(MineGlobelActivity.this, "后台异常，稍后重试");
                    break;
                // Marking the stored bean certified makes later clicks skip the Alipay step until
                // the next onResume reloads it; goWithDrawalsActivity also needs this bean for the
                // cash amount.
                case AUTHCODESUCCESS:
                    rspWithDrawalsAbilityBean.setCert(true);
                    ToastUtils.showMToast(MineGlobelActivity.this, "授权成功");
                    goWithDrawalsActivity();
                    break;
            }

        }
    };

    /**
     * Receives only the AuthTask result map posted by authV2's thread; any other message code is
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // A logged-in user sends the stored sid, and otherwise an empty sid is
                        // sent, the same rule the other requests use.
                        if (UserInfoDao.isLogin()) {
                            sendAuthCode(UserInfoDao.getUserInfoSid(), authResult.getAuthCode());
                        } else {
                            sendAuthCode("", authResult.getAuthCode());
                        }
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showMToast(MineGlobelActivity.this, "授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    //发送Code至服务器
    private void sendAuthCode(final String sid, final String authCode) {
        // The network call runs on its own thread. The outcome reaches the UI only as a message to
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> richParams = new ArrayList<>();
                KeyValuePair param = new KeyValuePair("sid", sid);
                KeyValuePair param2 = new KeyValuePair("auth_code", authCode);
                richParams.add(param);
                richParams.add(param2);
                String url = "https://api.service.example/xyauth/alicert/verify/";
                String result = CreateNetWorking.getDataFromNet(url, richParams);
                try {
                    // A reply that is not valid JSON leaves the bean null, which is reported as
                    // NONET below.
                    backAuthCodeBean = new Gson().fromJson(result, BackAuthCodeBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    backAuthCodeBean = null;
                }
                if (backAuthCodeBean != null) {
                    if (backAuthCodeBean.getErrcode() == 0) {
                        handler.sendEmptyMessage(AUTHCODESUCCESS);
                    } else if (backAuthCodeBean.getErrcode() == 1) {
                        handler.sendEmptyMessage(INVALIDSIDTHIRD);
                    } else if (backAuthCodeBean.getErrcode() == 2) {
                        handler.sendEmptyMessage(LOGINEXCEPTION);
                    } else if (backAuthCodeBean.getErrcode() == 3) {
                        handler.sendEmptyMessage(ALIPAYTAKENFAIL);
                    } else if (backAuthCodeBean.getErrcode() == 4) {
                        handler.sendEmptyMessage(NOUNDERSTAND);
                    } else if (backAuthCodeBean.getErrcode() == 5) {
                        handler.sendEmptyMessage(AGINE);
                    } else if (backAuthCodeBean.getErrcode() == 6) {
                        handler.sendEmptyMessage(ALREADYCERTIFIT);
                    } else if (backAuthCodeBean.getErrcode() == 99) {
                        // An errcode not listed here posts no message, so the user sees nothing
                        // for it.
                        handler.sendEmptyMessage(METHODERRO);
                    }
                } else {
                    handler.sendEmptyMessage(NONET);
                }
            }
        }).start();
    }


    @Override
    protected void initView() {
        // initData relies on this method having already assigned the views and the typeface.
        setContentView(R.layout.activity_mine_globel);
        setBaseActivityBottomVisible(true);
        iv_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        tvMineWithdrawls = (TextView) findViewById(R.id.tv_mine_withdrawls);
        tvMineGloble = (TextView) findViewById(R.id.tv_mine_globle);
        btnMineGloble = (Button) findViewById(R.id.btn_mine_globle);
        tvTiketAgreement = (TextView) findViewById(R.id.tv_tiket_agreement);
        df = new DecimalFormat("0.00");
        df2 = new DecimalFormat("#");
        typeFace = Typeface.createFromAsset(getAssets(), "DINCondensedC.otf");
    }

    @Override
    protected void initData() {
        setBaseActivityTitleVisible(true);
        setBaseActivityTitleText("我的金券");
        tvMineGloble.setTypeface(typeFace);
        tvMineWithdrawls.setTypeface(typeFace);
    }

    /**
     * Shows the loading dialog on the calling thread, then fetches cash and points for the given
     * sid on a worker thread. On errcode 0 the bean travels in the message Bundle under
     * "rspWithDrawalsAbilityBean".
     */
    private void initQuota(final String sid) {
        LoadingDialogUtils.showLoadingDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> richParams = new ArrayList<>();
                KeyValuePair param = new KeyValuePair("sid", sid);
                richParams.add(param);
                String url = "https://api.service.example/finance/withdraw/ability/";
                String result = CreateNetWorking.getDataFromNet(url, richParams);
                try {
                    rspWithDrawalsAbilityBean = new Gson().fromJson(result, RspWithDrawalsAbilityBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Nulling the field also makes a later button click toast the retry message
                    // instead of using a stale bean.
                    rspWithDrawalsAbilityBean = null;
                }
                if (rspWithDrawalsAbilityBean != null) {
                    if (rspWithDrawalsAbilityBean.getErrcode() == 0) {
                        Message msg = Message.obtain();
                        Bundle data = new Bundle();
                        data.putSerializable("rspWithDrawalsAbilityBean", rspWithDrawalsAbilityBean);
                        msg.what = WITHDRAWALSABILITY;
                        msg.setData(data);
                        handler.sendMessage(msg);
                    } else if (rspWithDrawalsAbilityBean.getErrcode() == 1) {
                        handler.sendEmptyMessage(INVALIDSIDSECOND);
                    } else if (rspWithDrawalsAbilityBean.getErrcode() == 2) {
                        handler.sendEmptyMessage(ABNOMALSTATESECOND);
                    } else if (rspWithDrawalsAbilityBean.getErrcode() == 99) {
                        handler.sendEmptyMessage(MUSTHTTPPOSTSECOND);
                    }
                } else {
                    handler.sendEmptyMessage(NONET);
                }
                // Runs after the outcome has been dispatched, whichever branch was taken,
                // including errcodes that post no message.
                LoadingDialogUtils.dismissLoadingDialog();
            }
        }).start();
    }

    //检查是否可以提现
    private void inspectIsWithdrawals() {
        //第一步：获取蚂蚁签名字符串,在线程中实现
        certificationZhiFuBao();
        //第二步：检查可提现金额是否为0
        if (Double.parseDouble(String.valueOf(rspWithDrawalsAbilityBean.getCash())) <= 0) {
            // No cash, so the button is disabled and shown with the pressed background; e.g. a
            // cash of 0.0 takes this branch.
            btnMineGloble.setBackgroundResource(R.drawable.activity_withdrawals_confirm_pressed_bg);
            btnMineGloble.setEnabled(false);
        } else {
            btnMineGloble.setBackgroundResource(R.drawable.activity_mine_globle_confirm_bg_selector);
            btnMineGloble.setEnabled(true);
        }
    }

    /**
     * Picks the sid the same way as onResume and sendAuthCode: the stored sid when logged in,
     * otherwise empty.
     */
    private void certificationZhiFuBao() {
        if (UserInfoDao.isLogin()) {
            getStringSign(UserInfoDao.getUserInfoSid());
        } else {
            getStringSign("");
        }
    }

    //蚂蚁签名字符串
    private void getStringSign(final String sid) {
        // On errcode 0 only the sign string itself is passed through the Bundle; the error cases
        // read errmsg from rspSignStringBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> richParams = new ArrayList<>();
                KeyValuePair param = new KeyValuePair("sid", sid);
                richParams.add(param);
                String url = "https://api.service.example/finance/alipay/authorize/sign/string/";
                String result = CreateNetWorking.getDataFromNet(url, richParams);
                try {
                    rspSignStringBean = new Gson().fromJson(result, RspSignStringBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    rspSignStringBean = null;
                }
                if (rspSignStringBean != null) {
                    if (rspSignStringBean.getErrcode() == 0) {
                        Message msg = Message.obtain();
                        Bundle data = new Bundle();
                        data.putString("signstring", rspSignStringBean.getSign_str());
                        msg.what = SIGNSTRING;
                        msg.setData(data);
                        handler.sendMessage(msg);
                    } else if (rspSignStringBean.getErrcode() == 1) {
                        handler.sendEmptyMessage(INVALIDSID);
                    } else if (rspSignStringBean.getErrcode() == 2) {
                        handler.sendEmptyMessage(ABNOMALSTATE);
                    } else if (rspSignStringBean.getErrcode() == 99) {
                        handler.sendEmptyMessage(MUSTHTTPPOST);
                    }
                } else {
                    handler.sendEmptyMessage(NONET);
                }
            }
        }).start();
    }


    @Override
    protected void onResume() {
        // Reloading here refreshes the amounts and the button whenever the screen returns, for
        // example after coming back from a withdrawal screen.
        super.onResume();
        //更新资料
        if (UserInfoDao.isLogin()) {
            initQuota(UserInfoDao.getUserInfoSid());
        } else {
            initQuota("");
        }
        // Syncs the bottom play icon with the current playback state; onDestroy releases it
        // through GlobleStateAudio.
        GlobleStateAudio.playingProgress(iv_play, GlobleStateAudio.isPlaying());

    }


    @Override
    protected void initListener() {
        // processCilck handles these clicks, keyed by view id.
        setBaseActivityBottomOnClickListener(this);
        iv_play.setOnClickListener(this);
        btnMineGloble.setOnClickListener(this);
        tvTiketAgreement.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_play, null);
                break;
            case R.id.btn_mine_globle:
                // A null bean means the last withdraw-ability request failed or has not finished,
                // so no branch can be chosen.
                if (rspWithDrawalsAbilityBean != null) {
                    if (rspWithDrawalsAbilityBean.isCert()) {
                        // Certified users go by the applied flags: applied and apply_suc opens
                        // WithDrawalsLimitActivity, applied without apply_suc opens
                        // WithDrawalsSuccessActivity, and not applied opens the withdrawal form.
                        if (rspWithDrawalsAbilityBean.isApplied()) {
                            if (rspWithDrawalsAbilityBean.isApply_suc()) {
                                startBaseActivity(WithDrawalsLimitActivity.class, true);
                            } else {
                                startBaseActivity(WithDrawalsSuccessActivity.class, true);
                            }
                        } else {
                            goWithDrawalsActivity();
                        }
                    } else {//跳出蚂蚁认证
                        if (signString.equals("")) {
                            ToastUtils.showMToast(this, "网络不好，请重试");
                        } else {
                            // Needs the sign string fetched by getStringSign; authorization
                            // success later leads to goWithDrawalsActivity through sendAuthCode
                            // and AUTHCODESUCCESS.
                            authV2(btnMineGloble);
                        }
                    }
                } else {
                    ToastUtils.showMToast(this, "网络不好，请重试");
                }

                break;
            case R.id.tv_tiket_agreement:
                startBaseActivity(AnchorProtocolActivity.class, true);
                break;
        }

    }

    /**
     * Reads the current rspWithDrawalsAbilityBean, so it must only run after a successful
     * withdraw-ability reply has set it.
     */
    private void goWithDrawalsActivity() {
        Bundle bundle = new Bundle();
        // Cash is rounded down to a whole number, e.g. 12.7 is passed as 12.0.
        bundle.putDouble("NOLIMITTICKIT", Math.floor(Double.parseDouble(String.valueOf(rspWithDrawalsAbilityBean.getCash()))));
        startBaseActivity(WithDrawalsActivity.class, true, bundle);
    }


    /**
     * 支付宝账户授权业务
     *
     * @param v
     */
    public void authV2(View v) {
        // authV2 blocks until the Alipay flow finishes, and the result map is handed to mHandler
        // for checking.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(MineGlobelActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(signString, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // The map is passed as msg.obj, which mHandler casts back to Map<String, String>.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the playingProgress call in onResume on the same image view.
        GlobleStateAudio.onPlayingProgressDestory(iv_play);
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        // Requests here go through their own threads, so these prepared-data hooks return null and
        // the post-execute hooks below are empty.
        return null;
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean dataHasChanged, String jsonFromNet, String errMsg) {

    }

    @Override
    protected void allPostExecute(boolean dataHasChanged, String jsonFromNet, String errMsg) {

    }

}
