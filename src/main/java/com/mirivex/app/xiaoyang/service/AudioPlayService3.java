/*
 * Runs audio playback as an Android service: a caller hands it a list of works and a start index
 * through a start intent, and it keeps that list, the current index and one MediaPlayer. Each
 * track change goes through getPlayUrl, whose successful network response is posted to the
 * main-thread handler; the handler stores it in data and calls the binder's playAudio, which
 * builds a fresh player and prepares it asynchronously. When preparation ends the player starts, a
 * prepared broadcast goes out and a foreground notification is shown; its previous, play/pause,
 * next and close buttons come back as start intents flagged isFromNotification. On completion the
 * play mode, kept in shared preferences, picks the next index. State changes reach the UI through
 * the ACTION_* broadcasts and are partly mirrored in GlobleStateAudio.
 */
package com.mirivex.app.xiaoyang.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspAudioPlayURLData;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.music.AlbumArtCache;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

public class AudioPlayService3 extends Service {

	/**
	 * notifyPrepared sends this action with the current WorksDto under audioItem and the URL
	 * response under LyricData; each other ACTION_* string is the action of the matching notify*
	 * broadcast below.
	 */
	public static String ACTION_NOTIFY_PREPARED = "ACTION_NOTIFY_PREPARED";// 发送广播--服务已经通知就绪
	public static String ACTION_COMPLATION = "ACTION_COMPLATION";
	public static String ACTION_REVERTUI = "ACTION_REVERTUI";
	public static String ACTION_NOTIFICATION_PAUSE = "ACTION_NOTIFICATION_PAUSE";
	public static String ACTION_NOTIFICATION_PLAY = "ACTION_NOTIFICATION_PLAY";
	public static String ACTION_NOTIFICATION_PREVIOUS = "ACTION_NOTIFICATION_PREVIOUS";
	public static String ACTION_NOTIFICATION_NEXT = "ACTION_NOTIFICATION_NEXT";

	
	/**
	 * Binder内部类，写出Binder对象
	 */
	public class AudioServiceBinder1 extends Binder {
		/**
		 * 播放音频
		 */

