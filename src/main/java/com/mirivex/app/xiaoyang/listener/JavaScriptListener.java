/*
 * Connects JavaScript in a WebView to the hosting Activity: each @JavascriptInterface method is
 * called by the page to open screens, control the shared player in GlobleStateAudio, show a share
 * dialog, or pass data to WebViewActivity. Work lookups go through LoadingUtils and then either
 * open AudioPlayerActivity or replace the list that is playing. Live-replay lookups run on a new
 * thread and send their parsed response back through the handler. WebView calls these methods on
 * its own background thread, so the share entry points build their dialogs through runOnUiThread.
 */
package com.mirivex.app.xiaoyang.listener;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.ChatShareActivity;
import com.mirivex.app.xiaoyang.activity.LiveActivity;
import com.mirivex.app.xiaoyang.activity.LiveLowVersionActivity;
import com.mirivex.app.xiaoyang.activity.LiveReplayActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.ShareActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveVideoDetail;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.vobean.BannerBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.LoginJoinDialogNew;

import java.util.ArrayList;
import java.util.List;

public class JavaScriptListener {

    /**
     * The hosting Activity, used for every navigation, dialog and toast here; getUserInfo, appInfo
     * and openPage also require it to be a WebViewActivity.
     */
    private Activity mContxt;
    /**
     * Starts at -1 while position is -2; play(WorksDto) copies position into it after each call,
     * so the two are equal from the second call on.
     */
    private int mLastPosition = -1;//最后位置
    private int position = -2;
    /**
     * Raw live-detail response text, written by the worker thread that live() starts.
     */
    private String openDataFromNet;
    /**
     * Built with the no-argument constructor, so messages are handled on the Looper of the thread
     * that constructs this object; live() posts its results here from its worker thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Sent when the live-detail response is empty; only a generic server-error toast
                // is shown.
                case VIDEODETAILFail:
                    ToastUtils.showMToast(mContxt,"服务器异常");
                    break;
                case VIDEODETAILSUCCESS:
                    RspLiveVideoDetail rspLiveVideoDetail = (RspLiveVideoDetail) msg.obj;
                    if(rspLiveVideoDetail == null){
                        return;
                    } else {
                        // Error code 0 means success, but the replay screen opens only when both
                        // the current user and the video are present; otherwise the message is
                        // dropped without feedback.
                        if (rspLiveVideoDetail.getErrcode() == 0 ){
                            if(rspLiveVideoDetail.getCurrent_user() != null && rspLiveVideoDetail.getVideo() != null){
                                RspLiveVideoDetail.CurrentUserBean current_user = rspLiveVideoDetail.getCurrent_user();
                                RspLiveVideoDetail.LiveVideoBean video = rspLiveVideoDetail.getVideo();
                                Intent intent = new Intent(mContxt, LiveReplayActivity.class);
                                Bundle data = new Bundle();
                                // LiveReplayActivity receives the video's slug code, its status
                                // and the current user's id under these bundle keys.
                                data.putString("slug_code",video.getSlug_code());
                                data.putInt("video_state",video.getVideo_status());
                                data.putInt("userId",current_user.getUser_id());
                                intent.putExtras(data);
                                mContxt.startActivity(intent);
                            }
                        }else {
                            // Any non-zero error code toasts the server message; concatenating
                            // with "" turns a null message into the text "null".
                            ToastUtils.showMToast(mContxt, rspLiveVideoDetail.getErrmsg()+"");
                            return;
                        }
                    }
                    break;
            }

        }
    };

    /**
     * Both codes are final fields with constant initializers, which makes them constant variables
     * and lets the handler above use them as case labels.
     */
    private final int VIDEODETAILFail = 0x01;
    private final int VIDEODETAILSUCCESS = 0x02;

    public JavaScriptListener(Activity context) {
        this.mContxt = context;
    }


