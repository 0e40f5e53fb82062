/*
 * onCreate registers a listener for Message packets on the shared XMPP connection, and onDestroy
 * removes it. Each packet is parsed into a ChatMessage and kept only if it belongs to the open
 * chat and does not come from the signed-in user. It is then sent as a map with what code 2 to
 * ChatActivity's handler, so the UI work runs on that handler's thread.
 */
package com.mirivex.app.xiaoyang.chat.xxservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mirivex.app.xiaoyang.activity.ChatActivity;
import com.mirivex.app.xiaoyang.chat.xmpp.JabberConnection;
import com.mirivex.app.xiaoyang.chat.xxentity.ChatMessage;
import com.mirivex.app.xiaoyang.chat.xxentity.Constant;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.LogUtils;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import java.util.HashMap;

/**
 * 后台聊天服务：XMPP登录成功后由XmppUtils启动，维持连接，
 * 把当前打开的会话（Constant.ISOFFLINE）收到的消息交给ChatActivity显示。
 * 其它会话的消息由XmppUtils保存到历史记录。
 */
public class ChatService extends Service {

    private static final String TAG = "ChatService";
    /**
     * The connection the listener was added to, held so that onDestroy removes it from that same
     * object.
     */
    private XMPPConnection connection;

    private final PacketListener messageListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            // The packet is turned back into XML text and reparsed by JabberConnection into a
            // ChatMessage.
            ChatMessage message = JabberConnection.getInstance().getMessageBody(packet.toXML().toString());
            String from = message.getChatFrom();
            String chatId = message.getChatId();
            ChatActivity chatActivity = ChatActivity.getChatInstance();
            // 只处理当前打开的会话
            if (from == null || chatId == null || chatActivity == null || !chatId.equals(Constant.ISOFFLINE)) {
                return;
            }
            // 单聊发送者是chatId，群聊发送者是资源名
            String chatFromId = message.getIsGroup() == Constant.GROUP_CHAT && from.contains("/")
                    ? from.substring(from.indexOf("/") + 1) : chatId;
            // Drops echoes of the user's own messages. In a group, from "room@host/42" gives
            // chatFromId "42", which is skipped if 42 is the signed-in id.
            if (chatFromId.equals(UserInfoDao.getUserInfoUserId())) {
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("chatContent", message.getChatContent());
            // userId carries the chat id, not the sender; chatFromId carries the sender.
            map.put("userId", chatId);
            map.put("isGroupChat", message.getIsGroup());
            map.put("chatFromId", chatFromId);
            map.put("invite", message.getInvite());
            map.put("presence", message.getPresence());
            map.put("demoVersion", message.getDemoVersion());
            map.put("chatToIcon", message.getUserAvatarXmpp());
            map.put("chatMessageId", message.getChatMessageId());
            map.put("personName", message.getUserNameXmpp());
            map.put("externalFile", message.getExternalFile());
            // Sends what 2 with the map as obj; the handler in ChatActivity must read these exact
            // keys.
            chatActivity.handlerChat.obtainMessage(2, map).sendToTarget();
            LogUtils.info(TAG, "message of open chat " + chatId + " from " + chatFromId);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        connection = JabberConnection.getInstance().getConnection();
        // PacketTypeFilter limits the listener to Message packets, so presence and IQ packets
        // never reach processPacket.
        connection.addPacketListener(messageListener, new PacketTypeFilter(Message.class));
    }

    /**
     * START_STICKY asks Android to recreate the service after it is killed and call this method
     * again with a null intent; the intent is not used here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 长连接：连接断开时由smack的重连机制恢复
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound, only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            // Removing the listener stops a destroyed service from forwarding any more messages.
            connection.removePacketListener(messageListener);
            connection = null;
        }
    }
}
