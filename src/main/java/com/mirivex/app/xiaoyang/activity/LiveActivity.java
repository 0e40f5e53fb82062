/*
 * Runs the broadcaster's side of a live session in two panels on one screen: a setup panel for
 * choosing a cover and title, and a streaming panel shown once the server creates the room.
 * startLive uploads the cover, and createLiveRoom sends the title and cover URL. onLiveStarted
 * stores slug_code, starts a once-per-second timer on handler, and connects a websocket whose
 * messages reach barrageHandler. stopLive notifies the server on a worker thread and then finishes
 * through handler. onDestroy drops pending messages and closes the websocket, coordinating with
 * the connect thread through the destroyed flag under the activity's lock.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.adapter.ReplyMsgListAdapter;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.ReturnListEntity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen1Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen5Bean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspBulletScreen7BeanNew;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStartLiveBean;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStartLiveDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.qiniu.utils.JsonTools;
import com.mirivex.app.xiaoyang.qiniu.utils.WebSocketWorker;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;

import org.java_websocket.drafts.Draft_17;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 开播：选封面、填标题后创建直播间，直播中显示观看人数、时长和观众评论，结束时通知服务器。
 * 摄像头和推流是设备，这里只有预览区域的替身。
 */
public class LiveActivity extends Activity implements View.OnClickListener {

    private static final int REQUEST_PICK = 1;
    /**
     * Message types from the websocket as classified by JsonTools.getType; barrageHandler ignores
     * any other type.
     */
    private static final int WATCH_PEPLO_COUNT = 1;      //观看人数
    private static final int WELCOME_ENTER_LIVEHOUSE = 5;//进入直播间
    private static final int BULLET_SCREEN_INFO = 7;     //评论
    /**
     * Codes for handler only; they never reach barrageHandler, so they cannot clash with the
     * websocket types.
     */
    private static final int LIVE_TIME = 100;            //直播时长
    private static final int LIVE_STOPPED = 101;         //直播已结束