    /**
     * Opens the personal center for the numeric user id the page passes as a string; a non-numeric
     * value makes parseInt throw NumberFormatException before any screen opens.
     */
    @JavascriptInterface
    public void userDetail(String phone){
        Bundle mBundle = new Bundle();
        mBundle.putInt("userId", Integer.parseInt(phone));
        Intent intent = new Intent(mContxt, PersonalCenterActivity.class);
        intent.putExtras(mBundle);
        mContxt.startActivity(intent);
        // Slides the new screen in from the right while the current one leaves to the left.
        mContxt.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    /**
     * Pauses any playing audio, then loads the work whose numeric id is slugCode and opens it in
     * AudioPlayerActivity; a null or empty slugCode only pauses.
     */
    @JavascriptInterface
    public void worksDetail(String slugCode){

        if (GlobleStateAudio.isPlaying()) {
            GlobleStateAudio.pauseMusic();
        }
        if (!TextUtils.isEmpty(slugCode)) {
            // A logged-in user's sid goes with the request; otherwise an empty sid is sent.
            if (UserInfoDao.isLogin()) {
                getWorksDtoFromNet(Integer.parseInt(slugCode), UserInfoDao.getUserInfoSid(),true);
            } else {
                getWorksDtoFromNet(Integer.parseInt(slugCode), "",true);
            }


        }

    }

    /**
     * Wraps the page's title, content, picture and data in a BannerBean and shows the banner share
     * dialog for it.
     */
    @JavascriptInterface
    public void shareH5(String title,String content,String pic,String data){
        final BannerBean bannerBean = new BannerBean();
        bannerBean.setTitle(title);
        bannerBean.setData(data);
        bannerBean.setPic(pic);
        bannerBean.setContent(content);
        // Builds the dialog on the UI thread rather than on WebView's bridge thread.
        mContxt.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onClickShare(bannerBean);
            }
        });
    }

    /**
     * Does the same lookup as worksDetail but passes isJump false, so the work plays in place
     * through play(WorksDto) instead of opening the player screen.
     */
    @JavascriptInterface
    public void backgroundPlay(String slugCode){

        if (GlobleStateAudio.isPlaying()) {
            GlobleStateAudio.pauseMusic();
        }
        if (!TextUtils.isEmpty(slugCode)) {
            if (UserInfoDao.isLogin()) {
                getWorksDtoFromNet(Integer.parseInt(slugCode), UserInfoDao.getUserInfoSid(),false);
            } else {
                getWorksDtoFromNet(Integer.parseInt(slugCode), "",false);
            }


        }

    }

    /**
     * 暂停播放
     * @param musicNameBackground
     */
    @JavascriptInterface
    public void demoStop(String musicNameBackground){
        // Pauses the shared player only when it reports that it is playing.
        if (GlobleStateAudio.isPlaying()) {
            GlobleStateAudio.pauseMusic();
        }
    }

    /**
     * 获得用户信息
     */
    @JavascriptInterface
    public void getUserInfo(String  name){
        ((WebViewActivity)mContxt).getUserInfo(name);
    }
    /**
     * 开播
     */
    @JavascriptInterface
    public void live(final String  name){
        // Without a login only the login dialog appears; its dismiss callback is empty, so logging
        // in does not resume this request.
        if (!UserInfoDao.isLogin()) {
            LoginDialogUtils.showLoginJoinDialog(mContxt, new LoginJoinDialogNew.MyOnDismissListener() {
                @Override
                public void onDismiss(boolean isLoginSuccess) {
                }
            });

        } else {
            // The blocking HTTP call runs on a new thread, and its results reach the UI only
            // through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<KeyValuePair> data = new ArrayList<KeyValuePair>();
                    data.add(new KeyValuePair("sid", UserInfoDao.getUserInfoSid()));
                    // Requests live-video detail for the page-supplied name, with the user's sid
                    // as a key-value parameter.
                    openDataFromNet = CreateNetWorking.getDataFromNet(URLConstants.getLiveVideoDetailUrl(name), data);
                    LogUtils.debug("mirivex",openDataFromNet);

                    if (openDataFromNet == ""){
                        handler.sendEmptyMessage(VIDEODETAILFail);
                    }else {
                        Log.e("直播",""+openDataFromNet);
                        Gson gson = new Gson();
                        // Parses the response into RspLiveVideoDetail and passes it to sendMessage
                        // under the success code.
                        RspLiveVideoDetail rspLiveVideoDetail = gson.fromJson(openDataFromNet, RspLiveVideoDetail.class);
                         sendMessage(VIDEODETAILSUCCESS, rspLiveVideoDetail);
                    }
                }
            }).start();

        }

    }
    /**
     * Posts data to the handler under code; null data or a negative code is dropped without
     * sending any message.
     */
    private void sendMessage(int code, Object data) {
        if (data == null) {
            return;
        }
        if (code < 0) {
            return;
        }
        // Message.obtain takes a Message from the global pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = code;
        msg.obj = data;
        handler.sendMessage(msg);
    }
    /**
     * 开播
     */
    @JavascriptInterface
    public void startLive(){
        // Uses the same login gate as live(), with an empty dismiss callback.
        if (!UserInfoDao.isLogin()) {
            LoginDialogUtils.showLoginJoinDialog(mContxt, new LoginJoinDialogNew.MyOnDismissListener() {
                @Override
                public void onDismiss(boolean isLoginSuccess) {
                }
            });

        } else {
            Intent intent;
            int currVersionCode = Build.VERSION.SDK_INT;
            // Devices at API level 21 (Android 5.0) or higher get LiveActivity; older ones get
            // LiveLowVersionActivity.
            if (currVersionCode >= 21) {
                intent = new Intent(mContxt, LiveActivity.class);
            } else {
                intent = new Intent(mContxt, LiveLowVersionActivity.class);
            }
            mContxt.startActivity(intent);
        }
    }
    /**
     * Shows the banner share dialog; each platform button shares the whole banner through
     * ShareSDKUtils and then closes the dialog.
     */
    private void onClickShare(final BannerBean bannerBean) {

        // The dialog is shown before initAnim() runs, so the animation is set up on a visible
        // dialog.
        final AudioShareDialog dialog = new AudioShareDialog(mContxt, R.style.playedhistory);
        dialog.show();
        dialog.initAnim();
        dialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                ShareSDKUtils.onShare(mContxt, SinaWeibo.NAME, bannerBean);
                dialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                ShareSDKUtils.onShare(mContxt, QQ.NAME, bannerBean);
                dialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onShare(mContxt, Wechat.NAME, bannerBean);
                dialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                ShareSDKUtils.onShare(mContxt, WechatMoments.NAME, bannerBean);
                dialog.dismiss();
            }

            // Douban is not shared through ShareSDKUtils: a WorksDto with the banner's title and
            // its picture as cover goes to ShareActivity, tagged as coming from "WebView".
            @Override
            public void onClickDouBan() {
                Bundle bundle = new Bundle();
                bundle.putString("platform", Douban.NAME);
                WorksDto worksDto = new WorksDto();
                worksDto.setTitle(bannerBean.getTitle());
                worksDto.setCover(bannerBean.getPic());
                bundle.putSerializable("worksDto", worksDto);
                bundle.putString("from", "WebView");
                Intent intent = new Intent(mContxt, ShareActivity.class);
                intent.putExtras(bundle);
                mContxt.startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onClickEmail() {

                ShareSDKUtils.onShare(mContxt, Email.NAME, bannerBean);
                dialog.dismiss();
            }

            // For banners, share-to-friends and copy-link only close the dialog.
            @Override
            public void onClickShareToFriends() {
                dialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                dialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * prepareData builds the request from playId and sid. postExecute parses the reply, then opens
     * the player when isJump is true or plays in place when it is false.
     */
    private void getWorksDtoFromNet(final int playId, final String sid,final boolean isJump) {

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorksInfo(playId, sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String errorMsg, String content) {
                // A failed request is only logged; content is still parsed, and nothing further
                // happens if the parser returns null.
                if (!isSuccess) {
                    LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
                }
                RspParamsBean rspParamsBean = RspWorksDao.getWorksInfo(content);
                if (null != rspParamsBean) {
                    // Code 0 is success; the work is used only when both the reply data and its
                    // inner WorksDto are non-null.
                    if (rspParamsBean.getCode() == 0) {
                        RspWorksInfo rspWorksInfo = (RspWorksInfo) rspParamsBean.getData();
                        if (null != rspWorksInfo && null != rspWorksInfo.getData()) {
                            //作品详情
                            if(isJump){
                                //跳转
                                jumpToPlay(rspWorksInfo.getData());
                            }else {
                                //播放
                                play( rspWorksInfo.getData());
                            }


                        }
                    }else if(rspParamsBean.getErrmsg().equals("作品不存在")){
                        // Both error branches show the server's message as a toast.
                        ToastUtils.showMToast(mContxt,"作品不存在");
                    }else {
                        ToastUtils.showMToast(mContxt,""+rspParamsBean.getErrmsg());
                    }
                }
            }
        });
    }

    /**
     * Plays one work in place by giving a one-item list to the shared GlobleStateAudio player.
     */
    private void play( WorksDto worksDto) {
        ArrayList<WorksDto> mLists = new ArrayList<WorksDto>();
        mLists.add(worksDto);
        // When the shared mode is already 50, the list plays from index 0 with -1 as the last
        // position; otherwise the mode is switched to 50 first.
        if (GlobleStateAudio.MUSICTYPE == 50) {
//             list详情播放
            if (GlobleStateAudio.mMediaPlayer != null && mLastPosition == position) {
                GlobleStateAudio.isPlaying();
            }
            GlobleStateAudio.onSimpleItemPlay(mContxt, mLists, -1, 0);
        }else {
//             非 list详情播放
            GlobleStateAudio.MUSICTYPE = 50;
            // With no MediaPlayer yet, playback starts fresh from mLastPosition and the shared
            // currentPosition; otherwise the shared list is replaced in place and the service is
            // told about the new data.
            if (GlobleStateAudio.mMediaPlayer == null) {
                GlobleStateAudio.onSimpleItemPlay(mContxt, mLists, mLastPosition, GlobleStateAudio.currentPosition);
            } else {
                GlobleStateAudio.mLists.clear();
                GlobleStateAudio.mLists.addAll(mLists);
                // Index 0 is the only item in the new one-element list.
                GlobleStateAudio.currentPosition = 0;
                GlobleStateAudio.notifyServiceDataToChanged(mContxt, mLists);
            }

        }
        mLastPosition = position;

    }

    /**
     * Opens AudioPlayerActivity on a one-item list starting at index 0, and sets the shared mode
     * to 30 before the screen starts.
     */
    private void jumpToPlay(WorksDto worksDto) {
        ArrayList<WorksDto> lists = new ArrayList<WorksDto>();
        lists.add(worksDto);
        Bundle mBundle = new Bundle();
        mBundle.putInt("currentPosition", 0);
        mBundle.putBoolean("ISMINESONG", false);
        mBundle.putSerializable("AudioList", lists);
        GlobleStateAudio.MUSICTYPE = 30;
        Intent intent = new Intent(mContxt, AudioPlayerActivity.class);
        intent.putExtras(mBundle);
        mContxt.startActivity(intent);
        mContxt.overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }
    /**
     * 关闭WebView界面
     */
    @JavascriptInterface
    public void closeWebview() {
        // Finishing the hosting Activity closes the page with it.
        this.mContxt.finish();
    }
    /**
     * 分享
     */
    @JavascriptInterface
    public void shareImage(String title,String imageurl){
        // A null or empty title becomes "" so the dialog gets a non-null title; imageurl is passed
        // on unchanged.
        if (TextUtils.isEmpty(title)){
            title = "";
        }
        // Copied into final locals so the anonymous Runnable can capture them.
        final String shareTitle = title;
        final String shareImageurl = imageurl;
        // Builds the dialog on the UI thread rather than on WebView's bridge thread.
        mContxt.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onClickShare(shareTitle,shareImageurl);
            }
        });
    }

    /**
     * Shows the image share dialog in the bugGold style; platform buttons share imageurl through
     * the ShareSDKUtils image variants, and every button closes the dialog afterwards.
     */
    private void onClickShare(String title,String imageurl) {
        // Final copies let the anonymous listener below read the arguments.
        final String imageurl1 = imageurl;
        final String title1 = title;
        final AudioShareDialog dialog = new AudioShareDialog(mContxt, R.style.bugGold);
        dialog.show();
        dialog.initAnim();
        dialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                ShareSDKUtils.onShareImage(mContxt, SinaWeibo.NAME, imageurl1);
                dialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                ShareSDKUtils.onShareImage(mContxt, QQ.NAME, imageurl1);
                dialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onShareImage(mContxt, Wechat.NAME, imageurl1);
                dialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                ShareSDKUtils.onShareImage(mContxt, WechatMoments.NAME, imageurl1);
                dialog.dismiss();
            }

            @Override
            public void onClickDouBan() {

                Intent intent = new Intent(mContxt, ShareActivity.class);
                WorksDto worksDto = new WorksDto();
                worksDto.setTitle(title1);
                worksDto.setCover(imageurl1);
                Bundle bundle = new Bundle();
                bundle.putString("platform", Douban.NAME);
                bundle.putSerializable("worksDto", worksDto);
                bundle.putString("from", "WebView");
                intent.putExtras(bundle);
                mContxt.startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                // Email sharing needs a WorksDto holding the title, with the image as its cover,
                // in addition to the raw image URL.
                WorksDto worksDto = new WorksDto();
                worksDto.setTitle(title1);
                worksDto.setCover(imageurl1);
                ShareSDKUtils.onShareImageEmail(mContxt, Email.NAME, worksDto,imageurl1);
                dialog.dismiss();
            }

            @Override
            public void onClickShareToFriends() {
                // Only state 104 goes to ChatShareActivity; neither the title nor the image URL is
                // passed along.
                Intent intent = new Intent(mContxt, ChatShareActivity.class);
                intent.putExtra("state",104);
                mContxt.startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                // The image URL itself is what gets copied.
                copyLinked(imageurl1);
                dialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 复制链接
     */
    private void copyLinked(String imageurl) {
        // Places imageurl on the system clipboard as plain text labelled "text", replacing the
        // current clip, then confirms with a toast.
        android.content.ClipboardManager cm = (android.content.ClipboardManager)
                mContxt.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", imageurl);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.showMToast(mContxt, "链接已拷贝到剪贴板!");
    }
    /**
     * Forwards the page's JSON string to the host WebViewActivity; the cast throws
     * ClassCastException if the Activity is of another type.
     */
    @JavascriptInterface
    public void appInfo(String jsonStr){
        ((WebViewActivity)mContxt).getAppInfo(jsonStr);
    }
    /**
     * Both branches make the same call, so classConstant does not change the outcome: jsonStr goes
     * to WebViewActivity.openPage, which needs the same cast.
     */
    @JavascriptInterface
    public void openPage(String classConstant,String jsonStr){
        if ("voiceGame".equals(classConstant)){
            ((WebViewActivity)mContxt).openPage(jsonStr);
        } else {
            ((WebViewActivity) mContxt).openPage(jsonStr);
        }
    }
    /**
     * Pauses only when a MediaPlayer exists and is playing; otherwise the call does nothing.
     */
    @JavascriptInterface
    public void pausePlay(){
        if (GlobleStateAudio.mMediaPlayer != null && GlobleStateAudio.mMediaPlayer.isPlaying()){
            GlobleStateAudio.mMediaPlayer.pause();
        }
    }

    /**
     * This no-argument overload resumes the shared player, while play(WorksDto) replaces what is
     * playing.
     */
    @JavascriptInterface
    public void play(){
        // Resumes only when the shared list is non-null and non-empty and a MediaPlayer exists.
        if (GlobleStateAudio.getmLists() != null) {
            if (GlobleStateAudio.getmLists().size() > 0) {
                // 仅在已暂停时恢复播放
                if (GlobleStateAudio.mMediaPlayer != null && !GlobleStateAudio.mMediaPlayer.isPlaying() ){
                    // After a pause, start() continues from the position where playback stopped.
                    GlobleStateAudio.mMediaPlayer.start();
                }
            }
        }
    }

}
