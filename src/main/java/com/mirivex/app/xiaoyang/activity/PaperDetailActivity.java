/*
 * Shows one note's detail screen. It reads the note id, author id, list position and comment total
 * from the launching intent, then fires a detail request and a first comment-page request through
 * LoadingUtils. Each request's postExecute parses the reply and posts a Message whose what code
 * picks a branch in the handler, and that branch fills the header, the picture list and the
 * comment list. Pulling up from the bottom loads further comment pages while hasMore is true, and
 * the header icon either deletes the note for its owner or sends a friend request. The comment
 * count and a changed flag live in static PaperStateConstants fields, and leaving the screen
 * returns the position, note id and user id to the caller unless nothing changed.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.PaperDetailCommAdapter;
import com.mirivex.app.xiaoyang.adapter.MineScripInformationPicAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperDetailBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListCommentBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspScriptRemoveTweetComment;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendAddFriendBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspTweetAddCommentBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.NoScrollListView;
import com.mirivex.app.xiaoyang.widget.AddNewFriendAlertDialog;
import com.mirivex.app.xiaoyang.widget.DeletePaperDialog;
import com.mirivex.app.xiaoyang.widget.PublishCommentDialog;

import java.util.ArrayList;

/**
 * 纸条详情
 */
public class PaperDetailActivity extends BaseActivity {
    /**
     * Handler what codes for an added comment and a loaded comment page. Every what code in this
     * class must stay distinct, because one switch dispatches them all.
     */
    private static final int ADDTWEETCOMM = 0x02;
    private static final int TWEETLISTCOMM = 0x03;
    /**
     * 返回按钮
     */
    @Bind(R.id.img_base_activity_bottom_back)
    ImageView iv_audiop_buttom_bk;
    /**
     * 评论按钮
     */
    @Bind(R.id.img_scrip_comment)
    ImageView iv_audiop_buttom_comm;
    /**
     * 播放按钮
     */
    @Bind(R.id.img_base_activity_bottom_play)
    ImageView iv_audiop_buttom_play;
    /**
     * 人名
     */
    @Bind(R.id.tv_paperdetial_name)
    TextView tv_paperdetial_name;
    /**
     * 风格
     */
    @Bind(R.id.tv_paperdetial_time)
    TextView tv_paperdetial_style;
    /**
     * 删除按钮
     */
    @Bind(R.id.rl_add)
    RelativeLayout rl_add;
    /**
     * 删除imageView
     */
    @Bind(R.id.iv_paperdetail_add)
    ImageView iv_paperdetail_add;
    /**
     * 标题
     */
    @Bind(R.id.tv_paperdetail_title)
    TextView tv_paperdetail_title;
    /**
     * 图片
     */
    @Bind(R.id.lv_paperdetail_pics)
    NoScrollListView lv_paperdetail_pics;
    /**
     * 评论
     */
    @Bind(R.id.tv_paperdetail_comm)
    TextView tv_paperdetail_comm;
    /**
     * 评论区域
     */
    @Bind(R.id.ll_paperdetail_comments)
    LinearLayout ll_paperdetail_comments;
    /**
     * Comment list. It gets its adapter only when the first non-empty page or the first posted
     * comment arrives.
     */
    @Bind(R.id.lv_comments)
    NoScrollListView mListView;
    /**
     * 标记
     */
    @Bind(R.id.tv_paperdetail_type)
    TextView tv_paperdetail_type;
    /**
     * 日期
     */
    @Bind(R.id.tv_paperdetail_date)
    TextView tv_paperdetail_date;
    /**
     * 纸条内容
     */
    @Bind(R.id.tv_paperdetail_info)
    TextView tv_paperdetail_info;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    /**
     * Note id read from the extras. Every request on this screen uses it, and it is echoed back in
     * the result.
     */
    private int tweetId;
    /**
     * Author id read from the extras. Friend requests target this value, not the user id inside
     * the fetched detail.
     */
    private int userId;
    @Bind(R.id.iv_badge)
    ImageView iv_badge;
    @Bind(R.id.sv_paperdetail)
    PullToRefreshScrollView sv_paperdetail;

    /**
     * Fetched note detail, which is null until the TWEETIDFIRST message arrives and again after
     * onDestroy. The avatar and header-icon clicks check it first.
     */
    private RspPaperDetailBean.DataEntity bean;

    private DeletePaperDialog deleteDialog;

