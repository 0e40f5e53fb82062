/*
 * First step of changing the password: the user types the current password, and it is checked for
 * a logged-in session and a length of at least six characters, then verified with the server
 * through LoadingUtils. When the server accepts it, the next screen, ModifyKeyResetActivity, is
 * opened; when it does not, a toast reports a wrong password, a busy server or a network problem.
 * onCreate must run initView, initData and initEvent in that order, and finish also hides the soft
 * keyboard and plays the reverse slide animation.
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

public class ModifyKeyActivity extends Activity implements View.OnClickListener {

    private TextView tvNext;
    private TextView tvTitle;
    private ImageView imgBack;
    private EditText etOldPassword;
    private InputMethodManager imm;
    private String oldKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(), this);
        setContentView(R.layout.activity_modifykey);
        // initView must run first because initData and initEvent use the views it looks up;
        // initData also sets imm, which finish needs.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        tvNext = (TextView) findViewById(R.id.tv_next);
    }

    private void initData() {
        tvTitle.setText("修改密码");
        imgBack.setVisibility(View.VISIBLE);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        etOldPassword.performClick();

    }

    private void initEvent() {
        imgBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_base_left:
                finish();
                break;
            case R.id.tv_next:
                // The checks run in order and stop at the first failure: login first, then length,
                // and only then the server call.
                if (validSid()) {
                    if (patternOldKey()) {
                        checkOldkey();
                    }
                }
                break;
        }
    }

    private boolean patternOldKey() {
        boolean isPattern = false;
        oldKey = etOldPassword.getText().toString();
        // Empty input or fewer than 6 characters is rejected with a toast, e.g. "12345" fails and
        // "123456" passes; oldKey is stored either way.
        if (!TextUtils.isEmpty(oldKey) && oldKey.length() >= 6) {
            isPattern = true;
        } else {
            ToastUtils.showMToast(this, "输入的密码长度小于六位");
        }
        return isPattern;
    }

    private void checkOldkey() {
        // prepareData builds the request from the session sid and the stored oldKey; postExecute
        // reads the result and picks the toast or the next screen.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqValidePassword(UserInfoDao.getUserInfoSid(), oldKey);
            }

            @Override
            public void postExecute(boolean isSuccess, String msg, String result) {
                if (isSuccess) {
                    // A null parse shows the busy toast; code 0 moves on, -1 means the password
                    // was wrong, and any other code shows the busy toast.
                    RspParamsBean rspParams = RspUserDao.rspValidPassword(result);
                    if (rspParams == null) {
                        ToastUtils.showMToast(ModifyKeyActivity.this, "服务器忙，请稍后再试");
                    } else {
                        if (rspParams.getCode() == 0) {
                            // The activity is registered with MirivexApplication before moving on.
                            // The verified old password is passed on in the "old_key" extra.
                            MirivexApplication.pushActivity(ModifyKeyActivity.this);
                            Intent intent = new Intent(ModifyKeyActivity.this, ModifyKeyResetActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("old_key", oldKey);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Slide-in from the right for the next screen, the opposite of the
                            // animation in finish.
                            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);

                        } else if (rspParams.getCode() == -1 ) {
                            ToastUtils.showMToast(ModifyKeyActivity.this, "密码错误");
                        } else {
                            ToastUtils.showMToast(ModifyKeyActivity.this, "服务器忙，请稍后再试");
                        }
                    }
                } else {
                    ToastUtils.showMToast(ModifyKeyActivity.this, "请检查网络是否可用");
                }

            }
        });

    }

    private boolean validSid() {
        boolean isValid = false;
        if (UserInfoDao.isLogin()) {
            isValid = true;
        } else {
            ToastUtils.showMToast(this, "没有登录");
        }
        return isValid;
    }

    @Override
    public void finish() {
        super.finish();
        // imm is assigned in initData, so this relies on onCreate having run first.
        imm.hideSoftInputFromWindow(etOldPassword.getWindowToken(), 0);
        overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
    }
}
