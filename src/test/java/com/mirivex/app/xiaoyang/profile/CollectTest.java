/*
 * Checks the collection screen end to end against the live service. An author publishes two works
 * and one lyric, and a second account likes all three. The screen is then driven to open and
 * un-collect items in its works list and its lyrics list. The player opened from the first work is
 * kept and reused at the end: with the user info removed, it likes a work locally before the
 * author deletes that work on the server. A fresh collection screen must still list the deleted
 * work and offer to remove it.
 */
package com.mirivex.app.xiaoyang.profile;

import android.app.Activity;
import android.widget.ImageView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.CollectActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** My collected works and lyrics: open, play, un-collect; the copy kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Test
    public void collections() throws Exception {
        Accounts.Account author = Accounts.signUp();
        int dawn = Works.publish(author, "晨曲", 2, 1);
        int wind = Works.publish(author, "晚风", 2, 1);
        // The create call's response body is parsed as JSON and the new lyric's id is read from
        // data.lyricsId, because the lyric-like request below needs it.
        int moon = new JSONObject(HttpUtils.post(ReqLyricsDao.reqLyricsCreate(author.sid, "月光", "月光照在窗前", "")).getNetData())
                .getJSONObject("data").getInt("lyricsId");
        Accounts.Account fan = Accounts.signUp();
        HttpUtils.post(ReqWorksDao.reqWorksLike(dawn, fan.sid));
        HttpUtils.post(ReqWorksDao.reqWorksLike(wind, fan.sid));
        HttpUtils.post(ReqLyricsDao.reqLyricLike(fan.sid, moon));

        Activity collect = AppDriver.start(CollectActivity.class);
        // The list fills asynchronously, so the taps wait until the second work's title is shown.
        AppDriver.waitUntil(() -> AppDriver.texts(collect).contains("晚风"));
        AppDriver.tap(collect, "晨曲");
        Activity player = AppDriver.follow(collect);
        assertEquals("AudioPlayerActivity", player.getClass().getSimpleName());
        // Hands.press climbs from the title's view up to its list row and fires the list's
        // long-click listener, which raises the un-collect dialog.
        Hands.press(collect, "晚风");
        AppDriver.tapInDialog("取消收藏");
        AppDriver.waitToast("取消收藏成功");
        assertFalse(AppDriver.texts(collect).contains("晚风"));

        AppDriver.click(collect, R.id.tv_lyric);
        AppDriver.waitUntil(() -> AppDriver.texts(collect).contains("月光"));
        assertNull("a blank card beside the lists", collect.findViewById(R.id.collect_item));
        AppDriver.tap(collect, "月光");
        assertEquals("LyricDetailsActivity", AppDriver.follow(collect).getClass().getSimpleName());
        Hands.press(collect, "月光");
        AppDriver.tapInDialog("取消收藏");
        AppDriver.waitToast("已取消收藏");
        ImageView empty = collect.findViewById(R.id.img_collect_lyric_empty);
        // The empty-state image is looked up once and polled until it is visible and has a
        // drawable set, after the only lyric is un-collected.
        AppDriver.waitUntil(() -> empty.isShown() && empty.getDrawable() != null);

        // logged out, a like is kept on the phone; a work its author deleted since is offered for removal
        UserInfoDao.removeUserInfoBean();
        // The player screen from the first step is still alive, so its thumbs-up is pressed with
        // no user info stored.
        AppDriver.click(player, R.id.rl_thumbup);
        // The work is deleted only after the local like, so the phone's copy refers to a work the
        // server no longer has.
        HttpUtils.post(ReqWorksDao.reqDeleteWorks(author.sid, dawn));
        Activity offline = AppDriver.start(CollectActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(offline).contains("晨曲"));
        AppDriver.tap(offline, "晨曲");
        // Tapping the deleted work raises a dialog, and its decor view is searched until the
        // question text appears.
        AppDriver.waitUntil(() -> AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "是否取消收藏") != null);
        AppDriver.tapInDialog("取消收藏");
        AppDriver.waitUntil(() -> !AppDriver.texts(offline).contains("晨曲"));
    }
}
