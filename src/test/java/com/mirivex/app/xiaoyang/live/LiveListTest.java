/*
 * Seeds live rooms on the server through Live and Accounts, then drives LiveVideoListActivity with
 * AppDriver and checks its rows, dialogs and started activities. The guest test uses the new tab's
 * order, a priced room that asks for a login instead of opening, the hot tab's banner, and a
 * second list instance. The hot-list test finds its room by scanning the adapter with texts and
 * row, checks that rooms above it have at least as large an audience, then opens it. Titles end in
 * System.nanoTime() so that a test's own rows can be told apart from rows left by earlier tests.
 */
package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoListActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.widget.LoginJoinDialogNew;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The hot and new live lists, and opening a room from a row. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Test
    public void aGuestSeesTheNewestFirstOpensTheBannerAndIsAskedToLogInForAPricedRoom() {
        Accounts.Account first = Accounts.signUp();
        // announce comes before anchorGoesLive so that the next live of this anchor carries a
        // price of 10; the paid-live tests use the same order.
        Live.announce(first, "priced", 10);
        String priced = "priced " + System.nanoTime();
        Live.anchorGoesLive(first, priced);
        Accounts.Account second = Accounts.signUp();
        String free = "free " + System.nanoTime();
        Live.anchorGoesLive(second, free);
        // Removing the stored user info turns the screen into a guest, whatever account the
        // sign-ups left logged in; that is why tapping the priced room asks for a login.
        UserInfoDao.removeUserInfoBean();

        Activity list = AppDriver.start(LiveVideoListActivity.class, new Intent());
        AppDriver.click(list.findViewById(R.id.tv_new));
        View newest = list.findViewById(R.id.lv_new);
        AppDriver.waitUntil(() -> AppDriver.texts(newest).contains(priced));
        List<String> rows = AppDriver.texts(newest);
        // The free room went live after the priced one, so in the new tab it must stand above it.
        assertTrue(rows.indexOf(free) < rows.indexOf(priced));
        Live.tap(list, priced);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginJoinDialogNew);
        // No started activity is queued, so the login dialog is all the tap produced and the room
        // was not opened.
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());

        AppDriver.click(list.findViewById(R.id.tv_hot));
        // the list opens below its banner: tapping the current tab scrolls it to the top
        AppDriver.click(list.findViewById(R.id.tv_hot));
        // A one-element array lets the polling lambda hand the banner view it found back to the
        // code after the wait.
        View[] banner = new View[1];
        AppDriver.waitUntil(() -> {
            // Each poll idles 100 ms, giving the banner's pager time to be filled. The check then
            // needs the banner's first child to hold at least one page before that page is
            // clicked.
            AppDriver.idleFor(100);
            return (banner[0] = list.findViewById(R.id.fragment_Live_banner)) != null
                && ((ViewGroup) ((ViewGroup) banner[0]).getChildAt(0)).getChildCount() > 0;
        });
        AppDriver.click(((ViewGroup) ((ViewGroup) banner[0]).getChildAt(0)).getChildAt(0));
        Intent page = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The banner page opens in WebViewActivity, with its address passed as the "data" extra.
        assertEquals("https://www.app.example/banner/live.do", page.getStringExtra("data"));
        // a second list, opened while the first lives on, asks on its own screen, not behind it
        Activity again = AppDriver.start(LiveVideoListActivity.class, new Intent());
        AppDriver.click(again.findViewById(R.id.tv_new));
        Live.tap(again, priced);
        // The dialog's context wraps an activity. assertSame on the base context proves the dialog
        // was built on the second list, not on the first one still alive.
        assertSame(again, ((ContextWrapper) AppDriver.dialog().getContext()).getBaseContext());
    }

    @Test
    public void hotListShowsLivesAndOpensARoom() {
        Accounts.Account anchor = Accounts.signUp();
        String title = "live " + System.nanoTime();
        String slug = Live.anchorGoesLive(anchor, title);
        // Three other accounts enter the room before the list opens, so its row must read 3
        // watching. The account signed up next stays logged in and does not enter.
        for (int i = 0; i < 3; i++) Live.enter(Accounts.signUp(), slug);
        Accounts.signUp();
        Activity list = AppDriver.start(LiveVideoListActivity.class, new Intent());
        // row and texts read a plain ListView's adapter, so the inner refreshable view is taken
        // from the pull-to-refresh wrapper.
        ListView hot = ((PullToRefreshListView) list.findViewById(R.id.lv_hot)).getRefreshableView();
        int[] at = {-1};
        AppDriver.waitUntil(() -> (at[0] = row(hot, title)) >= 0);
        // the room's row: its anchor, its audience, its title; only rooms as hot stand above it (other tests' rooms live on)
        assertEquals(Arrays.asList(anchor.nickName, "3人在看", "直播", title), texts(hot, at[0]));
        // Every row above the found one that shows an audience text must show at least 3. The
        // suffix is stripped and the rest parsed, so "12人在看" gives 12. Rows without such a text
        // are skipped.
        for (int i = 0; i < at[0]; i++) {
            for (String text : texts(hot, i)) if (text.endsWith("人在看")) assertTrue(text, Integer.parseInt(text.replace("人在看", "")) >= 3);
        }
        hot.setSelection(at[0]);
        Live.tap(list, title);
        Activity room = AppDriver.follow(list);
        assertEquals(slug, room.getIntent().getStringExtra("slug_code"));
        // Opening the room adds the logged-in viewer to the three who entered, so the count moves
        // from 3 to 4.
        AppDriver.waitUntil(() -> AppDriver.texts(room).contains("4人在看"));
    }

    /** The texts of a row of the list, as its adapter draws it. */
    static List<String> texts(ListView list, int position) {
        // With a null convertView the adapter builds a fresh row view on each call, so any
        // position can be read whether it is on screen or not.
        return AppDriver.texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * Scans rows from the top and returns the first index whose texts contain the title, or -1.
     * The null check lets waitUntil poll before the list has an adapter.
     */
    static int row(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) if (texts(list, i).contains(title)) return i;
        return -1;
    }
}
