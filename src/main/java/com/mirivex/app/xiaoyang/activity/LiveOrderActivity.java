/*
 * Shows the user's live-stream prevue screen: a panel for the current pending prevue, a pull-up
 * paged list of earlier prevues, and a menu to edit, delete or share the current one. Each network
 * request runs on its own background thread and reports back only by posting a message code to
 * handler, whose handleMessage updates the views on the main thread. The prevue response is kept
 * in a field that later menu and dialog callbacks read. onResume resets the page to 1 and reloads
 * both the prevue and the first list page, pulling up loads further pages until totalNum is
 * reached, and a successful delete reloads both again.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.LiveVideoOrderListAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveShareCountBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspOrderVideosListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUnderWayVideoBean;
import com.mirivex.app.xiaoyang.bean.vobean.UserDto;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.ShareSDKUtils;
import com.mirivex.app.xiaoyang.widget.AudioShareDialog;
import com.mirivex.app.xiaoyang.widget.LiveOrderEditDialog;
import com.mirivex.app.xiaoyang.widget.MyLiveEditRemovePW;

import java.util.ArrayList;
import java.util.List;

/**
 * 我预告的视频界面；
 */
public class LiveOrderActivity extends BaseActivity {
    /**
     * Message codes that worker threads post to handler and that handleMessage switches on, so
     * each value must stay distinct from the others.
     */
    private static final int VIDEOSLIST = 200;// 成功；
    private static final int NOVIDEOSLIST = 202;// 无数据；
    private static final int VIDEOSLISTDELETE = 201;
    private static final int UNDERVIDEO = 203;
    private static final int ERRO = 119;// 数据请求异常；
    private static final int NOSID = 206;// 登录sid无效；
    private static final int LOCKHOST = 207;// 用户锁定；
    private static final int NOPAGE = 208;// 页码无效；
    private static final int NOTHING = 209;// 无效参数异常；
    private static final int NODATA = 102;// 没有数据；
    private static final int DELETESUCCESS = 204;// 删除成功；
    private static final int DELETEFAIL = 205;// 删除失败
    private LinearLayout ll_mine_order;
    private RelativeLayout rlMenu;
    // 预告
    private LinearLayout ll_order_show;
    private RelativeLayout rvLiveOrderShow2;
    private ImageView iv_order_list_view;
    private TextView tvOrderNo;
    private TextView tvOrderChecked;
    private TextView tvOrderInnerTitle;
    private TextView tvOrderInnerTime;
    private TextView tvLiveListMoney;
    private PullToRefreshListView plv;
    private Context mContext;
    private ImageView iv_play;
    private ListView mListView;// 预告列表；
    /**
     * initAdapter hands this same list object to the adapter, and reFreshList only changes it in
     * place with clear and addAll, so notifyDataSetChanged can show the new rows without building
     * a new adapter.
     */
    private ArrayList<RspOrderVideosListBean.ReturnListBean> mVideosList = new ArrayList<RspOrderVideosListBean.ReturnListBean>();// 当前所有的列表数据；
    /**
     * Staging buffer for one response page: reFreshList fills it from the response, copies it into
     * mVideosList and clears it again, so it is empty between calls.
     */
    private ArrayList<RspOrderVideosListBean.ReturnListBean> mVideosListLast = new ArrayList<RspOrderVideosListBean.ReturnListBean>();// 最下面的一页数据，用来做拼接在整个视频数据的存储；
    private LiveVideoOrderListAdapter videoOrderListAdapter;
    private RspOrderVideosListBean rspOrderVideosListBean;
    private RspUnderWayVideoBean rspUnderWayVideoBean;
    private LiveOrderEditDialog liveOrderEditDialog;
    /**
     * Total page count from the last list response; onPullUpToRefresh refuses any page above it.
     * It starts at 0, so a pull-up before the first response is refused.
     */
    private int totalNum;
    /**
     * One-based number of the page last requested; onResume, a pull-down and a successful delete
     * set it back to 1.
     */
    private int videoPageNo = 1;
    /**
     * Set only by judegOrder when the prevue response contains a prevue; every share callback
     * except sharing to friends shows the failure toast while it is null.
     */
    private RspUnderWayVideoBean.PrevueBean mPrevueBean;
    private AudioShareDialog mShareDialog;
    private Typeface typeFace;

