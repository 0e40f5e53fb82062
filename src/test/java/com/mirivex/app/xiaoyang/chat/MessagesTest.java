/*
 * Drives the message tablet against the server. Each test signs in, then uses a second account (a
 * Chat.Peer) and direct HttpUtils posts to create events on the server: friend requests,
 * acceptances, comments, likes, follows and published works. It then opens the screen through the
 * app's own UI and asserts on the texts shown and on the screens that tapped rows open. The helper
 * tablet opens the tablet from the main screen's user popup and is shared by two tests. Each test
 * closes its peer at the end.
 */
package com.mirivex.app.xiaoyang.chat;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MessageTabletActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLyricsDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** The message tablet: notices, friend requests, comments, likes. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** The user popup's 提醒. */
    static Activity tablet(MainActivity main) {
        // The popup has to be open before Chat.popup() can be searched for its alert row, so the
        // two clicks must stay in this order.
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.click(Chat.popup().getContentView().findViewById(R.id.rl_pw_userinfo_alert));
        // Returns the activity that the click started, as AppDriver.follow hands it back; callers
        // check its type or read its texts.
        return AppDriver.follow(main);
    }

    /** A friend request waits in the friends tab; accepting makes us friends. */
    @Test
    public void acceptAFriendRequest() throws Exception {
        MainActivity main = Chat.signedIn();
        // This posts my sid with true before any request is sent, so Lily's request arrives under
        // that setting. The assertions below show it then waits in the tablet with an accept
        // button.
        HttpUtils.post(ReqUserDao.reqUserAddFriendNeedCheck(Chat.me.sid, true));
        Chat.Peer lily = new Chat.Peer("Lily");
        // The argument order is: the int is the user being asked (me), the sid is the sender
        // (Lily), and the text is the greeting that the tablet shows later.
        HttpUtils.post(ReqUserDao.reqsendAddRequest(Integer.parseInt(Chat.me.userId), lily.sid, "我是鼓手"));
        Activity tablet = tablet(main);
        assertTrue(tablet instanceof MessageTabletActivity);
        // The list fills in asynchronously, so the test waits for the greeting before it reads
        // texts by position.
        AppDriver.waitUntil(() -> AppDriver.texts(tablet).contains("我是鼓手"));
        // The request row is expected at indexes 5 to 7 of the screen's texts, in the order name,
        // greeting, button. Any text added above the row shifts these indexes.
        assertEquals(java.util.Arrays.asList("Lily", "我是鼓手", "接受"), AppDriver.texts(tablet).subList(5, 8));
        // Chat.tapNear ties the tap on 接受 to the row that holds this greeting.
        Chat.tapNear(tablet, "我是鼓手", "接受");
        // The row leaving the list is the sign that the accept has gone through, so the server
        // check below is not made too early.
        AppDriver.waitUntil(() -> !AppDriver.texts(tablet).contains("我是鼓手"));
        // Checks on the server that Lily is now my friend, by looking for her quoted name in the
        // raw response.
        assertTrue(HttpUtils.post(ReqUserDao.reqUserFriendMyFriend(Chat.me.sid)).getNetData().contains("\"Lily\""));
        lily.close();
    }

    /** A notice that my friend request was accepted; it opens the user; seen notices leave the count. */
    @Test
    public void notices() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        // This time Lily is the one with the check setting, so my request to her waits until she
        // accepts it.
        HttpUtils.post(ReqUserDao.reqUserAddFriendNeedCheck(lily.sid, true));
        HttpUtils.post(ReqUserDao.reqsendAddRequest(Integer.parseInt(lily.userId), Chat.me.sid, "你好"));
        // Reads page 1 of Lily's friend messages. The path data.data[0].userFriendId takes my
        // request to be the first entry.
        String request = HttpUtils.post(ReqMessageDao.reqUserMessageGetFriendMessage(lily.sid, 1)).getNetData();
        int requestId = JsonParser.parseString(request).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("userFriendId").getAsInt();
        // Lily accepts on the server, which is what creates the notice for me.
        HttpUtils.post(ReqUserDao.reqUserAccpetFriend(lily.sid, requestId));
        AppDriver.click(main, R.id.img_main_userinfo);
        // The popup's count is read before the tablet is opened: "1" is the single acceptance
        // notice.
        assertEquals("1", ((TextView) Chat.popup().getContentView().findViewById(R.id.tv_userinfo_message_count)).getText().toString());
        AppDriver.click(Chat.popup().getContentView().findViewById(R.id.rl_pw_userinfo_alert));
        Activity tablet = AppDriver.follow(main);
        AppDriver.waitUntil(() -> AppDriver.texts(tablet).contains("Lily 通过了你的好友请求"));
        // Tapping the notice opens the card of the user it is about.
        AppDriver.tap(tablet, "Lily 通过了你的好友请求");
        Activity card = AppDriver.follow(tablet);
        assertTrue(card instanceof PersonalCenterActivity);
        // The card receives the user as an int extra named "userId".
        assertEquals(Integer.parseInt(lily.userId), card.getIntent().getIntExtra("userId", 0));
        String counts = HttpUtils.post(ReqMessageDao.reqUserMessageStart(Chat.me.sid)).getNetData();
        // Once the notice has been seen, the server reports systemCount 0. The raw response is
        // passed as the failure message.
        assertTrue(counts, counts.contains("\"systemCount\":0"));
        lily.close();
    }

    /** Others' comments on and likes of my lyric, and a new fan; each opens what it is about. */
    @Test
    public void commentsAndLikes() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        String lyric = HttpUtils.post(ReqLyricsDao.reqLyricsCreate(Chat.me.sid, "夏夜", "晚风吹过窗台", "")).getNetData();
        // The new lyric's id is read from data.lyricsId, and later checked against the extras of
        // the screens that open.
        int lyricsId = JsonParser.parseString(lyric).getAsJsonObject().getAsJsonObject("data").get("lyricsId").getAsInt();
        HttpUtils.post(ReqLyricsDao.reqLyricAddComment(lily.sid, lyricsId, "写得真好"));
        HttpUtils.post(ReqLyricsDao.reqLyricLike(lily.sid, lyricsId));
        // The int is my user id and the sid is Lily's. The like tab later shows this as Lily's
        // "关注了您" row.
        HttpUtils.post(ReqUserDao.reqUserLike(Integer.parseInt(Chat.me.userId), lily.sid));
        Activity tablet = tablet(main);
        // The tablet opens on another tab, so the comment tab has to be chosen before its rows
        // load.
        AppDriver.click(tablet, R.id.tv_tablet_comment);
        AppDriver.waitUntil(() -> AppDriver.texts(tablet).contains("写得真好"));
        // In the comment tab, indexes 4 and 5 hold "赞(2)" and "Lily".
        assertEquals(java.util.Arrays.asList("赞(2)", "Lily"), AppDriver.texts(tablet).subList(4, 6));
        AppDriver.tap(tablet, "写得真好");
        Activity detail = AppDriver.follow(tablet);
        assertEquals(lyricsId, detail.getIntent().getIntExtra("lyricsId", 0));
        // The detail screen was only started, and the test never drives it, so the tablet's like
        // tab can still be clicked directly.
        AppDriver.click(tablet, R.id.tv_tablet_like);
        AppDriver.waitUntil(() -> AppDriver.texts(tablet).contains("关注了您"));
        // Indexes 8 to 12 hold the follow row (name, "关注了您") followed by the lyric-like row (name,
        // "喜欢了", "歌词  夏夜").
        assertEquals(java.util.Arrays.asList("Lily", "关注了您", "Lily", "喜欢了", "歌词  夏夜"), AppDriver.texts(tablet).subList(8, 13));
        AppDriver.tap(tablet, "歌词  夏夜");
        assertEquals(lyricsId, AppDriver.follow(tablet).getIntent().getIntExtra("lyricsId", 0));
        lily.close();
    }

    /** The friends' feed (its screen, as the Discover tab's older adapter opened it): friends' works only. */
    @Test
    public void friendsFeed() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        lily.befriend(Chat.me.userId);
        // Builds an Account from Lily's sid and userId, because Works.publish takes an Account and
        // this lets it publish as her.
        com.mirivex.app.xiaoyang.Accounts.Account lilys = new com.mirivex.app.xiaoyang.Accounts.Account();
        lilys.sid = lily.sid;
        lilys.userId = lily.userId;
        com.mirivex.app.xiaoyang.works.Works.publish(lilys, "夏夜", 2, 1);
        // My own work is published as well, so the test can check that the feed leaves it out.
        com.mirivex.app.xiaoyang.works.Works.publish(Chat.me, "我的歌", 2, 1);
        // The feed screen is started directly with my sid as its "sid" extra, not reached through
        // a tab.
        android.content.Intent intent = new android.content.Intent(main, com.mirivex.app.xiaoyang.activity.FriendGroupActivity.class);
        intent.putExtra("sid", Chat.me.sid);
        Activity feed = AppDriver.start(com.mirivex.app.xiaoyang.activity.FriendGroupActivity.class, intent);
        // Waits until Lily's work appears; only then are the name check and the check for my
        // missing work meaningful.
        AppDriver.waitUntil(() -> AppDriver.texts(feed).contains("夏夜"));
        assertTrue(AppDriver.texts(feed).contains("Lily"));
        assertFalse(AppDriver.texts(feed).contains("我的歌"));
        lily.close();
    }
}
