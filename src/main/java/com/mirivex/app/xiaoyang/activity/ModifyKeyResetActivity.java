/*
 * Lets a logged-in user set a new password, sending it together with the old password passed in by
 * the previous screen. Tapping the finish button checks login first and then the two password
 * fields, and modifyKey sends the request through LoadingUtils only when both checks pass.
 * patternKey fills key and confirmkey, so the request built in prepareData depends on that check
 * having just run. On success the activities held by MirivexApplication are cleared and this
 * screen finishes, and the overridden finish hides the keyboard and plays the slide-out animation.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.MirivexApplication;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

/**
 * 提交修改成功的密码
 */
public class ModifyKeyResetActivity extends Activity implements View.OnClickListener {

    private EditText etKey, etKeyConfirm;
    private ImageView imgBack;
    private TextView tvNext, tvTitle;
    /**
     * Old password read from the intent extra "old_key" and sent unchanged with the new one.
     */
    private String oldKey;
    /**
     * New password as read by patternKey; prepareData sends this stored copy, not the current
     * field text.
     */
    private String key;
    private String confirmkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(), this);
        setContentView(R.layout.activity_modifykey_reset);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        etKey = (EditText) findViewById(R.id.et_key);
        etKeyConfirm = (EditText) findViewById(R.id.et_key_confirm);
        tvNext = (TextView) findViewById(R.id.tv_finish);
    }

    private void initData() {
        tvTitle.setText("修改密码");
        imgBack.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            oldKey = intent.getExtras().getString("old_key");
        }
    }

    private void initEvent() {
        imgBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_base_left:
                finish();
                break;
            case R.id.tv_finish:
                // && short-circuits, so a logged-out user sees only the login toast and the
                // password fields are never read.
                if (validSid() && patternKey()) {
                    modifyKey();
                }
                break;
            default:
                break;
        }
    }

    private boolean patternKey() {
        key = etKey.getText().toString();
        confirmkey = etKeyConfirm.getText().toString();
        // An empty field is caught by isEmpty before the length is checked. Length counts chars,
        // so "12345" fails here while "123456" moves on to the match check.
        if (TextUtils.isEmpty(key) || key.length() < 6) {
            ToastUtils.showMToast(ModifyKeyResetActivity.this, "输入的密码长度小于六位");
            return false;
        } else if (!key.equals(confirmkey)) {
            ToastUtils.showMToast(ModifyKeyResetActivity.this, "两次输入的密码不一致");
            return false;
        }
        return true;
    }

    private void modifyKey() {

        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqResetKey(UserInfoDao.getUserInfoSid(), key, oldKey);
            }

            @Override
            public void postExecute(boolean isSuccess, String msg, String netResult) {
                if (isSuccess) {
                    // A null parse result gets the server-busy toast, which is kept separate from
                    // the network-failure branch below.
                    RspParamsBean rspBean = RspUserDao.rspValidPassword(netResult);
                    if (rspBean == null) {
                        ToastUtils.showMToast(ModifyKeyResetActivity.this, "服务器忙，请稍后再试");
                        return;
                    }
                    if (rspBean.getCode() == 0) {
                        ToastUtils.showMToast(ModifyKeyResetActivity.this, "密码修改成功");
                        // This runs only on success, before finish, so the back arrow never
                        // empties the application's activity list.
                        MirivexApplication.emptyActivity();
                        finish();
                    } else {
                        // Prefixing "" turns a null errmsg into the text "null" rather than
                        // passing null to the toast.
                        ToastUtils.showMToast(ModifyKeyResetActivity.this, "" + rspBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(ModifyKeyResetActivity.this, "请检查网络是否可用");
                }
            }
        });
    }

    private boolean validSid() {
        if (UserInfoDao.isLogin()) {
            return true;
        } else {
            ToastUtils.showMToast(this, "没有登录");
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Both the back arrow and a successful change go through this override, so the keyboard is
        // hidden from both fields and the custom animation replaces the default transition.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);    //隐藏软键盘
        imm.hideSoftInputFromWindow(this.etKey.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(this.etKeyConfirm.getWindowToken(), 0);
        overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
    }
}
