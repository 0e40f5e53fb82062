/*
 * Plays audio in the background: it keeps a play list and a current index, turns the chosen work
 * into a playable URL and drives a MediaPlayer with it. For MUSICTYPE 40 and up the list entry's
 * URLs are used directly; otherwise getPlayUrl fetches them and the handler writes them back into
 * the list. In both cases the wave data is downloaded first, and its completion listener calls
 * playAudio, onPlayFailed or nothing, after which onPrepared starts playback and posts the
 * foreground notification. List, position, lyric, wave data and player are mirrored into
 * GlobleStateAudio, and changes are announced to the UI by broadcasts.
 */
package com.mirivex.app.xiaoyang.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAudioPlayURLData;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WaveBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.music.AlbumArtCache;
import com.mirivex.app.xiaoyang.utils.GuideSPUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;
import com.mirivex.app.xiaoyang.utils.WaveUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * 播放页面服务
 */
public class  AudioPlayService extends Service{
    /**
     * Current play list. Start intents and broadcasts replace it wholesale, deletions edit it in
     * place, and the handler writes fetched URLs and lyrics into its entries.
     */
    private ArrayList<WorksDto> mWorksAudioList; //播放列表
    /**
     * Index into mWorksAudioList, -1 until a list arrives. Most accesses re-check it against the
     * list size, because deletions and list swaps can leave it out of range.
     */
    private int currentPosition = -1; //当前有音频播放的序号
    /**
     * Play-URL response for the work being loaded, or one built from its list entry. playAudio
     * reads its works URL; onPrepared and onCompletion set it back to null, after which playAudio
     * falls back to the list entry for MUSICTYPE 40 and up.
     */
    private RspAudioPlayURLData data;
    /**
     * playAudio and onPlayFailed release the previous player and make a new one for each work, and
     * also hand it to GlobleStateAudio.mMediaPlayer.
     */
    private MediaPlayer mediaPlayer;// 需要更新URL，方法1.静态变量 方法2.通过Service持有，取之
    private AudioServiceBinder audioServiceBinder;
    private LockScreenReceive lockScreenReceive;
    /**
     * Handler message codes. CURRENTWORKSID loads and plays, CURRENTWORKNOTPLAY loads without
     * playing, CURRENTWORKSNOTEXISTED carries the server's error text, and CURRENTWORKSID_RESTART
     * reloads after a failed player setup.
     */
    private final int CURRENTWORKSID = 10;
    private final int CURRENTWORKSNOTEXISTED = 11;
    private final int CURRENTWORKNOTPLAY = 12;
    private final int CURRENTWORKSID_RESTART = 13;
    /**
     * Values carried in the notification_view extra of the notification's pending intents;
     * onStartCommand dispatches on them.
     */
    private final int VIEW_PRE = 0X01;
    private final int VIEW_NEXT = 0X02;
    private final int VIEW_PP = 0X03;
    private final int VIEW_CONTAINER = 0X04;
    private final int VIEW_CLOSE = 0X05;
    /**
     * Broadcast actions this service sends to the UI; MIRIVEX_CURRENTITEM_ITEM_DELETED is instead
     * one the service listens for.
     */
    public static final String MIRIVEX_NOTIFY_PREPARED = "MIRIVEX_NOTIFY_PREPARED";
    public static final String MIRIVEX_COMPLATION = "MIRIVEX_COMPLATION";
    public static final String MIRIVEX_NOTIFY_WORKS_NOT_EXISTED = "MIRIVEX_NOTIFY_WORKS_NOT_EXISTED";
    public static final String MIRIVEX_REVERTUI = "MIRIVEX_REVERTUI";
    public static final String MIRIVEX_CURRENTITEM_ITEM_DELETED = "com.mirivex.app.xiaoyang.DELETE_MYWORK";
    private AudioServiceReceiver nextReceiver;
    /**
     * Downloads wave data. Each load path installs its own completion listener before downloading,
     * and that listener decides whether playback starts, retries or doesn't happen.
     */
    private WaveUtils waveUtils ;
//   播放
    private final int MODE_RECYLE_REPEAT = 0X00; // 循环播放
    private final int MODE_RANDOM = 0X01; // 随机播放
    private final int MODE_SINGLE_RECYLE = 0X02; // 单曲
    /**
     * Cycled 0, 1, 2, 0 by switchPlayMode and saved to shared preferences; onStartCommand reloads
     * it on every start.
     */
    private int playMode = MODE_RECYLE_REPEAT; // 播放模式
    /**
     * Id of a work deleted from the list. deleteCurrentMusicData removes other works at once, but
     * the current one stays and is dropped later, when it finishes playing or when its wave data
     * finishes loading.
     */
    private int  deleteWorkId;
    /**
     * Counts playback attempts that found no URL. playAudio and onPlayFailed refetch while it's at
     * most 2 and show a toast after that; the wave listeners and the radio replay path reset it to
     * 0 before playing.
     */
    private int mCount = 0; // URL获取次数


    @Override
    public IBinder onBind(Intent intent) {
        // Returns the one AudioServiceBinder made in onCreate; bound clients drive playback
        // through its methods, which act directly on this service's fields.
        return audioServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onStartCommand, so the binder and list exist by the time a
        // start intent uses them.
        audioServiceBinder = new AudioServiceBinder();
        mWorksAudioList=new ArrayList<WorksDto>();
        // 注册屏幕锁屏检测Receiver
        lockScreenReceive = new LockScreenReceive();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Both receivers registered here are unregistered in onDestroy.
        registerReceiver(lockScreenReceive, filter);
        registerAudioServiceReceiver(); // 接受服务
        waveUtils = new WaveUtils();
        // Installs the default wave listener, the one that calls playAudio once wave data arrives.
        setWaveListnener();
    }

