/*
 * Holds process-wide playback state in static fields and drives an audio service through
 * start-service intents and broadcasts scoped to this app's package. Callers hand a WorksDto list
 * and a position to firstPlayMusic, RadioMusic, onSimpleItemPlay or startServiceFromItem. A null
 * mMediaPlayer means no player exists yet, so the service is started with the list in its extras;
 * otherwise the change is sent as a broadcast. The nested receiver, registered only for the
 * MainActivity class, turns the service's prepared, play, pause, completion and revert broadcasts
 * into listener callbacks and into rotation of the remembered ImageView. On radio completion it
 * advances radioPosition through mRadioLists, and onDestory releases the player and empties both
 * lists.
 */
package com.mirivex.app.xiaoyang.constants;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WaveBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.service.AudioPlayService;
import com.mirivex.app.xiaoyang.utils.ArrayListUtils;
import com.mirivex.app.xiaoyang.utils.GuideSPUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：记录service的状态
 */

public class GlobleStateAudio {

    /**
     * Callbacks for one registered screen at a time, since listener holds a single reference. The
     * receiver and setmLists call it only when it is non-null.
     */
    public interface OnRadioStateBackListener {
        void onMediaIsReady();

        void onMediaIsPlay();

        void onMediaIsPause();

        void onMediaCompleted();

        void onRadioMusicNotPlay(boolean isTrue);
    }

    /**
     * Codes written into MUSICTYPE. Every value here and STANDARDTYPE is distinct, and within this
     * class only RADIO_ITEM is tested, to choose radio handling on completion and in
     * playNewCurrenRadiotMusic.
     */
    public static final int DEFAULT = 0;
    //国创专辑
    public static final int PERSONAL_CENTER_DETAILS = 53;//描述:个人中心专辑详情
    public static final int MIME_LISTMUSIC_DETAILS = 48;//描述:我被试听专辑详情
    public static final int MIME_COLLMUSIC_DETAILS = 49;//描述:我被收藏专辑详情
    public static final int LYRICDETAIL_MUSIC_DETAILS = 47;//描述:歌词详情专辑详情
    public static final int PERSONCENTERLIST_DETAILS = 46;//描述:个人中心路径
    public static final int FIND_DETAILS = 45;//描述:发现界面路径
    public static final int TAGSAGGREGATION = 57;//描述:标签聚合
    public static final int FIND_ALBUM_DETAILS = 56;//描述:动态界面专辑列表
    public static final int ALBUM_DETAILS = 55;//描述:专辑界面
    public static final int TABLET_COLLECT_DETAILS = 54;//描述:专辑的收藏详情
    public static final int HOT_MUSIC_DETAILS = 51;//描述:热门音乐
    public static final int SEARCH_MUSIC_DETAILS = 52;//描述:搜索音乐界面
    public static final int BANNER_H5MUSIC_DETAILS = 50;//描述:Bannner的H5界面
    public static final int BANNER_H5_MUSIC = 30;
    //榜单
    public static final int FOLK_MUSIC = 25;
    public static final int ROCK_MUSIC = 26;
    public static final int ELECTRONIC_MUSIC = 27;
    public static final int NEWLY_BOARD_MUSIC = 28;
    public static final int HOTTEST_BOARD_MUSIC = 29;
    //新的榜单
    public static final int SHOP_POPULAR = 31;
    public static final int SHOP_ELECTRONIC = 34;
    public static final int SHOP_ROCK = 33;
    public static final int SHOP_FORK = 32;
    public static final int SHOP_NEW_RELEASES = 35;
    //首页
    public static final int NETWORK_MUSIC = 23;
    public static final int POPULAR_MUSIC = 24;
    //电台
    public static final int RADIO_ITEM = 38;//描述:返回的电台数据
    //分享去音乐库详情
    public static final int CHAT_SHAREMUSIC = 36; //描述:音乐库分享专辑详情
    public static final int MUSIC_LIST = 37;//描述:音乐库分享专辑详情
    public static String FIND_ALBUM_TITLE_DETAILS ="播放列表";
    public static String myCollect ="播放列表";

    public static int WAVEHALFWIDTH;
    //标记MUSIC的key
    public static String MUSICKEY = "";
    /**
     * Starts at DEFAULT. playNewCurrenRadiotMusic sets it to RADIO_ITEM, and the completion
     * handler reads it to choose between advancing the radio list and calling onMediaCompleted.
     * MUSICKEY above is compared with a worksId string to detect a repeat tap on the same radio
     * song.
     */
    public static int MUSICTYPE = DEFAULT;
    public static String mLyric = "";
    //监听service状态
    private static OnRadioStateBackListener listener;
    /**
     * Shared player. Within this class only onDestory assigns it, and then only to null. Every
     * start path tests it for null to decide between starting the service and broadcasting to it.
     */
    public static MediaPlayer mMediaPlayer;
    //声明Service的receiver
    private static AudioServiceRadioReceiver radioReceiver;
    //声明列表对象
    public static ArrayList<WorksDto> mLists = new ArrayList<>();
    public static ArrayList<WaveBean> waveList = new ArrayList<>();//用于听伴
    public static int wavePosition;//用于听伴
    /**
     * Index into mLists, sent as currentPosition when the player screen opens and in the service
     * play and pause broadcasts. The radio paths reset it to 0 because they hand over a one-item
     * list.
     */
    public static int currentPosition;
    //记录是否进入AudioPlayerActivity的状态
    public static boolean isIntoAudioPlayer = false;//true：进来了
   //设置外部存储地址路径
    public static final String LOCAL_CACHE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "pilotmtcache";

