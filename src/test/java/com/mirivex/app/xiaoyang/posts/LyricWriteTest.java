/*
 * Tests the lyric writing screen. Publishing refuses a title containing "#" and stays open, then
 * succeeds with a plain title and closes. Saving a draft refuses content made only of spaces, then
 * saves, and the draft appears in the user's lyric list with its draft marker visible.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricMineListActivity;
import com.mirivex.app.xiaoyang.activity.LyricSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LyricWriteTest {

    @Test
    public void publish() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Activity send = AppDriver.start(LyricSendActivity.class);
        ((EditText) send.findViewById(R.id.et_title)).setText("晚风#");
        ((EditText) send.findViewById(R.id.et_content)).setText("风吹过山岗");
        AppDriver.click(send, R.id.rl_send);
        AppDriver.waitToast("标题不能包含特殊字符");
        // A refused title leaves the screen open so the user can correct it.
        assertFalse(send.isFinishing());
        ((EditText) send.findViewById(R.id.et_title)).setText("晚风");
        AppDriver.click(send, R.id.rl_send);
        AppDriver.waitToast("创建歌词成功");
        assertTrue(send.isFinishing());
    }

    @Test
    public void saveADraft() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Activity send = AppDriver.start(LyricSendActivity.class);
        ((EditText) send.findViewById(R.id.et_title)).setText("半首");
        ((EditText) send.findViewById(R.id.et_content)).setText("   ");
        AppDriver.click(send, R.id.rl_save);
        AppDriver.waitToast("歌词内容不能是空格");
        ((EditText) send.findViewById(R.id.et_content)).setText("明天再写");
        AppDriver.click(send, R.id.rl_save);
        AppDriver.waitToast("保存草稿成功");
        assertTrue(send.isFinishing());
        Activity mine = AppDriver.start(LyricMineListActivity.class);
        AppDriver.waitUntil(() -> Steps.shows(mine, "半首"));
        // The draft marker in the user's list is what tells a saved draft apart from a published
        // lyric.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_is_draft).getVisibility());
    }
}
