/*
 * Shows the user's level page: a level number, an experience progress bar with current and target
 * values, and a list of levels. After the views are bound, initData attaches the list adapter and
 * requests the user's sign-in state, whose reply fills the level and XP fields. The bottom bar's
 * play button goes through GlobleStateAudio, and onDestroy hands that button back to it.
 */
package com.mirivex.app.xiaoyang.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.MyLevelAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSignStateBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.view.NoScrollListView;

/**
 * 我的等级页面
 */

public class MyLevelActivity extends BaseActivity {

    /**
     * Play button of the base bottom bar, shared with GlobleStateAudio for click and teardown.
     */
    private ImageView imgPlay;
    private TextView myLevel,nowLevel,allLevel;
    private ProgressBar pb_level;
    private NoScrollListView lv_myLevel;
    /**
     * 初始化UI
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_level);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
        // This dialog is closed in getMyLevel's postExecute, whatever the outcome.
        LoadingDialogUtils.showLoadingDialog(this, "正在加载\n请稍等...");
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        myLevel = (TextView) findViewById(R.id.tv_level_myLevel);
        nowLevel = (TextView) findViewById(R.id.tv_nowProgress_mylevel);
        allLevel = (TextView) findViewById(R.id.tv_allProgress_mylevel);
        pb_level = (ProgressBar) findViewById(R.id.pb_level_myLevel);
        lv_myLevel = (NoScrollListView) findViewById(R.id.lv_myLevel);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        setBaseActivityTitleText("我的等级");
        // The adapter is built from the context alone, so the level list does not depend on the
        // server reply.
        MyLevelAdapter myLevelAdapter = new MyLevelAdapter(this);
        lv_myLevel.setAdapter(myLevelAdapter);
        getMyLevel();

    }

    /**
     * 初始化监听
     */
    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
    }

    /**
     * 点击事件处理区域
     */
    @Override
    protected void processCilck(int VISIBLEId) {
        switch (VISIBLEId) {
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
                break;
        }
    }
    /**
     * 获取用户签到状态
     */
    private void getMyLevel() {
        // The sign-state reply carries the user's level, current XP and the XP target shown as the
        // total.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSignState(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (success) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserSignState(response);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserSignStateBean bean = (RspUserSignStateBean) rspParamsBean.getData();
                        // Only a code-0 reply with data changes the views; failures leave the
                        // layout's defaults in place.
                        if (bean != null) {
                            myLevel.setText(bean.getUserLevel() + "");
                            // The max is set before the progress so that the progress is measured
                            // against the new max; for example, a target of 500 with 120 XP fills
                            // 24% of the bar.
                            pb_level.setMax(bean.getMinXp());
                            allLevel.setText(bean.getMinXp() + "");
                            pb_level.setProgress(bean.getUserXp());
                            nowLevel.setText(bean.getUserXp() + "");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives the play button back to GlobleStateAudio when the screen is destroyed.
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
    }

}
