package com.mirivex.app.xiaoyang.part6;

import android.app.Activity;
import android.content.Intent;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;
import com.mirivex.app.xiaoyang.activity.LiveVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 6.1: the hot and new live lists, and opening a room from a row. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Test
    public void hotListShowsLivesAndOpensARoom() {
        Accounts.Account anchor = Accounts.signUp();
        String title = "live " + System.nanoTime();
        String slug = Live.anchorGoesLive(anchor, title);
        Accounts.signUp();
        Activity list = AppDriver.start(LiveVideoListActivity.class, new Intent());
        Live.tap(list, title);
        Activity room = Live.follow(list);
        assertEquals(slug, room.getIntent().getStringExtra("slug_code"));
        AppDriver.waitUntil(() -> AppDriver.texts(room).contains(anchor.nickName));
        System.out.println(AppDriver.texts(room));
    }
}
