package com.mirivex.app.xiaoyang.part4;

import android.app.Activity;
import android.widget.EditText;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LyricWriteTest {

    @Test
    public void publishAndSaveADraft() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Activity send = AppDriver.start(LyricSendActivity.class);
        ((EditText) send.findViewById(R.id.et_title)).setText("晚风#");
        ((EditText) send.findViewById(R.id.et_content)).setText("风吹过山岗");
        Steps.click(send, R.id.rl_send);
        Steps.waitToast("标题不能包含特殊字符");
        assertFalse(send.isFinishing());
        ((EditText) send.findViewById(R.id.et_title)).setText("晚风");
        Steps.click(send, R.id.rl_send);
        Steps.waitToast("创建歌词成功");
        assertTrue(send.isFinishing());
    }
}