    //定义电台服务的对象
    public static ArrayList<WorksDto> mRadioLists = new ArrayList<>();
    public static boolean isRadioNext;//判断是在播放RADIOiND
    /**
     * Index into mRadioLists. The completion handler advances it cyclically, and
     * playNewCurrenRadiotMusic plays the item at it only when it is in range.
     */
    public static int radioPosition;
    public static boolean isRadioPlaying;//电台正在播放中
    /**
     * Last non-null view given to playingProgress. The receiver, setImageViewStop and
     * setImageViewStart rotate or stop it without the caller passing a view again.
     */
    private static ImageView imageView;//记录图标

    /**
     * In-memory copy of the current worksId. It stays 0 until setCurrentWorksId stores a positive
     * id, and while it is 0 getCurrentWorksId falls back to stored preferences.
     */
    public static int CURRENT_WORKSID;

    public static boolean AUDIOMUISC_ISPLAYING = false;//判断音乐是是否正在播放中
    /**
     * 描述:设置音乐播放器的下载状态
     */
    public static void playingProgress(ImageView iv, boolean isplaying) {
        // The rotation follows the isplaying argument, the state the caller expects. Pivot is the
        // view centre (0.5, 0.5 relative), and one full turn takes 3000 ms.
        LogUtils.error("台电", "playingProgress----iv11111111111");
        // A null view leaves imageView unchanged, so later broadcasts keep driving the previously
        // remembered icon.
        if (iv == null) {
            return;
        }
        LogUtils.error("台电", "playingProgress----iv22222222222222");

        imageView = iv;
        //1.点击播放开启属性动画
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        if (isplaying) {
            //设置无限旋转
            animation.setRepeatCount(animation.INFINITE);
            //从开始到结束的旋转方式
            animation.setRepeatMode(Animation.RESTART);
            //旋转动画时间
            animation.setDuration(3000);
            //设置匀速旋转
            animation.setInterpolator(new LinearInterpolator());
            //开始动画
            iv.startAnimation(animation);
        } else {
            //直接清除样式
            if (animation != null) {
                //停止动画
                animation.cancel();
            }
            // The stop comes from clearAnimation, which removes whatever rotation is currently
            // attached to the view.
            iv.clearAnimation();
        }
        LogUtils.info("台电", "onResume执行了..." + "iv: " + iv + " ,isplaying  " + isplaying);
    }

    /**
     * 描述:切换界面销毁需要加载动画的组件
     */
    public static void onPlayingProgressDestory(ImageView iv) {
        if (iv == null) {
            return;
        }
        if (iv != null) {
            // Only the view's animation is cleared. The static imageView may still refer to this
            // view, so later receiver broadcasts can target it.
            iv.clearAnimation();
            System.gc();
        }
    }

