/*
 * Opens LiveVideoActivity directly with the extras the live list uses (openRoom). It checks
 * comments, the audience count, closing, sharing, gifts, following, the all-time gift ranking
 * adapter, the audience dialog and a deleted room. Each test creates an anchor and a live through
 * Live, then signs up one more account, which is the viewer the room sees. Live calls made for
 * other accounts change server state while the open screen is polled with AppDriver.waitUntil. The
 * comment, icon, giftRanking and followIcon helpers read the screen the same way across tests.
 */
package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspGiftAllListBean;
import com.mirivex.app.xiaoyang.qiniu.adapter.AllGiftRankingListAdapter;
import com.mirivex.app.xiaoyang.qiniu.view.DanmuView;
import com.mirivex.app.xiaoyang.widget.RewardRankDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Watching a live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /** The room, opened as a row of the live list opens it. */
    static Activity openRoom(String slug, Accounts.Account anchor) {
        // The Account keeps userId as a String, and the activity reads it as an int extra, so it
        // is parsed here; a non-numeric id would throw NumberFormatException.
        Intent intent = new Intent().putExtra("slug_code", slug).putExtra("video_state", 2)
                .putExtra("userId", Integer.parseInt(anchor.userId));
        Activity room = AppDriver.start(LiveVideoActivity.class, intent);
        // Returns only once the anchor's nick name is drawn, so callers start from a room whose
        // details have loaded.
        AppDriver.waitUntil(() -> AppDriver.texts(room).contains(anchor.nickName));
        return room;
    }

    static void comment(Activity room, String text) {
        // The comment dialog must be the latest dialog when it is read, so the click that shows it
        // comes first.
        AppDriver.click(room, R.id.rl_live_video_comm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_publish_bullet_info)).setText(text);
        AppDriver.click(dialog.findViewById(R.id.bt_publish_bullet));
    }

    @Test
    public void commentsReachTheRoomAndOverlongOnesStay() {
        Accounts.Account anchor = Accounts.signUp();
        String slug = Live.anchorGoesLive(anchor, "comments");
        Accounts.Account viewer = Accounts.signUp();
        Activity room = openRoom(slug, anchor);
        comment(room, "你好，主播");
        // A published comment shows as the viewer's nick name, a colon and a space, then the text.
        AppDriver.waitUntil(() -> AppDriver.texts(room).contains(viewer.nickName + ": 你好，主播"));
        // 151 copies of one character: one over the 150-character limit named by the expected
        // toast.
        String tooLong = new String(new char[151]).replace('\0', '啊');
        comment(room, tooLong);
        assertEquals("评论内容大于150字", ShadowToast.getTextOfLatestToast());
        // The condition holds at once. It sits between the toast and the check that the overlong
        // text never reached the room's texts.
        AppDriver.waitUntil(() -> true);
        assertFalse(AppDriver.texts(room).toString().contains(tooLong));
    }

    @Test
    public void audienceComesAndGoes() {
        Accounts.Account anchor = Accounts.signUp();
        String slug = Live.anchorGoesLive(anchor, "audience");
        Accounts.Account other = Accounts.signUp();
        Accounts.Account viewer = Accounts.signUp();
        Activity room = openRoom(slug, anchor);
        // Opening the room makes the logged-in viewer the only watcher.
        AppDriver.waitUntil(() -> AppDriver.texts(room).contains("1人在看"));
        Live.enter(other, slug);
        AppDriver.waitUntil(() -> AppDriver.texts(room).contains("2人在看"));
        RecyclerView strip = room.findViewById(R.id.rv_live_users);
        // The audience strip lists both the viewer and the account that just entered.
        AppDriver.waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2);
        Live.leave(other, slug);
        AppDriver.waitUntil(() -> AppDriver.texts(room).contains("1人在看"));
    }

    @Test
    public void closingAsksThenLeavesTheRoom() throws InterruptedException {
        Accounts.Account anchor = Accounts.signUp();
        String slug = Live.anchorGoesLive(anchor, "leaving");
        Accounts.signUp();
        Activity room = openRoom(slug, anchor);
        // The thread behind the DanmuView's query handler is captured before closing, so the test
        // can later check that it ended.
        Thread giftQueue = ((DanmuView) room.findViewById(R.id.dv_live_video)).getmQueryHandler().getLooper().getThread();
        AppDriver.click(room, R.id.rl_live_video_close);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.find(confirm.getWindow().getDecorView(), "是否退出直播?") != null);
        AppDriver.click(confirm.findViewById(R.id.bt_dm_sure));
        AppDriver.waitUntil(room::isFinishing);
        // Confirming the close both finishes the screen and takes the viewer off the server's
        // watcher count.
        assertEquals(0, Live.watching(slug));
        // the system then destroys the closed room, and the gift view's thread ends with it
        ((ActivityController<?>) ReflectionHelpers.getField(Shadows.shadowOf(room), "controller")).pause().stop().destroy();
        // join waits at most 5 seconds, so a thread that never ends fails the next assertion
        // instead of hanging the test.
        giftQueue.join(5000);
        assertFalse(giftQueue.isAlive());
        // the back key leaves without asking
        Activity again = openRoom(slug, anchor);
        // The reopened room is waited on until the server counts the viewer again; only then does
        // the drop to 0 show that back left the room.
        AppDriver.waitUntil(() -> Live.watching(slug) == 1);
        again.onBackPressed();
        AppDriver.waitUntil(again::isFinishing);
        assertEquals(0, Live.watching(slug));
    }

    @Test
    public void shareCopiesTheRoomLinkAndPromoOpensItsPage() {
        Accounts.Account anchor = Accounts.signUp();
        String slug = Live.anchorGoesLive(anchor, "sharing");
        Accounts.signUp();
        Activity room = openRoom(slug, anchor);
        AppDriver.click(room, R.id.rl_video_share);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_copylink));
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text ends with the room's share path and slug.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/h5/live/" + slug));
        assertEquals("链接已拷贝到剪贴板!", ShadowToast.getTextOfLatestToast());
        View promo = room.findViewById(R.id.iv_live_vidio_h5);
        // The promo image becomes visible only after the room has loaded it, so it is waited for
        // before the click.
        AppDriver.waitUntil(() -> promo.getVisibility() == View.VISIBLE);
        AppDriver.click(promo);
        WebViewActivity page = (WebViewActivity) AppDriver.follow(room);
        // The promo opens WebViewActivity, and its WebView's last loaded URL is the live activity
        // page.
        assertEquals("http://dev.musicapp.example:2080/h5/live/activity", Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aGiftFliesInTheRoomRanksTheGiverAndOneBeyondTheBalanceIsRefused() {
        Accounts.Account anchor = Accounts.signUp();
        String slug = Live.anchorGoesLive(anchor, "gifts");
        Accounts.Account viewer = Accounts.signUp();
        // checkIn before opening the room gives the logged-in viewer coins to send. The panel then
        // shows 10, and after one gift it shows 0.
        Live.checkIn();
        Activity room = openRoom(slug, anchor);
        AppDriver.click(room, R.id.rl_live_video_reward);
        // The gift panel is a PopupWindow, not a dialog, so it is taken from the application's
        // shadow.
        View panel = Shadows.shadowOf(room.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.waitUntil(() -> AppDriver.find(panel, "10金币") != null);
        assertTrue(AppDriver.find(panel, "10") != null);
        GridView grid = panel.findViewById(R.id.gv_1);
        // Selects the first gift in the grid. The gift's price appears in the panel as the coin
        // text waited on above.
        AppDriver.tapRow(grid, 0);
        AppDriver.click(panel.findViewById(R.id.rl_tip_list_charge_sure));
        AppDriver.waitUntil(() -> AppDriver.find(panel, "0") != null);
        // the gift slides in over the next moments
        AppDriver.waitUntil(() -> {
            AppDriver.idleFor(200);
            return AppDriver.texts(room.findViewById(R.id.dv_live_video)).contains(viewer.nickName);
        });
        // A second send with the balance at 0 must be refused with the insufficient-balance toast.
        AppDriver.click(panel.findViewById(R.id.rl_tip_list_charge_sure));
        AppDriver.waitToast("余额不足");

        AppDriver.click(room, R.id.rl_reward_rank);
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardRankDialog);
        View ranking = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.waitUntil(() -> AppDriver.texts(ranking).contains(viewer.nickName));
        // The ranking shows the giver together with the amount given, 10.
        assertTrue(AppDriver.texts(ranking).contains("10"));
    }

    static int icon(Activity room) {
        // Returns the resource id the subscribe image was created from, so tests can compare it
        // with R.drawable ids.
        return Shadows.shadowOf(((ImageView) room.findViewById(R.id.iv_live_vidio_subscribe)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theViewerFollowsTheAnchorWhoCannotFollowHimself() {
        Accounts.Account anchor = Accounts.signUp();
        String slug = Live.anchorGoesLive(anchor, "follow me");
        Accounts.signUp();
        Activity room = openRoom(slug, anchor);
        AppDriver.click(room, R.id.rl_video_subscribe);
        assertEquals("您已关注成功", ShadowToast.getTextOfLatestToast());
        // The icon switches in the same step as the toast, without waiting for a reload.
        assertEquals(R.drawable.profile_collected, icon(room));
        Activity again = openRoom(slug, anchor);
        // A fresh room reads the follow state back from the server, so the followed icon survives
        // reopening.
        AppDriver.waitUntil(() -> icon(again) == R.drawable.profile_collected);

        // Logging in as the anchor makes the viewer and the anchor the same account, which is why
        // following is refused.
        Accounts.logIn(room, anchor);
        Activity own = openRoom(slug, anchor);
        AppDriver.click(own, R.id.rl_video_subscribe);
        assertEquals("您不可以订阅自己哦~", ShadowToast.getTextOfLatestToast());
    }

    /** The all-time gift ranking's rows (as RewardRankListAdapter lays them out) over this list. */
    static RecyclerView giftRanking(Activity screen, ArrayList<RspGiftAllListBean.UsersBean> ranking) {
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new AllGiftRankingListAdapter(screen, ranking));
        screen.setContentView(list);
        AppDriver.waitUntil(() -> list.getChildCount() == ranking.size());
        return list;
    }

    static int followIcon(RecyclerView list, int row) {
        return Shadows.shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.iv_my_ranking_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theGiftRankingsFollowToggleShowsWhatTheServerDid() {
        Accounts.Account giver = Accounts.signUp();
        // A later sign-up is the logged-in account, so the giver row is someone else and can be
        // followed.
        Accounts.signUp();
        // Two rows: the giver, whose follow should succeed, and a row with a userId no account
        // here signed up with, whose follow the test expects refused.
        ArrayList<RspGiftAllListBean.UsersBean> ranking = new Gson().fromJson("[{\"userId\":" + giver.userId
                + ",\"nickName\":\"" + giver.nickName + "\"},{\"userId\":99999999,\"nickName\":\"nobody\"}]",
                new TypeToken<ArrayList<RspGiftAllListBean.UsersBean>>() { }.getType());
        Activity screen = AppDriver.start(Activity.class);
        RecyclerView list = giftRanking(screen, ranking);
        // a follow that the server refuses shows no success while it answers, then says why and turns back
        CountDownLatch answer = new CountDownLatch(1);
        // The serial executor runs one task at a time. Parking a task on the latch holds back
        // anything queued on it after, until countDown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        AppDriver.click(list.getChildAt(1).findViewById(R.id.iv_my_ranking_collect));
        // The toast is read while that executor is still blocked, so it shows what the adapter
        // does before any answer.
        String whileItAnswers = AppDriver.toast();
        answer.countDown();
        assertNotEquals("您已成功关注", whileItAnswers);
        AppDriver.waitToast("用户不存在");
        // After the refusal the row's icon returns to the not-followed drawable.
        AppDriver.waitUntil(() -> followIcon(list, 1) == R.drawable.profile_collecte);
        // a follow that it makes stays in the ranking, and the ranking shown again shows it
        AppDriver.click(list.getChildAt(0).findViewById(R.id.iv_my_ranking_collect));
        AppDriver.waitToast("您已成功关注");
        // A new list over the same beans must show the giver as followed.
        RecyclerView again = giftRanking(screen, ranking);
        assertEquals(R.drawable.profile_collected, followIcon(again, 0));
        // a tap on a row opens that user's card
        AppDriver.click(again.getChildAt(0));
        Intent card = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), card.getComponent().getClassName());
        // The card's userId extra is the giver's id as an int.
        assertEquals(Integer.parseInt(giver.userId), card.getIntExtra("userId", 0));
    }

    @Test
    public void moreThanTenViewersShowInTheAudienceList() {
        Accounts.Account anchor = Accounts.signUp();
        String slug = Live.anchorGoesLive(anchor, "crowd");
        // Ten other accounts enter before the viewer opens the room; the more button appears only
        // once the audience list is long enough.
        for (int i = 0; i < 10; i++) Live.enter(Accounts.signUp(), slug);
        Accounts.signUp();
        Activity room = openRoom(slug, anchor);
        View more = room.findViewById(R.id.rl_video_more);
        AppDriver.waitUntil(() -> more.getVisibility() == View.VISIBLE);
        AppDriver.click(more);
        Dialog audience = ShadowDialog.getLatestDialog();
        // The test expects the audience dialog's list to hold 10 rows.
        AppDriver.waitUntil(() -> ((ListView) audience.findViewById(R.id.lv_info)).getAdapter().getCount() == 10);
    }

    @Test
    public void aDeletedRoomSaysSoAndCloses() {
        Accounts.Account anchor = Accounts.signUp();
        // No live was created for the slug "gone", so the room must toast that the content is
        // deleted and finish by itself.
        Intent intent = new Intent().putExtra("slug_code", "gone").putExtra("video_state", 2)
                .putExtra("userId", Integer.parseInt(anchor.userId));
        Activity room = AppDriver.start(LiveVideoActivity.class, intent);
        AppDriver.waitUntil(room::isFinishing);
        assertEquals("直播内容已删除", ShadowToast.getTextOfLatestToast());
    }
}