    private MineScripInformationPicAdapter picAdaper;

    private PaperDetailCommAdapter commAdaper;
    /**
     * Current comment page, starting at 1. A pull raises it before the request, and a failed
     * request lowers it again.
     */
    private int pageNo = 1;
    /**
     * Whether the server reported another page after the last successful one. It stays false until
     * a page arrives, so an early pull only ends the refresh.
     */
    private boolean hasMore;
    private RspPaperListCommentBean.ListCommentData mListCommentData;
    /**
     * Backing list shared with PaperDetailCommAdapter; the handler inserts into it and then
     * notifies or recreates the adapter. It is set to null in onDestroy, and
     * personCenterSendMessage uses that to drop replies arriving afterwards.
     */
    private ArrayList<RspPaperListCommentBean.ListCommentData> comms = new ArrayList<>();

    private final int TWEETIDFIRST = 0x0a;
    private final int DELETEPAPER = 0x0b;
    private final int COMMCOUNT = 0x0c;
    /**
     * Result code used when the owner has deleted the note.
     */
    private final int DELETEPAPERCODE = 0x55;
    private final int TWEETIDNULL = 0x58;
    /**
     * Result code used when the server reports that the note no longer exists.
     */
    private final int DELETESELFT = 0x5a;
    /**
     * Sentinel for toBackPaperActivity meaning finish without setting any result.
     */
    private final int DONOTHING=0x5b;
    /**
     * Returned when detailChange is set. Its value 0 equals Activity.RESULT_CANCELED, so the
     * caller can tell it from a plain back press only by the result intent, which is null when no
     * result is set.
     */
    private final int RESULTCODE = 0x00;

    /**
     * The Callback handler is created while the activity is constructed, so it uses that thread's
     * Looper and every branch runs there. That is why network replies and the counting thread post
     * here instead of touching views directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Detail arrived. The views are filled, the seeded comment total is replaced with
                // the server's, and the label is refreshed. The header icon is chosen last,
                // because that choice needs bean to be set.
                case TWEETIDFIRST:
                    bean = (RspPaperDetailBean.DataEntity) msg.obj;
                    initAdapterData(bean);
                    PaperStateConstants.commNum = bean.getCommentTotal();
                    setData();
                    setImageState();
                    break;
                case DELETEPAPER:
                    String deletepaper = (String) msg.obj;
                    // Only the exact success text from the server closes the screen; any other
                    // message is ignored without a toast.
                    if ("删除成功".equals(deletepaper)) {
                        ToastUtils.showMToast(PaperDetailActivity.this, "删除成功");
                        toBackPaperActivity(DELETEPAPERCODE);
                    }
                    break;
                //评论数
                case COMMCOUNT:
                    // Total sent by getCommentCount. Zero or less shows the bare label and resets
                    // the shared count to 0.
                    int commentCount = (int) msg.obj;
                    if (commentCount > 0) {
                        if (tv_paperdetail_comm != null) {
                            tv_paperdetail_comm.setText("评论  " + commentCount);
                        }
                        PaperStateConstants.commNum = commentCount;
                    } else {
                        if (tv_paperdetail_comm != null)
                            tv_paperdetail_comm.setText("评论");
                        PaperStateConstants.commNum = 0;
                    }
                    break;
                //添加评论
                case ADDTWEETCOMM:
                    mListCommentData = (RspPaperListCommentBean.ListCommentData) msg.obj;
                    // Marks the detail as changed even when the reply carried no comment, so going
                    // back will return RESULTCODE.
                    PaperStateConstants.detailChange = true;
                    if (mListCommentData != null) {
                        // The newest comment goes to the top. If no comment list was shown yet,
                        // the area is made visible and the adapter is created here instead of
                        // notified.
                        comms.add(0, mListCommentData);
                        PaperStateConstants.commNum++;
                        setData();
                        if (commAdaper != null) {
                            commAdaper.notifyDataSetChanged();
                        } else {
                            ll_paperdetail_comments.setVisibility(View.VISIBLE);
                            commAdaper = new PaperDetailCommAdapter(PaperDetailActivity.this, comms, tv_paperdetail_comm);
                            mListView.setAdapter(commAdaper);
                        }
                    }
                    break;
                case TWEETIDNULL:
                    String msgg = (String) msg.obj;
                    // Closes with DELETESELFT only for this exact not-exists message; other errors
                    // leave the screen open and empty.
                    if (!TextUtils.isEmpty(msgg) && "纸条不存在".equals(msgg)) {
                        toBackPaperActivity(DELETESELFT);
                    }
                    break;
                case TWEETLISTCOMM:
                    // Works on a copy of the page, which is cleared after use. The later-page
                    // branch appends msg.obj itself.
                    ArrayList<RspPaperListCommentBean.ListCommentData> listCommentData = new ArrayList<>();
                    if ((ArrayList<RspPaperListCommentBean.ListCommentData>) msg.obj != null) {
                        listCommentData.addAll((ArrayList<RspPaperListCommentBean.ListCommentData>) msg.obj);
                        // pageNo is the field's value when the message is handled. A pull raised
                        // it before the request, so it matches the page that was fetched. Page 1
                        // is inserted at the front and gets a fresh adapter, so a comment posted
                        // before page 1 arrived ends up after the page's items. An empty page
                        // changes nothing.
                        if (listCommentData.size() > 0 && pageNo == 1) {
                            comms.addAll(0, listCommentData);
                            if (ll_paperdetail_comments != null) {
                                ll_paperdetail_comments.setVisibility(View.VISIBLE);
                            } else {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                            }
                            commAdaper = new PaperDetailCommAdapter(PaperDetailActivity.this, comms, tv_paperdetail_comm);
                            mListView.setAdapter(commAdaper);
                        } else {
                            // Later pages are appended at the end. For example, with 20 comments
                            // shown, a page of 10 lands at indexes 20 to 29.
                            if (listCommentData.size() > 0 && pageNo > 1) {
                                ll_paperdetail_comments.setVisibility(View.VISIBLE);
                                comms.addAll(comms.size(), (ArrayList<RspPaperListCommentBean.ListCommentData>) msg.obj);
                                if (commAdaper != null) {
                                    commAdaper.notifyDataSetChanged();
                                } else {
                                    commAdaper = new PaperDetailCommAdapter(PaperDetailActivity.this, comms, tv_paperdetail_comm);
                                    if (mListView != null) {
                                        mListView.setAdapter(commAdaper);
                                    } else {
                                        if (handler != null) {
                                            handler.removeCallbacksAndMessages(null);
                                        }
                                    }
                                }
                            }
                        }
                        listCommentData.clear();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, and the plain Handler's
            // version does nothing.
            return false;
        }
    });
    /**
     * Row index of this note in the caller's list. It is passed back on return and copied to
     * PaperStateConstants.position.
     */
    private int position;

