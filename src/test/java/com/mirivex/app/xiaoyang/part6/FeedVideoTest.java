package com.mirivex.app.xiaoyang.part6;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveDynamicActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 6.6: a moment's video full screen: it plays, pauses, plays again and closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoTest {

    @Test
    public void feedVideoPlaysPausesAndCloses() {
        Intent intent = new Intent().putExtra("video", "http://images.example/videos/moment.mp4")
                .putExtra("image", "http://images.example/videos/moment.jpg");
        Activity screen = AppDriver.start(LiveDynamicActivity.class, intent);
        PLVideoTextureView video = screen.findViewById(R.id.pv_video);
        AppDriver.waitUntil(video::isPlaying);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_video).getVisibility());
        AppDriver.click(screen.findViewById(R.id.iv_play));
        assertFalse(video.isPlaying());
        AppDriver.click(screen.findViewById(R.id.iv_play));
        assertTrue(video.isPlaying());
        AppDriver.click(screen.findViewById(R.id.iv_close));
        assertTrue(screen.isFinishing());
    }
}
