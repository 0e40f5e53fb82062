/*
 * Lets a user who forgot the password prove ownership of a mobile number before resetting it. One
 * button requests a reset verification code and starts a 60-second countdown on that button. The
 * other button checks the entered code with the server and, on success, opens
 * PhoneResetPasswordActivity with the number and code. Clicks routed from BaseActivity land in
 * processCilck, which reads and checks the inputs into mobileNo and verifyCode before each
 * LoadingUtils request. The request builders read those fields, so they must be set first.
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
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * @description: 手机找回密码
 */
public class PhoneGetBackPasswordActivity extends BaseActivity {

    private ImageView imgBack;
    private EditText etMobileNo;
    private EditText etVerifyCode;
    private TextView tvNext;
    private TextView tvSendVerifyCode;
    /**
     * Hold the values read from the inputs on the last click. The prepareData callbacks read these
     * fields, so processCilck assigns them just before starting each request.
     */
    private String mobileNo;
    private String verifyCode;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_phone_getback_password);
        setBaseActivityTitleVisible(true);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        etMobileNo = (EditText) findViewById(R.id.et_phone_getbackpassword_mobileno);
        etVerifyCode = (EditText) findViewById(R.id.et_phone_getbackpassword_sendverifycode);
        tvSendVerifyCode = (TextView) findViewById(R.id.tv_phone_getbackpassword_sendverifycode);
        tvNext  = (TextView) findViewById(R.id.tv_phone_getbackpassword_next);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("忘记密码");
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvSendVerifyCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id){
            case R.id.img_base_left:
                finishSubActivity(true);
                break;
            case R.id.tv_phone_getbackpassword_sendverifycode:
                // The number is taken as typed, without trimming; an empty field stops here with a
                // toast and no request is sent.
                mobileNo = etMobileNo.getText().toString();
                if(TextUtils.isEmpty(mobileNo)){
                    ToastUtils.showMToast(this,"请输入手机号码");
                    return;
                }
                sendVerifyCode();
                break;
            case R.id.tv_phone_getbackpassword_next:
                mobileNo = etMobileNo.getText().toString();
                if(TextUtils.isEmpty(mobileNo)){
                    ToastUtils.showMToast(this,"请填写手机号");
                    return;
                }
                // Checks run number first, then code, so only the first missing value is reported.
                verifyCode = etVerifyCode.getText().toString();
                if(TextUtils.isEmpty(verifyCode)){
                    ToastUtils.showMToast(this,"请填写验证码");
                    return;
                }
                validVerifyCode();
                break;
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks. The anonymous class reads tvSendVerifyCode only
     * when it fires, so creating it before initView assigns that view works. Each tick shows whole
     * seconds left, e.g. 45 000 ms remaining gives 45000/1000 = 45.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {

        @Override
        public void onTick(long l) {
            tvSendVerifyCode.setText(l/1000 +"");
        }

        @Override
        public void onFinish() {
            // Makes the send button clickable again after sendVerifyCode blocked it, so a new code
            // can be requested.
            tvSendVerifyCode.setText("重发验证码");
            tvSendVerifyCode.setClickable(true);
        }
    };

    /**
     * Requests a password-reset code for mobileNo. A server code of 0 starts the countdown and
     * blocks the button, a non-zero code shows the server's errmsg, and a transport failure shows
     * reason. A response that parses to null shows nothing.
     */
    private void sendVerifyCode() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean  prepareData() {
                return ReqUserDao.reqUserResetPasswordVerifyCode(mobileNo);
            }

            @Override
            public void postExecute(boolean isSuccess, String reason, String response) {
                if(isSuccess){
                    RspParamsBean rspParamsBean = RspUserDao.rspUserResetPasswordVerifyCode(response);
                   if(rspParamsBean != null && rspParamsBean.getCode() ==0){
                       ToastUtils.showMToast(PhoneGetBackPasswordActivity.this, "获取验证码成功");
                       countDownTimer.start();
                       // Blocking clicks keeps the running timer from being started again until
                       // onFinish re-enables the button.
                       tvSendVerifyCode.setClickable(false);
                    }else if (rspParamsBean != null) {
                       ToastUtils.showMToast(PhoneGetBackPasswordActivity.this,rspParamsBean.getErrmsg()+"");
                   }
                }else {
                    ToastUtils.showMToast(PhoneGetBackPasswordActivity.this,reason+"");
                }
            }
        });
    }

    /**
     *  校验验证码
     */
    private void validVerifyCode(){
        // Sends the number and code to the server. Only a code-0 reply moves on, carrying both
        // values to PhoneResetPasswordActivity under the keys "mobileNo" and "verifyCode".
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserValidCaptcha(mobileNo,verifyCode);
            }

            @Override
            public void postExecute(boolean isSuccess, String reason, String response) {
                if(isSuccess){
                    RspParamsBean rspParamsBean = RspUserDao.rspUserValidCaptcha(response);
                    if(rspParamsBean != null && rspParamsBean.getCode() ==0){
                        ToastUtils.showMToast(PhoneGetBackPasswordActivity.this, "验证码校验通过");
                        Bundle bundle = new Bundle();
                        bundle.putString("mobileNo",mobileNo);
                        bundle.putString("verifyCode",verifyCode);
                        startBaseActivity(PhoneResetPasswordActivity.class, true,bundle);
                        MirivexApplication.pushActivity(PhoneGetBackPasswordActivity.this);
                    }else if (rspParamsBean != null) {
                        ToastUtils.showMToast(PhoneGetBackPasswordActivity.this,rspParamsBean.getErrmsg()+"");
                    }
                }else {
                    ToastUtils.showMToast(PhoneGetBackPasswordActivity.this,reason+"");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer write to this activity's views once it is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String reason, String response) {

    }

    @Override
    protected void allPostExecute(boolean isSuccess, String reason, String response) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        // Builds the base class's partial request from mobileNo with reqSendVerifyCode, not with
        // the reset-code request that sendVerifyCode uses.
        return ReqUserDao.reqSendVerifyCode(mobileNo);
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }
}
