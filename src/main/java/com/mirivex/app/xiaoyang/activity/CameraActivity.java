/*
 * Full-screen capture screen that fetches recording parameters from the server, sets up a
 * JCameraView with them (or with the view's own settings when the request fails), and hands a
 * saved photo or a recorded video back to the caller with result code 35. onCreate starts the
 * request, and the camera is set up only from its postExecute callback through initData, so camera
 * setup always follows the request's outcome. A screen listener is given the handler, which tracks
 * rotation in intDegrees and intDegreesRecord and pushes them to setDegreesPost for camera
 * position 0 or setDegreesFront for position 1. The lifecycle methods start and stop that listener
 * and forward resume and pause to the view.
 */
package com.mirivex.app.xiaoyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cjt2325.cameralibrary.CheckPermissionsUtil;
import com.cjt2325.cameralibrary.FileUtil;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.OnLoading;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspRecordParameter;
import com.mirivex.app.xiaoyang.bean.vobean.ReqParamsBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.camera.JCameraView;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqScripDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspScripDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.FileSizeUtils;
import com.mirivex.app.xiaoyang.utils.LoadingDialogUtils;
import com.mirivex.app.xiaoyang.utils.LoadingUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenListenerUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

public class CameraActivity extends Activity {

    /**
     * Values of msg.what that the handler recognises; the switch ignores any other value.
     */
    private static final int LEFTFULLSCREEN = 51;
    private static final int NOTFULLSCREEN = 52;
    private static final int RIGHTFULLSCREEN = 53;
    private JCameraView mJCameraView;
    private TextView tv_toast;
    private ScreenListenerUtils instance;
    /**
     * Both are set from the launching intent: pic_flag gates the video result and video_flag
     * blocks the photo result, as shown in the two capture callbacks.
     */
    private boolean pic_flag;
    private boolean video_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // handler is a field initializer, so it already exists when onCreate passes it here. The
        // returned instance is started in onStart, stopped in onStop and destroyed in onDestroy.
        instance = ScreenListenerUtils.init(getApplicationContext(),handler);
        // mkdir creates only the last path segment and its result is not checked. The save path
        // given to the camera view in initData is the storage root, not this folder.
        String tartgetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PlayCamera";
        File target = new File(tartgetPath);
        //文件不存在则创建
        if(!target.exists()) {
            target.mkdir();
        }

        Bundle bundle =  getIntent().getExtras();
        // Both flags default to true when the key is absent. In that case a photo capture ends
        // without a result, while a video capture returns one.
        pic_flag = bundle.getBoolean("pic_flag",true);
        video_flag = bundle.getBoolean("video_flag",true);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//隐藏状态栏
        tv_toast = (TextView)findViewById(R.id.tv_toast);

        new CheckPermissionsUtil(this).requestAllPermission(this);
        mJCameraView = (JCameraView) findViewById(R.id.cameraview);