    /**
     * Merges the page held in rspOrderVideosListBean into mVideosList: page 1 replaces the rows
     * and later pages append. For example, with 10 rows per page the list holds 10 rows after page
     * 1 and 20 after page 2. It runs only from handleMessage, so the lists are touched on the main
     * thread alone.
     */
    private void reFreshList() {
        mVideosListLast.addAll(rspOrderVideosListBean.getReturn_list());
        if (rspOrderVideosListBean != null) {
            // totalNum is refreshed from every response, so the pull-up limit follows the server's
            // latest page count.
            totalNum = rspOrderVideosListBean.getTotal_page();
            if (videoPageNo == 1) {
                // 当前页码是第一页；
                mVideosList.clear();
                mVideosList.addAll(mVideosListLast);
                // The adapter is created on the first page-1 result; the later-page branch relies
                // on it already existing and otherwise only stores the rows.
                if (videoOrderListAdapter == null) {
                    initAdapter();
                } else {
                    videoOrderListAdapter.notifyDataSetChanged();
                }
            } else {
                // 当前页码是其他页面；
                mVideosList.addAll(mVideosListLast);
                if (videoOrderListAdapter != null) {
                    videoOrderListAdapter.notifyDataSetChanged();
                }
            }

            // Clearing the staging list here stops the next response from adding these rows a
            // second time.
            mVideosListLast.clear();
        }
    }

    /**
     * Builds a new adapter over mVideosList and attaches it to the inner ListView, so mListView
     * must already be set by initData.
     */
    private void initAdapter() {
        videoOrderListAdapter = new LiveVideoOrderListAdapter(this, mVideosList);
        mListView.setAdapter(videoOrderListAdapter);
    }

    /**
     * 初始化view；
     */
    @Override
    protected void initView() {
        // initData later uses plv, tvLiveListMoney and typeFace, which are assigned here, so this
        // method has to run before initData.
        setContentView(R.layout.activity_live_order);
        setBaseActivityBottomVisible(true);
        plv = (PullToRefreshListView) findViewById(R.id.lv_mine_video);
        iv_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        ll_mine_order = (LinearLayout) findViewById(R.id.ll_mine_order);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        rvLiveOrderShow2 = (RelativeLayout) findViewById(R.id.rv_live_order_show_2);
        tvOrderChecked = (TextView) findViewById(R.id.tv_order_checked);
        tvOrderInnerTitle = (TextView) findViewById(R.id.tv_order_inner_title);
        tvOrderInnerTime = (TextView) findViewById(R.id.tv_order_inner_time);
        tvLiveListMoney = (TextView) findViewById(R.id.tv_live_list_money);
        ll_order_show = (LinearLayout) findViewById(R.id.ll_order_show);
        iv_order_list_view = (ImageView) findViewById(R.id.iv_order_list_view);
        rlMenu = (RelativeLayout) findViewById(R.id.rl_menu);
        // The font is loaded from the app's assets and applied to the price text in initData.
        typeFace = Typeface.createFromAsset(getAssets(), "DINCondensedC.otf");
        initListView();
    }

