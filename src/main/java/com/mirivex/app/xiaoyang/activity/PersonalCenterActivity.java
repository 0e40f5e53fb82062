/*
 * Shows one user's profile card: reads the userId extra, requests that user's info, and from that
 * reply starts follow-up requests for band members, album photos, a live preview and two paged
 * moment lists. Network callbacks and worker threads post their parsed replies as numbered
 * messages to one main-thread Handler, whose cases fill three list header views and the list
 * adapters. The list shows either the LEFT tab (part list) or the RIGHT tab (all list); each tab
 * keeps a live list plus a copy, so switching tabs can rebuild its adapter. Clicks for friends,
 * following, reporting, preview booking and sharing go through processCilck. Broadcast receivers
 * registered in initData reload the lists, and onDestroy unregisters them.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.PersonCenterAllListAdapter;
import com.mirivex.app.xiaoyang.adapter.PersonCenterPartListAdapter;
import com.mirivex.app.xiaoyang.adapter.PersonalDetailsHeardViewPagerAdapter;
import com.mirivex.app.xiaoyang.base.BaseNoActionBarActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspArrestUserBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListAllBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListPartBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUnderWayVideoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserInfo;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserLikeBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPhotoListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserProfileBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserPublic;
import com.mirivex.app.xiaoyang.bean.vobean.PrevueSubscribeBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.SubscribeState;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.receiver.PublishReceiver;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.CircleImageView;
import com.mirivex.app.xiaoyang.view.ParallaxListView1;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.DeleteFriendDialog;
import com.mirivex.app.xiaoyang.widget.PersonCenterDialog;
import com.mirivex.app.xiaoyang.widget.PersonCenterInformDialog;
import com.mirivex.app.xiaoyang.widget.PersonDeleteCenterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人名片页面
 *
 */
public class PersonalCenterActivity extends BaseNoActionBarActivity {

    /**
     * Main-thread handler built in the constructor. Every network callback and worker thread hands
     * its parsed reply to it through personCenterSendMessage, so view updates happen in one place;
     * onDestroy drops any messages still queued.
     */
    private Handler handler;
    private RelativeLayout rl_type;
    private TextView tv_photo_show;
    private ImageView iv_paper_play;
    private LinearLayout ll_band_player;
    private RelativeLayout rl_papaer_center;
    /**
     * List position passed in by the screen that opened this one. It is sent back unchanged in the
     * fans broadcast after a follow toggle, and it is 0 when the extra is absent.
     */
    private int mContactFansAdapterPosition;
    private Typeface typeface;
    private TextView tv_persons_addidentfy;
    private TextView tv_persons_profile;
    private TextView tv_share;
    /**
     * Decides between opening chat and adding a friend, and between the delete menu and the add
     * menu. It is read from the user info, set true as soon as a no-check add is sent, and set
     * false only when a delete request succeeds.
     */
    private boolean isFriend = false;
    /**
     * Fan total from the last user-info load. The follow toggle displays this value, plus or minus
     * one, instead of reloading the user.
     */
    private int fanTotalNum = 0;
    private int pageNo = 1;
    private int lineWidth = 0; // 红色横线的长度
    /**
     * Band members shown in the band row. Replies are appended here, and setBandData redraws the
     * row from the whole list.
     */
    private ArrayList<RspUserPublic.PublicUser> mBandmemberList = new ArrayList<>();
    private ArrayList<RspMomentListPartBean.DataBean> mPartList = new ArrayList<>();
    /**
     * Copy of everything loaded so far for the part tab, refreshed after each page. setAdapter
     * refills mPartList from it when the tab's adapter is rebuilt. mAllList and mAllListLast are
     * paired the same way for the all tab.
     */
    private ArrayList<RspMomentListPartBean.DataBean> mPartListLast = new ArrayList<>();
    private ArrayList<RspMomentListAllBean.DataBean> mAllList = new ArrayList<>();
    private ArrayList<RspMomentListAllBean.DataBean> mAllListLast = new ArrayList<>();
    private ViewPager iv_personc_header;
    /**
     * Last user-info reply. Click handlers read the viewed user's id, avatar, nickname and
     * needCheck from its data, so those clicks need this reply to have arrived.
     */
    private RspUserInfo mRspUserInfo = new RspUserInfo();
    /**
     * Data part of mRspUserInfo, set in initUserInfoData before the album is requested, so the
     * photo case in the handler can put the avatar first.
     */
    private RspUserInfo.UserInfoData user;

    /**
     * Message codes for the handler. Each is sent by one request path and consumed by one case in
     * the constructor's switch.
     */
    private final int USERINFO = 101;
    private final int USERINFOFROZENED = 104;
    private final int BANDMEMBER = 106;
    private final int HEARDVIEWUPDATE = 109;
    private final int PREVUEUNDERWAY = 201;
    private final int NOPREVUEUNDERWAY = 202;
    private final int SUBSCRIBESUCCESS = 203;
    private final int CANCELSUBSCRIBESUCCESS = 204;
    private final int SUBSCRIBEFAIL = 205;
    private final int LISTPART = 206;
    private final int LISTALL = 207;
    private PersonCenterPartListAdapter personCenterPartListAdapter;
    private PersonCenterAllListAdapter personCenterAllListAdapter;
    private RspMomentListPartBean rspMomentListPartBean;
    private RspMomentListAllBean rspMomentListAllBean;
    /**
     * Set by a frozen-user reply so that the frozen toast appears only the first time; an empty
     * message clears it.
     */
    private boolean isFROZENED = false;
    private ParallaxListView1 plv;
    /**
     * Paging flags copied from each reply's isMore. onScroll asks for a next page of a tab only
     * while that tab's flag is true.
     */
    private boolean listPartMore = false;
    private int listPartPageNo = 1;
    private boolean listAllMore = false;
    private TextView tv_music_top;
    private TextView tv_lyric_num_top;
    private TextView tv_lyric_top;
    private RelativeLayout rl_select;
    private LinearLayout ll_indicate_top;
    private LinearLayout ll_music_top;
    private LinearLayout ll_lyric_top;
    private int listAllPageNo = 1;
    /**
     * Set when a next-page request starts and cleared at the start of each list callback, so a
     * single scroll to the bottom cannot start several requests.
     */
    private boolean isLoadingMore = false;

    private TextView tv_personc_name;
    private TextView tv_personc_fan;
    private TextView tv_psersonc_fans;
    private TextView tv_personc_friends;

    private TextView tv_psersonc_friends;
    private TextView tv_personc_follow;
    private TextView tv_psersonc_follow;
    private TextView tv_type;

    private ImageView iv_default_personc_header;
    private RelativeLayout rl_personc_header0;
    private ImageView iv_personc_more;
    /**
     * Current follow state. It is seeded from isLike when user info arrives and flipped on each
     * follow click, and it drives the icons, toasts and broadcasts.
     */
    private boolean isThumbupClicked;
    private ImageView iv_personc_thumb;
    private ImageView iv_personc_thumbed;
    private ImageView iv_personc_liveicon;

    private ImageView iv_personc_share;
    private ImageView iv_papaer_back;
    private LinearLayout ll_add;
    private ImageView iv_paper_chat;
    private LinearLayout ll_indicate;
    private LinearLayout ll_music;
    private LinearLayout ll_lyric;
    private View v_band_c;
    private ImageView iv_personc_mark;
    private TextView tv_noinfo_hint;
    private LinearLayout ll_oninfo_hint;
    private View v_player_default;
    private LinearLayout ll_personc_layout;
    private LinearLayout ll_personc_layout_me;

    private RelativeLayout rl_personc_friends;
    private RelativeLayout rl_personc_subscribe;

    private RelativeLayout rl_band;
    ChatHistoryTblHelper chatHistoryTblHelper = new ChatHistoryTblHelper();
    private TextView tv_music_num;
    private TextView tv_music;
    private TextView tv_lyric_num;
    private TextView tv_lyric;
    private int userId;
    private View v_hd2_bottom;
    private TextView tv_music_num_top;

    /**
     * Written by the preview worker thread. The handler keeps its own reference in
     * mRspUnderWayVideoBean, which the booking click reads and flips.
     */
    private RspUnderWayVideoBean rspUnderWayVideoBean;
    private RspUnderWayVideoBean.PrevueBean prevue;
    private TextView tv_player_default;
    private LinearLayout mZhiboyugao;
    private RspUnderWayVideoBean mRspUnderWayVideoBean;
    private ImageView mIv_trailerheard;
    private TextView mTv_livetitle;
    private TextView mTv_trailermoney;
    private TextView mTv_trailertime;
    private ImageView mIv_istrailer;
    private RelativeLayout mRl_istrailer_background;
    private ImageView mIv_istrailer_background;
    private View mView_fengex_previewandband;
    private AudioShareDialog mShareDialog;
    /**
     * Tab ids: LEFT is the part list and RIGHT the all list. currentPosition is the tab on screen
     * and decides which list onScroll pages.
     */
    private final int LEFT = 10;
    private final int RIGHT = 12;
    private int currentPosition = LEFT;
    /**
     * Tab last picked by the user through switchTextViewData. The value -1 means none has been
     * picked, which makes selectItemPartOrAll choose a tab from the counts.
     */
    private int currentLastPosition = -1;

    private LyricsUpdataReceiver lyricsUpdataReceiver;
    private MyLyricsReceiver myLyricsReceiver;
    private MyAlbumReceiver myAlbumReceiver;
    private MyTweetReceiver mTweetReceiver;
    private MyWorksReceiver myWorksReceiver;
    private MyDynamicForwordReceiver myDynamicForwordReceiver;
    private MyDynamicReceiver dynamicReceiver;
    private MyAlbumReceiverUpdate myAlbumReceiverUpdate;
    /**
     * Image paths for the header pager, with the avatar first when it is set. The page listener
     * reads its size for the counter text.
     */
    private ArrayList<String> picList;


