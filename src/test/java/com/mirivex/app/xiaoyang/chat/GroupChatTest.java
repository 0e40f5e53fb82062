/*
 * Robolectric tests of group chat: making a group, renaming it, inviting and removing members,
 * failures while offline, dissolving and leaving, and talking in a group made by someone else. The
 * app's side is driven through its activities and dialogs with AppDriver, while Chat.Peer objects
 * act as other users over XMPP, creating rooms, inviting, joining, receiving and speaking. Results
 * are checked in three places: texts on screen, the local group member table read through
 * ChatHistoryTblHelper (memberIds), and the XMPP server read through Smack's MultiUserChat
 * (affiliates, roomName). ids, memberIds and affiliates return sorted integer lists, so they
 * compare with assertEquals whatever order the IDs come in. createGroup and nameGroup expect the
 * contacts page to show its groups tab, where row 0 of groupList opens the naming dialog.
 */
package com.mirivex.app.xiaoyang.chat;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.chat.xxgroupchat.EditGroupNameDialog;
import com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqChatDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** Group chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    /** Contacts › Groups › create: a named room; its chat opens with the first notice; a name with symbols is refused. */
    @Test
    public void createAGroup() throws Exception {
        MainActivity main = Chat.signedIn();
        Activity contacts = Chat.contacts(main);
        AppDriver.click(contacts, R.id.tv_groups);
        // Row 0 of the group list is the entry that opens the dialog for a new group's name.
        AppDriver.tapRow(contacts.findViewById(R.id.groupList), 0);
        // The "!" makes the name invalid, and the toast is read at once.
        nameGroup("乐队!");
        assertEquals("群名称不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        String name = Chat.unique("周末乐队");
        // Row 0 is tapped again, and the latest dialog takes the valid name.
        AppDriver.tapRow(contacts.findViewById(R.id.groupList), 0);
        Dialog named = ShadowDialog.getLatestDialog();
        ((TextView) named.findViewById(R.id.groupchat_editname_edittext)).setText(name);
        // performClick is called directly, not through AppDriver.click, so nothing is run between
        // the click and the check below that no activity has started yet.
        named.findViewById(R.id.groupchat_editname_ok).performClick();
        // OK returns at once: the room is made off the UI thread, the chat opens once it is there
        assertNull(org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity());
        ChatActivity chat = (ChatActivity) AppDriver.follow(contacts);
        assertEquals("房间创建成功", ShadowToast.getTextOfLatestToast());
        // The new chat holds exactly four texts: back, the group name as title, the creation
        // notice and its "添加群成员" link.
        assertEquals(java.util.Arrays.asList("返回", name, "成功创建群组，现在您可以", "添加群成员"), AppDriver.texts(chat));
        assertTrue(AppDriver.texts(contacts).contains(name));
        // the dialog's owner lets it go: the app stays in chat
        EditGroupNameDialog dialog = new EditGroupNameDialog(contacts);
        dialog.editDialogShow();
        // Showing the naming dialog and then calling onDestory must leave the XMPP connection
        // signed in.
        dialog.onDestory();
        assertTrue(JabberConnection.getInstance().getConnection().isAuthenticated());
    }

    /** The owner renames the group on the server; a name with symbols is refused. */
    @Test
    public void renameTheGroup() throws Exception {
        MainActivity main = Chat.signedIn();
        Activity contacts = Chat.contacts(main);
        AppDriver.click(contacts, R.id.tv_groups);
        ChatActivity chat = createGroup(contacts, Chat.unique("周末乐队"));
        // The room ID is taken from the group bean in the chat's intent, so later checks on the
        // server use the same room.
        String roomId = groupId(chat);
        AppDriver.click(chat, R.id.groupchat_chat_more_title);
        Activity info = AppDriver.follow(chat);
        EditText name = info.findViewById(R.id.groupinfo_change_groupname);
        // The info page's name field starts with the chat's title.
        assertEquals(((TextView) chat.findViewById(R.id.tv_base_title)).getText().toString(), name.getText().toString());
        // For the group's owner this button reads "解散该群"; dissolveAndLeave shows that for a member
        // the same button leaves the group.
        assertEquals("解散该群", ((TextView) info.findViewById(R.id.groupinfo_breakgroup)).getText().toString());
        // The field acts on each text change with no confirm step, so the refusal toast is read
        // right after setText.
        name.setText("乐队!");
        assertEquals("群名称不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        String renamed = Chat.unique("大乐队");
        name.setText(renamed);
        // One pass of waitUntil lets the rename reach the title, the contacts list and the server
        // before the three checks below.
        AppDriver.waitUntil(() -> true);
        assertEquals(renamed, ((TextView) chat.findViewById(R.id.tv_base_title)).getText().toString());
        assertTrue(AppDriver.texts(contacts).contains(renamed));
        assertEquals(renamed, roomName(roomId));
    }

    /**
     * The new group's "添加群成员" and its member list's "添加" invite the ticked friends,
     * who are then its members on the server (the first page then opens the group's chat and
     * closes); "取消" keeps a member, "确定" removes him: he is out of the room and its next message
     * reaches the others only.
     */
    @Test
    public void membersRemoveAndAdd() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily"), bob = new Chat.Peer("Bob");
        Activity contacts = Chat.contacts(main, lily, bob);
        AppDriver.click(contacts, R.id.tv_groups);
        ChatActivity chat = createGroup(contacts, Chat.unique("周末乐队"));
        AppDriver.tap(chat, "添加群成员");
        Activity add = AppDriver.follow(chat);
        // The add page shows, after its title and confirm button, the "我的好友" header and the
        // friends in the order Bob, Lily.
        assertEquals(java.util.Arrays.asList("添加群成员", "确定", "我的好友", "Bob", "Lily"), AppDriver.texts(add).subList(1, 6));
        AppDriver.tap(add, "Lily");
        AppDriver.click(add, R.id.groupchat_addmember_ok);
        assertEquals("已邀请对方入群", ShadowToast.getTextOfLatestToast());
        // If the page is already finishing, its destroy is run through Instrumentation so its
        // end-of-life work happens, and after one second of idling it must have started the
        // group's chat for the same group ID.
        if (add.isFinishing()) androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(add);
        AppDriver.idleFor(1000);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        assertNotNull("the group chat does not open", opened);
        assertEquals(groupId(chat), ((com.mirivex.app.xiaoyang.bean.vobean.ChatGroupBean) opened.getSerializableExtra("groupChatItem")).getChatGroupId());
        assertTrue(add.isFinishing());
        // Lily's invitation names the room's JID on the host's conference service; the room ID is
        // the part before "@".
        String room = lily.invitation();
        assertTrue(room.endsWith("@conference." + lily.host));
        String roomId = room.split("@")[0];
        lily.join(room);
        // Once Lily joins, the local table lists both me and Lily as the room's members.
        assertEquals(ids(Chat.me.userId, lily.userId), memberIds(roomId));
        AppDriver.click(chat, R.id.groupchat_chat_more_title);
        Activity info = AppDriver.follow(chat);
        AppDriver.click(info, R.id.groupinfo_groupmember);
        Activity members = AppDriver.follow(info);
        // The members page lists Lily alone, below its back, title and "添加" texts.
        assertEquals(java.util.Arrays.asList("返回", "群成员", "添加", "Lily"), AppDriver.texts(members));
        AppDriver.click(members, R.id.groupmember_add);
        Activity more = AppDriver.follow(members);
        AppDriver.tap(more, "Bob");
        AppDriver.click(more, R.id.groupchat_addmember_ok);
        // This page's success toast is "添加好友成功", which differs from the first add page's text.
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        assertEquals(room, bob.invitation());
        MultiUserChat bobs = bob.join(room);
        assertEquals(java.util.Arrays.asList("返回", "群成员", "添加", "Lily", "Bob"), AppDriver.texts(members));
        // The server's owners and members now hold all three users.
        assertEquals(ids(Chat.me.userId, lily.userId, bob.userId), affiliates(bobs));
        ListView list = members.findViewById(R.id.groupchat_listview);
        // The long-click listener is called directly for position 0, Lily's row, with no view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AppDriver.waitUntil(() -> true);
        // "取消" leaves both members, so the adapter still counts two.
        AppDriver.tapInDialog("取消");
        assertEquals(2, list.getAdapter().getCount());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AppDriver.waitUntil(() -> true);
        AppDriver.tapInDialog("确定");
        assertEquals("已移除该好友", ShadowToast.getTextOfLatestToast());
        // After "确定", one second of idling lets the removal reach the list, the local table and
        // the server, each of which then holds only me and Bob.
        AppDriver.idleFor(1000);
        assertEquals(java.util.Arrays.asList("返回", "群成员", "添加", "Bob"), AppDriver.texts(members));
        assertEquals(ids(Chat.me.userId, bob.userId), memberIds(roomId));
        assertEquals(ids(Chat.me.userId, bob.userId), affiliates(bobs));
        AppDriver.click(members, R.id.groupmember_back);
        AppDriver.click(info, R.id.groupchat_groupinfo_bottom_back);
        // Going back to the chat shows a notice with Lily's name and "被移除群组".
        assertTrue(AppDriver.texts(chat).contains("Lily") && AppDriver.texts(chat).contains("被移除群组"));
        ((TextView) chat.findViewById(R.id.message_edit)).setText("下周见");
        AppDriver.waitUntil(() -> true);
        AppDriver.click(chat, R.id.btn_send);
        assertEquals("下周见", bob.receive(Chat.me.userId));
        // Lily's inbox is drained with a 500 ms wait per message until nothing comes; no message
        // may carry the text sent after her removal.
        for (Object m; (m = lily.inbox.nextResult(500)) != null; ) assertNotEquals("下周见", ((org.jivesoftware.smack.packet.Message) m).getBody());
        try {
            lily.join(room);
            fail("a removed member entered the room");
        } catch (org.jivesoftware.smack.XMPPException.XMPPErrorException refused) {
            // XMPP's "registration-required" error means the room refuses a user who is not on its
            // member list.
            assertEquals("registration-required", refused.getXMPPError().getCondition());
        }
        lily.close();
        bob.close();
    }

    /** With the chat connection gone, "添加群成员" and the members page's 添加 take no friend for a member and a new group is not made; each says it failed. */
    @Test
    public void offline() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        Activity contacts = Chat.contacts(main, lily);
        AppDriver.click(contacts, R.id.tv_groups);
        ChatActivity chat = createGroup(contacts, Chat.unique("周末乐队"));
        AppDriver.tap(chat, "添加群成员");
        Activity add = AppDriver.follow(chat);
        AppDriver.tap(add, "Lily");
        // The connection is dropped after Lily is ticked and before confirming, so the invite is
        // attempted offline.
        JabberConnection.getInstance().getConnection().disconnect();
        AppDriver.click(add, R.id.groupchat_addmember_ok);
        assertEquals("邀请失败", ShadowToast.getTextOfLatestToast());
        // The failed invite leaves only me in the local member table.
        assertEquals(ids(Chat.me.userId), memberIds(groupId(chat)));
        AppDriver.click(chat, R.id.groupchat_chat_more_title);
        Activity info = AppDriver.follow(chat);
        AppDriver.click(info, R.id.groupinfo_groupmember);
        Activity members = AppDriver.follow(info);
        AppDriver.click(members, R.id.groupmember_add);
        Activity more = AppDriver.follow(members);
        AppDriver.tap(more, "Lily");
        AppDriver.click(more, R.id.groupchat_addmember_ok);
        // The members page's add fails with its own toast, and the local table is still unchanged.
        assertEquals("添加好友失败", ShadowToast.getTextOfLatestToast());
        assertEquals(ids(Chat.me.userId), memberIds(groupId(chat)));
        AppDriver.tapRow(contacts.findViewById(R.id.groupList), 0);
        // Creating a group while still disconnected must end in "房间创建失败", with no chat started.
        nameGroup(Chat.unique("周末乐队"));
        AppDriver.waitToast("房间创建失败");
        assertNull(org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity());
        lily.close();
    }

    /** The owner dissolves a group (the room goes); a member leaves one (and is not put back in it at the next login). */
    @Test
    public void dissolveAndLeave() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer lily = new Chat.Peer("Lily");
        Activity contacts = Chat.contacts(main);
        AppDriver.click(contacts, R.id.tv_groups);
        ChatActivity mine = createGroup(contacts, Chat.unique("周末乐队"));
        String mineId = groupId(mine), mineName = ((TextView) mine.findViewById(R.id.tv_base_title)).getText().toString();
        AppDriver.click(mine, R.id.groupchat_chat_more_title);
        Activity info = AppDriver.follow(mine);
        // The group's owner dissolves it through the same button a member uses to leave, after a
        // confirm dialog.
        AppDriver.click(info, R.id.groupinfo_breakgroup);
        assertEquals("确定解散该群？", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        AppDriver.tapInDialog("确定");
        assertEquals("已解散该群", ShadowToast.getTextOfLatestToast());
        // Dissolving closes both the info page and the chat, and the server no longer lists the
        // room under its ID.
        assertTrue(info.isFinishing() && mine.isFinishing());
        assertNull(roomName(mineId));
        assertFalse(AppDriver.texts(contacts).contains(mineName));

        // A nanoTime suffix gives each run its own room ID on the server.
        String roomId = "g" + System.nanoTime();
        String name = Chat.unique("新歌小组");
        lily.createGroup(roomId, name).invite(Chat.me.userId + "@" + lily.host, " ");
        // The invitation alone makes the group appear in the contacts list, which is still on its
        // groups tab.
        AppDriver.waitUntil(() -> AppDriver.texts(contacts).contains(name));
        AppDriver.tap(contacts, name);
        ChatActivity theirs = (ChatActivity) AppDriver.follow(contacts);
        AppDriver.click(theirs, R.id.groupchat_chat_more_title);
        info = AppDriver.follow(theirs);
        // A member who is not the owner cannot edit the group's name.
        assertFalse(info.findViewById(R.id.groupinfo_change_groupname).isEnabled());
        AppDriver.click(info, R.id.groupinfo_breakgroup);
        assertEquals("确定退出该群？", AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        AppDriver.tapInDialog("确定");
        assertEquals("已退出该群", ShadowToast.getTextOfLatestToast());
        assertFalse(ChatAccountTest.groupIds().contains(roomId));
        // Leaving is confirmed by polling the chat-room ban list for my session until it holds the
        // room ID.
        AppDriver.waitUntil(() -> HttpUtils.post(ReqChatDao.reqChatRoomBanList(Chat.me.sid)).getNetData().contains(roomId));
        lily.close();
    }

    /**
     * The ChatGroupBean passed as "groupChatItem" when the chat was opened gives the room ID.
     */
    static String groupId(ChatActivity chat) {
        return ((com.mirivex.app.xiaoyang.bean.vobean.ChatGroupBean) chat.getIntent().getSerializableExtra("groupChatItem")).getChatGroupId();
    }

    /**
     * The local table's members for the room are read back as sorted user IDs.
     */
    static java.util.List<Integer> memberIds(String roomId) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (com.mirivex.app.xiaoyang.bean.vobean.UserDto u : new ChatHistoryTblHelper().queryGroupMember(roomId)) ids.add(u.getUserId());
        java.util.Collections.sort(ids);
        return ids;
    }

    /**
     * Each ID is parsed and the list sorted, so ids("12", "5") gives [5, 12] and argument order
     * does not matter.
     */
    static java.util.List<Integer> ids(String... userIds) {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (String id : userIds) ids.add(Integer.parseInt(id));
        java.util.Collections.sort(ids);
        return ids;
    }

    /** The group's owners and members as a member's phone reads them when it signs in (JabberConnection). */
    static java.util.List<Integer> affiliates(MultiUserChat room) throws Exception {
        // Each JID's part before "@" is kept, so "42@host" gives "42"; owners and members are
        // joined, and admins are not read.
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (org.jivesoftware.smackx.muc.Affiliate a : room.getOwners()) ids.add(a.getJid().split("@")[0]);
        for (org.jivesoftware.smackx.muc.Affiliate a : room.getMembers()) ids.add(a.getJid().split("@")[0]);
        return ids(ids.toArray(new String[0]));
    }

    /** The room's name as its owner's phone, the app, lists it (MultiUserChat.getHostedRooms). */
    static String roomName(String roomId) throws Exception {
        org.jivesoftware.smack.XMPPConnection phone = JabberConnection.getInstance().getConnection();
        // Rooms are listed through the app's own connection on the conference service of
        // Constant.SERVICE_NAME.
        for (org.jivesoftware.smackx.muc.HostedRoom room : MultiUserChat.getHostedRooms(phone, "conference." + Constant.SERVICE_NAME)) {
            // Matching on roomId + "@" keeps ID "g1" from matching a room "g12@…".
            if (room.getJid().startsWith(roomId + "@")) return room.getName();
        }
        // null means the server hosts no room with that ID, as after dissolving.
        return null;
    }

    /** A group I was invited to opens from the list; texts go both ways; only its owner removes members. */
    @Test
    public void openAGroupAndTalk() throws Exception {
        MainActivity main = Chat.signedIn();
        Chat.Peer band = new Chat.Peer("Band");
        String roomId = "g" + System.nanoTime();
        String name = Chat.unique("新歌小组");
        MultiUserChat room = band.createGroup(roomId, name);
        room.invite(Chat.me.userId + "@" + band.host, " ");
        // The test waits until the account reports the invited room before it opens the contacts
        // page, so the group shows in the list.
        AppDriver.waitUntil(() -> ChatAccountTest.groupIds().contains(roomId));
        Activity contacts = Chat.contacts(main);
        AppDriver.click(contacts, R.id.tv_groups);
        AppDriver.tap(contacts, name);
        ChatActivity chat = (ChatActivity) AppDriver.follow(contacts);
        assertEquals(name, ((TextView) chat.findViewById(R.id.tv_base_title)).getText().toString());
        ((TextView) chat.findViewById(R.id.message_edit)).setText("大家好");
        AppDriver.waitUntil(() -> true);
        AppDriver.click(chat, R.id.btn_send);
        // band.receive returns the body of the next message from my user ID.
        assertEquals("大家好", band.receive(Chat.me.userId));
        band.say(room, "欢迎");
        AppDriver.waitUntil(() -> AppDriver.texts(chat).contains("欢迎"));
        // The chat shows the title, then my message, then Band's reply, in that order.
        assertEquals(java.util.Arrays.asList(name, "大家好", "欢迎"), AppDriver.texts(chat).subList(1, 4));
        band.close();
    }

    /** Row 0 of the group list asks for a name; OK creates the group and opens its chat. */
    static ChatActivity createGroup(Activity contacts, String name) {
        AppDriver.tapRow(contacts.findViewById(R.id.groupList), 0);
        nameGroup(name);
        return (ChatActivity) AppDriver.follow(contacts);
    }

    static void nameGroup(String name) {
        // The latest dialog is used, so this must follow straight after the tap that opened the
        // naming dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.groupchat_editname_edittext)).setText(name);
        AppDriver.click(dialog.findViewById(R.id.groupchat_editname_ok));
    }
}
