/*
 * A withdrawal-success screen with the same shape as the other BaseActivity screens. initView
 * shows the success layout and the shared bottom bar, initData sets the title, and initListener
 * routes both clickable views to processCilck. The finish button closes the screen through
 * finishSubActivity, and the bottom play icon toggles the shared audio. GlobleStateAudio attaches
 * the icon's progress display in onResume and releases it in onDestroy.
 */
package com.mirivex.app.xiaoyang.activity;

import android.widget.Button;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

public class WithDrawalsSuccessActivity extends BaseActivity {
    private ImageView iv_play;//播放进度

    private Button btnWithdrawalsSuccess;//提现完成 返回

    @Override
    protected void initView() {
        setContentView(R.layout.activity_with_drawals_success);//提现成功
        setBaseActivityBottomVisible(true);
        iv_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        btnWithdrawalsSuccess = (Button) findViewById(R.id.btn_withdrawals_success);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleVisible(true);
        setBaseActivityTitleText("提现");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, since playback can change while another screen is in front.
        GlobleStateAudio.playingProgress(iv_play, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        iv_play.setOnClickListener(this);
        btnWithdrawalsSuccess.setOnClickListener(this);
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess,String errMessage,String dataString) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess,String errMessage,String dataString) {

    }

    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            case R.id.btn_withdrawals_success:
                finishSubActivity(true);
                break;
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this,iv_play,null);
                break;
            // Other view ids, including clicks from the base bottom bar listener, fall through
            // with no action.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the icon from progress updates when the screen is destroyed.
        GlobleStateAudio.onPlayingProgressDestory(iv_play);
    }
}
