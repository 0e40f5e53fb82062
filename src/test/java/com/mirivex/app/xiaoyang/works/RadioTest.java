/*
 * Drives the Discover radio row under Robolectric against works published by fresh accounts.
 * Playback state is read from the static GlobleStateAudio fields, and button state from the
 * drawable each ImageView was created from. The first test plays, pauses, resumes, skips to the
 * second work and likes it as a signed-up listener. The second clears the stored user, then checks
 * that a guest's like opens a dialog and leaves the thumb icon unchanged.
 */
package com.mirivex.app.xiaoyang.works;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The Discover radio: play, pause, skip, like. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /**
     * Reads the resource id the view's drawable was built from, so states can be compared with
     * R.drawable constants rather than with drawable objects.
     */
    static int icon(ImageView view) {
        return Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playPauseSkipAndLike() {
        Accounts.Account author = Accounts.signUp();
        // Three works make mRadioLists hold at least three entries, so index 1 exists for the
        // skip; nanoTime keeps titles distinct between runs.
        for (int i = 0; i < 3; i++) Works.publish(author, "radio " + i + " " + System.nanoTime(), 2, 5);
        Accounts.Account listener = Accounts.signUp();
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        // The row and the radio list load asynchronously, so both are awaited before views are
        // fetched or index 0 is read.
        AppDriver.waitUntil(() -> Works.row(list, null, R.id.iv_radio_play) != null && GlobleStateAudio.mRadioLists.size() >= 3);
        ImageView play = (ImageView) Works.row(list, null, R.id.iv_radio_play);
        TextView title = (TextView) Works.row(list, null, R.id.tv_radio_title);
        assertEquals(GlobleStateAudio.mRadioLists.get(0).getTitle(), title.getText().toString());

        // Each click toggles the same button (play, pause, play again), so its icon alternates
        // between radio_pause and radio_play.
        AppDriver.click(play);
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && icon(play) == R.drawable.radio_pause);
        assertEquals((int) GlobleStateAudio.mRadioLists.get(0).getWorksId(), GlobleStateAudio.getCurrentWorksId(main));

        AppDriver.click(play);
        Works.waitUntil(() -> icon(play) == R.drawable.radio_play);
        assertFalse(GlobleStateAudio.isPlaying());

        AppDriver.click(play);
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && icon(play) == R.drawable.radio_pause);

        // Next moves playback to the entry at index 1, and the title view fetched earlier now
        // shows that entry's title.
        AppDriver.click(Works.row(list, null, R.id.ll_radio_next));
        Works.waitUntil(() -> GlobleStateAudio.isPlaying() && GlobleStateAudio.getCurrentWorksId(main) == GlobleStateAudio.mRadioLists.get(1).getWorksId());
        assertEquals(GlobleStateAudio.mRadioLists.get(1).getTitle(), title.getText().toString());

        ImageView thumb = (ImageView) Works.row(list, null, R.id.iv_radio_thumb);
        int liked = GlobleStateAudio.mRadioLists.get(1).getWorksId();
        // the radio plays anyone's works: other listeners may have liked this one before
        int likes = Works.info(listener.sid, liked).getLikeCount();
        AppDriver.click(Works.row(list, null, R.id.ll_radio_thumb));
        // The icon is checked right after the click with no wait, whereas the server's like flag
        // is polled below.
        assertEquals(R.drawable.radio_thumbed, icon(thumb));
        Works.waitUntil(() -> Works.info(listener.sid, liked).getIsLike());
        // Relative to the count read before the click: for example, 4 before must become exactly 5
        // after.
        assertEquals(likes + 1, Works.info(listener.sid, liked).getLikeCount());
    }

    @Test
    public void likeAsksAGuestToLogIn() {
        Accounts.Account author = Accounts.signUp();
        Works.publish(author, "guest radio " + System.nanoTime(), 2, 5);
        // Clearing the stored user before startApp makes the app run as a guest.
        UserInfoDao.removeUserInfoBean();
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(list, null, R.id.ll_radio_thumb) != null && !GlobleStateAudio.mRadioLists.isEmpty());
        AppDriver.click(Works.row(list, null, R.id.ll_radio_thumb));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.radio_thumb, icon((ImageView) Works.row(list, null, R.id.iv_radio_thumb)));
    }
}