    /**
     * 头部图片
     */
    private void setImageState() {
        // Shows the trash icon only when the logged-in user's id string equals the author's id
        // turned into a string; for example "42" and 42+"" both give "42". If the author is
        // already a friend, the icon is hidden. In every other case, including a logged-out user
        // or no detail yet, the add-friend icon shows.
        if (bean != null) {
            if (UserInfoDao.isLogin() && bean.getUser() != null) {
                if (UserInfoDao.getUserInfoId().equals(bean.getUser().getUserId() + "")) {
                    iv_paperdetail_add.setVisibility(View.VISIBLE);
                    iv_paperdetail_add.setImageResource(R.drawable.trash);
                } else {
                    if (bean.getUser().getIsFriend()) {
                        iv_paperdetail_add.setVisibility(View.GONE);
                    } else {
                        iv_paperdetail_add.setVisibility(View.VISIBLE);
                        iv_paperdetail_add.setImageResource(R.drawable.addnewfriend);
                    }
                }
            } else {
                iv_paperdetail_add.setVisibility(View.VISIBLE);
                iv_paperdetail_add.setImageResource(R.drawable.addnewfriend);
            }
        } else {
            iv_paperdetail_add.setVisibility(View.VISIBLE);
            iv_paperdetail_add.setImageResource(R.drawable.addnewfriend);
        }
    }

