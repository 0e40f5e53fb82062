package com.mirivex.app.xiaoyang.part5;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;
import com.mirivex.app.xiaoyang.base.BaseUserInfoBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspChatCreateConnAccBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.MyMessage;
import com.mirivex.app.xiaoyang.chat.xxservice.ChatService;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqChatDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspChatDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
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
 * Part 5 tests' hands: the app from its launcher with a new user signed in (and so in chat), the
 * chat service the app starts, and other users chatting from their own phones (Peer).
 */
class Chat {

    /** The app's user of the last signedIn(). */
    static Accounts.Account me;

    /** The app from its launcher to the main screen, a new user signed up and signed in to chat. */
    static MainActivity signedIn() {
        fresh();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = (MainActivity) AppDriver.follow(AppDriver.start(MirivexActivity.class));
        me = Accounts.signUp(main);
        inChat();
        return main;
    }

    /** Waits until the app is signed in to chat, and runs the chat service that it then starts. */
    static void inChat() {
        AppDriver.waitUntil(() -> JabberConnection.XMPPSERVER_STATE && JabberConnection.getInstance().getConnection().isAuthenticated());
        // the system starts the service the app asked for once it is signed in
        Intent[] service = new Intent[1];
        AppDriver.waitUntil(() -> (service[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Robolectric.buildService(ChatService.class, service[0]).create().startCommand(0, 1);
    }

    /** My tab › Contacts (人脉). */
    static Activity contacts(MainActivity main) {
        click(main, R.id.tv_main_my);
        AppDriver.waitUntil(() -> main.findViewById(R.id.connection) != null);
        click(main, R.id.connection);
        return AppDriver.follow(main);
    }

    /** A new app run: the chat connection and the context that an earlier test's run left behind go. */
    static void fresh() {
        try {
            java.lang.reflect.Field instance = JabberConnection.class.getDeclaredField("jabberConnection");
            instance.setAccessible(true);
            if (instance.get(null) != null) JabberConnection.getInstance().destroy();
            JabberConnection.XMPPSERVER_STATE = false;
            java.lang.reflect.Field context = XmppUtils.class.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The popup window the app shows last. */
    static android.widget.PopupWindow popup() {
        AppDriver.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The texts a view shows, in layout order. */
    static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.waitUntil(() -> true);
    }

    /** Another user, signed up on the server and in chat on their own phone running this app. */
    static class Peer {
        final String sid, userId, nickName, avatar, host;
        final XMPPTCPConnection xmpp;
        final PacketCollector inbox;

        Peer(String nickName) throws Exception {
            String phone = "138" + (10000000 + new Random().nextInt(90000000));
            RspUserDao.rspSendVerifyCode(HttpUtils.post(ReqUserDao.reqSendVerifyCode(phone)).getNetData());
            RspParamsBean rsp = RspUserDao.rspRegister(HttpUtils.post(ReqUserDao.reqRegister(
                    phone, "pw123456", nickName, Accounts.verifyCode(phone), "test")).getNetData());
            BaseUserInfoBean user = (BaseUserInfoBean) rsp.getData();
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

        /** The next message body that reaches this phone from the user. */
        String receive(String fromUserId) {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                AppDriver.waitUntil(() -> true);
                Message m = (Message) inbox.nextResult(200);
                if (m != null && m.getBody() != null && m.getFrom().startsWith(fromUserId + "@")) return m.getBody();
            }
            throw new AssertionError("no message from " + fromUserId);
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

        void close() throws Exception {
            xmpp.disconnect();
        }
    }
}
