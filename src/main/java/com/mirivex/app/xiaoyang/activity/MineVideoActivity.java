/*
 * Shows the current user's own live videos in a pull-to-refresh list. Pages are fetched on
 * background threads and handed to a main-thread Handler as message codes. Pull-down reloads page
 * 1 and pull-up asks for the next page while pages remain; the handler merges each page into
 * mVideosList, builds or refreshes the adapter, and installs the tap and long-press listeners. A
 * long-press asks for confirmation and sends a delete request, whose reply either removes the row
 * or shows a toast. videoPageNo, totalNum and rspVideosListBean are shared by the listeners, the
 * worker threads and the handler.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.LiveMySelfVideoListAdapter;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspDeleteLive;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspVideosListBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.BitmapUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.widget.ConfirmDeletePaperDialog;

import java.util.ArrayList;
import java.util.List;

public class MineVideoActivity extends BaseActivity {
 private PullToRefreshListView plv;
    private RelativeLayout rlMineOrder;
    private ListView mListView;
    /**
     * Latest page parsed by a worker thread; written there just before VIDEOSLIST is posted and
     * read by the handler when that message arrives.
     */
    private RspVideosListBean rspVideosListBean;
    /**
     * Page count from the last response (total_page); pull-up stops requesting once videoPageNo
     * goes past it.
     */
    private int totalNum;
    private LiveMySelfVideoListAdapter videoListAdapter;
    private  final int VIDEOSLIST = 200;
    private final int NOVIDEOSLIST =202;
    private  final int VIDEOSLISTDELETE = 201;
    private  final int VIDEOSLISTDELETEFAILED = 203;
    /**
     * Rows shown by the list; the adapter is built over this same list object, so it is changed in
     * place and followed by notifyDataSetChanged or an adapter rebuild.
     */
    private ArrayList<RspVideosListBean.ReturnListBean> mVideosList = new ArrayList<>();
    /**
     * Staging list for one incoming page; the handler fills it, copies it into mVideosList and
     * clears it again.
     */
    private ArrayList<RspVideosListBean.ReturnListBean> mVideosListLast = new ArrayList<>();
    /**
     * 1-based number of the last requested page; pull-down resets it to 1 and pull-up increments
     * it before checking it against totalNum.
     */
    private int videoPageNo=1;
    private ImageView iv_play;
    private ImageView tv_completeness;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_video);
        setBaseActivityBottomVisible(true);
        plv = (PullToRefreshListView) findViewById(R.id.lv_mine_video);
        tv_completeness = (ImageView) findViewById(R.id.tv_completeness);
        iv_play = (ImageView) findViewById(R.id.img_base_activity_bottom_play);
        rlMineOrder = (RelativeLayout) findViewById(R.id.rl_mine_order);
        // The first-page fetch started here is asynchronous; when it completes, the handler's
        // adapter setup uses mListView, which is assigned in initData.
        initDataFromIntent();
        initListView();
    }

    /**
     * Drops rows whose status is 1, 3 or 5, then creates a new adapter over mVideosList. i is
     * decremented after each removal so the element that slides into slot i is checked too, e.g.
     * statuses [1, 3, 2]: index 0 is removed twice, leaving [2].
     */
    private void initAdapter() {
        for (int i = 0; i < mVideosList.size(); i++) {
            if (mVideosList.get(i).getStatus() == 3 ||
                    mVideosList.get(i).getStatus() == 1 ||
                    mVideosList.get(i).getStatus() == 5) {
                mVideosList.remove(i--);
            }
        }
        videoListAdapter = new LiveMySelfVideoListAdapter(MineVideoActivity.this, mVideosList);
        mListView.setAdapter(videoListAdapter);

    }

    /**
     * Neither refresh direction passes loadFlag, so no loading dialog appears. Example: with
     * totalNum 3 and page 3 loaded, a pull-up makes videoPageNo 4, which exceeds 3, so only NODATA
     * is sent and the refresh indicator closes.
     */
    private void initListView() {
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                videoPageNo=1;
                // A user who is not logged in is sent with an empty sid but still with the stored
                // user id.
                if(UserInfoDao.isLogin()){
                    getVideoListFromNet(UserInfoDao.getUserInfoSid(), UserInfoDao.getUserInfoId(),videoPageNo,false);
                }else {
                    getVideoListFromNet("", UserInfoDao.getUserInfoId(),videoPageNo,false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                videoPageNo++;
                if(videoPageNo<= totalNum) {
                    if(UserInfoDao.isLogin()){
                        getVideoListFromNet(UserInfoDao.getUserInfoSid(), UserInfoDao.getUserInfoId(),videoPageNo,false);
                    }else {
                        getVideoListFromNet("", UserInfoDao.getUserInfoId(),videoPageNo,false);
                    }
                }else {
                    handler.sendEmptyMessage(NODATA);
                }
            }
        });
    }
    /**
     * Called by the handler after every successful page; each call replaces the list's previous
     * click and long-click listeners. List positions run one ahead of mVideosList indices, hence
     * position - 1 throughout.
     */
    private void deleteDataFromNet() {
        //长按删除数据
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                final ConfirmDeletePaperDialog dialog = new ConfirmDeletePaperDialog(MineVideoActivity.this, R.style.playedhistory);
                dialog.setTitle("是否删除当前视频?");
                dialog.show();
                dialog.setOnClickAlertDialogListener(new ConfirmDeletePaperDialog.OnClickAlertDialogListener() {
                    @Override
                    public void onClickConfirmButton() {
                        // Only a non-null row at that index is sent for deletion.
                        if (mVideosList.get(position - 1) != null) {
                            System.out.println("success");
                            if(UserInfoDao.isLogin()){
                                // The delete request runs on its own thread. The row is removed
                                // only when the server's reply says it was deleted
                                // (VIDEOSLISTDELETE); otherwise it stays.
                                deletDataOneNet(UserInfoDao.getUserInfoSid(),mVideosList.get(position - 1));
                            }else {
                                deletDataOneNet("",mVideosList.get(position - 1));
                            }

                        } else {
                            System.out.println("failed");
                        }
                        // Runs as soon as the request thread starts, before any reply, so the rows
                        // are still unchanged at this point.
                        videoListAdapter.notifyDataSetChanged();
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


                return true;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> adapterView, View view, final int position, long l) {
                // Status 2 opens LiveVideoActivity and status 4 opens LiveReplayActivity, each
                // with the row's slug code, its status and the user id; taps on rows with other
                // statuses do nothing. Integer.parseInt throws NumberFormatException if the stored
                // id is not numeric.
                if (mVideosList.get(position - 1).getStatus() == 2) {
                    Intent intent = new Intent(MineVideoActivity.this, LiveVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("slug_code", mVideosList.get(position - 1).getSlug_code());
                    bundle.putInt("video_state", mVideosList.get(position - 1).getStatus());
                    bundle.putInt("userId", Integer.parseInt(UserInfoDao.getUserInfoId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mVideosList.get(position - 1).getStatus() == 4) {
                    Intent intent = new Intent(MineVideoActivity.this, LiveReplayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("slug_code", mVideosList.get(position - 1).getSlug_code());
                    bundle.putInt("video_state", mVideosList.get(position - 1).getStatus());
                    bundle.putInt("userId", Integer.parseInt(UserInfoDao.getUserInfoId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * The reply goes back to the handler: errcode 0 removes the row (VIDEOSLISTDELETE), anything
     * else shows the server's message (VIDEOSLISTDELETEFAILED) and keeps the row.
     */
    private void deletDataOneNet(final String userInfoSid, final RspVideosListBean.ReturnListBean row) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> pairs = new ArrayList<>();
                pairs.add(new KeyValuePair("sid", userInfoSid));
                pairs.add(new KeyValuePair("param", row.getSlug_code()));
                // The slug code goes both into the URL built by URLConstants and into the "param"
                // field.
                String jsonResult = CreateNetWorking.getDataFromNet(URLConstants.getLiveVideoListUrl(row.getSlug_code()), pairs);
                RspDeleteLive parsed = null;
                // Gson returns null for an empty reply and throws JsonParseException for malformed
                // JSON; both leave parsed null, which takes the failure branch with the fixed
                // fallback message.
                try {
                    parsed = new Gson().fromJson(jsonResult, RspDeleteLive.class);
                } catch (JsonParseException e) {
                    parsed = null;
                }
                if (parsed != null && parsed.getErrcode() == 0) {
                    handler.obtainMessage(VIDEOSLISTDELETE, row).sendToTarget();
                } else {
                    handler.obtainMessage(VIDEOSLISTDELETEFAILED, parsed != null ? parsed.getErrmsg() : "网络异常").sendToTarget();
                }
            }
        }).start();


    }
    /**
     * Reads no Intent extras; it only fetches page videoPageNo (1 at creation) with the loading
     * dialog shown.
     */
    private void initDataFromIntent() {
        if(UserInfoDao.isLogin()){
            getVideoListFromNet(UserInfoDao.getUserInfoSid(), UserInfoDao.getUserInfoId(),videoPageNo,true);
        }else {
            getVideoListFromNet("", UserInfoDao.getUserInfoId(),videoPageNo,true);
        }

    }
    /**
     * Runs the list request on a new thread and reports through the handler. An empty reply, an
     * unparsable one, or one with a missing or empty return_list sends NOVIDEOSLIST; otherwise the
     * page is stored in rspVideosListBean and VIDEOSLIST is sent. The loading dialog is shown and
     * dismissed only when loadFlag is true.
     */
    private void getVideoListFromNet(final String sid, final String userId, final int pageNo,
                                     final boolean loadFlag) {
        if(loadFlag) {
            LoadingDialogUtils.showLoadingDialog(MineVideoActivity.this);
        }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<KeyValuePair> pairs = new ArrayList<>();
                    pairs.add(new KeyValuePair("sid", sid));
                    pairs.add(new KeyValuePair("anchor_id", userId+""));
                    pairs.add(new KeyValuePair("page", pageNo+""));
                    String jsonResult = CreateNetWorking.getDataFromNet("https://api.live.example/live/anchor/video/list/", pairs);
                    if ("".equals(jsonResult)) {
                        handler.sendEmptyMessage(NOVIDEOSLIST);
                        if(loadFlag) {
                            LoadingDialogUtils.dismissLoadingDialog();
                        }
                    } else {
                        Gson gson = new Gson();
                        RspVideosListBean parsed = null;
                        try {
                            parsed = gson.fromJson(jsonResult, RspVideosListBean.class);
                        } catch (JsonParseException e) {
                            parsed = null;
                        }
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        if(parsed != null && parsed.getReturn_list() != null && parsed.getReturn_list().size() > 0) {
                            // The handler reads this field rather than the bundle, so it has to be
                            // set before the message is sent.
                            rspVideosListBean = parsed;
                            bundle.putSerializable("rspVideosListBean", rspVideosListBean);
                            message.setData(bundle);
                            message.what = VIDEOSLIST;
                            handler.sendMessage(message);
                        }else {
                            handler.sendEmptyMessage(NOVIDEOSLIST);
                        }
                        if(loadFlag) {
                            LoadingDialogUtils.dismissLoadingDialog();
                        }
                    }
                }
            }).start();

    }

    @Override
    protected void initData() {
        // mListView is the ListView inside the pull-to-refresh wrapper; initListView and the
        // handler's adapter and listener setup work through it.
        mListView = plv.getRefreshableView();
        setBaseActivityTitleVisible(true);
        setBaseActivityTitleText("我的直播");

    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        iv_play.setOnClickListener(this);
        rlMineOrder.setOnClickListener(this);
    }

    @Override
    protected ReqParamsBean partPrepareData() {
        // Returns null here and in the other base hooks below; this screen makes its own requests
        // on its own threads.
        return null;
    }

    @Override
    protected void partPostExecute(boolean isSuccess, String msg, String result) {

    }

    @Override
    protected ReqParamsBean allPrepareData() {
        return null;
    }

    @Override
    protected void allPostExecute(boolean isSuccess, String msg, String result) {

    }

    @Override
    protected void processCilck(int id) {
        // Handles the bottom play button and the order row registered in initListener; other ids
        // fall through.
        switch (id) {
            case R.id.img_base_activity_bottom_play:
                GlobleStateAudio.onClickPlayCycleImage(this, iv_play, null);
                break;
            case R.id.rl_mine_order:
                startBaseActivity(LiveOrderActivity.class, true);
                break;

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Brings the bottom play icon in line with GlobleStateAudio's current playing state each
        // time the screen returns.
        GlobleStateAudio.playingProgress(
                iv_play, GlobleStateAudio.isPlaying());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the play icon's progress tracking and the shared loading dialog together with
        // the screen.
        GlobleStateAudio.onPlayingProgressDestory(iv_play);
        LoadingDialogUtils.deleteDialog();
    }

    /**
     * The handler switches on these codes, so NODATA, VIDEOSLIST (200), VIDEOSLISTDELETE (201),
     * NOVIDEOSLIST (202) and VIDEOSLISTDELETEFAILED (203) must stay distinct.
     */
    private static final int NODATA = 102;
    /**
     * Created while the activity is being constructed, so its messages run on that thread; worker
     * threads never touch views or the lists directly and only post codes here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NODATA:
                    plv.onRefreshComplete();
                    break;

                case VIDEOSLIST:
                    plv.onRefreshComplete();
                    tv_completeness.setVisibility(View.GONE);
                    // The page is staged in mVideosListLast, then either replaces mVideosList
                    // (page 1) or is appended to it (later pages), and the stage is cleared. For
                    // example, a page-1 reload with 10 rows replaces whatever was shown, and page
                    // 2 then adds its rows after those.
                    mVideosListLast.addAll(rspVideosListBean.getReturn_list());
                    if (rspVideosListBean != null) {
                        totalNum = rspVideosListBean.getTotal_page();
                        if (videoPageNo == 1) {
                            mVideosList.clear();
                            mVideosList.addAll(mVideosListLast);

                            // The adapter is created only once; later page-1 reloads reuse it and
                            // only notify it.
                            if (videoListAdapter == null) {
                                initAdapter();
                            } else {
                                videoListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mVideosList.addAll(mVideosListLast);
                            if (videoListAdapter != null) {
                                videoListAdapter.notifyDataSetChanged();
                            }
                        }
                        mVideosListLast.clear(); // 清空mVideosListLast的内容，为下次做准备
                        deleteDataFromNet();

                    }
                    break;

                case VIDEOSLISTDELETE:
                    plv.onRefreshComplete();
                    // Removes the row object that the delete thread sent, matched by equals rather
                    // than by list position.
                    mVideosList.remove(msg.obj);
                    if ((mVideosList.size()) == 0) {
                        BitmapUtils.glidViewHighPriority(
                                MineVideoActivity.this,
                                tv_completeness,
                                R.drawable.ic_empty_message, null);
                        tv_completeness.setVisibility(View.VISIBLE);
                    }
                    if (videoListAdapter != null) {
                        // Rebuilds the adapter, which also applies the status filter in
                        // initAdapter again.
                        initAdapter();
                    }
                    break;
                case VIDEOSLISTDELETEFAILED:
                    ToastUtils.showMToast(MineVideoActivity.this, (String) msg.obj);
                    break;
                case NOVIDEOSLIST:
                    // Shows the empty-state image but leaves rows that are already listed in
                    // place.
                    plv.onRefreshComplete();
                    BitmapUtils.glidViewHighPriority(
                            MineVideoActivity.this,
                            tv_completeness,
                            R.drawable.ic_empty_message, null);
                    tv_completeness.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

}
