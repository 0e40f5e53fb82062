/*
 * Shows a phone sign-up screen with a back button and a terms notice. It extends a plain Activity
 * rather than BaseActivity, so onCreate applies the status bar style, locks portrait, sets the
 * layout, and then runs initView, initListener and initData in that order, because the listeners
 * and text need the views found first.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.SystemUtils;

public class PhoneJoinV2Activity extends Activity implements View.OnClickListener{
    private ImageView imgBack;
    private TextView tvSendVerifyCode,tvGO,tvRemarks;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(), this);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_phone_join_v2);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        tvSendVerifyCode = (TextView) findViewById(R.id.tv_phone_join_v2_sendverifycode);
        tvGO = (TextView) findViewById(R.id.et_login_join_new_go);
        tvRemarks = (TextView) findViewById(R.id.tv_remarks1);
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        tvSendVerifyCode.setOnClickListener(this);
        tvGO.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_base_left:
                this.finish();

                break;
        }

    }
    private void initData() {


        //设置部分文字颜色
        String htmlString="<font color='#CACBCC'>使用小样儿,</font>\t" +
                "<font color='#CACBCC'>就表示您同意小样儿</font><br>" +
                "<font color='#CACBCC'>的</font><font color='#29D0F5'>使用条款</font><font color='#CACBCC'>和</font>" +
                "<font color='#29D0F5'>版权政策</font>";
        // Html.fromHtml turns the font tags into coloured spans and the br tag into a line break,
        // so a single TextView can show mixed colours.
        tvRemarks.setText(Html.fromHtml(htmlString));
    }

    @Override
    public void finish() {
        // Back presses also end in finish, so every exit plays the same slide animation.
        super.finish();
        overridePendingTransition(R.anim.entry_from_left, R.anim.leave_from_right);
    }
}
