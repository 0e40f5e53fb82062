/*
 * Shows the signed-in user's own works in a list, with a bottom bar holding a back button and a
 * global play/pause button. onCreate sets the layout, starts the works request, then looks up and
 * wires both buttons. The request's callback fills the list later by building a ShareDemoAdapter
 * over the returned works. The play button's look is brought in line with GlobleStateAudio on
 * every resume, and its playing animation is torn down in onDestroy.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ShareDemoAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksGettingGetSelfWorksBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.SystemUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.List;

/*****
 * 分享音乐页
 ***/

public class ShareDemoActivity extends Activity implements View.OnClickListener {

    /**
     * Has no adapter until the works request succeeds, so the list stays empty while loading or
     * after a failure.
     */
    ListView shareList;
    private ImageView backImage;
    private ImageView playImage;
    // 用来存放我的作品
    List<WorksDto> workBeans;
    //音乐分享列表Adapter
    private ShareDemoAdapter shareDemoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.setStatusBar(getWindow(), this);
        setContentView(R.layout.chat_share_demo_item);

        shareList = (ListView) findViewById(R.id.chat_share_music_listview);
        // Only the request starts here; the adapter is created in the callback once the response
        // arrives, not in onCreate.
        initRefreshData();

        backImage = (ImageView) findViewById(R.id.share_demo_activity_bottom_back);
        playImage = (ImageView) findViewById(R.id.share_demo_activity_bottom_play);

        // Both buttons share this activity as listener, and onClick tells them apart by view id.
        backImage.setOnClickListener(this);
        playImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入页面的时候，如果有正在播放的音乐界面需要刷新
        GlobleStateAudio.playingProgress(playImage, GlobleStateAudio.isPlaying());
    }

    /***
     * 请求我的作品列表接口
     ***/
    private void initRefreshData() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {

                // prepareData only builds the request parameters, keyed by the stored session id.
                // LoadingUtils takes them, and the outcome comes back through postExecute.
                return ReqWorksDao.reqWorksGettingGetSelfWorks(UserInfoDao
                        .getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg,
                                    String response) {
                // There are three outcomes. A transport failure toasts errorMsg, a parsed response
                // with code 0 replaces the list, and a parsed response with any other code toasts
                // its errmsg. A null parse result shows nothing at all.
                if (isSuccess) {
                    RspParamsBean reqParamsBean = RspWorksDao
                            .rspWorksGettingGetSelfWorks(response);
                    if (reqParamsBean != null && reqParamsBean.getCode() == 0) {
                        RspWorksGettingGetSelfWorksBean bean = (RspWorksGettingGetSelfWorksBean) reqParamsBean
                                .getData();
                        // A new adapter is built after each success, so workBeans and the adapter
                        // both hold the latest list.
                        workBeans = bean.getData();
                        shareDemoAdapter = new ShareDemoAdapter(ShareDemoActivity.this, workBeans);
                        shareList.setAdapter(shareDemoAdapter);
                    } else if (reqParamsBean != null) {
                        ToastUtils.showMToast(ShareDemoActivity.this,
                                reqParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(ShareDemoActivity.this, errorMsg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any view id other than the two bottom buttons falls through with no action.
        switch (v.getId()) {
            case R.id.share_demo_activity_bottom_back:
                ShareDemoActivity.this.finish();
                break;
            case R.id.share_demo_activity_bottom_play:
                //点击进行全局音乐播放，和暂停
                GlobleStateAudio.onClickPlayCycleImage(ShareDemoActivity.this, playImage, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出页面的时候播放动画要销毁
        GlobleStateAudio.onPlayingProgressDestory(playImage);
    }
}
