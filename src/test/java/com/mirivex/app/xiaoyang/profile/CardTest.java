/*
 * Robolectric tests for a user's personal card and the screens reached from it: friends,
 * followings, listeners of a work, live reservations and tag links. card opens the card screen for
 * a numeric user id. Each test signs up the account to be viewed before the viewer, so the later
 * sign-up does the tapping. Counts are checked by opening a fresh card after each change, and
 * results are checked through toasts, clipboard text or the next started activity. The helpers
 * position and touch find a listener's row in the list and tap a given character of a text view.
 */
package com.mirivex.app.xiaoyang.profile;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.activity.VisitedPersonActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksListenerBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Someone's card, their friends and followings. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * Opens the card for the given id. The id is passed as an int extra, so it must be numeric or
     * parseInt throws.
     */
    static Activity card(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class);
        intent.putExtra("userId", Integer.parseInt(userId));
        return AppDriver.start(PersonalCenterActivity.class, intent);
    }

    @Test
    public void followBefriendReportUnfriend() {
        Accounts.Account singer = Accounts.signUp();
        Accounts.Account fan = Accounts.signUp();
        // Opened by the fan, the last account to sign up.
        Activity card = card(singer.userId);
        AppDriver.waitUntil(() -> AppDriver.texts(card).contains(singer.nickName.toUpperCase()));

        AppDriver.click(card, R.id.rl_personc_thumb_icon);
        AppDriver.waitToast("您已成功关注");
        // The singer has not turned on request checking, so the friend is added at once without
        // the message dialog.
        AppDriver.click(card, R.id.rl_papaer_center);
        AppDriver.waitToast("已经添加为好友");
        // A new card instance is opened so the fan and friend counts are read again after the
        // follow and the befriend.
        Activity again = card(singer.userId);
        AppDriver.waitUntil(() -> "1".equals(AppDriver.text(again, R.id.tv_personc_fan)));
        assertEquals("1", AppDriver.text(again, R.id.tv_personc_friends));

        AppDriver.click(again, R.id.rl_personc_friends);
        Activity friends = AppDriver.follow(again);
        AppDriver.waitUntil(() -> AppDriver.texts(friends).contains(fan.nickName));
        // The same button, once the two are friends, starts the chat screen instead of adding a
        // friend.
        AppDriver.click(again, R.id.rl_papaer_center);
        assertEquals("com.mirivex.app.xiaoyang.activity.ChatActivity",
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        AppDriver.click(again, R.id.iv_personc_share);
        AppDriver.tapInDialog("复制链接");
        AppDriver.waitToast("链接已拷贝到剪贴板!");
        ClipboardManager clipboard = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with "/u" followed by the singer's id.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/u" + singer.userId));

        AppDriver.click(again, R.id.iv_personc_more);
        AppDriver.tapInDialog("举报");
        AppDriver.tapInDialog("广告");
        AppDriver.waitToast("举报成功");

        AppDriver.click(again, R.id.iv_personc_more);
        AppDriver.tapInDialog("删除好友");
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("好友已删除");
        Activity after = card(singer.userId);
        AppDriver.waitUntil(() -> AppDriver.texts(after).contains(singer.nickName.toUpperCase()));
        // After removing the friend, a fresh card shows the friend count back at 0.
        assertTrue(AppDriver.text(after, R.id.tv_personc_friends).equals("0"));

        // The fan's own card, whose subscribe entry lists the accounts the fan follows.
        Activity mine = card(fan.userId);
        AppDriver.waitUntil(() -> AppDriver.texts(mine).contains(fan.nickName.toUpperCase()));
        AppDriver.click(mine, R.id.rl_personc_subscribe);
        Activity followings = AppDriver.follow(mine);
        AppDriver.waitUntil(() -> AppDriver.texts(followings).contains(singer.nickName));

        // An id with no account behind it gives the "用户不存在" toast.
        card("999999");
        AppDriver.waitToast("用户不存在");
    }

    /** A fan reserves the live an anchor announced on the anchor's card, then cancels. */
    @Test
    public void reserveLivePreview() {
        Accounts.Account anchor = Accounts.signUp();
        List<KeyValuePair> prevue = new ArrayList<>();
        prevue.add(new KeyValuePair("sid", anchor.sid));
        prevue.add(new KeyValuePair("title", "今晚见"));
        prevue.add(new KeyValuePair("cover", ""));
        // Start time is 86,400,000 ms, one day, from now, formatted to the minute, so the preview
        // is still upcoming.
        prevue.add(new KeyValuePair("start_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L))));
        prevue.add(new KeyValuePair("live_price", "0"));
        CreateNetWorking.getDataFromNet("https://api.service.example/live/prevue/create/", prevue);
        // This sign-up is the fan who views the anchor's card.
        Accounts.signUp();
        Activity card = card(anchor.userId);
        AppDriver.waitUntil(() -> AppDriver.texts(card).contains("今晚见"));
        // The same trailer row toggles: the first tap reserves, the second cancels.
        AppDriver.click(card, R.id.rl_istrailer_personc_headerlivetrailer);
        AppDriver.waitToast("预约成功");
        AppDriver.click(card, R.id.rl_istrailer_personc_headerlivetrailer);
        AppDriver.waitToast("取消预约");
    }

    /** Who listened to a work, opened from its player; a row opens that listener's card. */
    @Test
    public void visitorsOfAWork() {
        Accounts.Account author = Accounts.signUp();
        int song = Works.publish(author, "晨曲", 2, 1);
        Accounts.Account first = Accounts.signUp();
        // Each request for the play URL, made with a listener's sid, records that listener. The
        // order is first, third, then second.
        HttpUtils.post(ReqWorksDao.reqWorkGetPlayUrl(String.valueOf(song), first.sid));
        Accounts.Account third = Accounts.signUp();
        HttpUtils.post(ReqWorksDao.reqWorkGetPlayUrl(String.valueOf(song), third.sid));
        Accounts.Account second = Accounts.signUp();
        HttpUtils.post(ReqWorksDao.reqWorkGetPlayUrl(String.valueOf(song), second.sid));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VisitedPersonActivity.class);
        open.putExtra("worksId", song);
        open.putExtra("sid", second.sid);
        // The listener screen is opened with the second listener's sid, so that account is the
        // viewer.
        Activity visitors = AppDriver.start(VisitedPersonActivity.class, open);
        AppDriver.waitUntil(() -> AppDriver.texts(visitors).containsAll(List.of(first.nickName, second.nickName)));
        AppDriver.tap(visitors, first.nickName);
        Activity card = AppDriver.follow(visitors);
        AppDriver.waitUntil(() -> AppDriver.texts(card).contains(first.nickName.toUpperCase()));

        // A friend request from a row marks it 待添加; that row's view, reused for other listeners, shows theirs.
        ListView list = visitors.findViewById(android.R.id.list);
        // Turns the adapter position into a child index of the list. This only works while that
        // row is on screen.
        View row = list.getChildAt(position(list, first) - list.getFirstVisiblePosition());
        AppDriver.click(row.findViewById(R.id.rl_visitedp_add));
        AppDriver.waitUntil(() -> AppDriver.texts(row).contains("待添加"));
        // Rebinds the same row view to the third listener. The add icon must show again and the
        // 待添加 background must be cleared.
        list.getAdapter().getView(position(list, third), row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_visitedp_add).getVisibility());
        assertNull(row.findViewById(R.id.rl_visitedp_add).getBackground());
        // Bound to the second listener, the row shows "已添加".
        list.getAdapter().getView(position(list, second), row, list);
        assertTrue(AppDriver.texts(row).contains("已添加"));
    }

    /**
     * Returns the first adapter position whose item is a listener with the given user id. Items of
     * other types, such as headers, are skipped by the instanceof test. There is no upper bound,
     * so the user must be in the list.
     */
    private static int position(ListView list, Accounts.Account user) {
        for (int i = 0; ; i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof RspWorksListenerBean.WorksListenerData.ListenerData
                    && String.valueOf(((RspWorksListenerBean.WorksListenerData.ListenerData) item).getUserId()).equals(user.userId)) return i;
        }
    }

    /** A work's tag line on the card, in both lists: its leading "#" opens nothing, a tag opens its page. */
    @Test
    public void tagLineOfAWork() {
        Accounts.Account singer = Accounts.signUp();
        Works.publish(singer, "晨曲", 2, 1, 2);
        Activity card = card(singer.userId);
        ListView list = card.findViewById(R.id.plv);
        // Tab 0 means the list as first shown, with no click. The lyric tab shows the tag line in
        // a different text view.
        for (int tab : new int[]{0, R.id.ll_lyric}) {
            if (tab != 0) AppDriver.click(list.findViewById(tab));
            int line = tab == 0 ? R.id.tv_part_list_show : R.id.tv_all_construction;
            AppDriver.waitUntil(() -> Works.row(list, "#流行#摇滚#", line) != null);
            TextView tags = (TextView) Works.row(list, "#流行#摇滚#", line);
            // Offset 0 is the leading "#" of "#流行#摇滚#", which must start no activity.
            touch(tags, 0);
            assertNull(Shadows.shadowOf(card).getNextStartedActivity());
            // Offset 4 falls in 摇 (0 "#", 1 流, 2 行, 3 "#", 4 摇), so the tag page opens with
            // tagName 摇滚.
            touch(tags, 4);
            assertEquals("摇滚", Shadows.shadowOf(card).getNextStartedActivity().getStringExtra("tagName"));
        }
    }

    /** A finger lifted over the character at this offset of the text. */
    public static void touch(TextView text, int offset) {
        android.text.Layout layout = text.getLayout();
        // Two pixels right of where the character at offset starts, so the point lands inside that
        // character.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 2;
        // Two pixels above the first line's baseline, so only characters on the first line can be
        // hit.
        float y = text.getTotalPaddingTop() + layout.getLineBaseline(0) - 2;
        // A down at time 0 then an up at 10 ms at the same point makes a tap that a clickable span
        // can react to.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** When the user checks requests: the request goes out with its message and waits. */
    @Test
    public void friendRequestToAUserWhoChecks() {
        Accounts.Account singer = Accounts.signUp();
        // Turns on request checking for the singer before the fan signs up and opens the card.
        HttpUtils.post(ReqUserDao.reqUserAddFriendNeedCheck(singer.sid, true));
        Accounts.signUp();
        Activity card = card(singer.userId);
        AppDriver.waitUntil(() -> AppDriver.texts(card).contains(singer.nickName.toUpperCase()));
        AppDriver.click(card, R.id.rl_papaer_center);
        Hands.type(AppDriver.dialog().getWindow().getDecorView(), R.id.et_dialog_addf_desc, "一起玩音乐吧");
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("添加好友请求已发送");
        Activity again = card(singer.userId);
        AppDriver.waitUntil(() -> AppDriver.texts(again).contains(singer.nickName.toUpperCase()));
        // A pending request does not count as a friend, so the count stays 0.
        assertEquals("0", AppDriver.text(again, R.id.tv_personc_friends));
    }
}
