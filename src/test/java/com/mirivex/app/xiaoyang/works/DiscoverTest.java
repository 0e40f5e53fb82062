/*
 * Drives the app end to end under Robolectric: an author is signed up, three works are published
 * under a run-unique title suffix, the app is started and the Discover feed is polled until they
 * appear. It checks which works the feed lists and how one row labels its genres. It then taps a
 * row and reads the intent the main activity started, to confirm the player receives the tapped
 * work's list and position.
 */
package com.mirivex.app.xiaoyang.works;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The Discover tab, the first screen after the start, and what its rows open. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void feedShowsPublicWorksAndOpensThePlayer() {
        Accounts.Account author = Accounts.signUp();
        // The nanoTime suffix keeps these titles apart from works other runs left on the server,
        // so each row lookup matches only this run's works.
        String tag = "d" + System.nanoTime();
        Works.publish(author, "pop " + tag, 2, 1);
        Works.publish(author, "folk " + tag, 2, 4, 8);
        // Unlike the other two, this work gets 1 rather than 2 as its first number, and the feed
        // is expected to leave it out.
        Works.publish(author, "secret " + tag, 1, 1);
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(list, "folk " + tag, R.id.rl_findf_item1) != null);
        assertNotNull(Works.row(list, "pop " + tag, R.id.rl_findf_item1));
        assertNull(Works.row(list, "secret " + tag, R.id.rl_findf_item1));
        assertNotNull(Works.row(list, "民谣", R.id.tv_genre_2));
        assertEquals("民谣 ・ 翻唱", ((TextView) Works.row(list, "folk " + tag, R.id.tv_findf_markType)).getText().toString());

        AppDriver.click(Works.row(list, "folk " + tag, R.id.rl_findf_item1));
        Intent player = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<WorksDto> works = (ArrayList<WorksDto>) player.getSerializableExtra("AudioList");
        // currentPosition indexes AudioList; the default -1 would make get throw, so a missing
        // extra also fails.
        assertEquals("folk " + tag, works.get(player.getIntExtra("currentPosition", -1)).getTitle());
    }
}
