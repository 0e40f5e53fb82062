/*
 * Signs a user in with a phone number and password. Clicks are handled by view id: back closes the
 * screen, the forgot-password link opens PhoneGetBackPasswordActivity, and login checks the fields
 * in order before calling loginServer. loginServer sends the credentials with a device id. On
 * success it stores the returned user through PilotUtils, reports the user id to analytics when
 * present, and closes the screen. finish hides the soft keyboard first.
 */
package com.mirivex.app.xiaoyang.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLoginBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class PhoneLoginActivity extends BaseActivity{
    private ImageView imgBack;
    private TextView tvLogin;
    private TextView tvGetBackPassword;
    private EditText etMobileNo;
    private EditText etPassword;
    /**
     * Set in initView and used by finish, so finish assumes initView has already run.
     */
    private InputMethodManager im ;
    private String mobileNo;
    private String password;

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean serverCallBack, String sError, String sResult) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean serverCallBack, String sError, String sResult) {

    }

    @Override
    protected void initView() {
        im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        setContentView(R.layout.activity_phone_login);
        setBaseActivityTitleVisible(true);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        tvLogin = (TextView) findViewById(R.id.tv_login_phone_go);
        etMobileNo =(EditText) findViewById(R.id.et_login_phone_mobileno);
        im.getEnabledInputMethodList();
        etPassword  = (EditText) findViewById(R.id.et_login_phone_password);
        tvGetBackPassword = (TextView) findViewById(R.id.tv_login_phone_forget_password);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvGetBackPassword.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("手机登录");
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void processCilck(int vId) {
        switch (vId){
            case R.id.img_base_left:
                finishSubActivity(true);
                break;
            case R.id.tv_login_phone_go:
                // The number is only checked for being non-empty; no format rule is applied to it
                // here.
                mobileNo = etMobileNo.getText().toString();
                if (TextUtils.isEmpty(mobileNo)) {
                    ToastUtils.showMToast(this,"请输入手机号");
                    return;
                }
                password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showMToast(this,"请输入密码");
                    return;
                }
                // The password must be non-empty and must pass PatternUtils.isPassword. Each check
                // shows its own toast and stops before any request is sent.
                if (!PatternUtils.isPassword(password)) {
                    ToastUtils.showMToast(this, "请输入正确格式的密码");
                    return;
                }
                loginServer();
                break;
            case R.id.tv_login_phone_forget_password:
                startBaseActivity(PhoneGetBackPasswordActivity.class,true);


                break;
        }
    }

    /**
     * The loading dialog is dismissed as the first step of postExecute, so it closes whatever the
     * outcome. A failed call only closes the dialog. A null parsed response shows a server-error
     * toast, and a non-zero code shows errmsg.
     */
    private void loginServer() {
        LoadingDialogUtils.showLoadingDialog(this);
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqLoginNew(mobileNo,password, PilotUtils.getDeviceId(PhoneLoginActivity.this));
            }

            @Override
            public void postExecute(boolean callBackStatus, String callBackError, String result) {
                LoadingDialogUtils.dismissLoadingDialog();
                if(callBackStatus){
                    RspParamsBean rspParamsBean = RspUserDao.rspLogin(result);
                    if (rspParamsBean != null) {
                        int code = rspParamsBean.getCode();
                        if (code == 0) {
                            ToastUtils.showMToast(PhoneLoginActivity.this,"登录成功");
                            RspUserLoginBean data = (RspUserLoginBean) rspParamsBean.getData();
                            // The user info is stored before the analytics sign-in, and the login
                            // counts locally even when the response has no user id.
                            PilotUtils.setUserInfo(data,PhoneLoginActivity.this);
                            // Analytics is told about the sign-in only when the response contains
                            // a non-empty user id.
                            if (data != null && data.getUser() != null && !TextUtils.isEmpty(data.getUser().getUserId())) {
                                MobclickAgent.onProfileSignIn(data.getUser().getUserId());
                            }
                            finishSubActivity(true);
                        } else {
                            ToastUtils.showMToast(PhoneLoginActivity.this,rspParamsBean.getErrmsg());
                        }
                    } else {
                        ToastUtils.showMToast(PhoneLoginActivity.this, "服务器异常");
                    }

                }
            }
        });
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity closes so it does not stay open over the
        // previous screen.
        im.hideSoftInputFromWindow(etMobileNo.getWindowToken(), 0);
        im.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
        super.finish();
    }
}
