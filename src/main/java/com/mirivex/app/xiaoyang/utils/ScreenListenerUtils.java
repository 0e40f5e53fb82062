/*
 * Tracks from the accelerometer whether the device is held in portrait or landscape, and tells a
 * caller-supplied Handler about each change with an empty message (53, 51 or 52). One shared
 * instance comes from init, and start registers the main listener. That listener turns each sensor
 * event into an angle and posts it as message 888 to mHandler, which updates the portrait flag.
 * toggleScreen forces a switch and hands sensing to a second listener until the device physically
 * reaches the requested orientation.
 */
package com.mirivex.app.xiaoyang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 横竖切换
 */
public class ScreenListenerUtils {
    private static final String TAG = "ScreenListenerUtils";
    private Activity mActivity;
    private SensorManager sm;
    private Sensor sensor;
    private OrientationSensorListener listener;
    private SensorManager altSm;
    private Sensor altSensor;
    private OrientationSensorListener1 altListener;
    private boolean isPortrait = true;
    /**
     * init builds this once; later calls return it and ignore their arguments.
     */
    private static volatile ScreenListenerUtils mInstance = null;
    private Handler handler;

    /**
     * mHandler is a field initializer, so it already exists when the main listener is built here
     * and receives it.
     */
    private ScreenListenerUtils(Context context,Handler handler){
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(mHandler);
        altSm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        altSensor = altSm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        altListener = new OrientationSensorListener1();
        this.handler = handler;
    }

    public static ScreenListenerUtils init(Context context,Handler handler) {
        if (mInstance == null) {
            synchronized (ScreenListenerUtils.class) {
                if (mInstance == null) {
                    mInstance = new ScreenListenerUtils(context,handler);
                }
            }
        }
        return mInstance;
    }

    /**
     * mActivity横竖屏切换
     */
    public void start(Activity mActivity) {
        // Must run before toggleScreen, which uses the stored activity.
        this.mActivity = mActivity;
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Removes both listeners; destroy only clears the static reference, so call this first to stop
     * sensor callbacks.
     */
    public void stop() {
        sm.unregisterListener(listener);
        altSm.unregisterListener(altListener);
    }

    public void destroy() {
        mInstance = null;
    }

    public class OrientationSensorListener implements SensorEventListener{
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        public static final int ORIENTATION_UNKNOWN = -1;

        private Handler rotateHandler;
        public OrientationSensorListener(Handler handler){
            rotateHandler=handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Negates the three axes and trusts the reading only when four times the x-y squared
         * magnitude is at least z squared; otherwise -1 is sent. The angle is 90 minus atan2(-y,
         * x) in degrees, brought into 0–359. Example: raw (0, 9.8, 0) gives atan2(9.8, 0) = 90°,
         * so 0; raw (9.8, 0, 0) gives atan2(0, -9.8) = 180°, so -90, then 270; raw (0, 0, 9.8)
         * fails the check.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = -event.values[_DATA_X];
            float y = -event.values[_DATA_Y];
            float z = -event.values[_DATA_Z];
            float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            int orientation=-1;
            if (magnitude * 4 >= z * z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if(rotateHandler!=null){
                // what 888 is the code mHandler's switch looks for; the angle travels in arg1.
                Message msg = rotateHandler.obtainMessage(888,orientation, 0);
                msg.sendToTarget();
            }
        }

    }

    public class OrientationSensorListener1 implements SensorEventListener {

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        public static final int ORIENTATION_UNKNOWN = -1;

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Uses the same angle calculation but only decides when to hand back: while landscape, an
         * angle in 226–314 restores the main listener; while portrait, 316–359 or 1–44 does. Other
         * angles, including -1, keep this listener active.
         */
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z
            // value
            if (magnitude * 4 >= Z * Z) {
                float oneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // once the device matches the toggled orientation, hand back to the main listener
            if ((orientation > 225 && orientation < 315)) {
                if (!isPortrait) {
                    sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                    altSm.unregisterListener(altListener);
                }
            } else if ((((orientation >315
                    && orientation < 360) || (orientation > 0 && orientation < 45)))) {
                if (isPortrait) {
                    sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                    altSm.unregisterListener(altListener);
                }
            }

        }

    }
    /**
     * Flips isPortrait and requests the matching orientation from the stored activity. The main
     * listener is paused first because the device is still held the old way; left running, its
     * next reading would flip isPortrait straight back and message the handler.
     */
    public void toggleScreen(){
        sm.unregisterListener(listener);
        altSm.registerListener(altListener, altSensor,
                SensorManager.SENSOR_DELAY_UI);

        if (isPortrait) {
            isPortrait = false;
             mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isPortrait = true;
             mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * Uses the no-argument Handler constructor, so the instance must be built on a thread with a
     * Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 888:
                    // Only changes the flag and messages the caller; it never calls
                    // setRequestedOrientation. Angles of 46–134 or 226–314 while portrait mark
                    // landscape and send 53 or 51. Angles of 136–224 or 316–44 while landscape
                    // mark portrait and send 52. Exact boundaries such as 45 or 0, and -1, match
                    // no branch.
                    int orientation = msg.arg1;
                    if ((orientation > 45 && orientation < 135)) {// 往↑方向
                        if (isPortrait) {
                            Log.e("test", msg.arg1+"++++++++++切换成右旋横屏");
                            isPortrait = false;
                            handler.sendEmptyMessage(53);
                        }
                    }
                    else if ((orientation > 135 && orientation < 225)) {// 往→方向
                        if (!isPortrait) {
                            Log.e("test", msg.arg1+"++++++++切换成竖屏");
                            isPortrait = true;
                            handler.sendEmptyMessage(52);
                        }
                    } else if ((orientation > 225 && orientation < 315)) {// 往↓方向
                        if (isPortrait) {
                            Log.e("test", msg.arg1+"++++++++++切换成左旋横屏");
                            isPortrait = false;
                            handler.sendEmptyMessage(51);
                        } } else if ((((orientation > 315 && orientation < 360) ||(orientation > 0 && orientation < 45 )))) {// 往←方向
                                    if (!isPortrait) {
                                        Log.e("test", msg.arg1+"++++++++切换成竖屏");
                                        isPortrait = true;
                                        handler.sendEmptyMessage(52);
                                    }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
