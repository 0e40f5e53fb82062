/*
 * Checks the user's own moments list, including a post that failed while offline. Two posts go out
 * normally. A third is written with the active network removed through the ConnectivityManager
 * shadow, and it draws the network error toast; the saved network info is then restored. The list
 * is expected to show four rows. The failed post reopens in the post screen with its text, and
 * after it is sent the row count stays the same. The post helpers build on MomentPostTest's screen
 * helpers and need a signed-up account on the main screen.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.DynamicDetailActivity;
import com.mirivex.app.xiaoyang.activity.DynamicListActivity;
import com.mirivex.app.xiaoyang.activity.IssueDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyMomentsTest {

    static void post(Activity main, String text) {
        post(main, text, 0);
    }

    /** Posts a moment with this text and the phone's first pictures. */
    static void post(Activity main, String text, int pictures) {
        // Opens the post screen and fills in the text before any pictures are added.
        Activity post = MomentPostTest.postScreen(main);
        ((EditText) post.findViewById(R.id.ed_sendnote_info)).setText(text);
        // With pictures at 0 the picker is never opened, so no Gallery setup is needed.
        if (pictures > 0) MomentPostTest.addPictures(post, pictures);
        AppDriver.click(post, R.id.rl_sendnote_publish);
        // Settles instead of waiting for a toast, so the helper serves both a successful post and
        // the offline one.
        Steps.settle();
    }

    @Test
    public void myMomentsWithTheDraftOfAnOfflinePost() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        post(main, "第一条动态");
        post(main, "第二条动态");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that connectivity can be put back after the offline post.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        post(main, "没网时写的");
        AppDriver.waitToast("网络异常");
        Shadows.shadowOf(network).setActiveNetworkInfo(online);

        Activity mine = AppDriver.start(DynamicListActivity.class);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_my_dynamic)).getRefreshableView();
        // mentions matches substrings, so rows whose text holds the post text count. The wait
        // covers the newest post and the oldest one.
        AppDriver.waitUntil(() -> Steps.mentions(mine, "没网时写的") && Steps.mentions(mine, "第一条动态"));
        // Three posts give four adapter rows here. The taps below rely on row 2 being a sent
        // moment and row 1 the offline one.
        assertEquals(4, list.getAdapter().getCount());
        AppDriver.tapRow(list, 2);
        assertTrue(AppDriver.follow(mine) instanceof DynamicDetailActivity);
        AppDriver.tapRow(list, 1);
        // Row 1 opens the post screen again, with the offline text filled in.
        Activity draft = AppDriver.follow(mine);
        assertTrue(draft instanceof IssueDynamicActivity);
        assertEquals("没网时写的", ((EditText) draft.findViewById(R.id.ed_sendnote_info)).getText().toString());
        AppDriver.click(draft, R.id.rl_sendnote_publish);
        AppDriver.waitToast("创建动态成功");
        Activity again = AppDriver.start(DynamicListActivity.class);
        AppDriver.waitUntil(() -> Steps.mentions(again, "没网时写的"));
        // Still four rows after the resend, so the offline row was replaced rather than joined by
        // a new one.
        assertEquals(4, ((PullToRefreshListView) again.findViewById(R.id.lv_my_dynamic)).getRefreshableView().getAdapter().getCount());
        // isDrag on row 1 must be false once the offline post has gone out.
        assertFalse(((com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean) ((PullToRefreshListView) again.findViewById(R.id.lv_my_dynamic)).getRefreshableView().getAdapter().getItem(1)).isDrag());
    }
}
