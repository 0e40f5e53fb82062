/*
 * Creates, stops and rewards lives by calling the server directly, then drives the app's My tab
 * and settings screens to check what they show. goLive returns the slug code that names each live.
 * The delete test removes an ended live and confirms on the server that it is gone, then tries a
 * live still on air and expects a refusal. The gift test reads the ranking fragments' texts
 * through page.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.JinBangActivity;
import com.mirivex.app.xiaoyang.activity.LiveReplayActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MineVideoActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStartLiveBean;
import com.mirivex.app.xiaoyang.fragment.JingBangDayFragment;
import com.mirivex.app.xiaoyang.fragment.JingBangTotalFragment;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStartLiveDao;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My live videos (open, replay, delete) and my gift rankings. */
@RunWith(RobolectricTestRunner.class)
public class LivesTest {

    /**
     * Posts a create-live request for the anchor straight over HTTP, parses the reply into
     * RspStartLiveBean and returns its slug code, the key later used to stop, open, list and
     * reward that live.
     */
    static String goLive(Accounts.Account anchor, String title) {
        return ((RspStartLiveBean) RspStartLiveDao.rspLiveCreateWorks(HttpUtils.post(
                ReqLiveDao.reqLiveCreateWorks(anchor.sid, title, "")).getNetData()).getData()).getSlug_code();
    }

    /**
     * Class name of the next activity started from the given one. Unlike the PlayerMenusTest
     * helper it does not allow null, so a missing start ends in an exception.
     */
    static String next(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void myLiveVideosOpenReplayAndDelete() {
        Accounts.Account me = Accounts.signUp();
        String tag = "" + System.nanoTime();
        String ended = goLive(me, "ended " + tag);
        // Stopping the first live at once leaves the account with one ended live and one on air.
        CreateNetWorking.getDataFromNet(URLConstants.URL_STOP_LIVE,
                Arrays.asList(new KeyValuePair("sid", me.sid), new KeyValuePair("slug_code", ended)));
        goLive(me, "on air " + tag);
        MainActivity main = Works.startApp();
        AppDriver.click(main, R.id.tv_main_my);
        AppDriver.waitUntil(() -> main.findViewById(R.id.fragment_my_listview) != null);
        ListView my = ((PullToRefreshListView) main.findViewById(R.id.fragment_my_listview)).getRefreshableView();
        // The row that counts the lives must read 2 before it is opened, so both lives have
        // reached the My tab.
        AppDriver.waitUntil(() -> Works.row(my, "共2个", R.id.rl_content) != null);
        // Null text finds the row by its view id alone.
        AppDriver.click(Works.row(my, null, R.id.rl_content));
        MineVideoActivity videos = (MineVideoActivity) AppDriver.follow(main);
        ListView list = ((PullToRefreshListView) videos.findViewById(R.id.lv_mine_video)).getRefreshableView();
        AppDriver.waitUntil(() -> GenreAndChartsTest.rowAt(list, "ended " + tag) >= 0 && GenreAndChartsTest.rowAt(list, "on air " + tag) >= 0);

        // A live on air opens the live screen; an ended one opens the replay screen with its slug
        // code.
        Works.tap(list, "on air " + tag);
        assertEquals(LiveVideoActivity.class.getName(), next(videos));
        Works.tap(list, "ended " + tag);
        int replay = GenreAndChartsTest.rowAt(list, "ended " + tag);
        Intent open = Shadows.shadowOf(videos).getNextStartedActivity();
        assertEquals(LiveReplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(ended, open.getStringExtra("slug_code"));

        // Calls the long-click listener directly with a freshly built row view; the row index
        // serves as both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(replay, null, list), replay, replay);
        // A condition that is true at once lets queued work run, so the confirm dialog exists when
        // getLatestDialog is read.
        AppDriver.waitUntil(() -> true);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dm_sure));
        AppDriver.waitUntil(() -> GenreAndChartsTest.rowAt(list, "ended " + tag) < 0);
        // Besides the row leaving the list, page 1 of the anchor's video list is fetched from the
        // server until it no longer holds the slug.
        AppDriver.waitUntil(() -> !CreateNetWorking.getDataFromNet("https://api.live.example/live/anchor/video/list/",
                Arrays.asList(new KeyValuePair("sid", me.sid), new KeyValuePair("anchor_id", me.userId), new KeyValuePair("page", "1")))
                .contains(ended));
        // a live still on air is not deleted by the server: its row stays and the refusal is shown
        int onAir = GenreAndChartsTest.rowAt(list, "on air " + tag);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(onAir, null, list), onAir, onAir);
        AppDriver.waitUntil(() -> true);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dm_sure));
        // The toast carries the server's refusal, and the row must then remain.
        AppDriver.waitToast("直播中的视频不能删除");
        assertTrue(GenreAndChartsTest.rowAt(list, "on air " + tag) >= 0);
    }

    /** A fan who checked in gives me a gift in my live: my rankings of the day and of all time show him. */
    @Test
    public void giftRankingsShowTheDayAndTheTotal() {
        Accounts.Account fan = Accounts.signUp();
        Accounts.Account me = Accounts.signUp();
        String slug = goLive(me, "gifts " + System.nanoTime());
        HttpUtils.post(ReqUserDao.reqUserSignInCheck(fan.sid));
        // The gift goes to the live's reward address, found by its slug, sent with the fan's sid
        // and product 1.
        CreateNetWorking.getDataFromNet(URLConstants.getLiveVideoRewardUrl(slug), Arrays.asList(
                new KeyValuePair("sid", fan.sid), new KeyValuePair("product_id", "1"), new KeyValuePair("param", slug)));
        MainActivity main = Works.startApp();
        // The user-info button opens a popup window; its settings entry leads to settings, whose
        // list entry opens the rankings.
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.waitUntil(() -> Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        AppDriver.click(Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rl_pw_userinfo_setting));
        Activity settings = AppDriver.follow(main);
        AppDriver.click(settings, R.id.rl_list);
        JinBangActivity ranks = (JinBangActivity) AppDriver.follow(settings);
        ViewPager pages = (ViewPager) ranks.findViewById(R.id.vp_content_live_bill);
        // The pager opens on the day page at index 0; clicking the total control moves it to index
        // 1.
        assertEquals(0, pages.getCurrentItem());
        // Each page must show the fan's nickname and a contribution text with 10. Both are polled,
        // because the rankings load after the page is shown.
        AppDriver.waitUntil(() -> page(ranks, JingBangDayFragment.class).containsAll(Arrays.asList(fan.nickName, "贡献10金票儿")));
        AppDriver.click(ranks, R.id.rv_total);
        assertEquals(1, pages.getCurrentItem());
        AppDriver.waitUntil(() -> page(ranks, JingBangTotalFragment.class).containsAll(Arrays.asList(fan.nickName, "贡献了10金票儿")));
    }

    /**
     * Returns every text in the view of the first fragment of the given class that has a view, or
     * an empty list when none has one yet, so callers keep polling until the page is built.
     */
    static List<String> page(JinBangActivity ranks, Class<?> tab) {
        for (Fragment f : ranks.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) return AppDriver.texts(f.getView());
        }
        return Collections.emptyList();
    }
}
