/*
 * Chat room screen built on BaseActivity's hooks: initView inflates the layout and shows the back
 * icon, and initData sets a fixed title. initListener registers the activity itself for the back
 * and avatar clicks, and processCilck handles them by view id. The screen makes no requests, so
 * the four data hooks return null or do nothing.
 */
package com.mirivex.app.xiaoyang.activity;

import android.view.View;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;

public class ChatRoomActivity extends BaseActivity {
    private ImageView imgBack;
    private CircleImageView ccMyIcon;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_chatroom);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        ccMyIcon = (CircleImageView) findViewById(R.id.cc_base_right);
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleVisible(true);
        setBaseActivityTitleText("好友名");
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        ccMyIcon.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int viewRid) {
        // Back leaves through BaseActivity's finishSubActivity(true); the avatar only shows a
        // toast.
        switch (viewRid) {
            case R.id.img_base_left:
                finishSubActivity(true);
                break;
            case R.id.cc_base_right:
                ToastUtils.showMToast(ChatRoomActivity.this, "跳转到用户信息页");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are dropped after super.onDestroy has run.
        imgBack = null;
        ccMyIcon = null;
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSucces, String errorMsg, String netResult) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {

        return null;
    }

    @Override
    protected void partPostExecute(boolean isSucces, String errorMsg, String netResult) {

    }
}
