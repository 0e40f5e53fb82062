/*
 * Follows the device's rotation through the accelerometer, requests portrait or landscape on the
 * activity passed to start, and reports each change to an optional OnScreenRotationListener. A
 * shared instance comes from init. Its main listener computes an angle per sensor event and posts
 * it as message 888 to mHandler, which sets the requested orientation and calls onEast, onSouth,
 * onWest or onNorth. toggleScreen forces a switch and hands sensing to a second listener until the
 * device physically catches up. onDestory tears the instance down.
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
 * 竖屏切换到横屏的工具类<br>
 */
public class ScreenSwitchUtils {
    private static final String TAG = "ScreenSwitchUtils";

    private Activity mActivity;
    private SensorManager sm;
    private Sensor sensor;
    private OrientationSensorListener listener;
    private SensorManager altSm;
    private Sensor altSensor;
    private OrientationSensorListener1 altListener;
    private boolean isPortrait = true;
    /**
     * init creates this once; later calls return it and ignore their context.
     */
    private static volatile ScreenSwitchUtils mInstance = null;
    private OnScreenRotationListener onRotationListener;

    /**
     * Both managers come from the same service and both sensors are the default accelerometer;
     * keeping two listeners lets each be registered and removed on its own.
     */
    private ScreenSwitchUtils(Context context) {
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener();
        altSm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        altSensor = altSm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        altListener = new OrientationSensorListener1();
    }

    public static ScreenSwitchUtils init(Context context) {
        if (mInstance == null) {
            synchronized (ScreenSwitchUtils.class) {
                if (mInstance == null) {
                    mInstance = new ScreenSwitchUtils(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 开始横竖屏切换
     */
    public void start(Activity ctx) {
        // toggleScreen and mHandler use this activity, so this must run first.
        mActivity = ctx;
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 禁用横竖屏切换功能mActivity
     */
    public void stop() {
        // Removes both listeners but keeps every field, so start can register again later.
        sm.unregisterListener(listener);
        altSm.unregisterListener(altListener);
    }

    /**
     * 销毁实例
     */
    public void destroy() {
        // Clears only the static reference; listeners and handler are untouched, so stop is still
        // needed to end sensor callbacks.
        mInstance = null;
    }

    public class OrientationSensorListener implements SensorEventListener {

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        public static final int ORIENTATION_UNKNOWN = -1;

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Sends -1 unless 4(x²+y²) ≥ z² on the negated axes. Example: raw (-9.8, 0, 0) gives X =
         * 9.8, Y = 0, atan2(0, 9.8) = 0°, orientation 90 − 0 = 90, which handleMessage treats as
         * the 46–134 band.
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
            // onDestory sets mHandler to null, so this check stops events arriving after teardown
            // from posting.
            if (mHandler != null) {
                Message msg = mHandler.obtainMessage(888, orientation, 0);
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
         * While landscape, an angle in either landscape band (46–134 or 226–314) restores the main
         * listener; while portrait, any portrait band (316–359, 1–44 or 136–224) does. -1 and
         * exact boundary angles keep this listener running.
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
            if ((orientation > 225 && orientation < 315) || (orientation > 45 && orientation < 135)) {
                if (!isPortrait) {
                    sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                    altSm.unregisterListener(altListener);
                }
            } else if ((((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45) || (orientation > 135 && orientation < 225)))) {
                if (isPortrait) {
                    sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
                    altSm.unregisterListener(altListener);
                }
            }

        }

    }

    /**
     * 切换横竖屏
     */
    public void toggleScreen() {
        // The main listener is paused so that the old physical position can't undo the forced
        // orientation at once; the second listener re-registers it once the device matches.
        // mActivity must already be set by start.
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
     * Uses the no-argument Handler constructor, so the instance must be created on a thread with a
     * Looper; the rotation callbacks run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 888:
                    // Each branch acts only when the flag disagrees with the band, so holding one
                    // position gives a single switch, not one per sensor event. Both landscape
                    // bands request SCREEN_ORIENTATION_LANDSCAPE, and only the callback differs:
                    // onEast for 46–134, onWest for 226–314. Both portrait bands request
                    // SCREEN_ORIENTATION_PORTRAIT: onSouth for 136–224, onNorth for 316–44.
                    int orientation = msg.arg1;
                    if ((orientation > 45 && orientation < 135)) {// 往↑方向
                        if (isPortrait) {
                            Log.e("视频", "切换成横屏: onEast()  isPortrait = false");
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            isPortrait = false;
                            if (onRotationListener != null) {
                                onRotationListener.onEast();
                            }
                        }
                    }
                    else if ((orientation > 135 && orientation < 225)) {// 往→方向
                        if (!isPortrait) {
                            Log.e("视频", "切换成竖屏:onSouth() isPortrait = true");
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            isPortrait = true;
                            if (onRotationListener != null) {
                                onRotationListener.onSouth();
                            }
                        }
                    } else if ((orientation > 225 && orientation < 315)) {// 往↓方向
                        if (isPortrait) {
                            Log.e("视频", "切换成横屏: onWest() isPortrait = false");
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            isPortrait = false;
                            if (onRotationListener != null) {
                                onRotationListener.onWest();
                            }
                        } } else if ((((orientation > 315 && orientation < 360) ||(orientation > 0 && orientation < 45 )))) {// 往←方向
                                    if (!isPortrait) {
                                        Log.e("视频", "切换成竖屏: onNorth() isPortrait = true");
                                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        isPortrait = true;
                                        if (onRotationListener != null) {
                                            onRotationListener.onNorth();
                                        }
                                    }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 屏幕旋转监听器接口。
     *
     * 注意：设置的监听器，一定要清除，以免引起内存泄漏。
     */
    public interface OnScreenRotationListener {
        /**
         * 屏幕发生旋转时调用，导致横屏的时候
         *
         * <p>
         * 角度范围：45-135
         * </p>
         */
        void onEast();

        /**
         * Called when an angle in 136–224 switches a landscape screen back to portrait.
         */
        void onSouth();

        /**
         * Called when an angle in 226–314 switches a portrait screen to landscape.
         */
        void onWest();

        /**
         * 屏幕发生旋转时调用，导致竖屏的时候
         *
         * <p>
         * 角度范围：315-45
         * </p>
         */
        void onNorth();
    }

    /**
     * 设置屏幕旋转监听器
     */
    public void setOnRotationListener(OnScreenRotationListener onRotationListener) {
        // Replaces any earlier listener; null is allowed, since every call site checks for it.
        this.onRotationListener = onRotationListener;
    }

    /**
     * 界面销毁，在界面销毁的回调中一定要调用这个方法。
     *
     * 执行后，这里面的所有对象都会销毁
     */
    public void onDestory() {
        // Nulls every field, so afterwards start, stop and toggleScreen can't be used; call stop
        // before this, while the sensor fields still exist. Clearing queued messages keeps a
        // pending 888 from reaching handleMessage with mActivity already null. A later init builds
        // a fresh instance.
        mInstance = null;

        mActivity = null;
        sm = null;
        listener = null;
        sensor = null;

        altSm = null;
        altSensor = null;
        altListener = null;

        onRotationListener = null;

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
