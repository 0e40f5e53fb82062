/*
 * Registers a new account by phone. The user requests a verification code, which starts a
 * 60-second countdown on the send button, then enters number, password and code. These are checked
 * only locally and passed on to HeadAndNickNameV2Activity. The send-code request goes through the
 * base class: processCilck stores the trimmed number in mobileNO and calls partRequestNet,
 * partPrepareData builds the request from that field, and partPostExecute handles the reply. The
 * terms notice is spannable text with two clickable ranges, each opening RegistClauseAndCopyright
 * with a title and a page URL.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSendVerifyCodeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.utils.PatternUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * @description: 手机注册
 */
public class PhoneJoinActivity extends BaseActivity {

    private ImageView imgBack;
    private EditText etPhoneNO;
    private EditText etVerifyCode;
    private EditText etPassword;
    private TextView tvConfirm;
    private TextView tvSendVerifyCode;
    private TextView tvRemarks;
    /**
     * Values read from the form on the last click. partPrepareData reads mobileNO, so it is
     * assigned before partRequestNet is called.
     */
    private String mobileNO;
    private String verifyCode;
    private String password;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_phone_join);
        setBaseActivityTitleVisible(true);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        etPhoneNO = (EditText) findViewById(R.id.et_join_phone_mobile_no);
        etVerifyCode = (EditText) findViewById(R.id.et_join_phone_sendverifycode);
        etPassword = (EditText) findViewById(R.id.et_join_phone_password);
        tvConfirm = (TextView) findViewById(R.id.tv_join_email_confirm);
        tvSendVerifyCode = (TextView) findViewById(R.id.tv_join_phone_resend);
        tvRemarks = (TextView) findViewById(R.id.tv_remarks1);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("手机注册");
        imgBack.setVisibility(View.VISIBLE);
        // The clickable ranges are set by fixed character offsets, so this text and those offsets
        // must change together.
        tvRemarks.setText(addClickablePart("使用小样儿,就表示您同意小样儿\n的使用条款和版权政策"));
        // Without LinkMovementMethod the TextView does not dispatch taps to its ClickableSpans.
        tvRemarks.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Counts 60 seconds down on the send button in whole seconds, e.g. 30 000 ms left shows 30.
     * onFinish restores the label and makes the button clickable again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long l) {
            tvSendVerifyCode.setText(l / 1000 + "");
        }

        @Override
        public void onFinish() {
            tvSendVerifyCode.setText("重新发送验证码");
            tvSendVerifyCode.setClickable(true);
        }
    };

    /**
     * 为文本中的使用条款和版权政策添加可点击部分
     */
    private SpannableStringBuilder addClickablePart(String str) {
        // Offsets index the string passed in. In the notice text the newline is character 15, so
        // 17–21 covers 使用条款 and 22–26 covers 版权政策, end exclusive. A string shorter than 26
        // characters makes setSpan throw.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(str);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Clears the highlight first so the tapped text does not keep a selection colour.
                avoidHintColor(widget);
                Intent intent = new Intent(PhoneJoinActivity.this, RegistClauseAndCopyright.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "使用条款");
                // Both links open the same viewer screen and differ only in title and in the path
                // appended to URLConstants.h5.
                bundle.putString("url", URLConstants.h5 + "/privacy/argument.do");
                intent.putExtras(bundle);
                startBaseActivity(true, intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the works_type colour with no underline, replacing the default
                // link style.
                ds.setColor(getResources().getColor(R.color.works_type));
                ds.setUnderlineText(false);
            }
        }, 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                avoidHintColor(widget);
                Intent intent = new Intent(PhoneJoinActivity.this, RegistClauseAndCopyright.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "版权政策");
                bundle.putString("url", URLConstants.h5 + "/privacy/privacypage.do");
                intent.putExtras(bundle);
                startBaseActivity(true, intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.works_type));
                ds.setUnderlineText(false);
            }
        }, 22, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 避免出现点击后textView的颜色变换
     */
    private void avoidHintColor(View widget) {
        // Only a TextView has a highlight colour to clear; any other view is left unchanged.
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvSendVerifyCode.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.img_base_left:
                finishSubActivity(true);
                break;
            case R.id.tv_join_phone_resend:
                // Trimmed, so a number made only of spaces counts as empty and no request is sent.
                mobileNO = etPhoneNO.getText().toString().trim();
                if (TextUtils.isEmpty(mobileNO)) {
                    ToastUtils.showMToast(this, "请输入手机号码");
                    return;
                }
                partRequestNet();
                break;
            case R.id.tv_join_email_confirm:
                mobileNO = etPhoneNO.getText().toString().trim();
                if (TextUtils.isEmpty(mobileNO)) {
                    ToastUtils.showMToast(this, "请填写手机号");
                    return;
                }
                // The password is not trimmed: spaces stay part of it and reach
                // PatternUtils.isPassword as typed. Checks run number, password presence, password
                // format, then code, and the first failure shows its toast and returns.
                password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showMToast(this, "请填写密码");
                    return;
                }
                if (!PatternUtils.isPassword(password)) {
                    ToastUtils.showMToast(this, "密码格式不正确");
                    return;
                }
                verifyCode = etVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showMToast(this, "请填写验证码");
                    return;
                }
                // No server call happens here. The code is only checked for presence and is passed
                // on with the number and password under the keys email, emailPassword and
                // verifyCode.
                Bundle bundle = new Bundle();
                bundle.putString("email", mobileNO);
                bundle.putString("emailPassword", password);
                bundle.putString("verifyCode", verifyCode);
                startBaseActivity(HeadAndNickNameV2Activity.class, true, bundle);
                MirivexApplication.pushActivity(this);
                break;
        }
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String reason, String response) {
        if (isSuccess) {
            // On success the server's errmsg is always shown. Code 0 also starts the countdown,
            // blocks the button so the timer cannot be started again, and shows the msg from the
            // payload. A failed request (isSuccess false) shows nothing.
            RspParamsBean rspParamsBean = RspUserDao.rspSendVerifyCode(response);
            ToastUtils.showMToast(this, rspParamsBean.getErrmsg() + "");
            if (rspParamsBean.getCode() == 0) {
                countDownTimer.start();
                tvSendVerifyCode.setClickable(false);
                // The cast relies on rspSendVerifyCode returning a RspUserSendVerifyCodeBean as
                // data for this reply.
                RspUserSendVerifyCodeBean rspUserSendVerifyCodeBean = (RspUserSendVerifyCodeBean) rspParamsBean.getData();
                ToastUtils.showMToast(this, rspUserSendVerifyCodeBean.getMsg());
            }
        }
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String reason, String response) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        // The number comes from the mobileNO field set in processCilck just before partRequestNet.
        return ReqUserDao.reqSendVerifyCode(mobileNO);
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating views of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
