/*
 * Plays a moment's video full screen in LiveDynamicActivity, started with the video and image URLs
 * as extras, and drives it through playing, turning landscape from the sensor, pausing, playing
 * again and closing. An accelerometer is added to Robolectric's SensorManager, and the
 * ScreenSwitchUtils singleton is cleared before the screen starts. This makes the screen's
 * rotation helper register against this sensor.
 */
package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveDynamicActivity;
import com.mirivex.app.xiaoyang.utils.ScreenSwitchUtils;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A moment's video full screen: it plays, turns landscape with the phone, pauses, plays again and closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoTest {

    @Test
    public void feedVideoPlaysPausesAndCloses() {
        Intent intent = new Intent().putExtra("video", "http://images.example/videos/moment.mp4")
                .putExtra("image", "http://images.example/videos/moment.jpg");
        // the phone has an accelerometer; a new run of the app starts with no rotation helper
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Without this, a helper left by an earlier test in the same JVM would be reused instead
        // of being built for this run's sensor.
        ReflectionHelpers.setStaticField(ScreenSwitchUtils.class, "mInstance", null);
        Activity screen = AppDriver.start(LiveDynamicActivity.class, intent);
        PLVideoTextureView video = screen.findViewById(R.id.pv_video);
        AppDriver.waitUntil(video::isPlaying);
        // Once playback runs, iv_video is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_video).getVisibility());
        // the phone turned on its side, its top to the right: the video goes landscape
        Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{-9.8f, 0, 0}).build());
        // An x reading of -9.8 with no y or z should make the screen request landscape; the test
        // waits for that change.
        AppDriver.waitUntil(() -> screen.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // iv_play toggles playback: the first click pauses and the second plays again.
        AppDriver.click(screen.findViewById(R.id.iv_play));
        assertFalse(video.isPlaying());
        AppDriver.click(screen.findViewById(R.id.iv_play));
        assertTrue(video.isPlaying());
        AppDriver.click(screen.findViewById(R.id.iv_close));
        // The close button finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
