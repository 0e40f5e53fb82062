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

import static stubs.server.StubServer.msg;

/**
 * Stand-in backend for contacts, groups, chat and messages: their endpoints. The chat server is the
 * real one, Debian's prosody (stubs/prosody), on this machine.
 */
public class ChatApi {

    /** The chat server's host, the setting MIRIVEX_CHAT_HOST (stubs/prosody/prosody.cfg.lua reads it too). */
    static final String CHAT_HOST = System.getenv().getOrDefault("MIRIVEX_CHAT_HOST", "chat.musicapp.example");

    public static void register() {
        StubServer.route("/app/chat/createConnAcc", ChatApi::createConnAcc);
        rooms();
        people();
        messages();
        // my works, to share one in a chat (ShareDemoActivity); WorksApi keeps the works
        StubServer.route("/app/works/getting/ownWorks", r -> {
            JsonObject me = Store.requireUser(r);
            JsonArray works = new JsonArray();
            for (JsonObject w : Store.where("works", w -> Store.str(me, "userId").equals(Store.str(w, "userId")))) works.add(WorksApi.work(w, me));
            return StubServer.ok(works);
        });
        // the friends' feed: the works of my friends that I may see, newest first
        StubServer.route("/app/works/recommend/getAllMyFriendWorks", r -> {
            JsonObject me = Store.requireUser(r);
            int pageNo = ProfileApi.pageNo(r);
            List<JsonObject> rows = Store.where("works", w -> ProfileApi.friends(Store.str(me, "userId"), Store.str(w, "userId")) && WorksApi.visible(w, me));
            rows.sort((a, b) -> Long.compare(b.get("datetime").getAsLong(), a.get("datetime").getAsLong()));
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject w : rows) works.add(WorksApi.work(w, me));
            return ProfileApi.page(works, pageNo);
        });
    }

    /**
     * The message tablet: what happened to the user's things, gathered from the tables of the other
     * classes (notices(user, kind)). A kind's unread count is its notices that the user has not seen:
     * cleanCount marks all of a kind seen, setMessageRead one system notice ("messageSeen": key
     * "userId/kind", an array of notice keys).
     */
    static void messages() {
        StubServer.route("/app/user/message/system", r -> list(r, "system"));
        StubServer.route("/app/user/message/getFriendMessage", r -> list(r, "friend"));
        StubServer.route("/app/msg/comment/list", r -> list(r, "comment"));
        StubServer.route("/app/msg/like/list", r -> list(r, "like"));
        StubServer.route("/app/user/message/cleanCount", r -> {
            JsonObject me = Store.requireUser(r);
            for (JsonObject n : notices(me, r.str("type"))) seen(me, r.str("type")).add(Store.str(n, "key"));
            return new JsonObject();
        });
        StubServer.route("/app/msg/setMessageRead", r -> {
            JsonObject me = Store.requireUser(r);
            seen(me, "system").add("system/" + r.str("messageId"));
            return new JsonObject();
        });
        StubServer.route("/app/user/friend/acceptRequest", r -> {
            JsonObject me = Store.requireUser(r);
            JsonObject request = Store.get("friendRequests", r.integer("userFriendId", 0));
            if (request == null || !Store.str(me, "userId").equals(Store.str(request, "targetId"))) throw new StubServer.Fail(-2, "好友请求不存在");
            request.addProperty("status", 1);
            request.addProperty("acceptDate", StubServer.now());
            ProfileApi.befriend(Store.str(request, "userId"), Store.str(request, "targetId"));
            return new JsonObject();
        });
    }

    static Object list(StubServer.Request r, String kind) throws StubServer.Fail {
        return ProfileApi.page(notices(Store.requireUser(r), kind), ProfileApi.pageNo(r));
    }

    /** How many notices of the kind the user has not seen (the user popup's counts, message/stat). */
    static int unread(JsonObject user, String kind) {
        JsonArray seen = seen(user, kind);
        int n = 0;
        for (JsonObject notice : notices(user, kind)) if (!seen.contains(notice.get("key"))) n++;
        return n;
    }

    static JsonArray seen(JsonObject user, String kind) {
        String key = Store.str(user, "userId") + "/" + kind;
        JsonObject row = Store.table("messageSeen").computeIfAbsent(key, k -> new JsonObject());
        if (!row.has("keys")) row.add("keys", new JsonArray());
        return row.getAsJsonArray("keys");
    }

    /**
     * The user's notices of a kind, newest first, in the shape of the app's bean for it:
     * friend (MessageBean): friend requests to the user (ProfileApi's "friendRequests"; type 2 waits for an answer);
     * comment (CommentBean): comments of others on the user's works (1), papers and moments (13) and lyrics (15);
     * like (CollectMessageBean): likes of the user's works (14) and lyrics (18), likes of moments (19), new fans (16);
     * system (SystemMessageBean): the user's friend requests that were accepted (a user), and the new works of
     * friends while the user takes friends' works push (a work).
     */
    static List<JsonObject> notices(JsonObject me, String kind) {
        String myId = Store.str(me, "userId");
        int my = Store.integer(me, "userId");
        List<JsonObject> out = new ArrayList<>();
        if ("friend".equals(kind)) {
            for (JsonObject q : Store.where("friendRequests", q -> myId.equals(Store.str(q, "targetId")))) {
                JsonObject n = notice(out, kind, q, "requestId", Store.str(q, "acceptDate"));
                n.addProperty("userFriendId", Store.str(q, "requestId"));
                n.addProperty("type", Store.integer(q, "status") == 0 ? 2 : 1);
                n.addProperty("content", Store.integer(q, "status") == 0 ? Store.str(q, "requestDesc") : "已成为好友");
                n.addProperty("sendDate", Store.str(n, "date"));
                n.add("user", ProfileApi.userDto(Store.get("users", Store.str(q, "userId")), me));
            }
        } else if ("comment".equals(kind)) {
            for (JsonObject c : Store.where("workComments", c -> !myId.equals(Store.str(c, "userId")) && myId.equals(Store.str(Store.get("works", Store.str(c, "worksId")), "userId")))) {
                comment(out, me, c, 1, Store.str(c, "createTime")).addProperty("worksId", Store.integer(c, "worksId"));
            }
            for (JsonObject c : Store.where("lyricComments", c -> !myId.equals(Store.str(c, "userId")) && myId.equals(Store.str(Store.get("lyrics", Store.str(c, "lyricsId")), "userId")))) {
                comment(out, me, c, 15, Store.str(c, "date")).addProperty("lyricsId", Store.integer(c, "lyricsId"));
            }
            for (JsonObject c : Store.where("tweetComments", c -> !myId.equals(Store.str(c, "userId")) && myId.equals(Store.str(Store.get("tweets", Store.str(c, "tweetId")), "userId")))) {
                JsonObject n = comment(out, me, c, 13, Store.str(c, "date"));
                n.addProperty("tweetId", Store.integer(c, "tweetId"));
                n.addProperty("tweetType", Store.integer(Store.get("tweets", Store.str(c, "tweetId")), "type"));
            }
        } else if ("like".equals(kind)) {
            for (JsonObject l : Store.where("workLikes", l -> !myId.equals(Store.str(l, "userId")) && myId.equals(Store.str(Store.get("works", Store.str(l, "worksId")), "userId")))) {
                JsonObject n = like(out, me, l.deepCopy(), Store.str(l, "userId"), 14,
                        new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(l.get("datetime").getAsLong())));
                n.addProperty("key", "like/work" + Store.str(l, "worksId") + "/" + Store.str(l, "userId"));
                n.addProperty("worksId", Store.integer(l, "worksId"));
                n.add("works", WorksApi.work(Store.get("works", Store.str(l, "worksId")), me));
            }
            for (JsonObject f : Store.where("follows", f -> myId.equals(Store.str(f, "likeUserId")))) {
                like(out, me, f.deepCopy(), Store.str(f, "userId"), 16, "").addProperty("key", "like/fan" + Store.str(f, "userId"));
            }
            for (String table : new String[]{"lyrics", "tweets"}) {
                for (JsonObject row : Store.where(table, t -> myId.equals(Store.str(t, "userId")) && t.has("likes"))) {
                    for (com.google.gson.JsonElement liker : row.getAsJsonArray("likes")) {
                        if (liker.getAsInt() == my) continue;
                        boolean lyric = "lyrics".equals(table);
                        String id = Store.str(row, lyric ? "lyricsId" : "tweetId");
                        JsonObject n = like(out, me, new JsonObject(), liker.getAsString(), lyric ? 18 : 19, "");
                        n.addProperty("key", "like/" + table + id + "/" + liker.getAsString());
                        n.addProperty(lyric ? "lyricsId" : "tweetId", Integer.parseInt(id));
                        if (lyric) n.add("lyrics", PostsApi.lyricDto(row, my));
                        n.addProperty("content", Store.str(row, lyric ? "title" : "content"));
                    }
                }
            }
        } else if ("system".equals(kind)) {
            for (JsonObject q : Store.where("friendRequests", q -> myId.equals(Store.str(q, "userId")) && Store.integer(q, "status") == 1)) {
                JsonObject n = notice(out, kind, q, "requestId", Store.str(q, "acceptDate"));
                n.addProperty("messageId", Store.integer(q, "requestId"));
                n.addProperty("content", Store.str(Store.get("users", Store.str(q, "targetId")), "nickName") + " 通过了你的好友请求");
                n.addProperty("userId", Store.integer(q, "targetId"));
            }
            if (!me.has("receiveNewWorksPush") || me.get("receiveNewWorksPush").getAsBoolean()) {
                for (JsonObject w : Store.where("works", w -> ProfileApi.friends(myId, Store.str(w, "userId")) && WorksApi.visible(w, me))) {
                    JsonObject n = notice(out, kind, w, "worksId", Store.str(w, "createTime"));
                    n.addProperty("messageId", Store.integer(w, "worksId"));
                    n.addProperty("content", "好友" + Store.str(Store.get("users", Store.str(w, "userId")), "nickName") + "发布了新作品《" + Store.str(w, "title") + "》");
                    n.addProperty("worksId", Store.integer(w, "worksId"));
                }
            }
        }
        out.sort((a, b) -> String.valueOf(Store.str(b, "date")).compareTo(String.valueOf(Store.str(a, "date"))));
        return out;
    }

    static JsonObject notice(List<JsonObject> out, String kind, JsonObject source, String idField, String date) {
        JsonObject n = new JsonObject();
        n.addProperty("key", kind + "/" + Store.str(source, idField));
        n.addProperty("date", date == null ? "" : date);
        out.add(n);
        return n;
    }

    static JsonObject comment(List<JsonObject> out, JsonObject me, JsonObject c, int type, String date) {
        JsonObject n = notice(out, "comment", c, "commentId", date);
        n.addProperty("type", type);
        n.addProperty("comment", Store.str(c, "content"));
        n.addProperty("isParent", Store.integer(c, "parentId") == 0);
        n.add("user", ProfileApi.userDto(Store.get("users", Store.str(c, "userId")), me));
        return n;
    }

    static JsonObject like(List<JsonObject> out, JsonObject me, JsonObject source, String userId, int type, String date) {
        JsonObject n = notice(out, "like", source, "userId", date);
        n.addProperty("type", type);
        n.add("user", ProfileApi.userDto(Store.get("users", userId), me));
        return n;
    }

    /** Contacts and finding people: the user's fans (follows: "a>b" a follows b, ProfileApi's table). */
    static void people() {
        StubServer.route("/app/user/likeme", r -> {
            JsonObject viewer = Store.userOf(r.str("sid"));
            int pageNo = ProfileApi.pageNo(r);
            String id = r.str("userId");
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject f : Store.where("follows", f -> String.valueOf(id).equals(Store.str(f, "likeUserId")))) fans.add(Store.get("users", Store.str(f, "userId")));
            JsonObject data = ProfileApi.page(ProfileApi.dtos(fans, viewer), pageNo);
            data.add("users", data.remove("data"));
            return data;
        });
        StubServer.route("/app/user/friend/searchUsers", r -> {
            JsonObject me = Store.requireUser(r);
            String key = String.valueOf(r.str("keyWord")).trim().toLowerCase();
            int pageNo = ProfileApi.pageNo(r);
            List<JsonObject> found = Store.where("users", u -> u != me
                    && (key.equals(Store.str(u, "userId")) || String.valueOf(Store.str(u, "nickName")).toLowerCase().contains(key)));
            return ProfileApi.page(ProfileApi.dtos(found, me), pageNo);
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
                JsonObject dto = ProfileApi.userDto(user, me);
                dto.addProperty("loginName", number.getAsString());
                dto.addProperty("friendStatus", ProfileApi.friends(myId, id) ? 0 : Store.first("friendRequests",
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
        // people I neither follow nor am friends with, the newest first
        StubServer.route("/app/user/friend/recommendFriends", r -> {
            JsonObject me = Store.requireUser(r);
            String myId = Store.str(me, "userId");
            int pageNo = ProfileApi.pageNo(r);
            List<JsonObject> people = Store.where("users", u -> u != me && !ProfileApi.friends(myId, Store.str(u, "userId"))
                    && Store.get("follows", myId + ">" + Store.str(u, "userId")) == null);
            people.sort((a, b) -> Store.integer(b, "userId") - Store.integer(a, "userId"));
            return StubServer.ok(ProfileApi.page(ProfileApi.dtos(people, me), pageNo).get("data"));
        });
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
