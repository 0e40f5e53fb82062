package com.mirivex.app.xiaoyang.chat;

import android.app.Activity;
import android.view.View;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Contacts: friends, followings and unfollow, fans and follow back. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void friends() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily"), bob = new Chat.Peer("Bob");
        Activity contacts = Chat.contacts(main, lily, bob);
        assertEquals(java.util.Arrays.asList("Bob", "B", "Lily", "L"), AppDriver.texts(contacts).subList(6, 10));
        View index = contacts.findViewById(R.id.indexListview);
        assertEquals(java.util.Arrays.asList("B", "L"), AppDriver.texts(index));
        AppDriver.tap(contacts, "Lily");
        Activity card = AppDriver.follow(contacts);
        assertTrue(card instanceof PersonalCenterActivity);
        assertEquals(Integer.parseInt(lily.userId), card.getIntent().getExtras().getInt("userId"));
        // both end the friendship; back on the list, it shows no friend
        HttpUtils.post(ReqUserDao.reqdeleteFriend(Integer.parseInt(Chat.me.userId), lily.sid));
        HttpUtils.post(ReqUserDao.reqdeleteFriend(Integer.parseInt(Chat.me.userId), bob.sid));
        comeBack(contacts);
        AppDriver.waitUntil(() -> !AppDriver.texts(contacts).contains("Lily") && !AppDriver.texts(contacts).contains("Bob")
                && AppDriver.texts(index).isEmpty());
        lily.close();
        bob.close();
    }

    /** The user comes back to the screen after another one covered it: it pauses and resumes. */
    private static void comeBack(Activity screen) {
        ActivityController<?> controller = ReflectionHelpers.getField(Shadows.shadowOf(screen), "controller");
        controller.pause().stop().restart().start().resume();
    }

    /** The letter index beside my friends: a tapped letter brings its friends to the top. */
    @Test
    public void index() throws Exception {
        MainActivity main = Chat.signedIn();
        java.util.List<Chat.Peer> friends = new java.util.ArrayList<>();
        for (String name : new String[]{"Ann", "Bob", "Cat", "Dan", "Eve", "Fay", "Gus"}) {
            friends.add(new Chat.Peer(name));
            friends.get(friends.size() - 1).befriend(Chat.me.userId);
        }
        Activity contacts = Chat.contacts(main);
        // all seven are in; the page loads its friends on create and again on resume, and each reply
        // brings the list back to its top, so the letter is tapped again after a late one
        AppDriver.waitUntil(() -> AppDriver.texts(contacts.findViewById(R.id.indexListview)).size() == 7);
        AppDriver.tap(contacts.findViewById(R.id.indexListview), "C");
        AppDriver.waitUntil(() -> {
            if (AppDriver.texts(contacts.findViewById(R.id.list)).get(0).equals("Cat")) return true;
            AppDriver.tap(contacts.findViewById(R.id.indexListview), "C");
            return false;
        });
        for (Chat.Peer friend : friends) friend.close();
    }

    /** My followings; unfollowing asks first, "保留" keeps the user. */
    @Test
    public void unfollow() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily"), bob = new Chat.Peer("Bob");
        HttpUtils.post(ReqUserDao.reqUserLike(Integer.parseInt(lily.userId), Chat.me.sid));
        HttpUtils.post(ReqUserDao.reqUserLike(Integer.parseInt(bob.userId), Chat.me.sid));
        Activity contacts = Chat.contacts(main);
        comeBack(contacts); // no friend yet: the user leaves the page and comes back
        AppDriver.click(contacts, R.id.tv_attention);
        AppDriver.waitUntil(() -> AppDriver.texts(contacts).contains("Bob"));
        Chat.tapNear(contacts, "Lily", "已关注");
        assertEquals("确定取消对TA关注吗？", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        AppDriver.tapInDialog("保留");
        Chat.tapNear(contacts, "Lily", "已关注");
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("取消关注成功");
        assertFalse(AppDriver.texts(contacts).contains("Lily"));
        assertTrue(AppDriver.texts(contacts).contains("Bob"));
        String following = HttpUtils.post(ReqUserDao.reqUserILikeList(Chat.me.userId, 1)).getNetData();
        assertTrue(following.contains("\"Bob\"") && !following.contains("\"Lily\""));
        lily.close();
        bob.close();
    }

    /** My fans; the toggle follows one back, and again unfollows. */
    @Test
    public void followBack() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        HttpUtils.post(ReqUserDao.reqUserLike(Integer.parseInt(Chat.me.userId), lily.sid));
        Activity contacts = Chat.contacts(main);
        AppDriver.click(contacts, R.id.tv_fans);
        AppDriver.waitUntil(() -> AppDriver.texts(contacts).contains("Lily"));
        View row = AppDriver.find(contacts.getWindow().getDecorView(), "Lily");
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        View toggle = row.findViewById(R.id.iv_attention);
        assertFalse(toggle.isSelected());
        AppDriver.click(toggle);
        AppDriver.waitUntil(() -> HttpUtils.post(ReqUserDao.reqUserILikeList(Chat.me.userId, 1)).getNetData().contains("\"Lily\""));
        assertTrue(toggle.isSelected());
        AppDriver.click(toggle);
        AppDriver.waitUntil(() -> !HttpUtils.post(ReqUserDao.reqUserILikeList(Chat.me.userId, 1)).getNetData().contains("\"Lily\""));
        lily.close();
    }
}