    /**
     * Nothing to do here; loading starts from initView through initPassedData.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because every binding is a required
        // lookup in the content view.
        setContentView(R.layout.activity_paperdetail);
        ButterKnife.bind(this);
        // detailChange is static, so it is reset here. Otherwise a change made on an earlier
        // detail screen would still return RESULTCODE.
        PaperStateConstants.detailChange = false;
        // Only the bottom pull is enabled, and it serves as load-more for comments.
        sv_paperdetail.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        sv_paperdetail.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The listener sees every pull state change, and only entering REFRESHING should
                // load.
                if (state != PullToRefreshBase.State.REFRESHING) {
                    return;
                }
                // With no further page, the refresh is ended at once so the indicator does not
                // stay on screen.
                if (hasMore) {
                    pageNo++;
                    requestListCommentFromNetWork(tweetId, pageNo);
                } else {
                    sv_paperdetail.onRefreshComplete();
                }
            }
        });
        initPassedData();
    }

    /**
     * 获取上一页传递的数据
     */
    private void initPassedData() {
        // Expects tweetId, userId, position and commentTotal extras. Bundle.getInt yields 0 for
        // any key that is missing.
        Bundle bundle = getIntent().getExtras();
        tweetId = bundle.getInt("tweetId");
        userId = bundle.getInt("userId");
        position = bundle.getInt("position");
        // The caller's comment total is shown right away and later replaced by the detail reply.
        PaperStateConstants.commNum = bundle.getInt("commentTotal");
        setData();
        PaperStateConstants.position = position;
        PaperStateConstants.tweetId = tweetId;
        // Both requests below dismiss this dialog in their postExecute, so it closes on whichever
        // reply comes first.
        LoadingDialogUtils.showLoadingDialog(this, "正在加载纸条详情信息,请耐心等候...");
        if (UserInfoDao.isLogin()) {
            // An empty sid is sent when nobody is logged in.
            requestDataFromNetWork(tweetId, UserInfoDao.getUserInfoSid());
        } else {
            requestDataFromNetWork(tweetId, "");
        }
        // The first page is always 1, which matches the field's start value.
        requestListCommentFromNetWork(tweetId, 1);

    }

    //纸条列表评论
    private void requestListCommentFromNetWork(final int tweetId, final int pageNo) {
        // The pageNo parameter shadows the field. Only a successful page keeps the field's value;
        // any other outcome, including a null parse, sets it back to pageNo - 1. Example: a pull
        // raises the field to 3, the request fails, the field returns to 2, and the next pull asks
        // for 3 again.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScripTweetComment(tweetId + "", pageNo);
            }

