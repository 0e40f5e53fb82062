/*
 * A Robolectric test of holding the chat's record button: a press released at once sends no voice
 * message and leaves no wake lock held. Before signing in, the test clears the XMPP connection
 * singleton by reflection, so that the new session connects and authenticates again. touch sends
 * synthetic down and up events to the button. The chat screen is started with a hand-built
 * user-info bean for the other account.
 */
package com.mirivex.app.xiaoyang.works;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspUserInfo;
import com.mirivex.app.xiaoyang.utils.XmppUtils;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.view.RecordButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Hold to record a voice message in a chat: too short a press sends nothing. (The voice
 * that is held long enough and reaches the other phone is OneToOneChatTest.voiceAndPhoto.)
 */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceTest {

    static void touch(RecordButton button, int action) {
        // Down and event time are both now, at (5, 5), with no meta state.
        button.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    @Test
    public void tooShortAPressSendsNothing() throws Exception {
        // a new run of the app: the chat connection an earlier run left behind goes
        java.lang.reflect.Field instance = JabberConnection.class.getDeclaredField("jabberConnection");
        instance.setAccessible(true);
        if (instance.get(null) != null) JabberConnection.getInstance().destroy();
        JabberConnection.XMPPSERVER_STATE = false;
        java.lang.reflect.Field context = XmppUtils.class.getDeclaredField("mContext");
        context.setAccessible(true);
        // XmppUtils is given the application as its context, since no earlier run of the app set
        // it.
        context.set(null, RuntimeEnvironment.getApplication());
        // The friend is signed up first; signUp(main) then signs a second user in through the app,
        // who does the recording.
        Accounts.Account friend = Accounts.signUp();
        MainActivity main = (MainActivity) AppDriver.follow(AppDriver.start(MirivexActivity.class));
        Accounts.signUp(main);
        // Waits until the connection is up and authenticated before any chat is opened.
        AppDriver.waitUntil(() -> JabberConnection.XMPPSERVER_STATE && JabberConnection.getInstance().getConnection().isAuthenticated());

        // The chat screen takes the other user's id and nickname from this bean.
        RspUserInfo.UserInfoData data = new RspUserInfo.UserInfoData();
        data.setUserId(Integer.parseInt(friend.userId));
        data.setNickName(friend.nickName);
        RspUserInfo info = new RspUserInfo();
        info.setData(data);
        ChatActivity chat = AppDriver.start(ChatActivity.class, new Intent().putExtra("sessionIsGroup", 2).putExtra("RspUserInfo", info));
        RecordButton button = (RecordButton) chat.findViewById(R.id.start_record_btn);

        // too short: pressed and let go at once
        touch(button, MotionEvent.ACTION_DOWN);
        // The long click starts recording; the up event right after it ends the recording too
        // soon.
        button.performLongClick();
        AppDriver.waitUntil(() -> true);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

        // the screen is kept on only while the button is held
        long later = System.currentTimeMillis() + 1500;
        // Lets real time pass, then idles the looper, so any delayed send would have run before
        // the checks.
        AppDriver.waitUntil(() -> System.currentTimeMillis() > later);
        AppDriver.idleFor(2500);
        java.util.List<?> sent = new ChatHistoryTblHelper().getChatHistoryList(friend.userId);
        // Nothing was written to the chat history with the friend.
        assertTrue(sent == null || sent.isEmpty());
        assertTrue(ShadowPowerManager.getLatestWakeLock() == null || !ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