    /**
     * Rebuilds the band row from mBandmemberList. It removes the old items, then inflates one item
     * per member that is 98.5dp tall with a 15dp right margin, loads the member's avatar at 65dp
     * square and sets the member's name.
     */
    private void setBandData() {

        // Clears the row before adding items, so calling this again replaces the members instead
        // of adding a second set after them.
        if (ll_band_player.getChildAt(0) != null) {
            ll_band_player.removeAllViews();
        }

        for (int i = 0; i < mBandmemberList.size(); i++) {

            final View view = View.inflate(this, R.layout.public_band_player_item, null);
            final RspUserPublic.PublicUser publicUse = mBandmemberList.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(this, 98.5f));

            CircleImageView bandicon = (CircleImageView) view.findViewById(R.id.iv_icon); //队员icon 头像
            TextView bandname = (TextView) view.findViewById(R.id.tv_name); //队员名字

            // The avatar skips the memory cache and falls back to the default user picture when
            // the load fails.
            Glide.with(getApplicationContext())
                    .load(publicUse.getAvatar())
                    .error(R.drawable.user_photo_defualt)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .override(ScreenUtils.dip2px(this, 65f), ScreenUtils.dip2px(this, 65f))
                    .crossFade()
                    .into(bandicon);

            setText(bandname, publicUse.getNickName());
            layoutParams.rightMargin = ScreenUtils.dip2px(this, 15);
            // The member object is stored as the view's tag, so the click listener reads the
            // member from the clicked view rather than from the loop.
            view.setTag(publicUse);
            view.setLayoutParams(layoutParams);

            ll_band_player.addView(view);
            view.setOnClickListener(new View.OnClickListener() { //设置点击跳转

                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null) return;
                    if (tag instanceof RspUserPublic.PublicUser) {
                        RspUserPublic.PublicUser publicUser = (RspUserPublic.PublicUser) tag;
                        // Opens a new instance of this same screen with only the member's userId,
                        // so that instance runs its own loading chain from initDataFromIntent.
                        Intent intent = new Intent(PersonalCenterActivity.this, PersonalCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", publicUser.getUserId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    public PersonalCenterActivity() {
        // Handler(Callback) binds to the looper of the constructing thread. Activities are
        // constructed on the main thread, so every case below may touch views. sendMessage only
        // queues, so a case runs after the current main-thread work, such as initView, has
        // returned.
        this.handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case USERINFO:
                        mRspUserInfo = (RspUserInfo) msg.obj;
                        // Seeds the follow toggle from the server's isLike before the header is
                        // drawn, so the first click flips away from the real state.
                        isThumbupClicked = mRspUserInfo.getData().isLike();
                        initUserInfoData(mRspUserInfo);

                        break;
                    case USERINFOFROZENED:

                        String errmsg = (String) msg.obj;
                        // A non-empty errmsg shows its toast only if the frozen flag was not set
                        // already; the flag stays set afterwards.
                        if (!TextUtils.isEmpty(errmsg)) {

                            if (!isFROZENED) {
                                ToastUtils.showMToast(PersonalCenterActivity.this, errmsg);
                            }
                            isFROZENED = true;

                        } else {
                            isFROZENED = false;
                        }

                        break;
                    case HEARDVIEWUPDATE:

                        ArrayList<RspUserPhotoListBean.DataBean2> obj1 = (ArrayList<RspUserPhotoListBean.DataBean2>) msg.obj;
                        // With album photos the pager shows them and the default image is hidden;
                        // with none, the avatar alone is loaded into the default image view.
                        if (obj1.size() > 0) {
                            iv_personc_header.setVisibility(View.VISIBLE);
                            iv_default_personc_header.setVisibility(View.GONE);
                            tv_photo_show.setVisibility(View.VISIBLE);
                            picList = new ArrayList<String>() {
                            };

                            // Photo paths are copied in server order, and then the avatar is
                            // inserted at index 0. For example, three photos plus an avatar give
                            // four pages, and the counter starts at "1/4".
                            for (int i = 0; i < obj1.size(); i++) {

                                picList.add(obj1.get(i).getPicPath());

                            }
                                // 有头像时放在第一张
                                if (user.getAvatar() != null) {
                                    picList.add(0, user.getAvatar());
                                }

                            PersonalDetailsHeardViewPagerAdapter personalDetailsHeardViewPagerAdapter
                                    = new PersonalDetailsHeardViewPagerAdapter(picList, PersonalCenterActivity.this);
                            iv_personc_header.setAdapter(personalDetailsHeardViewPagerAdapter);
                            tv_photo_show.setText("1/" + picList.size());

                            iv_personc_header.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {

                                    // Converts the 0-based page index into the 1-based counter:
                                    // page index 2 of 4 pages shows "3/4".
                                    tv_photo_show.setText(position + 1 + "/" + picList.size());
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });

                        } else {

                            iv_default_personc_header.setVisibility(View.VISIBLE);
                            iv_personc_header.setVisibility(View.GONE);

                            // Without album photos the avatar is loaded with full disk caching
                            // into the plain image view.
                            Glide.with(getApplicationContext())
                                    .load(user.getAvatar())
                                    .priority(Priority.HIGH)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .crossFade()
                                    .into(iv_default_personc_header);
                        }
                        break;
                    case BANDMEMBER:

                        ArrayList<RspUserPublic.PublicUser> data = (ArrayList<RspUserPublic.PublicUser>) msg.obj;
                        // A null member list leaves the band section as it is.
                        if (data != null) {
                            if (data.size() > 0) {
                                // Members are appended to the list kept across replies and the row
                                // is drawn from that whole list. An empty reply shows the
                                // placeholder text and dividers instead.
                                mBandmemberList.addAll(data);
                                tv_player_default.setVisibility(View.GONE);
                                v_player_default.setVisibility(View.GONE);
                                ll_band_player.setVisibility(View.VISIBLE);
                                v_band_c.setVisibility(View.GONE);
                                setBandData();
                            } else {
                                tv_player_default.setVisibility(View.VISIBLE);
                                v_player_default.setVisibility(View.VISIBLE);
                                ll_band_player.setVisibility(View.GONE);
                                v_band_c.setVisibility(View.VISIBLE);
                            }
                            // The reply's own list is emptied after its members are copied;
                            // mBandmemberList keeps the member objects.
                            data.clear();
                        }
                        break;
                    case PREVUEUNDERWAY:
                        mRspUnderWayVideoBean = (RspUnderWayVideoBean) msg.obj;
                        prevue = mRspUnderWayVideoBean.getPrevue();
                        // A reply without a prevue hides the preview block, just as
                        // NOPREVUEUNDERWAY does.
                        if (prevue != null) {
                            mZhiboyugao.setVisibility(View.VISIBLE);
                            // The divider between the preview and the band shows only when the
                            // band section is visible. initUserInfoData sets that visibility
                            // before it requests the preview.
                            if (rl_band.getVisibility() == View.VISIBLE) {
                                mView_fengex_previewandband.setVisibility(View.VISIBLE);
                            } else {
                                mView_fengex_previewandband.setVisibility(View.GONE);
                            }
                            Glide.with(PersonalCenterActivity.this).load(prevue.getCover()).asBitmap().into(mIv_trailerheard);
                            mTv_livetitle.setText(prevue.getTitle());
                            mTv_trailermoney.setText(prevue.getLive_price() + "");
                            mTv_trailertime.setText(prevue.getStart_date());
                            // Both booking icons take their selected state from is_sub, the same
                            // flag the booking click flips.
                            mIv_istrailer.setSelected(mRspUnderWayVideoBean.is_sub());
                            mIv_istrailer_background.setSelected(mRspUnderWayVideoBean.is_sub());
                            // The booking button is hidden on the viewer's own page. The check
                            // compares the stored login id with userId turned into a string.
                            if (UserInfoDao.getUserInfoId().equals(userId + "")) {
                                mRl_istrailer_background.setVisibility(View.GONE);
                            } else {
                                mRl_istrailer_background.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mZhiboyugao.setVisibility(View.GONE);
                        }
                        break;
                    case NOPREVUEUNDERWAY:
                        mZhiboyugao.setVisibility(View.GONE);
                        break;
                    case SUBSCRIBESUCCESS:
                        PrevueSubscribeBean prevueSubscribeBean3 = (PrevueSubscribeBean) msg.obj;
                        // Each errcode from 0 to 6 maps to its own toast, and other codes show
                        // nothing. The icons and is_sub were already switched in processCilck
                        // before the request, and these cases leave them as they were set.
                        if (prevueSubscribeBean3.getErrcode() == 0) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "预约成功");
                        } else if (prevueSubscribeBean3.getErrcode() == 1) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "登录sid无效");
                        } else if (prevueSubscribeBean3.getErrcode() == 2) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "用户锁定");
                        } else if (prevueSubscribeBean3.getErrcode() == 3) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "预告不存在");
                        } else if (prevueSubscribeBean3.getErrcode() == 4) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "预告已删除");
                        } else if (prevueSubscribeBean3.getErrcode() == 5) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "预告已停止预约");
                        } else if (prevueSubscribeBean3.getErrcode() == 6) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "已预约");
                        }
                        break;
                    case CANCELSUBSCRIBESUCCESS:
                        // Uses the same errcode mapping as booking, except that codes 0 and 6 use
                        // wording for a cancelled or missing booking.
                        PrevueSubscribeBean prevueSubscribeBean4 = (PrevueSubscribeBean) msg.obj;
                        if (prevueSubscribeBean4.getErrcode() == 0) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "取消预约");
                        } else if (prevueSubscribeBean4.getErrcode() == 1) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "登录sid无效");
                        } else if (prevueSubscribeBean4.getErrcode() == 2) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "用户锁定");
                        } else if (prevueSubscribeBean4.getErrcode() == 3) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "预告不存在");
                        } else if (prevueSubscribeBean4.getErrcode() == 4) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "预告已删除");
                        } else if (prevueSubscribeBean4.getErrcode() == 5) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "预告已停止预约");
                        } else if (prevueSubscribeBean4.getErrcode() == 6) {
                            ToastUtils.showMToast(PersonalCenterActivity.this, "没有预约该预告");
                        }
                        break;
                    case SUBSCRIBEFAIL:
                        // Reached when the booking or cancel call returns an empty body.
                        ToastUtils.showMToast(PersonalCenterActivity.this, "失败");
                        break;
                    case LISTPART:
                        // Appends one page of the part list. On page 1 it builds the headers and
                        // adapters; on later pages it notifies the existing adapter. For example,
                        // two pages of 10 leave 20 items in both mPartList and its copy.
                        RspMomentListPartBean rspMomentListPartBean1 = (RspMomentListPartBean) msg.obj;
                        if (rspMomentListPartBean1 != null) {
                            ArrayList<RspMomentListPartBean.DataBean> data1 = rspMomentListPartBean1.getData();
                            listPartMore = rspMomentListPartBean1.isMore();
                            if (data1 != null) {
                                // The copy is cleared here and refilled after the append, so at
                                // the end of each page it matches mPartList.
                                mPartListLast.clear();
                                mPartList.addAll(data1);
                                // listPartPageNo is 1 on the first load and after upData, which
                                // are the times the list still needs its headers and a tab choice.
                                if (listPartPageNo == 1) {
                                    initHeadViewAndAdapter();
                                } else {
                                    personCenterPartListAdapter.notifyDataSetChanged();
                                }
                                mPartListLast.addAll(mPartList);

                                data1.clear();
                            }
                        }
                        // Counts are read from the rspMomentListPartBean field, which the request
                        // callback set to this same reply before sending it. setNumber writes "0"
                        // for an empty list, and setHintInfo reads that text.
                        setNumber(tv_music_num, rspMomentListPartBean.getCount());
                        setNumber(tv_music_num_top, rspMomentListPartBean.getCount());
                        break;
                    case LISTALL:
                        // Appends one page of the all list. No headers are built here, because the
                        // part reply that follows the first all reply does that, so until then the
                        // all adapter may still be null.
                        RspMomentListAllBean rspMomentListAllBean1 = (RspMomentListAllBean) msg.obj;
                        if (rspMomentListAllBean1 != null) {
                            ArrayList<RspMomentListAllBean.DataBean> data1 = rspMomentListAllBean1.getData();
                            listAllMore = rspMomentListAllBean1.isMore();
                            // Unlike the part case, an empty page leaves the list, its copy and
                            // the adapter untouched.
                            if (data1 != null && data1.size() > 0) {
                                mAllListLast.clear();
                                mAllList.addAll(data1);
                                if (personCenterAllListAdapter != null) {
                                    personCenterAllListAdapter.notifyDataSetChanged();
                                }
                                mAllListLast.addAll(mAllList);
                                data1.clear();
                            }
                        }
                        // Both copies of the all count, in headView2 and in the top bar, get the
                        // same value.
                        setNumber(tv_lyric_num, rspMomentListAllBean.getCount());
                        setNumber(tv_lyric_num_top, rspMomentListAllBean.getCount());
                        break;
                }
                // Returning false lets Handler also run its own handleMessage, which does nothing
                // for a plain Handler.
                return false;
            }
        });
    }

    /**
     * Builds the part adapter over mPartList, adds the three header views, hands the first header
     * to plv once it is laid out, and then picks which tab to show.
     */
    private void initHeadViewAndAdapter() {
        personCenterPartListAdapter = new PersonCenterPartListAdapter(PersonalCenterActivity.this, mPartList);
        // Headers are added only while fewer than three exist, so a reload through upData, which
        // comes back here on page 1, does not add them again.
        if (plv.getHeaderViewsCount() < 3) {
            plv.addHeaderView(headView0);
            plv.addHeaderView(headView1);
            plv.addHeaderView(headView2);
        }

        // The header is passed to plv only after its first layout, when it has a size. The
        // listener removes itself, so this runs once per call.
        rl_personc_header0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                plv.setParallaxImage(rl_personc_header0);
                rl_personc_header0.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        selectItemPartOrAll();
    }

    /**
     * 首先看 position 和 lastPosition 中最后一个位置——当前位置，有没有数据
     * 只有在有数据的情况下才显示出来
     * 如果没有数据显示空——参照之前的处理方法
     */
    private void selectItemPartOrAll() {
        // If the user picked a tab before a reload, both adapters are dropped so that setAdapter
        // builds fresh ones over the reloaded lists. That tab is restored when the part list has
        // items.
        if (currentLastPosition != -1) {
            personCenterPartListAdapter = null;
            personCenterAllListAdapter = null;
            // The tab is chosen from the counts: part items win, otherwise the all tab opens, and
            // if both counts are 0 the empty hint and bottom spacer show with the all tab. For
            // example, a part count of 0 and an all count of 5 open the all tab.
            if (rspMomentListPartBean.getCount() > 0) {
                setAllListItem(currentLastPosition);
            } else if (rspMomentListPartBean.getCount() <= 0 && rspMomentListAllBean.getCount() > 0) {
                setAllListItem(RIGHT);
            } else if (rspMomentListPartBean.getCount() <= 0 && rspMomentListAllBean.getCount() <= 0) {
                v_hd2_bottom.setVisibility(View.VISIBLE);
                ll_oninfo_hint.setVisibility(View.VISIBLE);
                setAllListItem(RIGHT);
            }
        } else {
            // On a first load with part items, the adapter built in initHeadViewAndAdapter is set
            // directly, and the indicator and label colours stay as laid out, on the LEFT tab.
            if (rspMomentListPartBean.getCount() > 0) {
                plv.setAdapter(personCenterPartListAdapter);
            } else if (rspMomentListPartBean.getCount() <= 0 && rspMomentListAllBean.getCount() > 0) {
                setAllListItem(RIGHT);
            } else if (rspMomentListPartBean.getCount() <= 0 && rspMomentListAllBean.getCount() <= 0) {
                v_hd2_bottom.setVisibility(View.VISIBLE);
                ll_oninfo_hint.setVisibility(View.VISIBLE);
                setAllListItem(RIGHT);
            }
        }
        // Closes the loading dialog opened in initDataFromIntent once a tab has been chosen.
        LoadingDialogUtils.dismissLoadingDialog();
    }

    /**
     * Moves both indicator lines to the given tab at once (zero duration), colours that tab's four
     * labels as selected and the other tab's four as unselected, then sets the adapter and the
     * hint. Unlike switchTextViewData it does not record currentLastPosition.
     */
    private void setAllListItem(int position) {
        currentPosition = position;
        switch (position) {
            // 左
            case LEFT:
                int transDistance = (int) (((float) 0));
                ViewPropertyAnimator.animate(ll_indicate).translationX(transDistance).setDuration(0); //横线 起始
                ViewPropertyAnimator.animate(ll_indicate_top).translationX(transDistance).setDuration(0); //横线 起始

                setSelectedItem(tv_music_num);
                setSelectedItem(tv_music);

                setSelectedItem(tv_music_num_top);
                setSelectedItem(tv_music_top);
                setUnSelectItem(tv_lyric_num);
                setUnSelectItem(tv_lyric);
                setUnSelectItem(tv_lyric_num_top);
                setUnSelectItem(tv_lyric_top);
                break;
            case RIGHT:
                // The RIGHT offset is the indicator width plus the pixel value of 0.5dp, so the
                // line starts just past the left tab's line. With a 450px line it moves a little
                // over 450px.
                int tranDistance = (int) (lineWidth + ScreenUtils.dip2px(PersonalCenterActivity.this, 0.5f) * 1.0f);
                ViewPropertyAnimator.animate(ll_indicate).translationX(tranDistance).setDuration(0);
                ViewPropertyAnimator.animate(ll_indicate_top).translationX(tranDistance).setDuration(0);
                setSelectedItem(tv_lyric_num);
                setSelectedItem(tv_lyric);
                setSelectedItem(tv_lyric_num_top);
                setSelectedItem(tv_lyric_top);
                setUnSelectItem(tv_music_num);
                setUnSelectItem(tv_music);
                setUnSelectItem(tv_music_num_top);
                setUnSelectItem(tv_music_top);
                break;
        }
        setAdapter(position);
        setHintInfo(position);

    }

    /**
     * Fills the header from the user info and starts the follow-up requests: band members for
     * identity type 2, the moment lists, the album and the live preview. It returns early when the
     * reply or its data is null.
     */
    private void initUserInfoData(RspUserInfo rspUserInfo) {
        if (rspUserInfo == null) {
            return;
        }
        if (rspUserInfo.getData() == null) {
            return;
        }
        if (rspUserInfo.getData() == null) {
            return;
        }
        user = rspUserInfo.getData();

        // Identity type 2 shows the band section and requests its members, sending an empty sid
        // when logged out. Type 1 hides the section, and other values leave it as laid out.
        if (user.getIdentityType() == 2) { //乐队类型
            rl_band.setVisibility(View.VISIBLE);
            if (UserInfoDao.isLogin()) {
                getBandInfoFromNet(UserInfoDao.getUserInfoSid(), userId);
            } else {
                getBandInfoFromNet("", userId);
            }

        } else if (user.getIdentityType() == 1) {
            rl_band.setVisibility(View.GONE);
        }


        // On the viewer's own page the bottom bar is hidden and share and back show in the header.
        // Any other page, or a logged-out viewer, gets the bottom bar instead.
        if (UserInfoDao.isLogin()) { // 当前用户已登陆
            if (Integer.toString(userId).equals(UserInfoDao.getUserInfoId())) { //判断当前人是否是自己
                ll_bottom.setVisibility(View.GONE);
                tv_share.setVisibility(View.VISIBLE);
                iv_sback.setVisibility(View.VISIBLE);
                // The all list is requested first with startId 0, and its callback then requests
                // the part list. listPartPageNo is 1 on the first load. On the own page the id is
                // parsed from the stored login id, which equals userId here.
                getMomentListAllFromNet(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), listPartPageNo, 0);//获取作品列表

            } else {
                ll_bottom.setVisibility(View.VISIBLE);
                tv_share.setVisibility(View.GONE);
                iv_sback.setVisibility(View.GONE);
                getMomentListAllFromNet(UserInfoDao.getUserInfoSid(), userId, listPartPageNo, 0);//获取作品列表
            }
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.GONE);
            iv_sback.setVisibility(View.GONE);
            getMomentListAllFromNet("", userId, listPartPageNo, 0);//获取作品列表
        }

        // 获取相册
        getUserPhotoList(1);

        // Nicknames are shown in upper case; a null nickname leaves the name view unchanged.
        if (user.getNickName() != null) {
            tv_personc_name.setText(user.getNickName().toUpperCase());
        }
        // A custom tag is shown as it is. Otherwise the comma-separated tags are shown with " ・ "
        // between them, so "a,b" becomes "a ・ b".
        if (!TextUtils.isEmpty(user.getCustomTag())) {
            String customTag = user.getCustomTag();
            setText(tv_type, customTag);
        } else if (!TextUtils.isEmpty(user.getTags())) {
            String tags = user.getTags();
            String s = tags.replaceAll(",", " \u30fb ");
            setText(tv_type, s);
        }
        setProfileAdd(user);
        // The badge shows only when authentication is 2, and identity types 1 and 2 set the same
        // drawable.
        if (user.getAuthentication() == 2) { //身份
            iv_personc_mark.setVisibility(View.VISIBLE);

            if (user.getIdentityType() == 1) {
                iv_personc_mark.setImageResource(R.drawable.badge);

            } else if (user.getIdentityType() == 2) {
                iv_personc_mark.setImageResource(R.drawable.badge);

            }
        } else {
            iv_personc_mark.setVisibility(View.GONE);

        }

        if (user.isLiveIcon()) {
            iv_personc_liveicon.setVisibility(View.VISIBLE);
        } else {
            iv_personc_liveicon.setVisibility(View.GONE);

        }


        // Counts are displayed differently by viewer. Another user's page uses setNumberStandart,
        // which hides 0 and caps at "999+", while the own page uses setNumber with white text and
        // the raw number. Counts are written only when the reply code is "0".
        if (UserInfoDao.isLogin()) { //已登录
            if (!Integer.toString(userId).equals(UserInfoDao.getUserInfoId())) { //个人名片

                ll_personc_layout.setVisibility(View.VISIBLE);
                ll_personc_layout_me.setVisibility(View.GONE);
                iv_personc_more.setVisibility(View.VISIBLE);
                String code = rspUserInfo.getCode();
                if ("0".equals(code)) {
                    // The fan total is kept for the arithmetic in onClickthumbChange.
                    fanTotalNum = user.getFanTotal();
                    setNumberStandart(tv_personc_fan, user.getFanTotal());
                    setNumberStandart(tv_personc_friends, user.getFriendCount());
                    setNumberStandart(tv_personc_follow, user.getFollowTotal());
                    // Friend and follow buttons are set from the server flags only for a logged-in
                    // viewer on another user's page.
                    onIniFriendsState(user.isFriend());
                    onInithumbState(user.isLike());
                    iv_personc_more.setImageResource(R.drawable.profile_more);
                }
            } else {//本人名片

                ll_personc_layout.setVisibility(View.GONE);
                ll_personc_layout_me.setVisibility(View.VISIBLE);

                iv_personc_more.setVisibility(View.GONE);
                String code = rspUserInfo.getCode();
                if ("0".equals(code)) {
                    tv_psersonc_follow.setTextColor(Color.WHITE);
                    tv_psersonc_fans.setTextColor(Color.WHITE);
                    tv_psersonc_friends.setTextColor(Color.WHITE);

                    setNumber(tv_psersonc_follow, user.getFollowTotal());
                    setNumber(tv_psersonc_fans, user.getFanTotal());
                    setNumber(tv_psersonc_friends, user.getFriendCount());

                    // On the own page neither chat nor add is offered.
                    iv_paper_chat.setVisibility(View.GONE);
                    ll_add.setVisibility(View.GONE);
                }
            }

        } else {
            // A logged-out viewer sees the capped counts and the more button, which then leads to
            // the login dialog.
            String code = rspUserInfo.getCode();
            if ("0".equals(code)) {
                setNumberStandart(tv_personc_follow, user.getFollowTotal());
                setNumberStandart(tv_personc_fan, user.getFanTotal());
                setNumberStandart(tv_personc_friends, user.getFriendCount());
            }
            iv_personc_more.setVisibility(View.VISIBLE);

            iv_personc_more.setImageResource(R.drawable.profile_more);
        }
        // isFriend is taken from the reply for every viewer, including a logged-out one.
        isFriend = user.isFriend();

        // The preview request sends a null sid when logged out, where the other requests here send
        // an empty string.
        if (UserInfoDao.isLogin()) {
            getUnderWayFromNet(UserInfoDao.getUserInfoSid(), userId);
        } else {
            getUnderWayFromNet(null, userId);
        }

    }

    /**
     * Shows the count as a plain number for 0 and above, so 1500 shows "1500". A negative count
     * hides the view and sets its text to "0".
     */
    private void setNumber(TextView tvPartAll, int count) {
        if (count >= 0) {
            tvPartAll.setVisibility(View.VISIBLE);
            tvPartAll.setText(Integer.toString(count));
        } else {
            if (count > 999) {
                tvPartAll.setVisibility(View.VISIBLE);
                tvPartAll.setText("999+");
            } else {
                tvPartAll.setVisibility(View.INVISIBLE);
                tvPartAll.setText("0");

            }
        }

    }

    /**
     * Values from 1 to 999 are shown as they are, values above 999 show "999+", and anything else
     * hides the view with "0".
     */
    private void setNumberStandart(TextView tvPartAll, int count) {
        // Worked values: 0 hides the view, 42 shows "42" and 1000 shows "999+".
        if (999 >= count && count > 0) {
            tvPartAll.setVisibility(View.VISIBLE);
            tvPartAll.setText(Integer.toString(count));
        } else {
            if (count > 999) {
                tvPartAll.setVisibility(View.VISIBLE);
                tvPartAll.setText("999+");
            } else {
                // GONE rather than INVISIBLE, so a hidden count takes no space, which differs from
                // setNumber.
                tvPartAll.setVisibility(View.GONE);
                tvPartAll.setText("0");
            }

        }
    }

    /**
     * Without a profile, the region line always shows, with the region or a fixed default place.
     * With a profile, the profile text is set and the region line shows only if a region exists.
     * The profile view is not written when the profile is empty.
     */
    private void setProfileAdd(RspUserInfo.UserInfoData user) {
        if (TextUtils.isEmpty(user.getProfile())) {
            if (TextUtils.isEmpty(user.getRegion())) {
                tv_persons_addidentfy.setText("来自 中国北京");
            } else {
                tv_persons_addidentfy.setText("来自 " + user.getRegion());
            }

        } else {
            tv_persons_profile.setText(user.getProfile());
            if (TextUtils.isEmpty(user.getRegion())) {
                tv_persons_addidentfy.setVisibility(View.GONE);
            } else {
                tv_persons_addidentfy.setVisibility(View.VISIBLE);
                tv_persons_addidentfy.setText("来自 " + user.getRegion());
            }

        }


    }

    /**
     * Variant that also drives the tag row: rl_type shows the raw tags only when tags exist. The
     * region line follows setProfileAdd except with no profile but with tags, where a missing
     * region hides the line instead of showing the default.
     */
    private void setMarkAddDes(RspUserInfo.UserInfoData user) {

        if (TextUtils.isEmpty(user.getProfile())) {

            if (TextUtils.isEmpty(user.getTags())) {

                rl_type.setVisibility(View.GONE);
                tv_persons_addidentfy.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(user.getRegion())) {
                    tv_persons_addidentfy.setText("来自 中国北京");
                } else {
                    tv_persons_addidentfy.setText("来自 " + user.getRegion());
                }
            } else {

                rl_type.setVisibility(View.VISIBLE);
                tv_type.setText(user.getTags()); //类型
                if (TextUtils.isEmpty(user.getRegion())) {
                    tv_persons_addidentfy.setVisibility(View.GONE);
                } else {
                    tv_persons_addidentfy.setVisibility(View.VISIBLE);
                    tv_persons_addidentfy.setText("来自 " + user.getRegion());
                }
            }
        } else {
            tv_persons_profile.setText(user.getProfile());
            if (TextUtils.isEmpty(user.getTags())) {

                rl_type.setVisibility(View.GONE);
                if (TextUtils.isEmpty(user.getRegion())) {
                    tv_persons_addidentfy.setVisibility(View.GONE);
                } else {
                    tv_persons_addidentfy.setVisibility(View.VISIBLE);
                    tv_persons_addidentfy.setText("来自 " + user.getRegion());
                }
            } else {
                rl_type.setVisibility(View.VISIBLE);
                tv_type.setText(user.getTags());
                if (TextUtils.isEmpty(user.getRegion())) {
                    tv_persons_addidentfy.setVisibility(View.GONE);
                } else {
                    tv_persons_addidentfy.setVisibility(View.VISIBLE);
                    tv_persons_addidentfy.setText("来自 " + user.getRegion());
                }
            }
        }

    }

    /**
     * Writes "" for null or empty text, so a missing value never appears in the view as the text
     * null.
     */
    private void setText(TextView textView, String text) {

        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    /**
     * Exactly one of the two thumb icons is visible for the given follow state.
     */
    private void onInithumbState(boolean like) {
        if (like) {
            iv_personc_thumbed.setVisibility(View.VISIBLE);
            iv_personc_thumb.setVisibility(View.GONE);
        } else {
            iv_personc_thumb.setVisibility(View.VISIBLE);
            iv_personc_thumbed.setVisibility(View.GONE);
        }
    }

    /**
     * Friends see the chat button and others the add button; the two are never visible together.
     */
    private void onIniFriendsState(boolean friend) {
        if (friend) {
            ll_add.setVisibility(View.GONE);
            iv_paper_chat.setVisibility(View.VISIBLE);
        } else {
            ll_add.setVisibility(View.VISIBLE);
            iv_paper_chat.setVisibility(View.GONE);
        }
    }

    /**
     * Back button in the own-page header, bottom bar, and the caller's find-friend list position
     * that is echoed back in its broadcast.
     */
    private ImageView iv_sback;
    private RelativeLayout ll_bottom;
    private int mContactFindNewFriendAdapterPosition;

    @Override
    protected void initView() {

        // The typeface must be loaded before the title and head views are set up, because their
        // init methods apply it to the count labels.
        setContentView(R.layout.activity_personcenter);
        typeface = Typeface.createFromAsset(getAssets(), "DINCondensedC.otf");
        //初始化底部控件
        initFootView();
        //初始化头部底部控件
        initTitleView();
        //初始化listview
        initListView();
        //更新数据
        initDataFromIntent();
        //初始化控件
        initHeadView0();
        // The user-info request started just above cannot reach these views early: its result goes
        // through the handler, which runs only after initView returns.
        initHeadView1();
        // Must run after initTitleView, because sizing the indicator also sets the width of
        // ll_indicate_top, which initTitleView looks up.
        initHeadView2();

    }

    /**
     * 初始化底部View
     */
    private void initFootView() {
        // Footer back, add or chat area, play button and share text, each registered with this
        // activity as its click listener.
        iv_papaer_back = (ImageView) findViewById(R.id.iv_papaer_back);
        rl_papaer_center = (RelativeLayout) findViewById(R.id.rl_papaer_center);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        ll_bottom = (RelativeLayout) findViewById(R.id.ll_bottom);
        iv_paper_chat = (ImageView) findViewById(R.id.iv_paper_chat);
        iv_paper_play = (ImageView) findViewById(R.id.iv_paper_play);
        tv_share = (TextView) findViewById(R.id.tv_share);

        iv_papaer_back.setOnClickListener(this);
        rl_papaer_center.setOnClickListener(this);
        iv_paper_play.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the play button with the global playback state whenever the screen comes back to
        // the front.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }

    /**
     * 初始化头部的控件
     */
    private void initTitleView() {
        // Copy of the tab bar that sits over the list once it scrolls past the headers. Its labels
        // and indicator mirror those in headView2 and are updated together with them.
        tv_music_num_top = (TextView) findViewById(R.id.tv_music_num_top);
        tv_music_top = (TextView) findViewById(R.id.tv_music_top);
        tv_lyric_num_top = (TextView) findViewById(R.id.tv_lyric_num_top);
        tv_lyric_top = (TextView) findViewById(R.id.tv_lyric_top);
        ll_indicate_top = (LinearLayout) findViewById(R.id.ll_indicate_top);
        ll_music_top = (LinearLayout) findViewById(R.id.ll_music_top);
        ll_lyric_top = (LinearLayout) findViewById(R.id.ll_lyric_top);
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        tv_lyric_num_top.setTypeface(typeface);
        tv_music_num_top.setTypeface(typeface);
        ll_music_top.setOnClickListener(this);
        ll_lyric_top.setOnClickListener(this);
    }

    private void initListView() {
        plv = (ParallaxListView1) findViewById(R.id.plv);
        // Does two jobs on every scroll: it shows the top tab bar once the headers scroll away,
        // and it loads the next page of the visible tab near the bottom.
        plv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int headerViewsCount = plv.getHeaderViewsCount();
                // The threshold is item 2, or item 3 when plv reports four header views.
                int position_view = 2;
                if (headerViewsCount == 4) {
                    position_view = 3;
                } else {
                    position_view = 2;
                }

                if (firstVisibleItem >= position_view) {
                    rl_select.setVisibility(View.VISIBLE);
                    // pos is one past the last visible index, so loading starts when exactly one
                    // item remains below the screen. For example, a first visible item of 20 with
                    // 8 items visible and 29 in total gives 28.
                    int pos = firstVisibleItem + visibleItemCount;
                    //判断是否滑到底部
                    if (pos == totalItemCount - 1 && !isLoadingMore) {
                        // Only the tab on screen pages. The next page sends the startId from that
                        // tab's previous reply, and isLoadingMore stays set until the list
                        // callback clears it.
                        switch (currentPosition) {
                            case RIGHT:
                                if (listAllMore) {
                                    isLoadingMore = true;
                                    listAllPageNo++;
                                    if (UserInfoDao.isLogin()) {
                                        getMomentListAllFromNet(UserInfoDao.getUserInfoSid(), userId, listAllPageNo, rspMomentListAllBean.getStartId());//获取作品列表

                                    } else {
                                        getMomentListAllFromNet("", userId, listAllPageNo, rspMomentListAllBean.getStartId());//获取作品列表

                                    }
                                } else {
                                    // With no further pages, plv is told the refresh is complete
                                    // with false, and no request is made.
                                    plv.onRefreshComplete(false);
                                }
                                break;
                            case LEFT:
                                if (listPartMore) {
                                    isLoadingMore = true;
                                    listPartPageNo++;
                                    if (UserInfoDao.isLogin()) {
                                        getMomentListPartFromNet(UserInfoDao.getUserInfoSid(), userId, listPartPageNo, rspMomentListPartBean.getStartId());//获取作品列表

                                    } else {
                                        getMomentListPartFromNet("", userId, listPartPageNo, rspMomentListPartBean.getStartId());//获取作品列表
                                    }
                                } else {
                                    plv.onRefreshComplete(false);
                                }
                                break;
                        }


                    }
                } else {
                    rl_select.setVisibility(View.GONE);

                }

            }
        });
    }

    /**
     * Reads userId and the two caller list positions, any of which is 0 when missing. Only a
     * positive userId opens the loading dialog and starts the user-info request, so with no id the
     * screen stays unfilled.
     */
    private void initDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                userId = extras.getInt("userId");
                mContactFansAdapterPosition = extras.getInt("ContactFansAdapterPosition");
                mContactFindNewFriendAdapterPosition = extras.getInt("ContactFindNewFriendAdapterPosition");
                if (userId > 0) {
                    // 先show Loaddialog
                    LoadingDialogUtils.showLoadingDialog(PersonalCenterActivity.this, "正在加载\n请稍等...");
                    if (UserInfoDao.isLogin()) {
                        getUserInfoFromNet(userId, UserInfoDao.getUserInfoSid());
                    } else {
                        getUserInfoFromNet(userId, "");

                    }
                }
            }
        }
    }

    /**
     * 获取用户信息
     *
     * @param userId
     * @param userInfoSid
     */
    private void getUserInfoFromNet(final int userId, final String userInfoSid) {
        // The request is built in prepareData and its reply is handled in postExecute.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqUserInfo(userId, userInfoSid);
            }

            @Override
            public void postExecute(boolean success, String response_errmsg, String data) {
                // Code 0 hands the reply to the handler, and the loading dialog stays open until a
                // list callback or selectItemPartOrAll closes it. Other codes close it at once; a
                // frozen account is recognised by its exact error text and sent to the handler,
                // and any other error is shown as a toast.
                if (success) {
                    RspParamsBean rspUserInfoRspParamsBean = RspUserDao.rspUserInfo(data);
                    if (rspUserInfoRspParamsBean != null && rspUserInfoRspParamsBean.getCode() == 0) {

                        RspUserInfo rspUserInfo = (RspUserInfo) rspUserInfoRspParamsBean.getData();
                        personCenterSendMessage(USERINFO, rspUserInfo);
                    } else if (rspUserInfoRspParamsBean != null) {
                        LoadingDialogUtils.dismissLoadingDialog();

                        if ("该用户被冻结".equals(rspUserInfoRspParamsBean.getErrmsg())) {
                            personCenterSendMessage(USERINFOFROZENED, rspUserInfoRspParamsBean.getErrmsg());

                        } else {
                            ToastUtils.showMToast(PersonalCenterActivity.this, rspUserInfoRspParamsBean.getErrmsg());
                        }
                    }

                } else {
                    LoadingDialogUtils.dismissLoadingDialog();
                    ToastUtils.showMToast(PersonalCenterActivity.this, response_errmsg);
                }
            }

        });
    }

    /**
     * 发送消息到主线程刷新ui
     *
     * @param what
     * @param obj
     */

    private void personCenterSendMessage(int what, Object obj) {
        // Message.obtain takes a message from the shared pool instead of allocating one; the what
        // code picks the handler case and obj carries the parsed reply.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        if (this.handler != null) {
            this.handler.sendMessage(msg);
        }
    }

    /**
     * 获取乐手信息
     *
     * @param sid
     * @param userId
     */
    private void getBandInfoFromNet(final String sid, final int userId) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqBandMemberInfo(sid, userId);
            }

            @Override
            public void postExecute(boolean success, String response_errmsg, String data) {
                // On code 0 the member list is posted; it may be null, which the handler ignores.
                if (success) {
                    RspParamsBean rspBandMemberRspParamsBean = RspUserDao.rspBandMemberInfo(data);
                    if (rspBandMemberRspParamsBean != null && rspBandMemberRspParamsBean.getCode() == 0) {
                        RspUserPublic rspBandMemberRspUserPublic = (RspUserPublic) rspBandMemberRspParamsBean.getData();
                        personCenterSendMessage(BANDMEMBER, rspBandMemberRspUserPublic.getData());

                    } else if (rspBandMemberRspParamsBean != null) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, rspBandMemberRspParamsBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(PersonalCenterActivity.this, response_errmsg);
                }
            }


        });
    }

    /**
     * 拿到正在进行的预告
     *
     * @param userInfoSid
     * @param user_id
     */
    private void getUnderWayFromNet(final String userInfoSid, final int user_id) {
        //耗时的操作
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs on its own thread, so the outcome goes to the handler instead of touching
                // views. An empty response, a JSON syntax error or a non-zero errcode all lead to
                // NOPREVUEUNDERWAY, which hides the preview block.
                List<KeyValuePair> paramsMap = new ArrayList<KeyValuePair>();
                paramsMap.add(new KeyValuePair("sid", userInfoSid));
                paramsMap.add(new KeyValuePair("user_id", user_id + ""));
                String fromNet = CreateNetWorking.getDataFromNet("https://ap.live.app.example/live/prevue/underway/", paramsMap);
                if ("".equals(fromNet)) {
                    personCenterSendMessage(NOPREVUEUNDERWAY, null);
                } else {
                    Gson gson = new Gson();
                    try {
                        rspUnderWayVideoBean = gson.fromJson(fromNet, RspUnderWayVideoBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        personCenterSendMessage(NOPREVUEUNDERWAY, null);
                        return;
                    }
                    // With errcode 0 the whole parsed bean is sent, and the handler reads its
                    // prevue and is_sub from it.
                    if (rspUnderWayVideoBean.getErrcode() == 0) {


                        personCenterSendMessage(PREVUEUNDERWAY, rspUnderWayVideoBean);
                    } else {
                        personCenterSendMessage(NOPREVUEUNDERWAY, null);

                    }
                }
            }
        }).start();
    }

    /**
     * Sends a preview booking on a worker thread. The preview id goes both into the URL and into
     * the form fields. An empty body gives SUBSCRIBEFAIL; any other body is parsed, and the
     * handler maps its errcode to a toast.
     */
    private void getPrevueSubscribe(final String userInfoSid, final String subscribeID) {
        //耗时的操作

        new Thread(new Runnable() {
            @Override
            public void run() {

                List<KeyValuePair> paramsMap = new ArrayList<KeyValuePair>();
                paramsMap.add(new KeyValuePair("sid", userInfoSid));
                paramsMap.add(new KeyValuePair("prevue_id", subscribeID));
                String fromNet = CreateNetWorking.getDataFromNet(URLConstants.getPrevueSubscribe(subscribeID), paramsMap);
                if ("".equals(fromNet)) {
                    personCenterSendMessage(SUBSCRIBEFAIL, null);
                } else {
                    Gson gson = new Gson();
                    PrevueSubscribeBean prevueSubscribeBean = gson.fromJson(fromNet, PrevueSubscribeBean.class);
                    personCenterSendMessage(SUBSCRIBESUCCESS, prevueSubscribeBean);

                }
            }
        }).start();
    }

    /**
     * Same flow for cancelling a booking, with the result reported through CANCELSUBSCRIBESUCCESS.
     */
    private void getPrevueUnSubscribe(final String userInfoSid, final String subscribeID) {
        //耗时的操作

        new Thread(new Runnable() {
            @Override
            public void run() {

                List<KeyValuePair> paramsMap = new ArrayList<KeyValuePair>();
                paramsMap.add(new KeyValuePair("sid", userInfoSid));
                paramsMap.add(new KeyValuePair("prevue_id", subscribeID));
                String fromNet = CreateNetWorking.getDataFromNet(URLConstants.getPrevueUnSubscribe(subscribeID), paramsMap);
                if ("".equals(fromNet)) {
                    personCenterSendMessage(SUBSCRIBEFAIL, null);
                } else {
                    Gson gson = new Gson();
                    PrevueSubscribeBean prevueSubscribeBean = gson.fromJson(fromNet, PrevueSubscribeBean.class);
                    personCenterSendMessage(CANCELSUBSCRIBESUCCESS, prevueSubscribeBean);

                }
            }
        }).start();
    }

    /**
     * 获取部分列表
     *
     * @param userInfoSid
     * @param userInfoId
     * @param pageNo
     * @param startId
     */
    private void getMomentListPartFromNet(final String userInfoSid, final int userInfoId, final int pageNo, final int startId) {

        // Requests one page of the part list. startId 0 marks a first load, and later pages pass
        // the startId from the previous reply.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqMomentListPart(userInfoSid, userInfoId, pageNo, startId);
            }

            @Override
            public void postExecute(boolean success, String response_errmsg, String data) {
                // Closing the dialog and clearing isLoadingMore before checking success means a
                // failed page still lets the next scroll try again.
                LoadingDialogUtils.dismissLoadingDialog();
                isLoadingMore = false;
                if (success) {
                    RspParamsBean rspMomentListRspParamsBeanPart = RspUserDao.rspMomentListPart(data);
                    if (rspMomentListRspParamsBeanPart != null && rspMomentListRspParamsBeanPart.getCode() == 0) {
                        if (rspMomentListPartBean != null) {
                            rspMomentListPartBean = null;
                        }
                        // The field is replaced before the message is sent, so the handler's
                        // counts and the next page's startId both come from this reply.
                        rspMomentListPartBean = (RspMomentListPartBean) rspMomentListRspParamsBeanPart.getData();
                        personCenterSendMessage(LISTPART, rspMomentListPartBean);
                        return;
                    } else if (rspMomentListRspParamsBeanPart != null) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, rspMomentListRspParamsBeanPart.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(PersonalCenterActivity.this, "");
                }
                // A failed later page (startId set) is given back, so the next scroll asks again.
                if (startId > 0) {
                    listPartPageNo = pageNo - 1;
                }
            }


        });
    }


    private void getMomentListAllFromNet(final String userInfoSid, final int userInfoId, final int pageNo, final int startId) {

        // Requests one page of the all list, with the same flow as the part list.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqMomentListAll(userInfoSid, userInfoId, pageNo, startId);
            }

            @Override
            public void postExecute(boolean success, String response_errmsg, String data) {
                LoadingDialogUtils.dismissLoadingDialog();
                isLoadingMore = false;
                if (success) {
                    RspParamsBean rspMomentListRspParamsBeanAll = RspUserDao.rspMomentListAll(data);
                    if (rspMomentListRspParamsBeanAll != null && rspMomentListRspParamsBeanAll.getCode() == 0) {
                        if (rspMomentListAllBean != null) {
                            rspMomentListAllBean = null;
                        }
                        rspMomentListAllBean = (RspMomentListAllBean) rspMomentListRspParamsBeanAll.getData();
                        personCenterSendMessage(LISTALL, rspMomentListAllBean);
                        if (startId <= 0) {//只有是刷新界面时 才请求部分列表
                            // Requesting the part list only after the all list has succeeded means
                            // rspMomentListAllBean is already set when the part reply reaches
                            // selectItemPartOrAll, which reads both counts. The part page number
                            // is the field's value at callback time.
                            getMomentListPartFromNet(userInfoSid, userInfoId, listPartPageNo, 0);
                        }
                        return;
                    } else if (rspMomentListRspParamsBeanAll != null) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, rspMomentListRspParamsBeanAll.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(PersonalCenterActivity.this, "");
                }
                // A failed later page is given back. If page 3 fails, listAllPageNo becomes 2, so
                // the next scroll to the bottom asks for page 3 again. First loads with startId 0
                // leave the counter unchanged.
                if (startId > 0) {
                    listAllPageNo = pageNo - 1;
                }
            }


        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Registers the eight receivers that onDestroy unregisters.
     */
    @Override
    protected void initData() {

        //注册广播
        intitBrocast();
        intitBrocastUpdate();
    }


    /**
     * The base-class request hooks are left empty or return null; this screen makes its own
     * requests through LoadingUtils and threads.
     */
    @Override
    protected void partPostExecute(boolean success, String response_errmsg, String data) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean success, String response_errmsg, String data) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void processCilck(int resId) {
        // A single bundle is shared by the friends and subscribe cases, which fill it with the
        // loaded user's id and nickname.
        Bundle bundle = new Bundle();
        switch (resId) {
            case R.id.iv_papaer_back:
                finish();
                break;
            case R.id.iv_sback:
                finish();
                break;
            case R.id.rl_papaer_center:
                //点击添加/点击消息
                RspUserInfo.UserInfoData user = mRspUserInfo.getData();

                // A friend opens chat with the whole user info and avatar. Anyone else is added as
                // a friend, which needs login and does nothing on the viewer's own page.
                if (isFriend) {//判断是否是好友

                    Bundle bundle2 = new Bundle();
                    //用户名片
                    bundle2.putSerializable("RspUserInfo", mRspUserInfo);
                    //用户头像
                    bundle2.putString("avator", user.getAvatar());
                    bundle2.putInt("sessionIsGroup", 2);
                    startBaseActivity(ChatActivity.class, false, bundle2);
                } else { //不是好友，添加好友

                    if (UserInfoDao.isLogin()) {
                        if (!UserInfoDao.getUserInfoId().equals(Integer.toString(user.getUserId()))) //登陆用户不是自己
                        {

                            if (user.getNeedCheck() == 0) { //需验证为0 不需验证，直接添加
                                // isFriend and the buttons flip before the request returns, so the
                                // next tap on this area opens chat.
                                isFriend = true;
                                ToastUtils.showMToast(PersonalCenterActivity.this, "已经添加为好友");
                                sendAddRequest(userId, UserInfoDao.getUserInfoSid(), "");
                                ll_add.setVisibility(View.GONE);
                                iv_paper_chat.setVisibility(View.VISIBLE);
                            } else {
                                addFriend(user.getUserId(), UserInfoDao.getUserInfoSid());
                            }
                        }
                    } else {
                        LoginDialogUtils.showLoginJoinDialog(PersonalCenterActivity.this, null);

                    }

                }

                break;

            case R.id.iv_personc_more:
                // On the own page this opens the share dialog, for a friend it opens the menu with
                // delete and report, and for anyone else the menu with add and report. A
                // logged-out viewer gets the login dialog.
                if (UserInfoDao.isLogin()) { //是否登录
                    if (UserInfoDao.getUserInfoId().equals(Integer.toString(userId))) { //自己
                        onClickShare(mRspUserInfo);
                    } else //他人
                    if (isFriend) {
                        onClickDeleteDialog(); //已是好友
                    } else {
                        onClickEvaluation(); //未加好友

                    }
                } else { //未登录
                    LoginDialogUtils.showLoginJoinDialog(PersonalCenterActivity.this, null);


                }
                break;

            case R.id.rl_personc_thumb_icon:
                if (UserInfoDao.isLogin()) { //是否登录
                    onClickthumbChange();

                } else {
                    LoginDialogUtils.showLoginJoinDialog(this, null);
                }
                break;
            case R.id.rl_personc_friends:
                // The friends list and subscribe list open for the loaded user's id and nickname,
                // so both need the user info to have arrived.
                RspUserInfo.UserInfoData UserInfoData = mRspUserInfo.getData();

                bundle.putInt("userId", UserInfoData.getUserId());
                bundle.putString("personName", UserInfoData.getNickName());

                startBaseActivity(PersonalFriendsListActivity.class, false, bundle);
                break;
            case R.id.rl_personc_subscribe:
                RspUserInfo.UserInfoData UserInfoData2 = mRspUserInfo.getData();

                bundle.putInt("userId", UserInfoData2.getUserId());
                bundle.putString("personName", UserInfoData2.getNickName());

                startBaseActivity(PersonCenterSubscribeActivity.class, false, bundle);

                break;
            case R.id.iv_personc_share:
                if (UserInfoDao.isLogin()) { //是否登录
                    onClickShare(mRspUserInfo);

                } else {
                    LoginDialogUtils.showLoginJoinDialog(this, null);
                }
                break;
            case R.id.ll_music:
                // The tab bar in headView2 and the top copy both switch tabs; tapping the tab
                // already shown does nothing.
                if (currentPosition != LEFT) {
                    switchTextViewData(LEFT);
                }
                break;
            case R.id.ll_lyric:
                if (currentPosition != RIGHT) {
                    switchTextViewData(RIGHT);
                }
                break;
            case R.id.ll_music_top:
                if (currentPosition != LEFT) {
                    switchTextViewData(LEFT);
                }
                break;
            case R.id.ll_lyric_top:
                if (currentPosition != RIGHT) {
                    switchTextViewData(RIGHT);
                }
                break;
            case R.id.iv_paper_play:
                GlobleStateAudio.onClickPlayCycleImage(PersonalCenterActivity.this, iv_paper_play, null);
                break;
            case R.id.rl_istrailer_personc_headerlivetrailer:
                // The booking toggle flips both icons and is_sub before sending the request. The
                // prevue id comes from the last preview reply.
                if (mRspUnderWayVideoBean.is_sub()) {
                    mIv_istrailer.setSelected(false);
                    mIv_istrailer_background.setSelected(false);
                    mRspUnderWayVideoBean.setIs_sub(false);
                    getPrevueUnSubscribe(UserInfoDao.getUserInfoSid(), String.valueOf(prevue.getPrevue_id()));
                } else {
                    mIv_istrailer.setSelected(true);
                    mIv_istrailer_background.setSelected(true);
                    mRspUnderWayVideoBean.setIs_sub(true);
                    getPrevueSubscribe(UserInfoDao.getUserInfoSid(), String.valueOf(prevue.getPrevue_id()));

                }
                break;
            case R.id.tv_share:
                //点击分享
                RspUserInfo.UserInfoData user2 = mRspUserInfo.getData();
                // Sharing one's own card acts only on the own page for a logged-in viewer; on
                // another user's page this does nothing.
                if (UserInfoDao.isLogin()) {
                    if (UserInfoDao.getUserInfoId().equals(Integer.toString(user2.getUserId()))) //登陆用户是自己
                    {
                        onShareSelfCard(mRspUserInfo);
                    }
                } else {
                    LoginDialogUtils.showLoginJoinDialog(this, null);

                }
                break;
        }

    }

    /**
     * Menu for a friend: report opens the report dialog and delete opens a confirmation. Every
     * choice closes this menu.
     */
    private void onClickDeleteDialog() {

        final PersonDeleteCenterDialog dialog = new PersonDeleteCenterDialog(this, R.style.personalshowmore);

        // 显示对话框
        dialog.show();
        dialog.setOnClickAlertDialogListener(new PersonDeleteCenterDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickInformAgainst() {
                onClickInformDialog();
                dialog.dismiss();
            }

            @Override
            public void onClicDeleFriends() {
                confirmTheDeletion();
                dialog.dismiss();
            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });

    }

    /**
     * On confirm it sends the delete, switches the bottom bar back to add, removes the local chat
     * session for this user and asks an open SessionActivity to refresh. isFriend itself changes
     * only when the delete request succeeds.
     */
    private void confirmTheDeletion() {

        final DeleteFriendDialog dialog = new DeleteFriendDialog(this, R.style.playedhistory);

        // 显示对话框
        dialog.show();
        dialog.setOnClickAlertDialogListener(new DeleteFriendDialog.OnClickAlertDialogListener() {

            @Override
            public void onClickConfirmButton() {
                deleteFriend(mRspUserInfo.getData().getUserId(), UserInfoDao.getUserInfoSid());
                iv_paper_chat.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                //删除好友，删除好友的会话
                chatHistoryTblHelper.deleteSession(String.valueOf(mRspUserInfo.getData().getUserId()));
                if (SessionActivity.getInstance() != null) {
                    SessionActivity.getInstance().sessionHandler.sendEmptyMessage(SessionActivity.HANDLER_OFFLINE_REFRESH);
                }

                dialog.dismiss();
            }

            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickBottomView() {
                dialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                dialog.dismiss();
            }
        });

    }

    /**
     * Report dialog: the chosen reason is sent with arrestUser, and the success toast shows at
     * once, before any reply.
     */
    private void onClickInformDialog() {
        final PersonCenterInformDialog dialog = new PersonCenterInformDialog(this, R.style.personalshowmore);

        // 显示对话框
        dialog.show();
        dialog.setOnClickAlertDialogListener(new PersonCenterInformDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickInformAgainst() {
                dialog.dismiss();
            }

            @Override
            public void onClickReason(String string) {
                arrestUser(mRspUserInfo.getData().getUserId(), UserInfoDao.getUserInfoSid(), string);
                ToastUtils.showMToast(PersonalCenterActivity.this, "举报成功");
                dialog.dismiss();
            }

            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Menu for someone who is not a friend. Add follows the same needCheck rule as the bottom add
     * area, and report opens the report dialog.
     */
    private void onClickEvaluation() {
        final PersonCenterDialog dialog = new PersonCenterDialog(this, R.style.personalshowmore);

        // 显示对话框
        dialog.show();
        dialog.setOnClickAlertDialogListener(new PersonCenterDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                dialog.dismiss();
            }

            @Override
            public void onClickInformAgainst() {
                onClickInformDialog();
                dialog.dismiss();
            }

            @Override
            public void onClicAddFriends() {
                RspUserInfo.UserInfoData user = mRspUserInfo.getData();
                if (user != null) {
                    if (user.getNeedCheck() == 0) { //需验证为0 不需验证，直接添加
                        isFriend = true;
                        ToastUtils.showMToast(PersonalCenterActivity.this, "已经添加为好友");
                        sendAddRequest(userId, UserInfoDao.getUserInfoSid(), "");
                        ll_add.setVisibility(View.GONE);
                        iv_paper_chat.setVisibility(View.VISIBLE);
                    } else {

                        addFriend(user.getUserId(), UserInfoDao.getUserInfoSid());
                    }

                }

                dialog.dismiss();
            }


            @Override
            public void onClickCancleButton() {
                dialog.dismiss();
            }
        });
    }


    /**
     * Add-friend dialog with a note field. Showing it switches the window to resize mode and asks
     * for the keyboard; closing or confirming restores pan mode and hides the keyboard. Confirm
     * sends the note as the request description.
     */
    private void addFriend(final int userId, final String sid) {
        final AddNewFriendAlertDialog addnewfriendAlertDialog = new AddNewFriendAlertDialog(this, R.style.playedhistory);
        final EditText et_publish_comm_info = addnewfriendAlertDialog.et_dialog_addf_desc;
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        addnewfriendAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override

            public void onShow(DialogInterface dialog) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // 显示对话框
        addnewfriendAlertDialog.show();

        addnewfriendAlertDialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {
            @Override
            public void outOfAlertDialog() {

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                addnewfriendAlertDialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String string) {

                sendAddRequest(userId, sid, string);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                addnewfriendAlertDialog.dismiss();
            }
        });
    }

    /**
     * 删除好友
     *
     * @param userId
     * @param sid
     */
    private void deleteFriend(final int userId, final String sid) {

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqdeleteFriend(userId, sid);
            }

            @Override
            public void postExecute(boolean success, String response_errmsg, String data) {
                if (success) {
                    // Code 0 sets isFriend to false and shows a toast. Codes -1 and -2 each show
                    // their own toast, and other codes show nothing.
                    RspParamsBean rspParamsBean = RspUserDao.rspUserProfile(data);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserProfileBean rspUserProfileBean = (RspUserProfileBean) rspParamsBean.getData();
                        isFriend = false;
                        LogUtils.info("音乐人主页", "好友已删除" + isFriend);
                        ToastUtils.showMToast(PersonalCenterActivity.this, "好友已删除");
                    } else if (rspParamsBean != null && -1 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "用户ID不能为空");
                    } else if (rspParamsBean != null && -2 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "用户不存在");
                    }
                } else {
                    ToastUtils.showMToast(PersonalCenterActivity.this, response_errmsg);
                }
            }
        });

    }

    /**
     * 发送 ”加好友请求“
     */
    private void sendAddRequest(final int userId, final String sid, final String desc) {

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqsendAddRequest(userId, sid, desc);
            }

            @Override
            public void postExecute(boolean success, String response_errmsg, String data) {
                if (success) {
                    RspParamsBean rspParamsBean = RspUserDao.rspSendAddFriendRequest(data);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspSendAddFriendBean rspSendAddFriendBean = (RspSendAddFriendBean) rspParamsBean.getData();
                        // Toasts only when the user needs verification, because the no-check path
                        // showed its own toast before sending.
                        if (mRspUserInfo.getData().getNeedCheck() == 1) { //需要验证
                            ToastUtils.showMToast(PersonalCenterActivity.this, "添加好友请求已发送");
                        }

                    } else if (rspParamsBean != null && -1 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "用户ID不能为空");
                    } else if (rspParamsBean != null && -2 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "用户不存在");
                    }
                } else {
                    ToastUtils.showMToast(PersonalCenterActivity.this, response_errmsg);
                }
            }
        });

    }
    /**
     * 举报用户
     */
    private void arrestUser(final int userId, final String sid, final String info) {

        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqArrestUser(userId, sid, info);
            }

            @Override
            public void postExecute(boolean success, String response_errmsg, String data) {
                if (success) {
                    RspParamsBean rspParamsBean = RspUserDao.rspArrsetUser(data);
                    // A successful report changes nothing here; the success toast was already
                    // shown in onClickInformDialog.
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspArrestUserBean rspArrestUserBean = (RspArrestUserBean) rspParamsBean.getData();

                    } else if (rspParamsBean != null && -1 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "用户ID不能为空");
                    } else if (rspParamsBean != null && -2 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "用户不存在");
                    }
                } else {
                    ToastUtils.showMToast(PersonalCenterActivity.this, response_errmsg);
                }
            }
        });

    }


    /**
     * 切换关注状态
     */
    private void onClickthumbChange() {
        // Flips the follow state and updates the icons and the fan text locally, then notifies the
        // contact lists and the server.
        isThumbupClicked = !isThumbupClicked;
        if (isThumbupClicked) {

            iv_personc_thumbed.setVisibility(View.VISIBLE);
            iv_personc_thumb.setVisibility(View.GONE);
            ToastUtils.showMToast(PersonalCenterActivity.this, "您已成功关注");
            if (mRspUserInfo != null) {
                // The fan text is worked out from the loaded total and the loaded isLike. With 10
                // fans loaded and not liked, following shows 11 and unfollowing shows 10 again.
                // With 10 loaded and liked, unfollowing shows 9. setText writes raw numbers, so no
                // "999+" cap applies.
                if (mRspUserInfo.getData().isLike()) {
                    setText(tv_personc_fan, Integer.toString(fanTotalNum));
                } else {
                    setText(tv_personc_fan, Integer.toString(fanTotalNum + 1));

                }
            }
            SubscribeState.sendSubScribeState(this, true, userId);
        } else {

            iv_personc_thumb.setVisibility(View.VISIBLE);
            iv_personc_thumbed.setVisibility(View.GONE);
            ToastUtils.showMToast(PersonalCenterActivity.this, "您已取消关注");
            if (mRspUserInfo != null) {
                if (mRspUserInfo.getData().isLike()) {
                    setText(tv_personc_fan, Integer.toString(fanTotalNum - 1));
                } else {
                    setText(tv_personc_fan, Integer.toString(fanTotalNum));

                }
            }
            SubscribeState.sendSubScribeState(this, false, userId);
        }

        //设置联系人粉丝广播
        sendContactFansFgBroadcast(isThumbupClicked);
        //设置发现添加好友列表粉丝按钮的选中状态
        sendFriendFg_findFrendBroadcast(isThumbupClicked);
        // One reqUserLike request is sent for both directions, with the id from the loaded user
        // info.
        thumbStateHaveChanged(mRspUserInfo.getData().getUserId(), UserInfoDao.getUserInfoSid());


    }

    /**
     * Broadcasts the new follow state together with the fans-list position the caller put in the
     * intent, so that list can update that one row.
     */
    private void sendContactFansFgBroadcast(boolean isThumbupClicked) {
        Intent intent = new Intent(new Intent("sendContactFansFgBroadcast"));
        intent.putExtra("isThumbupClicked", isThumbupClicked);//是否关注
        intent.putExtra("mContactFansAdapterPosition", mContactFansAdapterPosition);//当前条目的位置
        sendBroadcast(intent);
    }

    /**
     * Same broadcast for the find-friend list, with its own position extra.
     */
    private void sendFriendFg_findFrendBroadcast(boolean isThumbupClicked) {
        Intent intent = new Intent(new Intent("sendFriendFg_findFrendBroadcast"));
        intent.putExtra("isThumbupClicked", isThumbupClicked);//是否关注
        intent.putExtra("mContactFindNewFriendAdapterPosition", mContactFindNewFriendAdapterPosition);//当前条目的位置
        sendBroadcast(intent);
    }

    /**
     * Sends the follow change. A successful reply changes nothing, and codes -1 and -2 each show a
     * toast.
     */
    private void thumbStateHaveChanged(final int userId, final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserLike(userId, sid);
            }

            @Override
            public void postExecute(boolean success, String response_errmsg, String data) {
                if (success) {
                    RspParamsBean rspParamsBean = RspUserDao.rspUserLike(data);
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspUserLikeBean rspUserLikeBean = (RspUserLikeBean) rspParamsBean.getData();

                    } else if (rspParamsBean != null && -1 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "用户ID不能为空");
                    } else if (rspParamsBean != null && -2 == rspParamsBean.getCode()) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "用户不存在");
                    }
                } else {
                    ToastUtils.showMToast(PersonalCenterActivity.this, response_errmsg);
                }
            }
        });

    }


    /**
     * First list header: photo pager, name, counts, follow, share and more buttons.
     */
    private View headView0;

    /**
     * 初始化headview0
     */
    private void initHeadView0() {
        //获取组件
        headView0 = View.inflate(this, R.layout.personcenter_headview0, new RelativeLayout(this));
        iv_personc_header = (ViewPager) headView0.findViewById(R.id.iv_personc_header);
        iv_default_personc_header = (ImageView) headView0.findViewById(R.id.iv_default_personc_header);
        rl_personc_header0 = (RelativeLayout) headView0.findViewById(R.id.rl_personc_header0);
        tv_personc_name = (TextView) headView0.findViewById(R.id.tv_personc_name);
        ll_personc_layout = (LinearLayout) headView0.findViewById(R.id.ll_personc_layout);
        rl_personc_thumb_icon = (RelativeLayout) headView0.findViewById(R.id.rl_personc_thumb_icon);
        iv_personc_thumb = (ImageView) headView0.findViewById(R.id.iv_personc_thumb);
        iv_personc_thumbed = (ImageView) headView0.findViewById(R.id.iv_personc_thumbed);
        tv_personc_fan = (TextView) headView0.findViewById(R.id.tv_personc_fan);
        rl_personc_friends = (RelativeLayout) headView0.findViewById(R.id.rl_personc_friends);
        tv_personc_friends = (TextView) headView0.findViewById(R.id.tv_personc_friends);

        iv_personc_share = (ImageView) headView0.findViewById(R.id.iv_personc_share);
        rl_personc_subscribe = (RelativeLayout) headView0.findViewById(R.id.rl_personc_subscribe);
        tv_personc_follow = (TextView) headView0.findViewById(R.id.tv_personc_follow);
        iv_personc_more = (ImageView) headView0.findViewById(R.id.iv_personc_more);
        iv_personc_mark = (ImageView) headView0.findViewById(R.id.iv_personc_mark);
        iv_personc_liveicon = (ImageView) headView0.findViewById(R.id.iv_personc_liveicon);
        tv_type = (TextView) headView0.findViewById(R.id.tv_type);
        rl_type = (RelativeLayout) headView0.findViewById(R.id.rl_type);
        tv_photo_show = (TextView) headView0.findViewById(R.id.tv_photo_show);

        ll_personc_layout_me = (LinearLayout) headView0.findViewById(R.id.ll_personc_layout_me);
        tv_psersonc_follow = (TextView) headView0.findViewById(R.id.tv_psersonc_follow);
        tv_psersonc_fans = (TextView) headView0.findViewById(R.id.tv_psersonc_fans);
        tv_psersonc_friends = (TextView) headView0.findViewById(R.id.tv_psersonc_friends);
        iv_sback = (ImageView) headView0.findViewById(R.id.iv_sback);
        //设置字体

        tv_personc_fan.setTypeface(typeface);
        tv_personc_friends.setTypeface(typeface);
        tv_personc_follow.setTypeface(typeface);

        tv_psersonc_fans.setTypeface(typeface);
        tv_psersonc_follow.setTypeface(typeface);
        tv_psersonc_friends.setTypeface(typeface);
        //增加监听
        initHeadView0Listener();
    }

    //获取用户的相册
    private void getUserPhotoList(final int pageNo) {
        // Requests album page pageNo for userId with the stored sid. On success the list goes to
        // HEARDVIEWUPDATE, codes -1 to -4 each show a toast, and a failed network call shows
        // nothing.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqUserPhotoList(userId, UserInfoDao.getUserInfoSid(), pageNo);
            }

            @Override
            public void postExecute(boolean success, String response_errmsg, String data) {
                if (success) {
                    RspParamsBean recommendPlayListBean = RspUserDao.rspUserPhotoList(data);
                    if (recommendPlayListBean != null && recommendPlayListBean.getCode() == 0) {
                        RspUserPhotoListBean recommendationPalyListBean = (RspUserPhotoListBean) recommendPlayListBean.getData();
                        List<RspUserPhotoListBean.DataBean2> data1 = recommendationPalyListBean.getData();

                        personCenterSendMessage(HEARDVIEWUPDATE, data1);
                    } else if (recommendPlayListBean != null && recommendPlayListBean.getCode() == -1) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "页码不能为空");
                    } else if (recommendPlayListBean != null && recommendPlayListBean.getCode() == -2) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "页码必须大于0");
                    } else if (recommendPlayListBean != null && recommendPlayListBean.getCode() == -3) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "该用户不存在");
                    } else if (recommendPlayListBean != null && recommendPlayListBean.getCode() == -4) {
                        ToastUtils.showMToast(PersonalCenterActivity.this, "sid无效");
                    }
                }
            }
        });
    }

    /**
     * 添加监听
     */
    private void initHeadView0Listener() {
        // Header buttons register this activity as their click listener.
        rl_personc_thumb_icon.setOnClickListener(this);
        rl_personc_friends.setOnClickListener(this);
        iv_personc_share.setOnClickListener(this);
        iv_personc_more.setOnClickListener(this);
        rl_personc_subscribe.setOnClickListener(this);
        iv_sback.setOnClickListener(this);

    }

    private View headView1;

    /**
     * 初始化headview1
     */
    private void initHeadView1() {
        // Second list header: profile, region, band row and live-preview block.
        headView1 = View.inflate(this, R.layout.personcenter_headview1, null);
        tv_persons_addidentfy = (TextView) headView1.findViewById(R.id.tv_persons_addidentfy);
        tv_persons_profile = (TextView) headView1.findViewById(R.id.tv_persons_profile);
        rl_band = (RelativeLayout) headView1.findViewById(R.id.rl_band); //乐队rl
        ll_band_player = (LinearLayout) headView1.findViewById(R.id.ll_band_player); //乐队队员 linearlayout
        tv_player_default = (TextView) headView1.findViewById(R.id.tv_player_default);
        v_player_default = headView1.findViewById(R.id.v_player_default);
        v_band_c = headView1.findViewById(R.id.v_band_c);
        mView_fengex_previewandband = headView1.findViewById(R.id.view_fengex_previewandband);
        mZhiboyugao = (LinearLayout) headView1.findViewById(R.id.view_livepreview_personc_headerlivetrailer);//直播预告父布局
        mIv_trailerheard = (ImageView) headView1.findViewById(R.id.iv_trailerheard_personc_headerlivetrailer);//直播预告头像
        mTv_livetitle = (TextView) headView1.findViewById(R.id.tv_livetitle_personc_headerlivetrailer);//直播预告内容
        mTv_trailermoney = (TextView) headView1.findViewById(R.id.tv_trailermoney_personc_headerlivetrailer);//直播预告价钱
        mTv_trailertime = (TextView) headView1.findViewById(R.id.tv_trailertime_personc_headerlivetrailer);//直播预告时间
        mIv_istrailer = (ImageView) headView1.findViewById(R.id.iv_istrailer_personc_headerlivetrailer);//直播预告预约状态,内容
        mIv_istrailer_background = (ImageView) headView1.findViewById(R.id.iv_istrailer_background_personc_headerlivetrailer);//直播预告预约状态，背景
        mRl_istrailer_background = (RelativeLayout) headView1.findViewById(R.id.rl_istrailer_personc_headerlivetrailer);//直播预告预约状态,父RL
        // In the preview block only the booking button takes clicks.
        mRl_istrailer_background.setOnClickListener(this);
    }

    private View headView2;

    /**
     * 初始化headview2
     */
    private void initHeadView2() {
        // Third list header: the tab bar with counts, the indicator line and the empty-list hint.
        headView2 = View.inflate(this, R.layout.personcenter_headview2, null);
        tv_music_num = (TextView) headView2.findViewById(R.id.tv_music_num);
        tv_music = (TextView) headView2.findViewById(R.id.tv_music);
        tv_lyric_num = (TextView) headView2.findViewById(R.id.tv_lyric_num);
        tv_lyric = (TextView) headView2.findViewById(R.id.tv_lyric);
        ll_indicate = (LinearLayout) headView2.findViewById(R.id.ll_indicate);
        ll_music = (LinearLayout) headView2.findViewById(R.id.ll_music);
        ll_lyric = (LinearLayout) headView2.findViewById(R.id.ll_lyric);
        ll_oninfo_hint = (LinearLayout) headView2.findViewById(R.id.ll_oninfo_hint);
        tv_noinfo_hint = (TextView) headView2.findViewById(R.id.tv_noinfo_hint);
        v_hd2_bottom = headView2.findViewById(R.id.v_hd2_bottom);
        tv_music_num.setTypeface(typeface);
        tv_lyric_num.setTypeface(typeface);

        // Needs ll_indicate_top from initTitleView as well as ll_indicate just looked up.
        calculateIndicateLineWidth();
        ll_music.setOnClickListener(this);
        ll_lyric.setOnClickListener(this);
    }


    private RelativeLayout rl_personc_thumb_icon;


    /**
     * Shares another user's info. The dialog is created once and reused, and its title and
     * listener are reset on every call, so the same dialog also serves onShareSelfCard. Each
     * channel passes the user info with fixed numbers to ShareSDKUtils, and every choice closes
     * the dialog.
     */
    private void onClickShare(RspUserInfo s) {
        if (mShareDialog == null) {
            mShareDialog = new AudioShareDialog(this, R.style.playedhistory);
        }
        // Shows the dialog and plays its entry animation only when it is not already on screen.
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            mShareDialog.initAnim();
        }
        mShareDialog.setTitle("分享好友");
        mShareDialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                ShareSDKUtils.onShareUserinfo(PersonalCenterActivity.this, 2, 1, SinaWeibo.NAME, s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                ShareSDKUtils.onShareUserinfo(PersonalCenterActivity.this, 2, 2, QQ.NAME, s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onShareUserinfo(PersonalCenterActivity.this, 2, 3, Wechat.NAME, s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {

                ShareSDKUtils.onShareUserinfo(PersonalCenterActivity.this, 2, 4, WechatMoments.NAME, s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {

                // This channel goes through ShareActivity with the user info and a from marker
                // naming this screen, instead of a direct ShareSDKUtils call.
                Bundle bundle = new Bundle();
                bundle.putString("platform", Douban.NAME);
                bundle.putSerializable("rspUserInfo", s);
                bundle.putString("from", "personcenter");
                startBaseActivity(ShareActivity.class, false, bundle);

                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {

                ShareSDKUtils.onShareUserinfo(PersonalCenterActivity.this, 2, 6, Email.NAME, s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickShareToFriends() {
                // Share-to-friend opens ChatShareActivity with the user info and state 103. It
                // then records the share through the static ShareSDKUtils.itemId, sending an empty
                // sid when logged out.
                Intent intent = new Intent(PersonalCenterActivity.this, ChatShareActivity.class);
                intent.putExtra("friendData", s);
                intent.putExtra("state", 103);
                startActivity(intent);

                ShareSDKUtils.itemId = s.getData().getUserId();
                if (UserInfoDao.isLogin()) {
                    ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(), 2, 7, ShareSDKUtils.itemId);


                } else {
                    ShareSDKUtils.getShareCallBack("", 2, 7, ShareSDKUtils.itemId);

                }

                mShareDialog.dismiss();
            }


            @Override
            public void onClicCopyLink() {
                copyLinked(s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });


    }

    /**
     * Copies a profile link built from a fixed base and the user's shareUrl, shows a toast, then
     * records the share the same way as share-to-friend but with its own channel number.
     */
    private void copyLinked(RspUserInfo s) {
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", "https://www.app.example/user/getUserAndWorksWithParam/" + s.getData().getShareUrl()));
        ToastUtils.showMToast(PersonalCenterActivity.this, "链接已拷贝到剪贴板!");
        ShareSDKUtils.itemId = s.getData().getUserId();
        if (UserInfoDao.isLogin()) {
            ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(), 2, 8, ShareSDKUtils.itemId);


        } else {
            ShareSDKUtils.getShareCallBack("", 2, 8, ShareSDKUtils.itemId);

        }
    }


    /**
     * 分享名片
     */
    private void onShareSelfCard(RspUserInfo s) {
        // Same dialog and channels for the viewer's own card. The title changes, onShareUserCard
        // replaces onShareUserinfo, email goes through onShareEmail with text built from the
        // nickname and shareUrl, and the ShareActivity marker is "SELFCARD".
        if (mShareDialog == null) {
            mShareDialog = new AudioShareDialog(this, R.style.playedhistory);
        }
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            mShareDialog.initAnim();
        }
        mShareDialog.setTitle("分享个人名片");
        mShareDialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {

                ShareSDKUtils.onShareUserCard(PersonalCenterActivity.this, 2, 1, SinaWeibo.NAME, s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                ShareSDKUtils.onShareUserCard(PersonalCenterActivity.this, 2, 2, QQ.NAME, s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                ShareSDKUtils.onShareUserCard(PersonalCenterActivity.this, 2, 3, Wechat.NAME, s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {

                ShareSDKUtils.onShareUserCard(PersonalCenterActivity.this, 2, 4, WechatMoments.NAME, s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {

                Bundle bundle = new Bundle();
                bundle.putString("platform", Douban.NAME);
                bundle.putSerializable("rspUserInfo", s);
                bundle.putString("from", "SELFCARD");
                startBaseActivity(ShareActivity.class, false, bundle);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {

                // Email gets a fixed greeting, the share url, a link line and a subject, the last
                // two built from the nickname, plus the user id.
                ShareSDKUtils.onShareEmail(PersonalCenterActivity.this, 2, 6, Email.NAME, "嗨，分享给你来自小样儿APP的精彩内容，快来看看吧", s.getData().getShareUrl(), "点此查看" + s.getData().getNickName() + "-文字内容", s.getData().getNickName() + "的音乐名片", s.getData().getUserId());
                mShareDialog.dismiss();
            }

            @Override
            public void onClickShareToFriends() {
                Intent intent = new Intent(PersonalCenterActivity.this, ChatShareActivity.class);
                intent.putExtra("friendData", s);
                intent.putExtra("state", 103);
                startActivity(intent);

                ShareSDKUtils.itemId = s.getData().getUserId();
                if (UserInfoDao.isLogin()) {
                    ShareSDKUtils.getShareCallBack(UserInfoDao.getUserInfoSid(), 2, 7, ShareSDKUtils.itemId);


                } else {
                    ShareSDKUtils.getShareCallBack("", 2, 7, ShareSDKUtils.itemId);

                }

                mShareDialog.dismiss();
            }


            @Override
            public void onClicCopyLink() {
                copyLinked(s);
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes messages already queued, so those replies do not update views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        // Each receiver must have been registered by initData, because unregisterReceiver throws
        // IllegalArgumentException for one that was not.
        unregisterReceiver(myLyricsReceiver);
        unregisterReceiver(mTweetReceiver);
        unregisterReceiver(myAlbumReceiverUpdate);
        unregisterReceiver(lyricsUpdataReceiver);
        unregisterReceiver(myAlbumReceiver);
        unregisterReceiver(myWorksReceiver);
        unregisterReceiver(dynamicReceiver);
        unregisterReceiver(myDynamicForwordReceiver);

        // Clears the share dialog's listeners and drops the field, so the dialog keeps no
        // reference to this activity.
        if (mShareDialog != null) {
            mShareDialog.onDestory();
            mShareDialog.setOnClickAlertDialogListener(null);
            mShareDialog.setOnDismissListener(null);
            mShareDialog = null;
        }
        LoadingDialogUtils.deleteDialog();
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
    }

    //计算指示器的长度
    private void calculateIndicateLineWidth() {
        //计算指示器的长度
        int width = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 60)) / 2;
        lineWidth = width;
        ll_indicate.getLayoutParams().width = width;
        ll_indicate.requestLayout();
        ll_indicate_top.getLayoutParams().width = width;
        ll_indicate_top.requestLayout();
    }

    //移动指示器的位置
    private void calculateIndicateLineTranslate(int position) {
        // Animated version of the indicator move, used for user tab clicks: 300ms to 0 for LEFT,
        // or to lineWidth plus 0.5dp for RIGHT.
        switch (position) {
            case RIGHT:
                int transDistance = (int) (lineWidth + ScreenUtils.dip2px(PersonalCenterActivity.this, 0.5f) * 1.0f);
                ViewPropertyAnimator.animate(ll_indicate).translationX(transDistance).setDuration(300);
                ViewPropertyAnimator.animate(ll_indicate_top).translationX(transDistance).setDuration(300);
                break;
            case LEFT:
                int transDistanceLeft = (int) (((float) 0));
                ViewPropertyAnimator.animate(ll_indicate).translationX(transDistanceLeft).setDuration(300);
                ViewPropertyAnimator.animate(ll_indicate_top).translationX(transDistanceLeft).setDuration(300);
                break;
        }


    }

    /**
     * Handles a user tab switch. It records the tab in both currentPosition and
     * currentLastPosition, recolours the eight labels, animates the indicators, updates the empty
     * hint and then swaps the adapter.
     */
    private void switchTextViewData(int position) {
        switch (position) {
            case LEFT:
                currentPosition = LEFT;
                currentLastPosition = LEFT;
                setSelectedItem(tv_music_num);
                setSelectedItem(tv_music);
                setSelectedItem(tv_music_num_top);
                setSelectedItem(tv_music_top);
                setUnSelectItem(tv_lyric_num);
                setUnSelectItem(tv_lyric);
                setUnSelectItem(tv_lyric_num_top);
                setUnSelectItem(tv_lyric_top);
                break;
            case RIGHT:
                currentPosition = RIGHT;
                currentLastPosition = RIGHT;
                setSelectedItem(tv_lyric_num);
                setSelectedItem(tv_lyric);
                setSelectedItem(tv_lyric_num_top);
                setSelectedItem(tv_lyric_top);

                setUnSelectItem(tv_music_num);
                setUnSelectItem(tv_music);
                setUnSelectItem(tv_music_num_top);
                setUnSelectItem(tv_music_top);
                break;

        }
        calculateIndicateLineTranslate(position);
        setHintInfo(position);
        setAdapter(position);
    }

    /**
     * The active tab's labels take person_selcted and the other tab's take person_select.
     */
    private void setSelectedItem(TextView tv_music_num) {
        tv_music_num.setTextColor(getResources().getColor(R.color.person_selcted));
    }

    private void setUnSelectItem(TextView tv_music_num) {
        tv_music_num.setTextColor(getResources().getColor(R.color.person_select));

    }

    /**
     * With no adapter yet, one is created over the live list. Otherwise the live list is cleared,
     * the old adapter is told about the empty list, the list is refilled from its copy, and a new
     * adapter is set on plv. The copy matches the list after each page, so the tab shows the same
     * items again.
     */
    private void setAdapter(int positon) {
        switch (positon) {
            case RIGHT:

                if (personCenterAllListAdapter == null) {
                    personCenterAllListAdapter = new PersonCenterAllListAdapter(PersonalCenterActivity.this, mAllList, PersonalCenterActivity.this);
                    plv.setAdapter(personCenterAllListAdapter);
                } else {
                    mAllList.clear();
                    personCenterAllListAdapter.notifyDataSetChanged();
                    personCenterAllListAdapter = null;
                    mAllList.addAll(mAllListLast);
                    personCenterAllListAdapter = new PersonCenterAllListAdapter(PersonalCenterActivity.this, mAllList, PersonalCenterActivity.this);
                    plv.setAdapter(personCenterAllListAdapter);
                }

                break;
            case LEFT:
                if (personCenterPartListAdapter == null) {
                    personCenterPartListAdapter = new PersonCenterPartListAdapter(PersonalCenterActivity.this, mPartList);
                    plv.setAdapter(personCenterPartListAdapter);
                } else {
                    mPartList.clear();
                    personCenterPartListAdapter.notifyDataSetChanged();
                    personCenterPartListAdapter = null;
                    mPartList.addAll(mPartListLast);
                    personCenterPartListAdapter = new PersonCenterPartListAdapter(PersonalCenterActivity.this, mPartList);
                    plv.setAdapter(personCenterPartListAdapter);
                }
                break;
        }
    }

    //显示没有作品数据的情况
    private void setHintInfo(int position) {
        switch (position) {
            case RIGHT:

                // Emptiness is judged from the count label text: "0", which setNumber writes for a
                // zero count, shows the hint and the spacer. The all tab always sets its hint
                // text, while the part tab sets its own text only when it is empty.
                String lyricNum = tv_lyric_num.getText().toString();
                ll_oninfo_hint.setVisibility(View.GONE);
                tv_noinfo_hint.setText("暂无最新内容");
                v_hd2_bottom.setVisibility(View.GONE);
                if ("0".equals(lyricNum)) {
                    v_hd2_bottom.setVisibility(View.VISIBLE);
                    ll_oninfo_hint.setVisibility(View.VISIBLE);
                }

                break;
            case LEFT:
                String partNum = tv_music_num.getText().toString();
                ll_oninfo_hint.setVisibility(View.GONE);
                v_hd2_bottom.setVisibility(View.GONE);
                if ("0".equals(partNum)) {
                    ll_oninfo_hint.setVisibility(View.VISIBLE);
                    v_hd2_bottom.setVisibility(View.VISIBLE);
                    tv_noinfo_hint.setText("暂未发布过作品");
                }
                break;
        }
    }

    /**
     * Registers seven receivers, one action each. Six of them reload the lists through upData; the
     * lyrics-update one patches titles and lyrics in place. All stay registered until onDestroy.
     */
    private void intitBrocast() {

        myLyricsReceiver = new MyLyricsReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivex.app.xiaoyang.sendPersonCenterBroadcast");
        registerReceiver(myLyricsReceiver, intentFilter);

        lyricsUpdataReceiver = new LyricsUpdataReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.mirivex.app.xiaoyang.sendPersonCenterLyricsUpdataBroadcast");
        registerReceiver(lyricsUpdataReceiver, intentFilter2);


        mTweetReceiver = new MyTweetReceiver();
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("com.mirivex.app.xiaoyang.sendPersonCenterTweetBroadcast");
        registerReceiver(mTweetReceiver, intentFilter3);

        myAlbumReceiver = new MyAlbumReceiver();
        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("com.mirivex.app.xiaoyang.sendPersonCenterAlbumBroadcast");
        registerReceiver(myAlbumReceiver, intentFilter4);

        myWorksReceiver = new MyWorksReceiver();
        IntentFilter intentFilter5 = new IntentFilter();
        intentFilter5.addAction("com.mirivex.app.xiaoyang.sendPersonCenterWorksBroadcast");
        registerReceiver(myWorksReceiver, intentFilter5);

        dynamicReceiver = new MyDynamicReceiver();
        IntentFilter intentFilter6 = new IntentFilter();
        intentFilter6.addAction("com.mirivex.app.xiaoyang.sendPersonDynamicListDelete.Broadcast");
        registerReceiver(dynamicReceiver, intentFilter6);

        myDynamicForwordReceiver = new MyDynamicForwordReceiver();
        IntentFilter intentFilter7 = new IntentFilter();
        intentFilter7.addAction("com.mirivex.app.xiaoyang.sendPersonDynamicListForwordDelete.Broadcast");
        registerReceiver(myDynamicForwordReceiver, intentFilter7);
    }

    public class MyLyricsReceiver extends PublishReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            upData();
        }
    }

    public class MyTweetReceiver extends PublishReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            upData();
        }
    }

    public class MyAlbumReceiver extends PublishReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            upData();
        }
    }

    public class MyWorksReceiver extends PublishReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            upData();
        }
    }

    //歌词列表更新
    public class LyricsUpdataReceiver extends PublishReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            //动态 修改歌名部分
            if (intent.getSerializableExtra("lyricname") != null) {
                //动态 修改歌名部分
                for (int i = 0; i < mPartList.size(); i++) {
                    // Items are matched by the lyricsId extra, with -1 when it is absent. A new
                    // title is written into all four lists and new lyric content only into the two
                    // all lists. addAll copies references, so a list and its copy share entity
                    // objects and the second loop rewrites values already set.
                    if (mPartList.get(i).getEntity().getLyricsId() == intent.getIntExtra("lyricsId", -1)) {
                        mPartList.get(i).getEntity().setTitle((String) intent.getSerializableExtra("lyricname"));
                    }
                }
                //动态 修改歌名部分
                for (int i = 0; i < mPartListLast.size(); i++) {
                    if (mPartListLast.get(i).getEntity().getLyricsId() == intent.getIntExtra("lyricsId", -1)) {
                        mPartListLast.get(i).getEntity().setTitle((String) intent.getSerializableExtra("lyricname"));
                    }
                }

                //动态 修改歌名部分
                for (int i = 0; i < mAllList.size(); i++) {
                    if (mAllList.get(i).getEntity().getLyricsId() == intent.getIntExtra("lyricsId", -1)) {
                        mAllList.get(i).getEntity().setTitle((String) intent.getSerializableExtra("lyricname"));
                    }
                }
                //动态 修改歌名部分
                for (int i = 0; i < mAllListLast.size(); i++) {
                    if (mAllListLast.get(i).getEntity().getLyricsId() == intent.getIntExtra("lyricsId", -1)) {
                        mAllListLast.get(i).getEntity().setTitle((String) intent.getSerializableExtra("lyricname"));
                    }
                }
            }


            //动态 修改歌词部分
            if (intent.getSerializableExtra("lyric") != null) {
                for (int i = 0; i < mAllList.size(); i++) {
                    if (mAllList.get(i).getEntity().getLyricsId() == intent.getIntExtra("lyricsId", -1)) {
                        mAllList.get(i).getEntity().setContent((String) intent.getSerializableExtra("lyric"));
                    }
                }
                for (int i = 0; i < mAllListLast.size(); i++) {
                    if (mAllListLast.get(i).getEntity().getLyricsId() == intent.getIntExtra("lyricsId", -1)) {
                        mAllListLast.get(i).getEntity().setContent((String) intent.getSerializableExtra("lyric"));
                    }
                }
            }


            // Visible adapters are notified so edited titles and lyrics show without a reload.
            if (personCenterPartListAdapter != null) {
                personCenterPartListAdapter.notifyDataSetChanged();
            }

            if (personCenterAllListAdapter != null) {
                personCenterAllListAdapter.notifyDataSetChanged();
            }
        }
    }

    private class MyDynamicForwordReceiver extends PublishReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            upData();
        }
    }

    private class MyDynamicReceiver extends PublishReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            upData();
        }
    }


    private void intitBrocastUpdate() {

        // Eighth receiver, for the update action; it also reloads through upData.
        myAlbumReceiverUpdate = new MyAlbumReceiverUpdate();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.mirivex.app.xiaoyang.sendPersonCenterBroadcastUpdate");
        registerReceiver(myAlbumReceiverUpdate, intentFilter2);

    }

    public class MyAlbumReceiverUpdate extends PublishReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            upData();
        }
    }

    /**
     * Resets both tabs to page 1 with no more pages, empties all four lists, then reloads,
     * starting with the all list, whose callback requests the part list. The part reply for page 1
     * runs initHeadViewAndAdapter again. currentLastPosition is kept, so a tab picked earlier is
     * restored if the part list has items.
     */
    private void upData() {

        listPartMore = false;
        listPartPageNo = 1;
        listAllMore = false;
        listAllPageNo = 1;
        mPartList.clear();
        mAllListLast.clear();
        mAllList.clear();
        mPartListLast.clear();
        if (UserInfoDao.isLogin()) {
            if (Integer.toString(userId).equals(UserInfoDao.getUserInfoId())) {
                getMomentListAllFromNet(UserInfoDao.getUserInfoSid(), Integer.parseInt(UserInfoDao.getUserInfoId()), listPartPageNo, 0);//获取作品列表

            } else {
                getMomentListAllFromNet(UserInfoDao.getUserInfoSid(), userId, listPartPageNo, 0);//获取作品列表
            }
        } else {
            getMomentListAllFromNet("", userId, listPartPageNo, 0);//获取作品列表
        }

        // Notifying now makes any adapter on screen show the emptied lists until the reply
        // arrives.
        if (personCenterPartListAdapter != null) {
            personCenterPartListAdapter.notifyDataSetChanged();
        }

        if (personCenterAllListAdapter != null) {
            personCenterAllListAdapter.notifyDataSetChanged();
        }

    }


}
