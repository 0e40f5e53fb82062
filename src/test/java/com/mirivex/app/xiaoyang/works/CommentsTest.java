/*
 * A Robolectric test of comments on a work, opened from the audio player. A fan comments and an
 * over-long text is refused, the author replies to a comment, and the fan deletes one of their
 * own. comments() goes from the main feed to the player and on to its comment screen as whoever is
 * signed in. write() fills the latest dialog's box and sends it. Each step waits for the row text,
 * using GenreAndChartsTest.rowAt, which is negative when the text is absent.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Comments on a work: read, write, reply, delete; from the player. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /** Opens the work's comments from the player, as the user signed in now. */
    static Activity comments(String title) {
        // Starts the app fresh, so the feed reflects whoever is signed in now.
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        // Waits for the feed row with this title, then opens the player from it.
        AppDriver.waitUntil(() -> Works.row(list, title, R.id.rl_findf_item1) != null);
        AppDriver.click(Works.row(list, title, R.id.rl_findf_item1));
        AudioPlayerActivity player = (AudioPlayerActivity) AppDriver.follow(main);
        AppDriver.click(player, R.id.ll_msg);
        return AppDriver.follow(player);
    }

    static void write(String text) {
        // The comment box is the latest dialog, opened by a comment icon or by tapping a comment.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_publish_comm_info)).setText(text);
        AppDriver.click(dialog.findViewById(R.id.bt_publish_comm));
    }

    @Test
    public void commentReplyAndDelete() {
        Accounts.Account author = Accounts.signUp();
        // The nanoTime suffix keeps the title unique across runs, so rows match only this work.
        String title = "commented " + System.nanoTime();
        int id = Works.publish(author, title, 2, 7);
        Accounts.Account fan = Accounts.signUp();
        // The fan, signed up last, is the one who comments.
        Activity screen = comments(title);
        assertTrue(AppDriver.texts(screen).contains(title));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_audiopcomment)).getRefreshableView();

        AppDriver.click(screen, R.id.img_scrip_comment);
        StringBuilder tooLong = new StringBuilder();
        // 141 characters is one more than the 140 allowed, so the toast shows and nothing is sent.
        for (int i = 0; i < 141; i++) tooLong.append('a');
        write(tooLong.toString());
        assertEquals("评论内容大于140字", ShadowToast.getTextOfLatestToast());
        write("nice song");
        AppDriver.waitUntil(() -> GenreAndChartsTest.rowAt(list, "nice song") >= 0);
        // a sent comment closes the box: the next one opens it again
        AppDriver.click(screen, R.id.img_scrip_comment);
        write("second thought");
        AppDriver.waitUntil(() -> GenreAndChartsTest.rowAt(list, "second thought") >= 0);

        // the author answers the first comment
        Accounts.logIn(screen, author);
        Activity mine = comments(title);
        ListView mineList = ((PullToRefreshListView) mine.findViewById(R.id.lv_audiopcomment)).getRefreshableView();
        AppDriver.waitUntil(() -> GenreAndChartsTest.rowAt(mineList, "nice song") >= 0);
        // Tapping someone else's comment opens a reply box for it.
        AppDriver.click(Works.row(mineList, "nice song", R.id.ll_audio_comment));
        write("thanks");
        AppDriver.waitUntil(() -> GenreAndChartsTest.rowAt(mineList, "thanks") >= 0);

        // the fan takes the second comment back
        Accounts.logIn(mine, fan);
        Activity again = comments(title);
        ListView againList = ((PullToRefreshListView) again.findViewById(R.id.lv_audiopcomment)).getRefreshableView();
        AppDriver.waitUntil(() -> GenreAndChartsTest.rowAt(againList, "second thought") >= 0);
        assertTrue(GenreAndChartsTest.rowAt(againList, "thanks") >= 0);
        AppDriver.click(Works.row(againList, "second thought", R.id.ll_audio_comment));
        // Tapping one's own comment offers delete, which a second dialog confirms.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comm_delete));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dm_sure));
        AppDriver.waitUntil(() -> GenreAndChartsTest.rowAt(againList, "second thought") < 0);
        // The server's comment count for the work, read with the fan's sid, has to be 1 after the
        // deletion.
        assertEquals(1, (int) Works.info(fan.sid, id).getCommentCount());
    }
}
