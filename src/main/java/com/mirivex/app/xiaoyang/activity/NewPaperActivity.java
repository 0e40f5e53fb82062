/*
 * Shows papers as a swipeable stack of cards, loaded page by page from the network, and keeps the
 * stack in step with a type filter, a paper-created broadcast and results returned from other
 * screens. One Handler.Callback serves two handlers: mWorkHandler, on a "data_loader"
 * HandlerThread, takes load and filter requests, and mMainHandler, on the UI thread, applies
 * results. Each result is applied to detailSumList and the CardAdapter together, so both always
 * hold the same cards. Single-paper refreshes go through requestTweetInfoFromNet, and the isCreate
 * flag decides whether the fetched card is inserted or replaces an existing one. initListener uses
 * views that initView looks up, so initView must run first.
 */
package com.mirivex.app.xiaoyang.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspPaperListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspSendDataComment;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.PaperStateConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.slidecard.BaseCardItem;
import com.mirivex.app.xiaoyang.slidecard.CardAdapter;
import com.mirivex.app.xiaoyang.slidecard.ImageCardItem;
import com.mirivex.app.xiaoyang.slidecard.ScrollCardItem;
import com.mirivex.app.xiaoyang.slidecard.Utils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.LoginDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.view.PaperTypeLinearLayout;
import com.mirivex.app.xiaoyang.view.slideView.StackCardsView;

import java.util.ArrayList;
import java.util.List;