            @Override
            public void postExecute(boolean isSuccess, String exceptionMsg, String data) {
                LoadingDialogUtils.dismissLoadingDialog();
                // The scroll view is null after ButterKnife.unbind, so a reply after onDestroy
                // must not touch it.
                if (sv_paperdetail != null) {
                    sv_paperdetail.onRefreshComplete();
                }
                if (isSuccess) {
                    RspParamsBean<RspPaperListCommentBean> bean = RspScripDao.rspPaperListCommnet(data);
                    if (bean != null && bean.getCode() == 0) {
                        RspPaperListCommentBean datas = bean.getData();
                        // The list goes to the handler. hasMore is stored here and read by the
                        // next pull.
                        personCenterSendMessage(TWEETLISTCOMM, datas.getData());
                        hasMore = datas.getMore();
                        return;
                    } else if (bean == null) {
                    } else if (bean.getCode() == -1) {
                        ToastUtils.showMToast(PaperDetailActivity.this, "页码无效");
                    } else if (bean.getCode() == -2) {
                        ToastUtils.showMToast(PaperDetailActivity.this, "纸条ID不能为空");
                    } else if (bean.getCode() == -3) {
                        ToastUtils.showMToast(PaperDetailActivity.this, "纸条不存在");
                    }
                } else {
                    ToastUtils.showMToast(PaperDetailActivity.this, exceptionMsg);
                }
                // A failed page is given back, so the next pull requests it again.
                PaperDetailActivity.this.pageNo = pageNo - 1;
            }
        });
    }

    //评论数
    private void getCommentCount(final ArrayList<RspPaperListCommentBean.ListCommentData> comments) {
        // Counts top-level comments plus their nested nodes on a new thread and posts the total as
        // COMMCOUNT. Example: 3 comments, one of them holding 2 nodes, give 5.
        if (comments == null) {
            return;
        }
        // The copy is taken on the calling thread, so the worker never reads a list that the
        // handler might change meanwhile.
        final ArrayList<RspPaperListCommentBean.ListCommentData> snapshot = new ArrayList<RspPaperListCommentBean.ListCommentData>(comments);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (comments == null) {
                    return;
                }
                int commentTotal = snapshot.size();
                for (int i = 0; i < snapshot.size(); i++) {
                    RspPaperListCommentBean.ListCommentData comment = snapshot.get(i);
                    if (comment.getNodes() != null) {
                        commentTotal += comment.getNodes().size();
                    }
                }
                Message msg = Message.obtain();
                msg.what = COMMCOUNT;
                msg.obj = commentTotal;
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    @Override
    protected void initListener() {
        // processCilck handles these five clickable views by their view id.
        rl_add.setOnClickListener(this);
        iv_audiop_buttom_bk.setOnClickListener(this);
        iv_audiop_buttom_comm.setOnClickListener(this);
        iv_audiop_buttom_play.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
    }

    @Override
    protected void processCilck(int v) {
        switch (v) {
            case R.id.img_base_activity_bottom_back:
                // The bottom back button behaves the same as the system back key.
                if (PaperStateConstants.detailChange)
                    toBackPaperActivity(RESULTCODE);
                else
                    toBackPaperActivity(DONOTHING);
                break;
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_audiop_buttom_play, null);
                break;
            case R.id.img_scrip_comment:
                if (UserInfoDao.isLogin()) {
                    // Posting a comment needs a login. An empty replyTo keeps the input's default
                    // hint.
                    addAComment(tweetId, UserInfoDao.getUserInfoSid(), "");
                } else {
                    LoginDialogUtils.showLoginJoinDialog(this, null);
                }
                break;
            case R.id.iv_icon:
                // Opens the author's personal center; it does nothing before the detail has
                // loaded.
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", bean.getUser().getUserId());
                    bundle.putString("fromWhere", "PAPERDETAIL");
                    startBaseActivity(PersonalCenterActivity.class, false, bundle);
                }
                break;
            case R.id.rl_add:
                if (UserInfoDao.isLogin()) {
                    if (bean != null && bean.getUser() != null) {
                        // Both sides are compared as strings, the same test setImageState uses to
                        // show the trash icon.
                        if (("" + UserInfoDao.getUserInfoId()).equals("" + bean.getUser().getUserId())) {
                            deletePaper(tweetId, UserInfoDao.getUserInfoSid());
                        } else {
                            if (!bean.getUser().getIsFriend()) {
                                // When getNeedCheck() is 0, the request goes out at once with an
                                // empty description, the icon is hidden and the toast is shown
                                // before the reply. Otherwise a dialog asks for a description
                                // first. An existing friend gets no action.
                                if (bean.getUser().getNeedCheck() == 0) {
                                    ToastUtils.showMToast(this, "已经添加为好友");
                                    iv_paperdetail_add.setVisibility(View.GONE);
                                    sendAddRequest(userId, UserInfoDao.getUserInfoSid(), "");
                                } else {
                                    addFriend(userId, UserInfoDao.getUserInfoSid());
                                }
                            }
                        }
                    }
                } else {
                    LoginDialogUtils.showLoginJoinDialog(this, null);
                }

                break;
        }
    }

    /**
     * 删除纸条
     */
    private void deletePaper(final int tweetId, final String sid) {
        // The dialog is created once and reused, and its listener is set again on every show.
        // Confirming does not dismiss it here; onDestroy dismisses it and detaches the listener.
        if (deleteDialog == null) {
            deleteDialog = new DeletePaperDialog(this, R.style.playedhistory);
        }
        deleteDialog.show();
        deleteDialog.setOnClickAlertDialogListener(new DeletePaperDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickTopView() {
                deleteDialog.dismiss();
            }

            @Override
            public void onClickDeletePaperButton() {
                deletePaperFromNet(tweetId, sid);
            }

            @Override
            public void onClickCancleButton() {
                deleteDialog.dismiss();
            }
        });

    }


    private void deletePaperFromNet(final int tweetId, final String sid) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqScriptRemoveTweet(tweetId, sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String exceptionMsg, String data) {
                // Only code 0 forwards the server's message to the handler, which then checks it
                // for the exact success text.
                if (isSuccess) {
                    RspParamsBean<RspScriptRemoveTweetComment> bean = RspScripDao.rspScriptRemoveTweet(data);
                    if (bean != null && bean.getCode() == 0) {
                        RspScriptRemoveTweetComment dataBean = bean.getData();
                        personCenterSendMessage(DELETEPAPER, dataBean.getData().getMsg());
                    } else if (bean == null) {
                    } else if (bean.getCode() == -1) {
                        ToastUtils.showMToast(PaperDetailActivity.this, "纸条ID不能为空");
                    } else if (bean.getCode() == -2) {
                        ToastUtils.showMToast(PaperDetailActivity.this, "纸条不存在");
                    }
                } else {
                    ToastUtils.showMToast(PaperDetailActivity.this, exceptionMsg);
                }
            }
        });
    }

    /**
     * 添加评论
     *
     * @param tweetId tweetId
     * @param sid     sid
     */
    private void addAComment(final int tweetId, final String sid, String replyTo) {
        // Shows the comment dialog and raises the keyboard when it appears. Each way of closing it
        // sets the activity window back to ADJUST_PAN and hides the keyboard. Confirming with
        // empty text sends nothing but still closes the dialog.
        final PublishCommentDialog dialog = new PublishCommentDialog(this);
        final EditText et_publish_comm_info = dialog.et_publish_comm_info;
        if (!TextUtils.isEmpty(replyTo)) {
            et_publish_comm_info.setHint("回复: " + replyTo);
        }
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                // The soft input mode is changed on the activity's window, not the dialog's, so it
                // has to be restored on every close path below.
                PaperDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        dialog.setOnCommentlistener(new PublishCommentDialog.OnCommentListener() {
            @Override
            public void onClickTopView() {
                PaperDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {
                PaperDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String content) {
                if (!TextUtils.isEmpty(content)) {
                    addTweetComment(tweetId, sid, content);
                }
                PaperDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the comment. On code 0 the returned comment is sent to the handler, which puts it at
     * the top and raises the count; other codes only show a toast.
     */
    private void addTweetComment(final int tweetId, final String sid, final String conent) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqAddComment(tweetId, sid, conent);
            }

            @Override
            public void postExecute(boolean isSuccess, String exceptionMsg, String data) {
                if (isSuccess) {
                    RspParamsBean<RspTweetAddCommentBean> bean = RspScripDao.rspAddComment(data);
                    if (bean != null && bean.getCode() == 0) {
                        RspTweetAddCommentBean baseBean = bean.getData();
                        personCenterSendMessage(ADDTWEETCOMM, baseBean.getData());
                    } else {
                        if (bean == null) {
                        } else if (-1 == bean.getCode()) {
                            ToastUtils.showMToast(PaperDetailActivity.this, "作品ID不能为空");
                        } else if (-2 == bean.getCode()) {
                            ToastUtils.showMToast(PaperDetailActivity.this, "作品不存在");
                        } else if (-3 == bean.getCode()) {
                            ToastUtils.showMToast(PaperDetailActivity.this, "评论内容不能为空");
                        } else if (-4 == bean.getCode()) {
                            ToastUtils.showMToast(PaperDetailActivity.this, "评论长度不能大于140个字");
                        }

                    }
                } else {
                    ToastUtils.showMToast(PaperDetailActivity.this, exceptionMsg);
                }
            }
        });

    }

    private void personCenterSendMessage(int num, Object data) {
        // comms is null only after onDestroy, so late replies are dropped here rather than posted
        // to a cleared screen.
        if (comms == null) {
            return;
        }
        // Message.obtain takes a pooled Message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = num;
        msg.obj = data;
        handler.sendMessage(msg);
    }


    /**
     * ===========================================================================================
     * 数据处理:主要是解析 在initview的时候请求网络，然后在activity内部handle处理
     * ===========================================================================================
     */

    /**
     * 请求网络,获取信息
     */
    private void requestDataFromNetWork(final int tweetId, final String sid) {
        // Loads the detail. Code 0 posts it as TWEETIDFIRST, and code -2 posts the server's error
        // text as TWEETIDNULL, where it may close the screen.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqPaperDetailComment(tweetId, sid);
            }

            @Override
            public void postExecute(boolean isSuccess, String exceptionMsg, String data) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (isSuccess) {
                    RspParamsBean<RspPaperDetailBean> rspBean = RspScripDao.rspPaperDetial(data);
                    if (rspBean != null && rspBean.getCode() == 0) {
                        RspPaperDetailBean scriptDetailBean = rspBean.getData();
                        personCenterSendMessage(TWEETIDFIRST, scriptDetailBean.getData());
                    } else if (rspBean == null) {
                    } else if (rspBean.getCode() == -1) {
                        ToastUtils.showMToast(PaperDetailActivity.this, "纸条ID不能为空");
                    } else if (rspBean.getCode() == -2) {
                        personCenterSendMessage(TWEETIDNULL, rspBean.getErrmsg());
                    }
                } else {
                    ToastUtils.showMToast(PaperDetailActivity.this, exceptionMsg);
                }
            }
        });
    }

    /**
     * =========================================================================================
     * 数据处理；将从网络获取的数据 分发到对应的组件
     * =========================================================================================
     *
     * @param data
     */
    private void initAdapterData(RspPaperDetailBean.DataEntity data) {
        if (data != null) {
            // Requires the detail to carry a user, since every header field below reads from it.
            setText(tv_paperdetial_name, data.getUser().getNickName());//昵称
            // A custom tag wins over the tag list. The tag list is comma-separated and is shown
            // with a middle dot between items; for example "a,b" becomes "a ・ b". If both are
            // empty, the style view keeps whatever text it had.
            if (!TextUtils.isEmpty(data.getUser().getCustomTag())) {
                String tes = data.getUser().getCustomTag();
                setText(tv_paperdetial_style, tes);
            } else {
                if (!TextUtils.isEmpty(data.getUser().getTags())) {
                    String paperStyle = data.getUser().getTags().replaceAll(",", " \u30fb ");//风格
                    setText(tv_paperdetial_style, paperStyle);
                }
            }
            setText(tv_paperdetail_title, data.getTitle());//标题
            setText(tv_paperdetail_date, data.getDate());//时间
            setText(tv_paperdetail_info, data.getContent());//描述
            // The picture list gets an adapter only when there is at least one picture.
            if (data.getPics() != null) {
                if (0 < data.getPics().size()) {
                    picAdaper = new MineScripInformationPicAdapter(data.getPics(), ImageLoader.getInstance(), PaperDetailActivity.this);
                    lv_paperdetail_pics.setAdapter(picAdaper);
                }
            }
            setMarkType(data.getTags());//类型

            // The badge shows only when getAuthentication() returns 2.
            if (data.getUser().getAuthentication() == 2) {
                iv_badge.setVisibility(View.VISIBLE);
            } else {
                iv_badge.setVisibility(View.GONE);
            }
            // The avatar load skips the memory cache, keeps the transformed result on disk and
            // falls back to the default photo on error. The application context ties the load to
            // the app rather than to this activity.
            Glide.with(getApplicationContext()).load(data.getUser().getAvatar()).error(R.drawable.user_photo_defualt).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(iv_icon);
        }
    }

    private void setText(TextView tv, String data) {
        // Null or empty text clears the view instead of leaving old text in place.
        if (!TextUtils.isEmpty(data))
            tv.setText(data);
        else
            tv.setText("");
    }

    private void setMarkType(String data) {
        // An empty tag leaves the type view untouched. Otherwise the view is made visible, and a
        // tag equal to one of five string resources also sets that text and its matching
        // background. Any other tag shows the view with its earlier text and background.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        tv_paperdetail_type.setVisibility(View.VISIBLE);
        if (getResources().getString(R.string.second_hand).equals(data)) {
            tv_paperdetail_type.setVisibility(View.VISIBLE);
            tv_paperdetail_type.setText(data);
            tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_secondhand);
        } else if (getResources().getString(R.string.cooperation).equals(data)) {
            tv_paperdetail_type.setVisibility(View.VISIBLE);
            tv_paperdetail_type.setText(data);
            tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_cooperation);
        } else if (getResources().getString(R.string.recruitment).equals(data)) {
            tv_paperdetail_type.setVisibility(View.VISIBLE);
            tv_paperdetail_type.setText(data);
            tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_recruitment);
        } else if (getResources().getString(R.string.activity).equals(data)) {
            tv_paperdetail_type.setVisibility(View.VISIBLE);
            tv_paperdetail_type.setText(data);
            tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_activity);
        } else if (getResources().getString(R.string.cancle).equals(data)) {
            tv_paperdetail_type.setVisibility(View.VISIBLE);
            tv_paperdetail_type.setText(data);
            tv_paperdetail_type.setBackgroundResource(R.drawable.special_expand_tv_cancle);
        }
    }

    /**
     * ===========================================================================================
     * about 添加好友
     * ===========================================================================================
     */
    private void addFriend(final int userId, final String sid) {
        // Asks for a request message in a dialog, with the same keyboard handling as addAComment.
        // Confirming sends the request even with an empty message.
        final AddNewFriendAlertDialog dialog = new AddNewFriendAlertDialog(this, R.style.playedhistory);
        final EditText et_publish_comm_info = dialog.et_dialog_addf_desc;
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                PaperDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                imm.showSoftInput(et_publish_comm_info, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        dialog.show();
        dialog.setOnClickAlertDialogListener(new AddNewFriendAlertDialog.OnClickAlertDialogListener() {
            @Override
            public void outOfAlertDialog() {
                PaperDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }

            @Override
            public void onClickConfirmButton(String content) {
                sendAddRequest(userId, sid, content);
                PaperDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.hideSoftInputFromWindow(et_publish_comm_info.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the friend request. The "request sent" toast appears only when the author's
     * getNeedCheck() is 1, because the 0 case already showed its own toast before sending.
     */
    private void sendAddRequest(final int userId, final String sid, final String requestDesc) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqUserDao.reqsendAddRequest(userId, sid, requestDesc);
            }

            @Override
            public void postExecute(boolean isSuccess, String exceptionMsg, String data) {
                if (isSuccess) {
                    RspParamsBean<RspSendAddFriendBean> bean = RspUserDao.rspSendAddFriendRequest(data);
                    if (bean != null && bean.getCode() == 0) {
                        RspSendAddFriendBean baseBean = bean.getData();
                        if (PaperDetailActivity.this.bean != null && PaperDetailActivity.this.bean.getUser().getNeedCheck() == 1) {
                            ToastUtils.showMToast(PaperDetailActivity.this, "好友请求已发送");
                        }
                    } else if (-1 == bean.getCode()) {
                        ToastUtils.showMToast(PaperDetailActivity.this, "用户ID不能为空");
                    } else if (-2 == bean.getCode()) {
                        ToastUtils.showMToast(PaperDetailActivity.this, "用户不存在");
                    }
                } else {
                    ToastUtils.showMToast(PaperDetailActivity.this, exceptionMsg);
                }
            }
        });
    }


    /**
     * 刷新播放状态
     */
    @Override
    protected void onResume() {
        // Syncs the play button with the global player state each time the screen returns to the
        // front.
        super.onResume();
        GlobleStateAudio.playingProgress(iv_audiop_buttom_play, GlobleStateAudio.isPlaying());
    }

    /**
     * 返回键返回上一页
     */
    @Override
    public void onBackPressed() {
        // super is not called, because toBackPaperActivity finishes the activity itself, with or
        // without a result.
        if (PaperStateConstants.detailChange)
            toBackPaperActivity(RESULTCODE);
        else
            toBackPaperActivity(DONOTHING);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped first, so no handler branch runs against views that unbind
        // is about to clear.
        handler.removeCallbacksAndMessages(null);
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog.setOnClickAlertDialogListener(null);
            deleteDialog = null;
        }
        bean = null;
        picAdaper = null;
        // Nulling comms makes personCenterSendMessage ignore replies that arrive later.
        comms = null;
        mListCommentData = null;
        commAdaper = null;
        GlobleStateAudio.onPlayingProgressDestory(iv_audiop_buttom_play);
        LoadingDialogUtils.deleteDialog();
        // After unbind the view fields are null, which is why callbacks and handler branches test
        // views before use.
        ButterKnife.unbind(this);
    }

    /**
     * 返回上一页
     */
    private void toBackPaperActivity(int code) {
        // DONOTHING finishes without calling setResult. Every other code returns the position,
        // note id and user id, with finish set to false.
        if (DONOTHING != code) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("finish", false);
            bundle.putInt("position", position);
            bundle.putInt("tweetId", tweetId);
            bundle.putInt("userId", userId);
            intent.putExtras(bundle);
            setResult(code, intent);
        }
        finish();
    }

    private void setData() {
        // Example: a count of 3 shows "评论  3" with two spaces. Zero or a negative count shows the
        // bare label and stores 0.
        if (PaperStateConstants.commNum > 0) {
            if (tv_paperdetail_comm != null) {
                tv_paperdetail_comm.setText("评论  " + PaperStateConstants.commNum);
            }
        } else {
            if (tv_paperdetail_comm != null)
                tv_paperdetail_comm.setText("评论");
            PaperStateConstants.commNum = 0;
        }
    }

    /**
     * The BaseActivity request hooks are unused here; every request goes through its own
     * LoadingUtils call.
     */
    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String exceptionMsg, String data) {

    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String exceptionMsg, String data) {

    }
}
