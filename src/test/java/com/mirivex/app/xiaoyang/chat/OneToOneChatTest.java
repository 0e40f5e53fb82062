/*
 * Drives one-to-one chat and the conversation list end to end. A signed-in user works through the
 * app's screens while Chat.Peer accounts send and receive on the other side. Results are checked
 * on screen and in the local chat history (ChatHistoryTblHelper). The tests cover sending text,
 * the list with its unread marks and empty state, voice and photo messages, shared friend cards
 * and shared works; each outgoing format is a pipe-separated string that starts with a XiaoYangEr
 * tag. unreadMarks counts the visible unread icons among the list's rows.
 */
package com.mirivex.app.xiaoyang.chat;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.SessionActivity;
import com.mirivex.app.xiaoyang.chat.xxaudio.RecoderManager;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.view.RecordButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.*;

/** One-to-one chat; the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest {

    /** A friend's card opens the chat; a text goes out, the reply shows; empty text is not sent. */
    @Test
    public void chatWithAFriend() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        Activity contacts = Chat.contacts(main, lily);
        AppDriver.tap(contacts, "Lily");
        Activity card = AppDriver.follow(contacts);
        // The card loads asynchronously and, going by this check, shows the name in upper case.
        AppDriver.waitUntil(() -> AppDriver.texts(card).contains("LILY"));
        AppDriver.click(card, R.id.rl_papaer_center);
        ChatActivity chat = (ChatActivity) AppDriver.follow(card);
        // The send button stays hidden while the input is empty; this is how empty text is never
        // sent.
        assertFalse(chat.findViewById(R.id.btn_send).isShown());
        ((TextView) chat.findViewById(R.id.message_edit)).setText("a+b 排练");
        // The condition is already true, so this only lets pending UI work run once, so the button
        // shown by the new text is in place before the click.
        AppDriver.waitUntil(() -> true);
        AppDriver.click(chat, R.id.btn_send);
        // The '+' arrives as a space: "a+b 排练" is received as "a b 排练", and this assertion pins
        // that behaviour.
        assertEquals("a b 排练", lily.receive(Chat.me.userId));
        lily.send(Chat.me.userId, "好的");
        AppDriver.waitUntil(() -> AppDriver.texts(chat).contains("好的"));
        assertEquals(2, new ChatHistoryTblHelper().getChatHistoryList(lily.userId).size());
        // A '|' inside plain text is shown as typed, even though the special formats use '|' as
        // their separator.
        lily.send(Chat.me.userId, "主歌|副歌");
        AppDriver.waitUntil(() -> AppDriver.texts(chat).contains("主歌|副歌"));
        // a percent sign that starts no escape goes out as typed
        ((TextView) chat.findViewById(R.id.message_edit)).setText("打八折 100%");
        AppDriver.waitUntil(() -> true);
        AppDriver.click(chat, R.id.btn_send);
        assertEquals("打八折 100%", lily.receive(Chat.me.userId));
        lily.close();
    }

    /** The conversation list, its unread marks; a conversation opens its chat and loses its mark. */
    @Test
    public void conversationList() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily"), bob = new Chat.Peer("Bob");
        lily.send(Chat.me.userId, "在吗");
        // Waits until each message is stored before the next one is sent, so Bob's message is the
        // newer one and is listed first.
        AppDriver.waitUntil(() -> ChatAccountTest.history(lily.userId).size() == 1);
        bob.send(Chat.me.userId, "新歌听了吗");
        AppDriver.waitUntil(() -> ChatAccountTest.history(bob.userId).size() == 1);
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.click(Chat.popup().getContentView().findViewById(R.id.rl_pw_userinfo_message));
        Activity sessions = AppDriver.follow(main);
        assertTrue(sessions instanceof SessionActivity);
        // Texts containing ':' are dropped before comparing. The rows run newest first (Bob, then
        // Lily), followed by the screen's "返回" and "播放".
        assertEquals(java.util.Arrays.asList("Bob", "新歌听了吗", "Lily", "在吗", "返回", "播放"), AppDriver.texts(sessions).stream().filter(t -> !t.contains(":")).collect(java.util.stream.Collectors.toList()));
        // Both conversations start unread.
        assertEquals(2, unreadMarks(sessions));
        AppDriver.tap(sessions, "在吗");
        ChatActivity chat = (ChatActivity) AppDriver.follow(sessions);
        // A chat opened from the list shows the back text, the name and the earlier message.
        assertEquals(java.util.Arrays.asList("返回", "Lily", "在吗"), AppDriver.texts(chat));
        ((TextView) chat.findViewById(R.id.message_edit)).setText("在的");
        AppDriver.waitUntil(() -> true);
        AppDriver.click(chat, R.id.btn_send);
        assertEquals("在的", lily.receive(Chat.me.userId));
        // The back button finishes the chat but does not destroy it. The destroy is run through
        // the instrumentation so the list sees the chat closed before marks are counted again.
        AppDriver.click(chat, R.id.img_base_left);
        assertTrue(chat.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(chat);
        AppDriver.waitUntil(() -> true);
        // Lily's conversation has been read, so only Bob's mark is left.
        assertEquals(1, unreadMarks(sessions));
        // My reply moves Lily's conversation to the top with "在的" as its last message.
        assertEquals(java.util.Arrays.asList("Lily", "在的"), AppDriver.texts(sessions).subList(0, 2));
        lily.close();
        bob.close();
    }

    /** A conversation list opened while empty shows the first conversation that arrives. */
    @Test
    public void emptyConversationListShowsTheFirstArrival() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.click(Chat.popup().getContentView().findViewById(R.id.rl_pw_userinfo_message));
        Activity sessions = AppDriver.follow(main);
        // "暂无最新内容" is the list's empty-state text, shown before any message arrives.
        assertTrue(AppDriver.texts(sessions).contains("暂无最新内容"));
        lily.send(Chat.me.userId, "在吗");
        // The message arrives while the list is open, and the list must pick it up without being
        // reopened.
        AppDriver.waitUntil(() -> AppDriver.texts(sessions).contains("在吗"));
        assertFalse(AppDriver.texts(sessions).contains("暂无最新内容"));
        lily.close();
    }

    /**
     * Counts the rows whose iv_session_unread is VISIBLE. It walks only the row views the ListView
     * has created (getChildCount), so rows that have no view are not counted. In conversationList
     * it gives 2 at first and 1 after Lily's chat is opened.
     */
    static int unreadMarks(Activity sessions) {
        int n = 0;
        ListView list = sessions.findViewById(R.id.rl_session);
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.iv_session_unread).getVisibility() == android.view.View.VISIBLE) n++;
        return n;
    }

    /** A voice message held on the record button (a too short one is dropped) plays when tapped; a photo from the camera. */
    @Test
    public void voiceAndPhoto() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        ChatActivity chat = Chat.chatWith(main, lily);
        // Switches the input to voice mode, which offers the record button.
        AppDriver.click(chat, R.id.btn_set_mode_voice);
        RecordButton record = chat.findViewById(R.id.start_record_btn);
        // A press from event time 0 to 100 ms, with a long click in between, makes the too-short
        // recording.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        record.performLongClick();
        AppDriver.waitUntil(() -> true);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 5, 0));
        AppDriver.waitUntil(() -> true);
        // The history still holds one row. The voice and photo messages below bring it to the
        // three checked at the end.
        assertEquals(1, new ChatHistoryTblHelper().getChatHistoryList(lily.userId).size());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        record.performLongClick();
        // Asks the recorder for the path of the recording in progress, so content can be written
        // to it while the button is held.
        String path = RecoderManager.getRecoderMananger(null).getPath();
        // Writes the AMR magic header "#!AMR\n" plus three bytes, so the file has content to
        // upload.
        Files.write(Paths.get(path), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        long until = System.currentTimeMillis() + 1500;
        // Holds for 1.5 s of wall-clock time so the recording counts as long enough; the up event
        // below carries 1500 ms as its time to match.
        AppDriver.waitUntil(() -> System.currentTimeMillis() > until);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 5, 5, 0));
        // The voice message is: tag | uploaded URL under /files/ | a length with no leading zero,
        // followed by the ” character, which the pattern matches literally.
        assertTrue(lily.receive(Chat.me.userId).matches("XiaoYangErAudioChat\\|https://.*/files/\\S+\\|[1-9]\\d*”"));
        com.mirivex.app.xiaoyang.works.Works.playable();
        AppDriver.click(chat, R.id.chatList_mine_voice_length_layout);
        // While the voice plays, the animated icon shows and the still icon is hidden.
        assertTrue(chat.findViewById(R.id.chat_record_icon_right_anim).isShown());
        assertFalse(chat.findViewById(R.id.chat_record_icon_right).isShown());
        AppDriver.click(chat, R.id.btn_more);
        AppDriver.click(chat, R.id.morePhoto);
        // AppDriver.photo stands for the camera's result, which should lead to a photo message.
        AppDriver.photo(chat);
        // The photo message is: tag | uploaded URL | "图片名称".
        assertTrue(lily.receive(Chat.me.userId).matches("XiaoYangErPhotoChat\\|https://.*/files/\\S+\\|图片名称"));
        List<com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage> sent = new ChatHistoryTblHelper().getChatHistoryList(lily.userId);
        assertEquals(3, sent.size());
        lily.close();
    }

    /** A friend's card shared from the card's share panel, and from the chat's more panel; a card that arrives shows. */
    @Test
    public void shareCards() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily"), bob = new Chat.Peer("Bob");
        Activity contacts = Chat.contacts(main, lily, bob);
        AppDriver.tap(contacts, "Bob");
        Activity card = AppDriver.follow(contacts);
        AppDriver.waitUntil(() -> AppDriver.texts(card).contains("BOB"));
        AppDriver.click(card, R.id.iv_personc_share);
        // Picks the share-to-friends entry from the newest dialog, which is the share panel opened
        // by the click above.
        AppDriver.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_myfriends));
        Activity share = AppDriver.follow(card);
        AppDriver.tap(share, "Lily");
        // Picking Lily opens the chat with her, and Bob's card is sent.
        ChatActivity chat = (ChatActivity) AppDriver.follow(share);
        // The card message starts with its tag and Bob's user id; the rest is not checked.
        assertTrue(lily.receive(Chat.me.userId).startsWith("XiaoYangErFriendChat|" + bob.userId + "|"));
        AppDriver.click(chat, R.id.btn_more);
        AppDriver.click(chat, R.id.moresharetofirend);
        Activity pick = AppDriver.follow(chat);
        AppDriver.tap(pick, "Bob");
        // The picker finishes itself after the tap.
        assertTrue(pick.isFinishing());
        // Robolectric does not pass the picker's result back on its own, so the chat receives it
        // by hand. It is given RESULT_CANCELED, and the next assertion shows the card is still
        // sent.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(lily.receive(Chat.me.userId).startsWith("XiaoYangErFriendChat|" + bob.userId + "|"));
        // An incoming card is: tag | userId | avatar | name | description. The name and
        // description are what the chat shows.
        lily.send(Chat.me.userId, "XiaoYangErFriendChat|" + lily.userId + "|" + lily.avatar + "|Lily|鼓手");
        AppDriver.waitUntil(() -> AppDriver.texts(chat).contains("鼓手"));
        java.util.List<String> rows = AppDriver.texts(chat.findViewById(R.id.chat_list));
        // The last two texts of the chat list are the new card's name and description.
        assertEquals(java.util.Arrays.asList("Lily", "鼓手"), rows.subList(rows.size() - 2, rows.size()));
        lily.close();
        bob.close();
    }

    /** One of my works picked from the chat's share button goes out as a music card. */
    @Test
    public void shareMyWork() throws Exception {
        MainActivity main = Chat.signedIn();
        // Works.publish returns the new work's id, which the music card is expected to carry.
        int worksId = com.mirivex.app.xiaoyang.works.Works.publish(Chat.me, "夏夜", 2, 1);
        Chat.Peer lily = new Chat.Peer("Lily");
        ChatActivity chat = Chat.chatWith(main, lily);
        // In the chat, iv_emoticons_normal is the button that opens the list of my works.
        AppDriver.click(chat, R.id.iv_emoticons_normal);
        Activity works = AppDriver.follow(chat);
        AppDriver.waitUntil(() -> AppDriver.texts(works).contains("夏夜"));
        AppDriver.tap(works, "夏夜");
        assertTrue(works.isFinishing());
        // As with the friend picker, the works screen finishes and its result is handed to the
        // chat by hand.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The music card is: tag | worksId | title | with its remaining fields unchecked.
        assertTrue(lily.receive(Chat.me.userId).startsWith("XiaoYangErDemoChat|" + worksId + "|夏夜|"));
        lily.close();
    }
}
