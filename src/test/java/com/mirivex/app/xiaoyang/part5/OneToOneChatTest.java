package com.mirivex.app.xiaoyang.part5;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.SessionActivity;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.*;

/** 5.4: one-to-one chat (J15–J18); 5.6: the conversation list (J23). */
@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest {

    @Test
    public void conversationListOpensTheChat() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        lily.send(Chat.me.userId, "在吗");
        AppDriver.waitUntil(() -> { List<?> l = new ChatHistoryTblHelper().getChatHistoryList(lily.userId); return l != null && l.size() == 1; });
        Chat.click(main, R.id.img_main_userinfo);
        Chat.popup().getContentView().findViewById(R.id.rl_pw_userinfo_message).performClick();
        Activity sessions = AppDriver.follow(main);
        assertTrue(sessions instanceof SessionActivity);
        System.out.println("SESSIONS " + AppDriver.texts(sessions));
        ListView list = sessions.findViewById(R.id.rl_session);
        list.getAdapter().getView(0, null, list).performClick();
        ChatActivity chat = (ChatActivity) AppDriver.follow(sessions);
        AppDriver.waitUntil(() -> true);
        System.out.println("CHAT " + AppDriver.texts(chat));
        ((TextView) chat.findViewById(R.id.message_edit)).setText("在的");
        Chat.click(chat, R.id.btn_send);
        assertEquals("在的", lily.receive(Chat.me.userId));
        lily.send(Chat.me.userId, "八点见");
        AppDriver.waitUntil(() -> AppDriver.texts(chat).contains("八点见"));
        System.out.println("CHAT " + AppDriver.texts(chat));
        lily.close();
    }
}
