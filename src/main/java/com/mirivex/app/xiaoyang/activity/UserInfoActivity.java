/*
 * Shows the logged-in user's profile and lets them edit it. The profile covers avatar, album
 * cover, nickname, summary, gender, birthday, region, tags and certification state. For identity
 * type 2 it also shows the band member list. Cached values are read from UserInfoDao when the
 * screen starts, and each server call goes through LoadingUtils.loading: prepareData builds the
 * request and postExecute parses the reply, then updates UserInfoDao and the views. Changing the
 * avatar runs camera or album, then crop, then upload, then setServerWcover; imgPath and cropPath
 * carry the file paths between those steps. The certification fields filled by initAuthorInfo on
 * each resume drive both the certification labels and what a click on those rows opens. The band
 * list is refreshed on resume, on a broadcast and on a result from the member screen.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreRealnameInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserAuthenticationBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserBandMemberListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserSettingGetAllTagNewBean;
import com.mirivex.app.xiaoyang.bean.vobean.RealnameInfoBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.UserTag;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.GenderEnum;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.listener.MyOnDismissListener;
import com.mirivex.app.xiaoyang.listener.UserTagsListener;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.PilotDialogV2;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils.OnUpLoadFileListener;
import com.mirivex.app.xiaoyang.utils.UserSelectTagsDialogUtils;
import com.mirivex.app.xiaoyang.view.AuthenticationDialog;
import com.mirivex.app.xiaoyang.view.FlowLayoutNew;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.mirivex.app.xiaoyang.widget.ActionSheetDialog.SheetItemColor;
import com.mirivex.app.xiaoyang.widget.EditTextDialog;
import com.mirivex.app.xiaoyang.widget.EditTextDialog.OnEditTextClickListener;
import com.mirivex.app.xiaoyang.widget.TimerPW;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every view that initListener or authorLayout registers with setOnClickListener(this) is handled
 * by processCilck, which switches on the view id.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Holds the avatar, the personal and band certification badges, the album cover and the bottom
     * bar's play and back buttons. All are bound in initView.
     */
    private ImageView imgIcon,imgAuthor,imgPhotoCover,imgBandAuthor,imgBottomPlay,mIv_back;

    /**
     * etNickName is a plain TextView; editing goes through EditTextDialog. tvMan and tvWoman act
     * as a two-way gender switch whose backgrounds, set by layoutSex, show the current choice.
     */
    private TextView  etNickName,tvSummary,tvBirthDay,tvAddress,tvPreview,tvUserId,tvMan,tvWoman,
            tvUserinfoAuthorIdentity,tvBandAuthorIdentity;
    /**
     * tvAuthorContent is the personal certification row and tvAuthorContent2 the band row.
     * authorLayout writes the same text to both, so whichever row initView made visible shows the
     * state.
     */
    private TextView  tvAuthorContent,tvAuthorContent2;
    
    /**
     * These rows are shown or hidden in pairs by identity type in initView. rlAuthor and
     * rlBandAuthor only become clickable once authorLayout runs.
     */
    private RelativeLayout rlNickName,rlAddress,llLabels,mRl_bottom,rlAuthor,rlBandAuthor,
            rlBandMember,rlSex, rlBirthdate,rlUserinfoAuthorIdentity,rlBandAuthorIdentity;

    /**
     * flowLayoutLabels holds the selected-tag chips drawn by layoutTags and by the tag dialog
     * callback. flowLayoutNew holds the band member name chips drawn by addAuthorFriend.
     */
    private FlowLayoutNew flowLayoutLabels,flowLayoutNew;

    /**
     * imgPath is the camera output or the album-picked source image, and cropPath is where the
     * crop screen writes its result, which is the file uploaded. Both survive recreation through
     * the saved-state methods. summary is the profile text with empty and literal "null" values
     * turned into "". mTag is the "regist" extra that decides where back navigation goes.
     */
    private String imgPath, cropPath,summary,mTag;

    private DisplayImageOptions options;

    /**
     * The shared ImageLoader is set up in initData. onResume calls displayImage on it, so it must
     * be assigned before the first resume reaches those lines.
     */
    private ImageLoader imageLoader;
    /**
     * Filled by layoutRegion from the stored "country province" text and handed to the address
     * picker as its starting values. They keep their previous values when the region has fewer
     * than two space-separated parts.
     */
    private String mCountry, mProvince;

    /**
     * Kept in a field so the yes-callback created inside processCilck can dismiss the same dialog
     * instance it belongs to.
     */
    private AuthenticationDialog authenticationDialog;

    /**
     * Request codes that onActivityResult switches on. Camera (101) leads to crop (102), which
     * leads to upload. 201 is the band member editor, whose "changed" flag triggers a reload.
     */
    private final int PHOTO_REQUEST_CUT = 102;//裁剪图片
    private final int REQUEST_CAMERA = 101;// 拍照
    private final int REQUEST_BAND_MEMBER = 201;

    private  final int ADDRESS_REQUEST = 4;
    private  final int LABEL_REQUEST = 5;
    /**
     * The full catalogue of selectable tags, with isSel marking the user's choices.
     * loadAllUserTags fills it, layoutTags sets the flags, and the dialog callback replaces it
     * with the list it returns.
     */
    private List<UserTag> userTags = new ArrayList<UserTag>();
    /**
     * bandMemberList is kept in reversed server order. memberUserIds is rebuilt from it in the
     * same order and sent to BandMemberActivity as the current members.
     */
    private List<UserDto> bandMemberList = new ArrayList<UserDto>();
    private ArrayList<Integer> memberUserIds = new ArrayList<Integer>();
    /**
     * customTag comes from the certification-state reply and labels the identity rows in
     * authorLayout.
     */
    private String customTag,customtag;
    /**
     * auth equal to 2 selects the certified branch in authorLayout and in the click handlers.
     * Otherwise cert 0 to 3 picks the message or screen. status gates whether any certification
     * flow opens at all, and original selects between the "upload three original works first"
     * texts.
     */
    private int auth,cert;
    private boolean status,original;
    private int countlimit;
    private int originalCount;//原创作品的数量
    /**
     * Birthday as yyyyMMdd, written by layoutBirth and the date picker callback and passed to
     * TimerPW as its starting date.
     */
    private String formatBirthDay; //生日选择器需要的格式化字符串
    
    /**
     * Registered in initData and unregistered in onDestroy; the two calls must stay paired.
     */
    private BandMemberReceiver bandMemberReceiver ;

    /**
     * Every request on this screen is built inside its own LoadingUtils.loading callback, so these
     * base hooks return null and the two post-execute hooks below have empty bodies.
     */
    @Override
    protected ReqParamsBean allPrepareData() {

        return null;
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean b, String errmsg,
                                  String response) {

    }

    @Override
    protected void partPostExecute(boolean b, String errmsg,
                                   String response) {

    }

    /**
     * Binds every view, then sets row visibility by identity type: 1 shows the personal rows and 2
     * the band rows. Any other value leaves the layout's own default visibility.
     */
    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_user_info);
        setBaseActivityTitleVisible(true);

        imgIcon = (ImageView) findViewById(R.id.userinfo_img_icon);

        rlNickName = (RelativeLayout) findViewById(R.id.rl_userinfo_nickname_title);

        etNickName = (TextView) findViewById(R.id.et_userinfo_nickname);
        tvUserId = (TextView) findViewById(R.id.tv_userinfo_acount);
        tvMan = (TextView) findViewById(R.id.tv_userinfo_sex_boy);
        tvWoman = (TextView) findViewById(R.id.tv_userinfo_sex_girl);
        tvBirthDay = (TextView) findViewById(R.id.tv_userinfo_birthday);
        tvAddress = (TextView) findViewById(R.id.tv_userinfo_address);

        flowLayoutLabels = (FlowLayoutNew) findViewById(R.id.fl_user_info_lables);
        llLabels = (RelativeLayout) findViewById(R.id.ll_user_info_labels);

        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);

        tvSummary = (TextView) findViewById(R.id.et_userinfo_profile);

        tvPreview = (TextView) findViewById(R.id.tv_base_right);

        imgBottomPlay = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        mIv_back = (ImageView) findViewById(R.id.img_base_activity_bottom_back);

        mRl_bottom = (RelativeLayout) findViewById(R.id.base_activity_bottom);
        // The bottom play/back bar is hidden unless switched on here.
        mRl_bottom.setVisibility(View.VISIBLE);
        //认证
        rlAuthor = (RelativeLayout)findViewById(R.id.rl_userinfo_author);
        tvAuthorContent = (TextView) findViewById(R.id.tv_userinfo_author);
        tvAuthorContent2 = (TextView) findViewById(R.id.tv_band_author);
        imgAuthor = (ImageView) findViewById(R.id.img_qualifation);
        imgBandAuthor = (ImageView) findViewById(R.id.img_qualifation_band);
        imgPhotoCover = (ImageView) findViewById(R.id.img_icon_album);
        rlUserinfoAuthorIdentity = (RelativeLayout) findViewById(R.id.rl_userinfo_author_identity);
        tvUserinfoAuthorIdentity = (TextView) findViewById(R.id.tv_userinfo_author_identity);
        rlBandAuthorIdentity = (RelativeLayout) findViewById(R.id.rl_band_author_identity);
        tvBandAuthorIdentity = (TextView) findViewById(R.id.tv_band_author_identity);
        rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
        rlBirthdate = (RelativeLayout) findViewById(R.id.rl_birthdate);
        rlBandAuthor = (RelativeLayout) findViewById(R.id.rl_band_author);
        rlBandMember = (RelativeLayout) findViewById(R.id.rl_band_member);
        flowLayoutNew = (FlowLayoutNew) findViewById(R.id.flow_bandmember);
        View viewSex = findViewById(R.id.view_sex_line);
        View viewBirth = findViewById(R.id.view_birthdate_line);
        View viewBandAuthor =  findViewById(R.id.view_band_author);
        View viewBandLine =  findViewById(R.id.view_band_line);
        View viewBandAuthorIdentity = findViewById(R.id.view_band_author_identity);
        // Personal account: shows certification, gender and birthday rows and hides every
        // band-only row together with its divider line.
        if(UserInfoDao.getIdentityType()==1){
            rlAuthor.setVisibility(View.VISIBLE);
            rlSex.setVisibility(View.VISIBLE);
            rlBirthdate.setVisibility(View.VISIBLE);
            rlBandAuthor.setVisibility(View.GONE);
            viewBandAuthor.setVisibility(View.GONE);
            viewSex.setVisibility(View.VISIBLE);
            viewBirth.setVisibility(View.VISIBLE);
            viewBandLine.setVisibility(View.GONE);
            rlBandMember.setVisibility(View.GONE);
            rlUserinfoAuthorIdentity.setVisibility(View.VISIBLE);
            rlBandAuthorIdentity.setVisibility(View.GONE);
            viewBandAuthorIdentity.setVisibility(View.GONE);
        }else if(UserInfoDao.getIdentityType()==2){
            rlAuthor.setVisibility(View.GONE);
            rlSex.setVisibility(View.GONE);
            rlBirthdate.setVisibility(View.GONE);
            rlBandAuthor.setVisibility(View.VISIBLE);
            viewBandAuthor.setVisibility(View.VISIBLE);
            viewSex.setVisibility(View.GONE);
            viewBirth.setVisibility(View.GONE);
            viewBandLine.setVisibility(View.VISIBLE);
            rlBandMember.setVisibility(View.VISIBLE);
            rlUserinfoAuthorIdentity.setVisibility(View.GONE);
            rlBandAuthorIdentity.setVisibility(View.VISIBLE);
            viewBandAuthorIdentity.setVisibility(View.VISIBLE);
            fetchBandMember();
        }

    }

    /**
     * 获取成员列表并显示成员列表
     */
    private void fetchBandMember() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserBandMemberList(UserInfoDao.getUserInfoSid(),
                        UserInfoDao.getUserInfoUserIdINT());
            }
            @Override
            public void postExecute(boolean b, String errmsg, String response) {
                if(b){
                    RspParamsBean rspParamsBean = RspUserDao.rspUserBandMemberList(response);
                    if(rspParamsBean!=null){
                        if(rspParamsBean.getCode() == 0){
                            // The cast relies on rspUserBandMemberList storing a
                            // RspUserBandMemberListBean as the data of a code-0 reply.
                            RspUserBandMemberListBean userBandMemberListBean = (RspUserBandMemberListBean) rspParamsBean.getData();
                            // Clearing first matters because this runs from initView, onResume,
                            // the broadcast receiver and the member-screen result; without it
                            // every refresh would append duplicates.
                            bandMemberList.clear();
                            bandMemberList.addAll(userBandMemberListBean.getData());
                            // Server order [A, B, C] is shown as C, B, A, and the id list built
                            // below follows the same reversed order.
                            Collections.reverse(bandMemberList);
                            addAuthorFriend(flowLayoutNew,bandMemberList);
                            // Rebuilt after the reverse so the ids passed to BandMemberActivity
                            // line up with the chips on screen.
                            memberUserIds.clear();
                            for(UserDto userDto : bandMemberList){
                                memberUserIds.add(userDto.getUserId());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Draws one rounded chip per member nickname into the given flow layout, replacing any chips
     * from an earlier call.
     */
    private void addAuthorFriend(FlowLayoutNew flowLayoutNew,List<UserDto> bandMemberList) {

        // Multiplies ScreenUtils.getDPI by 9 and adds 0.5 before the int cast, which rounds to the
        // nearest pixel. With a factor of 2.75, 24.75 + 0.5 = 25.25 becomes 25 px of side padding.
        int padding = (int) (ScreenUtils.getDPI(this) * 9 + 0.5);

        if(flowLayoutNew!=null){
            // Removing the old chips makes a refresh replace the member list instead of appending
            // a second copy.
            flowLayoutNew.removeAllViews();
        }

        if(bandMemberList!=null){
            for(int i=0;i<bandMemberList.size();i++){

                TextView textView = new TextView(this);
                // The width wraps the nickname and the height is a fixed 30 scaled units, rounded
                // the same way as the padding.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT, (int) (ScreenUtils
                        .getDPI(this) * 30 + 0.5));
                textView.setText(bandMemberList.get(i).getNickName());
                textView.setPadding(padding, 0, padding, 0);
                textView.setTextColor(getResources().getColor(R.color.dark_gray));
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_data_work_friend_bg));
                textView.setGravity(Gravity.CENTER);
                flowLayoutNew.addView(textView, params);
            }
        }

    }

    /**
     * Sets the title by identity, loads the tag catalogue or asks for login, and fills the views
     * from the values cached in UserInfoDao. It then registers the band-member receiver and reads
     * the "regist" extra.
     */
    @Override
    protected void initData() {

        // A logged-out user, or an identity type other than 1 or 2, gets no title text from this
        // method.
        if(checkSid()&&UserInfoDao.getIdentityType() == 1){
            setBaseActivityTitleText("个人资料");
        }else if(checkSid()&&UserInfoDao.getIdentityType() == 2){
            setBaseActivityTitleText("乐队资料");
        }

        // The tag catalogue needs a session id, so a logged-out user gets the login dialog instead
        // and the tag chips stay empty.
        if(UserInfoDao.isLogin()){
            loadAllUserTags();
        }else{
            LoginDialogUtils.showLoginJoinDialog(this, null);
        }

        // The loader is initialised with the default configuration each time this screen is
        // created, before the avatar and cover below are requested.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.user_photo_defualt)
                .showImageForEmptyUri(R.drawable.user_photo_defualt)
                .showImageOnFail(R.drawable.user_photo_defualt)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        imageLoader.displayImage(UserInfoDao.getUserInfoBean().getAvatar(), imgIcon);

        imageLoader.displayImage(UserInfoDao.getPhotoCover(), imgPhotoCover);

        etNickName.setText("" + UserInfoDao.getUserinfoNickName());

        tvUserId.setText("" + UserInfoDao.getUserInfoId());

        // An empty profile or the literal text "null" is treated as no summary, so the label shows
        // blank instead of the word "null".
        if (TextUtils.isEmpty(UserInfoDao.getUserInfoProfile()) || UserInfoDao.getUserInfoProfile().equals(null) || UserInfoDao.getUserInfoProfile().equals("null")) {
            summary = "";
        } else {
            summary = "" + UserInfoDao.getUserInfoProfile();
        }
        tvSummary.setText("" + summary);

        // layoutSex treats an empty stored gender as "0", so an unset gender shows the male option
        // highlighted.
        layoutSex(UserInfoDao.getUserGendar());

        // 生日的界面现实
        layoutBirth(UserInfoDao.getUserBirth());

        // Besides setting the label, layoutRegion splits the stored region into mCountry and
        // mProvince, which the address picker receives as its starting values.
        layoutRegion(UserInfoDao.getUserRegion());
        bandMemberReceiver = new BandMemberReceiver();
        // Other screens announce member changes with this action; the receiver reloads the list
        // only when the "changed" extra is true.
        IntentFilter intentFilter = new IntentFilter("com.mirivex.app.xiaoyang.BAND_MEMBER");
        registerReceiver(bandMemberReceiver,intentFilter);
        Intent intent = getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
             if(bundle!=null){
                 // When this extra equals "BandTagsActivity", the back button and onBackPressed
                 // open MainActivity instead of simply finishing.
                 mTag = bundle.getString("regist");
             }
        }

    }
    
    /**
     * Refetches band members when another screen broadcasts "com.mirivex.app.xiaoyang.BAND_MEMBER"
     * with "changed" set to true.
     */
    class BandMemberReceiver extends BroadcastReceiver{
        /**
         * A broadcast without extras, or with "changed" missing or false, leaves the member list
         * as it is.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                boolean result = bundle.getBoolean("changed");
                if(result){
                    fetchBandMember();
                }
            }
            
        }
    }

    private void initLoadingData() {
        if(!UserInfoDao.isLogin()){
            return;
        }
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserGetUserInfo(UserInfoDao.getUserInfoUserId(), UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean b, String errmsg, String response) {

            }
        });
    }

    /**
     * Runs on every return to this screen. It refreshes the certification state from the server,
     * redraws avatar and cover from UserInfoDao so changes made elsewhere show up, and reloads
     * band members for type 2.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // checkSid is only isLogin, so a logged-out user gets this toast and also the login dialog
        // a few lines below.
        if(!checkSid()){
            ToastUtils.showMToast(this, "当前没有登录");
        }

        // Syncs the bottom play icon with the shared playback state each time the screen comes
        // back into view.
        GlobleStateAudio
        .playingProgress(imgBottomPlay, GlobleStateAudio.isPlaying());

        if(UserInfoDao.isLogin()){
            initAuthorInfo();
        }else{
            LoginDialogUtils.showLoginJoinDialog(this, null);
        }


        // The avatar is only redrawn when a URL is stored, so an empty value does not replace the
        // image already shown.
        if(UserInfoDao.getUserInfoBean()!=null){
            if(!TextUtils.isEmpty(UserInfoDao.getUserInfoBean().getAvatar())){
                imageLoader.displayImage(UserInfoDao.getUserInfoBean().getAvatar(), imgIcon);
            }
        }

        if(!TextUtils.isEmpty(UserInfoDao.getPhotoCover())){
            imageLoader.displayImage(UserInfoDao.getPhotoCover(), imgPhotoCover);
        }
        //重新刷新乐队成员列表
        if(UserInfoDao.getIdentityType() == 2){
            fetchBandMember();
        }
    }

    /**
     * 获取认证状态接口
     */
    private void initAuthorInfo() {
        if (!UserInfoDao.isLogin()){
            return;
        }

        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserAuthorState(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean b, String errmsg, String response) {
                if (b){
                    RspParamsBean rspParamsBean = RspUserDao.rspUserAuthor(response);
                    if (rspParamsBean!=null){
                        if (rspParamsBean.getCode() == 0){
                            RspUserAuthenticationBean rspUserAuthenticationBean = (RspUserAuthenticationBean) rspParamsBean.getData();
                            if (rspUserAuthenticationBean!=null){
                                auth = rspUserAuthenticationBean.getAuth();
                                cert = rspUserAuthenticationBean.getCert();
                                status = rspUserAuthenticationBean.isStatus();
                                original = rspUserAuthenticationBean.isOriginal();
                                customTag = rspUserAuthenticationBean.getCustomTag();
                                // liveIcon is not kept in a field; it goes straight to
                                // liveIconLayout, which stores it in UserInfoDao.
                                boolean liveIcon = rspUserAuthenticationBean.isLiveIcon();
                                liveIconLayout(liveIcon);
                                authorLayout();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the live flag in UserInfoDao, then reads it back to show or hide the personal and
     * band live icons together.
     */
    private void liveIconLayout(boolean liveIcon) {
        ImageView imgLivebandIcon = (ImageView) findViewById(R.id.img_liveicon_band);
        ImageView imgLiveIcon = (ImageView) findViewById(R.id.img_liveicon);
        UserInfoDao.setLiveIcon(liveIcon);
        if (UserInfoDao.getLiveIcon()==true){
            imgLivebandIcon.setVisibility(View.VISIBLE);
            imgLiveIcon.setVisibility(View.VISIBLE);
        }else{
            imgLivebandIcon.setVisibility(View.GONE);
            imgLiveIcon.setVisibility(View.GONE);
        }
    }

    private boolean checkSid() {
        return UserInfoDao.isLogin();
    }

    /**
     * auth 2 shows the badges enabled with "已认证". Otherwise the badges stay visible but disabled,
     * and the text depends on status and cert. The identity label falls back to "无" when customTag
     * is null or empty, and only after all that are the two rows made clickable.
     */
    private void authorLayout() {
        if(auth==2){
            imgAuthor.setVisibility(View.VISIBLE);
            imgBandAuthor.setVisibility(View.VISIBLE);
            imgAuthor.setEnabled(true);
            imgBandAuthor.setEnabled(true);
            tvAuthorContent.setText("已认证");
            tvAuthorContent2.setText("已认证");
        }else{
            imgAuthor.setVisibility(View.VISIBLE);
            imgBandAuthor.setVisibility(View.VISIBLE);
            imgAuthor.setEnabled(false);
            imgBandAuthor.setEnabled(false);
            // With status true, only cert 0 and 1 set a text. Cert 2 or 3 without auth 2 keep
            // whatever text the rows already held.
            if (status){
                switch (cert){
                    case 0:
                        tvAuthorContent.setText("未认证");
                        tvAuthorContent2.setText("未认证");
                        break;
                    case 1:
                        tvAuthorContent.setText("待认证");
                        tvAuthorContent2.setText("待认证");
                        break;
                    default:
                        break;
                }
            }else{
                // When status is false both rows show the certain_userinfor string wrapped in a
                // black font tag and rendered through Html.fromHtml.
                Spanned spanned = Html.fromHtml("<font color=\"#000000\">" + String.format(getResources().getString(R.string.certain_userinfor))
                        + "</font>");
                tvAuthorContent.setText(spanned);
                tvAuthorContent2.setText(spanned);
            }
        }
        if(customTag!=null&&!"".equals(customTag)){
            tvUserinfoAuthorIdentity.setText(customTag);
            tvBandAuthorIdentity.setText(customTag);
        }else{
            tvUserinfoAuthorIdentity.setText("无");
            tvBandAuthorIdentity.setText("无");
        }
        // This is where the certification rows get their listener, since initListener leaves them
        // out; they stay unclickable until a code-0 certification reply arrives.
        rlAuthor.setOnClickListener(this);
        rlBandAuthor.setOnClickListener(this);
    }

    /**
     * Appends the server's skill tags and then its genre tags to the catalogue, then marks and
     * draws the user's saved tags. In the shown code it is called only from initData, so the
     * catalogue is filled once per screen creation.
     */
    private void loadAllUserTags() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSettingGetAllTagsNew(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean b, String errmsg, String response) {
                if(b){
                    RspParamsBean rspParamsBean = RspUserDao.rspUserSettingGetAllTagsNew(response);
                    if(rspParamsBean!=null){
                        if(rspParamsBean.getCode() == 0){
                            RspUserSettingGetAllTagNewBean rspUserSettingGetAllTagNewBean = (RspUserSettingGetAllTagNewBean) rspParamsBean.getData();
                            if(rspUserSettingGetAllTagNewBean!=null){
                                userTags.addAll(rspUserSettingGetAllTagNewBean.getSkill());
                                userTags.addAll(rspUserSettingGetAllTagNewBean.getGenre());
                                for(UserTag userTag : userTags){
                                    // layoutTags and the tag dialog compare on getTagName, so each
                                    // entry's name is copied there first; without it no saved tag
                                    // would match.
                                    userTag.setTagName(userTag.getName());
                                }
                                // This must run after the catalogue is filled, because it marks
                                // catalogue entries as selected and there would be nothing to
                                // match against earlier.
                                layoutTags(UserInfoDao.getUserTags());
                                if(userTags!=null&&userTags.size()!=0){
                                    userTags.size();
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * 倒序排列所有标签
     * @param userTags2
     */
    private void reverseSortAllTags(List<UserTag> userTags2) {
        if(userTags2!=null&&userTags2.size()!=0){
            int lastIndex = userTags2.size();
            for(int i=0;i<userTags2.size();i++){
                this.userTags.add(userTags2.get(lastIndex-1-i));
            }
        }else{
            return;
        }
    }

    /**
     * The certification rows are left out here because authorLayout registers them. A click on
     * rl_userinfo_nickname_title reaches processCilck but does nothing there; editing starts from
     * et_userinfo_nickname.
     */
    @Override
    protected void initListener() {
        imgIcon.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        etNickName.setOnClickListener(this);
        tvBirthDay.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        llLabels.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        tvSummary.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        imgBottomPlay.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        imgPhotoCover.setOnClickListener(this);
        rlBandMember.setOnClickListener(this);

    }

    /**
     * 处理点击事件
     */
    @Override
    protected void processCilck(int id) {
        switch (id) {
        // The preview passes the user id as an int, so an id text that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        case R.id.tv_base_right:
            // 点击预览，进入个人中心
            Bundle bundle = new Bundle();
            bundle.putInt("userId", Integer.parseInt(UserInfoDao.getUserInfoId()));
            startBaseActivity(PersonalCenterActivity.class, true, bundle);
            break;
        case R.id.img_base_activity_bottom_play:
            GlobleStateAudio.onClickPlayCycleImage(UserInfoActivity.this, imgBottomPlay, null);
            break;
        case R.id.img_base_activity_bottom_back:
            // Coming from the registration flow, the bottom back button opens MainActivity without
            // the clear-task flags that onBackPressed adds.
            if(TextUtils.equals("BandTagsActivity", mTag)){
                Intent intent = new Intent(UserInfoActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
            }else{
                finish();
            }        	
            break;
        // Offers two sources for a new avatar: the camera (startCamera) or the app's album picker,
        // whose choice comes back through onNewIntent.
        case R.id.userinfo_img_icon:
                new ActionSheetDialog(this)
                        .builder()
                        .setTitle("您希望如何设置头像?")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍摄新照片", SheetItemColor.Blue,
                                new OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        UserInfoActivity.this.startCamera();
                                    }
                                })
                        .addSheetItem("从照片库选取", SheetItemColor.Blue,
                                new OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                    	// On the album route only cropPath carries forward,
                                    	// because onNewIntent replaces imgPath with the chosen
                                    	// file. The two createMediaFile calls each read the clock,
                                    	// so their timestamps can differ by a second.
                                    	UserInfoActivity.this.imgPath = createMediaFile
										(UserInfoActivity.this)[0]
												.getAbsolutePath();
										UserInfoActivity.this.cropPath = createMediaFile
												(UserInfoActivity.this)[1]
												.getAbsolutePath();
										Bundle mBundle = new Bundle();
										// "single" asks the picker for one image and "clazz" names
										// this screen. onNewIntent's code-100 branch reads the
										// returned "paths" and starts the crop.
										mBundle.putBoolean("single", true);
										mBundle.putString("clazz",
												"UserInfoActivity");
										UserInfoActivity.this
												.startBaseActivity(
														AlbumActivity.class,
														true, mBundle);
                                    }
                                }).show();
            break;
        case R.id.rl_userinfo_nickname_title:
            break;
        case R.id.et_userinfo_nickname:
            // Opens the text dialog (type 1) pre-filled with the stored nickname. On confirm this
            // listener only copies the text into the label.
            final EditTextDialog editTextDialog = new EditTextDialog(this, "昵称",
                    "" + UserInfoDao.getUserinfoNickName(), 1);
            editTextDialog.show();
            editTextDialog.setOnEditTextClickListener(new OnEditTextClickListener() {
                @Override
                public void onClickConfirmButton(String content, boolean isConfirm) {
                    if (isConfirm) {
                        etNickName.setText(""+ content);
                    }
                }
            });
            break;

        case R.id.et_userinfo_profile:
            LogUtils.debug("mirivex", "demo"+ UserInfoDao.getUserInfoProfile());
            // The stored profile is re-read every time, so the dialog starts from UserInfoDao's
            // value and the label is reset to it, even if an earlier confirm put other text on
            // screen.
            if (TextUtils.isEmpty(UserInfoDao.getUserInfoProfile()) || UserInfoDao.getUserInfoProfile().equals(null) || UserInfoDao.getUserInfoProfile().equals("null")) {
                summary = "";
            } else {
                summary = "" + UserInfoDao.getUserInfoProfile();
            }
            tvSummary.setText("" + summary);
            final EditTextDialog editTextDialog1 = new EditTextDialog(this, "简介",
                    summary, 2);
            editTextDialog1.show();
            editTextDialog1.setOnEditTextClickListener(new OnEditTextClickListener() {
                @Override
                public void onClickConfirmButton(String content, boolean isConfirm) {
                    if (isConfirm) {
                        tvSummary.setText("" + content);

                    }
                }
            });
            break;
        case R.id.ll_user_info_labels:
            // The dialog needs the catalogue; before loadAllUserTags succeeds, or if the server
            // sent no tags, the user gets "no tags to pick" instead.
            if (userTags != null && userTags.size() != 0) {

                UserSelectTagsDialogUtils.showUserSelectLabelsDialog(UserInfoActivity.this,
                        new MyOnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UserSelectTagsDialogUtils.dismisMyWorkSelectLabelsDialog();
                            }
                        }, new UserTagsListener() {
                            @Override
                            public void onUserTagsConfirm(List<UserTag> userTags) {
                                // Rebuilds the chips from the returned list's isSel flags, then
                                // keeps that list as the catalogue so the selection carries into
                                // the next opening.
                                removeAllUserTags();
                                boolean isHasUserTags = false;

                                // Three scaled chip widths (37, 48, 60) and one height (24), each
                                // rounded by adding 0.5 before the int cast.
                                int size1 = (int) (ScreenUtils.getDPI(UserInfoActivity.this) * 37 + 0.5);
                                int size2 = (int) (ScreenUtils.getDPI(UserInfoActivity.this) * 48 + 0.5);
                                int size3 = (int) (ScreenUtils.getDPI(UserInfoActivity.this) * 60 + 0.5);

                                int sizeHeight = (int) (ScreenUtils.getDPI(UserInfoActivity.this) * 24 + 0.5);

                                for (int i = 0; i < userTags.size(); i++) {
                                    if (userTags.get(i).isSel()) {
                                        isHasUserTags = true;

                                        TextView textView = new TextView(UserInfoActivity.this);
                                        textView.setText(userTags.get(i).getTagName());

                                        // Width is chosen by the tag's encoded byte length, not
                                        // its character count. With Android's default UTF-8, "DJ"
                                        // is 2 bytes and gets size1, one CJK character is 3 bytes
                                        // and gets size2, and "Rock" or two CJK characters (6
                                        // bytes) get size3. The three tests together cover every
                                        // length.
                                        if(userTags.get(i).getTagName().getBytes().length <= 2 ){
                                            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                                    size1, sizeHeight);
                                            textView.setGravity(Gravity.CENTER);
                                            textView.setTextSize(12);
                                            textView.setTextColor(getResources().getColor(R.color.music_white));
                                            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_work_data_label_item_bg));
                                            flowLayoutLabels.addView(textView, params);
                                        }else if(userTags.get(i).getTagName().getBytes().length == 3){
                                            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                                    size2, sizeHeight);
                                            textView.setGravity(Gravity.CENTER);
                                            textView.setTextSize(12);
                                            textView.setTextColor(getResources().getColor(R.color.music_white));
                                            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_work_data_label_item_bg));
                                            flowLayoutLabels.addView(textView, params);
                                        }else if(userTags.get(i).getTagName().getBytes().length>=4){
                                            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                                    size3, sizeHeight);
                                            textView.setGravity(Gravity.CENTER);
                                            textView.setTextSize(12);
                                            textView.setTextColor(getResources().getColor(R.color.music_white));
                                            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_work_data_label_item_bg));
                                            flowLayoutLabels.addView(textView, params);
                                        }
                                    }
                                }

                                // With nothing selected the flow layout is hidden entirely rather
                                // than left as an empty strip.
                                if(isHasUserTags){
                                    flowLayoutLabels.setVisibility(View.VISIBLE);
                                }else{
                                    flowLayoutLabels.setVisibility(View.GONE);
                                }

                                UserInfoActivity.this.userTags = userTags;
                                UserSelectTagsDialogUtils.dismisMyWorkSelectLabelsDialog();
                            }
                        });

            } else {
                ToastUtils.showMToast(this, "当前没有可选标签");
            }

            break;
        case R.id.tv_userinfo_birthday:
            // The picker starts from formatBirthDay (yyyyMMdd). On confirm, wholeFormat is stored
            // first and then layoutBirth runs; for input of 10 or more characters layoutBirth
            // overwrites formatBirthDay again with its own yyyyMMdd.
            TimerPW timePw = new TimerPW(UserInfoActivity.this, this.formatBirthDay);
            timePw.showAtLocation((View) findViewById(R.id.activity_user_info),
                    Gravity.BOTTOM, 0, 0);
            timePw.setOnConfirm(new TimerPW.OnConfirm() {
                @Override
                public void onConfirm(String formatData, String wholeFormat, TimerPW pw) {
                    formatBirthDay = wholeFormat;
                    layoutBirth(formatData);
                    pw.dismiss();
                }
            });

            break;
        case R.id.tv_userinfo_sex_boy:
            // A request is sent only when the tapped option differs from the stored value. Tapping
            // the highlighted option does nothing, except that an empty stored gender shows male
            // yet still sends a request on the male tap, because "" is not "0".
            if (!"0".equals(UserInfoDao.getUserGendar())) {
                setSex(GenderEnum.MAN);
            }
            break;
        case R.id.tv_userinfo_sex_girl:
            if (!"1".equals(UserInfoDao.getUserGendar())) {

                setSex(GenderEnum.WOMAN);
            }

            break;
        case R.id.tv_userinfo_address:
            break;
        // Opens the address picker with the current country and province. The chosen values come
        // back either to onActivityResult under ADDRESS_REQUEST or to onNewIntent under code 102,
        // and both update only the address label.
        case R.id.rl_address:

            Bundle bundle1 = new Bundle();
            bundle1.putString("country", mCountry);
            bundle1.putString("province", mProvince);
            startBaseActivityForResult(UserInfoAddressActivity.class, true, ADDRESS_REQUEST, bundle1);

            break;
        // status false shows the conditions dialog. status true with auth 2 goes to
        // Recertification. Otherwise cert decides: 0 (not certified) and 3 (rejected) open
        // CertificationActivity with FromFlag 2, 1 (under review) shows a notice worded by
        // original, and 2 asks for three original works first. Any other cert value does nothing.
        case R.id.rl_userinfo_author://点击“认证项”
            if (status){
                if(auth==2){
                    Recertification();
                }else{
                    switch (cert) {
                        case 0://未认证
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("FromFlag", 2);
                            startBaseActivity(CertificationActivity.class, true, bundle2);
                            break;
                        case 1://待审核
                            if(original){
                                String content = "您的认证资质正在审核中";
                                new PilotDialogV2(this, "提示", content, "确定",
                                        null, null, null).show();
                            }else{
                                String content = "请先上传三首原创作品；您的认证资质正在审核中" ;
                                new PilotDialogV2(this, "提示", content, "确定",
                                        null, null, null).show();
                            }
                            break;
                        case 2:
                            new PilotDialogV2(this, "提示", "请先上传三首原创作品", "确定",
                                    null, null, null).show();
                            break;
                        case 3://认证被拒绝
                            Bundle rejectedBundle = new Bundle();
                            rejectedBundle.putInt("FromFlag", 2);
                            startBaseActivity(CertificationActivity.class, true, rejectedBundle);
                            break;
                    }
                }
            }else{
                // A new dialog is created each click and stored in the field, so the yes-callback
                // dismisses this instance.
                authenticationDialog = new AuthenticationDialog(this);
                authenticationDialog.setContent("认证条件");
                authenticationDialog.setCustomOnClickListener(new AuthenticationDialog.OnCustomDialogListener() {
                    @Override
                    public void setYesOnClick() {
                        authenticationDialog.dismiss();

                    }

                    @Override
                    public void setNoOnClick() {

                    }
                });
                authenticationDialog.show();
            }

            break;
        // Same flow as the personal certification row above, kept as a separate copy, so a change
        // to one branch must be repeated here.
        case R.id.rl_band_author://点击“乐队认证项”
            if (status){
                if(auth==2){
                    Recertification();
                }else{
                    switch (cert) {
                        case 0://未认证
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("FromFlag", 2);
                            startBaseActivity(CertificationActivity.class, true, bundle2);
                            break;
                        case 1://待审核
                            if(original){
                                String content = "您的认证资质正在审核中";
                                new PilotDialogV2(this, "提示", content, "确定",
                                        null, null, null).show();
                            }else{
                                String content = "请先上传三首原创作品；您的认证资质正在审核中" ;
                                new PilotDialogV2(this, "提示", content, "确定",
                                        null, null, null).show();
                            }
                            break;
                        case 2:
                            new PilotDialogV2(this, "提示", "请先上传三首原创作品", "确定",
                                    null, null, null).show();
                            break;
                        case 3://认证被拒绝
                            Bundle rejectedBundle = new Bundle();
                            rejectedBundle.putInt("FromFlag", 2);
                            startBaseActivity(CertificationActivity.class, true, rejectedBundle);
                            break;
                    }
                }
            }else{
                authenticationDialog = new AuthenticationDialog(this);
                authenticationDialog.setContent("认证条件");
                authenticationDialog.setCustomOnClickListener(new AuthenticationDialog.OnCustomDialogListener() {
                    @Override
                    public void setYesOnClick() {
                        authenticationDialog.dismiss();

                    }

                    @Override
                    public void setNoOnClick() {

                    }
                });
                authenticationDialog.show();
            }
            break;
        // The cover is redrawn from UserInfoDao in onResume after the album screen returns.
        case R.id.img_icon_album:
            startBaseActivity(MusicianAlbumActivity.class, true);

            break;
            case R.id.rl_band_member:
                // memberUserIds is an ArrayList and therefore Serializable. A RESULT_OK reply with
                // "changed" true makes onActivityResult reload the list.
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("userIds",memberUserIds);
                startBaseActivityForResult(BandMemberActivity.class,true,REQUEST_BAND_MEMBER,bundle3);
                break;
        default:
            break;
        }
    }

    /**
     * 获取所有标签
     */
    public List<UserTag> getAllUserTags() {
        return userTags;
    }

    // 删除所有的标签
    private void removeAllUserTags() {
        if (flowLayoutLabels != null) {
            flowLayoutLabels.removeAllViews();
        }
    }

    /**
     * 处理性别
     */
    private void setSex(GenderEnum sex) {
        // Copied to a final local so the anonymous OnLoading can read it when its callbacks run.
        final GenderEnum genderEnum = sex;
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSettingSetGendar(UserInfoDao.getUserInfoSid(), genderEnum);
            }

            @Override
            public void postExecute(boolean b, String errmsg, String response) {
                if (b) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserSettingSetGendar(response);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {

                            if ("0".equals(genderEnum.getValue())) {
                                ToastUtils.showMToast(UserInfoActivity.this,"设置男性成功");
                                UserInfoDao.setUserGendar("0");
                                layoutSex("0");
                            } else if ("1".equals(genderEnum.getValue())) {
                                ToastUtils.showMToast(UserInfoActivity.this,"设置女性成功");
                                UserInfoDao.setUserGendar("1");
                                layoutSex("1");
                            }
                        }
                    }
                }
            }
        });

    }

    // 处理性别布局
    private void layoutSex(String sex) {
        // Empty input is treated as "0". Values other than "0" and "1" leave both backgrounds as
        // they were.
        if (TextUtils.isEmpty(sex)) {
            sex = "0";
        }
        if("0".equals(sex)){
            tvMan.setBackgroundDrawable(getResources().getDrawable(R.drawable.useinfo_sex_select_bg));
            tvWoman.setBackgroundDrawable(getResources().getDrawable(R.drawable.useinfo_sex_unselect_bg));
        }else if("1".equals(sex)){
            tvWoman.setBackgroundDrawable(getResources().getDrawable(R.drawable.useinfo_sex_select_bg));
            tvMan.setBackgroundDrawable(getResources().getDrawable(R.drawable.useinfo_sex_unselect_bg));
        }
    }

    // 设置地区
    private void setRegion() {

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserSetRegion(UserInfoDao.getUserInfoSid(), mCountry + " "
                        + mProvince);

            }

            @Override
            public void postExecute(boolean b, String errmsg, String response) {
                if (b) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserSetRegion(response);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            tvAddress.setText(mCountry + " " + mProvince);
                            UserInfoDao.setUserRegion(mCountry + " " + mProvince);
                            layoutRegion(mCountry + " " + mProvince);
                        }
                    }
                }
            }
        });

    }

    // 处理地区布局
    private void layoutRegion(String region) {
        // Sets the label and splits the region on a space. "China Guangdong" yields country
        // "China" and province "Guangdong", while a single word leaves mCountry and mProvince at
        // their previous values.
        if (TextUtils.isEmpty(region)) {
            tvAddress.setText("");
        } else {
            tvAddress.setText("" + region);
            String[] regions = region.split(" |  ");
            if (regions != null && regions.length >= 2) {
                mCountry = regions[0];
                mProvince = regions[1];
            }

        }
    }

    // 处理生日布局，日期取前10位，格式为yyyy-MM-dd
    private void layoutBirth(String birth) {
        if (!TextUtils.isEmpty(birth) && birth.length() >= 10) {
            String birthStr = birth.substring(0, 10);

            String yearStr = birthStr.substring(0, 4);
            String monthStr = birthStr.substring(5, 7);
            String dayStr = birthStr.substring(8, 10);
            StringBuffer stringBuffer = new StringBuffer();
            this.formatBirthDay = stringBuffer.append(yearStr).append(monthStr).append(dayStr).toString();
            // The normalised date is written back to UserInfoDao, so even the call from initData
            // rewrites the cached birthday in yyyy-MM-dd form.
            UserInfoDao.setUserBirthday(""+ new StringBuffer().append(yearStr).append("-").append(monthStr).append("-").append(dayStr).toString());

            //显示合法的日期
            tvBirthDay.setText("" + new StringBuffer().append(yearStr).append("年").append(monthStr).append("月").append(dayStr).append("日").toString());
        } else {
            tvBirthDay.setText("");
        }
    }

    // 处理标签布局
    private void layoutTags(String tags) {
        if(!TextUtils.isEmpty(tags)){
            String[] selectTags = tags.split(",| \u30fb ");
            if(selectTags != null && selectTags.length != 0){
                //设置选中的标签
                for(int i=0;i<userTags.size();i++){
                    for(String selectTag : selectTags){
                        if(selectTag!=null&&userTags.get(i)!=null&&selectTag.equalsIgnoreCase(userTags.get(i).getTagName())){
                            userTags.get(i).setIsSel(true);
                        }
                    }
                }
                // Old chips are cleared so this redraw replaces the tag row instead of adding to
                // it.
                removeAllUserTags();

                int size1 = (int) (ScreenUtils.getDPI(UserInfoActivity.this) * 37 + 0.5);
                int size2 = (int) (ScreenUtils.getDPI(UserInfoActivity.this) * 48 + 0.5);
                int size3 = (int) (ScreenUtils.getDPI(UserInfoActivity.this) * 60 + 0.5);

                int sizeHeight = (int) (ScreenUtils.getDPI(UserInfoActivity.this) * 24 + 0.5);

                for(int i=0;i<selectTags.length;i++){
                    TextView textView = new TextView(UserInfoActivity.this);
                    textView.setText(selectTags[i]);
                    // Here the width is picked by character count: "DJ" (2) gets size1, a
                    // three-character tag gets size2 and anything of four or more gets size3. An
                    // empty piece from input such as "a,,b" has length 0 and gets size1.
                    if(selectTags[i].length() <= 2 ){
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                size1, sizeHeight);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(12);
                        textView.setTextColor(getResources().getColor(R.color.music_white));
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_work_data_label_item_bg));
                        flowLayoutLabels.addView(textView, params);
                    }else if(selectTags[i].length() == 3){
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                size2, sizeHeight);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(12);
                        textView.setTextColor(getResources().getColor(R.color.music_white));
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_work_data_label_item_bg));
                        flowLayoutLabels.addView(textView, params);
                    }else if(selectTags[i].length()>=4){
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                size3, sizeHeight);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(12);
                        textView.setTextColor(getResources().getColor(R.color.music_white));
                        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_work_data_label_item_bg));
                        flowLayoutLabels.addView(textView, params);
                    }
                }
            }
        }

    }

    // 启动相机
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // 创建文件用于保存拍照图片
            File[] photoFile = createMediaFile(UserInfoActivity.this);
            imgPath = photoFile[0].getAbsolutePath();
            cropPath = photoFile[1].getAbsolutePath();
            // 传递信息
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile[0]));
            // 开启拍照图片
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Picks external storage when it is mounted, otherwise the app cache directory, and returns
     * two paths in its DCIM/Camera folder. Index 0 is the photo or source and index 1 is the crop
     * output. Only the directory is created; the files themselves are not.
     */
    private static File[] createMediaFile(Context context) {
        File sdcard;
        // 判断sdcard是否可用，否则使用机身存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdcard = Environment.getExternalStorageDirectory();
        } else {
            sdcard = context.getCacheDir();
        }

        // 照片目录与相机同目录同用
        File cameraDir = new File(sdcard.getAbsolutePath() + "/DCIM/Camera/");
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }

        // 文件名称，时间方式命名
        final String fileBaseName = "_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                .format(new Date()) + "_";

        File[] files = new File[]{new File(cameraDir, fileBaseName + ".jpeg"),
                new File(cameraDir, fileBaseName + "_crop.jpeg")};

        return files;
    }

    // 剪切图片
    private void crop(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY是裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // With return-data false the cropped bitmap is not placed in the result intent; the upload
        // step reads the file at cropPath instead.
        intent.putExtra("return-data", false);
        // 保存到临时文件
        if (!TextUtils.isEmpty(cropPath)) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropPath)));
        }

        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing "code" extra reads as -1 and falls to default. 100 carries the album picker's
        // "paths" and 102 carries an address choice.
        int viewId = intent.getIntExtra("code", -1);
        switch (viewId) {
            case 100:
                ArrayList<String> list = intent.getStringArrayListExtra("paths");
                // An empty or missing path list means nothing was picked, so no crop starts.
                if (list == null || list.size() == 0) {
                    break;
                }
                imgPath = list.get(0);
                if(!TextUtils.isEmpty(imgPath)){
                    crop(Uri.parse("file://" + imgPath));
                }
                break;
            case 102:
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String country = bundle.getString("mCountry");
                    String province = bundle.getString("mProvince");
                    boolean isCountry = bundle.getBoolean("isCountry");
                    if (isCountry) {
                        tvAddress.setText(country);
                    } else {
                        tvAddress.setText(country + " " + province);
                    }
                }
                break;

            default:
                break;
        }
        super.onNewIntent(intent);

    }

    /**
     * The screen can be destroyed while the camera or crop screen is in front. Saving both paths
     * here and restoring them below lets the result branches find the files again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
        outState.putString("cropPath", cropPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        imgPath = savedInstanceState.getString("imgPath");
        cropPath = savedInstanceState.getString("cropPath");
    }

    /**
     * Handles each returning screen by its request code. Every branch acts only on RESULT_OK, so a
     * cancelled picker, camera or crop leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle;
        switch (requestCode) {
            case ADDRESS_REQUEST:
                if (resultCode == RESULT_OK) {
                    bundle = data.getExtras();
                    if (bundle != null) {
                        String country = bundle.getString("mCountry");
                        String province = bundle.getString("mProvince");
                        boolean isCountry = bundle.getBoolean("isCountry");
                        if (isCountry) {
                            tvAddress.setText(country);
                        } else {
                            tvAddress.setText(country + " " + province);
                        }
                    }
                }
                break;
            case LABEL_REQUEST:
                if (resultCode == RESULT_OK) {
                    bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<UserTag> tags = (ArrayList) bundle.getSerializable("lables");
                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        params.leftMargin = 15;
                        params.rightMargin = 15;
                        params.topMargin = 15;
                        params.bottomMargin = 15;
                        for (int i = 0; i < tags.size(); i++) {
                            TextView textView = new TextView(this);
                            textView.setTag(i);
                            textView.setTextColor(Color.WHITE);
                            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.flowlayout_item_bg));
                            flowLayoutLabels.addView(textView, params);
                        }
                    }
                }
                break;
            case REQUEST_CAMERA:
                // The exists check skips a capture that reported success but wrote no file. The
                // media-scanner broadcast adds the new photo to the gallery before it is cropped.
                if (resultCode == RESULT_OK) {
                    File file = new File(imgPath);
                    if (file.exists()) {
                        // 通过广播更新图库
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                .fromFile(file)));

                        if(!TextUtils.isEmpty(imgPath)){
                            crop(Uri.parse("file://" + imgPath));
                        }
                    }
                }
                break;
            // Uploads only the cropped file as type WCOVER behind a loading dialog, which both
            // callbacks dismiss. A code-0 reply passes the first returned URL to setServerWcover,
            // but only while the user is still logged in.
            case PHOTO_REQUEST_CUT:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> filePaths = new ArrayList<String>();
                    filePaths.add(cropPath);
                    LoadingDialogUtils.showLoadingDialog(UserInfoActivity.this, "正在设置头像");
                    UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(),
                            UpLoadFileType.WCOVER, filePaths, new OnUpLoadFileListener() {
                                @Override
                                public void onSuccess(UpLoadFileBean upLoadFileBean) {
                                    LoadingDialogUtils.dismissLoadingDialog();
                                    if (upLoadFileBean != null && upLoadFileBean.getCode() == 0) {
                                        ToastUtils.showMToast(UserInfoActivity.this, "上传成功");
                                        //先判断登录
                                        if(UserInfoDao.isLogin()){
                                            setServerWcover(upLoadFileBean.getData().get(0));
                                        }else{
                                            LoginDialogUtils.showLoginJoinDialog(UserInfoActivity.this, null);
                                        }

                                    } else {
                                        ToastUtils.showMToast(UserInfoActivity.this, upLoadFileBean.getErrmsg());
                                    }
                                }

                                @Override
                                public void onFailure(String strMsg) {
                                    LoadingDialogUtils.dismissLoadingDialog();
                                    ToastUtils.showMToast(UserInfoActivity.this, "" + strMsg);
                                }

                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {

                                }
                            });
                }
                break;
            // A RESULT_OK reply without extras, or with "changed" false, keeps the member list on
            // screen.
            case REQUEST_BAND_MEMBER:
                if(resultCode == RESULT_OK){
                    Bundle bundle1 = data.getExtras();
                    if(bundle1!=null){
                        boolean result = bundle1.getBoolean("changed");
                        if(result){
                            fetchBandMember();
                        }
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 上传后设置头像
    private void setServerWcover(String url) {
    	final String url1 = url; 
    	LoadingUtils.loading(new OnLoading() {
			
			@Override
			public ReqParamsBean prepareData() {
				return ReqUserDao.reqUserSetAvatar(url1, UserInfoDao.getUserInfoSid());
			}
			
			@Override
			public void postExecute(boolean b, String errmsg, String response) {
				if (b) {
					RspParamsBean rspParamsBean = RspUserDao.rspUserSetAvatar(response);
					if (rspParamsBean != null) {
						if (rspParamsBean.getCode() == 0) {
                            UserInfoDao.setUserIcon(""+url1);
                            imageLoader.displayImage("file://" + cropPath, imgIcon);
						}
					}
				}				
			}
		});

    }

    // 认证状态重新设置再判断
    private void Recertificationhint() {
        switch (cert){
            case 0:
                tvAuthorContent.setText("未认证");
                tvAuthorContent2.setText("未认证");
                break;
            case 1:
                tvAuthorContent.setText("待审核");
                tvAuthorContent2.setText("待审核");
                break;
            case 2:
                //已认证调用身份接口
                getRealnameInfo();
                break;
            case 3:
                tvAuthorContent.setText("认证被拒绝");
                tvAuthorContent2.setText("认证被拒绝");
                imgAuthor.setVisibility(View.INVISIBLE);
                imgBandAuthor.setVisibility(View.INVISIBLE);
                imgAuthor.setEnabled(false);
                imgBandAuthor.setEnabled(false);
                break;
        }
    }

    //点击“认证项”
    private void Recertification() {
        switch (cert) {
            case 0://未认证
                Bundle bundle2 = new Bundle();
                bundle2.putInt("FromFlag", 2);
                startBaseActivity(CertificationActivity.class, true, bundle2);
                break;
            case 1://待审核
                if(original){
                    String content = "您的认证资质正在审核中";
                    new PilotDialogV2(UserInfoActivity.this, "提示", content, "确定",
                            null, null, null).show();
                }else{
                    String content = "请先上传三首原创作品；您的认证资质正在审核中" ;
                    new PilotDialogV2(UserInfoActivity.this, "提示", content, "确定",
                            null, null, null).show();
                }
                break;
            case 2://已认证
                if(original) {
                    String content = "您现在已经是认证音乐人";
                    RecertificationDialog(content);
                }else{
                    String content = "请先上传三首原创作品才可以重新认证哦~";
                    new PilotDialogV2(UserInfoActivity.this, "提示", content, "确定",
                            null, null, null).show();
                }
                break;
            case 3://认证被拒绝
                Bundle bundle = new Bundle();
                bundle.putInt("FromFlag", 2);
                startBaseActivity(CertificationActivity.class, true, bundle);
                break;
        }
    }

    // 重新认证Dialog提示框
    private void RecertificationDialog(String content) {
        new PilotDialogV2(this, "提示", content, "确定", "重新认证", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(original){
                            Intent intent = new Intent(UserInfoActivity.this, CertificationActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("FromFlag", 3);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
                        }else{
                            String content1 = "请先上传三首原创作品才可以重新认证哦~";
                            new PilotDialogV2(UserInfoActivity.this, "提示", content1, "确定",
                                    null, null, null).show();
                        }
                    }
                }).show();
    }

    //已认证时调身份标签接口
    private void getRealnameInfo() {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqStoreDao.reqStoregetRealnameInfo(UserInfoDao.getUserInfoSid());
            }
            @Override
            public void postExecute(boolean b, String errmsg, String response) {
                if(b){
                    RspParamsBean rspParamsBean = RspStoreDao.rspStoregetRealnameInfo(response);
                    if(rspParamsBean!=null){
                        //已认证时
                        if(rspParamsBean.getCode() == 0){
                            RspStoreRealnameInfoBean rspStoreRealnameInfoBean = (RspStoreRealnameInfoBean) rspParamsBean.getData();
                            if(UserInfoDao.getIdentityType() == 1){
                                tvUserinfoAuthorIdentity.setText(rspStoreRealnameInfoBean.getData()
                                        .get(0).getCustomTag() == null ? "无" : rspStoreRealnameInfoBean
                                        .getData().get(0).getCustomTag());
                            }else{
                                tvBandAuthorIdentity.setText(rspStoreRealnameInfoBean.getData().get(0).getCustomTag() == null ? "无" : rspStoreRealnameInfoBean
                                        .getData().get(0).getCustomTag());
                            }
                            customtag = rspStoreRealnameInfoBean.getData().get(0).getCustomTag();
                        } else if(rspParamsBean.getCode()==-1){
                            //该用户没有通过认证
                            ToastUtils.showMToast(UserInfoActivity.this, "没有通过认证");
                        }
                    }

                }
            }
        });
    }

    /**
     * Unregisters the receiver that initData registered and releases the play icon's progress
     * tracking.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bandMemberReceiver);
        GlobleStateAudio
                .onPlayingProgressDestory(imgBottomPlay);
    }

    /**
     * Coming from the registration flow, back opens MainActivity as a new task with the old stack
     * cleared, so it cannot return to the earlier screens. Otherwise the screen finishes without
     * calling super.
     */
    @Override
    public void onBackPressed() {
        if(TextUtils.equals("BandTagsActivity", mTag)){
            Intent intent = new Intent(UserInfoActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.entry_from_right, R.anim.leave_from_left);
        }else{
            finish();
        }
    }
}
