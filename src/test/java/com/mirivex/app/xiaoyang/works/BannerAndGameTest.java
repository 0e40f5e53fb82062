/*
 * A Robolectric test of the Discover feed's banner carousel: one banner opens a web page, another
 * asks for the microphone and then starts the voice game. Once a score is reported, the game's
 * share dialog offers Sina and Douban. tapBanner finds a banner by its title in the carousel's
 * data, turns the nested ViewPager to it and clicks the page on screen. find is its depth-first
 * search for that pager.
 */
package com.mirivex.app.xiaoyang.works;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioRecordGame;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.ShareActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.service.ScoreBean;
import com.mirivex.app.xiaoyang.view.ImageCycleView;
import com.mirivex.app.xiaoyang.widget.GameShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Discover carousel opens a web page or, once the microphone is granted, the voice game; the game's score is shared. */
@RunWith(RobolectricTestRunner.class)
public class BannerAndGameTest {

    /** Swipes the carousel to the banner with the title and taps what shows. */
    static void tapBanner(ImageCycleView carousel, String title) {
        // Ends at the last banner whose title matches, or -1 when none does.
        int at = -1;
        for (int i = 0; i < carousel.getData().size(); i++) {
            // Each entry's value is cast to BannerDiscoveryBean to read its title.
            if (title.equals(((com.mirivex.app.xiaoyang.bean.vobean.BannerDiscoveryBean) carousel.getData().get(i).value).getTitle())) at = i;
        }
        assertTrue(title, at >= 0);
        ViewPager pager = find(carousel);
        pager.setCurrentItem(at, false);
        // Gives the pager time to lay the page out after the jump without animation.
        AppDriver.idleFor(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the scroll offset is the page on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                AppDriver.click(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("page not shown: " + title);
    }

    static ViewPager find(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        // Leaves that are not view groups end the loop at once; the first pager found depth-first
        // wins, and null means there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager p = find(((ViewGroup) view).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    @Test
    public void bannersOpenAWebPageAndTheGameWhoseScoreIsShared() {
        // A work with a unique title gives the feed content, so the header row with the carousel
        // is built.
        Works.publish(Accounts.signUp(), "banner feed " + System.nanoTime(), 2, 1);
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        // Waits until the header row exists and the carousel holds at least three banners.
        AppDriver.waitUntil(() -> Works.row(list, null, R.id.vp_findfragment_header) != null
                && ((ImageCycleView) Works.row(list, null, R.id.vp_findfragment_header)).getData().size() >= 3);
        ImageCycleView carousel = (ImageCycleView) Works.row(list, null, R.id.vp_findfragment_header);

        tapBanner(carousel, "新歌首发");
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives the banner's address in the "data" extra.
        assertTrue(web.getStringExtra("data").endsWith("/banner/new.do"));

        tapBanner(carousel, "八分音符");
        // the system asks for the microphone and the user grants it
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        // Robolectric only records the request, so the test grants the permission and calls the
        // result handler itself.
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only after the grant does the activity start the game.
        Activity game = AppDriver.follow(main);
        assertTrue(game instanceof AudioRecordGame);
        // the engine ends a round and reports the score
        ScoreBean.showShareDialog(87.6f);
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof GameShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        AppDriver.click(share.findViewById(R.id.linear_sina_game_share));
        // Without a Sina client, a toast is shown and the dialog stays open.
        assertEquals("请安装最新版的新浪微博客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isShowing());
        AppDriver.click(share.findViewById(R.id.linear_douban_game_share));
        // Douban goes through ShareActivity, which gets the path of a saved picture of the score
        // in "address".
        Intent douban = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), douban.getComponent().getClassName());
        File picture = new File(douban.getStringExtra("address"));
        assertTrue(picture.length() > 0);
        // After handing over to Douban, the dialog is dismissed.
        assertTrue(!share.isShowing());
    }
}
