/*
 * Reaches the player from the Discover feed in three ways: a genre's more button, the new-songs
 * chart and a tag on the player screen. Each test publishes works under a run-unique suffix,
 * starts the app, follows the activity each click starts and checks the intent or the shared
 * GlobleStateAudio state. LivesTest reuses both static helpers.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.GenreActivity;
import com.mirivex.app.xiaoyang.activity.HotsongDetailsListActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A genre's works, the new and hot song charts, played from the Discover tab. */
@RunWith(RobolectricTestRunner.class)
public class GenreAndChartsTest {

    /**
     * Takes the next activity intent the given activity started, asserts it targets the audio
     * player and returns its AudioList extra; each call consumes one started intent, so calls must
     * follow the starts in order.
     */
    static ArrayList<WorksDto> played(Activity from) {
        Intent player = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());
        return (ArrayList<WorksDto>) player.getSerializableExtra("AudioList");
    }

    @Test
    public void genreAndChartsPlayTheirWorks() {
        Accounts.Account author = Accounts.signUp();
        String tag = "g" + System.nanoTime();
        Works.publish(author, "folk one " + tag, 2, 4);
        Works.publish(author, "folk two " + tag, 2, 4, 1);
        Works.publish(author, "rock " + tag, 2, 2);
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        // Polls until the feed shows the genre label row. The label is clicked before that row's
        // more control, and the activity that follows must carry genreId 4, the number both folk
        // works were published with.
        AppDriver.waitUntil(() -> Works.row(list, "民谣", R.id.tv_genre_2) != null);
        AppDriver.click(Works.row(list, "民谣", R.id.tv_genre_2));
        AppDriver.click(Works.row(list, "民谣", R.id.ll_gener_more));
        GenreActivity genre = (GenreActivity) AppDriver.follow(main);
        assertEquals(4, genre.getIntent().getIntExtra("genreId", 0));
        ListView works = ((PullToRefreshListView) genre.findViewById(R.id.lv_genre_content)).getRefreshableView();
        AppDriver.waitUntil(() -> rowAt(works, "folk two " + tag) >= 0);
        // The rock work was published with 2 instead of 4, so it must be absent from this genre's
        // list.
        assertTrue(rowAt(works, "rock " + tag) < 0);
        Works.tap(works, "folk one " + tag);
        ArrayList<WorksDto> audio = played(genre);
        // MUSICTYPE is a static field read straight after the tap; this list is expected to set
        // 25, the chart below 28 and the tag list 57.
        assertEquals(25, GlobleStateAudio.MUSICTYPE);
        assertTrue(audio.stream().anyMatch(w -> w.getTitle().equals("folk one " + tag)));

        // the new songs chart: the newest work leads it
        AppDriver.click(Works.row(list, null, R.id.rl_works_board_item_top));
        HotsongDetailsListActivity chart = (HotsongDetailsListActivity) AppDriver.follow(main);
        ListView board = (ListView) chart.findViewById(R.id.nolv_hotsong);
        // The first row is built from the adapter and must hold the rock work, published last, so
        // the chart leads with the newest.
        assertTrue(AppDriver.texts(board.getAdapter().getView(0, null, board)).contains("rock " + tag));
        Works.tap(board, "folk two " + tag);
        ArrayList<WorksDto> one = played(chart);
        // Tapping one chart row plays a list of exactly that work; play all below must play at
        // least the three works published here, and other works on the server can make it more.
        assertEquals(1, one.size());
        assertEquals(28, GlobleStateAudio.MUSICTYPE);
        AppDriver.click(chart, R.id.lin_playall_hotsong);
        assertTrue(played(chart).size() >= 3);
    }

    @Test
    public void aWorksTagOpensItsSongsToPlayInPlace() {
        Accounts.Account author = Accounts.signUp();
        String tag = "t" + System.nanoTime();
        int folk = Works.publish(author, "tagged " + tag, 2, 4, 8);
        int other = Works.publish(author, "also tagged " + tag, 2, 8);
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(list, "tagged " + tag, R.id.rl_findf_item1) != null);
        AppDriver.click(Works.row(list, "tagged " + tag, R.id.rl_findf_item1));
        AudioPlayerActivity player = (AudioPlayerActivity) AppDriver.follow(main);
        Works.waitUntil(() -> GlobleStateAudio.getCurrentWorksId(player) == folk);
        android.view.ViewGroup marks = (android.view.ViewGroup) player.findViewById(R.id.ll_mark);
        // the work's tags come with its details, asked for as the player opens
        Works.waitUntil(() -> !AppDriver.texts(marks).isEmpty());
        assertEquals("[#民谣, #翻唱]", AppDriver.texts(marks).toString());
        // Child 1 is the second mark, for the 8 both works were published with, so the list it
        // opens must hold both.
        AppDriver.click(marks.getChildAt(1));
        Activity tags = AppDriver.follow(player);
        ListView songs = ((PullToRefreshListView) tags.findViewById(R.id.lv_tags_aggregation)).getRefreshableView();
        // rowAt matches by substring, and "tagged " + tag is part of "also tagged " + tag, so the
        // second condition is met by either row.
        AppDriver.waitUntil(() -> rowAt(songs, "also tagged " + tag) >= 0 && rowAt(songs, "tagged " + tag) >= 0);
        AppDriver.click(Works.row(songs, "also tagged " + tag, R.id.rl_play_TagsAggregationSongListAdapter));
        // The tap plays in place: no new activity is followed, and the same player activity
        // reports the other work as current.
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(player) == other);
        assertEquals(57, GlobleStateAudio.MUSICTYPE);
    }

    /**
     * Returns the index of the first adapter row whose view texts contain text, or -1 when none
     * does or the list has no adapter yet. Each row is built fresh from the adapter with no
     * convert view, so rows off screen are checked too. With rows "a x" and "b x", the text "x"
     * gives 0.
     */
    static int rowAt(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (AppDriver.texts(list.getAdapter().getView(i, null, list)).stream().anyMatch(t -> t.contains(text))) return i;
        }
        return -1;
    }
}