        // prepareData builds the record-parameter request for the current user's sid. Every branch
        // of postExecute calls initData exactly once, so the camera is set up whether or not the
        // request succeeded.
        LoadingUtils.loading(new OnLoading() {
            @Override
            public ReqParamsBean prepareData() {
                return ReqScripDao.reqRecordParameter(UserInfoDao.getUserInfoSid());
            }

            @Override
            public void postExecute(boolean isSucces,String errorMsg,String netResult) {
                LoadingDialogUtils.dismissLoadingDialog();
                Log.e("TAG", ""+netResult);
                // Only this exact error text is treated as a network failure; the camera then
                // starts without server parameters.
                if("请检查网络是否打开".equals(errorMsg)){
                    Toast.makeText(CameraActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    initData(null);
                }else {
                    RspParamsBean rspParamsBean = RspScripDao.rspRecordParameter(netResult);
                    // Only code 0 counts as success. If the response parses to null, the camera
                    // falls back without a toast; a non-zero code shows the server's errmsg.
                    if (rspParamsBean != null && rspParamsBean.getCode() == 0) {
                        RspRecordParameter rspRecordParameter = (RspRecordParameter) rspParamsBean.getData();
                        initData(rspRecordParameter);
                    }else {
                        initData(null);
                        if (rspParamsBean != null) {
                            ToastUtils.showMToast(CameraActivity.this, rspParamsBean.getErrmsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * When parameters are present, copies width, height, max fps, format and max seconds from
     * their video block. It then sets the toast view, autofocus, save path and listener, and calls
     * initializeCamera only after every setter has run.
     */
    private void initData(RspRecordParameter rspRecordParameter){
        if(rspRecordParameter != null) {
            mJCameraView.setVideoWidth(rspRecordParameter.getVideo().getWidth());
            mJCameraView.setVideoHeigh(rspRecordParameter.getVideo().getHeight());
            mJCameraView.setVideoFps(rspRecordParameter.getVideo().getMaxFps());
            mJCameraView.setVideoFormat(rspRecordParameter.getVideo().getFormat());
            mJCameraView.setVideoMaxSec(rspRecordParameter.getVideo().getMaxSec());
        }
        mJCameraView.setToastTextView(tv_toast);
        mJCameraView.setAutoFoucs(false);
        mJCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath());
        mJCameraView.setCameraViewListener(new JCameraView.CameraViewListener() {
            @Override
            public void quit() {
                CameraActivity.this.finish();
            }

            @Override
            public void captureSuccess(Bitmap bitmap) {
                //保存图片并获取路径
                String imagePath = FileUtil.saveBitmap(bitmap);
                // The image is saved before the flag check, so a file is written even when
                // video_flag rejects the capture. With video_flag false, the path goes back as tag
                // 1 under bitmap_url.
                if (video_flag) {
                    ToastUtils.showMToast(CameraActivity.this, "图片与视频无法同时加载");
                    CameraActivity.this.finish();
                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", 1);
                    bundle.putString("bitmap_url", imagePath);//图片
                    intent.putExtras(bundle);
                    CameraActivity.this.setResult(35, intent);
                    CameraActivity.this.finish();
                }
            }

            @Override
            public void recordSuccess(String url) {
                //获取视频路径
                if (pic_flag) {
                    // A video result (tag 2) is returned only when pic_flag is true. It carries a
                    // thumbnail saved from the video, the video path, its size and its duration.
                    String bitmapPath;
                    // Chooses between two PilotUtils thumbnail helpers by API level; both results
                    // are saved through FileUtil.saveBitmap.
                    if (Build.VERSION.SDK_INT >= 8) {
                        bitmapPath = FileUtil.saveBitmap(PilotUtils.getVideoThumb2(url));
                    }else {
                        bitmapPath = FileUtil.saveBitmap(PilotUtils.getVideoThumb(url));
                    }
                    MediaPlayer player = new MediaPlayer();
                    double videoSize;
                    double videoDuration;

                    // A failure in setDataSource or prepare is only logged; getDuration is still
                    // called afterwards, and the player is released either way.
                    try {
                        player.setDataSource(url);
                        player.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // MediaPlayer reports duration in milliseconds. It is held as a double and
                    // truncated by the long cast below, e.g. 12345.0 becomes 12345.
                    videoDuration = player.getDuration();
                    player.release();
                    // The second argument selects FileSizeUtils' size unit, and the long cast
                    // below drops any fraction.
                    videoSize = FileSizeUtils.getFileOrFilesSize(url, 1);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag",2);
                    // String concatenation turns a null path into the text "null" rather than
                    // leaving the extra missing.
                    bundle.putString("video_img", ""+bitmapPath);
                    bundle.putString("video_uri",""+url);
                    bundle.putLong("video_size", (long) videoSize);
                    bundle.putLong("video_duration", (long) videoDuration);
                    intent.putExtras(bundle);
                    CameraActivity.this.setResult(35,intent);
                    CameraActivity.this.finish();
                }else {
                    ToastUtils.showMToast(CameraActivity.this, "图片与视频无法同时加载");
                    CameraActivity.this.finish();
                }
            }
        });
        mJCameraView.initializeCamera();
    }


    @Override
    protected void onStart() {
        super.onStart();
        //注册屏幕锁屏监听
        instance.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view's onResume and onPause are forwarded only while its setoutFinishFlag is true.
        if(mJCameraView.setoutFinishFlag) mJCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mJCameraView.setoutFinishFlag)mJCameraView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with start in onStart, so the screen listener runs only while the activity is
        // visible.
        instance.stop();
    }



    /**
     * intDegrees holds the absolute angle chosen for the latest orientation. intDegreesRecord adds
     * up 90-degree steps across messages with no wrap-around.
     */
    private int intDegrees = 90;
    private int intDegreesRecord = 0;


        //设置相机旋转角度

    private Handler handler = new Handler(){
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            // The active camera is read on every message. Position 0 routes to setDegreesPost and
            // 1 to setDegreesFront; any other position changes nothing.
            int cameraPosition = mJCameraView.getCameraPosition();
            switch (msg.what) {
                case LEFTFULLSCREEN://左横屏屏幕角度
                    if (cameraPosition == 0) {
                        // Example with camera 0 and a record of 0: LEFTFULLSCREEN gives record 90
                        // and degrees 0. A following NOTFULLSCREEN brings the record back to 0
                        // with degrees 90 and passes 90 as newConfig.
                        intDegreesRecord = intDegreesRecord + 90;
                        intDegrees = 0;
                        setOrientationHintDegreesPost(intDegrees, 0, intDegreesRecord);//原有旋转角度，加上左横屏旋转角度
                    }else if (cameraPosition == 1) {
                        intDegreesRecord = intDegreesRecord + 90;
                        intDegrees = 0;
                        setOrientationHintDegreesFront(intDegrees, 0, intDegreesRecord);
                    }
                    break;
                case NOTFULLSCREEN:
                    if (cameraPosition == 0) {
                        intDegrees = 90;
                        // For camera 0, a return to portrait undoes only one left or right step.
                        // With any record other than 90 or -90, only intDegrees changes and
                        // nothing is sent to the view.
                        if (intDegreesRecord == 90) {
                            intDegreesRecord = intDegreesRecord - 90;
                            setOrientationHintDegreesPost(intDegrees, 90, intDegreesRecord);
                        }else if (intDegreesRecord == -90) {
                            intDegreesRecord = intDegreesRecord + 90;
                            setOrientationHintDegreesPost(intDegrees, -90, intDegreesRecord);
                        }
                    }else if (cameraPosition == 1) {
                        // For camera 1, every message, including a return to portrait, adds 90 to
                        // the record, so three messages take it from 0 to 270.
                        intDegreesRecord = intDegreesRecord + 90;
                        intDegrees = 270;
                        setOrientationHintDegreesFront(intDegrees, 0, intDegreesRecord);
                    }
                    break;
                case RIGHTFULLSCREEN://右横屏
                    if (cameraPosition == 0) {
                        intDegreesRecord = intDegreesRecord - 90;
                        intDegrees = 180;
                        setOrientationHintDegreesPost(intDegrees, 0, intDegreesRecord);
                    }else if (cameraPosition == 1) {
                        intDegreesRecord = intDegreesRecord + 90;
                        intDegrees = 180;
                        setOrientationHintDegreesFront(intDegrees, 0, intDegreesRecord);
                    }
                    break;
            }
        };
    };

    /**
     * A plain forwarder; the third parameter shadows the field of the same name and receives its
     * already-updated value.
     */
    private void setOrientationHintDegreesFront(int degrees, int newConfig,int intDegreesRecord){
        mJCameraView.setDegreesFront(degrees, newConfig, intDegreesRecord);
    }

    private void setOrientationHintDegreesPost(int degrees, int newConfig,int intDegreesRecord){
        mJCameraView.setDegreesPost(degrees,newConfig,intDegreesRecord);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance.destroy();
        LoadingDialogUtils.deleteDialog();
        mJCameraView = null;
        tv_toast = null;
        // removeCallbacksAndMessages(null) drops every pending orientation message, so
        // handleMessage is not reached after mJCameraView has been set to null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
