/*
 * Lets a user recover a password by email in two network steps: first request a code for the
 * entered address, then submit the address and code for checking. processCilck routes clicks,
 * checks the fields, stores them in email and verifyCode, and starts one of two
 * LoadingUtils.loading calls. A successful code request starts a 60-second countdown that keeps
 * the send button disabled. A successful check opens PhoneResetPasswordActivity with the address
 * and code. The timer is cancelled in onDestroy.
 */
package com.mirivex.app.xiaoyang.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * 邮箱找回密码
 */
public class EmailGetBackPasswordActivity extends BaseActivity {
    private ImageView imgBack;
    private EditText etEmail;
    private EditText etVerifyCode;
    private TextView tvSendVerifyCode;
    private TextView tvNext;
    /**
     * Filled from the input fields on each click and read later by the OnLoading callbacks, so
     * each request sends the values captured when the button was pressed.
     */
    private String email;
    private String verifyCode;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_email_getback_password);
        setBaseActivityTitleVisible(true);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        etEmail =(EditText) findViewById(R.id.et_email_getbackpassword_mobileno);
        etVerifyCode = (EditText) findViewById(R.id.et_email_getbackpassword_sendverifycode);
        tvSendVerifyCode = (TextView) findViewById(R.id.tv_email_getbackpassword_sendverifycode);
        tvNext = (TextView) findViewById(R.id.tv_email_getbackpassword_next);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("忘记密码");
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvSendVerifyCode.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id){
            case R.id.img_base_left:
                finishSubActivity(true);
                break;
            case R.id.tv_email_getbackpassword_next:
                email = etEmail.getText().toString();
                if(TextUtils.isEmpty(email)){
                    ToastUtils.showMToast(EmailGetBackPasswordActivity.this,"请填写邮箱");
                    return;
                }
                verifyCode = etVerifyCode.getText().toString();
                if(TextUtils.isEmpty(verifyCode)){
                    ToastUtils.showMToast(EmailGetBackPasswordActivity.this,"请填写验证码");
                    return;
                }
                validVerifyCode();
                break;
            case R.id.tv_email_getbackpassword_sendverifycode:
                email = etEmail.getText().toString();
                if(TextUtils.isEmpty(email)){
                    ToastUtils.showMToast(EmailGetBackPasswordActivity.this,"请输入邮箱");
                    return;
                }
                if(!PatternUtils.isEmail(email)){
                    ToastUtils.showMToast(EmailGetBackPasswordActivity.this,"请输入正确的邮箱");
                    return;
                }
                sendVerifyCode();
                break;
        }
    }

    private void sendVerifyCode(){
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserResetPasswordVerifyCode(email);
            }

            @Override
            public void postExecute(boolean isDataError, String errorCode,
                                    String data) {
                // With isDataError true, the body in data is parsed and a code of 0 counts as
                // success. Any other code shows the server message, and a null parse shows an
                // empty toast. With isDataError false, only errorCode is shown.
                if(isDataError){
                    RspParamsBean rspParamsBean = RspUserDao.rspUserResetPasswordVerifyCode(data);
                    if(rspParamsBean != null && rspParamsBean.getCode() == 0){
                        ToastUtils.showMToast(EmailGetBackPasswordActivity.this,"获取验证码成功");
                        // Starting the timer and disabling the button together block a second send
                        // until onFinish makes the button clickable again.
                        countDownTimer.start();
                        tvSendVerifyCode.setClickable(false);
                    }else {
                        ToastUtils.showMToast(EmailGetBackPasswordActivity.this,""+(rspParamsBean == null ? "" : rspParamsBean.getErrmsg()));
                    }

                }else {
                    ToastUtils.showMToast(EmailGetBackPasswordActivity.this,""+errorCode);
                }
            }
        });

    }
    /**
     * Counts down 60000 ms in 1000 ms steps. onTick shows whole seconds by integer division, so
     * 42500 ms left shows "42". onFinish restores the resend label and clickability. The timer is
     * built with the activity but only started after a successful send, when tvSendVerifyCode has
     * already been assigned.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendVerifyCode.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            tvSendVerifyCode.setText("重新发送验证码");
            tvSendVerifyCode.setClickable(true);
        }
    };
    private void validVerifyCode(){
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserValidCaptcha(email, verifyCode);
            }

            @Override
            public void postExecute(boolean isDataError, String errorCode,
                                    String data) {
                if(isDataError){
                    RspParamsBean rspParamsBean = RspUserDao.rspUserValidCaptcha(data);
                    if(rspParamsBean != null && rspParamsBean.getCode() == 0){
                        ToastUtils.showMToast(EmailGetBackPasswordActivity.this,"验证码校验通过");
                        Bundle b = new Bundle();
                        // The email address is passed under the key "mobileNo", next to
                        // "verifyCode", in the bundle for PhoneResetPasswordActivity.
                        b.putString("mobileNo",email);
                        b.putString("verifyCode",verifyCode);
                        startBaseActivity(PhoneResetPasswordActivity.class,true,b);
                        MirivexApplication.pushActivity(EmailGetBackPasswordActivity.this);
                    }else {
                        ToastUtils.showMToast(EmailGetBackPasswordActivity.this,""+(rspParamsBean == null ? "" : rspParamsBean.getErrmsg()));
                    }

                }else {
                    ToastUtils.showMToast(EmailGetBackPasswordActivity.this,""+errorCode);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks, so the timer no longer writes to the button of an
        // activity being destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * The base class request hooks stay empty here; both requests on this screen go through
     * LoadingUtils.loading instead.
     */
    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isDataError, String errorCode,
                                   String data) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isDataError, String errorCode,
                                  String data) {

    }
}
