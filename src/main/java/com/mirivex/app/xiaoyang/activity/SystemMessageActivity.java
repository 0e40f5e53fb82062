/*
 * Displays the content of a single system message handed over in the launching intent under
 * "system_message", with no network request. The back image in the title bar closes the screen
 * through finishSubActivity(true).
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.SystemMessageBean;

/**
 * @Des 系统消息界面
 */
public class SystemMessageActivity extends BaseActivity
{

    private SystemMessageBean systemMessageBean;

    private TextView tvContent;

    private ImageView imgBack;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_system_message);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        imgBack = (ImageView) findViewById(R.id.img_base_left);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData()
    {
        setBaseActivityTitleText("系统消息");
        Intent intent = getIntent();
        // A missing intent, missing extras or missing bean leaves the content view as laid out.
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            // The key must match the one the sender used, and the extra must be a
            // SystemMessageBean or the cast fails.
            systemMessageBean = (SystemMessageBean) bundle.getSerializable("system_message");
            if (systemMessageBean != null)
            {
                tvContent.setText(systemMessageBean.getContent());
            }
        }
    }

    @Override
    protected void initListener()
    {
        // The bottom bar routes clicks here, but processCilck acts only on the back image; any
        // other id falls through to default.
        setBaseActivityBottomOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int v)
    {
        switch (v)
        {
            case R.id.img_base_left:
                finishSubActivity(true);
                break;

            default:
                break;
        }
    }

    /**
     * The base-class request hooks return nothing because this screen loads no data.
     */
    @Override
    protected ReqParamsBean partPrepareData()
    {
        return null;
    }

    @Override
    protected void partPostExecute(boolean netSuccess, String message, String strData)
    {

    }

    @Override
    protected ReqParamsBean allPrepareData()
    {
        return null;
    }

    @Override
    protected void allPostExecute(boolean netSuccess, String message, String strData)
    {

    }
}
