/*
 * Plays one video, passed in as a BitmapEntity under "video_info", in a Pili PLVideoTextureView
 * with a thumbnail overlay, a play/pause toggle, a seek bar and a time label. onCreate configures
 * the player and listeners and starts a background thread that loads the thumbnail and posts
 * message 1 to the main-thread handler. After the player is prepared, the VIDEO_UPDATE message
 * loops every 100 ms through updateVideoPosition to move the seek bar and time text; playing
 * restarts that loop, while pausing, completion and destroy remove it. Choosing the video returns
 * the same entity with result code 36, and onStop/onStart pause and later resume playback.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.listener.ScreenListener;
import com.mirivex.app.xiaoyang.utils.BitmapEntity;
import com.mirivex.app.xiaoyang.utils.LogUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.TimeUtils;

public class VideoPreviewActivity extends Activity implements View.OnClickListener {
	
	private ImageView iv_video,iv_video_preview,iv_play;
	private TextView rl_title_preview_back, rl_title_preview_finish,
	tv_time;
	private PLVideoTextureView pv_video;
	private ProgressBar pb_video;
	private BitmapEntity video_info;
	
	private SeekBar sb_video;
	private String video_uri;
	private RelativeLayout rl_play;
	private Bitmap videoThumb2;
	private ScreenListener mSListener;
    /*
     * 记录拖动先前的状态
     */
    private int dragPlay = 0;//默认为0,没操作，1为拖动初的状态为播放，2为拖动初的状态为预览
    /**
     * Message id of the position-update loop; id 1 is used for the thumbnail.
     */
    private final int VIDEO_UPDATE = 5;
    /**
     * Set only when onStop paused a video that was playing, so onStart resumes only in that case.
     */
    private boolean resumeOnStart = false;
	/**
	 * Created while the activity is constructed on the main thread, so its callback runs there and
	 * may touch views.
	 */
	private Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (videoThumb2 != null) {
					iv_video.setImageBitmap(videoThumb2);
				}
				break;
			case VIDEO_UPDATE:
				// The loop continues only while position is before the end; at the end the pending
				// update is removed and the 100 ms cycle stops.
				if(pv_video.getCurrentPosition()<pv_video.getDuration()){
					updateVideoPosition();
				}else{
					if (handler != null) {
					handler.removeMessages(VIDEO_UPDATE);
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	});
	/**
	 * Becomes 1 after the first prepare has set up the seek bar and time text.
	 */
	private int isPrepare = 0;
    private int backPlay = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which follows.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_preview);
		
		pv_video = (PLVideoTextureView) findViewById(R.id.vv_video_preview);
		pb_video = (ProgressBar) findViewById(R.id.pb_video);
		
		rl_title_preview_back = (TextView) findViewById(R.id.tv_close);
		rl_title_preview_finish= (TextView) findViewById(R.id.tv_chose);

		iv_play= (ImageView) findViewById(R.id.iv_play);
		rl_play= (RelativeLayout) findViewById(R.id.rl_play);
		iv_video = (ImageView) findViewById(R.id.iv_video);
		sb_video = (SeekBar) findViewById(R.id.sb_video);
		tv_time = (TextView) findViewById(R.id.tv_time);

		// The entity supplies the URI to play and is returned unchanged when the user chooses the
		// video.
		video_info = (BitmapEntity) getIntent().getExtras().getSerializable(
				"video_info");
		
		setAVOptions();
		video_uri=video_info.getUri();
		pv_video.setVideoURI(Uri.parse(video_uri));
		pv_video.requestFocus();
		pv_video.setOnPreparedListener(new MyOnPreparedListener());
		pv_video.setOnCompletionListener(mOnCompletionListener);
		pb_video.setVisibility(View.GONE);
		sb_video.setPadding(0, 0, 0, 0);
		sb_video.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if(dragPlay == 1){
					onVideoPlay();
				}else if(dragPlay == 2){
					onVideoPause();
				}
				dragPlay = 0;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Records whether the video was playing (1) or not (2) when the drag began.
				dragPlay = pv_video.isPlaying() ? 1 : 2;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress set by updateVideoPosition also fires this callback with fromUser
				// false; ignoring it keeps the playback loop from seeking the player back onto
				// itself.
				if (fromUser) {
					if(pv_video.isPlaying()){
					   onVideoPause();
					}
					pv_video.seekTo(progress);
					// While dragging, the text shows total then dragged position; during playback
					// it shows total then time left, e.g. a 60 s video at 15 s shows 15 s here but
					// 45 s in updateVideoPosition.
					tv_time.setText(
							TimeUtils.formatVideoMinitueDuration(pv_video.getDuration())
									+ "/"
									+ TimeUtils.formatVideoMinitueDuration(progress));
				}
			}
		});
		
		// Extracting the frame runs off the main thread; the bitmap is stored in videoThumb2 and
		// message 1 makes the handler set it on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
					videoThumb2 = PilotUtils.getVideoThumb(video_uri);
				} else {
					videoThumb2 = PilotUtils.getVideoThumb2(video_uri);
				}
						// 通过Handler更新UI
						handler.sendEmptyMessage(1);
			}
		}).start();
		rl_title_preview_back.setOnClickListener(this);
		rl_title_preview_finish.setOnClickListener(this);
		rl_play.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_close:
			finish();
			break;
		case R.id.rl_play:
			// The thumbnail overlay is hidden on the first tap so the video surface shows.
			if (iv_video.getVisibility() == View.VISIBLE) {
				iv_video.setVisibility(View.GONE);
			} 
			if(pv_video.isPlaying()){
			    onVideoPause();
			}else{
			    onVideoPlay();
			}
			break;
		case R.id.tv_chose:
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("video_info", video_info);
			data.putExtras(bundle);
			// The caller gets the same video_info entity back under result code 36.
			setResult(36, data);
			finish();
			break;
		default:
			break;
		}
	}

	private void updateVideoPosition() {
		// Normal case shows time left; if position has passed the duration the text is clamped to
		// 00:00 and the bar to its maximum.
		if(pv_video.getDuration()>=pv_video.getCurrentPosition()){
			tv_time.setText(TimeUtils.formatVideoMinitueDuration(pv_video.getDuration())+"/"+TimeUtils.formatVideoMinitueDuration(pv_video.getDuration()
					- pv_video.getCurrentPosition()));
			sb_video.setProgress((int) pv_video.getCurrentPosition());
		}else{
			tv_time.setText(TimeUtils.formatVideoMinitueDuration(pv_video.getDuration())+"/"+"00:00");
			sb_video.setProgress((int) pv_video.getDuration());
		}
		if(handler!=null){
		   // Reschedules itself, so the loop runs until the message is removed or the end is
		   // reached.
		   handler.sendEmptyMessageDelayed(VIDEO_UPDATE, 100);
		}
	}
	/**
	 * 播放
	 */
	private void onVideoPlay() {
		pv_video.start();
		iv_play.setImageResource(R.drawable.video_icon_play);
		if(handler!=null){
		// Removing before sending keeps a single update chain, so repeated play taps do not
		// multiply the 100 ms loop.
		handler.removeMessages(VIDEO_UPDATE);
		handler.sendEmptyMessage(VIDEO_UPDATE);
		}
	}
	/**
	 * 暂停
	 */
	private void onVideoPause() {
		pv_video.pause();
		iv_play.setImageResource(R.drawable.video_icon_stop);
		if(handler!=null){
		handler.removeMessages(VIDEO_UPDATE);
		}
	}
	private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(PLMediaPlayer mp) {
			Log.d("视频", "Play Completed !");
			LogUtils.error("视频", "Play Completed !");
			if(handler!=null){
			handler.removeMessages(VIDEO_UPDATE);
			}
			// Resets the bar to the start and shows the stopped icon; the time text keeps its last
			// value.
			sb_video.setProgress(0);
			iv_play.setImageResource(R.drawable.video_icon_stop);
		}
	};
	/**
	 * 配置视频播放项
	 */
	private void setAVOptions() {
		// 配置播放选项
		AVOptions options = new AVOptions();
		// the unit of timeout is ms
		options.setInteger("timeout", 10 * 1000);
		options.setInteger("get-av-frame-timeout", 10 * 1000);
		options.setInteger("live-streaming", 0);
		options.setInteger("mediacodec", 0);
		// With start-on-prepared 0 the player waits after preparing until start() is called, which
		// only onVideoPlay does.
		options.setInteger("start-on-prepared", 0);
		pv_video.setAVOptions(options);
        mSListener = new ScreenListener(this);
		// Pauses the video and shows the stopped icon when the user unlocks the screen.
		mSListener.begin(new ScreenListener.ScreenStateListener() {
			
			@Override
			public void onUserPresent() {
				iv_play.setImageResource(R.drawable.video_icon_stop);
				pv_video.pause();
			}

			@Override
			public void onScreenOn() {
			}

			@Override
			public void onScreenOff() {
			}
		});
		pv_video.setDisplayOrientation(2);
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (resumeOnStart) {
			resumeOnStart = false;
			onVideoPlay();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (pv_video != null && pv_video.isPlaying()) {
			onVideoPause();
			resumeOnStart = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears pending update and thumbnail messages before pv_video is set to null, so the
		// handler does not run its callbacks afterwards.
		handler.removeCallbacksAndMessages(null);
		if (pv_video != null) {
			pv_video.setOnCompletionListener(null);
			pv_video.setOnErrorListener(null);
			pv_video.setOnPreparedListener(null);
			pv_video.stopPlayback();
			pv_video = null;
		}
	}
	
	class MyOnPreparedListener implements PLMediaPlayer.OnPreparedListener{
		@Override
		public void onPrepared(PLMediaPlayer player) {
			LogUtils.info("回放", "回放的OnPrepared()......");
			LogUtils.error("视频", "回放的OnPrepared()......");
			// The thumbnail overlay is shown again on every prepare.
			iv_video.setVisibility(View.VISIBLE);
			dragPlay = 0;
			if(isPrepare>0&&backPlay==2){
				backPlay = 0;
				pb_video.setVisibility(View.GONE);
				iv_play.setVisibility(View.GONE);
			}else{
				// Maximum equals the duration, so seek bar progress values are positions in the
				// same units and go straight into seekTo.
				sb_video.setMax((int) pv_video.getDuration());
				tv_time.setText(TimeUtils.formatVideoMinitueDuration(pv_video.getDuration())+"/"+TimeUtils.formatVideoMinitueDuration(pv_video.getDuration()));
				iv_play.setImageResource(R.drawable.video_icon_stop);
				iv_video.setVisibility(View.VISIBLE);
				pb_video.setVisibility(View.GONE);
				if(handler!=null){
				   handler.removeMessages(VIDEO_UPDATE);
				   // Starts the update loop right away even though playback has not begun; it
				   // keeps running while position is before the end.
				   handler.sendEmptyMessage(VIDEO_UPDATE);
				}
				isPrepare = 1;
			}
		}
	}

}