    private View rl_live_setup, rl_live_streaming;
    private ImageView iv_live_cover;
    private EditText et_live_title;
    private TextView tv_live_pnum, tv_live_time;
    private ListView lv_live_comment;
    private String coverPath;
    /**
     * Room identifier from the create reply; null until the room exists, so it also marks the live
     * state.
     */
    private String slug_code;
    /**
     * Taken from elapsedRealtime, so the shown duration ignores changes to the wall clock.
     */
    private long startedAt;
    private WebSocketWorker mWebSocketWorker;
    /**
     * Read and written only under the lock on this activity, together with mWebSocketWorker.
     */
    private boolean destroyed;
    /**
     * Backs commentAdapter; only barrageHandler appends to it, on the main thread.
     */
    private ArrayList<ReturnListEntity> commentList = new ArrayList<>();
    private ReplyMsgListAdapter commentAdapter;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LIVE_TIME:
                    // Recomputed from startedAt on every tick instead of counting ticks, so a late
                    // message does not make the clock drift; for example, 65000 ms elapsed is
                    // passed to formatVideoDuration as is.
                    tv_live_time.setText(TimeUtils.formatVideoDuration(SystemClock.elapsedRealtime() - startedAt));
                    // Re-posts itself; the loop ends only when LIVE_TIME messages are removed in
                    // stopLive or onDestroy.
                    sendEmptyMessageDelayed(LIVE_TIME, 1000);
                    break;
                case LIVE_STOPPED:
                    ToastUtils.showMToast(LiveActivity.this, "直播已结束");
                    // Reached after the stop request returns, whatever the server answered.
                    finish();
                    break;
            }
        }
    };

    /**
     * 弹幕服务器推送的观众消息
     */
    private Handler barrageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String info = msg.getData().getString("info");
            // JsonTools.getType classifies the raw JSON, and each case parses it into its own
            // bean.
            switch (JsonTools.getType(info)) {
                case WATCH_PEPLO_COUNT:
                    // Type 1 carries the viewer count as the body message text.
                    tv_live_pnum.setText(new Gson().fromJson(info, RspBulletScreen1Bean.class).getBody().getMessage() + "人在看");
                    break;
                case WELCOME_ENTER_LIVEHOUSE:
                    // Type 5 carries the count in extra.watching_num, which is cast to int before
                    // display.
                    tv_live_pnum.setText((int) new Gson().fromJson(info, RspBulletScreen5Bean.class).getBody().getExtra().getWatching_num() + "人在看");
                    break;
                case BULLET_SCREEN_INFO:
                    RspBulletScreen7BeanNew comment = new Gson().fromJson(info, RspBulletScreen7BeanNew.class);
                    // The extra object becomes the list row and receives the message text as its
                    // comment.
                    ReturnListEntity entity = comment.getBody().getExtra();
                    entity.setComment(comment.getBody().getMessage());
                    commentList.add(entity);
                    commentAdapter.notifyDataSetChanged();
                    // Jumps to the row just added so the newest comment stays visible.
                    lv_live_comment.setSelection(commentList.size() - 1);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live);
        rl_live_setup = findViewById(R.id.rl_live_setup);
        rl_live_streaming = findViewById(R.id.rl_live_streaming);
        iv_live_cover = (ImageView) findViewById(R.id.iv_live_cover);
        et_live_title = (EditText) findViewById(R.id.et_live_title);
        tv_live_pnum = (TextView) findViewById(R.id.tv_live_pnum);
        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        lv_live_comment = (ListView) findViewById(R.id.lv_live_comment);
        commentAdapter = new ReplyMsgListAdapter(this, commentList);
        lv_live_comment.setAdapter(commentAdapter);
        iv_live_cover.setOnClickListener(this);
        findViewById(R.id.tv_live_start).setOnClickListener(this);
        findViewById(R.id.iv_live_close).setOnClickListener(this);
        findViewById(R.id.rl_live_stop).setOnClickListener(this);
        // The streaming controls stay hidden until onLiveStarted.
        rl_live_streaming.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 直播时暂停全局音乐
        if (GlobleStateAudio.isPlaying()) {
            GlobleStateAudio.notifyPause(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_cover:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICK);
                break;
            case R.id.tv_live_start:
                startLive();
                break;
            case R.id.iv_live_close:
                finish();
                break;
            case R.id.rl_live_stop:
                confirmStopLive();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Once a room exists, back goes through the stop confirmation so the server is told;
        // before that, back simply leaves.
        if (slug_code != null) {
            confirmStopLive();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked content is copied to a cache file named live_cover.jpg to give the
            // uploader a file path; a null result leaves coverPath null, so startLive asks for a
            // cover again.
            coverPath = LiveOrderDetailsActivity.copyImageToCache(this, data.getData(), "live_cover.jpg");
            if (coverPath != null) {
                Glide.with(getApplicationContext()).load(new File(coverPath)).into(iv_live_cover);
            }
        }
    }

    /**
     * 上传封面后创建直播间
     */
    private void startLive() {
        final String title = et_live_title.getText().toString().trim();
        // The cover is checked before the title, so when both are missing only the cover prompt
        // appears.
        if (TextUtils.isEmpty(coverPath)) {
            ToastUtils.showMToast(this, "请选择封面");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showMToast(this, "请输入直播标题");
            return;
        }
        List<String> files = new ArrayList<>();
        files.add(coverPath);
        UpLoadFileUtils.upLoadFile(UserInfoDao.getUserInfoSid(), UpLoadFileType.POSTER, files, new UpLoadFileUtils.OnUpLoadFileListener() {
            @Override
            public void onSuccess(UpLoadFileBean result) {
                if (result != null && result.getCode() == 0 && result.getData() != null && !result.getData().isEmpty()) {
                    // The first URL returned by the upload becomes the room's cover.
                    createLiveRoom(title, result.getData().get(0));
                } else {
                    ToastUtils.showMToast(LiveActivity.this, "封面上传失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showMToast(LiveActivity.this, "封面上传失败");
            }

            @Override
            public void onLoading(long count, long current, boolean isDone) {
            }
        });
    }

    private void createLiveRoom(final String title, final String cover) {
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqLiveDao.reqLiveCreateWorks(UserInfoDao.getUserInfoSid(), title, cover);
            }

            @Override
            public void postExecute(boolean success, String errorMsg, String response) {
                // A failed call and an unparsable reply both end in the generic network message.
                RspParamsBean rsp = success ? RspStartLiveDao.rspLiveCreateWorks(response) : null;
                if (rsp == null) {
                    ToastUtils.showMToast(LiveActivity.this, "网络异常");
                } else if (rsp.getCode() != 0 || rsp.getData() == null) {
                    // A non-zero code or missing data shows the server's errmsg and leaves the
                    // setup panel in place.
                    ToastUtils.showMToast(LiveActivity.this, rsp.getErrmsg());
                } else {
                    onLiveStarted((RspStartLiveBean) rsp.getData());
                }
            }
        });
    }

    /**
     * 直播间已创建：切换到直播界面，计时并连接弹幕服务器
     */
    private void onLiveStarted(RspStartLiveBean bean) {
        // Set first, so back handling and stopLive see the room from here on.
        slug_code = bean.getSlug_code();
        rl_live_setup.setVisibility(View.GONE);
        rl_live_streaming.setVisibility(View.VISIBLE);
        tv_live_pnum.setText("0人在看");
        startedAt = SystemClock.elapsedRealtime();
        // Starts the timer loop at once, so the first tick shows roughly zero time.
        handler.sendEmptyMessage(LIVE_TIME);
        final String websocketUrl = bean.getWebsocket_url();
        // Without a websocket URL the session runs with the timer only and receives no viewer
        // messages.
        if (TextUtils.isEmpty(websocketUrl)) {
            return;
        }
        // connectBlocking waits for the handshake, so the connection is made off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebSocketWorker worker = new WebSocketWorker(new URI(websocketUrl), new Draft_17(), barrageHandler);
                    // If onDestroy has already run, the worker is never published or connected.
                    synchronized (LiveActivity.this) {
                        if (destroyed) {
                            return;
                        }
                        mWebSocketWorker = worker;
                    }
                    // The lock is not held while connecting, so onDestroy can run in the meantime.
                    worker.connectBlocking();
                    synchronized (LiveActivity.this) {
                        // onDestroy may have taken and closed the worker during the connect;
                        // closing it here too covers a connection that completed afterwards.
                        if (destroyed) {
                            worker.onCloseConnect();
                            worker.close();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a malformed URI, is only logged, and the session
                    // continues without comments.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void confirmStopLive() {
        // Only the positive button stops the live; cancel just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("是否结束直播?")
                .setNegativeButton("取消", null)
                .setPositiveButton("结束", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopLive();
                    }
                }).show();
    }

    /**
     * 通知服务器结束直播
     */
    private void stopLive() {
        // Stops the timer first, so the shown duration freezes while the request is in flight.
        handler.removeMessages(LIVE_TIME);
        final String sid = UserInfoDao.getUserInfoSid();
        // sid and slug_code are read on the main thread and captured before the worker thread
        // starts.
        final String code = slug_code;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<KeyValuePair> params = new ArrayList<>();
                params.add(new KeyValuePair("sid", sid));
                params.add(new KeyValuePair("slug_code", code));
                // Blocking network call; its reply is not read, and LIVE_STOPPED follows in every
                // case.
                CreateNetWorking.getDataFromNet(URLConstants.URL_STOP_LIVE, params);
                // Posting to handler moves the toast and finish back onto the main thread.
                handler.sendEmptyMessage(LIVE_STOPPED);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops the timer loop and keeps queued stop or barrage updates
        // from touching destroyed views.
        handler.removeCallbacksAndMessages(null);
        barrageHandler.removeCallbacksAndMessages(null);
        WebSocketWorker worker;
        // Setting destroyed under the connect thread's lock means a worker not yet published is
        // never connected, while one already published is taken and cleared here.
        synchronized (this) {
            destroyed = true;
            worker = mWebSocketWorker;
            mWebSocketWorker = null;
        }
        if (worker != null) {
            // onCloseConnect runs before close, in the same order the connect thread uses.
            worker.onCloseConnect();
            worker.close();
        }
    }
}
