package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part 5 (contacts, groups, chat and messages): the endpoints of its jobs. The chat server is the
 * real one, Debian's prosody (stubs/prosody), on this machine.
 */
public class Part5Api {

    /** The chat server's host, the setting MIRIVEX_CHAT_HOST (stubs/prosody/prosody.cfg.lua reads it too). */
    static final String CHAT_HOST = System.getenv().getOrDefault("MIRIVEX_CHAT_HOST", "chat.musicapp.example");

    public static void register() {
        StubServer.route("/app/chat/createConnAcc", Part5Api::createConnAcc);
        rooms();
        people();
    }

    /** Contacts and finding people: the user's fans (follows: "a>b" a follows b, part 2's table). */
    static void people() {
        StubServer.route("/app/user/likeme", r -> {
            JsonObject viewer = Store.userOf(r.str("sid"));
            int pageNo = Part2Api.pageNo(r);
            String id = r.str("userId");
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject f : Store.where("follows", f -> String.valueOf(id).equals(Store.str(f, "targetId")))) fans.add(Store.get("users", Store.str(f, "userId")));
            JsonObject data = Part2Api.page(Part2Api.dtos(fans, viewer), pageNo);
            data.add("users", data.remove("data"));
            return data;
        });
        StubServer.route("/app/user/friend/searchUsers", r -> {
            JsonObject me = Store.requireUser(r);
            String key = String.valueOf(r.str("keyWord")).trim().toLowerCase();
            int pageNo = Part2Api.pageNo(r);
            List<JsonObject> found = Store.where("users", u -> u != me
                    && (key.equals(Store.str(u, "userId")) || String.valueOf(Store.str(u, "nickName")).toLowerCase().contains(key)));
            return Part2Api.page(Part2Api.dtos(found, me), pageNo);
        });
        // the registered users among the given phone numbers, each with its number and friend status
        StubServer.route("/app/user/friend/searchMobileList", r -> {
            JsonObject me = Store.requireUser(r);
            String myId = Store.str(me, "userId");
            JsonArray users = new JsonArray();
            if (r.body.has("mobileNo")) for (com.google.gson.JsonElement number : r.body.getAsJsonArray("mobileNo")) {
                JsonObject user = Store.first("users", u -> number.getAsString().equals(Store.str(u, "mobileNo")));
                if (user == null || user == me) continue;
                String id = Store.str(user, "userId");
                JsonObject dto = Part2Api.userDto(user, me);
                dto.addProperty("loginName", number.getAsString());
                dto.addProperty("friendStatus", Part2Api.friends(myId, id) ? 0 : Store.first("friendRequests",
                        q -> myId.equals(Store.str(q, "userId")) && id.equals(Store.str(q, "targetId")) && Store.integer(q, "status") == 0) != null ? 2 : 1);
                users.add(dto);
            }
            return StubServer.ok(users);
        });
        // an invitation to join, by SMS: none goes out, it is kept and printed to the log
        StubServer.route("/app/user/friend/invite", r -> {
            JsonObject me = Store.requireUser(r);
            String mobile = r.str("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw new StubServer.Fail(-9, "无效手机号");
            JsonObject invite = new JsonObject();
            invite.addProperty("userId", Store.str(me, "userId"));
            invite.addProperty("mobile", mobile);
            Store.insert("invites", "inviteId", invite);
            System.out.println("invitation for " + mobile + " from " + Store.str(me, "nickName"));
            return new JsonObject();
        });
        // people I neither follow nor am friends with, the most followed first
        StubServer.route("/app/user/friend/recommendFriends", r -> {
            JsonObject me = Store.requireUser(r);
            String myId = Store.str(me, "userId");
            int pageNo = Part2Api.pageNo(r);
            List<JsonObject> people = Store.where("users", u -> u != me && !Part2Api.friends(myId, Store.str(u, "userId"))
                    && Store.get("follows", myId + ">" + Store.str(u, "userId")) == null);
            people.sort((a, b) -> fans(b) - fans(a));
            return StubServer.ok(Part2Api.page(Part2Api.dtos(people, me), pageNo).get("data"));
        });
    }

    static int fans(JsonObject user) {
        return Store.where("follows", f -> Store.str(user, "userId").equals(Store.str(f, "targetId"))).size();
    }