    private void initListView() {
        // Only pulling at the end of the list is enabled, which leads to onPullUpToRefresh and the
        // next page.
        plv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts paging at page 1; both login branches below make the same call with the
                // stored id and sid.
                videoPageNo = 1;
                if (UserInfoDao.isLogin()) {
                    getVideoListFromNet(UserInfoDao.getUserInfoId(), UserInfoDao.getUserInfoSid(), videoPageNo);
                } else {
                    getVideoListFromNet(UserInfoDao.getUserInfoId(), UserInfoDao.getUserInfoSid(), videoPageNo);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised first and rolled back if it passes totalNum. For
                // example, with totalNum 3 and page 3 shown, it becomes 4, fails the check and
                // returns to 3.
                videoPageNo++;
                if (videoPageNo <= totalNum) {
                    if (UserInfoDao.isLogin()) {
                        getVideoListFromNet(UserInfoDao.getUserInfoId(), UserInfoDao.getUserInfoSid(), videoPageNo);
                    } else {
                        getVideoListFromNet(UserInfoDao.getUserInfoId(), UserInfoDao.getUserInfoSid(), videoPageNo);
                    }
                } else {
                    videoPageNo--;
                    // NODATA makes the handler end the refresh animation, which would otherwise
                    // stay visible because no request is sent.
                    handler.sendEmptyMessage(NODATA);
                }
            }

        });

    }

    /**
     * Starts the list request for the current videoPageNo and the prevue request with the loading
     * dialog; when logged out the prevue request carries an empty sid while the list request still
     * sends the stored sid.
     */
    private void initDataFromIntent() {
        if (UserInfoDao.isLogin()) {
            getVideoListFromNet(UserInfoDao.getUserInfoId(), UserInfoDao.getUserInfoSid(), videoPageNo);

            getUnderWayFromNet(UserInfoDao.getUserInfoSid(), UserInfoDao.getUserInfoId(), true);
        } else {
            getVideoListFromNet(UserInfoDao.getUserInfoId(), UserInfoDao.getUserInfoSid(), videoPageNo);

            getUnderWayFromNet("", UserInfoDao.getUserInfoId(), true);
        }
    }

    /**
     * Fetches the current prevue, stores the parsed response in rspUnderWayVideoBean and maps
     * errcode to a message: 0 to UNDERVIDEO, 1 to NOSID, 2 to LOCKHOST, 3 or 4 to NOTHING,
     * anything else or an empty body to ERRO. Its parameters come in sid, user id order, the
     * reverse of getVideoListFromNet, so callers must keep the order straight.
     */
    private void getUnderWayFromNet(final String userInfoSid, final String userid, final boolean loadingFlag) {
        if (loadingFlag) {
            // onResume and a successful delete pass true; the menu passes false, so its background
            // refresh shows no loading dialog.
            LoadingDialogUtils.showLoadingDialog(this);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                params.add(new KeyValuePair("sid", userInfoSid));
                params.add(new KeyValuePair("user_id", userid));

                String str = CreateNetWorking.getDataFromNet("https://api.service.example/live/prevue/underway/", params);
                if ("".equals(str)) {
                    sendHandlerMessage(ERRO, null);
                } else {
                    try {
                        // A parse failure is logged and clears the earlier response, so the null
                        // check below then sends ERRO.
                        rspUnderWayVideoBean = new Gson().fromJson(str, RspUnderWayVideoBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        rspUnderWayVideoBean = null;
                    }
                    if (rspUnderWayVideoBean != null) {
                        if (rspUnderWayVideoBean.getErrcode() == 0) {
                            sendHandlerMessage(UNDERVIDEO, null);
                        } else if (rspUnderWayVideoBean.getErrcode() == 1) {
                            sendHandlerMessage(NOSID, null);
                        } else if (rspUnderWayVideoBean.getErrcode() == 2) {
                            sendHandlerMessage(LOCKHOST, null);
                        } else if (rspUnderWayVideoBean.getErrcode() == 3) {
                            sendHandlerMessage(NOTHING, null);
                        } else if (rspUnderWayVideoBean.getErrcode() == 4) {
                            sendHandlerMessage(NOTHING, null);
                        } else {
                            sendHandlerMessage(ERRO, null);
                        }
                    } else {
                        sendHandlerMessage(ERRO, null);
                    }
                }
                // Runs after the result message is posted, whatever the outcome, including an
                // empty response.
                if (loadingFlag) {
                    LoadingDialogUtils.dismissLoadingDialog();
                }
            }

        }).start();
    }

    /**
     * Handles UNDERVIDEO. Without a prevue it closes the menu popup, hides the prevue panel and
     * shows the entry that opens the details screen; with one it keeps the prevue for sharing and
     * fills the panel's cover, title, start date, price and booking count.
     */
    private void judegOrder() {
        if (rspUnderWayVideoBean.getPrevue() == null) {
            if (myLiveEditRemovePW != null) {
                myLiveEditRemovePW.dismiss();
            }
            rvLiveOrderShow2.setVisibility(View.GONE);
            ll_mine_order.setVisibility(View.VISIBLE);
        } else {
            mPrevueBean = rspUnderWayVideoBean.getPrevue();
            rvLiveOrderShow2.setVisibility(View.VISIBLE);
            ll_mine_order.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(rspUnderWayVideoBean.getPrevue().getCover()).centerCrop()
                    .into(iv_order_list_view);
            tvOrderInnerTitle.setText(rspUnderWayVideoBean.getPrevue().getTitle());
            tvOrderInnerTime.setText(rspUnderWayVideoBean.getPrevue().getStart_date());
            // A price of 0 is shown as "0"; any other price is shown in its string form, for
            // example 12 becomes "12".
            if (rspUnderWayVideoBean.getPrevue().getLive_price() == 0) {
                tvLiveListMoney.setText("0");
            } else {
                tvLiveListMoney.setText("" + rspUnderWayVideoBean.getPrevue().getLive_price());
            }
            // The booking count is turned into text and parsed as an int, so parseInt throws
            // NumberFormatException if that text is not a whole number. A count of 35 is shown as
            // "35人预约", and zero as "0人预约".
            if( Integer.parseInt(String.valueOf(rspUnderWayVideoBean.getPrevue().getPersons()))!=0){
                tvOrderChecked.setText( rspUnderWayVideoBean.getPrevue().getPersons()+"人预约");
            }else{
                tvOrderChecked.setText("0人预约");
            }


        }
    }

    /**
     * Returns the prevue's remaining seconds from the last prevue response, or 0 when there is no
     * response or no prevue. The menu treats 0 as "already started", so missing data takes that
     * branch.
     */
    private long getNowTime() {
        if (rspUnderWayVideoBean == null || rspUnderWayVideoBean.getPrevue() == null) {
            return 0;
        } else {
            return rspUnderWayVideoBean.getPrevue().getRemain_sec();
        }
    }

    /**
     * The handler is read into a local before the check because onDestroy sets the field to null;
     * worker threads that finish after that post nothing.
     */
    private void sendHandlerMessage(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(what, obj).sendToTarget();
        }
    }

    /**
     * Fetches one list page and puts the parsed bean inside the message, not a field, so each page
     * stays with its own message until handleMessage stores it. errcode 0 gives VIDEOSLIST for a
     * non-empty list or NOVIDEOSLIST for an empty one, 1 gives NOSID, 2 LOCKHOST, 3 NOPAGE, and
     * anything else ERRO.
     */
    private void getVideoListFromNet(final String userId, final String sid, final int pageNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                // Concatenating with "" turns a null id into the text "null".
                params.add(new KeyValuePair("user_id", userId + ""));
                params.add(new KeyValuePair("sid", sid));
                params.add(new KeyValuePair("page", pageNo + ""));
                String urlString = "https://api.service.example/live/prevue/list/";
                String str = CreateNetWorking.getDataFromNet(urlString, params);
                if ("".equals(str)) {
                    sendHandlerMessage(ERRO, null);
                } else {
                    // listBean stays null when parsing fails, which leads to ERRO below.
                    RspOrderVideosListBean listBean = null;
                    try {
                        listBean = new Gson().fromJson(str, RspOrderVideosListBean.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (listBean != null) {
                        if (listBean.getErrcode() == 0) {
                            if (listBean.getReturn_list().size() > 0) {
                                sendHandlerMessage(VIDEOSLIST, listBean);
                            } else {
                                sendHandlerMessage(NOVIDEOSLIST, listBean);
                            }
                        } else if (listBean.getErrcode() == 1) {
                            sendHandlerMessage(NOSID, null);
                        } else if (listBean.getErrcode() == 2) {
                            sendHandlerMessage(LOCKHOST, null);
                        } else if (listBean.getErrcode() == 3) {
                            sendHandlerMessage(NOPAGE, null);
                        } else {
                            sendHandlerMessage(ERRO, null);
                        }
                    } else {
                        sendHandlerMessage(ERRO, null);
                    }

                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the prevue and the first list page every time the screen comes to the front,
        // showing the loading dialog.
        videoPageNo = 1;
        initDataFromIntent();
        // Brings the bottom play button back in line with the shared audio player's state each
        // time the screen returns.
        GlobleStateAudio.playingProgress(iv_play, GlobleStateAudio.isPlaying());
    }

    /**
     * 初始化数据；
     */
    @Override
    protected void initData() {
        // The inner ListView is taken from the pull-to-refresh wrapper; initAdapter and the
        // VIDEOSLIST and NOVIDEOSLIST cases need it.
        mListView = plv.getRefreshableView();
        setBaseActivityTitleVisible(true);
        setBaseActivityTitleText("直播预告");
        mContext = this;
        tvLiveListMoney.setTypeface(typeFace);
    }

    /**
     * 初始化绑定的事件；
     */
    @Override
    protected void initListener() {
        // Registers this activity as the click listener for the views whose ids processCilck
        // handles.
        setBaseActivityBottomOnClickListener(this);
        iv_play.setOnClickListener(this);
        ll_mine_order.setOnClickListener(this);
        rlMenu.setOnClickListener(this);
    }

    /**
     * 每一个view的事件的处理；
     */
    @Override
    protected void processCilck(int id) {
        switch (id) {
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_play, null);
                break;
            case R.id.ll_mine_order:
                // This entry is shown only when there is no current prevue, and it opens the
                // details screen without the bundle that the edit action passes.
                startBaseActivity(LiveOrderDetailsActivity.class, true);
                break;
            case R.id.rl_menu:
                // The menu needs a parsed prevue response because its actions read
                // rspUnderWayVideoBean; without one a retry toast is shown.
                if (rspUnderWayVideoBean != null) {
                    moreOpretion(rlMenu);
                } else {
                    Toast.makeText(this, "网络异常，重新尝试", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Kept as a field so judegOrder and the ERRO case can close the popup when a refresh finds no
     * prevue or fails.
     */
    private MyLiveEditRemovePW myLiveEditRemovePW = null;

    /**
     * 更多操作；弹出popupwindow选项；
     */
    private void moreOpretion(RelativeLayout rltitlebarmine) {
        // Starts a silent refresh of the prevue and then shows the popup at once; the action
        // callbacks read rspUnderWayVideoBean when tapped, so they use whichever response arrived
        // last.
        if (UserInfoDao.isLogin()) {
            getUnderWayFromNet(UserInfoDao.getUserInfoSid(), UserInfoDao.getUserInfoId(), false);
        } else {
            getUnderWayFromNet("", UserInfoDao.getUserInfoId(), false);
        }

        // The x offset of minus the popup width minus 16 places the popup to the left of the
        // anchor.
        int offsetX = -16;
        // 获取位置；
        int[] location = new int[2];
        rltitlebarmine.getLocationOnScreen(location);
        int viewHeight = rltitlebarmine.getMeasuredHeight();
        int viewWidth = rltitlebarmine.getMeasuredWidth();
        myLiveEditRemovePW = new MyLiveEditRemovePW(mContext, false);
        if (myLiveEditRemovePW.isShowing()) {
            myLiveEditRemovePW.dismiss();
        } else {
            // The y offset centres the popup on the anchor. For example, with a popup height of
            // 100 and an anchor height of 60 it is -(100 + 30 - 50) = -80, so the popup's middle
            // sits 30 above the anchor's bottom, which is the anchor's middle.
            myLiveEditRemovePW.showAsDropDown(rltitlebarmine, (-myLiveEditRemovePW.getWidth() + offsetX),
                    -(myLiveEditRemovePW.getHeight() + viewHeight / 2 - myLiveEditRemovePW.getHeight() / 2));
            myLiveEditRemovePW.update();
        }

        myLiveEditRemovePW.setOnEditClickListener(new MyLiveEditRemovePW.OnEditClickListener() {
            @Override
            public void onPWEditClickListener(MyLiveEditRemovePW pw, View view) {
                pw.dismiss();
                // Branches on the remaining seconds: above 900 (15 minutes) the details screen
                // opens with the prevue; from 1 to 900 a "starting soon" dialog shows whole
                // minutes, for example 600 gives "10" and 125 gives "2"; 0 means started; -1 to
                // -900 means started that many minutes ago; below -900 means expired.
                if (getNowTime() > 15 * 60) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hasData", true);
                    bundle.putSerializable("prevue", rspUnderWayVideoBean);
                    startBaseActivity(LiveOrderDetailsActivity.class, true, bundle);
                } else if ((15 * 60 >= getNowTime()) && (0 < getNowTime())) {
                    jumpStopDialog("预告直播即将开始", "您预告的直播即将于" + String.valueOf((int) (getNowTime() / 60)) + "分钟后开始，");
                } else if (getNowTime() == 0) {
                    jumpStopDialog("预告直播已开始", "您预告的直播已开始啦");
                } else if ((getNowTime() >= 15 * (-60)) && (0 > getNowTime())) {
                    // For a negative count the minute value is taken from the negated count. For
                    // example, -300 seconds is shown as "5".
                    jumpStopDialog("预告直播已开始", "您预告的直播已开始" + String.valueOf((int) (-getNowTime() / 60)) + "分钟，");
                } else if (getNowTime() < 15 * (-60)) {
                    jumpStopDialog("预告直播已经过期", "您预告的直播已经过期了哟");
                }
            }


        });

        myLiveEditRemovePW.setOnRemoveClickListener(new MyLiveEditRemovePW.OnRemoveClickListener() {
            @Override
            public void onPWRemoveClickListener(MyLiveEditRemovePW pw, View view) {
                // Uses the same time ranges as editing, but only more than 15 minutes before the
                // start does it ask for confirmation with the prevue's title; the other ranges
                // show the matching notice dialog.
                if (getNowTime() > 15 * 60) {
                    new AlertDialog.Builder(LiveOrderActivity.this)
                            .setTitle(R.string.video_delete_order_live)
                            .setMessage(rspUnderWayVideoBean.getPrevue().getTitle())
                            .setPositiveButton(R.string.lyric_delete_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    removeDialog(which);
                                    if (rspUnderWayVideoBean != null) {
                                        System.out.println("sucess");
                                        if (UserInfoDao.isLogin()) {
                                            // Deletes by the prevue's id; when logged out the
                                            // request carries an empty sid.
                                            deletDataOneNet(UserInfoDao.getUserInfoSid(), rspUnderWayVideoBean.getPrevue().getPrevue_id());
                                        } else {
                                            deletDataOneNet("", rspUnderWayVideoBean.getPrevue().getPrevue_id());
                                        }

                                    } else {
                                        System.out.println("failed");
                                    }

                                }
                            }).setNegativeButton(R.string.lyric_delete_cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            removeDialog(which);
                        }
                    }).show();
                } else if ((15 * 60 >= getNowTime()) && (0 < getNowTime())) {
                    jumpStopDialog("预告直播即将开始", "您预告的直播即将于" + String.valueOf((int) (getNowTime() / 60)) + "分钟后开始，");
                } else if (getNowTime() == 0) {
                    jumpStopDialog("预告直播已开始", "您预告的直播已开始啦");
                } else if ((getNowTime() >= 15 * (-60)) && (0 > getNowTime())) {
                    jumpStopDialog("预告直播已开始", "您预告的直播已开始" + String.valueOf((int) (-getNowTime() / 60)) + "分钟，");
                } else if (getNowTime() < 15 * (-60)) {
                    jumpStopDialog("预告直播已过期", "您预告的直播已经过期了哟");
                }
                // The popup closes after the branch has run, whereas the edit action closes it
                // first.
                pw.dismiss();
            }
        });

        myLiveEditRemovePW.setOnShareClickListener(new MyLiveEditRemovePW.OnShareClickListener() {
            @Override
            public void onPWShareClickListener(MyLiveEditRemovePW pw, View view) {
                pw.dismiss();
                onClickShare();
            }
        });
    }

    /**
     * 更改直播的时候弹出的框；
     */
    private void jumpStopDialog(String contentString, String contentStringFrist) {
        // Builds a new notice dialog on each call with a fixed second line. Its confirm button
        // reloads the prevue and list only when the start is more than 15 minutes past, reading
        // the remaining time at the moment of the click.
        liveOrderEditDialog = new LiveOrderEditDialog(mContext);
        liveOrderEditDialog.setContent(contentString);
        liveOrderEditDialog.setFirstContent(contentStringFrist);
        liveOrderEditDialog.setSecondContent("无法修改预告信息");
        liveOrderEditDialog.setYesBtnText("确定");
        liveOrderEditDialog.setCustomOnClickListener(new LiveOrderEditDialog.OnCustomDialogListener() {

            @Override
            public void setYesOnClick() {
                if (getNowTime() < (15 * -60)) {
                    initDataFromIntent();
                }
                liveOrderEditDialog.dismiss();
            }
        });
        liveOrderEditDialog.show();
    }

    /**
     * 删除服务器当中的数据
     */
    private void deletDataOneNet(final String userInfoSid, final int prevue_id) {
        // Any non-empty response counts as DELETESUCCESS, and the body is not parsed; only an
        // empty response gives DELETEFAIL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                params.add(new KeyValuePair("sid", userInfoSid));
                params.add(new KeyValuePair("prevue_id", prevue_id + ""));
                String urlString = "https://api.service.example/live/prevue/delete/";
                String str = CreateNetWorking.getDataFromNet(urlString, params);
                if ("".equals(str)) {
                    sendHandlerMessage(DELETEFAIL, null);
                } else {
                    sendHandlerMessage(DELETESUCCESS, null);

                }
            }
        }).start();
    }

    /**
     * handler去处理runnable;
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created while the activity is built on the main thread, so these
            // cases run there and may touch views.
            switch (msg.what) {
                case NODATA:
                    plv.onRefreshComplete();
                    break;
                case VIDEOSLISTDELETE:
                    plv.onRefreshComplete();
                    if (videoOrderListAdapter != null) {
                        initAdapter();
                    }
                    break;
                case VIDEOSLIST:
                    // A page with rows hides the empty-state text and shows the list before
                    // merging the rows.
                    tvOrderNo.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    plv.onRefreshComplete();
                    rspOrderVideosListBean = (RspOrderVideosListBean) msg.obj;
                    reFreshList();
                    break;
                case NOVIDEOSLIST:
                    // An empty page still goes through reFreshList, so totalNum is updated and on
                    // page 1 the old rows are cleared before the list is hidden. For example,
                    // deleting the only earlier prevue leaves only the empty-state text.
                    plv.onRefreshComplete();
                    tvOrderNo.setVisibility(View.VISIBLE);
                    rspOrderVideosListBean = (RspOrderVideosListBean) msg.obj;
                    reFreshList();
                    mListView.setVisibility(View.GONE);
                    break;
                case UNDERVIDEO:
                    judegOrder();
                    break;
                case NOSID:
                    Toast.makeText(LiveOrderActivity.this, "登录sid无效", Toast.LENGTH_SHORT).show();
                    break;
                case LOCKHOST:
                    Toast.makeText(LiveOrderActivity.this, "用户锁定", Toast.LENGTH_SHORT).show();
                    break;
                case NOPAGE:
                    Toast.makeText(LiveOrderActivity.this, "页码无效", Toast.LENGTH_SHORT).show();
                    break;
                case NOTHING:
                    Toast.makeText(LiveOrderActivity.this, "无效参数异常", Toast.LENGTH_SHORT).show();
                    break;
                case ERRO:
                    // Any request failure ends the refresh animation and closes the menu popup, so
                    // no action runs on a prevue that could not be reloaded.
                    plv.onRefreshComplete();
                    Toast.makeText(LiveOrderActivity.this, "网络异常，重新操作", Toast.LENGTH_SHORT).show();
                    if (myLiveEditRemovePW != null) {
                        myLiveEditRemovePW.dismiss();
                    }
                    break;
                case DELETESUCCESS:
                    // After a delete both the prevue panel and page 1 of the list are reloaded,
                    // with the loading dialog, so the deleted prevue leaves the screen.
                    videoPageNo = 1;
                    if (UserInfoDao.isLogin()) {
                        getUnderWayFromNet(UserInfoDao.getUserInfoSid(), UserInfoDao.getUserInfoId(), true);
                        getVideoListFromNet(UserInfoDao.getUserInfoId(), UserInfoDao.getUserInfoSid(), 1);
                    } else {
                        getUnderWayFromNet("", UserInfoDao.getUserInfoId(), true);
                        getVideoListFromNet(UserInfoDao.getUserInfoId(), UserInfoDao.getUserInfoSid(), 1);
                    }
                    Toast.makeText(LiveOrderActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    break;
                case DELETEFAIL:

                    Toast.makeText(LiveOrderActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };

    // -----------------------分享-----------------------------------------------//

    /** 分享 **/
    private void onClickShare() {
        // One share dialog is reused for the activity's lifetime; its listener is set again on
        // each open and released in onDestroy.
        if (mShareDialog == null) {
            mShareDialog = new AudioShareDialog(this, R.style.bugGold);
        }
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
            mShareDialog.initAnim();
        }

        mShareDialog.setOnClickAlertDialogListener(new AudioShareDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                mShareDialog.dismiss();
            }

            @Override
            public void onClickSinaWeiBo() {
                if (mPrevueBean != null) {
                    // Weibo gets the title with a "going live" suffix, the cover, the start date
                    // and the share link.
                    ShareSDKUtils.shareSinaWeiBo(mContext, -1, 1, SinaWeibo.NAME,
                            mPrevueBean.getTitle() + "将要直播", mPrevueBean.getCover(), mPrevueBean.getStart_date(),
                            mPrevueBean.getShare_link(), "小样儿——带你看见不一样的音乐", false, 0);
                } else {
                    Toast.makeText(mContext, "抱歉,分享不成功!!!", Toast.LENGTH_SHORT).show();
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickQQ() {
                if (mPrevueBean != null) {
                    // QQ and WeChat get the plain title; the description names the current user's
                    // nickname.
                    ShareSDKUtils.onShare(mContext, false, QQ.NAME, mPrevueBean.getTitle(), mPrevueBean.getCover(),
                            mPrevueBean.getShare_link(), UserInfoDao.getUserinfoNickName() + "将要直播 , " + "小样儿—带你看见不一样的音乐");
                } else {
                    Toast.makeText(mContext, "抱歉,分享不成功!!!", Toast.LENGTH_SHORT).show();
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChat() {
                if (mPrevueBean != null) {
                    ShareSDKUtils.onShare(mContext, false, Wechat.NAME, mPrevueBean.getTitle(), mPrevueBean.getCover(),
                            mPrevueBean.getShare_link(), UserInfoDao.getUserinfoNickName()  + "将要直播 , " + "小样儿—带你看见不一样的音乐");
                } else {
                    Toast.makeText(mContext, "抱歉,分享不成功!!!", Toast.LENGTH_SHORT).show();
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickWeChatFriends() {
                if (mPrevueBean != null) {
                    // Moments uses the title with the "going live" suffix instead of the plain
                    // title.
                    ShareSDKUtils.onShare(mContext, false, WechatMoments.NAME, mPrevueBean.getTitle() + "将要直播", mPrevueBean.getCover(),
                            mPrevueBean.getShare_link(), UserInfoDao.getUserinfoNickName() + "将要直播 , " + "小样儿—带你看见不一样的音乐");
                } else {
                    Toast.makeText(mContext, "抱歉,分享不成功!!!", Toast.LENGTH_SHORT).show();
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickDouBan() {
                if (mPrevueBean != null) {
                    // Douban is shared through ShareActivity, which receives a WorksDto built from
                    // the prevue's title and cover and a UserDto holding the nickname and share
                    // link.
                    WorksDto worksDto = new WorksDto();
                    UserDto user = new UserDto();
                    worksDto.setTitle(mPrevueBean.getTitle());
                    worksDto.setCover(mPrevueBean.getCover());
                    user.setNickName(UserInfoDao.getUserinfoNickName());
                    user.setShareUrl(mPrevueBean.getShare_link());
                    worksDto.setUser(user);
                    // 跳转到分享的界面
                    Bundle bundle = new Bundle();
                    bundle.putString("platform", Douban.NAME);
                    bundle.putSerializable("worksDto", worksDto);
                    bundle.putString("from", "mineOrderVideo");
                    startBaseActivity(ShareActivity.class, true, bundle);
                } else {
                    Toast.makeText(mContext, "抱歉,分享不成功!!!", Toast.LENGTH_SHORT).show();
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickEmail() {
                if (mPrevueBean != null) {
                    ShareSDKUtils.onShare(mContext, false, Email.NAME, mPrevueBean.getTitle() + "发布直播预告",
                            mPrevueBean.getCover(), mPrevueBean.getShare_link(), UserInfoDao.getUserinfoNickName() + "将要直播 , " + "小样儿—带你看见不一样的音乐");
                } else {
                    Toast.makeText(mContext, "抱歉,分享不成功!!!", Toast.LENGTH_SHORT).show();
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickShareToFriends() {
                // Sharing to friends opens the chat share screen and, unlike the other choices,
                // does not need a prevue.
                Intent intent = new Intent(mContext, ChatShareActivity.class);
                intent.putExtra("state", 104);
                mContext.startActivity(intent);
                mShareDialog.dismiss();
            }

            @Override
            public void onClicCopyLink() {
                if (mPrevueBean != null) {
                    copyLinked(mPrevueBean.getShare_link());
                } else {
                    Toast.makeText(mContext, "抱歉,分享不成功!!!", Toast.LENGTH_SHORT).show();
                }
                mShareDialog.dismiss();
            }

            @Override
            public void onClickCancel() {
                mShareDialog.dismiss();
            }
        });
    }

    /**
     * 分享线上直播到第三方平台后的回调计数
     * 
     * @param slug_code 直播的slug_code
     */
    private void requestShareCount(final String slug_code) {
        // Sends a share-count request for slug_code to the URL built by URLConstants; a non-empty
        // reply is logged and parsed, and nothing is posted to the handler, so the screen does not
        // change.
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<KeyValuePair>();
                params.add(new KeyValuePair("param", slug_code));
                String url = URLConstants.getLiveVideoShareUrl(slug_code);
                String str = CreateNetWorking.getDataFromNet(url, params);
                if (!"".equals(str)) {
                    Log.e("直播", "" + str);
                    RspLiveShareCountBean shareCountBean = new Gson().fromJson(str, RspLiveShareCountBean.class);
                }
            }

        }).start();
    }

    /**
     * 复制到剪贴板；
     */
    private void copyLinked(String linkedData) {
        // Puts the link on the system clipboard as plain text labelled "text" and confirms with a
        // toast.
        ClipboardManager forCopyCm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        ClipData forCopyClip = ClipData.newPlainText("text", linkedData);
        forCopyCm.setPrimaryClip(forCopyClip);
        Toast.makeText(mContext, "链接已拷贝到剪贴板!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 销毁页面；
     */
    @Override
    protected void onDestroy() {
        // Stops the play-button progress display, removes the loading dialog, releases the share
        // dialog and its listeners, drops pending messages and sets handler to null so late worker
        // threads post nothing through sendHandlerMessage.
        super.onDestroy();
        GlobleStateAudio.onPlayingProgressDestory(iv_play);
        LoadingDialogUtils.deleteDialog();
        if (mShareDialog != null) {
            mShareDialog.onDestory();
            mShareDialog.setOnClickAlertDialogListener(null);
            mShareDialog.setOnDismissListener(null);
            mShareDialog = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