    /**
     * Receives the screen-off broadcasts it's registered for in onCreate.
     */
    public class LockScreenReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {

            }
        }

    }

    /**
     * Handles two kinds of start intent. Intents from the notification's buttons carry
     * isFromNotification and notification_view and act on the current work; any other intent with
     * extras carries a new list, an index and ISPLAY, and switches to that work unless it's the
     * one already playing. START_STICKY lets the system restart the service with a null intent,
     * which is why the intent is null-checked.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
            // MUSICTYPE 38 为电台类型，>= 40 时直接播放列表中的地址
            if (GlobleStateAudio.MUSICTYPE != 38) {
                // Outside radio mode both radio flags are cleared; onPrepared reads isRadioNext to
                // decide whether to start the player.
                GlobleStateAudio.isRadioNext = false;
                GlobleStateAudio.isRadioPlaying = false;
            }
            if (intent != null) {
                if(intent.getBooleanExtra("isFromNotification",false)){
                    switch(intent.getIntExtra("notification_view",-1)){
                        case VIEW_PRE:
                            // playPre and playNext only choose the work and start loading it; the
                            // broadcast after them carries the already-moved currentPosition.
                            audioServiceBinder.playPre();
                            notifyPrevious();
                            break;
                        case VIEW_NEXT:
                            audioServiceBinder.playNext();
                            notifyNext();
                            break;
                        case VIEW_PP:
                            // currentState is the notifyState captured when the notification was
                            // built. NOTIFI_PAUSE means the pause icon was showing, i.e. the
                            // player was playing, so it's paused now; NOTIFI_PLAY means the
                            // reverse. INVALID_STATE matches neither and only re-posts the
                            // notification.
                            int currentState = intent.getIntExtra("currentState",INVALID_STATE);
                            if(NOTIFI_PAUSE == currentState){
                                audioServiceBinder.pause();
                                notifyState = NOTIFI_PLAY;
                                notifyPause();
                            } else
                            if(NOTIFI_PLAY == currentState){
                                audioServiceBinder.start();
                                notifyPlay();
                                notifyState = NOTIFI_PAUSE;
                            }
                            sendNotification();
                            break;
                        case VIEW_CONTAINER:
                            // The player screen is opened through GlobleStateAudio only when
                            // there's a list to show.
                            if(mWorksAudioList.size() > 0){
                                GlobleStateAudio.onClickNotification(AudioPlayService.this, mWorksAudioList);
                            }
                            break;
                        case VIEW_CLOSE:
                            // After stopSelf the app's own process is killed, which ends the
                            // service and every other component running in that process at once.
                            stopSelf();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            break;
                    }
                } else  {
                if (intent.getExtras() != null) {
                    // A missing currentPosition reads as 0 and a missing audioList as null; with a
                    // null list nothing below runs except reloading playMode.
                    int index = intent.getExtras().getInt("currentPosition");
                    ArrayList<WorksDto> listsAudioItem = (ArrayList<WorksDto>) intent.getExtras().getSerializable("audioList");
                    boolean isPreparedResume = intent.getExtras().getBoolean("ISPLAY");
                    if (listsAudioItem != null) {
                        if (mediaPlayer != null) {
                            // With a player present, the requested work is compared to the one
                            // GlobleStateAudio records as current, so asking for the playing work
                            // again only realigns the position and broadcasts it instead of
                            // restarting.
                            if (index >= 0 && index <= (listsAudioItem.size() - 1)) { //数据合法
                                int worksSid = listsAudioItem.get(index).getWorksId();
                                if (worksSid == GlobleStateAudio.getCurrentWorksId(this)) { // 当前正在播放
                                    currentPosition = index;
                                    notifyUIRevertUI();
                                } else {
                                    // 不是当前正在播放
                                    currentPosition = index;
                                    mWorksAudioList.clear();
                                    mWorksAudioList.addAll(listsAudioItem);
                                    // The old work is only paused here; playAudio releases that
                                    // player once the new URL and wave data are ready.
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                    }
                                    if(GlobleStateAudio.MUSICTYPE >= 40){
                                        directPlay();
                                    } else {
                                        requestDataFromNet(Integer.toString(worksSid));
                                    }
                                }
                            } else { // 不合法
                                // 需要更新
                                mWorksAudioList.clear();
                                mWorksAudioList.addAll(listsAudioItem);
                                currentPosition = index;
                                // An out-of-range index stops the player and replaces the list.
                                // The sid then stays empty and the later branches check the same
                                // range, so e.g. index -1 with a three-item list loads nothing,
                                // and directPlay returns at its own range check.
                                mediaPlayer.stop(); // 停止
                                String sid = "";
                                if(currentPosition < 0 || currentPosition >= mWorksAudioList.size()){
                                    sid = "";
                                }else{
                                    sid = "" + mWorksAudioList.get(currentPosition).getWorksId();
                                }
                                if(GlobleStateAudio.MUSICTYPE >= 40){
                                    directPlay();
                                } else {
                                    if (!TextUtils.isEmpty(sid)) {
                                        requestDataFromNet(sid);
                                    } else if(currentPosition >= 0 && currentPosition < mWorksAudioList.size()){
                                        sid = "" + mWorksAudioList.get(currentPosition).getWorksId();
                                        requestDataFromNet(sid, isPreparedResume);
                                    }
                                }
                            }
                        } else { // 首次点击播放
                            // First play: with no player there's nothing to pause or compare, so
                            // the list is taken and loading starts.
                            mWorksAudioList.clear();
                            mWorksAudioList.addAll(listsAudioItem);
                            currentPosition = index;
                            String sid = "";
                            if(index < 0 || index >= listsAudioItem.size()){
                                sid = "";
                            }else{
                                sid = "" + listsAudioItem.get(index).getWorksId();
                            }
                            if(GlobleStateAudio.MUSICTYPE >= 40){
                                directPlay();
                            }else if (GlobleStateAudio.MUSICTYPE == 38) {
                                if (!TextUtils.isEmpty(sid)) {
                                    requestDataFromNet(sid, isPreparedResume);
                                } else if(currentPosition >= 0 && currentPosition < mWorksAudioList.size()){
                                    sid = "" + mWorksAudioList.get(currentPosition).getWorksId();
                                    requestDataFromNet(sid, isPreparedResume);
                                }
                            } else {
                                if (!TextUtils.isEmpty(sid)) {
                                    requestDataFromNet(sid);
                                } else if(currentPosition >= 0 && currentPosition < mWorksAudioList.size()){
                                    sid = "" + mWorksAudioList.get(currentPosition).getWorksId();
                                    requestDataFromNet(sid, isPreparedResume);
                                }
                            }
                       }
                        //全局List
                        if(GlobleStateAudio.mLists.size() <= 0 ){
                            // The global list is only seeded when empty; after that onPrepared
                            // copies mWorksAudioList into it.
                            GlobleStateAudio.setmLists(listsAudioItem);
                        }
                    }
                   }

                }
            }
        // Reloaded on every start command, notification button presses included, with the current
        // mode as the default.
        playMode = getPlayModeFromSp();
        return START_STICKY;
    }

    // 请求服务器
    private void requestDataFromNet(String sid, String Info) {
        // All three requestDataFromNet overloads send the logged-in user's sid, or an empty one
        // when logged out, and differ only in which getPlayUrl they call, which decides what a
        // successful response does.
        if (UserInfoDao.isLogin()) {
            String user_sid = UserInfoDao.getUserInfoSid();
            getPlayUrl(sid, user_sid, Info);
        } else {
            getPlayUrl(sid, "" , Info);
        }
    }

    private void requestDataFromNet(String sid) {
        if (UserInfoDao.isLogin()) {
            String user_sid = UserInfoDao.getUserInfoSid();
            getPlayUrl(sid, user_sid);
        } else {
            getPlayUrl(sid, "");
        }
    }
    private void requestDataFromNet(String sid, boolean bool) {
        if (UserInfoDao.isLogin()) {
            String user_sid = UserInfoDao.getUserInfoSid();
            getPlayUrl(sid, user_sid, bool);
        } else {
            getPlayUrl(sid, "" , bool);
        }
    }
    /**
     * 准备数据
     */
    private void setDataPreparePlay() {
        // data is replaced before the range check, so an out-of-range position leaves an empty
        // response rather than the previous one.
        data = new RspAudioPlayURLData();
        if(currentPosition < 0 || currentPosition >= mWorksAudioList.size() ) return;
        WorksDto w = mWorksAudioList.get(currentPosition);
        if(w == null) return;
        if (mWorksAudioList.get(currentPosition).getWorksUrl() != null) {
            data.setWorksUrl(mWorksAudioList.get(currentPosition).getWorksUrl());
        }
        // The wave URL is copied from the current entry whenever that entry has a works URL; only
        // when it has none is the first entry's wave URL used, and only then does this method
        // start a wave download.
        if (mWorksAudioList.get(currentPosition).getWorksUrl() != null) {
            data.setWaveUrl(mWorksAudioList.get(currentPosition).getWaveUrl());
        } else if (mWorksAudioList.get(0).getWaveUrl() != null) {
            data.setWaveUrl(mWorksAudioList.get(0).getWaveUrl());
            waveUtils.downLoadUrl(data.getWaveUrl());
        }
        if (mWorksAudioList.get(currentPosition).getLyrics() != null) {
            data.setLyrics(mWorksAudioList.get(currentPosition).getLyrics());
        }
    }
    /**
     * Builds data straight from the current list entry, with no network call, for MUSICTYPE 40 and
     * up; empty or non-positive fields stay unset. Playback waits for the wave download: the
     * listener set here calls playAudio, which reads data's works URL.
     */
    private void directPlay(){

        if(currentPosition < 0 || currentPosition >= mWorksAudioList.size() )return;
        WorksDto w = mWorksAudioList.get(currentPosition);
        if(w == null) return;
        data = new RspAudioPlayURLData();
        int worksId = w.getWorksId();
        if(worksId > 0){
            data.setWorksId(worksId);
        }
        if(!TextUtils.isEmpty(w.getWaveUrl())){
            data.setWaveUrl(w.getWaveUrl());
        }
        if(!TextUtils.isEmpty(w.getWorksUrl())){
            data.setWorksUrl(w.getWorksUrl());
        }
        if(!TextUtils.isEmpty(w.getReference())){
            // The lyric the UI shows comes from the entry's reference text and is set to empty
            // when there is none, so the previous work's lyric isn't kept.
            GlobleStateAudio.mLyric = w.getReference();
            data.setLyrics(w.getReference());
        }else{
            GlobleStateAudio.mLyric = "";
        }
        waveUtils.setOnDataLoadComplete(null);
        setWaveListnener();
        if (currentPosition >= 0 && currentPosition < mWorksAudioList.size()){
            // The download key is the wave URL, three underscores and the works id, e.g. work 57
            // gives url___57; the handler builds the key the same way.
            waveUtils.downLoadUrl(w.getWaveUrl() + "___" + Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, so they are unregistered without a check.
        unregisterReceiver(nextReceiver);
        unregisterReceiver(lockScreenReceive);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            // The global current works id is reset together with the player it belongs to.
            GlobleStateAudio.setCurrentWorksId(0,this);
        }
        if (handler != null) {
            // Pending messages are dropped and the handler nulled; the getPlayUrl callbacks check
            // handler for null, so a response arriving after this sends no message.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
//--------------------------------------------------------------------------------------------------------
// Notification


    public static final String MIRIVEX_NOTIFICATION_NEXT = "MIRIVEX_NOTIFICATION_NEXT";
    public static final String MIRIVEX_NOTIFICATION_PREVIOUS = "MIRIVEX_NOTIFICATION_PREVIOUS";
    public static final String MIRIVEX_NOTIFICATION_PAUSE = "MIRIVEX_NOTIFICATION_PAUSE";
    public static final String MIRIVEX_NOTIFICATION_PLAY = "MIRIVEX_NOTIFICATION_PLAY";
    public static final String MIRIVEX_NOTIFICATION_ITEM_DATA = "MIRIVEX_NOTIFICATION_ITEM_DATA";
    public static final String MIRIVEX_NOTIFICATION_RADIO_ITEM_DATA = "MIRIVEX_NOTIFICATION_RADIO_ITEM_DATA";
    public static final String MIRIVEX_NOTIFICATION_ITEM_NOT_RADIO = "MIRIVEX_NOTIFICATION_ITEM_NOT_RADIO";
    public static final String MIRIVEX_NOTIFICATION_RADIO_NEXT = "MIRIVEX_NOTIFICATION_RADIO_NEXT";
    public static final String MIRIVEX_NOTIFICATION_RADIO_PLAY = "MIRIVEX_NOTIFICATION_RADIO_PLAY";
    public static final String MIRIVEX_NOTIFICATION_RADIO_PAUSE = "MIRIVEX_NOTIFICATION_RADIO_PAUSE";
    public static final String MIRIVEX_NOTIFICATION_ITEM_PAUSE = "MIRIVEX_NOTIFICATION_ITEM_PAUSE";
    public static final String MIRIVEX_NOTIFICATION_ITEM_PLAYING = "MIRIVEX_NOTIFICATION_ITEM_PLAYING";
    public static final String  MIRIVEX_NOTIFICATION_SERVICE_PLAY ="MIRIVEX_NOTIFICATION_SERVICE_PLAY";
    public static final String  MIRIVEX_NOTIFICATION_SERVICE_PAUSE ="MIRIVEX_NOTIFICATION_SERVICE_PAUSE";
    /**
     * notifyState holds the icon the play/pause button shows, which is the action it offers:
     * NOTIFI_PLAY while paused, NOTIFI_PAUSE while playing. It starts as NOTIFI_PAUSE.
     */
    private final int NOTIFI_PAUSE = 0X10;
    private final int NOTIFI_PLAY = 0X11;
    private final int INVALID_STATE = 0X12;
    private int notifyState = NOTIFI_PAUSE;

    /**
     * Posts the notification for the current work and makes the service foreground under id 1;
     * nothing is posted while currentPosition is out of range. Above API level 10 the content is
     * the custom layout, rebuilt each time so it picks up notifyState; tapping the notification
     * opens the player screen.
     */
    private void sendNotification(){
        if(currentPosition < 0 || currentPosition >= mWorksAudioList.size() ) return;
        WorksDto item = mWorksAudioList.get(currentPosition);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AudioPlayService.this);
        builder.setSmallIcon(R.drawable.xiaoyang_ic_launcher)
                .setTicker("正在播放：" + item.getTitle())
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setAutoCancel(false);
        if(Build.VERSION.SDK_INT > 10){
            if(getRemoteViews(item) == null) return;
            builder.setContent(getRemoteViews(item));
            builder.setContentIntent(getContainerPendingIntent());
        }else{
            builder.setContentIntent(getContainerPendingIntent());
        }
        // startForeground with the same id replaces the earlier notification; after a wave
        // listener's stopForeground(false) it also restores foreground status.
        startForeground(1,builder.build());
    }

    private void fetchBitmapFromURLAsync(String imageURI,NotificationCompat.Builder builder){
        AlbumArtCache.getInstance().fetch(imageURI, new AlbumArtCache.FetchListener(){

            @Override
            public void onFetched(String imageUri, Bitmap bitmap, Bitmap icon) {
                builder.setLargeIcon(bitmap);
            }
        });
    }

    /**
     * Fills the custom layout: title and author nickname when present (otherwise the layout's own
     * text stays), the play/pause icon from notifyState, and a pending intent on each button.
     */
    private RemoteViews getRemoteViews(WorksDto item){
        RemoteViews customView = new RemoteViews(getPackageName(), R.layout.notification_musicplay);
        if(!TextUtils.isEmpty(item.getTitle())){
            customView.setTextViewText(R.id.tv_notification_title,item.getTitle());
        }
        if(item.getUser() == null || TextUtils.isEmpty(item.getUser().getNickName())){

        }else{
            customView.setTextViewText(R.id.tv_notification_info,item.getUser().getNickName());
        }
        if(NOTIFI_PLAY == notifyState){
            customView.setImageViewResource(R.id.iv_noti_pp, R.drawable.demo_play_n);
        }else if(NOTIFI_PAUSE == notifyState){
            customView.setImageViewResource(R.id.iv_noti_pp, R.drawable.demo_puase_n);
        }
        // 点击事件
        customView.setOnClickPendingIntent(R.id.ll_notication_pre,getPrePendingIntent());
        customView.setOnClickPendingIntent(R.id.ll_notication_next,getNextPendingIntent());
        customView.setOnClickPendingIntent(R.id.ll_noti_pp,getPPPendingIntent());
        customView.setOnClickPendingIntent(R.id.ll_nf_musicplay,getContainerPendingIntent()); // Container
        customView.setOnClickPendingIntent(R.id.ll_notication_close,getClosePendingIntent());// 退出
        return customView;
    }

    /**
     * Each button uses its own request code, 0 to 4. PendingIntents that differ only in extras
     * count as the same, so with a shared code FLAG_UPDATE_CURRENT would give every button the
     * last one's extras.
     */
    private PendingIntent getPrePendingIntent(){
        Intent intent = new Intent(this,AudioPlayService.class);
        Bundle b = new Bundle();
        b.putInt("notification_view",VIEW_PRE);
        b.putBoolean("isFromNotification",true);
        b.putBoolean("body",false);
        b.putBoolean("isPause",mediaPlayer == null ? false : mediaPlayer.isPlaying());
        b.putInt("currentState",notifyState);
        intent.putExtras(b);
        return PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private PendingIntent getPPPendingIntent(){
        Intent intent = new Intent(this,AudioPlayService.class);
        Bundle b = new Bundle();
        b.putInt("notification_view",VIEW_PP);
        b.putBoolean("isFromNotification",true);
        b.putBoolean("body",false);
        b.putBoolean("isPause",mediaPlayer == null ? false : mediaPlayer.isPlaying());
        // currentState snapshots notifyState when the notification is built; onStartCommand acts
        // on that snapshot, and each sendNotification rebuilds the intents with the new value.
        b.putInt("currentState",notifyState);
        intent.putExtras(b);
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    private PendingIntent getNextPendingIntent(){
        Intent intent = new Intent(this,AudioPlayService.class);
        Bundle b = new Bundle();
        b.putInt("notification_view",VIEW_NEXT);
        b.putBoolean("isFromNotification",true);
        b.putBoolean("body",false);
        b.putBoolean("isPause",mediaPlayer == null ? false : mediaPlayer.isPlaying());
        b.putInt("currentState",notifyState);
        intent.putExtras(b);
        return PendingIntent.getService(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getContainerPendingIntent(){
        // Unlike the other buttons this one targets AudioPlayerActivity, so a tap on the
        // notification body opens the player screen directly instead of going through
        // onStartCommand.
        Intent intent = new Intent(this,AudioPlayerActivity.class);
        Bundle b = new Bundle();
        b.putInt("notification_view",VIEW_CONTAINER);
        b.putBoolean("isFromNotification",true);
        b.putBoolean("body",true);
        b.putBoolean("isPause",mediaPlayer == null ? false : mediaPlayer.isPlaying());
        b.putInt("currentState",notifyState);
        intent.putExtras(b);
        return PendingIntent.getActivity(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getClosePendingIntent(){
        // The close button sends VIEW_CLOSE, which stops the service and kills the process.
        Intent intent = new Intent(this,AudioPlayService.class);
        Bundle b = new Bundle();
        b.putInt("notification_view",VIEW_CLOSE);
        b.putBoolean("isFromNotification",true);
        b.putBoolean("body",false);
        b.putBoolean("isPause",mediaPlayer == null ? false : mediaPlayer.isPlaying());
        b.putInt("currentState",notifyState);
        intent.putExtras(b);
        return PendingIntent.getService(this, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    /**
     * 通知Activity数据准备完毕
     */
    private void notifyPrepared() {
        // Sends the whole response as LyricData plus the works id. onPrepared calls this before
        // clearing data, so receivers get the response for the work that just became ready;
        // worksId is left out when the position is out of range.
        final Intent intent = new Intent(
                MIRIVEX_NOTIFY_PREPARED);
        Bundle b = new Bundle();
        b.putSerializable("LyricData", data);
        if(currentPosition < 0 || currentPosition >= mWorksAudioList.size()){

        }else{
            b.putInt("worksId",mWorksAudioList.get(currentPosition).getWorksId());
        }
        intent.putExtras(b);
        sendBroadcast(intent);
    }

    /**
     * 通知Activity，此作品作者删除了此作品
     *
     * @param message
     */
    private void notifyWorksNotExisted(String message) {
        // Carries the server's error text from a failed play-URL request to the UI.
        final Intent intent = new Intent(MIRIVEX_NOTIFY_WORKS_NOT_EXISTED);
        Bundle b = new Bundle();
        b.putString("Message", message);
        intent.putExtras(b);
        sendBroadcast(intent);
    }

    /**
     * 播放完毕后，播放下一首
     */

    private void autoPlayByMode() {
        // Repeat and random both go through playNext, which picks the next item by playMode
        // itself. Single repeat reloads the same position: directPlay for MUSICTYPE >= 40,
        // otherwise setDataPreparePlay, which rebuilds data from the list entry, and a new
        // request for its play URL, which plays it as playNext does.
        switch (playMode) {
            case MODE_RECYLE_REPEAT: // 循环播放
                audioServiceBinder.playNext();
                break;
            case MODE_RANDOM:  // 随机播放
                audioServiceBinder.playNext();
                break;
            case MODE_SINGLE_RECYLE:  // 单曲
                if(GlobleStateAudio.MUSICTYPE >= 40){
                    directPlay();
                }else{
                    setDataPreparePlay();
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                        requestDataFromNet(Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()));
                }
                break;
        }
    }

    /**
     * 随机播放
     * @return
     */
    private int randomPlay(){
        // Returns any index from 0 to size - 1 and may repeat the current one; the list must not
        // be empty, since Random.nextInt needs a positive bound.
        Random rd = new Random();
        return rd.nextInt(mWorksAudioList.size());
    }

    /**
     * 播放完毕后通知UI列表更新
     */
    private void notifyCompletion() {
        // Sent before autoPlayByMode moves on, so audioItem is the work that finished. data is
        // sent as it stands; onPrepared has set it to null unless a newer load filled it since.
        Intent intent = new Intent(MIRIVEX_COMPLATION);
        if (currentPosition < 0 || currentPosition >= mWorksAudioList.size()) {
        } else {
            intent.putExtra("audioItem", mWorksAudioList.get(currentPosition));
        }
        intent.putExtra("RspAudioPlayURLData", data);
        sendBroadcast(intent);
    }

    /**
     * 当前有作品随服务notify整个系统刷新ui
     */
    private void notifyUIRevertUI() {
        // Sent when a start intent names the work already playing, so the UI can reselect it at
        // currentPosition.
        final Intent intent = new Intent(MIRIVEX_REVERTUI);
        Bundle b = new Bundle();
        b.putSerializable("position", currentPosition);
        intent.putExtras(b);
        sendBroadcast(intent);
    }

    /**
     * The pause, previous, next and play broadcasts share one shape: position is currentPosition,
     * and pause is true only for the pause broadcast.
     */
    private void notifyPause() {
        final Intent intent = new Intent(MIRIVEX_NOTIFICATION_PAUSE);
        Bundle b = new Bundle();
        b.putSerializable("position", currentPosition);
        b.putBoolean("pause", true);
        intent.putExtras(b);
        sendBroadcast(intent);
    }

    private void notifyPrevious() {
        final Intent intent = new Intent(MIRIVEX_NOTIFICATION_PREVIOUS);
        Bundle b = new Bundle();
        b.putSerializable("position", currentPosition);
        b.putBoolean("pause", false);
        intent.putExtras(b);
        sendBroadcast(intent);
    }

    private void notifyNext() {
        final Intent intent = new Intent(MIRIVEX_NOTIFICATION_NEXT);
        Bundle b = new Bundle();
        b.putSerializable("position", currentPosition);
        b.putBoolean("pause", false);
        intent.putExtras(b);
        sendBroadcast(intent);
    }

    private void notifyPlay() {
        final Intent intent = new Intent(MIRIVEX_NOTIFICATION_PLAY);
        Bundle b = new Bundle();
        b.putSerializable("position", currentPosition);
        b.putBoolean("pause", false);
        intent.putExtras(b);
        sendBroadcast(intent);
    }


// SP
    /**
     * 保存播放模式到sp
     */
    private void savePlayModeToSp() {
        // Stored in the polit.playmode preferences under key playMode.
        GuideSPUtils.putValue(AudioPlayService.this, "polit.playmode",
                "playMode", playMode);
    }

    /**
     * 从sp中获取播放模式
     */
    private int getPlayModeFromSp() {
        // The current playMode is the default, so when nothing is stored the mode stays as is,
        // MODE_RECYLE_REPEAT on a fresh service.
        int savePlayMode = GuideSPUtils.getValue(AudioPlayService.this,
                "polit.playmode", "playMode", playMode);
        return savePlayMode;
    }
// NET
    /**
     * 网络
     */
    private void getPlayUrl(final String worksid , final String sid, final String info) {
        // Retry after a failed MediaPlayer setup. prepareData builds the request from works id and
        // user sid; postExecute parses the result and hands it to the handler. Only the text
        // RESTART sets a what; otherwise what stays at Message.obtain's 0, which matches no
        // handler case. Every caller in this class passes RESTART.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorkGetPlayUrl(worksid, sid);
            }

            @Override
            public void postExecute(boolean isFromNet, String reqContent,
                                    String result) {
                RspParamsBean rspParamsBean = RspWorksDao
                        .rspWorksGetPlay(result);
                // Code 0 means success. Any other parsed code is treated as the work being
                // unavailable: its errmsg is sent to the handler and shown as a toast. A null
                // parse result sends nothing at all.
                if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                    RspAudioPlayURLData data = (RspAudioPlayURLData) rspParamsBean
                            .getData();
                    Message message = Message.obtain();
                    if("RESTART".equals(info)){
                        message.what = CURRENTWORKSID_RESTART;
                    }
                    message.obj = data;
                    if (handler != null)
                        handler.sendMessage(message);
                } else if(rspParamsBean  != null){
                    // 作者已经删除了，请换一首歌吧
                    Message message = Message.obtain();
                    message.what = CURRENTWORKSNOTEXISTED;
                    message.obj = rspParamsBean.getErrmsg();
                    if(handler != null)
                        handler.sendMessage(message);
                    ToastUtils.showMToast(getApplicationContext(), rspParamsBean.getErrmsg());
                }
            }
        });
    }
    /**
     * 网络
     */
    private void getPlayUrl(final String worksid , final String sid) {
        // Standard load: success becomes a CURRENTWORKSID message, which stores the URLs and plays
        // once the wave data arrives; errors are handled as in the RESTART overload.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorkGetPlayUrl(worksid, sid);
            }

            @Override
            public void postExecute(boolean isFromNet, String reqContent,
                                    String result) {
                // A result not from the network is only logged; it's still parsed and handled
                // below.
                if(!isFromNet){
                    LogUtils.info("MainFindFragment", "请求服务器网络出现异常");
                }
                RspParamsBean rspParamsBean = RspWorksDao
                        .rspWorksGetPlay(result);
                if (rspParamsBean != null && rspParamsBean.getCode() == 0) {

                    RspAudioPlayURLData data = (RspAudioPlayURLData) rspParamsBean
                            .getData();
                    Message message = Message.obtain();
                    message.what = CURRENTWORKSID;
                    message.obj = data;
                    if (handler != null)
                        handler.sendMessage(message);
                } else if(rspParamsBean  != null){
                    // 作者已经删除了，请换一首歌吧
                    Message message = Message.obtain();
                    message.what = CURRENTWORKSNOTEXISTED;
                    message.obj = rspParamsBean.getErrmsg();
                    if(handler != null)
                        handler.sendMessage(message);
                    ToastUtils.showMToast(getApplicationContext(), rspParamsBean.getErrmsg());
                }
            }
        });
    }

    /**
     * 网络 开始播放
     */
    private void getPlayUrl(final String worksid , final String sid, final boolean isPlay) {
        // Like the two-argument overload, except that isPlay false turns success into
        // CURRENTWORKNOTPLAY, which loads the work without starting it.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqWorksDao.reqWorkGetPlayUrl(worksid, sid);
            }

            @Override
            public void postExecute(boolean isFromNet, String reqContent,
                                    String result) {
                if(!isFromNet){
                    LogUtils.info("MainFindFragment", "请求服务器网络出现异常");
                }
                RspParamsBean rspParamsBean = RspWorksDao
                        .rspWorksGetPlay(result);
                if (rspParamsBean != null && rspParamsBean.getCode() == 0) {

                    RspAudioPlayURLData data = (RspAudioPlayURLData) rspParamsBean
                            .getData();
                    Message message = Message.obtain();
                    if(isPlay){
                        message.what = CURRENTWORKSID;
                    }else{
                        message.what = CURRENTWORKNOTPLAY;
                    }
                    message.obj = data;
                    if (handler != null)
                        handler.sendMessage(message);
                } else if(rspParamsBean  != null){
                    // 作者已经删除了，请换一首歌吧
                    Message message = Message.obtain();
                    message.what = CURRENTWORKSNOTEXISTED;
                    message.obj = rspParamsBean.getErrmsg();
                    if(handler != null)
                        handler.sendMessage(message);
                    ToastUtils.showMToast(getApplicationContext(), rspParamsBean.getErrmsg());
                }
            }
        });
    }

    // 数据更新
    private Handler handler = new Handler(new Handler.Callback() {

        // The handler is created without a Looper argument while the service is being constructed,
        // so it runs on the main thread; the getPlayUrl callbacks post here, so list, data and
        // player state change on that thread. Returning false lets the Handler go on to its own
        // handleMessage, which does nothing by default.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CURRENTWORKSID:
                    // Writes the fetched wave URL, works URL and lyrics into the current entry of
                    // the local list and of the global list, so later directPlay,
                    // setDataPreparePlay or playAudio fallbacks find them there. The global entry
                    // is picked by GlobleStateAudio.currentPosition, which the play methods set
                    // alongside currentPosition.
                    data = (RspAudioPlayURLData) msg.obj;
                    if (data != null) {
                        if(currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                            mWorksAudioList.get(currentPosition).setWaveUrl(data.getWaveUrl()); // 需要更新
                            mWorksAudioList.get(currentPosition).setWorksUrl(data.getWorksUrl());
                            mWorksAudioList.get(currentPosition).setLyrics(data.getLyrics());
                        }
                        if(GlobleStateAudio.currentPosition >= 0 && GlobleStateAudio.currentPosition < GlobleStateAudio.mLists.size()){
                            GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).setWaveUrl(data.getWaveUrl()); // 需要更新
                            GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).setWorksUrl(data.getWorksUrl());
                            GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).setLyrics(data.getLyrics());
                        }
                        GlobleStateAudio.mLyric = data.getLyrics();
                        // setWaveListnener goes in before the download starts, so playback begins
                        // only when the wave data reports back, through playAudio.
                        waveUtils.setOnDataLoadComplete(null);
                        setWaveListnener();
                        if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                            waveUtils.downLoadUrl(data.getWaveUrl() + "___" + Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()));
                    }
                    break;
                case CURRENTWORKNOTPLAY:
                    // Same write-back as CURRENTWORKSID, but initWaveNoPlayListener only stores
                    // the wave data, leaving the work ready without starting it.
                    data = (RspAudioPlayURLData) msg.obj;
                    if(currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                        mWorksAudioList.get(currentPosition).setWaveUrl(data.getWaveUrl()); // 需要更新
                        mWorksAudioList.get(currentPosition).setWorksUrl(data.getWorksUrl());
                        mWorksAudioList.get(currentPosition).setLyrics(data.getLyrics());
                    }
                    if(GlobleStateAudio.currentPosition >= 0 &  GlobleStateAudio.currentPosition < GlobleStateAudio.mLists.size()){
                        GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).setWaveUrl(data.getWaveUrl()); // 需要更新
                        GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).setWorksUrl(data.getWorksUrl());
                        GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).setLyrics(data.getLyrics());
                    }
                    GlobleStateAudio.mLyric = data.getLyrics();
                    waveUtils.setOnDataLoadComplete(null);
                    initWaveNoPlayListener();
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    waveUtils.downLoadUrl(data.getWaveUrl() + "___" + Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()));
                    break;
                case CURRENTWORKSNOTEXISTED:
                    // The error text goes out as MIRIVEX_NOTIFY_WORKS_NOT_EXISTED; the getPlayUrl
                    // callback has already shown it as a toast.
                    String error = (String) msg.obj; // 错误信息
                    notifyWorksNotExisted(error);
                    break;
                case CURRENTWORKSID_RESTART:
                    LogUtils.info("服务","CURRENTWORKSID存在....");
                    // Reached after playAudio failed to set up the player. reSetWaveListnener then
                    // calls onPlayFailed, which tries once more but doesn't request again on
                    // failure, so a bad URL doesn't start a loop.
                    data = (RspAudioPlayURLData) msg.obj;
                    if(currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                        mWorksAudioList.get(currentPosition).setWaveUrl(data.getWaveUrl()); // 需要更新
                        mWorksAudioList.get(currentPosition).setWorksUrl(data.getWorksUrl());
                        mWorksAudioList.get(currentPosition).setLyrics(data.getLyrics());
                    }
                    if(GlobleStateAudio.currentPosition >= 0 && GlobleStateAudio.currentPosition < GlobleStateAudio.mLists.size()){
                        GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).setWaveUrl(data.getWaveUrl()); // 需要更新
                        GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).setWorksUrl(data.getWorksUrl());
                        GlobleStateAudio.mLists.get(GlobleStateAudio.currentPosition).setLyrics(data.getLyrics());
                    }
                    GlobleStateAudio.mLyric = data.getLyrics(); // 需要更新
                    waveUtils.setOnDataLoadComplete(null);
                    reSetWaveListnener(); // 只播放和下载波形
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    waveUtils.downLoadUrl(data.getWaveUrl() + "___" + Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()));
                    break;
                default:
                    break;
            }
            return false;
        }
    });



    // 音乐
    public class AudioServiceBinder extends Binder {
        /**
         * Starts the current work from data's works URL, or from the list entry's URL for
         * MUSICTYPE 40 and up once data is null. Otherwise it releases the old player, creates a
         * new one, records the current works id globally and prepares it asynchronously;
         * onPrepared starts it.
         */
        public void playAudio() {
            String url = "";
            if (null != data ) {
                url = data.getWorksUrl();
            } else if (GlobleStateAudio.MUSICTYPE >= 40) {
                if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    url = mWorksAudioList.get(currentPosition).getWorksUrl();
            }
            if(TextUtils.isEmpty(url)){
                // The refetch happens only for MUSICTYPE 40 and up, but mCount rises in any case;
                // e.g. from 0, three calls see 0, 1 and 2 and refetch, and the fourth shows the
                // toast.
                if(mCount <= 2){
                    if (GlobleStateAudio.MUSICTYPE >= 40) {
                        if (currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                            int sid = mWorksAudioList.get(currentPosition).getWorksId();
                            requestDataFromNet(Integer.toString(sid));
                        }
                    }
                    mCount++;
                }else{
                    ToastUtils.showMToast(AudioPlayService.this,"您还没有试听过,先去试听一曲吧");
                }
                return;
            }
            if (mediaPlayer != null) {
                // The old player is released before the new one is created, and the global works
                // id is zeroed in between, then set to the new work.
                mediaPlayer.release();
                mediaPlayer = null;
                GlobleStateAudio.setCurrentWorksId(0,AudioPlayService.this);
            }
            try {
                mediaPlayer = new MediaPlayer();
                if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    GlobleStateAudio.setCurrentWorksId(mWorksAudioList.get(currentPosition).getWorksId(),AudioPlayService.this);
                GlobleStateAudio.mMediaPlayer = mediaPlayer;//全局播放录音文件
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(mOnPreparedListener);
                mediaPlayer.setOnCompletionListener(mOnCompletionListener);
                mediaPlayer.setOnErrorListener(mOnErrorListener);
                mediaPlayer.setDataSource(url);
                // prepareAsync returns at once; playback goes on in mOnPreparedListener. A
                // preparation error goes to mOnErrorListener, whose true result keeps onCompletion
                // from being called.
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // Any setup failure refetches the URL with RESTART, using data's works id or, when
                // data is null, getCurrentWorksId below.
                requestDataFromNet("" + (data != null ? data.getWorksId() : getCurrentWorksId()), "RESTART" );
                LogUtils.error("服务", "IllegalArgumentException" + e.getMessage());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                requestDataFromNet("" + (data != null ? data.getWorksId() : getCurrentWorksId()),"RESTART");
                LogUtils.error("服务", "FileNotFoundException" + e.getMessage());
            } catch (SecurityException e) {
                e.printStackTrace();
                requestDataFromNet("" + (data != null ? data.getWorksId() : getCurrentWorksId()),"RESTART");
                LogUtils.error("服务", "SecurityException" + e.getMessage());
            } catch (IllegalStateException e) {
                e.printStackTrace();
                requestDataFromNet("" + (data != null ? data.getWorksId() : getCurrentWorksId()),"RESTART");
                LogUtils.error("服务", "IllegalStateException" + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                requestDataFromNet("" + (data != null ? data.getWorksId() : getCurrentWorksId()),"RESTART");
                LogUtils.error("服务", "IOException" + e.getMessage());
            }
        }

        /**
         * 播放失败时使用
         */
        private void onPlayFailed() {
            // Same steps as playAudio, run after a RESTART refetch; here the exceptions are only
            // logged, so a second failure ends the attempt.
            String url = "";
            if (null != data ) {
                url = data.getWorksUrl();
            } else if (GlobleStateAudio.MUSICTYPE >= 40) {
                if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    url = mWorksAudioList.get(currentPosition).getWorksUrl();
            }
            if(TextUtils.isEmpty(url)){
               if(mCount <= 2){
                    if (GlobleStateAudio.MUSICTYPE >= 40) {
                        if (currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                            int sid = mWorksAudioList.get(currentPosition).getWorksId();
                            requestDataFromNet(Integer.toString(sid));
                        }
                    }
                   mCount ++;
               } else{
                   ToastUtils.showMToast(AudioPlayService.this,"您还没有试听过,先去试听一曲吧");
               }
                return;
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                GlobleStateAudio.setCurrentWorksId(0,AudioPlayService.this);
            }
            if (TextUtils.isEmpty(url))
                return;
            try {
                mediaPlayer = new MediaPlayer();
                if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    GlobleStateAudio.setCurrentWorksId(mWorksAudioList.get(currentPosition).getWorksId(),AudioPlayService.this);
                GlobleStateAudio.mMediaPlayer = mediaPlayer;//全局播放录音文件
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(mOnPreparedListener);
                mediaPlayer.setOnCompletionListener(mOnCompletionListener);
                mediaPlayer.setOnErrorListener(mOnErrorListener);
                LogUtils.error("服务", "playAudio:mWorksAudioList.size(): "
                        + mWorksAudioList.size());
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                LogUtils.error("服务", "IllegalArgumentException11111" + e.getMessage());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                LogUtils.error("服务", "FileNotFoundException111111" + e.getMessage());
            } catch (SecurityException e) {
                e.printStackTrace();
                LogUtils.error("服务", "SecurityException111111" + e.getMessage());
            } catch (IllegalStateException e) {
                e.printStackTrace();
                LogUtils.error("服务", "IllegalStateException111111" + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.error("服务", "IOException111111" + e.getMessage());
            }
        }

        /**
         * 是否播放专辑的第一首歌 播放列表中
         *
         * @return
         */
        public boolean isPlayingFirst() {
            return currentPosition == 0;
        }

        /**
         * 是否播放专辑的最后一首歌 播放列表中
         *
         * @return
         */
        public boolean isPlayingLast() {
            // With an empty list and currentPosition -1 this returns true, since -1 equals size -
            // 1.
            return currentPosition == (mWorksAudioList.size() - 1);
        }

        /**
         * 控制音频播放上一首
         */
        public void playPre() {
            // Random mode picks any index, as playNext does. Otherwise it steps back one and wraps
            // from 0 to the last index, e.g. with five works 3 goes to 2 and 0 to 4; a position of
            // -1 stays and nothing loads.
            if (playMode == MODE_RANDOM) { // 随机播放
                currentPosition = randomPlay();
                GlobleStateAudio.currentPosition = currentPosition;
                int i = currentPosition;
                int length = mWorksAudioList.size();
                if (GlobleStateAudio.MUSICTYPE >= 40) {
                    directPlay();
                } else {
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    requestDataFromNet(Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()));
                }
               } else {
                if (currentPosition > 0) {
                    currentPosition = currentPosition - 1;
                } else if (currentPosition == 0) {
                    currentPosition = mWorksAudioList.size() - 1;
                }
                GlobleStateAudio.currentPosition = currentPosition;
                if (currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                    int workId = mWorksAudioList.get(currentPosition).getWorksId();
                    // A new work marked deleted is removed from both lists and the one before it
                    // loads instead, clamped to 0, e.g. [A,B,C] at C stepping back to deleted B
                    // ends at index 0 and loads A.
                    if (deleteWorkId == workId) { // 删除这首
                        GlobleStateAudio.mLists.remove(GlobleStateAudio.currentPosition);
                        mWorksAudioList.remove(currentPosition);
                        currentPosition--;
                        if (currentPosition <= 0)
                            currentPosition = 0;
                    }
                }
                if (GlobleStateAudio.MUSICTYPE >= 40) {
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    directPlay();
                } else {
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                    String sid = "" + mWorksAudioList.get(currentPosition).getWorksId();
                    requestDataFromNet(sid);
                    }
                }

                }
        }

        /**
         * 获取当前音频的位置 id
         *
         * @return
         */
        public int getPosition() {
            return currentPosition;
        }

        /**
         * 获取session id
         *
         * @return
         */
        public int getSessionId() {
            // Returns the works id that playAudio recorded in GlobleStateAudio; it's 0 from a
            // player release until the next setup.
            return GlobleStateAudio.getCurrentWorksId(AudioPlayService.this);
        }


        /**
         * 获取播放列表
         */
        public ArrayList<WorksDto> getWorksList() {
            // Returns the live list, not a copy, so a caller's changes alter what plays next.
            return mWorksAudioList;
        }

        /**
         * 播放下一首
         */
        public void playNext() {
            // Random mode picks any index. Otherwise it steps forward and wraps from the last
            // index to 0, e.g. with five works 2 goes to 3 and 4 to 0; with an empty list the
            // position becomes 0 and nothing loads.
            if (playMode == MODE_RANDOM) { // 随机播放
                currentPosition = randomPlay();
                GlobleStateAudio.currentPosition = currentPosition;
                int i = currentPosition;
                int length = mWorksAudioList.size();
                if (GlobleStateAudio.MUSICTYPE >= 40) {
                    directPlay();
                } else {
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                        requestDataFromNet(Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()));
                }

            } else {
                if (currentPosition >= (mWorksAudioList.size() - 1)) {
                    currentPosition = 0;
                } else {
                    currentPosition = currentPosition + 1;
                    if (currentPosition >= (mWorksAudioList.size() - 1)) {
                        currentPosition = mWorksAudioList.size() - 1;
                    }
                }
                GlobleStateAudio.currentPosition = currentPosition;
                if (currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                    int workId = mWorksAudioList.get(currentPosition).getWorksId();
                    if (deleteWorkId == workId) { // 删除这首
                        // The work after it moves up into currentPosition and plays; after the
                        // last work, the first one plays.
                        GlobleStateAudio.mLists.remove(GlobleStateAudio.currentPosition);
                        mWorksAudioList.remove(currentPosition);
                        if (currentPosition >= mWorksAudioList.size())
                            currentPosition = 0;
                    }
                }
                if (GlobleStateAudio.MUSICTYPE >= 40) {
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    directPlay();
                } else {
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                    String sid = "" + mWorksAudioList.get(currentPosition).getWorksId();
                    requestDataFromNet(sid);
                }
            }

            }
        }

        /**
         * 选择播放
         */
        public void playChooseItem(int position) {

            // Choosing the current index does nothing; any other index resets the player, so the
            // old work stops while the new one loads.
            if (currentPosition != position) {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }

            } else {
                return;
            }
           currentPosition = position;
            GlobleStateAudio.currentPosition = currentPosition;
            if (currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                int workId = mWorksAudioList.get(currentPosition).getWorksId();
                // A deleted work at the chosen index is removed, and that index then holds the
                // work after it, which is what loads, e.g. deleted B in [A,B,C] loads C. A deleted
                // last work leaves the position past the end and nothing loads.
                if (deleteWorkId == workId) { // 删除这首
                    GlobleStateAudio.mLists.remove(GlobleStateAudio.currentPosition);
                    mWorksAudioList.remove(currentPosition);
                }
            }

            if (GlobleStateAudio.MUSICTYPE >= 40) {
                if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                directPlay();
            } else {
                if (currentPosition >= 0 && currentPosition < mWorksAudioList.size()) {
                String sid = "" + mWorksAudioList.get(position).getWorksId();
                requestDataFromNet(sid);
                }
            }
        }

        /**
         * 音频暂停
         */
        public void pause() {
            // The notification is refreshed only when a player exists, but the pause broadcast
            // always goes out. notifyState becomes NOTIFI_PLAY because the button now offers play.
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                notifyState = NOTIFI_PLAY;
                sendNotification();
            }
            notifyPause();
        }

        /**
         * 音频是否播放
         *
         * @return
         */
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        /**
         * 音频恢复播放
         */
        public void start() {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                notifyState = NOTIFI_PAUSE;
                sendNotification();
            }
            notifyPlay();
        }

        /**
         * 获取当前播放时间
         *
         * @return
         */
        public long getCurrentPosition() {
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        }

        /**
         * 获得总播放时间
         *
         * @return
         */
        public long getDuration() {
            return (mediaPlayer != null ? mediaPlayer.getDuration()
                    : 0);
        }

        /**
         * 拖动seekbar
         *
         * @param millis
         */
        public void seekTo(long millis) {
            // millis is narrowed to int, the type MediaPlayer.seekTo takes.
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((int) millis);
            }
        }

        /**
         * 切换音频播放模式0 重复循环 1 随机播放 2 单曲循环
         */
        public void switchPlayMode() {
            switch (playMode) {
                case MODE_RECYLE_REPEAT:
                    playMode = MODE_RANDOM;
                    break;
                case MODE_RANDOM:
                    playMode = MODE_SINGLE_RECYLE;
                    break;
                case MODE_SINGLE_RECYLE:
                    playMode = MODE_RECYLE_REPEAT;
                    break;
                default:
                    break;
            }
            savePlayModeToSp();
        }

        /**
         * 获取音频播放模式
         *
         * @return
         */
        public int getPlayMode() {
            return playMode;
        }

        /**
         * 设置播放模式
         */
        public void setPlayMode(int playMode1) {
            // The value isn't checked: outside 0 to 2 autoPlayByMode does nothing, while playNext
            // and playPre step in order.
            playMode = playMode1;
            savePlayModeToSp();
        }

        /**
         * 获取当前正在播放的WorksId
         */

        public int getCurrentWorksId() {
            // Returns 0 when the position is out of range and -1 for a null entry; playAudio's
            // catch blocks use it as the retry id when data is null.
            if(currentPosition < 0 || currentPosition  >= mWorksAudioList.size()) return  0;
            return mWorksAudioList.get(currentPosition) == null ? -1 : mWorksAudioList.get(currentPosition).getWorksId();
        }
    }

 //--------------------------------------------------------------------------------------------------------
