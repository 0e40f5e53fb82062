/*
 * Opens the player's settings menu for three kinds of work and checks where each entry leads. The
 * viewer's own work offers edit, poster and delete. Another author's work leads to that author's
 * page. A work opened with a price, as from the store, offers purchase and add to cart. Each
 * choice is checked through the activity it starts or the toast it shows.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.PurchaseworksActivity;
import com.mirivex.app.xiaoyang.activity.ShareSongPosterActivity;
import com.mirivex.app.xiaoyang.activity.WorkDataUpdateActivity;
import com.mirivex.app.xiaoyang.constants.GlobleStateAudio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The player's menu: my work (edit, poster, delete), someone else's (their page), a store work (buy). */
@RunWith(RobolectricTestRunner.class)
public class PlayerMenusTest {

    /**
     * Waits for the title's row on the Discover feed, taps it and returns the player activity it
     * starts.
     */
    static AudioPlayerActivity play(MainActivity main, String title) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(list, title, R.id.rl_findf_item1) != null);
        AppDriver.click(Works.row(list, title, R.id.rl_findf_item1));
        return (AudioPlayerActivity) AppDriver.follow(main);
    }

    /**
     * Class name of the next started activity, or null when none was started, so a missing start
     * fails the assertion rather than throwing.
     */
    static String next(android.app.Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void myWorkOthersWorkAndAStoreWork() {
        Accounts.Account other = Accounts.signUp();
        String tag = "menu" + System.nanoTime();
        Works.publish(other, "theirs " + tag, 2, 6);
        Accounts.Account me = Accounts.signUp();
        int mine = Works.publish(me, "mine " + tag, 2, 6);
        Works.publish(me, "mine too " + tag, 2, 6);
        MainActivity main = Works.startApp();

        // my own work: edit, poster, delete
        AudioPlayerActivity player = play(main, "mine " + tag);
        AppDriver.click(player, R.id.ll_settings);
        Dialog menu = ShadowDialog.getLatestDialog();
        AppDriver.click(menu.findViewById(R.id.tv_modify));
        assertEquals(WorkDataUpdateActivity.class.getName(), next(player));
        // The menu is opened again, and the latest dialog read anew, for each entry.
        AppDriver.click(player, R.id.ll_settings);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_shared));
        assertEquals(ShareSongPosterActivity.class.getName(), next(player));
        AppDriver.click(player, R.id.ll_settings);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        // Delete asks for confirmation first; bt_dm_sure confirms it, and the server must then no
        // longer return the work.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dm_sure));
        AppDriver.waitToast("删除成功");
        assertEquals(null, Works.info(me.sid, mine));

        // someone else's work: their page
        AudioPlayerActivity theirs = play(main, "theirs " + tag);
        AppDriver.click(theirs, R.id.ll_settings);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ck));
        Intent card = Shadows.shadowOf(theirs).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), card.getComponent().getClassName());
        // The account holds the author id as a string; the page receives it as an int extra.
        assertEquals(Integer.parseInt(other.userId), card.getIntExtra("userId", 0));

        // a store work (the store opens it with its price): buy it, or add it to the cart
        Intent fromStore = new Intent(main, AudioPlayerActivity.class).putExtras(theirs.getIntent()).putExtra("audiovalue", "10.00");
        AudioPlayerActivity store = AppDriver.start(AudioPlayerActivity.class, fromStore);
        AppDriver.click(store, R.id.ll_settings);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_direct_purchase));
        assertEquals(PurchaseworksActivity.class.getName(), next(store));
        AppDriver.click(store, R.id.ll_settings);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_addtocar));
        // The latest toast still holds the earlier delete message, so the wait is for a different
        // text before it is compared.
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && !"删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("作品不存在", ShadowToast.getTextOfLatestToast());
    }
}