public class NewPaperActivity extends BaseActivity
        implements Handler.Callback, StackCardsView.OnCardSwipedListener, View.OnClickListener {

    /**
     * Message codes for the shared handleMessage switch; together with MSG_PAPER_INFO (7) and
     * TWEET_TYPE_INFO (103) every code must stay distinct, because both handlers dispatch through
     * the same callback.
     */
    private static final int MSG_START_LOAD_DATA = 1;
    private static final int MSG_DATA_LOAD_DONE = 2;
    private static final int MSG_DATA_DIFF_DONE = 3;
    private static final int MSG_LOADING_SHOW = 4;
    private static final int MSG_LOADING_DISMISS = 5;
    private static final int MSG_PAPER_DELETED = 6;

    private StackCardsView mCardsView;
    /**
     * Holds the cards on screen; index 0 is the top card, which is why onCardDismiss removes index
     * 0.
     */
    private CardAdapter mAdapter;

    /**
     * 获取纸条请求页码
     */
    private int pageNo = 1;

    /**
     * Created in initView on the UI thread and set to null in onDestroy, so every post first
     * checks for null and late network callbacks are dropped.
     */
    private Handler mMainHandler;
    /**
     * Uses the same callback as mMainHandler, so the cases it receives (MSG_START_LOAD_DATA and
     * TWEET_TYPE_INFO) run on the worker thread.
     */
    private Handler mWorkHandler;
    private HandlerThread mWorkThread;
    /**
     * 返回
     */
    private ImageView iv_papaer_back;
    /**
     * 播放
     */
    private ImageView iv_paper_play;
    /**
     * 评论
     */
    private RelativeLayout rl_scrip_comment;
    private TextView tv_select_label;
    private PaperTypeLinearLayout ll_expand;

    /**
     * Must have the same order and size as the adapter's cards, because onCardDismiss removes
     * index 0 from both and the insert and replace paths use the same index in both.
     */
    private ArrayList<BaseCardItem> detailSumList = new ArrayList<>();

    /**
     * Sent only to mWorkHandler by the filter listener; its value is kept well clear of the 1 to 7
     * range so it can share the switch.
     */
    private final int TWEET_TYPE_INFO = 103;
    /**
     * Starts at 0, the same as the unfiltered first load, so a later page of type 0 is appended.
     */
    private int lastType = 0;

    /**
     * 单个纸条信息更新
     */
    private final int MSG_PAPER_INFO = 7;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_LOAD_DATA:
                requestDataFromNetWork(pageNo, type);
                break;
            case MSG_DATA_LOAD_DONE:
                List<BaseCardItem> loadedList = (List<BaseCardItem>) msg.obj;
                // The list is added to detailSumList before the adapter so both grow by the same
                // count in the same order.
                detailSumList.addAll(loadedList);
                mAdapter.appendItems(loadedList);
                sizeOfImage(loadedList);
                break;
            case MSG_DATA_DIFF_DONE:
                List<BaseCardItem> replaceList = (List<BaseCardItem>) msg.obj;
                // Clearing before adding keeps the mirror exact when page 1 or a new filter
                // replaces every card.
                detailSumList.clear();
                detailSumList.addAll(replaceList);
                mAdapter.replaceAll(replaceList);
                sizeOfImage(replaceList);
                break;
            case MSG_LOADING_SHOW:
                LoadingDialogUtils.showRepeatDialog(this);
                break;
            case MSG_LOADING_DISMISS:
                LoadingDialogUtils.dismissLoadingDialog();
                break;
            // isCreate picks the mode. When true, the fetched card is inserted before the first
            // non-sticky entry, so pinned papers stay on top, or at the end if there is none. When
            // false, it replaces the entry whose tweetId matches; if none does, it is dropped.
            case MSG_PAPER_INFO:
                BaseCardItem baseCardItem = (BaseCardItem) msg.obj;
                if (baseCardItem != null) {
                    // Example: a list of [sticky, sticky, normal] gets the new card at index 2,
                    // giving [sticky, sticky, new, normal]. Entries with null data are passed
                    // over.
                    if (isCreate) {
                        for (int i = 0; i < detailSumList.size(); i++) {
                            BaseCardItem baseCardItem1 = detailSumList.get(i);

                            boolean b = baseCardItem1 != null & baseCardItem1.getData() != null;
                            if (!b) {
                                continue;
                            }
                            if (baseCardItem1.getData().isSticky()) {
                                continue;
                            }
                            baseCardItem.setPosition(i);
                            detailSumList.add(i, baseCardItem);
                            mAdapter.appendItem(i, baseCardItem);
                            return true;
                        }
                        // Reached when the list is empty or every entry is sticky. The adapter
                        // index is read before the list grows, so both use the old size, for
                        // example 3 for a list of three.
                        baseCardItem.setPosition(detailSumList.size());
                        mAdapter.appendItem(detailSumList.size(), baseCardItem);
                        detailSumList.add(baseCardItem);
                        break;
                    }
                    // Stays -1 when the fetched card has no data.
                    int tweetId1 = -1;
                    if (baseCardItem != null & baseCardItem.getData() != null) {
                        tweetId1 = baseCardItem.getData().getTweetId();
                    }
                    for (int i = 0; i < detailSumList.size(); i++) {
                        BaseCardItem baseCardItem1 = detailSumList.get(i);

                        boolean b = baseCardItem1 != null & baseCardItem1.getData() != null;
                        if (!b) {
                            continue;
                        }
                        if (tweetId1 != baseCardItem1.getData().getTweetId()) {
                            continue;
                        }

                        baseCardItem.setPosition(i);
                        // set keeps the list length and the other cards' indexes unchanged,
                        // matching replaceItem on the adapter.
                        detailSumList.set(i, baseCardItem);
                        mAdapter.replaceItem(i, baseCardItem);
                        return true;
                    }
                }
                break;
            // Filter change: the new type is stored for later MSG_START_LOAD_DATA requests and
            // paging restarts at page 1, whose result arrives as MSG_DATA_DIFF_DONE and replaces
            // the cards instead of appending.
            case TWEET_TYPE_INFO:
                // The obj is the Integer boxed by obtainMessage in the filter listener, so it
                // unboxes directly.
                type = (int) msg.obj;
                pageNo = 1;
                requestDataFromNetWork(pageNo, type);

                break;
            case MSG_PAPER_DELETED:
                // Posted by onActivityResult with the tweetId read from the returned extras.
                int tweetId = (int) msg.obj;
                removeTweetId(tweetId);
                break;
            default:
                break;
        }
        return true;
    }

    /*
    * 加载数据
    * */
    private List<BaseCardItem> loadData(ArrayList<PaperData> paperList) {
        // Returns null for a null or empty page, so the caller posts nothing and lastType stays
        // the same.
        if ((paperList == null)) {
            return null;
        }
        if (paperList.size() == 0) {
            return null;
        }

        List<BaseCardItem> sumList = new ArrayList<BaseCardItem>(10);
        for (int i = 0; i < paperList.size(); i++) {
            PaperData data = paperList.get(i);

            // A paper with at least one picture becomes an ImageCardItem and any other paper a
            // ScrollCardItem. Example: a page of three with pictures only on the second gives
            // [Scroll pos 0, Image pos 1, Scroll pos 2]; the positions count within this page, not
            // within the whole stack.
            if (data.getPics() != null && data.getPics().size() > 0) {
                BaseCardItem item = new ImageCardItem(this);
                item.dismissDir = 15;
                item.fastDismissAllowed = true;
                item.setData(data);
                item.setPosition(i);
                sumList.add(item);

            } else {
                BaseCardItem item = new ScrollCardItem(this);
                item.setData(data);
                item.setPosition(i);
                sumList.add(item);
            }
        }

        return sumList;
    }

    /*
    * 获取图片卡片数量
    * */
    private int sizeOfImage(List<BaseCardItem> list) {
        // Counts only ImageCardItem entries and returns 0 for a null list.
        if (list == null) {
            return 0;
        }

        int count = 0;
        for (BaseCardItem item : list) {
            if (item instanceof ImageCardItem) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_newpaper);

        mCardsView = (StackCardsView) Utils.findViewById(this, R.id.cards);
        mCardsView.addOnCardSwipedListener(this);
        mAdapter = new CardAdapter();
        mCardsView.setAdapter(mAdapter);

        mMainHandler = new Handler(this);
        // The thread must be started before getLooper is called, because its looper exists only
        // once the thread runs.
        mWorkThread = new HandlerThread("data_loader");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper(), this);

        iv_papaer_back = (ImageView) findViewById(R.id.img_base_activity_bottom_back);
        ImageView img_scrip_comment = (ImageView) findViewById(R.id.img_scrip_comment);
        iv_paper_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        rl_scrip_comment = (RelativeLayout) findViewById(R.id.rl_scrip_comment);
        TextView tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_select_label = (TextView) findViewById(R.id.tv_select_label);
        ll_expand = (PaperTypeLinearLayout) findViewById(R.id.ll_expand);

        img_scrip_comment.setImageResource(R.drawable.scrip_edit);
        tv_base_title.setText("纸条");

        // The receiver and the first load come last, after both handlers exist, because their
        // results are posted through mMainHandler.
        rigisitReceiver();
        initDataFromIntent();
    }

    private CreateNotesReceiver receiver;

    private void rigisitReceiver() {
        receiver = new CreateNotesReceiver();
        IntentFilter filter = new IntentFilter();
        // onDestroy unregisters the receiver through unrigisitReceiver.
        filter.addAction("com.mirivex.app.xiaoyang.PAPER.CREATED");
        /*-------------------------------------------
         * ||     publish 纸条创建成功
        -------------------------------------------*/
        registerReceiver(receiver, filter);
    }

    private void unrigisitReceiver() {
        // Clearing the field after unregistering means a second call does nothing; unregistering
        // the same receiver twice throws IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 新建小纸条
     */
    public class CreateNotesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // isCreate is set before the request so that the MSG_PAPER_INFO produced later takes
            // the insert branch.
            isCreate = true;
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (null != bundle) {
                    String tweetId;
                    tweetId = bundle.getString("paperId");
                    bundle.putBoolean("isCreate", true);
                    // A missing or empty paperId ends the handling without a request.
                    if (TextUtils.isEmpty(tweetId)) {
                        return;
                    }
                    requestTweetInfoFromNet(tweetId);
                }
            } else {
                // With no intent at all, the id is read from the shared
                // PaperStateConstants.paperId instead.
                if (!TextUtils.isEmpty(PaperStateConstants.paperId)) {
                    String tweetId = PaperStateConstants.paperId;
                    requestTweetInfoFromNet(tweetId);
                }
            }
        }
    }

    private void initDataFromIntent() {
        // The first load is unfiltered, type 0, page 1, so it fills the empty stack.
        requestDataFromNetWork(pageNo, 0);
    }

    @Override
    protected void initListener() {
        iv_papaer_back.setOnClickListener(this);
        rl_scrip_comment.setOnClickListener(this);
        iv_paper_play.setOnClickListener(this);
        tv_select_label.setOnClickListener(this);
        // Choosing a type posts TWEET_TYPE_INFO with that type to the worker, and restoring posts
        // type 0, which clears the filter and reloads from page 1.
        ll_expand.setOnExpandStateListener(new PaperTypeLinearLayout.OnExpandStateListener() {
            @TargetApi(16)
            @Override
            public void setCurrentValue(int labelId, int backgoundId, int type) {
                // labelId and backgoundId are resource ids. setBackground needs API 16, which the
                // TargetApi annotation declares.
                tv_select_label.setText(labelId);
                // ****使代码向下兼容级别
                tv_select_label.setBackground(getResources()
                        .getDrawable(backgoundId));
                if (mWorkHandler != null) {
                    mWorkHandler.obtainMessage(TWEET_TYPE_INFO, type).sendToTarget();
                }
            }

            @Override
            public void restoreValue() {
                tv_select_label.setText("筛选");
                tv_select_label.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                if (mWorkHandler != null) {
                    mWorkHandler.obtainMessage(TWEET_TYPE_INFO, 0).sendToTarget();
                }
            }

            @Override
            public void restoreClick() {
                // Re-enables the label that processCilck disabled while the type panel was open.
                tv_select_label.setFocusable(true);
                tv_select_label.setClickable(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground redraws the play button from the global audio state.
        GlobleStateAudio.playingProgress(iv_paper_play, GlobleStateAudio.isPlaying());
    }

    /**
     * Set from the last page response; onCardDismiss shows the loading dialog on an empty stack
     * only while this is true.
     */
    private boolean hasMore;
    /**
     * The current filter type, 0 meaning unfiltered; handleMessage sets it from TWEET_TYPE_INFO.
     */
    private int type;

    /**
     * 从网络上获取小纸条
     *
     * @param pageNum
     */
    private void requestDataFromNetWork(final int pageNum, final int type) {
        // prepareData builds the paged list request and postExecute parses the reply. Code 0
        // delivers cards, -1 shows an invalid page toast, and any other code shows nothing.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqPaperListComment(pageNum, type);
            }

            @Override
            public void postExecute(boolean isSuccess, String errmsg, String json) {
                if (mMainHandler != null) {
                    // The dismiss is posted first, so a loading dialog is closed whatever the
                    // outcome.
                    mMainHandler.obtainMessage(MSG_LOADING_DISMISS, 0).sendToTarget();
                }
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspScripDao.rspPaperList(json);
                    if ((rspParamsBean != null)) {
                        if (rspParamsBean.getCode() == 0) {// 请求网络成功
                            RspPaperListBean data = (RspPaperListBean) rspParamsBean.getData();
                            LogUtils.info("newpaper", "pageNum: " + pageNum + ", type: " + type + "list: " + data.toString());
                            ArrayList<PaperData> paperList = data.getData();
                            // hasMore is updated before the list is checked, so a page with no
                            // list still records whether more exist.
                            hasMore = data.getMore();

                            if (paperList != null) {
                                List<BaseCardItem> sumList = loadData(paperList);
                                if (sumList != null) {
                                    // detailSumList mirrors the adapter cards, is updated with them
                                    // on the main thread, and is the lookup table for tweet updates
                                    // and deletions.
                                    // lastType is compared before being updated below. A later
                                    // page of the same type is appended, page 1 or a changed type
                                    // replaces the adapter contents. lastType changes only once a
                                    // page is delivered.
                                    if (lastType == type && pageNum != 1) {
                                        if (mMainHandler != null) {
                                            mMainHandler.obtainMessage(MSG_DATA_LOAD_DONE, sumList).sendToTarget();
                                        }
                                    } else {
                                        if (mMainHandler != null) {
                                            mMainHandler.obtainMessage(MSG_DATA_DIFF_DONE, sumList).sendToTarget();
                                        }
                                    }
                                    lastType = type;
                                }
                            } else {
                                // Posts a second dismiss only if none is still queued; the user
                                // then sees a no-more-data toast.
                                if (mMainHandler != null && !mMainHandler.hasMessages(MSG_LOADING_DISMISS)) {
                                    mMainHandler.obtainMessage(MSG_LOADING_DISMISS, 0).sendToTarget();
                                }
                                ToastUtils.showMToast(NewPaperActivity.this, "抱歉没有更多数据了~");
                            }
                        } else if (rspParamsBean.getCode() == -1) {
                            ToastUtils.showMToast(NewPaperActivity.this, "无效页号");
                        }
                    }
                } else {
                    ToastUtils.showMToast(NewPaperActivity.this, errmsg);
                }
            }
        });
    }

    /**
     * 发送消息
     */
    private void personCenterSendMessage(int requestID, Object obj) {
        // Message.obtain reuses a pooled message. The message is dropped once onDestroy has nulled
        // mMainHandler.
        Message msg = Message.obtain();
        msg.what = requestID;
        msg.obj = obj;
        if (mMainHandler != null) {
            mMainHandler.sendMessage(msg);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass.
        finish();
    }


    @Override
    protected void processCilck(int clickId) {
        switch (clickId) {
            case R.id.img_base_activity_bottom_back:
                finish();
                break;
            case R.id.rl_scrip_comment:
                if (UserInfoDao.isLogin()) {
                    startBaseActivity(SendNotesActivity.class, false);
                } else {
                    LoginDialogUtils.showLoginJoinDialog(this, null);
                }
                break;
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_paper_play, null);
                break;
            case R.id.tv_select_label:
                // The label is disabled while the type panel is open and re-enabled through
                // restoreClick, so repeated taps cannot reopen it.
                tv_select_label.setFocusable(false);
                tv_select_label.setClickable(false);
                ll_expand.onClick();
                break;
        }
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String errmsg, String json) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String errmsg, String json) {

    }

    /**
     * Request code 84. The result codes follow from it: DELETEPAPERCODE 85, DELETESELFT 90,
     * DONOTHING 91, and RESULTCODE 0.
     */
    private final int PAPERREQUESTCODE = 84;
    private final int DELETEPAPERCODE = PAPERREQUESTCODE + 1;
    private final int DELETESELFT = DELETEPAPERCODE + 5;
    private final int DONOTHING = DELETESELFT + 1;
    private final int RESULTCODE = 0;

    /*
    * 回调信息
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only for request code 84. A branch that does not return falls through to the super
        // call at the end, including codes 85 and 90 when they arrive with no extras.
        if (PAPERREQUESTCODE == requestCode) {
            if (DELETEPAPERCODE == resultCode) {//删除纸条
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        tweetId = bundle.getInt("tweetId");
                        if (mMainHandler != null) {
                            mMainHandler.obtainMessage(MSG_PAPER_DELETED, tweetId).sendToTarget();
                        }
                        return;
                    }
                }
            }

            if (DELETESELFT == resultCode) {//只能删除自己的纸条
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        tweetId = bundle.getInt("tweetId");
                        if (mMainHandler != null) {
                            mMainHandler.obtainMessage(MSG_PAPER_DELETED, tweetId).sendToTarget();
                            // Same as the 85 path, plus a toast that the paper was deleted.
                            ToastUtils.showMToast(this, "纸条已被删除");
                        }
                        return;
                    }
                }
            }

            if (DONOTHING == resultCode) {
                return;
            }

            // 0 is also Activity.RESULT_CANCELED, the code a screen returns when it sets no
            // result, in which case data is null and the else branch runs.
            if (RESULTCODE == resultCode) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        // isCreate is cleared so that the refreshed card replaces the existing
                        // entry instead of being inserted.
                        isCreate = false;
                        if (bundle.getBoolean("finish")) {
                            position = bundle.getInt("position");
                            tweetId = bundle.getInt("tweetId");
                            requestTweetInfoFromNet(Integer.toString(tweetId));
                            // 恢复控制(不能删除)
                            revertPaperControllData();
                            return;
                        }
                        PaperStateConstants.detailChange = false;
                        // 恢复控制(不能删除)
                        revertPaperControllData();
                        return;
                    }
                } else {
                    // Without extras the shared PaperStateConstants values are used, and a refresh
                    // is made only when detailChange is set.
                    position = PaperStateConstants.position;
                    if (!PaperStateConstants.detailChange) {
                        return;
                    }
                    isCreate = false;
                    // 发生变化，重新从网络上拉取
                    requestTweetInfoFromNet(Integer.toString(PaperStateConstants.tweetId));
                    // 恢复控制(不能删除)
                    revertPaperControllData();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches one paper by id and posts a single card as MSG_PAPER_INFO. handleMessage reads
     * isCreate when the message arrives, not when the request starts, so the flag must be set
     * before this call.
     */
    private void requestTweetInfoFromNet(final String tweetId) {
        LoadingUtils.loading(new OnLoading() {

            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqTweetInfo(tweetId);
            }

            @Override
            public void postExecute(boolean isSuccess, String errmsg, String json) {
                // Closes the dialog directly instead of through mMainHandler.
                LoadingDialogUtils.dismissLoadingDialog();
                if (isSuccess) {
                    RspParamsBean rspParamsBean = RspScripDao.rspTweetInfo(json);
                    if (rspParamsBean != null) {
                        if (rspParamsBean.getCode() == 0) {
                            RspSendDataComment data = (RspSendDataComment) rspParamsBean.getData();
                            if (data != null && data.getData() != null) {
                                personCenterSendMessage(MSG_PAPER_INFO, loadDataItem(data.getData()));
                            }
                        }
                    }
                } else {
                    ToastUtils.showMToast(NewPaperActivity.this, errmsg);
                }
            }
        });
    }

    /**
     * Written by onActivityResult from the returned extras or from PaperStateConstants.
     */
    private int position = 0;
    private int tweetId = 0;
    /**
     * True after a creation broadcast and false after a returning detail result. It selects the
     * insert or replace branch of MSG_PAPER_INFO.
     */
    private boolean isCreate = false;

    /**
     * Finds the first entry whose tweetId matches and rebuilds it in place in detailSumList only;
     * the adapter is not touched. A null paper does nothing.
     */
    private void setNewItemFromList(PaperData newPaper) {
        if (newPaper == null) {
            return;
        }
        for (int i = 0; i < detailSumList.size(); i++) {
            BaseCardItem baseCardItem = detailSumList.get(i);
            boolean b = (baseCardItem != null) & (baseCardItem.getData() != null);
            if (b) {
                if (baseCardItem.getData().getTweetId() == newPaper.getTweetId()) {
                    loadDataItem(newPaper, i);
                    break;
                }
            }
        }
    }

    /**
     * 删除TweetId
     * @param tweetId
     */
    private void removeTweetId(int tweetId) {
        // Ids of 0 or less are ignored. Only the first match is removed, from detailSumList by
        // index and from the adapter by tweetId.
        if (tweetId <= 0) {
            return;
        }

        for (int i = 0; i < detailSumList.size(); i++) {
            BaseCardItem baseCardItem = detailSumList.get(i);
            boolean b = (baseCardItem != null) & (baseCardItem.getData() != null);
            if (b) {
                if (baseCardItem.getData().getTweetId() == tweetId) {
                    detailSumList.remove(i);
                    mAdapter.removeTweetId(tweetId);
                    break;
                }
            }
        }
    }

    /*
    * 加载单个纸条内容
    *
    * */
    private void loadDataItem(final PaperData data, int position) {
        // Uses the same card choice as loadData. position must be a current index of
        // detailSumList, because ArrayList.set throws IndexOutOfBoundsException otherwise.
        if (data == null) {
            return;
        }
        BaseCardItem item;
        if (data.getPics() != null && data.getPics().size() > 0) {
            item = new ImageCardItem(this);
            item.dismissDir = 15;
            item.fastDismissAllowed = true;
        } else {
            item = new ScrollCardItem(this);
        }
        item.setData(data);
        item.setPosition(position);

        detailSumList.set(position, item);
    }


    /**
     * Builds a card that is not yet in the list, with position -1; handleMessage sets the real
     * position when it inserts or replaces the card.
     */
    private BaseCardItem loadDataItem(final PaperData data) {
        if (data == null) {
            return null;
        }
        BaseCardItem item;
        if (data.getPics() != null && data.getPics().size() > 0) {
            item = new ImageCardItem(this);
            item.dismissDir = 15;
            item.fastDismissAllowed = true;
        } else {
            item = new ScrollCardItem(this);
        }
        item.setData(data);
        item.setPosition(-1);

        return item;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ll_expand.onDestory();
        mCardsView.removeOnCardSwipedListener(this);
        // Quitting the worker and clearing both queues, then nulling the handlers, stops queued
        // loads and makes later network callbacks skip their posts.
        mWorkThread.quit();
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        mWorkHandler = null;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
        // Unregistering here matches the registration in initView.
        unrigisitReceiver();
        GlobleStateAudio.onPlayingProgressDestory(iv_paper_play);
    }

    private void revertPaperControllData() {
        // Resets the shared paper state so the next return from a detail screen starts from these
        // defaults.
        PaperStateConstants.paperId = "0";
        PaperStateConstants.tweetId = 0;
        PaperStateConstants.position = 0;
        PaperStateConstants.commNum = 4;
        PaperStateConstants.detailChange = false;
    }

    @Override
    public void onCardDismiss(int paperOutDirection) {
        LogUtils.info("newPaper", "onCardDismiss(): direction=" + paperOutDirection);
        mAdapter.remove(0);
        if (!detailSumList.isEmpty()) {
            detailSumList.remove(0);
        }

        // Both handlers are nulled together in onDestroy, so this check also covers the
        // mMainHandler use below.
        if (mWorkHandler == null) {
            return;
        }

        if ((mAdapter.getCount() == 4) && !mWorkHandler.hasMessages(MSG_START_LOAD_DATA)) {
            pageNo += 1;
            mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
        }

        // An empty stack shows the loading dialog only when the server reported more pages; the
        // next page response dismisses it.
        if (mAdapter.getCount() == 0 && !mMainHandler.hasMessages(MSG_LOADING_SHOW) && hasMore) {
            mMainHandler.obtainMessage(MSG_LOADING_SHOW, 0).sendToTarget();
        }
    }

    @Override
    public void onCardScrolled(View view, float progress, int paperOutDirection) {
        // Logs every scroll step with the view's hash, the progress and the direction.
        Log.d("newPaper", "onCardScrolled(): view=" + view.hashCode() + ", progress=" + progress
                + ",direction=" + paperOutDirection);
        Object tag = view.getTag();
        if (tag instanceof ImageCardItem.ViewHolder) {
            ImageCardItem.ViewHolder viewHolder = (ImageCardItem.ViewHolder) tag;
            if (progress > 0.0f && paperOutDirection != 4) {

                switch (paperOutDirection) {
                    default:
                        break;
                }
            }
        }
    }

}