//  音频播放回调
    /**
     * 底部控制条的播放状态回掉
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer arg0) {
            // notifyPrepared has to run while data still holds the response, because data is
            // cleared at the end. The global position and list are then copied from the local
            // ones.
            notifyPrepared();
            // 更新全局Activity
            GlobleStateAudio.currentPosition = currentPosition;
            GlobleStateAudio.mLists.clear();
            GlobleStateAudio.mLists.addAll(mWorksAudioList);
           // A radio work that arrived with isRadioNext set is prepared but left paused, with the
           // notification offering play; any other work starts at once.
           if(GlobleStateAudio.MUSICTYPE == 38 && GlobleStateAudio.isRadioNext){
               notifyPause();
               notifyState = NOTIFI_PLAY;
           }else{
               arg0.start();
               notifyState = NOTIFI_PAUSE;
           }
            sendNotification();
            // After this the next playAudio uses fresh data or, for MUSICTYPE 40 and up, the list
            // entry's URL.
            data = null;
        }
    };

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
            // Returning true marks the error handled, so MediaPlayer doesn't go on to call
            // onCompletion and a failure doesn't trigger autoPlayByMode.
            return true;
        }
    };
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Radio works (38) don't advance on their own; other types go on by playMode. A
            // finished work marked deleted is removed first, and since checkCurrentMusicData steps
            // the position back one, playNext's step forward lands on the work that took its
            // place.
            notifyCompletion();
            if(GlobleStateAudio.MUSICTYPE != 38){
                if(mWorksAudioList.size() == 0){
                    GlobleStateAudio.setImageViewStop();
                }else if(mWorksAudioList.size() > 0){ // 此时可以点播放
                    int workId = mWorksAudioList.get(currentPosition).getWorksId();
                    if (deleteWorkId == workId) { // 删除这首
                        checkCurrentMusicData();
                    }
                    autoPlayByMode();
                }
            }
            data = null;
        }
    };
//----------------------------------------------------------------------------------------------------------------------------
    //音频广播 Receiver
    private void registerAudioServiceReceiver(){
        // All these actions go to one AudioServiceReceiver, registered from onCreate and
        // unregistered in onDestroy.
        nextReceiver = new AudioServiceReceiver();
        IntentFilter audioFilter = new IntentFilter(MIRIVEX_NOTIFICATION_RADIO_NEXT);
        audioFilter.addAction(MIRIVEX_NOTIFICATION_RADIO_PAUSE);
        audioFilter.addAction(MIRIVEX_NOTIFICATION_RADIO_PLAY);
        audioFilter.addAction(MIRIVEX_NOTIFICATION_ITEM_DATA);
        audioFilter.addAction(MIRIVEX_NOTIFICATION_RADIO_ITEM_DATA);
        audioFilter.addAction(MIRIVEX_NOTIFICATION_ITEM_NOT_RADIO);
        audioFilter.addAction(MIRIVEX_NOTIFICATION_ITEM_PAUSE);
        audioFilter.addAction(MIRIVEX_NOTIFICATION_ITEM_PLAYING);
        audioFilter.addAction(MIRIVEX_CURRENTITEM_ITEM_DELETED); // 删除作品
        audioFilter.addAction(MIRIVEX_NOTIFICATION_SERVICE_PAUSE);
        audioFilter.addAction(MIRIVEX_NOTIFICATION_SERVICE_PLAY);
        registerReceiver(nextReceiver,audioFilter);
    }


    /**
     * 接受 Notification
     */
    class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a one-item list is taken. If something is playing it's paused and announced
            // first; then both lists become the new item at position 0.
            if (MIRIVEX_NOTIFICATION_RADIO_NEXT.equals(intent.getAction())) { // 下一首
                ArrayList<WorksDto> mLists = (ArrayList<WorksDto>) intent.getExtras().getSerializable("audioList");
                if (mLists != null && mLists.size() == 1) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        currentPosition = 0;
                        if (mWorksAudioList.size() == 0) {
                            mWorksAudioList.addAll(mLists);
                        } else {
                            mWorksAudioList.clear();
                            mWorksAudioList.addAll(mLists);
                        }
                        mediaPlayer.pause();
                        notifyPause();
                        sendNotification();
                    }
                    if (GlobleStateAudio.mLists.size() > 0)
                        GlobleStateAudio.mLists.clear();
                    GlobleStateAudio.mLists.addAll(mLists);
                    GlobleStateAudio.currentPosition = 0;
                    currentPosition = 0;
                    if (mWorksAudioList.size() == 0) {
                        mWorksAudioList.addAll(mLists);
                    } else {
                        mWorksAudioList.clear();
                        mWorksAudioList.addAll(mLists);
                    }
                    if (GlobleStateAudio.MUSICTYPE == 38) {// 下一首来自直播间
                        // isPlaying() is read after the pause above, so when the old work was
                        // playing it's false here, and the response takes the CURRENTWORKNOTPLAY
                        // path, loading the next radio work without starting it.
                        if ((currentPosition >= 0 && currentPosition < mWorksAudioList.size()))
                        requestDataFromNet(Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()), audioServiceBinder.isPlaying());
                    }
                }
            } else if (MIRIVEX_NOTIFICATION_RADIO_PAUSE.equals(intent.getAction())) {
                // The binder's pause already updates notifyState and the notification when a
                // player exists; this branch sets them again so the notification offers play even
                // when nothing was playing.
                if(audioServiceBinder.isPlaying()){
                    audioServiceBinder.pause();
                }
                notifyState = NOTIFI_PLAY;
                notifyPause();
                sendNotification();
            } else if (MIRIVEX_NOTIFICATION_RADIO_PLAY.equals(intent.getAction())) {
                if (!audioServiceBinder.isPlaying()) {
                    audioServiceBinder.start();
                }
                notifyPlay();
                notifyState = NOTIFI_PAUSE;
                sendNotification();
            }  else if (MIRIVEX_NOTIFICATION_ITEM_DATA.equals(intent.getAction())) {
                // Takes a list of any length, stops the player if it's playing, and starts over at
                // index 0 of the new list.
                ArrayList<WorksDto> mLists = (ArrayList<WorksDto>) intent.getExtras().getSerializable("audioList");
                if(mLists == null) return ;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                notifyPause();
                sendNotification();
                currentPosition = 0;
                mWorksAudioList.clear();
                mWorksAudioList.addAll(mLists);
                GlobleStateAudio.currentPosition = 0;
                GlobleStateAudio.mLists.clear();
                GlobleStateAudio.mLists.addAll(mLists);

                // In radio mode, if the single incoming item is the one already loaded, it is
                // replayed from the URL its list entry carries (onPrepared has cleared data) with a
                // fresh retry budget instead of being fetched again. The fallbacks -1 and -2 never
                // match, so a missing id or a list without exactly one item always falls through to
                // a normal load.
                if(GlobleStateAudio.MUSICTYPE == 38
                        && ((GlobleStateAudio.getCurrentWorksId(AudioPlayService.this) > 0 ? GlobleStateAudio.getCurrentWorksId(AudioPlayService.this) : -1) ==
                        ((mLists != null && mLists.size() == 1) ? mLists.get(0).getWorksId() : -2))
                        ){
                    setDataPreparePlay();
                    mCount = 0;
                    audioServiceBinder.playAudio();
                    return;
                }
                if(GlobleStateAudio.MUSICTYPE >= 40){
                    directPlay();
                }else {
                    if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                    requestDataFromNet(Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()));
                }
            }else if (MIRIVEX_NOTIFICATION_RADIO_ITEM_DATA.equals(intent.getAction())) {
                // Same one-item swap as the radio-next branch, but the new work always loads to
                // play: directly for MUSICTYPE 40 and up, otherwise through a CURRENTWORKSID
                // request.
                ArrayList<WorksDto> mLists = (ArrayList<WorksDto>) intent.getExtras().getSerializable("audioList");
                if (mLists != null && mLists.size() == 1) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        currentPosition = 0;
                        if (mWorksAudioList.size() == 0) {
                            mWorksAudioList.addAll(mLists);
                        } else {
                            mWorksAudioList.clear();
                            mWorksAudioList.addAll(mLists);
                        }
                        mediaPlayer.pause();
                        notifyPause();
                        sendNotification();
                    }
                    if (GlobleStateAudio.mLists.size() > 0)
                        GlobleStateAudio.mLists.clear();
                    GlobleStateAudio.mLists.addAll(mLists);
                    GlobleStateAudio.currentPosition = 0;
                    currentPosition = 0;
                    if (mWorksAudioList.size() == 0) {
                        mWorksAudioList.addAll(mLists);
                    } else {
                        mWorksAudioList.clear();
                        mWorksAudioList.addAll(mLists);
                    }
                    if (GlobleStateAudio.MUSICTYPE >= 40) {
                        directPlay();
                    } else {
                        if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                        requestDataFromNet(Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()));
                    }
                }
            } else if(MIRIVEX_NOTIFICATION_ITEM_NOT_RADIO.equals(intent.getAction())){
                // Same swap again; the request runs only when MUSICTYPE is 38, with the same
                // read-after-pause effect as the radio-next branch, so for other types the new
                // list is only stored.
                ArrayList<WorksDto> mLists = (ArrayList<WorksDto>) intent.getExtras().getSerializable("audioList");
                if (mLists != null && mLists.size() == 1) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        currentPosition = 0;
                        if (mWorksAudioList.size() == 0) {
                            mWorksAudioList.addAll(mLists);
                        } else {
                            mWorksAudioList.clear();
                            mWorksAudioList.addAll(mLists);
                        }
                        mediaPlayer.pause();
                        notifyPause();
                        sendNotification();
                    }
                    if (GlobleStateAudio.mLists.size() > 0)
                        GlobleStateAudio.mLists.clear();
                    GlobleStateAudio.mLists.addAll(mLists);
                    GlobleStateAudio.currentPosition = 0;
                    currentPosition = 0;
                    if (mWorksAudioList.size() == 0) {
                        mWorksAudioList.addAll(mLists);
                    } else {
                        mWorksAudioList.clear();
                        mWorksAudioList.addAll(mLists);
                    }
                    if (GlobleStateAudio.MUSICTYPE == 38) {// 下一首来自直播间
                        if (currentPosition >= 0 && currentPosition < mWorksAudioList.size())
                        requestDataFromNet(Integer.toString(mWorksAudioList.get(currentPosition).getWorksId()), audioServiceBinder.isPlaying());
                    }
                }
            } else if (MIRIVEX_NOTIFICATION_ITEM_PAUSE.equals(intent.getAction())) {
                if(audioServiceBinder.isPlaying()){
                    audioServiceBinder.pause();
                }
                notifyState = NOTIFI_PLAY;
                notifyPause();
                sendNotification();
            } else if (MIRIVEX_NOTIFICATION_ITEM_PLAYING.equals(intent.getAction())) {
                if (!audioServiceBinder.isPlaying()) {
                    audioServiceBinder.start();
                }
                notifyPlay();
                notifyState = NOTIFI_PAUSE;
                sendNotification();
            } else if (MIRIVEX_CURRENTITEM_ITEM_DELETED.equals(intent.getAction())) { // 删除播放列表中的歌曲 处理播放
                // A missing workId reads as 0. The id is kept in deleteWorkId so that, if it's the
                // current work, it can be removed later by checkCurrentMusicData.
                Bundle b = intent.getExtras();
                if(b != null){
                    deleteWorkId = b.getInt("workId");
                    deleteCurrentMusicData(deleteWorkId);
                }
            } else if(MIRIVEX_NOTIFICATION_SERVICE_PAUSE.equals(intent.getAction())){ // 暂停歌曲
                if(audioServiceBinder.isPlaying()){
                    audioServiceBinder.pause();
                }
                notifyState = NOTIFI_PLAY;
                notifyPause();
                sendNotification();
            }  else if(MIRIVEX_NOTIFICATION_SERVICE_PLAY.equals(intent.getAction())){ // 播放歌曲
                    if (!audioServiceBinder.isPlaying()) {
                        audioServiceBinder.start();
                    }
                    notifyPlay();
                    notifyState = NOTIFI_PAUSE;
                    sendNotification();
            }
        }
    }