    /**
     * Who left which group (table "roomLeaves", a row {roomId, userId, cleared} each): a member who
     * leaves is kept out of the room (banList: the rooms the app must not join again), and stays on
     * the room's list (banRoomList) until its owner's app has revoked the membership (clear).
     */
    static void rooms() {
        StubServer.route("/app/chat/room/leave", r -> {
            String userId = Store.str(Store.requireUser(r), "userId");
            String roomId = r.str("roomId");
            if (roomId == null || roomId.isEmpty()) throw new StubServer.Fail(-1, "房间ID不能为空");
            if (Store.first("roomLeaves", l -> roomId.equals(Store.str(l, "roomId")) && userId.equals(Store.str(l, "userId"))) == null) {
                JsonObject leave = new JsonObject();
                leave.addProperty("roomId", roomId);
                leave.addProperty("userId", userId);
                leave.addProperty("cleared", false);
                Store.insert("roomLeaves", "leaveId", leave);
            }
            return msg("ok");
        });
        StubServer.route("/app/chat/room/banList", r -> {
            String userId = Store.str(Store.requireUser(r), "userId");
            JsonArray rooms = new JsonArray();
            for (JsonObject l : Store.where("roomLeaves", l -> userId.equals(Store.str(l, "userId")))) {
                JsonObject room = new JsonObject();
                room.addProperty("roomId", Store.str(l, "roomId"));
                rooms.add(room);
            }
            return StubServer.ok(rooms);
        });
        StubServer.route("/app/chat/room/banRoomList", r -> {
            Store.requireUser(r);
            String roomId = r.str("roomId");
            JsonArray users = new JsonArray();
            for (JsonObject l : Store.where("roomLeaves", l -> String.valueOf(roomId).equals(Store.str(l, "roomId")) && !l.get("cleared").getAsBoolean())) {
                JsonObject user = new JsonObject();
                user.addProperty("userId", Store.integer(l, "userId"));
                user.addProperty("nickName", Store.str(Store.get("users", Store.str(l, "userId")), "nickName"));
                users.add(user);
            }
            return StubServer.ok(users);
        });
        StubServer.route("/app/chat/room/clear", r -> {
            Store.requireUser(r);
            String roomId = r.str("roomId"), userId = r.str("userId");
            for (JsonObject l : Store.where("roomLeaves", l -> String.valueOf(roomId).equals(Store.str(l, "roomId")) && String.valueOf(userId).equals(Store.str(l, "userId")))) {
                l.addProperty("cleared", true);
            }
            return msg("ok");
        });
    }

    static JsonObject msg(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("msg", text);
        return data;
    }

    /**
     * The user's chat account {account: "userId@host", password}: made on the chat server at the
     * first call, and the user's vCard there (nickname, avatar, tags, which the app reads of other
     * users) brought up to date at each.
     */
    static Object createConnAcc(StubServer.Request request) throws Exception {
        JsonObject user = Store.requireUser(request);
        String userId = Store.str(user, "userId");
        JsonObject account = Store.get("chatAccounts", userId);
        if (account == null) {
            String password = UUID.randomUUID().toString();
            Process register = new ProcessBuilder("prosodyctl", "--config", "stubs/prosody/prosody.cfg.lua",
                    "register", userId, CHAT_HOST, password).redirectErrorStream(true).start();
            String out = new String(register.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (register.waitFor() != 0) throw new Exception("prosodyctl register " + userId + ": " + out);
            account = new JsonObject();
            account.addProperty("account", userId + "@" + CHAT_HOST);
            account.addProperty("password", password);
            Store.table("chatAccounts").put(userId, account);
        }
        saveVCard(userId, Store.str(account, "password"), user);
        return account;
    }

    /** Logs in as the user (no presence, so the user's offline messages stay) and saves the vCard. */
    static void saveVCard(String userId, String password, JsonObject user) throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, CHAT_HOST);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setSendPresence(false);
        config.setRosterLoadedAtLogin(false);
        config.setReconnectionAllowed(false);
        XMPPTCPConnection connection = new XMPPTCPConnection(config);
        try {
            connection.connect();
            connection.login(userId, password, "vcard");
            VCard vCard = new VCard();
            vCard.setNickName(Store.str(user, "nickName"));
            vCard.setField("URL", Store.str(user, "avatar"));
            vCard.setField("TITLE", Store.str(user, "tags"));
            vCard.save(connection);
        } finally {
            connection.disconnect();
        }
    }
}
