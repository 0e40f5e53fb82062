/*
 * An anchor goes live, a viewer enters and comments, and the anchor stops, all through Live. The
 * ended room's row in the live list then opens LiveReplayActivity, showing one view, the comment
 * made during the live and a playing video that the controller button pauses.
 */
package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.content.Intent;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveReplayActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoListActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The replay of an ended live, with the comments made while it was live. */
@RunWith(RobolectricTestRunner.class)
public class ReplayTest {

    @Test
    public void anEndedLivePlaysBackWithItsComments() {
        Accounts.Account anchor = Accounts.signUp();
        String title = "replay " + System.nanoTime();
        // The nanoTime suffix makes the title unique, so Live.tap finds this test's row among
        // older rooms.
        String slug = Live.anchorGoesLive(anchor, title);
        Accounts.Account viewer = Accounts.signUp();
        Live.enter(viewer, slug);
        Live.comment(viewer, slug, "好听");
        Live.stop(anchor, slug);
        Activity list = AppDriver.start(LiveVideoListActivity.class, new Intent());
        Live.tap(list, title);
        Activity replay = AppDriver.follow(list);
        // Once the live has stopped, its row opens the replay screen instead of the live room.
        assertTrue(replay instanceof LiveReplayActivity);
        // The one viewer who entered during the live is counted as a past view.
        AppDriver.waitUntil(() -> AppDriver.texts(replay).contains("1人看过"));
        AppDriver.waitUntil(() -> AppDriver.texts(replay).contains(viewer.nickName + ": 好听"));
        PLVideoTextureView video = replay.findViewById(R.id.pv_reply);
        AppDriver.waitUntil(video::isPlaying);
        AppDriver.click(replay.findViewById(R.id.iv_live_controller));
        // The controller tap pauses playback, which is checked at once.
        assertFalse(video.isPlaying());
    }
}
