package com.mirivex.app.xiaoyang.part5;

import android.app.Activity;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** 5.2: contacts: friends (J4), followings and unfollow (J5), fans and follow back (J6). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void friends() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily"), bob = new Chat.Peer("Bob");
        lily.befriend(Chat.me.userId);
        bob.befriend(Chat.me.userId);
        Activity contacts = Chat.contacts(main);
        AppDriver.waitUntil(() -> AppDriver.texts(contacts).contains("Lily"));
        assertEquals(java.util.Arrays.asList("Bob", "B", "Lily", "L"), AppDriver.texts(contacts).subList(6, 10));
        Chat.tap(contacts, "Lily");
        Activity card = AppDriver.follow(contacts);
        assertTrue(card instanceof PersonalCenterActivity);
        assertEquals(Integer.parseInt(lily.userId), card.getIntent().getExtras().getInt("userId"));
        lily.close();
        bob.close();
    }
}
