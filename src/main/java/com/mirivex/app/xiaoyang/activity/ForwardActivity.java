/*
 * Screen for forwarding a work, lyric or moment, with optional text of your own. `initData` reads
 * the intent extras, sets the title, and either shows a "deleted" marker or starts one of three
 * preview loaders chosen by `mType`. It also prefills the text box as a reply chain. Every network
 * call goes through `LoadingUtils.loading`: `prepareData` builds the request and `postExecute`
 * handles the raw result. The extras stored in fields (`mType`, `mEntityId`, `mIsComment`,
 * `mPMomentId`) feed both the preview request and the forward request. Leaving by the cancel
 * button or the back key asks for confirmation only when the text box holds non-blank text.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspForwardBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLyricInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksInfo;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqForwardDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspForwardDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

    /**
     * 转发页面
     */
    public class ForwardActivity extends BaseActivity {
        /**
         * Marker shown in place of the preview card when the forwarded parent content has been
         * deleted (`isDelete` extra).
         */
        @Bind(R.id.rl_isDelete)
        RelativeLayout tv_isDelete;
        @Bind(R.id.tv_title)
        TextView mTVTitle;
        @Bind(R.id.rl_send)
        RelativeLayout mRlSend;
        @Bind(R.id.rl_delete)
        RelativeLayout mRlDelete;
        @Bind(R.id.rl_title)
        RelativeLayout mRlTitle;
        @Bind(R.id.et_share_info)
        EditText mEtShareInfo;
        @Bind(R.id.iv_squareContent)
        ImageView mIvSquareContent;
        @Bind(R.id.tv_coverTitle)
        TextView mTvCoverTitle;
        @Bind(R.id.tv_coverAuthorName)
        TextView mTvCoverAuthorName;
        /**
         * Preview card holding the cover image, title and subtitle. `initData` shows or hides it,
         * and each loader shows it on success.
         */
        @Bind(R.id.rl_lyrics)
        RelativeLayout mRlLyrics;
        @Bind(R.id.rl_container)
        RelativeLayout mRlContainer;
        //内容Id（作者id、作品id、歌词id）
        private int mEntityId;
        //转发type：作品：1，歌词：3，动态：6
        private int mType;
        /**
         * Set only when `getDynamicInfo` gets code 0; `toAlbumDetails` reads it.
         */
        private RspPaperDetailBean mRspPaperDetailBean;// 动态详情实体类
        /**
         * Copied from the `isComment` extra and passed unchanged into the forward request.
         */
        private boolean mIsComment;
        private String mComment;
        /**
         * Nickname of the user being forwarded from; when it is empty the text box starts empty.
         */
        private String mNickName;
        /**
         * Set by `getWorksInfo` on code 0; `toAudioPlayer` reads its data.
         */
        private RspWorksInfo mMRspWorksInfo;
        /**
         * When true, `initData` skips all preview loading and shows the deleted marker.
         */
        private boolean mIsDelete;
        /**
         * Parent moment id from the extras, sent with the forward request.
         */
        private int mPMomentId;
    /**
     * Inflates the layout and binds the fields. `initData` and `initListener` use the bound views,
     * so this must run before them.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_forward);
        ButterKnife.bind(this);
    }

    /**
     * Missing extras fall back to the `Bundle` defaults: 0 for ints, false for booleans, null for
     * strings. With no extras, `mType` is 0, so no branch below matches and no preview request is
     * sent.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mType = extras.getInt("type");
                mEntityId = extras.getInt("entityId");
                mComment = extras.getString("comment");
                mIsComment = extras.getBoolean("isComment");
                mPMomentId = extras.getInt("pMomentId");
                mIsDelete = extras.getBoolean("isDelete");
                mNickName = extras.getString("nickName");
            }
        }
        // The deleted branch sets the moment title whatever `mType` is, and makes no network call.
        if(mIsDelete){
            mTVTitle.setText("转发动态");
            //父转发内容为空，已被删除
            tv_isDelete.setVisibility(View.VISIBLE);
            mRlLyrics.setVisibility(View.GONE);
        }else {
            //父转发内容为不为空
            tv_isDelete.setVisibility(View.GONE);
            mRlLyrics.setVisibility(View.VISIBLE);
            //转发type：作品：1，歌词：3，动态：6
            if(mType == 1){
                mTVTitle.setText("转发音乐");
                getWorksInfo();
            } else if(mType == 3){
                mTVTitle.setText("转发歌词");
                getLyricsInfo();
            } else if(mType == 6) {
                mTVTitle.setText("转发动态");
                getDynamicInfo();
            }
        }
        // Prefills a reply chain. With nickName "nick" and comment "ok" the text becomes
        // `//@nick:ok`; with an empty comment it becomes `//@nick:`.
        if (!TextUtils.isEmpty(mNickName)) {
            if (TextUtils.isEmpty(mComment)) {
                mEtShareInfo.setText("//@" + mNickName + ":");
            } else {
                mEtShareInfo.setText("//@" + mNickName + ":" + mComment);
            }
        }
    }

    /**
     * Makes this activity the click listener for the cancel button, the send button and the
     * preview card. `processCilck` then switches on the clicked view's id.
     */
    @Override
    protected void initListener() {
        mRlDelete.setOnClickListener(this);
        mRlSend.setOnClickListener(this);
        mRlLyrics.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int viewId) {
        switch (viewId) {
            case R.id.rl_delete:
                // Blank text (empty, or spaces only after trimming) closes the screen at once,
                // with no dialog.
                if(TextUtils.isEmpty(mEtShareInfo.getText().toString().trim())){
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the focused window's token before finishing,
                    // so it does not stay open over the previous screen.
                    if(imm1.isActive()){
                        imm1.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    finishSubActivity(true);
                }else {
                    // Non-blank text asks for confirmation. Confirm hides the keyboard and
                    // finishes; cancel only closes the dialog and keeps the screen.
                    AlertDialog.Builder build = new AlertDialog.Builder(this);
                    build.setMessage("确认退出吗");
                    build.setTitle("提示");
                    build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if(imm.isActive()){
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                            dialog.dismiss();
                            finishSubActivity(true);
                        }
                    });
                    build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    build.show();
                }
                break;
            case R.id.rl_send:
                // The limit is checked on the trimmed text in `String` length (UTF-16 units). 140
                // passes, 141 shows a toast and nothing is sent. The server applies the same limit
                // and returns code -4.
                if (mEtShareInfo.getText().toString().trim().length() > 140) {
                    ToastUtils.showMToast(ForwardActivity.this, "内容标题不能超过140个字");
                } else {
                    send();
                }
                break;
        }
    }

    //转发
    private void send() {
        // Sends the forward. The trimmed text is read inside `prepareData`, so it is whatever the
        // box holds when the request is built. It is sent together with the session id, type,
        // entity id, comment flag and parent moment id.
        LoadingUtils.loading(new OnLoading() {
            // Holds the parsed success data, kept only inside this callback object.
            private RspForwardBean mData;

            @Override
            public ReqParamsBean prepareData() {
                return ReqForwardDao.reqForward(UserInfoDao.getUserInfoSid(),
                        mType, mEntityId, mEtShareInfo.getText().toString().trim(), mIsComment, mPMomentId);
            }

            @Override
            public void postExecute(boolean isSuccess, String message, String result) {
                // The loading dialog is dismissed before any branching, so it closes on every
                // outcome, failures included.
                LoadingDialogUtils.dismissLoadingDialog();
                if (isSuccess) {
                    RspParamsBean responseBean = RspForwardDao.rspForward(result);
                    if (responseBean != null) {
                        // Code 0: toast, broadcast, hide keyboard, finish. Codes -1 to -12 each
                        // map to a toast with the server's reason. Any other code, a null parse
                        // result or a network failure changes nothing, so the user stays on the
                        // screen with the text intact.
                        if (responseBean.getCode() == 0) {
                            mData = (RspForwardBean) responseBean.getData();
                            ToastUtils.showMToast(ForwardActivity.this, "转发成功");
                            //转发成功发送广播
                            sendPersonCenterDynamicForwordBroadcast(mEntityId);
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if(imm.isActive()){
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                            finishSubActivity(true);
                        }else if(responseBean.getCode() == -1){
                            //转发的类型不能为空
                            ToastUtils.showMToast(ForwardActivity.this, "转发的类型不能为空");
                        }else if(responseBean.getCode() == -2){
                            //转发内容的Id不能为空
                            ToastUtils.showMToast(ForwardActivity.this, "转发内容的Id不能为空");
                        }else if(responseBean.getCode() == -3){
                            //是否评论的标记不能为空
                            ToastUtils.showMToast(ForwardActivity.this, "是否评论的标记不能为空");
                        }else if(responseBean.getCode() == -4){
                            //内容不能大于140个字
                            ToastUtils.showMToast(ForwardActivity.this, "内容不能大于140个字");
                        }else if(responseBean.getCode() == -5){
                            //作品不存在
                            ToastUtils.showMToast(ForwardActivity.this, "作品不存在");
                        }else if(responseBean.getCode() == -6){
                            //私密状态，无法转发
                            ToastUtils.showMToast(ForwardActivity.this, "私密状态，无法转发");
                        }else if(responseBean.getCode() == -7){
                            //歌词不存在，无法转发
                            ToastUtils.showMToast(ForwardActivity.this, "歌词不存在，无法转发");
                        }else if(responseBean.getCode() == -8){
                            //动态不存在，无法转发
                            ToastUtils.showMToast(ForwardActivity.this, "动态不存在，无法转发");
                        }else if(responseBean.getCode() == -9){
                            //类型错误
                            ToastUtils.showMToast(ForwardActivity.this, "类型错误");
                        }else if(responseBean.getCode() == -10){
                            //转发的父Id不能为空
                            ToastUtils.showMToast(ForwardActivity.this, "转发的父Id不能为空");
                        }else if(responseBean.getCode() == -11){
                            //转发的父内容不存在
                            ToastUtils.showMToast(ForwardActivity.this, "转发的父内容不存在");
                        }else if(responseBean.getCode() == -12){
                            //转发的内容不能为空
                            ToastUtils.showMToast(ForwardActivity.this, "转发的内容不能为空");
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送广播
     *
     */
    private void sendPersonCenterDynamicForwordBroadcast(int entityId){
        // The intent carries only the action and no extras, so receivers learn that a forward
        // happened but not which entity.
        Intent intent = new Intent();
        intent.setAction("com.mirivex.app.xiaoyang.sendPersonDynamicListForwordDelete.Broadcast");/*发送广播*/
        sendBroadcast(intent);
    }
    /**
     * 获取歌词信息
     *
     */
    public void getLyricsInfo() {
        // Loads the lyric preview. When the user is not logged in the session id is an empty
        // string and the request is still sent.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                String sid = "";
                if (UserInfoDao.isLogin()) {
                    sid = UserInfoDao.getUserInfoSid();
                }
             return ReqLyricsDao.reqLyricInfo(sid, mEntityId);
            }

            @Override
            public void postExecute(boolean isSuccess, String message, String result) {
                if (isSuccess) {
                    //请求服务器成功
                    RspParamsBean responseGoodBean = RspLyricsDao.rspLyricInfo(result);
                    if (responseGoodBean != null) {
                        if (responseGoodBean.getCode() == 0) {
                            //服务器端认定数据请求成功
                            LyricsDto lyricsDto = ((RspLyricInfoBean) responseGoodBean.getData()).getData();
                            tv_isDelete.setVisibility(View.GONE);
                            mRlLyrics.setVisibility(View.VISIBLE);
                            // The card shows the lyric's background image, the author's nickname
                            // as the title, and the lyric content after a `歌词 · ` prefix.
                            Glide.with(getApplicationContext())
                                    .load(lyricsDto.getBackground())
                                    .asBitmap()
                                    .into(mIvSquareContent);
                            mTvCoverTitle.setText(lyricsDto.getUser().getNickName());
                            mTvCoverAuthorName.setText("歌词 · " + lyricsDto.getContent());
                        } else if (responseGoodBean.getCode() == -1) {
                            ToastUtils.showMToast(ForwardActivity.this, "");
                        } else if (responseGoodBean.getCode() == -2) {
                            ToastUtils.showMToast(ForwardActivity.this, "");
                        }
                    }
                }
            }
        });
    }

     /**
      * Loads the works preview. A network failure is only logged, and `result` is still passed to
      * the parser afterwards.
      */
     private void getWorksInfo() {
         LoadingUtils.loading(new OnLoading() {

             @Override
             public ReqParamsBean prepareData() {
                 String sid = "";
                 if (UserInfoDao.isLogin()) {
                     sid = UserInfoDao.getUserInfoSid();
                 }
                 return ReqWorksDao.reqWorksInfo(mEntityId, sid);
             }

             @Override
             public void postExecute(boolean isSuccess, String message, String result) {
                 if (!isSuccess) {
                     LogUtils.error("MainFindFragment", "请求服务器网络出现异常");
                 }

                 RspParamsBean rspParamsBean = RspWorksDao.getWorksInfo(result);

                 if (rspParamsBean != null) {
                     if (rspParamsBean.getCode() == 0) {
                         mMRspWorksInfo = (RspWorksInfo) rspParamsBean.getData();

                         // Both the response object and its inner data must be non-null before the
                         // card is filled. Otherwise the card keeps its current content.
                         if (mMRspWorksInfo != null) {
                             if (mMRspWorksInfo.getData() != null) {
                                 tv_isDelete.setVisibility(View.GONE);
                                 mRlLyrics.setVisibility(View.VISIBLE);
                                 // The cover shows the author's avatar, the title shows the
                                 // author's nickname, and the subtitle shows the song title after
                                 // a `歌曲 · ` prefix.
                                 Glide.with(getApplicationContext()).load(mMRspWorksInfo.getData().getUser().getAvatar()).asBitmap().into(mIvSquareContent);
                                 mTvCoverTitle.setText(mMRspWorksInfo.getData().getUser().getNickName());
                                 mTvCoverAuthorName.setText("歌曲 · " + mMRspWorksInfo.getData().getTitle());
                             }
                         }
                     } else {
                         ToastUtils.showMToast(ForwardActivity.this, "");
                     }
                 }
             }
         });
     }

     /**
         * 获取动态信息
         *
         */
        private void getDynamicInfo() {
            // Loads the moment preview. Unlike the other two loaders, it dismisses the loading
            // dialog itself and shows the server's `message` on a network failure.
            LoadingUtils.loading(new OnLoading() {

                @Override
                public ReqParamsBean prepareData() {
                    String sid = "";
                    if (UserInfoDao.isLogin()) {
                        sid = UserInfoDao.getUserInfoSid();
                    }
                    return ReqScripDao.reqPaperDetailComment(mEntityId, sid);
                }

                @Override
                public void postExecute(boolean isSuccess, String message, String result) {
                    LoadingDialogUtils.dismissLoadingDialog();
                    if (isSuccess) {
                        RspParamsBean rspParamsBean = RspScripDao.rspPaperDetial(result);

                        if (rspParamsBean != null) {
                            if (rspParamsBean.getCode() == 0) {
                                mRspPaperDetailBean = (RspPaperDetailBean) rspParamsBean.getData();
                                tv_isDelete.setVisibility(View.GONE);
                                mRlLyrics.setVisibility(View.VISIBLE);

                                // The first picture is used as the cover when the moment has any
                                // pictures. Otherwise the author's avatar is used.
                                if ( mRspPaperDetailBean.getData().getPics() != null
                                        &&  mRspPaperDetailBean.getData().getPics().size() > 0) {
                                    //显示第一张图片
                                    Glide.with(getApplicationContext()).load(mRspPaperDetailBean.getData().getPics().get(0).getUrl())
                                            .asBitmap().into(mIvSquareContent);
                                } else {
                                    Glide.with(getApplicationContext()).load(mRspPaperDetailBean.getData().getUser().getAvatar())
                                            .asBitmap().into(mIvSquareContent);
                                }
                                mTvCoverTitle.setText(mRspPaperDetailBean.getData().getUser().getNickName());
                                //显示内容
                                if (TextUtils.isEmpty( mRspPaperDetailBean.getData().getContent())) {
                                    if(mRspPaperDetailBean.getData().getPics() != null
                                            && mRspPaperDetailBean.getData().getPics().size() > 0){
                                        mTvCoverAuthorName.setText("动态 · " + "分享图片");
                                    }
                                    if(mRspPaperDetailBean.getData().getVideo() != null){
                                        mTvCoverAuthorName.setText("动态 · " + "分享视频");
                                    }
                                } else {
                                    mTvCoverAuthorName.setText("动态 · " +  mRspPaperDetailBean.getData().getContent());
                                }
                            } else if (rspParamsBean.getCode() == -1) {
                                ToastUtils.showMToast(ForwardActivity.this, "");
                            } else if (rspParamsBean.getCode() == -2) {
                                ToastUtils.showMToast(ForwardActivity.this, "");
                            }
                        }
                    } else {
                        ToastUtils.showMToast(ForwardActivity.this, message);
                    }
                }
            });
        }

    /**
     * Runs `finishSubActivity` before the default back handling in `super.onBackPressed`.
     */
    @Override
    public void onBackPressed() {
        finishSubActivity(true);
        super.onBackPressed();
    }

    /**
     * 详情页面
     */
    private void toAlbumDetails() {
        Intent intent = new Intent(ForwardActivity.this,DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tweetId", mEntityId);
        bundle.putInt("userId", mRspPaperDetailBean.getData().getUser().getUserId());
        bundle.putInt("commentTotal", mRspPaperDetailBean.getData().getCommentTotal());
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    //歌词详情
    private void toLyricsDetails(int RzId) {
        Intent intent = new Intent(this, LyricDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("lyricsId",RzId);
        bundle.putString("activityName","ForwardDetailsActivity");
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    //音频播放
    private void toAudioPlayer(){
         List audios = new ArrayList<>();
        audios.add(mMRspWorksInfo.getData());
        Intent intent = new Intent(this, AudioPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", 0);
        bundle.putSerializable("AudioList", (ArrayList) audios );
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
    }

    //点击return键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if(TextUtils.isEmpty(mEtShareInfo.getText().toString().trim())){
                InputMethodManager imm3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if(imm3.isActive()){
                    imm3.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                finishSubActivity(true);
            }else {
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setMessage("确认退出吗");
            build.setTitle("提示");
            build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if(imm2.isActive()){
                        imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    dialog.dismiss();
                    finishSubActivity(true);
                }
            });
            build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            build.show();
            }
        }
        // Every back key event, repeats included, is reported as handled here. Other keys go to
        // the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
