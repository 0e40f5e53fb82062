/*
 * Offers four ways to find new friends: searching by user id and picking phone contacts each open
 * another screen, while Sina Weibo and WeChat open a ShareSDK share dialog preset with an
 * invitation title, image, text and link. The WeChat path first checks that a supported client is
 * installed, and otherwise shows a toast. One PlatformActionListener reports every share outcome.
 * The bottom bar's play icon follows the global audio state on each resume.
 */
package com.mirivex.app.xiaoyang.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.HashMap;

/**
 * "通讯录--添加新朋友"界面
 */
public class ContactAddNewFriendActivity extends BaseActivity {
    private RelativeLayout rlUserId, rlPhoneBook, rlSina, rlWechat;
    private ImageView imgPlay;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contact_addnewfriend);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);

        rlUserId = (RelativeLayout) findViewById(R.id.rl_useid_add);
        rlPhoneBook = (RelativeLayout) findViewById(R.id.rl_contact_useid_add);
        rlSina = (RelativeLayout) findViewById(R.id.rl_sina_useid_add);
        rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat_add);
        imgPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
    }

    /**
     * Re-syncs the play icon with global playback, which may have changed while another screen was
     * in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GlobleStateAudio.playingProgress(imgPlay, GlobleStateAudio.isPlaying());
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("添加新好友");

    }


    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        imgPlay.setOnClickListener(this);
        rlUserId.setOnClickListener(this);
        rlPhoneBook.setOnClickListener(this);
        rlSina.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
    }

    /**
     * Receives the id of the clicked view, since this activity is the click listener for the four
     * rows and the play icon; unlisted ids do nothing.
     */
    @Override
    protected void processCilck(int coreViewID) {
        switch (coreViewID) {
            case R.id.img_base_activity_bottom_back: // "返回"按钮
                finishSubActivity(true);
                break;
            case R.id.img_base_activity_bottom_play: // "播放"按钮
                GlobleStateAudio.onClickPlayCycleImage(this, imgPlay, null);
                break;
            case R.id.rl_contact_useid_add: // "添加手机联系人"按钮
                startBaseActivity(ContactPhoneBookActivity.class, true);
                break;
            case R.id.rl_sina_useid_add: // "添加新浪微博朋友"按钮
                onShare(SinaWeibo.NAME);
                break;
            case R.id.rl_useid_add: // "根据ID搜索添加好友"按钮
                startBaseActivity(ContactSearchUserIdActivity.class, true);
                break;
            case R.id.rl_wechat_add: // "添加微信朋友"按钮
                // Checked before opening the share UI, so a missing or unsupported client gets a
                // message instead of a share attempt.
                if (PilotUtils.isWXAppInstalledAndSupported(ContactAddNewFriendActivity.this)) {
                    onShare(Wechat.NAME);
                } else {
                    ToastUtils.showMToast(this, "请安装最新版的微信客户端");
                }
                break;
        }

    }


    /**
     * Shared callback for every share opened by onShare. Completion shows the same success string
     * whichever platform was used, cancellation is ignored, and an error is logged only when it
     * carries a message.
     */
    private PlatformActionListener listener = new PlatformActionListener() {
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> hashMap) {

            ToastUtils.showMToast(ContactAddNewFriendActivity.this, getString(R.string.add_new_friend_wechat_success));
        }

        public void onError(Platform plat, int action, Throwable t) {

            t.printStackTrace();
            if (t != null && t.getMessage() != null) {
                LogUtils.info("分享", plat + "平台分享失败");
            }
        }

        public void onCancel(Platform plat, int action) {
        }
    };

    /**
     * 分享
     *
     * @param key 平台名称
     */
    public void onShare(String key) {


        OnekeyShare oks = new OnekeyShare();
        // setSilent(false) keeps the edit page, shown as a dialog by the next call, so the user
        // can review the content before sending.
        oks.setSilent(false);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        // With a null key no platform or content is set, but the callback is still attached and
        // the share UI is still shown.
        if (key != null) {
            //指定分享平台
            oks.setPlatform(key);

            oks.setTitle(getString(R.string.add_new_friend_wechat_title));

            oks.setImageUrl("http://images.example/wcover/2016-08-23/qwxcuuik.jpeg@200h_200w_2e");

            oks.setText(getString(R.string.add_new_friend_wechat_content));

            oks.setUrl("http://share.example/");
        }
        // Attaching the listener before show means the outcome of this share is routed to the
        // toast and log handlers above.
        oks.setCallback(listener);
        oks.show(ContactAddNewFriendActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobleStateAudio.onPlayingProgressDestory(imgPlay);
        rlUserId = null;
        rlPhoneBook = null;
        rlSina = null;
        rlWechat = null;
        imgPlay = null;
    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errorMsg, String response) {

    }

    @Override
    protected void partPostExecute(boolean isSuccess, String errorMsg, String response) {

    }
}
