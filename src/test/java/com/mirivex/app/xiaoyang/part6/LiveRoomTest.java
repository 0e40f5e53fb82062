package com.mirivex.app.xiaoyang.part6;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 6.2: watching a live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /** The room as a list row opens it. */
    static Activity openRoom(String slug, Accounts.Account anchor) {
        Intent intent = new Intent().putExtra("slug_code", slug).putExtra("video_state", 2)
                .putExtra("userId", Integer.parseInt(anchor.userId));
        Activity room = Live.start(LiveVideoActivity.class, intent);
        AppDriver.waitUntil(() -> AppDriver.texts(room).contains(anchor.nickName));
        return room;
    }

    @Test
    public void bulletCommentReachesTheRoom() {
        Accounts.Account anchor = Accounts.signUp();
        String slug = Live.anchorGoesLive(anchor, "comments");
        Accounts.signUp();
        Activity room = openRoom(slug, anchor);
        room.findViewById(R.id.rl_live_video_comm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_publish_bullet_info)).setText("你好，主播");
        dialog.findViewById(R.id.bt_publish_bullet).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(room).toString().contains("你好，主播"));
        System.out.println(AppDriver.texts(room));
    }
}