//----------------------------------------------------------------------------------------------------------------------------
    // 回收 Bitmap
    private void recyleBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
        System.gc();
    }
    private void deleteCurrentMusicData(int workId){
        // Removes a deleted work that isn't the current one from both lists at the same index, and
        // moves both positions down when it sat before them, e.g. current 3 with index 1 removed
        // gives current 2. Only the first matching entry goes; a deleted current work stays here.
        int current =  currentPosition >= 0 && currentPosition < mWorksAudioList.size() ? mWorksAudioList.get(currentPosition).getWorksId() : 0;
        if(workId != current){
          for(int i = 0 ; i < mWorksAudioList.size() ; i ++){
              if(workId == mWorksAudioList.get(i).getWorksId()){
                  // 修改
                  if(i >= 0 && i < mWorksAudioList.size()) mWorksAudioList.remove(i);
                  if(i >= 0 && i < GlobleStateAudio.mLists.size()) GlobleStateAudio.mLists.remove(i);
                  if(i < currentPosition) currentPosition --;
                  if(i < GlobleStateAudio.currentPosition) GlobleStateAudio.currentPosition --;
                  break;
              }
          }
        }else{
            // 播放列表中存在这首歌,需要进行播放选择
        }
    }
    private void checkCurrentMusicData(){
        // Removes the current work from both lists and steps the position back one, so a following
        // playNext reaches the work that moved into its slot, e.g. [A,B,C] at B becomes [A,C] at 0
        // and playNext plays C. From index 0 the position becomes -1, which playNext turns into 0.
        // A one-item list stays as it is.
        if(mWorksAudioList.size() > 1){
            if(GlobleStateAudio.currentPosition >= 0 && GlobleStateAudio.currentPosition < GlobleStateAudio.mLists.size())
                GlobleStateAudio.mLists.remove(GlobleStateAudio.currentPosition);
            if(currentPosition >= 0 && currentPosition < mWorksAudioList.size()){
                mWorksAudioList.remove(currentPosition);
                currentPosition -- ;
            }
        }
        // 当前只有这一首 则不作改变
    }

    //--------------------------------------------------------------------------------------------------------------------------------
    private void initWaveNoPlayListener(){
        // Listener for loads that must not play: stores the wave data locally and globally and
        // drops the current work if it's the deleted one, without moving on.
        waveUtils.setOnDataLoadComplete(new WaveUtils.OnDataLoadComplete() {
            @Override
            public void onDataloadCompleted(ArrayList<WaveBean> list) {
               wavelist.clear();
                GlobleStateAudio.waveList.clear();
                if (list != null) {
                    wavelist.addAll(list);
                    GlobleStateAudio.waveList.addAll(list);
                }
                int current =  currentPosition >= 0 && currentPosition < mWorksAudioList.size() ? mWorksAudioList.get(currentPosition).getWorksId() : 0;
                if(deleteWorkId ==  current){
                    checkCurrentMusicData();
                }
                // stopForeground(false) ends foreground status but keeps the notification; with no
                // playback started here, onPrepared's sendNotification doesn't run to restore it.
                stopForeground(false);
        }
    });
    }
    /**
     * 需要更新波形数据
     */

    private void reSetWaveListnener(){
        // Listener for the RESTART path: only the global wave list is refreshed. A deleted current
        // work is dropped and the next one picked by playMode; otherwise onPlayFailed gets one
        // more try with mCount reset.
        waveUtils.setOnDataLoadComplete(new WaveUtils.OnDataLoadComplete() {
            @Override
            public void onDataloadCompleted(ArrayList<WaveBean> list) {
                GlobleStateAudio.waveList.clear();
                if (list != null) {
                    GlobleStateAudio.waveList.addAll(list);
                }
                int current =  currentPosition >= 0 && currentPosition < mWorksAudioList.size() ? mWorksAudioList.get(currentPosition).getWorksId() : 0;
                if(deleteWorkId ==  current){
                    LogUtils.error("服务", "Wave删除了这首歌曲:" + mWorksAudioList.size());
                    checkCurrentMusicData();
                    autoPlayByMode();
                }else{
                    LogUtils.error("服务", "Wave播放:" + mWorksAudioList.size());
                    mCount = 0;
                    audioServiceBinder.onPlayFailed();
                }
                stopForeground(false);
            }
        });
    }


    /**
     * 添加波形数据
     */

    private ArrayList<WaveBean> wavelist = new ArrayList<WaveBean>();
    private void setWaveListnener() {
        // Default listener after a normal load: stores the wave data, then either skips a deleted
        // current work through checkCurrentMusicData and autoPlayByMode or plays the current one
        // with mCount reset. Playback therefore waits for the wave download to report, even when
        // it returns a null list.
        waveUtils.setOnDataLoadComplete(new WaveUtils.OnDataLoadComplete() {
            @Override
            public void onDataloadCompleted(ArrayList<WaveBean> list) {
                wavelist.clear();
                GlobleStateAudio.waveList.clear();
                if (list != null) {
                    wavelist.addAll(list);
                    GlobleStateAudio.waveList.addAll(list);
                }
                int current =  currentPosition >= 0 && currentPosition < mWorksAudioList.size() ? mWorksAudioList.get(currentPosition).getWorksId() : 0;
                if(deleteWorkId ==  current){
                    checkCurrentMusicData();
                    autoPlayByMode();
                }else{
                    mCount = 0;
                    audioServiceBinder.playAudio();
                }
                // onPrepared's sendNotification later calls startForeground again with the updated
                // notification.
                stopForeground(false);
            }
        });
    }
}