		public void playAudio() {
			// Does nothing until the handler has stored a play URL response in data. The previous
			// player is released first so only one native player exists at a time, and the
			// listeners are attached before prepareAsync so the prepared and completion callbacks
			// reach this service.
			if (null != data) {
				String audioPath = data.getWorksUrl();
				if (mediaPlayer != null) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
				// Publishes the index and the new player through GlobleStateAudio so code outside
				// the service can see what is playing.
				GlobleStateAudio.currentPosition = currentPosition;
				// 初始化mediaPlayer
				mediaPlayer = new MediaPlayer();
				GlobleStateAudio.mMediaPlayer = mediaPlayer;
				// 设置事件监听
				mediaPlayer.setOnPreparedListener(mOnPreparedListener);
				mediaPlayer.setOnCompletionListener(mOnCompletionListener);
				// Any failure is only printed; the new player stays unprepared, onPrepared never
				// fires, and no notification or prepared broadcast follows.
				try {
					// 设置播放数据源，指定要播放的内容
					mediaPlayer.setDataSource(audioPath);
					// 异步进行缓冲，准备好之后开始播放
					mediaPlayer.prepareAsync();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 当前是否是第一个
		 * 
		 * @return
		 */
		public boolean isPlayingFirst() {
			return currentPosition == 0 ? true : false;
		}

		/**
		 * 当前是否是最后一个
		 * 
		 * @return
		 */
		public boolean isPlayingLast() {
			// Compares with the last index of mWorksAudioList, so with 4 works this is true only
			// at index 3.
			return currentPosition == mWorksAudioList.size() - 1 ? true : false;
		}

		/**
		 * 播放上一曲
		 */
		public void playPre() {
			// Steps back with wrap-around: with 5 works, index 2 becomes 1 and index 0 becomes 4.
			// Sound changes only after getPlayUrl's response reaches the handler.
			if (currentPosition > 0) {
				currentPosition = currentPosition - 1;
			} else if (currentPosition == 0) {
				currentPosition = mWorksAudioList.size() - 1;
			}
			String worksId = "" + mWorksAudioList.get(currentPosition).getWorksId();

			// A session id is sent only for a logged-in user; otherwise an empty sid is passed.
			// The other callers of getPlayUrl follow the same rule.
			if (UserInfoDao.isLogin()) {
				getPlayUrl(worksId, UserInfoDao.getUserInfoSid());
			} else {
				getPlayUrl(worksId, "");
			}
		}

		/**
		 * 获得当前播放位置
		 * 
		 * @return
		 */
		public int getPosition() {
			return currentPosition;
		}

		/**
		 * 下一曲
		 */
		public void playNext() {
			// Steps forward with wrap-around: with 5 works, index 4 becomes 0. Unlike playPre, the
			// new index is mirrored to GlobleStateAudio at once.
			if (currentPosition < mWorksAudioList.size() - 1) {
				currentPosition = currentPosition + 1;
			} else if (currentPosition == mWorksAudioList.size() - 1) {
				currentPosition = 0;
			}
			GlobleStateAudio.currentPosition = currentPosition;
			String worksId = "" + mWorksAudioList.get(currentPosition).getWorksId();
			if (UserInfoDao.isLogin()) {
				getPlayUrl(worksId, UserInfoDao.getUserInfoSid());
			} else {
				getPlayUrl(worksId, "");
			}
		}

		/**
		 * 播放选中item
		 * 
		 * @param position
		 */
		public void playChooseItem(int position) {
			// Choosing the item already at currentPosition is ignored. Otherwise the running
			// player is reset so the old track stops while the new URL is fetched.
			if (currentPosition != position) {
				if (mediaPlayer != null) {
					mediaPlayer.reset();
				}
				// 如果点击的是当前播放项，无需播放，否则播放选中项
				currentPosition = position;
				String worksId = "" + mWorksAudioList.get(position).getWorksId();
				if (UserInfoDao.isLogin()) {
					getPlayUrl(worksId, UserInfoDao.getUserInfoSid());
				} else {
					getPlayUrl(worksId, "");
				}
			}
		}

		/**
		 * 暂停
		 * 
		 */
		public void pause() {
			// notifyState is set before sendNotification so the rebuilt notification shows the
			// play icon (17 means paused).
			if (mediaPlayer != null) {
				mediaPlayer.pause();
				notifyState = 17;
				sendNotification();
			}
		}

		/**
		 * 是否正在播放
		 * 
		 * @return
		 */
		public boolean isPlaying() {
			return mediaPlayer == null ? false : mediaPlayer.isPlaying();
		}

		/**
		 * 继续播放
		 */
		public void start() {
			// Mirrors pause: state 16 makes the rebuilt notification show the pause icon.
			if (mediaPlayer != null) {
				mediaPlayer.start();
				notifyState = 16;
				sendNotification();
			}
		}

		/**
		 * 获得播放位置
		 * 
		 * @return
		 */
		public long getCurrentPosition() {
			// Both this and getDuration report MediaPlayer milliseconds, or 0 while no player
			// exists.
			return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
		}

		/**
		 * 获得音频的时长
		 * 
		 * @return
		 */
		public long getDuration() {
			return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
		}

		/**
		 * 指定播放的位置
		 */
		public void seekTo(long progress) {
			if (mediaPlayer != null) {
				// Narrowed to int because MediaPlayer.seekTo takes milliseconds as an int.
				mediaPlayer.seekTo((int) progress);
			}
		}

		/**
		 * 切换播放模式
		 */
		public void switchPlayMode() {
			// Cycles order, single repeat, all repeat, then back to order (mode 2 becomes 0). The
			// result is saved at once so onCreate restores it on the next start.
			switch (playMode) {
			case MODE_ORDER:
				// 顺序播放
				playMode = MODE_SINGLE_REPEAT;
				break;
			case MODE_SINGLE_REPEAT:
				// 单曲播放
				playMode = MODE_ALL_REPEAT;
				break;
			case MODE_ALL_REPEAT:
				// 全部播放
				playMode = MODE_ORDER;
				break;

			default:
				break;
			}
			savePlayModeToSp();
		}

		/**
		 * 播放指定作品
		 */
		public void playASpecialSong() {
			// Fetches a fixed works id rather than an entry of mWorksAudioList. currentPosition is
			// left as it is, so notifications and broadcasts still describe the list item at that
			// index.
			if (UserInfoDao.isLogin()) {
				getPlayUrl("18625", UserInfoDao.getUserInfoSid());
			} else {
				getPlayUrl("18625", "");
			}
		}

		/**
		 * 获得播放模式
		 * 
		 * @return
		 */
		public int getPlayMode() {
			return playMode;
		}
	}

	/**
	 * Created in onCreate and returned from every onBind, so all bound clients share this one
	 * binder.
	 */
	private AudioServiceBinder1 audioServiceBinder;
	/**
	 * Replaced in playAudio, reset in playChooseItem and released in onDestroy.
	 */
	private MediaPlayer mediaPlayer;
	// 音频信息集合
	private ArrayList<String> audioList;
	/**
	 * Works whose indices currentPosition refers to. onStartCommand replaces its contents when a
	 * caller passes a different list or a different work.
	 */
	private ArrayList<WorksDto> mWorksAudioList;
	/**
	 * Values of the notification_view extra, set by the notification's click intents and read in
	 * onStartCommand.
	 */
	private final int VIEW_PRE = 1;
	private final int VIEW_NEXT = 2;
	private final int VIEW_PP = 3;
	private final int VIEW_CONTAINER = 4;
	private final int VIEW_CLOSE = 5;
	/**
	 * Play modes saved under the playMode key in shared preferences and read by autoPlayByMode.
	 */
	public final int MODE_ORDER = 0;
	public final int MODE_SINGLE_REPEAT = 1;
	public final int MODE_ALL_REPEAT = 2;
	// 创建sharedPreferences保存播放模式
	private SharedPreferences sp;
	// 播放模式：顺序播放、单曲循环、全部循环
	private int playMode = MODE_ORDER;
	/**
	 * Index into mWorksAudioList; -1 until a start intent supplies a position.
	 */
	private int currentPosition = -1;

	public final int ITEM2 = 1;
	public final int ITEM3 = 2;
	/**
	 * Message codes for the handler: ITEMURLS carries a list of works ids as strings,
	 * CURRENTWORKSID a play URL response.
	 */
	private final int ITEMURLS = 51;
	private final int CURRENTWORKSID = 10;

	private final static int REQUEST_CODE = 100;
	// 通知栏传来的播放状态
	private int currentState;
	/**
	 * Registered for screen-off in onCreate and unregistered in onDestroy. The two calls must stay
	 * paired, because unregisterReceiver throws for a receiver that is not registered.
	 */
	private LockScreenReceive lockScreenReceive;

	@Override
	public IBinder onBind(Intent intent) {
		return audioServiceBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		audioServiceBinder = new AudioServiceBinder1();
		audioList = new ArrayList<String>();
		mWorksAudioList = new ArrayList<WorksDto>();
		// The mode is loaded here, before any playback, so autoPlayByMode sees the saved choice.
		sp = getSharedPreferences("polit.playmode", Context.MODE_PRIVATE);
		playMode = getPlayModeFromSp();
		lockScreenReceive = new LockScreenReceive();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(lockScreenReceive, filter);
	}

	public OnStopServiceListener getListener() {
		return listener;
	}

	public void setListener(OnStopServiceListener listener) {
		this.listener = listener;
	}

	private OnStopServiceListener listener;

	

	/**
	 * Handles two kinds of start intent: notification clicks flagged isFromNotification, routed by
	 * notification_view, and playlist requests that carry currentPosition and audioList extras.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != intent) {
			boolean isFromNotification = intent.getBooleanExtra("isFromNotification", false);
			if (isFromNotification) {
				// notification_view
				int notification_view = intent.getIntExtra("notification_view", -1);
				switch (notification_view) {
				case VIEW_PRE:
					audioServiceBinder.playPre();
					notifyPrevious();
					break;
				case VIEW_NEXT:
					audioServiceBinder.playNext();
					notifyNext();
					break;
				case VIEW_PP:
					// currentState is the notifyState the notification held when its intent was
					// last built. 16 pauses, 17 resumes, and the default 18 matches neither, so
					// then only the notification is refreshed.
					currentState = intent.getIntExtra("currentState", 18);
					if (16 == currentState) {
						audioServiceBinder.pause();
						notifyState = 17;
						notifyPause();
					} else if (17 == currentState) {
						audioServiceBinder.start();
						notifyPlay();
						notifyState = 16;
					}
					sendNotification();
					break;
				case VIEW_CONTAINER:
					// 跳转audioPlayerActivity
					if (GlobleStateAudio.mContextList.size() > 0) {
						notifyPrepared();
					} else {
						LogUtils.info("执行了", "");
						if (mWorksAudioList.size() > 0) {
							GlobleStateAudio.onClickNotification(this, mWorksAudioList);
						}
					}
					break;
				case VIEW_CLOSE:
					// 关闭通知栏，停止service
					LogUtils.info("通知", "关闭自己");
					// The process is killed right after stopSelf is requested, which ends playback
					// and the notification together.
					stopSelf();
					int pid = android.os.Process.myPid();
					android.os.Process.killProcess(pid);
					break;

				default:
					break;
				}
			} else {
				Bundle bundle = intent.getExtras();
				ArrayList<RspAudioPlayURLData> audioURLList = new ArrayList<RspAudioPlayURLData>();
				if (null != bundle) {
					// getInt returns 0 when the key is missing, so a bundle without
					// currentPosition starts at the first work.
					int prePosition = bundle.getInt("currentPosition");
					System.out.println("服务中传递过来的位置为:" + prePosition);
					ArrayList<WorksDto> mPreWorksAudioList = (ArrayList<WorksDto>) bundle.getSerializable("audioList");
					String worksId;
					// With a live player, an in-range prePosition, and the same works id at
					// prePosition as the one playing now, only the index is adopted and
					// ACTION_REVERTUI tells the UI to restore its view. In every other case the
					// list is replaced and the work at prePosition is fetched and played.
					if (null != mPreWorksAudioList) {
						if (null != mediaPlayer) {
							if (prePosition >= 0 && prePosition <= mWorksAudioList.size() - 1) {
								LogUtils.info("service",
										"-----再次进入服务id----" + mPreWorksAudioList.get(prePosition).getWorksId());
								LogUtils.info("service",
										"-----服务中的id----" + mWorksAudioList.get(currentPosition).getWorksId());
								if ((mPreWorksAudioList.get(prePosition).getWorksId()) == (mWorksAudioList
										.get(currentPosition).getWorksId())) {
									currentPosition = prePosition; // 直接修改Service中的位置
									notifyUIRevertUI();
									LogUtils.info("service", "------------------再次进入服务");
								} else {
									mWorksAudioList.clear();
									mWorksAudioList.addAll(mPreWorksAudioList);
									currentPosition = prePosition; // 直接修改Service中的位置
									LogUtils.info("service", "初次进入服务1");
									worksId = "" + mWorksAudioList.get(currentPosition).getWorksId();
									if (UserInfoDao.isLogin()) {
										getPlayUrl(worksId, UserInfoDao.getUserInfoSid());
									} else {

										getPlayUrl(worksId, "");
									}

								}
							} else {
								mWorksAudioList.clear();
								mWorksAudioList.addAll(mPreWorksAudioList);
								currentPosition = prePosition; // 直接修改Service中的位置
								LogUtils.info("service", "初次进入服务3");
								worksId = "" + mWorksAudioList.get(currentPosition).getWorksId();
								if (UserInfoDao.isLogin()) {
									getPlayUrl(worksId, UserInfoDao.getUserInfoSid());
								} else {

									getPlayUrl(worksId, "");
								}
							}
						} else {
							mWorksAudioList.clear();
							mWorksAudioList.addAll(mPreWorksAudioList);
							currentPosition = prePosition; // 直接修改Service中的位置
							LogUtils.info("service", "初次进入服务4");
							worksId = "" + mWorksAudioList.get(currentPosition).getWorksId();
							if (UserInfoDao.isLogin()) {
								getPlayUrl(worksId, UserInfoDao.getUserInfoSid());
							} else {
								getPlayUrl(worksId, "");
							}
						}
					}
				}
			}

		}

		// START_STICKY asks the system to recreate the service after it is killed; such a restart
		// can deliver a null intent, which is why the null check above is needed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The global player is cleared only while it still points to this service's player, so a
		// player published elsewhere is left alone.
		unregisterReceiver(lockScreenReceive);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			if (GlobleStateAudio.mMediaPlayer == mediaPlayer) {
				GlobleStateAudio.mMediaPlayer = null;
			}
			mediaPlayer = null;
		}
	}

	/**
	 * Built during construction on the main thread, so both message kinds are handled there.
	 * Returning false also lets Handler.handleMessage run, which does nothing by default.
	 */
	final Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ITEMURLS:
				// Appends the ids to audioList and fetches the id at currentPosition, so
				// currentPosition must already index the list that was passed to getItemAllURL.
				audioList.addAll((ArrayList<String>) msg.obj);
				// 拿到指定位置歌曲id
				String worksId2 = audioList.get(currentPosition);
				System.out.println("服务中播放的currentPosition" + currentPosition);
				if (UserInfoDao.isLogin()) {
					getPlayUrl(worksId2, UserInfoDao.getUserInfoSid());
				} else {
					getPlayUrl(worksId2, "");
				}
				break;
			case CURRENTWORKSID:
				// data must be set before playAudio, which does nothing while it is null.
				// stopForeground(false) drops foreground status but keeps the notification until
				// onPrepared posts it again.
				data = (RspAudioPlayURLData) msg.obj;
				audioServiceBinder.playAudio();
				stopForeground(false);
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * 获取全部作品id
	 */

	private void getItemAllURL(final ArrayList<WorksDto> mWorksEntityAudioList) {

		// Works ids are turned into strings on a new thread and handed back through the handler
		// with the ITEMURLS code.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				ArrayList<String> audioNewList = new ArrayList<String>();
				ArrayList<WorksDto> audioURLList = mWorksEntityAudioList;
				for (WorksDto audioUrl : audioURLList) {
					audioNewList.add("" + audioUrl.getWorksId());
				}
				Message msg = Message.obtain();
				msg.what = ITEMURLS;
				msg.obj = audioNewList;
				handler.sendMessage(msg);
			}
		};
		new Thread(runnable).start();

	}