    /**
     * 描述:getJsonFromSDcard(从SDcard拿出当前播放的音乐进行播放)
     */
    public static String getJsonFromSDcard(Activity act) {
        // Reads music.json whole and returns it as a string. It returns an empty string when act
        // is null, storage is not mounted, the file is missing or a read fails.
        if (act == null) {
            return "";
        }
        String resultString = "";
        // Only file.getName() is used below. openFileInput resolves that name inside the app's
        // private files directory, so LOCAL_CACHE_PATH supplies only the name, while the mounted
        // check still gates the read.
        File file = new File(LOCAL_CACHE_PATH, "music.json");
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileInputStream inputStream;
            try {
                inputStream = act.openFileInput(file.getName());
                byte[] bytes = new byte[1024];
                ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks until read returns -1 at end of stream. For example, a
                // 2500-byte file is copied as chunks of 1024, 1024 and 452 bytes.
                while (true) {
                    int len = inputStream.read(bytes);
                    if (len <= 0) {
                        break;
                    }
                    arrayOutputStream.write(bytes, 0, len);
                }
                inputStream.close();
                // toString decodes the collected bytes with the platform default charset.
                resultString = arrayOutputStream.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultString;
    }

    /**
     * Context--->Activity--->FragmentActivity
     * <p>
     * 描述:getJsonFromSDcard
     */
    public static String getJsonFromSDcard(Context act) {
        // Same read as the Activity overload, but taking any Context so that the Service in
        // onClickNotification can call it.
        if (act == null) {
            return "";
        }
        String resultString = "";
        // It returns "" on a null context, unmounted storage or a missing file.
        File file = new File(LOCAL_CACHE_PATH, "music.json");
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileInputStream inputStream;
            try {
                inputStream = act.openFileInput(file.getName());
                byte[] bytes = new byte[1024];
                ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                while (true) {
                    int len = inputStream.read(bytes);
                    if (len <= 0) {
                        break;
                    }
                    arrayOutputStream.write(bytes, 0, len);
                }
                inputStream.close();
                resultString = arrayOutputStream.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultString;
    }

    /**
     * A方式启动MainActivity：调用首次点击启动时的方式，不能让它切换进行关闭
     *
     * @param context
     * @param mLists需要播放的集合
     * @param position需要从列表中播放音频的位置
     */
    public static void firstPlayMusic( Context context, ArrayList<WorksDto> mLists, int position) {

        // Returns without doing anything on a null context, a null or empty list, or a position
        // outside 0..size-1. For example, a list of size 3 accepts only 0, 1 and 2.
        if (context==null)return;
        if (mLists==null)return;
        if (mLists.size()==0)return;
        if (!(position >= 0 && position < mLists.size())) {
            return;
        }

        // With no player yet, the whole list and the position go to the service as extras, and the
        // mainActivity flag is set to true on this path.
        if (mMediaPlayer == null) {//只需在初始化service的时候进行绑定
            //开启音乐service服务
            Intent audioService = new Intent(context, AudioPlayService.class);
            //演示传递一个序列化对象过去
            Bundle bundle = new Bundle();
            // 传递当前点击的条目到Service,重新赋值
            bundle.putInt("currentPosition", position);
            bundle.putBoolean("isFromNotification",false);
            bundle.putInt("notification_view", -1);
            bundle.putSerializable("audioList", mLists);
            bundle.putBoolean("mainActivity", true);//通过此变量赋值播放,才能避免服务每次新绑定
            audioService.putExtras(bundle);
            LogUtils.info("电台", "开始绑定服务....");
            context.startService(audioService);
        } else {//5.停止服务的状态下可以从列表中进行播放
            //如果一直停留在用户的ID以内就进行绑定
            int currentWorksId = mLists.get(0).getWorksId();
            int originalWorksId = GlobleStateAudio.mLists.get(0).getWorksId();
            LogUtils.info("电台", "解除绑定服务....");
            LogUtils.info("电台", "之前的worksId..." + originalWorksId);
            LogUtils.info("电台", "之后的worksId...." + currentWorksId);
            if(currentWorksId == originalWorksId)return;
                //播放之前需要执行更换播放服务
                context.stopService(new Intent(context, AudioPlayService.class));
                GlobleStateAudio.mLists.clear();
                Intent audioService = new Intent(context, AudioPlayService.class);
                //演示传递一个序列化对象过去
                Bundle bundle = new Bundle();
                // 传递当前点击的条目到Service,重新赋值
                bundle.putInt("currentPosition", position);
                bundle.putBoolean("isFromNotification",false);
                bundle.putInt("notification_view", -1);
                bundle.putSerializable("audioList", mLists);
                bundle.putBoolean("mainActivity", true);
                audioService.putExtras(bundle);
                context.startService(audioService);
        }
    }

    /**
     * B方式启动MainActivity:启动电台（播放停止后，退出该界面，然后摧毁整个服务）
     *
     * @param context
     * @param mLists需要播放的集合
     * @param position需要从列表中播放音频的位置
     */
    public static void RadioMusic(Context context, ArrayList<WorksDto> mLists, int position) {
        // Same guards as firstPlayMusic, but it acts only when no player exists. With a player
        // present it does nothing, so callers such as the completion handler broadcast
        // notifyServiceDataToChanged instead.
        if (context==null)return;
        if (mLists==null)return;
        if (mLists.size()==0)return;
        if (!(position >= 0 && position < mLists.size())) {
            return;
        }
        if (mMediaPlayer == null) {//只需在初始化service的时候进行绑定
            //开启音乐service服务
            Intent audioService = new Intent(context, AudioPlayService.class);
            //演示传递一个序列化对象过去
            Bundle bundle = new Bundle();
            // 传递当前点击的条目到Service,重新赋值
            bundle.putInt("currentPosition", position);
            bundle.putBoolean("isFromNotification",false);
            bundle.putInt("notification_view", -1);
            bundle.putSerializable("audioList", mLists);
            bundle.putBoolean("mainActivity", true);//通过此变量赋值播放,才能避免服务每次新绑定
            // ISPLAY is always true in this overload; the four-argument version lets the caller
            // choose it.
            bundle.putBoolean("ISPLAY", true);//通过此变量赋值播放,才能避免服务每次新绑定
            audioService.putExtras(bundle);
            context.startService(audioService);

        }
    }
    /**
     * B方式启动MainActivity:启动电台（播放停止后，退出该界面，然后摧毁整个服务）
     *
     * @param context
     * @param mLists需要播放的集合
     * @param position需要从列表中播放音频的位置
     */
    public static void RadioMusic(Context context, ArrayList<WorksDto> mLists, int position,boolean isPlay) {
        // Identical to the three-argument RadioMusic, except that the ISPLAY extra carries isPlay.
        if (context==null)return;
        if (mLists==null)return;
        if (mLists.size()==0)return;
        if (!(position >= 0 && position < mLists.size())) {
            return;
        }
        if (mMediaPlayer == null) {//只需在初始化service的时候进行绑定
            //开启音乐service服务
            Intent audioService = new Intent(context, AudioPlayService.class);
            //演示传递一个序列化对象过去
            Bundle bundle = new Bundle();
            // 传递当前点击的条目到Service,重新赋值
            bundle.putInt("currentPosition", position);
            bundle.putBoolean("isFromNotification",false);
            bundle.putInt("notification_view", -1);
            bundle.putSerializable("audioList", mLists);
            bundle.putBoolean("mainActivity", true);//通过此变量赋值播放,才能避免服务每次新绑定
            bundle.putBoolean("ISPLAY", isPlay);//通过此变量赋值播放,才能避免服务每次新绑定
            audioService.putExtras(bundle);
            context.startService(audioService);

        }
    }


    /**
     * 判断音频是否正在播放
     *
     * @return
     */
    public static boolean isPlaying() {
        // Returns false whenever no player exists, so callers can use it without their own null
        // check.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 暂停音乐
     */
    public static void pauseMusic() {
        // Acts only on the shared player and sends no broadcast, unlike the Context overload.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 暂停音乐
     */
    public static void pauseMusic(Context context) {
        // The local pause runs first. The service pause broadcast is then sent whenever context is
        // non-null, whether or not the player was playing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        // 重置UI(处理非常方便)
        // 回调设计模式
        if (context==null)return;
        notifyPause(context);
    }

    /**
     * 播放音乐
     */
    public static void playMusic() {
        // Starts only a non-null player that is not already playing, and tells the service
        // nothing.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * 停止播放
     */
    public static void stopMusic() {
        // Stops only while playing, so a paused player stays paused.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }
    /**
     * 停止播放
     */
    public static void stopMusic(Context context) {
        // After stopping, this overload sends the same service pause broadcast as
        // pauseMusic(Context), not a stop action.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }

        // 重置UI(处理非常方便)
        // 回调设计模式
        if (context==null)return;
        notifyPause(context);
    }

    /**
     * 描述:摧毁播放
     */
    public static void destoryMusic(){
        // Stops a playing player but neither releases it nor sets it to null; onDestory does both.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        } }

    /**
     * 上次没有播放的时候使用
     */
    public static void restartMusic() {//播放服务在线的时候需要开启当前位置的播放
        //精细的判断
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            // Same condition and effect as playMusic.
            mMediaPlayer.start();
        }
    }
    /**
     * 描述:点击播放圆圈图片
     */
    public static void onClickPlayCycleImage(Activity act, ImageView icon, ArrayList<WorksDto> mLists) {
        // Syncs the icon to the actual player state before the player screen opens.
        playingProgress(icon, isPlaying());
        Intent intent = new Intent(act, AudioPlayerActivity.class);
        Bundle bundle = new Bundle();
        // Outside the player screen, the saved static list is tried first, then the last work read
        // from music.json, and only then is a toast shown.
        if (isIntoAudioPlayer == false) {
            LogUtils.info("服务", "点击了圆形图标....11111");
            if (GlobleStateAudio.mLists.size() > 0) {
                LogUtils.info("服务", "点击了圆形图标....2222" + GlobleStateAudio.mLists.toString());
                bundle.putInt("currentPosition", currentPosition);
                bundle.putSerializable("AudioList", GlobleStateAudio.mLists);
                bundle.putBoolean("ISPLAY", true);//通过此接口判断是否第一次播放该音乐
                intent.putExtras(bundle);
                act.startActivity(intent);
            } else {
                LogUtils.info("服务", "点击了圆形图标....33333");
                // A missing or empty file yields an empty string, which Gson parses to null, so
                // the null and worksId check below covers that case too.
                String json = getJsonFromSDcard(act);
                Gson gson = new Gson();
                WorksDto audio = gson.fromJson(json, WorksDto.class);
                if (audio != null && audio.getWorksId() > 0) {
                    LogUtils.info("服务", "点击了圆形图标....4444");
                    // Here mLists is the parameter, not the static field. The restored work goes
                    // to index 0 of the caller's list, is sent as AudioList, and that list is
                    // cleared right after startActivity.
                    if (mLists == null) {
                        mLists = new ArrayList<>();
                    }
                    mLists.add(0, audio);
                    bundle.putInt("currentPosition", 0);
                    bundle.putSerializable("AudioList", mLists);
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                    mLists.clear();
                } else {
                    if (GlobleStateAudio.mLists.size() <= 0) {
                        LogUtils.info("服务", "点击了圆形图标....66666");
                        ToastUtils.showMToast(act, "您还没有试听过,先去试听一曲吧");
                        return;
                    }
                    LogUtils.info("服务", "点击了圆形图标....5555");
                    bundle.putInt("currentPosition", currentPosition);
                    bundle.putSerializable("AudioList", GlobleStateAudio.mLists);
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }
            }
        } else {//电台需要电台进行显示
            LogUtils.info("服务", "点击了圆形图标....7777" + GlobleStateAudio.mLists.toString());
            // Once the player screen has been entered, only the static list is offered, and an
            // empty one gives the toast.
            if (GlobleStateAudio.mLists.size() <= 0) {
                ToastUtils.showMToast(act, "您还没有试听过,先去试听一曲吧");
                return;
            }
            // The radio check only logs. The extras below are the same for radio and non-radio
            // playback.
            if (GlobleStateAudio.MUSICTYPE == RADIO_ITEM && isRadioNext) {
                LogUtils.info("服务", "点击圆圈并且电台暂停....");
            }
            bundle.putInt("currentPosition", currentPosition);
            bundle.putSerializable("AudioList", GlobleStateAudio.mLists);
            intent.putExtras(bundle);
            act.startActivity(intent);
            LogUtils.info("服务", "点击了圆形图标....88888" + GlobleStateAudio.mLists.toString());
        }
    }

    /**
     * 描述:点击Notification进入音乐播放界面
     * 服务器只是一种媒介
     */
    public static void onClickNotification(Service service, ArrayList<WorksDto> lists) {
        //跳转页面
        Intent intent = new Intent(service, AudioPlayerActivity.class);
        //该标记使得服务跳转MainActivity成功
        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // Makes the same choice as onClickPlayCycleImage, without the ISPLAY extra. NEW_TASK is
        // added above because a Service rather than an Activity starts the screen.
        if (isIntoAudioPlayer == false) {
            if (GlobleStateAudio.mLists.size() > 0) {
                bundle.putInt("currentPosition", currentPosition);
                bundle.putSerializable("AudioList", GlobleStateAudio.mLists);
                intent.putExtras(bundle);
                service.startActivity(intent);
            } else {
                String json = getJsonFromSDcard(service);
                Gson gson = new Gson();
                WorksDto audio = gson.fromJson(json, WorksDto.class);
                if (audio != null && audio.getWorksId() > 0) {
                    // lists is the parameter. As in onClickPlayCycleImage, it receives the
                    // restored work at index 0 and is cleared after the screen starts.
                    if (lists == null) {
                        lists = new ArrayList<>();
                    }
                    lists.add(0, audio);
                    bundle.putInt("currentPosition", 0);
                    bundle.putSerializable("AudioList", lists);
                    intent.putExtras(bundle);
                    service.startActivity(intent);
                    lists.clear();
                } else {
                    ToastUtils.showMToast(service, "您还没有试听过,先去试听一曲吧");
                    return;
                }
            }
        } else {
            if (GlobleStateAudio.mLists.size() <= 0) {
                ToastUtils.showMToast(service, "您还没有试听过,先去试听一曲吧");
                return;
            }
            bundle.putInt("currentPosition", currentPosition);
            bundle.putSerializable("AudioList", GlobleStateAudio.mLists);
            intent.putExtras(bundle);
            service.startActivity(intent);
        }
    }

    /**
     * 描述:registerAudioServiceReceiver()-----在音乐控制器中----注册广播
     */
    public static synchronized void registerAudioServiceReceiver(Context context) {
    }

    /**
     * 描述:registerMainAudioReceiver()-----在MainActivity中----注册广播
     */
    public static synchronized void registerMainAudioReceiver(Context context) {
        // Registers only when the context's runtime class name exactly matches MainActivity, so a
        // subclass or any other context registers nothing.
        if (context == null) return;
        //注册广播
        String className = context.getClass().getName();
        //只在MainActivity中注册就行
        if ("com.mirivex.app.xiaoyang.activity.MainActivity".equals(className)) {
            // Each registration stores a new receiver in the static field.
            // unRegisterMainAudioReceiver must unregister that same instance.
            radioReceiver = new AudioServiceRadioReceiver();
            //过滤（广播只是在Activity注册成功的页面接受）
            IntentFilter intentFilter = new IntentFilter("MIRIVEX_NOTIFY_PREPARED");
            intentFilter.addAction("MIRIVEX_COMPLATION");
            intentFilter.addAction("MIRIVEX_REVERTUI");
            intentFilter.addAction("MIRIVEX_NOTIFICATION_PAUSE");
            intentFilter.addAction("MIRIVEX_NOTIFICATION_PLAY");
            intentFilter.addAction("MIRIVEX_NOTIFICATION_PREVIOUS");
            context.registerReceiver(radioReceiver, intentFilter);
            LogUtils.info("台电", "mainActivity....注册了台电的广播");
        }
    }


    /**
     * 描述:unregisterAudioServiceReceiver()-----在音乐控制器中------取消注册广播
     * AudioServiceReceiver取消Activity注册时分别传入
     */
    public static synchronized void unregisterAudioServiceReceiver(Context context) {
    }

    /**
     * Unregisters only from a MainActivity-class context while a receiver is held. An
     * IllegalArgumentException from unregisterReceiver is swallowed, and in that case
     * radioReceiver stays set.
     */
    public static void unRegisterMainAudioReceiver(Context context) {
        String className = context.getClass().getName();
        if ("com.mirivex.app.xiaoyang.activity.MainActivity".equals(className)&&
                radioReceiver!=null) {
            try {
                context.unregisterReceiver(radioReceiver);
                radioReceiver = null;
            } catch (IllegalArgumentException e) {
            }
        }
    }


    /**
     * Releases the player and nulls it, so the next play call starts the service again. mLists and
     * mRadioLists are left as empty lists.
     */
    public static void onDestory() {
        // clear() runs before the reassignment so that any other holder of the old list object,
        // such as one passed in through setmLists, also sees it empty.
        mLists.clear();
        mLists = new ArrayList<>();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mRadioLists.clear();
        mRadioLists = new ArrayList<>();
    }

    /**
     * 描述：音频播放的类型
     */
    public static final int STANDARDTYPE = 40;

    //getter   setter方法
    public static ArrayList<WorksDto> getmLists() {
        return mLists;
    }

    /**
     * 描述:设置数据使得进行播放
     * 组件当前的播放状态(内容的播放由service控制，播放的状态由界面控制)
     */
    public static void setmLists(ArrayList<WorksDto> lists) {
        // A null list is ignored and the current one is kept.
        if (lists == null) {
            return;
        }
        // Before the swap, the listener receives the ArrayListUtils.isNotEquals result for the
        // radio list against the incoming list.
        boolean isNotEquals = ArrayListUtils.isNotEquals(mRadioLists, lists);
        if (listener != null) {
            listener.onRadioMusicNotPlay(isNotEquals);
        }
        // The field now holds the caller's own list object, so later changes made through either
        // reference are shared.
        mLists = lists;

    }

    /**
     * 描述:复杂播放的内容做回调
     * 组件当前的播放状态(内容的播放由service控制，播放的状态由界面控制)
     */
    public OnRadioStateBackListener getOnRadioStateBackListener() {
        return listener;
    }

    /**
     * Replaces any previous listener. Passing null stops all callbacks from the receiver and from
     * setmLists.
     */
    public static void setOnRadioStateBackListener(OnRadioStateBackListener listener) {
        GlobleStateAudio.listener = listener;
    }

    /**
     * AudioServiceReceiver()-----在音乐控制器中----主要是为了记录播放状态
     */
    static class AudioServiceRadioReceiver extends BroadcastReceiver {
        /**
         * onReceive runs on the main thread for each matched broadcast. Completion always stops
         * the icon, while the other branches act only when the intent carries extras.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //初始化MediaPlayer
            if ("MIRIVEX_NOTIFY_PREPARED".equals(intent.getAction())) {
                if(intent == null) return;
                //通常使用Bundle的错误就是判断为空
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    LogUtils.error("台电", "mainActivity....perpared()...");
                    LogUtils.error("服务", "mainActivity....perpared()...");
                    if (listener != null) {
                        listener.onMediaIsReady();
                    }
                    playingProgress(imageView, true);
                }
            }else if ("MIRIVEX_NOTIFICATION_PAUSE".equals(intent
                    .getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // getBoolean defaults to false. A pause broadcast without the pause key
                    // therefore calls onMediaIsPause but leaves the icon spinning.
                    boolean pauseUI = extras.getBoolean("pause");
                    LogUtils.error("台电", "mainActivity....pause()...");
                    if (listener != null) {
                        listener.onMediaIsPause();
                    }
                    if(pauseUI){
                        playingProgress(imageView,false);
                    }
                }
            } else if ("MIRIVEX_NOTIFICATION_PLAY"
                    .equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    LogUtils.error("台电", "mainActivity....play()...");
                    if (listener != null) {
                        listener.onMediaIsPlay();
                    }
                    playingProgress(imageView, true);
                }
            }
            else if ("MIRIVEX_COMPLATION".equals(intent.getAction())) {
                LogUtils.error("台电", "音乐控制器------收到了广播....接口数据:"+mLists.toString());
                // Radio mode never calls onMediaCompleted. It queues the next radio item as a
                // one-item list instead.
                if (MUSICTYPE == RADIO_ITEM) {//电台播放
                    //判断这种情况我该怎么做
                    if (radioPosition >= 0 && radioPosition < mRadioLists.size() - 1) {
                        // Advance rule for radio playback: the next song, and after the last one
                        // the first again. With n = 1 it stays at 0.
                        radioPosition++;
                    } else if (radioPosition == mRadioLists.size() - 1) {
                        radioPosition = 0;
                    }
                    // Trace with three radio items: successive completions move the position from
                    // 0 to 1, from 1 to 2, and from 2 back to 0.
                    WorksDto audio = mRadioLists.get(radioPosition);
                    LogUtils.error("台电", "音乐控制器------之前的position()" + radioPosition);
                    MUSICKEY = "";
                    ArrayList<WorksDto> lists = new ArrayList<>();
                    lists.add(audio);
                    // Both branches first mirror the item into mLists with currentPosition 0. With
                    // no player the service is started for the single item; with a player the item
                    // is broadcast as new data.
                    if (GlobleStateAudio.mMediaPlayer == null) {
                        mLists.clear();
                        mLists.addAll(lists);
                        currentPosition = 0;
                        RadioMusic(MirivexApplication.mContext, lists, 0);
                        LogUtils.error("台电", "音乐控制器------收到了广播....接口数据00000000000:"+mLists.toString());

                    } else {
                        mLists.clear();
                        mLists.addAll(lists);
                        currentPosition = 0;
                        notifyServiceDataToChanged(MirivexApplication.mContext, lists);
                        LogUtils.error("台电", "音乐控制器------收到了广播....接口数据1111111111:"+mLists.toString());

                    }
                } else if (listener != null) {
                    listener.onMediaCompleted();
                    LogUtils.error("台电", "音乐控制器------收到了广播....接口数据222222:"+mLists.toString());
                }
                // Runs for radio and non-radio completion alike. The icon stops until the next
                // item's prepared broadcast.
                playingProgress(imageView, false);
            } else if ("MIRIVEX_REVERTUI".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Resyncs the icon to whatever the player is actually doing at this moment.
                    playingProgress(imageView, isPlaying());
                }
            }
        }
    }

    /**
     * 描述:播发新电台的音乐
     */
    private static void playNewCurrenRadiotMusic(Activity act) {
        ArrayList<WorksDto> lists = new ArrayList<>();
        // Does nothing when radioPosition is outside mRadioLists; otherwise it plays only that one
        // item.
        if (radioPosition >= 0 && radioPosition < mRadioLists.size()) {
            //表明播放列表中包含有该item
            lists.add(mRadioLists.get(radioPosition));
            // Already in radio mode, a tap on the song whose worksId string equals MUSICKEY
            // toggles pause and play locally and tells the service. A different song replaces
            // mLists and is broadcast to the service.
            if ( MUSICTYPE == RADIO_ITEM) {//rado界面中处理好了重复点击的问题
                if (GlobleStateAudio.mMediaPlayer == null) {
                    RadioMusic(act, lists, 0);
                } else {//播放的是同一首歌曲
                    if (TextUtils.equals(MUSICKEY, Integer.toString(mRadioLists.get(radioPosition).getWorksId()))) {//播放的是同一首歌曲
                        if (isPlaying()) {
                            mMediaPlayer.pause();
                            notifyRadioPause(act);
                        } else {
                            mMediaPlayer.start();
                            notifyRadioPlay(act);
                        }
                    } else {
                        GlobleStateAudio.mLists.clear();
                        GlobleStateAudio.mLists.addAll(lists);
                        currentPosition = 0;
                        notifyServiceDataToChanged(act, lists);
                    }
                }

            } else {//从电台中返回该服务
                // Coming from another mode, MUSICTYPE switches to radio first and the item always
                // replaces what is playing, with no toggle on this path.
                GlobleStateAudio.MUSICTYPE = RADIO_ITEM;
                if (GlobleStateAudio.mMediaPlayer == null) {
                    RadioMusic(act, lists, 0);
                } else {
                    GlobleStateAudio.mLists.clear();
                    GlobleStateAudio.mLists.addAll(lists);
                    currentPosition = 0;
                    notifyServiceDataToChanged(act, lists);
                }

            }
        }
    }

    /**
     * Starts the service with the list and position. It omits the mainActivity and ISPLAY extras
     * that firstPlayMusic and RadioMusic add, and it returns first on an out-of-range position.
     */
    public static void startServiceFromItem(Context context,ArrayList<WorksDto> lists,int position) {
        if (!(position >= 0 && position < lists.size())) {
            return;
        }
        Intent startedService = new Intent(context, AudioPlayService.class);
        //演示传递一个序列化对象过去
        Bundle bundle = new Bundle();
        // 传递当前点击的条目到Service,重新赋值
        bundle.putInt("currentPosition", position);
        bundle.putBoolean("isFromNotification",false);
        bundle.putInt("notification_view", -1);
        bundle.putSerializable("audioList", lists);
        startedService.putExtras(bundle);
        LogUtils.info("电台", "开始绑定服务....");
        context.startService(startedService);

    }

    /**
     * 描述:让service状态继续播放
     * 远程调度
     */
    public static void notifyRadioNext(Context context, ArrayList<WorksDto> mLists) {
      Intent intent = new Intent("MIRIVEX_NOTIFICATION_RADIO_NEXT");
      // setPackage limits delivery to receivers inside this app's own package, and every broadcast
      // below does the same.
      intent.setPackage(context.getPackageName());
      Bundle bundle = new Bundle();
      bundle.putSerializable("audioList", mLists);
      intent.putExtras(bundle);
      context.sendBroadcast(intent);
    }
    /**
     * 描述:让service状态暂停
     * 远程调度
     */

    public static void notifyRadioPause(Context context) {
        if (context == null)
            return;
        Intent intent = new Intent("MIRIVEX_NOTIFICATION_RADIO_PAUSE");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        // position is sent as 0 here, whatever currentPosition holds.
        bundle.putInt("position", 0);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }


    /**
     * 描述:让service状态播放
     * 远程调度
     */

    public static void notifyRadioPlay(Context context) {
        if (context == null) return;
        Intent intent = new Intent("MIRIVEX_NOTIFICATION_RADIO_PLAY");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        // Unlike the radio pause, this sends the current currentPosition together with a pause
        // flag of false.
        bundle.putSerializable("position", currentPosition);
        bundle.putBoolean("pause", false);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }


    /**
     * 描述:直接通过Service的状态使得暂停
     */
    public static void notifyPause(Context context) {
        // Sends currentPosition with pause set to true. The Context overloads of pauseMusic and
        // stopMusic reach it only after checking context for null.
        Intent intent = new Intent("MIRIVEX_NOTIFICATION_SERVICE_PAUSE");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("position", currentPosition);
        bundle.putBoolean("pause", true);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);

    }

    /**
     * 描述:直接通过Service的状态使得播放
     */

    public static void notifyPlay(Context context) {
        // Same extras as notifyPause, including pause set to true; only the action differs.
        Intent intent = new Intent("MIRIVEX_NOTIFICATION_SERVICE_PLAY");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("position", currentPosition);
        bundle.putBoolean("pause", true);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Stops or starts the rotation on the remembered view. Nothing happens while no view has been
     * remembered.
     */
    public static void setImageViewStop() {
        playingProgress(imageView, false);
    }
    public static void setImageViewStart() {
        playingProgress(imageView, true);
    }

    /**
     * 描述: 该界面中只作用与单曲的播放
     */
    public static void onSimpleItemPlay(Context context,ArrayList<WorksDto> mLists, int currentPosition, int itemPosition) {
        //过滤
        if (context == null)return;
        // Together with the guard above, returns silently on a null context, a null list, or a
        // list whose size is not exactly 1.
        if (mLists == null)return;
        if (mLists.size() != 1)return;
        // With no player, the service starts at index 0. Otherwise the currentPosition and
        // itemPosition parameters, which shadow the static field, decide between sending new data
        // and toggling.
        if (mMediaPlayer==null){
        // 启动服务播放音乐
        startServiceFromItem(context,mLists,0);

        } else {
            // 判断当前点击的是否是同一首, 如果不是, 切换歌曲;如果是,判断是否是播放状态
            if (currentPosition != itemPosition) {
                //count表示有多少个条目，从点击的条目里面取出音乐
                // 1 如果是, 就改变Service里面的数据,刷新ListView--->更改service里面的数据
                notifyServiceDataToChanged(context, mLists);
            } else {//点击的是同一首, 根据service定义的状态判断是播放还是停止
                // 2.1 如果在, 判断是否是播放
                if (isPlaying()) {
                    // 如果播放,我就停止
                    notifyServiceMusicIsPause(context);
                    // The icon is updated immediately from the local isPlaying reading instead of
                    // waiting for a service broadcast.
                    playingProgress(imageView, false);
                } else {
                    // 如果停止,我就播放
                    notifyServiceMusicIsPlay(context);
                    playingProgress(imageView, true);
                }
            }
        }
    }
    /**
     * 描述:点击item的播放提示音乐播放
     * 远程调度
     */

    private static void notifyServiceMusicIsPlay(Context context) {
        // Sends empty extras, so only the action tells the service to resume.
        if(context==null)return;
        Intent intent = new Intent("MIRIVEX_NOTIFICATION_ITEM_PLAYING");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
    /**
     * 描述:点击item的播放提示音乐暂停
     * 远程调度
     */
    private static void notifyServiceMusicIsPause(Context context) {
        // Same as the play notice, but with the pause action.
        if(context==null)return;
        Intent intent = new Intent("MIRIVEX_NOTIFICATION_ITEM_PAUSE");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
    /**
     * 描述:通过Service--->判断service状态
     * 远程调度
     */
    public static boolean serviceIsStarted(Context context) {
        // Scans the running services for AudioPlayService by fully qualified class name. A null
        // context or an empty result gives false.
        if(context==null)return false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        //拿到服务返回的结果
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        // All returned entries are searched for AudioPlayService.
        if(services.size()<=0)return false;
        for (int i =0;i<services.size();i++) {
            //获取一个service的名字
           String className = services.get(i).service.getClassName().toString();
            // The class name is a literal string, so moving or renaming the service class requires
            // changing it here too.
            if ("com.mirivex.app.xiaoyang.service.AudioPlayService".equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 描述:更换播放音频
     * 远程调度
     */

    public static void notifyServiceDataToChanged(Context context, ArrayList<WorksDto> mLists) {
            // Replaces the playing list once a player exists. The completion handler,
            // playNewCurrenRadiotMusic and onSimpleItemPlay use it, and context must be non-null.
            Intent intent = new Intent("MIRIVEX_NOTIFICATION_ITEM_DATA");
            intent.setPackage(context.getPackageName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("audioList", mLists);
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
    }

    /**
     * 描述:更换播放电台的音频
     * 远程调度
     */

    public static void notifyServiceDataRadioToChanged(Context context, ArrayList<WorksDto> mLists) {
        // Same shape as notifyServiceDataToChanged, using the radio-data action; no method in this
        // class calls it.
        Intent intent = new Intent("MIRIVEX_NOTIFICATION_RADIO_ITEM_DATA");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioList", mLists);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * 描述:播放非电台的音频
     * 远程调度
     */
    public static void notifyServiceDataNOTRADIOToChanged(Context context,
                                                          ArrayList<WorksDto> mLists) {
        // Same shape again, using the non-radio action.
        Intent intent = new Intent("MIRIVEX_NOTIFICATION_ITEM_NOT_RADIO");
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioList", mLists);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    /**
     * 描述:获取当前音频播放的id
     */
    public static int getCurrentWorksId(Context context) {
        // A positive in-memory id wins. Otherwise the id is read from preferences under file
        // mirivex_worksId and key worksId, defaulting to 0; after a process restart the static
        // field is 0, so the preference is read.
        if(CURRENT_WORKSID > 0){
          return CURRENT_WORKSID;
        } else {
            return GuideSPUtils.getValue(context, "mirivex_worksId", "worksId", 0);
        }
    }
    /**
     * 描述:设置当前音频播放的id
     */
    public static void setCurrentWorksId(int worksId,Context context) {
        // Ignores ids of 0 or less and a null context. For example, setCurrentWorksId(42, ctx)
        // stores 42 both in memory and in preferences, and later getCurrentWorksId calls return 42
        // without reading preferences.
        if(worksId <= 0){
            return;
        }
        if(context == null) return;;
        CURRENT_WORKSID = worksId;
        GuideSPUtils.putValue(context, "mirivex_worksId", "worksId",
                CURRENT_WORKSID);
    }


}
