package com.mirivex.app.xiaoyang.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.view.View;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;
import com.mirivex.app.xiaoyang.base.BaseUserInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatCreateConnAccBean;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.MyMessage;
import com.mirivex.app.xiaoyang.chat.xxservice.ChatService;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqChatDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspChatDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.utils.XmppUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Random;

/**
 * The chat tests' hands: the app from its launcher with a new user signed in (and so in chat), the
 * chat service the app starts, and other users chatting from their own phones (Peer).
 */
class Chat {

    /** The app's user of the last signedIn(). */
    static Accounts.Account me;

    /** The app from its launcher to the main screen, a new user signed up and signed in to chat. */
    static MainActivity signedIn() {
        fresh();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppDriver.camera();
        MainActivity main = (MainActivity) AppDriver.follow(AppDriver.start(MirivexActivity.class));
        me = Accounts.signUp(main);
        inChat();
        return main;
    }

    /** Waits until the app is signed in to chat, and runs the chat service that it then starts. */
    static void inChat() {
        AppDriver.waitUntil(() -> {
            // the connection is read, not made: getConnection() would make one of its own while the app's
            // login thread is still making its own, and the app would then log in on the one not connected
            JabberConnection jc = (JabberConnection) field(JabberConnection.class, "jabberConnection");
            org.jivesoftware.smack.XMPPConnection connection = jc == null ? null
                    : (org.jivesoftware.smack.XMPPConnection) org.robolectric.util.ReflectionHelpers.getField(jc, "xmppConnection");
            return connection != null && connection.isAuthenticated() && connection.getUser().startsWith(me.userId + "@");
        });
        // the system starts the service the app asked for once it is signed in
        Intent[] service = new Intent[1];
        AppDriver.waitUntil(() -> (service[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Robolectric.buildService(ChatService.class, service[0]).create().startCommand(0, 1);
    }

    /** My tab › Contacts (人脉), once it lists these users, who ask to be my friends first. */
    static Activity contacts(MainActivity main, Peer... friends) {
        for (Peer friend : friends) friend.befriend(me.userId);
        AppDriver.click(main, R.id.tv_main_my);
        AppDriver.waitUntil(() -> main.findViewById(R.id.connection) != null);
        AppDriver.click(main, R.id.connection);
        Activity contacts = AppDriver.follow(main);
        for (Peer friend : friends) AppDriver.waitUntil(() -> AppDriver.texts(contacts).contains(friend.nickName));
        return contacts;
    }

    /** A chat with the peer, opened from the conversation list once the peer's first message is in. */
    static com.mirivex.app.xiaoyang.activity.ChatActivity chatWith(MainActivity main, Peer peer) throws Exception {
        peer.send(me.userId, "你好");
        AppDriver.waitUntil(() -> { java.util.List<?> l = new com.mirivex.app.xiaoyang.chat.xxhelper.ChatHistoryTblHelper().getChatHistoryList(peer.userId); return l != null && !l.isEmpty(); });
        AppDriver.click(main, R.id.img_main_userinfo);
        AppDriver.click(popup().getContentView().findViewById(R.id.rl_pw_userinfo_message));
        Activity sessions = AppDriver.follow(main);
        AppDriver.tap(sessions, peer.nickName);
        return (com.mirivex.app.xiaoyang.activity.ChatActivity) AppDriver.follow(sessions);
    }

    /** The device's contacts: name, number, name, number... (the read permission granted). */
    static void phoneBook(String... nameNumbers) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MatrixCursor rows = new MatrixCursor(new String[]{"display_name", "data1"});
        for (int i = 0; i < nameNumbers.length; i += 2) rows.addRow(new Object[]{nameNumbers[i], nameNumbers[i + 1]});
        Contacts.rows = rows;
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    static class Contacts extends AppDriver.Media {
        static MatrixCursor rows;

        @Override
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            rows.moveToPosition(-1);
            return rows;
        }
    }

    static Object field(Class<?> owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new app run: the chat connection, context and database that an earlier test's run left behind go. */
    static void fresh() {
        try {
            if (field(JabberConnection.class, "jabberConnection") != null) JabberConnection.getInstance().destroy();
            JabberConnection.XMPPSERVER_STATE = false;
            java.lang.reflect.Field context = XmppUtils.class.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            java.lang.reflect.Field friends = com.mirivex.app.xiaoyang.dao.pilotdao.MyFriendsDao.class.getDeclaredField("dbUtils");
            friends.setAccessible(true);
            friends.set(null, com.mirivex.app.xiaoyang.constants.MirivexApplication.getDbUtils());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A name no earlier test gave (groups of all users are listed: the app joins every room). */
    static String unique(String name) {
        return name + (System.nanoTime() / 1000 % 10000);
    }

    /** The popup window the app shows last. */
    static android.widget.PopupWindow popup() {
        AppDriver.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the view showing "text" in the list row that shows "row". */
    static void tapNear(Activity activity, String row, String text) {
        View view = AppDriver.find(activity.getWindow().getDecorView(), row);
        while (!(view.getParent() instanceof android.widget.AdapterView)) view = (View) view.getParent();
        AppDriver.tap(view, text);
    }

    /** Another user, signed up on the server and in chat on their own phone running this app. */
    static class Peer {
        final String sid, userId, nickName, avatar, host, phone;
        final XMPPTCPConnection xmpp;
        final PacketCollector inbox;

        Peer(String nickName) throws Exception {
            phone = "138" + (10000000 + new Random().nextInt(90000000));
            BaseUserInfoBean user = Accounts.register(phone, "pw123456", nickName);
            sid = user.getSid();
            userId = user.getUser().getUserId();
            this.nickName = nickName;
            avatar = "https://images.example/" + userId + ".png";
            HttpUtils.post(ReqUserDao.reqUserSetAvatar(avatar, sid));
            RspChatCreateConnAccBean chat = (RspChatCreateConnAccBean) RspChatDao.rspChatCreateConnAcc(
                    HttpUtils.post(ReqChatDao.reqChatCreateConnAcc(sid)).getNetData()).getData();
            host = chat.getAccount().split("@")[1];
            ConnectionConfiguration config = new ConnectionConfiguration(host, 5222);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            config.setSendPresence(false);
            xmpp = new XMPPTCPConnection(config);
            xmpp.connect();
            xmpp.login(chat.getAccount(), chat.getPassword(), "phone");
            inbox = xmpp.createPacketCollector(new PacketTypeFilter(Message.class));
            xmpp.sendPacket(new Presence(Presence.Type.available));
        }

        /** Sends a chat message as the app does (ChatActivity: MyMessage with my avatar and name). */
        void send(String toUserId, String body) throws Exception {
            MyMessage message = new MyMessage(body, avatar, nickName);
            message.setTo(toUserId + "@" + host);
            message.setType(Message.Type.chat);
            xmpp.sendPacket(message);
        }

        /** The next message body that reaches this phone from the user (in a chat or a group). */
        String receive(String fromUserId) {
            return next(m -> m.getBody() != null && (m.getFrom().startsWith(fromUserId + "@") || m.getFrom().endsWith("/" + fromUserId)),
                    "no message from " + fromUserId).getBody();
        }

        /** The room of the next group invitation that reaches this phone. */
        String invitation() {
            return next(m -> m.toXML().toString().contains("<invite "), "no invitation").getFrom();
        }

        /** The next message that reaches this phone and is such (the app's looper runs meanwhile). */
        private Message next(java.util.function.Predicate<Message> such, String none) {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                AppDriver.waitUntil(() -> true);
                Message m = (Message) inbox.nextResult(200);
                if (m != null && such.test(m)) return m;
            }
            throw new AssertionError(none);
        }

        /** Joins a group as the app does on an invitation (nick = user id); returns the room. */
        MultiUserChat join(String room) throws Exception {
            MultiUserChat chat = new MultiUserChat(xmpp, room.contains("@") ? room : room + "@conference." + host);
            chat.join(userId);
            return chat;
        }

        /** Says something in a group, as ChatActivity does. */
        void say(MultiUserChat room, String body) throws Exception {
            MyMessage message = new MyMessage(body, avatar, nickName);
            message.setTo(room.getRoom());
            message.setType(Message.Type.groupchat);
            xmpp.sendPacket(message);
        }

        /** Creates a group (a persistent room named so) as EditGroupNameDialog does; returns its id. */
        MultiUserChat createGroup(String roomId, String name) throws Exception {
            MultiUserChat room = new MultiUserChat(xmpp, roomId + "@conference." + host);
            room.create(userId);
            Form form = room.getConfigurationForm().createAnswerForm();
            form.setAnswer("muc#roomconfig_persistentroom", true);
            form.setAnswer("muc#roomconfig_roomname", name);
            room.sendConfigurationForm(form);
            return room;
        }

        /** Asks to be the user's friend (PersonalCenterActivity's add; no approval needed by default). */
        void befriend(String otherUserId) {
            HttpUtils.post(ReqUserDao.reqsendAddRequest(Integer.parseInt(otherUserId), sid, ""));
        }

        void close() throws Exception {
            xmpp.disconnect();
        }
    }
}