	/**
	 * 发送一个通知
	 */
	@SuppressWarnings("deprecation")
	private void sendNotification() {
		// Needs currentPosition to index mWorksAudioList, and needs a non-null mediaPlayer, which
		// the PendingIntent builders read.
		WorksDto worksDto = mWorksAudioList.get(currentPosition);

		// 定义通知所需要展示的效果信息
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.mipmap.xiaoyang_ic_launcher).setTicker("正在播放：" + worksDto.getTitle())
				.setWhen(System.currentTimeMillis()).setOngoing(true).setAutoCancel(false);
		// 向通知添加自定义布局
		if (Build.VERSION.SDK_INT > 10) {
			builder.setContent(getRemoteViews(worksDto));
		} else {
			builder.setContentIntent(getContainerPendingIntent());
		}

		// Always id 1, so each call replaces the same notification and makes the service
		// foreground again.
		startForeground(1, builder.build());
	}

	/**
	 * 加载图片
	 * 
	 * @param bitmapUrl
	 * @param builder
	 */
	private void fetchBitmapFromURLAsync(final String bitmapUrl, final NotificationCompat.Builder builder) {
		// The large icon is set on the given builder when the cache reports back, so it only
		// affects notifications built from that builder afterwards.
		AlbumArtCache.getInstance().fetch(bitmapUrl, new AlbumArtCache.FetchListener() {
			@Override
			public void onFetched(String artUrl, Bitmap bitmap, Bitmap icon) {
				builder.setLargeIcon(bitmap);
			}
		});
	}

