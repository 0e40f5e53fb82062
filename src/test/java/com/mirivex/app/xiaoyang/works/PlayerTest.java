/*
 * Runs the audio player against AudioPlayService and GlobleStateAudio under Robolectric. Works are
 * published for a fresh account and played from the feed, a chart, a search or an author's page,
 * and the shared state is polled until the expected work plays. Controls are pressed on the player
 * screen and on the service's foreground notification, whose RemoteViews are inflated into real
 * views so they can be clicked. Deletion is announced with the MIRIVEX_CURRENTITEM_ITEM_DELETED
 * broadcast, and the service's list is read through its binder to check that only the deleted work
 * left it. Play-mode cycling, refused data sources and the search screen's play disc are covered
 * too.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;
import com.mirivex.app.xiaoyang.service.AudioPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The full player with its service and notification controls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Resource id that the view's current drawable was created from, so play and pause icons are
     * compared by id rather than by drawable object.
     */
    static int icon(ImageView view) {
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheFeedAndAnswersItsNotification() {
        Accounts.Account author = Accounts.signUp();
        String tag = "p" + System.nanoTime();
        Works.publish(author, "first " + tag, 2, 2);
        // second is published after first, and the feed is expected to hold a work at at + 1 after
        // it for the next step below.
        Works.publish(author, "second " + tag, 2, 2);
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(list, "second " + tag, R.id.rl_findf_item1) != null);
        AppDriver.click(Works.row(list, "second " + tag, R.id.rl_findf_item1));
        AudioPlayerActivity player = (AudioPlayerActivity) AppDriver.follow(main);
        ArrayList<WorksDto> works = (ArrayList<WorksDto>) player.getIntent().getSerializableExtra("AudioList");
        int at = player.getIntent().getIntExtra("currentPosition", -1);
        // Waits for the service to report playing and for the current id to match the tapped
        // work's id at its position in AudioList.
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(player) == works.get(at).getWorksId());
        TextView title = (TextView) player.findViewById(R.id.tv_musicnm);
        ImageView play = (ImageView) player.findViewById(R.id.iv_play);
        assertEquals("second " + tag, title.getText().toString());
        assertEquals(author.nickName, ((TextView) player.findViewById(R.id.tv_playernm)).getText().toString());
        // While playing, the play button shows the pause drawable.
        Works.waitUntil(() -> icon(play) == R.drawable.demo_puase_n);

        // Pausing takes effect at once, so state and icon are checked without waiting.
        AppDriver.click(player, R.id.rl_play);
        assertFalse(GlobleStateAudio.isPlaying());
        assertEquals(R.drawable.demo_play_n, icon(play));

        // Next moves one step down AudioList: playback and title must switch to the work at at +
        // 1.
        AppDriver.click(player, R.id.rl_next);
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(player) == works.get(at + 1).getWorksId());
        assertEquals(works.get(at + 1).getTitle(), title.getText().toString());

        // the notification's buttons: previous, then pause
        Notification n = Shadows.shadowOf(Works.services()).getLastForegroundNotification();
        View shade = n.contentView.apply(player, new FrameLayout(player));
        shade.findViewById(R.id.ll_notication_pre).performClick();
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(player) == works.get(at).getWorksId());
        // After previous, the title must return to the tapped work.
        Works.waitUntil(() -> title.getText().toString().equals("second " + tag));
        // The notification is read again after the track change instead of reusing the view
        // inflated earlier.
        n = Shadows.shadowOf(Works.services()).getLastForegroundNotification();
        n.contentView.apply(player, new FrameLayout(player)).findViewById(R.id.ll_noti_pp).performClick();
        Works.waitUntil(() -> !GlobleStateAudio.isPlaying() && icon(play) == R.drawable.demo_play_n);

        // back on the Discover tab, the search screen's play disc reopens the current song
        AppDriver.click(player, R.id.rl_back);
        AppDriver.click(Works.searchBar(list));
        Activity search = AppDriver.follow(main);
        AppDriver.click(search, R.id.iv_paper_play);
        AudioPlayerActivity again = (AudioPlayerActivity) AppDriver.follow(search);
        Works.waitUntil(() -> ((TextView) again.findViewById(R.id.tv_musicnm)).getText().toString().equals("second " + tag));
        // The reopened work is the one at at, played last through previous before the pause.
        assertEquals((int) works.get(at).getWorksId(), GlobleStateAudio.getCurrentWorksId(again));
    }

    /** My work is deleted while it is loading to play: it alone leaves the play list, and the work after it plays. */
    @Test
    public void aWorkDeletedWhileLoadingGivesWayToTheNext() {
        Accounts.Account me = Accounts.signUp();
        String tag = "d" + System.nanoTime();
        // Published last to first, so "first" is the newest work; the test expects a work at at +
        // 1 after it.
        for (String title : new String[]{"third ", "second ", "first "}) Works.publish(me, title + tag, 2, 2);
        MainActivity main = Works.startApp();
        AudioPlayerActivity player = playFromFeed(main, "first " + tag);
        ArrayList<WorksDto> works = (ArrayList<WorksDto>) player.getIntent().getSerializableExtra("AudioList");
        int at = player.getIntent().getIntExtra("currentPosition", -1);
        // the notice the My tab sends once the work is deleted
        player.sendBroadcast(new Intent(AudioPlayService.MIRIVEX_CURRENTITEM_ITEM_DELETED).putExtra("workId", works.get(at).getWorksId()));
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(player) == works.get(at + 1).getWorksId());
        // onBind(null) hands out the service's binder. Its list must have lost exactly one work,
        // and the next work must have moved into the deleted one's index.
        ArrayList<WorksDto> left = ((AudioPlayService.AudioServiceBinder) Works.services().onBind(null)).getWorksList();
        assertEquals(works.size() - 1, left.size());
        assertEquals((int) works.get(at + 1).getWorksId(), (int) left.get(at).getWorksId());
    }

    /** Next or previous (from the notification) landing on the playing work that was deleted drops it alone and plays the work beside it. */
    @Test
    public void nextAndPreviousStepOverTheDeletedWork() {
        Accounts.Account me = Accounts.signUp();
        String tag = "n" + System.nanoTime();
        for (String title : new String[]{"third ", "second ", "first "}) Works.publish(me, title + tag, 2, 2);
        MainActivity main = Works.startApp();
        AudioPlayerActivity player = playFromFeed(main, "second " + tag);
        ArrayList<WorksDto> works = (ArrayList<WorksDto>) player.getIntent().getSerializableExtra("AudioList");
        int at = player.getIntent().getIntExtra("currentPosition", -1);
        // The binder's list is taken before the deletions and checked after them, so the closing
        // assertions rely on it being the list the service keeps changing.
        ArrayList<WorksDto> left = ((AudioPlayService.AudioServiceBinder) Works.services().onBind(null)).getWorksList();
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(main) == works.get(at).getWorksId());
        // Back leaves the player; the rest is driven from the notification, with main as context.
        AppDriver.click(player, R.id.rl_back);
        // Two rounds: first the tapped work at at is deleted, then the work at at - 1, which plays
        // after the first round.
        for (int deleted : new int[]{at, at - 1}) {
            Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(main) == works.get(deleted).getWorksId());
            main.sendBroadcast(new Intent(AudioPlayService.MIRIVEX_CURRENTITEM_ITEM_DELETED).putExtra("workId", works.get(deleted).getWorksId()));
            // second: next, then previous lands on it; first: previous, then next lands on it
            Notification n = Shadows.shadowOf(Works.services()).getLastForegroundNotification();
            // Round one presses next and round two previous; the work then playing must differ
            // from the deleted one.
            n.contentView.apply(main, new FrameLayout(main)).findViewById(deleted == at ? R.id.ll_notication_next : R.id.ll_notication_pre).performClick();
            Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(main) != works.get(deleted).getWorksId());
            n = Shadows.shadowOf(Works.services()).getLastForegroundNotification();
            n.contentView.apply(main, new FrameLayout(main)).findViewById(deleted == at ? R.id.ll_notication_pre : R.id.ll_notication_next).performClick();
            // Landing on the deleted work must play the work beyond it. In round one that is at -
            // 1, reached by previous from the work after it; in round two it is at + 1, reached by
            // next from the work before it.
            int beside = deleted == at ? at - 1 : at + 1;
            Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(main) == works.get(beside).getWorksId());
        }
        assertEquals(works.size() - 2, left.size());
        // For example, with AudioList [first, second, third] and at = 1, both deletions leave
        // [third], so left.get(0) is works.get(2).
        assertEquals((int) works.get(at + 1).getWorksId(), (int) left.get(at - 1).getWorksId());
    }

    /** Next landing on the deleted work at the end of the list (found by search) plays the first work, as next from the last does. */
    @Test
    public void nextOverTheDeletedLastWorkPlaysTheFirst() {
        Accounts.Account me = Accounts.signUp();
        String tag = "e" + System.nanoTime();
        for (String title : new String[]{"third ", "second ", "first "}) Works.publish(me, title + tag, 2, 2);
        MainActivity main = Works.startApp();
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(feed, null, R.id.rl_find_search) != null);
        AppDriver.click(Works.searchBar(feed));
        Activity search = AppDriver.follow(main);
        AppDriver.click(search, R.id.et_search);
        ((EditText) search.findViewById(R.id.et_search)).setText(tag); // it searches as the text changes
        AppDriver.waitUntil(() -> SearchTest.hit(search, "first " + tag) != null && SearchTest.hit(search, "third " + tag) != null);
        AppDriver.tap(search, "third " + tag);
        AudioPlayerActivity player = (AudioPlayerActivity) AppDriver.follow(search);
        ArrayList<WorksDto> works = (ArrayList<WorksDto>) player.getIntent().getSerializableExtra("AudioList");
        int last = works.size() - 1;
        // The search opens the player with third at the last index of its list, so the next step
        // below has to wrap.
        assertEquals(last, player.getIntent().getIntExtra("currentPosition", -1));
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(main) == works.get(last).getWorksId());
        main.sendBroadcast(new Intent(AudioPlayService.MIRIVEX_CURRENTITEM_ITEM_DELETED).putExtra("workId", works.get(last).getWorksId()));
        AppDriver.waitUntil(() -> true); // the notice arrives while the work plays
        // Previous from the last work plays the one before it. Next from there lands on the
        // deleted last work, which is dropped, and the first work plays, as next from the end
        // does.
        AppDriver.click(player, R.id.rl_previous);
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(main) == works.get(last - 1).getWorksId());
        AppDriver.click(player, R.id.rl_next);
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(main) == works.get(0).getWorksId());
        // Only the one deleted work has left the service's list.
        assertEquals(works.size() - 1, ((AudioPlayService.AudioServiceBinder) Works.services().onBind(null)).getWorksList().size());
    }

    /** In single repeat (the play list's mode button) a chart's work that plays to its end starts again. */
    @Test
    public void singleRepeatPlaysTheWorkAgainAtItsEnd() {
        String title = "again " + System.nanoTime();
        int id = Works.publish(Accounts.signUp(), title, 2, 2);
        MainActivity main = Works.startApp();
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        // The chart row is found by its view id alone and opens the new-songs chart, where the
        // freshly published work appears.
        AppDriver.waitUntil(() -> Works.row(feed, null, R.id.rl_works_board_item_top) != null);
        AppDriver.click(Works.row(feed, null, R.id.rl_works_board_item_top));
        Activity chart = AppDriver.follow(main);
        ListView board = (ListView) chart.findViewById(R.id.nolv_hotsong);
        // The board's rows load after the screen opens, so the adapter is polled until it holds a
        // row.
        AppDriver.waitUntil(() -> board.getAdapter() != null && board.getAdapter().getCount() > 0);
        Works.tap(board, title);
        AudioPlayerActivity player = (AudioPlayerActivity) AppDriver.follow(chart);
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(player) == id);
        AppDriver.click(player, R.id.rl_playedlist);
        Dialog played = AppDriver.dialog();
        for (int i = 0; i < 2; i++) AppDriver.click(played.findViewById(R.id.iv_mode)); // random, then single repeat
        AppDriver.click(played.findViewById(R.id.tv_collectlist_close));
        // The current MediaPlayer is kept, to show below that the repeat starts on a different
        // one.
        MediaPlayer ended = GlobleStateAudio.mMediaPlayer;
        // Advances the clock by Works.PLAY_MS, expected to let the work play to its end; the kept
        // player must then have stopped.
        AppDriver.idleFor(Works.PLAY_MS);
        assertFalse(ended.isPlaying());
        // Playback must resume on a new MediaPlayer with the same work id.
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.mMediaPlayer != ended && GlobleStateAudio.getCurrentWorksId(player) == id);
    }

    /** A work whose address the device's player refuses (with no message, as a native failure gives) leaves the player working: next plays the work after it. */
    @Test
    public void aWorkThePlayerRefusesLeavesNextWorking() {
        Accounts.Account author = Accounts.signUp();
        String tag = "r" + System.nanoTime();
        Works.publish(author, "second " + tag, 2, 2);
        int refused = Works.publish(author, "first " + tag, 2, 2);
        IllegalArgumentException refusal = new IllegalArgumentException();
        // ShadowMediaPlayer throws the registered exception when this URL is set as a data source,
        // so each attempt to play the first work is refused.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Works.info(author.sid, refused).getWorksUrl()), refusal);
        MainActivity main = Works.startApp();
        AudioPlayerActivity player = playFromFeed(main, "first " + tag);
        ArrayList<WorksDto> works = (ArrayList<WorksDto>) player.getIntent().getSerializableExtra("AudioList");
        int at = player.getIntent().getIntExtra("currentPosition", -1);
        // until the retry after the refusal (onPlayFailed) is refused too
        Works.waitUntil(() -> Arrays.stream(refusal.getStackTrace()).anyMatch(f -> f.getMethodName().equals("onPlayFailed")));
        // After the refused retry nothing plays, yet the next button must still start the work
        // after it.
        assertFalse(GlobleStateAudio.isPlaying());
        AppDriver.click(player, R.id.rl_next);
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(player) == works.get(at + 1).getWorksId());
    }

    /** The radio's play button, on its work that already plays from the author's page, plays that work on as the radio's. */
    @Test
    public void theRadioPlaysItsWorkThatPlaysFromAnotherList() {
        Works.publish(Accounts.signUp(), "on air " + System.nanoTime(), 2, 2);
        MainActivity main = Works.startApp();
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        // The radio row and GlobleStateAudio.mRadioLists are both filled by the feed load; the
        // first radio work is used below.
        AppDriver.waitUntil(() -> Works.row(feed, null, R.id.iv_radio_play) != null && !GlobleStateAudio.mRadioLists.isEmpty());
        WorksDto radio = GlobleStateAudio.mRadioLists.get(0);
        // The author's page is opened directly, with the radio work's author id as an int.
        Activity card = AppDriver.start(PersonalCenterActivity.class, new Intent(main, PersonalCenterActivity.class).putExtra("userId", (int) radio.getUserId()));
        ListView works = card.findViewById(R.id.plv);
        AppDriver.waitUntil(() -> {
            // Each poll selects the last row, scrolling the list toward its end until the radio
            // work's title shows.
            works.setSelection(works.getCount() - 1);
            return AppDriver.texts(card).contains(radio.getTitle());
        });
        AppDriver.tap(card, radio.getTitle());
        AudioPlayerActivity player = (AudioPlayerActivity) AppDriver.follow(card);
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(player) == radio.getWorksId());
        // The player now playing the work from the author's page, kept to show below that the
        // radio starts anew.
        MediaPlayer before = GlobleStateAudio.mMediaPlayer;
        AppDriver.click(player, R.id.rl_back);
        // The author's page is left too, so the main activity's feed is in front again.
        card.onBackPressed();
        AppDriver.click(Works.row(feed, null, R.id.iv_radio_play));
        // The radio's play button, pressed on a work that is already playing, starts a new
        // MediaPlayer for it instead of keeping the old one, and MUSICTYPE becomes 38.
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.mMediaPlayer != before && GlobleStateAudio.getCurrentWorksId(main) == radio.getWorksId());
        assertEquals(38, GlobleStateAudio.MUSICTYPE);
    }

    /** Switching the play mode goes repeat, random, single and round again, and is kept for the list's mode icon. */
    @Test
    public void switchingThePlayModeCyclesAndKeepsIt() {
        // The binder is taken straight from the running service; no screen is opened.
        AudioPlayService.AudioServiceBinder binder = (AudioPlayService.AudioServiceBinder) Works.services().onBind(null);
        SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("polit.playmode", 0);
        // Three switches are expected to give 1, 2 and then 0 again, each also written under
        // playMode in the polit.playmode preferences.
        for (int mode : new int[]{1, 2, 0}) {
            binder.switchPlayMode();
            assertEquals(mode, binder.getPlayMode());
            assertEquals(mode, kept.getInt("playMode", -1));
        }
    }

    @Test
    public void playDiscWithNothingPlayedSaysSo() {
        Works.publish(Accounts.signUp(), "unplayed " + System.nanoTime(), 2, 3);
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(list, null, R.id.rl_find_search) != null);
        AppDriver.click(Works.searchBar(list));
        Activity search = AppDriver.follow(main);
        // Nothing has been played in this app session, so the disc shows a toast and starts no
        // activity.
        AppDriver.click(search, R.id.iv_paper_play);
        assertEquals("您还没有试听过,先去试听一曲吧", ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(search).getNextStartedActivity() == null);
    }

    /** The Discover feed's row of this work, tapped once it shows: the player it opens. */
    private static AudioPlayerActivity playFromFeed(MainActivity main, String title) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(list, title, R.id.rl_findf_item1) != null);
        AppDriver.click(Works.row(list, title, R.id.rl_findf_item1));
        return (AudioPlayerActivity) AppDriver.follow(main);
    }
}
