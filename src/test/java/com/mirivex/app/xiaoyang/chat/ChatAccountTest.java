/*
 * Robolectric tests that drive the app through the Chat helpers against the chat server and the
 * HTTP backend, then read the results back from the app's local chat tables through
 * ChatHistoryTblHelper. Each test begins with Chat.signedIn(), which sets the static Chat.me that
 * later steps address and check. Other users are Chat.Peer objects with their own XMPP
 * connections, which each test closes at its end. A new app run is modelled as Chat.fresh(), then
 * Accounts.logIn, then Chat.inChat(), in that order, so the second sign-in does not reuse the
 * first run's connection or context.
 */
package com.mirivex.app.xiaoyang.chat;

import android.app.Activity;
import android.content.Intent;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqChatDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ChatGroupDto;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxservice.ChatService;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.*;

/** The chat account and sign-in after login, background receiving, invitations. */
@RunWith(RobolectricTestRunner.class)
public class ChatAccountTest {

    /** After login the app is in chat and in the groups it is a member of, with their members, less those it left. */
    @Test
    public void signInJoinsTheGroupsNotLeft() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer band = new Chat.Peer("Band");
        // The other room ids are stay plus "x", "y" or "z". They share a prefix, so they sort
        // right after stay, and nanoTime keeps them apart from rooms made by earlier runs.
        String stay = "g" + System.nanoTime(), left = stay + "x";
        String stayName = Chat.unique("周末乐队"), leftName = Chat.unique("旧乐队");
        org.jivesoftware.smackx.muc.MultiUserChat stayRoom = band.createGroup(stay, stayName);
        stayRoom.invite(Chat.me.userId + "@" + band.host, " ");
        band.createGroup(stay + "z", Chat.unique("周末乐队")).invite(Chat.me.userId + "@" + band.host, " ");
        band.createGroup(left, leftName).invite(Chat.me.userId + "@" + band.host, " ");
        // This room is created without an invitation, so it must never show up in my group list.
        band.createGroup(stay + "y", Chat.unique("别人的乐队"));
        AppDriver.waitUntil(() -> groupIds().contains(left) && groupIds().contains(stay + "z"));
        band.say(stayRoom, "排练");
        AppDriver.waitUntil(() -> new ChatHistoryTblHelper().getSessionHistoryList(stay) != null);
        HttpUtils.post(ReqChatDao.reqChatRoomLeave(Chat.me.sid, left));
        Chat.fresh();
        Accounts.logIn(main, Chat.me);
        Chat.inChat();
        // Two members means the owner and me.
        AppDriver.waitUntil(() -> !groupIds().contains(left) && GroupChatTest.memberIds(stay).size() == 2);
        // The TreeSet sorts the ids and removes duplicates. The left room (x) and the uninvited
        // room (y) must both be absent, leaving stay and stay plus "z".
        assertEquals(java.util.Arrays.asList(stay, stay + "z"), new java.util.ArrayList<>(new java.util.TreeSet<>(groupIds())));
        assertNotNull(new ChatHistoryTblHelper().getSessionHistoryList(stay));
        Activity contacts = Chat.contacts(main);
        AppDriver.click(contacts, R.id.tv_groups);
        assertTrue(AppDriver.texts(contacts).containsAll(java.util.Arrays.asList(stayName, "共2人")));
        assertFalse(AppDriver.texts(contacts).contains(leftName));
        band.close();
    }

    /**
     * An invitation from a group's owner puts the group, with its members as the server lists
     * them (me), in my list while I am online; the Groups tab opened once they are in shows their count.
     */
    @Test
    public void invitationAddsTheGroup() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer band = new Chat.Peer("Band");
        String roomId = "g" + System.nanoTime();
        String name = Chat.unique("新歌小组");
        band.createGroup(roomId, name).invite(Chat.me.userId + "@" + band.host, " ");
        // memberIds holds numeric ids, so my string user id is parsed before the lookup.
        AppDriver.waitUntil(() -> GroupChatTest.memberIds(roomId).contains(Integer.parseInt(Chat.me.userId)));
        Activity contacts = Chat.contacts(main);
        AppDriver.click(contacts, R.id.tv_groups);
        // The expected "共N人" count comes from the server's member list rather than from a fixed
        // number.
        assertTrue(AppDriver.texts(contacts).containsAll(java.util.Arrays.asList(name, "共" + GroupChatTest.memberIds(roomId).size() + "人")));
        band.close();
    }

    /** Messages that come while no chat is open are kept, and the user popup marks their conversation. */
    @Test
    public void messagesArriveInTheBackground() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily"), bob = new Chat.Peer("Bob");
        lily.send(Chat.me.userId, "晚上排练吗");
        lily.send(Chat.me.userId, "八点见");
        bob.send(Chat.me.userId, "新歌听了吗");
        AppDriver.waitUntil(() -> history(lily.userId).size() == 2 && history(bob.userId).size() == 1);
        // Both of Lily's bodies must be kept in the order she sent them.
        assertEquals(java.util.Arrays.asList("晚上排练吗", "八点见"), history(lily.userId));
        AppDriver.click(main, R.id.img_main_userinfo);
        assertEquals("2", ((android.widget.TextView) Chat.popup().getContentView().findViewById(R.id.chat_new_message)).getText().toString());
        Chat.fresh();
        AppDriver.waitUntil(() -> true);
        lily.send(Chat.me.userId, "你下线了吗");
        Accounts.logIn(main, Chat.me);
        Chat.inChat();
        AppDriver.waitUntil(() -> history(lily.userId).size() == 3);
        // a plain text with a "|" in it is kept too
        lily.send(Chat.me.userId, "主歌|副歌");
        AppDriver.waitUntil(() -> history(lily.userId).size() == 4);
        lily.close();
        bob.close();
    }

    /**
     * Returns message bodies in the helper's order. A null result becomes an empty list, so the
     * size checks in waitUntil do not throw while nothing is stored yet.
     */
    static List<String> history(String chatId) {
        List<String> bodies = new java.util.ArrayList<>();
        List<com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage> messages = new ChatHistoryTblHelper().getChatHistoryList(chatId);
        if (messages != null) for (com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage m : messages) bodies.add(m.getChatContent());
        return bodies;
    }

    /** Logging out ends the chat session and its service; the next account signs in to chat as itself. */
    @Test
    public void logOutOfChat() throws Exception {
        MainActivity main = Chat.signedIn();
        org.jivesoftware.smack.XMPPConnection connection = JabberConnection.getInstance().getConnection();
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.click(Chat.popup().getContentView().findViewById(R.id.rl_pw_userinfo_setting));
        Activity settings = AppDriver.follow(main);
        AppDriver.click(settings, R.id.rl_logout_stars);
        AppDriver.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent[] stopped = new Intent[1];
        // A one-element array lets the lambda pass the stopped service's intent out to the test.
        AppDriver.waitUntil(() -> (stopped[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null);
        assertEquals(ChatService.class.getName(), stopped[0].getComponent().getClassName());
        assertFalse(connection.isConnected());
        // Chat.me is replaced so that inChat() waits for the new user's id, not the old one.
        Chat.me = Accounts.signUp(main);
        Chat.inChat();
        assertTrue(JabberConnection.getInstance().getConnection().getUser().startsWith(Chat.me.userId + "@"));
    }

    /**
     * Same null-to-empty rule as history(), here for the ids of the groups the app has stored.
     */
    static List<String> groupIds() {
        List<String> ids = new java.util.ArrayList<>();
        List<ChatGroupDto> groups = new ChatHistoryTblHelper().queryGroupList();
        if (groups != null) for (ChatGroupDto g : groups) ids.add(g.getChatGroupId());
        return ids;
    }
}