	/**
	 * 通知栏
	 * 
	 * @param audioItem
	 * @return
	 */
	private RemoteViews getRemoteViews(WorksDto audioItem) {
		// 通知栏item
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_musicplay);

		// The subtitle is the author's nickname, read through getUser.
		remoteViews.setTextViewText(R.id.tv_notification_title, audioItem.getTitle());
		remoteViews.setTextViewText(R.id.tv_notification_info, audioItem.getUser().getNickName());
		// Paused (17) shows the play icon and playing (16) the pause icon; any other value keeps
		// the layout's default image.
		if (17 == notifyState) {
			remoteViews.setImageViewResource(R.id.iv_noti_pp, R.drawable.demo_play_n);
		} else if (16 == notifyState) {
			remoteViews.setImageViewResource(R.id.iv_noti_pp, R.drawable.demo_puase_n);
		}
		remoteViews.setOnClickPendingIntent(R.id.ll_notication_pre, getPrePendingIntent());
		remoteViews.setOnClickPendingIntent(R.id.ll_notication_next, getNextPendingIntent());
		remoteViews.setOnClickPendingIntent(R.id.ll_noti_pp, getPPPendingIntent());
		remoteViews.setOnClickPendingIntent(R.id.ll_nf_musicplay, getContainerPendingIntent());
		remoteViews.setOnClickPendingIntent(R.id.ll_notication_close, getClosePendingIntent());
		return remoteViews;
	}

	/**
	 * 获得上一首pendingintent
	 */
	private PendingIntent getPrePendingIntent() {
		Intent intent = new Intent(this, AudioPlayService3.class);
		Bundle bundle = new Bundle();
		bundle.putInt("notification_view", VIEW_PRE);
		bundle.putBoolean("isFromNotification", true);
		bundle.putBoolean("body", false);
		bundle.putBoolean("isPause", mediaPlayer.isPlaying());
		bundle.putInt("currentState", notifyState);
		intent.putExtras(bundle);
		// Request codes differ per button (1 previous, 0 play/pause, 2 next, 4 close).
		// PendingIntents for the same service intent are matched without their extras, so with
		// FLAG_UPDATE_CURRENT a shared code would let one button's extras overwrite another's.
		PendingIntent contentIntent = PendingIntent.getService(this, VIEW_PRE, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	/**
	 * 获得播放或者暂停pendingintent
	 */
	private PendingIntent getPPPendingIntent() {
		Intent intent = new Intent(this, AudioPlayService3.class);
		Bundle bundle = new Bundle();
		bundle.putInt("notification_view", VIEW_PP);
		bundle.putBoolean("isFromNotification", true);
		bundle.putBoolean("body", false);
		bundle.putBoolean("isPause", mediaPlayer.isPlaying());
		bundle.putInt("currentState", notifyState);
		intent.putExtras(bundle);
		PendingIntent contentIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	/**
	 * 获得下一首pendingintent
	 */
	private PendingIntent getNextPendingIntent() {
		Intent intent = new Intent(this, AudioPlayService3.class);
		Bundle bundle = new Bundle();
		bundle.putInt("notification_view", VIEW_NEXT);
		bundle.putBoolean("isFromNotification", true);
		bundle.putBoolean("body", false);
		bundle.putBoolean("isPause", mediaPlayer.isPlaying());
		bundle.putInt("currentState", notifyState);
		intent.putExtras(bundle);
		PendingIntent contentIntent = PendingIntent.getService(this, VIEW_NEXT, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	/**
	 * 打开播放界面
	 */
	private PendingIntent getContainerPendingIntent() {
		// Targets AudioPlayerActivity directly, with body set to true, so this click opens the
		// player screen and never passes through onStartCommand.
		Intent intent = new Intent(this, AudioPlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("notification_view", VIEW_CONTAINER);
		bundle.putBoolean("isFromNotification", true);
		bundle.putBoolean("body", true);
		bundle.putBoolean("isPause", mediaPlayer.isPlaying());
		bundle.putInt("currentState", notifyState);
		intent.putExtras(bundle);
		PendingIntent contentIntent = PendingIntent.getActivity(this, VIEW_CONTAINER - 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	/**
	 * 关闭
	 */
	private PendingIntent getClosePendingIntent() {
		Intent intent = new Intent(this, AudioPlayService3.class);
		Bundle bundle = new Bundle();
		bundle.putInt("notification_view", VIEW_CLOSE);
		bundle.putBoolean("isFromNotification", true);
		bundle.putBoolean("body", false);
		bundle.putBoolean("isPause", mediaPlayer.isPlaying());
		bundle.putInt("currentState", notifyState);
		intent.putExtras(bundle);
		PendingIntent contentIntent = PendingIntent.getService(this, VIEW_CLOSE - 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	/**
	 * 通知栏播放状态：16 播放中，17 已暂停
	 */
	private int notifyState = 16;
	/**
	 * Play URL response for the track being loaded. The handler sets it, playAudio and
	 * notifyPrepared read it, and onPrepared clears it once playback starts.
	 */
	private RspAudioPlayURLData data;

	/**
	 * 音频文件已经准备好了。
	 */
	private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			// The field holds this same player, set by playAudio. notifyPrepared runs before data
			// is cleared, so the broadcast still carries the URL response.
			mediaPlayer.start();
			notifyPrepared();
			mp.getCurrentPosition();

			sendNotification();
			data = null;
		}
	};

	/**
	 * 通知界面，音频准备好了。
	 */
	private void notifyPrepared() {
		Intent intent = new Intent(ACTION_NOTIFY_PREPARED);
		// 把数据放到intent中
		Bundle bundle = new Bundle();
		bundle.putSerializable("audioItem", mWorksAudioList.get(currentPosition));
		bundle.putSerializable("LyricData", data);
		intent.putExtras(bundle);
		// 发送广播
		sendBroadcast(intent);
	}

	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// The completion broadcast goes out before autoPlayByMode moves currentPosition, so it
			// still describes the track that just ended.
			notifyCompletion();
			// 根据当前音频的播放模式，来决定使用哪一种播放方式。
			autoPlayByMode();
			// Cleared only after autoPlayByMode; repeat branches fetch the URL again, which sets
			// data anew.
			data = null;
		}

		/**
		 * 按播放模式自动播放
		 */
		private void autoPlayByMode() {
			// In order mode playNext also wraps, so with 3 works index 2 moves to 0. Single repeat
			// fetches the same works id again. All repeat sets index 0 itself at the end of the
			// list and otherwise calls playNext.
			switch (playMode) {
			case MODE_ORDER:
				audioServiceBinder.playNext();
				break;
			case MODE_SINGLE_REPEAT:
				getPlayUrl("" + mWorksAudioList.get(currentPosition).getWorksId(),
						UserInfoDao.isLogin() ? UserInfoDao.getUserInfoSid() : "");
				break;
			case MODE_ALL_REPEAT:
				if (currentPosition == mWorksAudioList.size() - 1) {
					currentPosition = 0;
					getPlayUrl("" + mWorksAudioList.get(currentPosition).getWorksId(),
							UserInfoDao.isLogin() ? UserInfoDao.getUserInfoSid() : "");
				} else {
					audioServiceBinder.playNext();
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 当前音频播放完成
	 */
	private void notifyCompletion() {
		Intent intent = new Intent(ACTION_COMPLATION);
		intent.putExtra("audioItem", mWorksAudioList.get(currentPosition));
		intent.putExtra("RspAudioPlayURLData", data);
		sendBroadcast(intent);
	}

	/**
	 * 告诉UI恢复当前播放位置
	 */
	private void notifyUIRevertUI() {
		// Sent when a caller re-enters with the work that is already playing, so the UI can
		// restore its view to that index.
		Intent intent = new Intent(ACTION_REVERTUI);
		Bundle bundle = new Bundle();
		bundle.putSerializable("position", currentPosition);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * 告诉UI暂停
	 */
	private void notifyPause() {
		// The pause, play, previous and next broadcasts share this shape: the current index under
		// position, and a pause flag that is true only here.
		Intent intent = new Intent(ACTION_NOTIFICATION_PAUSE);
		Bundle bundle = new Bundle();
		bundle.putSerializable("position", currentPosition);
		bundle.putBoolean("pause", true);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * 通知上一曲
	 */
	private void notifyPrevious() {
		Intent intent = new Intent(ACTION_NOTIFICATION_PREVIOUS);
		Bundle bundle = new Bundle();
		bundle.putSerializable("position", currentPosition);
		bundle.putBoolean("pause", false);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * 通知下一曲
	 */
	private void notifyNext() {
		Intent intent = new Intent(ACTION_NOTIFICATION_NEXT);
		Bundle bundle = new Bundle();
		bundle.putSerializable("position", currentPosition);
		bundle.putBoolean("pause", false);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * 通知播放
	 */
	private void notifyPlay() {
		Intent intent = new Intent(ACTION_NOTIFICATION_PLAY);
		Bundle bundle = new Bundle();
		bundle.putSerializable("position", currentPosition);
		bundle.putBoolean("pause", false);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/** 保存播放模式到sp中 */
	private void savePlayModeToSp() {
		// commit writes synchronously, so the mode is stored before switchPlayMode returns.
		sp.edit().putInt("playMode", playMode).commit();
	}

	/** 获取sp中保存的播放模式 */
	private int getPlayModeFromSp() {
		// Falls back to MODE_ORDER when nothing has been saved yet.
		return sp.getInt("playMode", MODE_ORDER);
	}

	/** 网络请求播放地址 */
	private void getPlayUrl(final String worksid, final String sid) {
		// LoadingUtils runs the request through prepareData and postExecute. Playback begins only
		// when the parsed response has code 0; the data is then posted to the handler as
		// CURRENTWORKSID.
		LoadingUtils.loading(new OnLoading() {

			@Override
			public ReqParamsBean prepareData() {
				ReqParamsBean reqParamsBean = ReqWorksDao.reqWorkGetPlayUrl(worksid, sid);
				return reqParamsBean;
			}

			@Override
			public void postExecute(boolean isNetOk, String msg, String dataJson) {
				// A network failure is only logged and the response is still parsed. Anything
				// other than a non-null bean with code 0 ends in a toast of msg, and no track
				// change follows.
				if (!isNetOk) {
					LogUtils.info("MainFindFragment", "请求服务器网络出现异常");
				}
				RspParamsBean rspParamsBean = RspWorksDao.rspWorksGetPlay(dataJson);

				if ((rspParamsBean != null) && rspParamsBean.getCode() == 0) {
					RspAudioPlayURLData uRLdata = (RspAudioPlayURLData) rspParamsBean.getData();
					Message msgWorkUrl = Message.obtain();
					msgWorkUrl.what = CURRENTWORKSID;
					msgWorkUrl.obj = uRLdata;
					handler.sendMessage(msgWorkUrl);
				} else {
					ToastUtils.showMToast(getApplicationContext(), msg);
				}
			}

		});

	}

	public interface OnStopServiceListener {
		void onStopListener();
	}

	OnStopServiceListener closeListener = new OnStopServiceListener() {
		@Override
		public void onStopListener() {
		}
	};

	/**
	 * 锁屏广播
	 */
	public class LockScreenReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			}
		}
	}

}
