/*
 * Registers HTTP routes that answer the app's requests about works, discovery, tags, search,
 * comments and tips, all from in-memory Store tables, and turns rows into the JSON shapes the app
 * reads through work(), userDto() and comment(). Endpoints that change state first find the caller
 * from the request's sid with Store.requireUser, then check ownership or visibility (privacy 2 is
 * public, any other value is visible only to its owner) before editing rows in place. Counters
 * such as likeCount and listenUserCount are counted again from their tables after each change.
 * Lists are cut into pages with StubServer.page. The radio and genre lists shuffle public works
 * with a seed taken from a key string, so the same key repeats the same order. main calls
 * register() before any server starts; register() fills the route map and adds a banner row.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static stubs.server.Store.integer;
import static stubs.server.Store.str;
import static stubs.server.StubServer.msg;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.page;
import static stubs.server.StubServer.route;

/**
 * Stand-in backend for works (upload, waveform, publish, edit, delete, play, like,
 * listeners, comments), discovery (recommendation feed, radio, genres, billboards, picked users),
 * tags and search. Tables: "works" (one row per work, the fields of the app's WorksDto),
 * "workLikes", "workListens", "workComments", "workReplies", "boardRanks"; it reads the uploads
 * ("files", StubServer's upload endpoint), "users", "follows" and "folders".
 */
public class WorksApi {

    /** The works' tags: id, name, English name. Genres are the first four tabs of the Discover tab. */
    static final String[][] TAGS = {{"1", "流行", "Pop"}, {"2", "摇滚", "Rock"}, {"3", "古风", "Chinese"},
            {"4", "民谣", "Folk"}, {"5", "电子", "Electronic"}, {"6", "说唱", "Rap"}, {"7", "爵士", "Jazz"},
            {"8", "翻唱", "Cover"}};
    /** Discover's genre tabs in their order: popular, folk, rock, electronic. */
    static final int[] GENRES = {1, 4, 2, 5};
    static final int PAGE = 10;
    /** What one tip can be, in gold coins: the smallest is a day's check-in (LiveApi.CHECKIN_GOLD). */
    static final int[] TIPS = {LiveApi.CHECKIN_GOLD, 200, 300, 400};

    public static void register() {
        // the Discover carousel's way into the eight-note voice game
        JsonObject game = new JsonObject();
        game.addProperty("place", "discovery");
        game.addProperty("type", "game");
        game.addProperty("title", "八分音符");
        game.addProperty("pic", Store.keepFile("https://www.app.example", AccountApi.picture(0x2E7D32), ".png"));
        Store.insert("banners", "id", game);
        route("/app/works/createWaveform", WorksApi::createWaveform);
        route("/app/works/listTagsExt", r -> tagList());
        route("/app/works/addWorks", WorksApi::addWorks);
        route("/app/works/updateWorks", WorksApi::updateWorks);
        route("/app/works/deleteWorks", WorksApi::deleteWorks);
        route("/app/works/getting/getWorksProperty", WorksApi::property);
        route("/app/works/getPlayUrl", WorksApi::playUrl);
        route("/app/works/getting/getWorks", r -> work(visibleWork(r, r.integer("worksId", 0)), Store.userOf(r.str("sid"))));
        route("/app/works/like/worksLike", WorksApi::like);
        route("/app/works/getting/worksListener", WorksApi::listeners);
        route("/app/works/comment/getAllComments", WorksApi::comments);
        route("/app/works/comment/addWorksComment", WorksApi::addComment);
        route("/app/works/comment/commentReply", WorksApi::reply);
        route("/app/works/comment/deleteComment", WorksApi::deleteComment);
        route("/app/works/comment/deleteReply", WorksApi::deleteReply);
        route("/app/works/recommend/v2", WorksApi::recommend);
        route("/app/works/radio/v2", WorksApi::radio);
        route("/app/works/listGenreWorks/v2", WorksApi::genres);
        route("/app/works/listWorksByGenre", WorksApi::genreWorks);
        route("/app/works/billboard", WorksApi::billboard);
        route("/app/works/listWorksByTagId", WorksApi::tagWorks);
        route("/app/user/billboard", WorksApi::userBoard);
        route("/app/user/hot", r -> users(null, 10));
        route("/app/works/hot", r -> {
            List<JsonObject> hottest = hottest();
            return works(hottest.subList(0, Math.min(10, hottest.size())), null);
        });
        route("/app/works/getting/searchWorks", r -> found(r, publicWorks(), w -> str(w, "title") + "," + str(w, "tags")
                + "," + str(Store.get("users", str(w, "userId")), "nickName"), w -> work(w, null)));
        route("/app/user/search", r -> found(r, Store.where("users", u -> true), u -> str(u, "nickName"), u -> {
            JsonObject d = userDto(str(u, "userId")), o = new JsonObject();
            for (String k : new String[]{"userId", "nickName", "avatar", "tags"}) o.add(k, d.get(k));
            return o;
        }));
        route("/app/tweet/search", r -> {
            String key = String.valueOf(r.str("keyWord")).toLowerCase();
            return PostsApi.page(PostsApi.newest("tweets", t -> PostsApi.id(t, "type") == 1
                    && (str(t, "title") + "," + str(t, "content")).toLowerCase().contains(key)), Math.max(1, r.integer("pageNo", 1)), t -> PostsApi.tweetDto(t, 0));
        });
        route("/live/anchor/video/list/", r -> new StubServer.Raw(myLives(r)));
        route("/app/works/tip/prices", r -> {
            JsonArray prices = new JsonArray();
            for (int price : TIPS) {
                JsonObject o = new JsonObject();
                o.addProperty("unit", "金币");
                o.addProperty("price", price);
                prices.add(o);
            }
            return prices;
        });
        route("/app/works/tip/submit", WorksApi::tip);
        route("/app/works/tip/recently", WorksApi::tippers);
        route("/app/user/publicity", r -> users(Store.userOf(r.str("sid")), 10));
        route("/app/user/folder/publicity", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : publicityFolders()) {
                JsonObject o = new JsonObject();
                o.addProperty("folderId", integer(f, "folderId"));
                o.addProperty("title", str(f, "title"));
                o.addProperty("cover", str(f, "cover"));
                out.add(o);
            }
            return out;
        });
    }

    // ---- users as the works show them

    /** The public face of a user (the app's UserDto). */
    static JsonObject userDto(Object userId) {
        JsonObject u = Store.get("users", userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId == null ? 0 : Integer.parseInt(userId.toString()));
        if (u == null) return o;
        for (String k : new String[]{"nickName", "avatar", "tags", "key", "shareUrl", "profile"}) {
            if (str(u, k) != null) o.addProperty(k, str(u, k));
        }
        o.addProperty("authentication", integer(u, "authentication"));
        o.addProperty("userLevel", integer(u, "userLevel"));
        o.addProperty("worksCount", publicWorksOf(str(u, "userId")).size());
        return o;
    }

    static int id(JsonObject user) {
        return user == null ? 0 : integer(user, "userId");
    }

    /** Users ranked by the likes and plays their public works got, with whether the viewer follows them. */
    static List<JsonObject> users(JsonObject viewer, int max) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : Store.where("users", x -> true)) {
            List<JsonObject> works = publicWorksOf(str(u, "userId"));
            if (works.isEmpty()) continue;
            JsonObject dto = userDto(str(u, "userId"));
            int score = 0;
            for (JsonObject w : works) score += integer(w, "likeCount") * 10 + integer(w, "playedCount");
            dto.addProperty("score", score);
            dto.addProperty("friendCount", Store.where("follows", f -> str(u, "userId").equals(str(f, "likeUserId"))).size());
            dto.addProperty("isLike", viewer != null && Store.get("follows", str(viewer, "userId") + ">" + str(u, "userId")) != null);
            out.add(dto);
        }
        out.sort(Comparator.comparingInt((JsonObject d) -> -integer(d, "score")));
        return out.subList(0, Math.min(max, out.size()));
    }

    // ---- works

    static List<JsonObject> publicWorksOf(String userId) {
        return Store.where("works", w -> integer(w, "privacy") == 2 && str(w, "userId").equals(userId));
    }

    /** Public works, newest first. */
    static List<JsonObject> publicWorks() {
        List<JsonObject> works = Store.where("works", w -> integer(w, "privacy") == 2);
        works.sort(Comparator.comparingLong((JsonObject w) -> -w.get("datetime").getAsLong()));
        return works;
    }

    static boolean visible(JsonObject work, JsonObject viewer) {
        return integer(work, "privacy") == 2 || (viewer != null && str(work, "userId").equals(str(viewer, "userId")));
    }

    /** The work the request names, if the requester may see it: -2 for a bad id, -3 when there is none. */
    static JsonObject visibleWork(StubServer.Request r, int worksId) throws StubServer.Fail {
        if (worksId <= 0) throw new StubServer.Fail(-2, "作品ID无效");
        JsonObject work = Store.get("works", worksId);
        if (work == null || !visible(work, Store.userOf(r.str("sid")))) throw new StubServer.Fail(-3, "作品不存在");
        return work;
    }

    static JsonObject ownWork(StubServer.Request r, JsonObject user) throws StubServer.Fail {
        JsonObject work = Store.get("works", r.integer("worksId", 0));
        if (work == null) throw new StubServer.Fail(-2, "作品不存在");
        if (!str(work, "userId").equals(str(user, "userId"))) throw new StubServer.Fail(-3, "只能修改自己的作品");
        return work;
    }

    static boolean liked(JsonObject work, JsonObject viewer) {
        return viewer != null && Store.get("workLikes", str(viewer, "userId") + "/" + str(work, "worksId")) != null;
    }

    /** A work as the app's WorksDto, seen by the viewer. */
    static JsonObject work(JsonObject row, JsonObject viewer) {
        JsonObject w = row.deepCopy();
        w.remove("tagIds");
        JsonObject user = userDto(str(row, "userId"));
        w.add("user", user);
        w.addProperty("nickName", str(user, "nickName"));
        w.addProperty("avatar", str(user, "avatar"));
        w.addProperty("isLike", liked(row, viewer));
        w.addProperty("lyrics", str(row, "reference"));
        JsonArray tagList = new JsonArray();
        for (JsonElement t : row.getAsJsonArray("tagIds")) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", t.getAsString());
            tag.addProperty("tagName", tagName(t.getAsInt()));
            tagList.add(tag);
        }
        w.add("tagList", tagList);
        for (JsonElement p : row.getAsJsonArray("partner")) {
            String field = new String[]{null, "author", "composer", null, "singer", "performance", null}
                    [Math.min(6, p.getAsJsonObject().get("type").getAsInt())];
            if (field != null) w.addProperty(field, names(p.getAsJsonObject().getAsJsonArray("userIds")));
        }
        return w;
    }

    static String names(JsonArray userIds) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : userIds) names.add(String.valueOf(str(Store.get("users", id.getAsString()), "nickName")));
        return String.join("、", names);
    }

    static JsonArray works(List<JsonObject> rows, JsonObject viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(work(row, viewer));
        return out;
    }

    static String tagName(int id) {
        for (String[] t : TAGS) if (Integer.parseInt(t[0]) == id) return t[1];
        return null;
    }

    static JsonArray tagList() {
        JsonArray out = new JsonArray();
        for (String[] t : TAGS) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", Integer.parseInt(t[0]));
            tag.addProperty("name", t[1]);
            out.add(tag);
        }
        return out;
    }

    static boolean tagged(JsonObject work, int tagId) {
        for (JsonElement t : work.getAsJsonArray("tagIds")) if (t.getAsInt() == tagId) return true;
        return false;
    }

    // ---- waveform of an upload

    /**
     * The waveform of an uploaded recording: the peak level of each tenth of a second, as the
     * app's WaveUtils reads it (little-endian floats, the first one the count of the others).
     */
    static Object createWaveform(StubServer.Request r) throws Exception {
        Store.requireUser(r);
        byte[] audio = Store.fileAt(r.str("audioKey"));
        if (audio == null) throw new StubServer.Fail(-2, "音频文件不存在");
        float[] peaks;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(audio))) {
            AudioFormat f = in.getFormat();
            if (f.getSampleSizeInBits() != 16) throw new StubServer.Fail(-3, "不支持的音频格式");
            byte[] pcm = in.readAllBytes();
            int frame = f.getFrameSize(), perBin = Math.max(1, (int) (f.getFrameRate() / 10));
            int frames = pcm.length / frame;
            peaks = new float[(frames + perBin - 1) / perBin];
            ByteBuffer b = ByteBuffer.wrap(pcm).order(f.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < frames; i++) {
                float v = Math.abs(b.getShort(i * frame)) / 32768f;
                peaks[i / perBin] = Math.max(peaks[i / perBin], v);
            }
        } catch (javax.sound.sampled.UnsupportedAudioFileException e) {
            throw new StubServer.Fail(-3, "不支持的音频格式");
        }
        ByteBuffer out = ByteBuffer.allocate(4 * (peaks.length + 1)).order(ByteOrder.LITTLE_ENDIAN);
        out.putFloat(peaks.length);
        for (float p : peaks) out.putFloat(p);
        String url = r.str("audioKey");
        JsonObject data = new JsonObject();
        data.addProperty("wave", Store.keepFile(url.substring(0, url.indexOf("/files/")), out.array(), ".asd"));
        return data;
    }

    // ---- publish, edit, delete

    static final String[] EDITABLE = {"title", "cover", "reference"};

    static void setFields(JsonObject work, StubServer.Request r) throws StubServer.Fail {
        String title = r.str("title");
        if (title == null || title.trim().isEmpty()) throw new StubServer.Fail(-1, "作品名称不能为空");
        int privacy = r.integer("privacy", -1);
        if (privacy < 0 || privacy > 2) throw new StubServer.Fail(-4, "作品权限错误");
        JsonArray tagIds = r.body.has("tagIds") ? r.body.getAsJsonArray("tagIds") : new JsonArray();
        if (tagIds.size() == 0 || tagIds.size() > 3) throw new StubServer.Fail(-5, "请选择1到3个标签");
        List<String> names = new ArrayList<>();
        for (JsonElement t : tagIds) {
            if (tagName(t.getAsInt()) == null) throw new StubServer.Fail(-5, "标签不存在");
            names.add(tagName(t.getAsInt()));
        }
        for (String k : EDITABLE) if (r.str(k) != null) work.addProperty(k, r.str(k));
        work.addProperty("title", title.trim());
        work.addProperty("privacy", privacy);
        work.add("tagIds", tagIds);
        work.addProperty("tags", String.join(",", names));
        work.add("partner", r.body.has("partner") ? r.body.getAsJsonArray("partner") : new JsonArray());
        work.addProperty("original", false);
        for (JsonElement p : work.getAsJsonArray("partner")) {
            int type = p.getAsJsonObject().get("type").getAsInt();
            for (JsonElement u : p.getAsJsonObject().getAsJsonArray("userIds")) {
                if ((type == 1 || type == 2) && u.getAsString().equals(str(work, "userId"))) work.addProperty("original", true);
            }
        }
    }

    static Object addWorks(StubServer.Request r) throws Exception {
        JsonObject user = Store.requireUser(r);
        if (Store.fileAt(r.str("worksUrl")) == null) throw new StubServer.Fail(-6, "作品音频不存在");
        JsonObject work = new JsonObject();
        work.addProperty("worksId", 0);
        work.addProperty("userId", id(user));
        setFields(work, r);
        work.addProperty("worksUrl", r.str("worksUrl"));
        work.addProperty("waveUrl", r.str("waveUrl"));
        work.addProperty("time", r.integer("time", 0));
        work.addProperty("isRecord", r.body.has("isRecord") && r.body.get("isRecord").getAsBoolean());
        long now = System.currentTimeMillis();
        work.addProperty("datetime", now);
        work.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)));
        work.addProperty("publishDate", str(work, "date"));
        work.addProperty("createAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        work.addProperty("key", UUID.randomUUID().toString().substring(0, 8));
        for (String k : new String[]{"playedCount", "likeCount", "commentCount", "listenUserCount", "tipAmount", "tipCount", "tipUniqueCount"}) {
            work.addProperty(k, 0);
        }
        Store.insert("works", "worksId", work);
        JsonObject data = new JsonObject();
        data.addProperty("worksId", integer(work, "worksId"));
        return data;
    }

    static Object updateWorks(StubServer.Request r) throws Exception {
        JsonObject work = ownWork(r, Store.requireUser(r));
        setFields(work, r);
        JsonObject data = new JsonObject();
        data.addProperty("worksId", integer(work, "worksId"));
        return data;
    }

    static Object deleteWorks(StubServer.Request r) throws Exception {
        JsonObject work = ownWork(r, Store.requireUser(r));
        String worksId = str(work, "worksId");
        Store.table("works").remove(worksId);
        Store.table("workLikes").values().removeIf(l -> worksId.equals(str(l, "worksId")));
        Store.table("workComments").values().removeIf(c -> worksId.equals(str(c, "worksId")));
        return msg("删除成功");
    }

    /** The credits of a work: one row a partner, with the type of the credit. */
    static Object property(StubServer.Request r) throws Exception {
        JsonObject work = Store.get("works", r.integer("worksId", 0));
        if (work == null) throw new StubServer.Fail(-2, "作品不存在");
        JsonArray out = new JsonArray();
        for (JsonElement p : work.getAsJsonArray("partner")) {
            for (JsonElement u : p.getAsJsonObject().getAsJsonArray("userIds")) {
                JsonObject row = new JsonObject();
                row.addProperty("type", p.getAsJsonObject().get("type").getAsInt());
                row.addProperty("userId", u.getAsInt());
                row.addProperty("name", str(Store.get("users", u.getAsString()), "nickName"));
                out.add(row);
            }
        }
        return out;
    }

    // ---- play, like, listeners

    static Object playUrl(StubServer.Request r) throws Exception {
        JsonObject work = visibleWork(r, r.integer("worksId", 0));
        JsonObject viewer = Store.userOf(r.str("sid"));
        work.addProperty("playedCount", integer(work, "playedCount") + 1);
        if (viewer != null && !str(viewer, "userId").equals(str(work, "userId"))) {
            JsonObject listen = new JsonObject();
            listen.addProperty("datetime", System.currentTimeMillis());
            listen.addProperty("worksId", str(work, "worksId"));
            listen.addProperty("userId", str(viewer, "userId"));
            Store.table("workListens").put(str(viewer, "userId") + "/" + str(work, "worksId"), listen);
            work.addProperty("listenUserCount", Store.where("workListens", l -> str(work, "worksId").equals(str(l, "worksId"))).size());
        }
        JsonObject data = new JsonObject();
        data.addProperty("worksId", integer(work, "worksId"));
        data.addProperty("worksUrl", str(work, "worksUrl"));
        data.addProperty("waveUrl", str(work, "waveUrl"));
        data.addProperty("lyrics", str(work, "reference"));
        return data;
    }

    /** Likes the work, or takes the like back. */
    static Object like(StubServer.Request r) throws Exception {
        JsonObject user = Store.requireUser(r);
        JsonObject work = visibleWork(r, r.integer("worksId", 0));
        String key = str(user, "userId") + "/" + str(work, "worksId");
        boolean like = Store.table("workLikes").remove(key) == null;
        if (like) {
            JsonObject row = new JsonObject();
            row.addProperty("datetime", System.currentTimeMillis());
            row.addProperty("userId", str(user, "userId"));
            row.addProperty("worksId", str(work, "worksId"));
            Store.table("workLikes").put(key, row);
        }
        work.addProperty("likeCount", Store.where("workLikes", l -> str(work, "worksId").equals(str(l, "worksId"))).size());
        JsonObject data = new JsonObject();
        data.addProperty("isLike", like);
        data.addProperty("likeCount", integer(work, "likeCount"));
        return data;
    }

    /** Who listened to a work, latest first. */
    static Object listeners(StubServer.Request r) throws Exception {
        JsonObject work = visibleWork(r, r.integer("worksId", 0));
        List<JsonObject> listens = Store.where("workListens", l -> str(work, "worksId").equals(str(l, "worksId")));
        Collections.reverse(listens);
        int pageNo = r.integer("pageNo", 1);
        JsonArray out = new JsonArray();
        for (JsonObject l : page(listens, pageNo, 20)) out.add(userDto(str(l, "userId")));
        JsonObject data = new JsonObject();
        data.add("data", out);
        data.addProperty("hasMore", listens.size() > pageNo * 20);
        return data;
    }

    // ---- comments

    static JsonObject sender(String userId) {
        JsonObject u = userDto(userId);
        JsonObject s = new JsonObject();
        for (String k : new String[]{"userId", "nickName", "avatar", "authentication", "userLevel"}) s.add(k, u.get(k));
        return s;
    }

    static JsonObject comment(JsonObject row) {
        JsonObject c = new JsonObject();
        c.addProperty("commentId", integer(row, "commentId"));
        c.addProperty("content", str(row, "content"));
        c.addProperty("createTime", str(row, "createTime"));
        c.add("sender", sender(str(row, "userId")));
        JsonArray replies = new JsonArray();
        for (JsonObject rep : Store.where("workReplies", x -> str(row, "commentId").equals(str(x, "commentId")))) {
            JsonObject o = new JsonObject();
            o.addProperty("commentId", integer(rep, "commentId"));
            o.addProperty("commentReplyId", integer(rep, "commentReplyId"));
            o.addProperty("content", str(rep, "content"));
            o.addProperty("createTime", str(rep, "createTime"));
            o.add("sender", sender(str(rep, "userId")));
            o.add("reciver", sender(str(rep, "toUserId")));
            replies.add(o);
        }
        c.add("reply", replies);
        return c;
    }

    static Object comments(StubServer.Request r) throws Exception {
        int pageNo = r.integer("pageNo", 0);
        if (pageNo < 1) throw new StubServer.Fail(-1, "页码无效");
        JsonObject work = visibleWork(r, r.integer("worksId", 0));
        List<JsonObject> rows = Store.where("workComments", c -> str(work, "worksId").equals(str(c, "worksId")));
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject c : page(rows, pageNo, PAGE)) out.add(comment(c));
        JsonObject data = new JsonObject();
        data.add("data", out);
        data.addProperty("hasMore", rows.size() > pageNo * PAGE);
        return data;
    }

    static String content(StubServer.Request r, int emptyCode, int longCode) throws StubServer.Fail {
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) throw new StubServer.Fail(emptyCode, "评论内容不能为空");
        if (content.length() > 140) throw new StubServer.Fail(longCode, "评论内容不能超过140字");
        return content;
    }

    static Object addComment(StubServer.Request r) throws Exception {
        JsonObject user = Store.requireUser(r);
        if (r.integer("worksId", 0) <= 0) throw new StubServer.Fail(-1, "作品ID不能为空");
        JsonObject work = Store.get("works", r.integer("worksId", 0));
        if (work == null || !visible(work, user)) throw new StubServer.Fail(-2, "作品不存在");
        JsonObject row = new JsonObject();
        row.addProperty("commentId", 0);
        row.addProperty("worksId", str(work, "worksId"));
        row.addProperty("userId", str(user, "userId"));
        row.addProperty("content", content(r, -3, -4));
        row.addProperty("createTime", now());
        Store.insert("workComments", "commentId", row);
        work.addProperty("commentCount", integer(work, "commentCount") + 1);
        return comment(row);
    }

    static Object reply(StubServer.Request r) throws Exception {
        JsonObject user = Store.requireUser(r);
        JsonObject parent = Store.get("workComments", r.integer("commentId", 0));
        if (parent == null) throw new StubServer.Fail(-2, "回复的评论不存在");
        JsonObject row = new JsonObject();
        row.addProperty("commentReplyId", 0);
        row.addProperty("commentId", str(parent, "commentId"));
        row.addProperty("userId", str(user, "userId"));
        int to = r.integer("toUserId", 0);
        row.addProperty("toUserId", to > 0 ? String.valueOf(to) : str(parent, "userId"));
        row.addProperty("content", content(r, -3, -4));
        row.addProperty("createTime", now());
        Store.insert("workReplies", "commentReplyId", row);
        return comment(parent);
    }

    /** A comment goes with its work's owner or its writer. */
    static Object deleteComment(StubServer.Request r) throws Exception {
        JsonObject user = Store.requireUser(r);
        JsonObject c = Store.get("workComments", r.integer("commentId", 0));
        if (c == null) throw new StubServer.Fail(-2, "评论不存在");
        JsonObject work = Store.get("works", str(c, "worksId"));
        if (!str(user, "userId").equals(str(c, "userId")) && (work == null || !str(user, "userId").equals(str(work, "userId")))) {
            throw new StubServer.Fail(-3, "不能删除别人的评论");
        }
        Store.table("workComments").remove(str(c, "commentId"));
        Store.table("workReplies").values().removeIf(x -> str(c, "commentId").equals(str(x, "commentId")));
        if (work != null) work.addProperty("commentCount", integer(work, "commentCount") - 1);
        return msg("删除成功");
    }

    /** Takes one's own reply back; the comment as it now stands. */
    static Object deleteReply(StubServer.Request r) throws Exception {
        JsonObject user = Store.requireUser(r);
        JsonObject rep = Store.get("workReplies", r.integer("commentReplyId", 0));
        if (rep == null || !str(rep, "commentId").equals(String.valueOf(r.integer("commentId", 0)))) {
            throw new StubServer.Fail(-2, "回复不存在");
        }
        if (!str(user, "userId").equals(str(rep, "userId"))) throw new StubServer.Fail(-3, "不能删除别人的回复");
        Store.table("workReplies").remove(str(rep, "commentReplyId"));
        return comment(Store.get("workComments", str(rep, "commentId")));
    }

    // ---- search

    /** The rows whose text holds the keyword (any case), a page of them as the app shows them. */
    static Object found(StubServer.Request r, List<JsonObject> rows, java.util.function.Function<JsonObject, String> text,
                        java.util.function.Function<JsonObject, JsonObject> dto) throws StubServer.Fail {
        String key = r.str("keyWord");
        if (key == null || key.trim().isEmpty()) throw new StubServer.Fail(-1, "关键词不能为空");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject row : rows) if (text.apply(row).toLowerCase().contains(key.trim().toLowerCase())) hits.add(row);
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        JsonArray out = new JsonArray();
        for (JsonObject row : page(hits, pageNo, PAGE)) out.add(dto.apply(row));
        JsonObject data = new JsonObject();
        data.add("data", out);
        data.addProperty("more", hits.size() > pageNo * PAGE);
        return data;
    }

    // ---- an anchor's live videos (LiveApi's "lives")

    static JsonObject myLives(StubServer.Request r) {
        int anchor = r.integer("anchor_id", 0);
        List<JsonObject> lives = Store.where("lives", l -> integer(l, "user_id") == anchor);
        lives.sort(Comparator.comparingInt((JsonObject l) -> -integer(l, "started_at")));
        int page = Math.max(1, r.integer("page", 1));
        JsonArray list = new JsonArray();
        for (JsonObject live : page(lives, page, PAGE)) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"slug_code", "status", "title", "cover", "live_price", "replay_price", "user_id"}) row.add(k, live.get(k));
            row.addProperty("watched_num", LiveApi.watched(live));
            row.addProperty("started_at", LiveApi.date(integer(live, "started_at")));
            row.addProperty("nickname", str(Store.get("users", anchor), "nickName"));
            list.add(row);
        }
        JsonObject o = LiveApi.raw(0, "");
        o.addProperty("total_lives", lives.size());
        o.addProperty("total_page", (lives.size() + PAGE - 1) / PAGE);
        o.add("return_list", list);
        return o;
    }

    static JsonObject deleteLive(StubServer.Request r) {
        JsonObject user = Store.userOf(r.str("sid"));
        JsonObject live = LiveApi.live(r.path.split("/")[3]);
        if (user == null) return LiveApi.raw(1, "无效的登录sid");
        if (live == null || integer(live, "user_id") != id(user)) return LiveApi.raw(3, "直播内容已删除");
        if (integer(live, "status") == 2) return LiveApi.raw(5, "直播中的视频不能删除");
        Store.table("lives").values().remove(live);
        return LiveApi.raw(0, "");
    }

    // ---- tips

    /** A tip: the coins go from the tipper's balance to the work's author. */
    static Object tip(StubServer.Request r) throws Exception {
        JsonObject user = Store.requireUser(r);
        JsonObject work = visibleWork(r, r.integer("worksId", 0));
        if (str(user, "userId").equals(str(work, "userId"))) throw new StubServer.Fail(-4, "自己不能打赏自己的作品");
        int price = r.integer("price", 0);
        if (java.util.Arrays.stream(TIPS).noneMatch(p -> p == price)) throw new StubServer.Fail(-5, "打赏金额无效");
        if (integer(user, "fundsBalance") < price) throw new StubServer.Fail(-6, "余额不足");
        user.addProperty("fundsBalance", integer(user, "fundsBalance") - price);
        JsonObject author = Store.get("users", str(work, "userId"));
        if (author != null) author.addProperty("fundsBalance", integer(author, "fundsBalance") + price);
        JsonObject row = new JsonObject();
        row.addProperty("datetime", System.currentTimeMillis());
        row.addProperty("worksId", str(work, "worksId"));
        row.addProperty("userId", str(user, "userId"));
        row.addProperty("price", price);
        Store.insert("workTips", "tipId", row);
        work.addProperty("tipAmount", integer(work, "tipAmount") + price);
        work.addProperty("tipCount", integer(work, "tipCount") + 1);
        work.addProperty("tipUniqueCount", tipperIds(str(work, "worksId")).size());
        JsonObject data = new JsonObject();
        data.addProperty("balance", integer(user, "fundsBalance"));
        data.addProperty("tipAmount", integer(work, "tipAmount"));
        data.addProperty("tipUniqueCount", integer(work, "tipUniqueCount"));
        return data;
    }

    /** Who tipped the work, the latest first, each once. */
    static List<String> tipperIds(String worksId) {
        List<String> ids = new ArrayList<>();
        List<JsonObject> tips = Store.where("workTips", t -> worksId.equals(str(t, "worksId")));
        Collections.reverse(tips);
        for (JsonObject t : tips) if (!ids.contains(str(t, "userId"))) ids.add(str(t, "userId"));
        return ids;
    }

    static Object tippers(StubServer.Request r) throws Exception {
        JsonObject work = visibleWork(r, r.integer("worksId", 0));
        JsonArray out = new JsonArray();
        for (String id : tipperIds(str(work, "worksId"))) {
            JsonObject u = userDto(id), o = new JsonObject();
            for (String k : new String[]{"userId", "nickName", "avatar"}) o.add(k, u.get(k));
            out.add(o);
        }
        return out;
    }

    // ---- discovery

    /** The discovery key names one shuffle of the public works; a new one is dealt when none is given. */
    static String key(StubServer.Request r) {
        String key = r.str("key");
        return key == null || key.isEmpty() || key.equals("1") ? UUID.randomUUID().toString().substring(0, 8) : key;
    }

    static List<JsonObject> shuffled(String key) {
        List<JsonObject> works = publicWorks();
        Collections.shuffle(works, new Random(key.hashCode()));
        return works;
    }

    /** Works and the official albums among them, a page at a time: type 1 a work, type 3 an album. */
    static Object recommend(StubServer.Request r) {
        JsonObject viewer = Store.userOf(r.str("sid"));
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        JsonArray items = new JsonArray();
        for (JsonObject w : page(publicWorks(), pageNo, PAGE)) {
            JsonObject item = new JsonObject();
            item.addProperty("type", 1);
            item.add("works", work(w, viewer));
            items.add(item);
        }
        List<JsonObject> folders = publicityFolders();
        if (pageNo <= folders.size() && items.size() > 0) {
            JsonObject f = folders.get(pageNo - 1);
            List<JsonObject> inFolder = folderWorks(f);
            if (!inFolder.isEmpty()) {
                JsonObject album = new JsonObject();
                album.addProperty("albumId", integer(f, "folderId"));
                album.addProperty("albumTitle", str(f, "title"));
                album.addProperty("worksCount", inFolder.size());
                album.add("works", works(inFolder.subList(0, Math.min(3, inFolder.size())), viewer));
                JsonObject item = new JsonObject();
                item.addProperty("type", 3);
                item.add("album", album);
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", items);
        return data;
    }

    /** The radio: the shuffle that the key names, a page of it; a new key with each first page. */
    static Object radio(StubServer.Request r) {
        String key = key(r);
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.add("works", works(page(shuffled(key), Math.max(1, r.integer("pageNo", 1)), 20), Store.userOf(r.str("sid"))));
        return data;
    }

    static JsonObject genre(int id, List<JsonObject> works, JsonObject viewer) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("name", tagName(id));
        for (String[] t : TAGS) if (Integer.parseInt(t[0]) == id) g.addProperty("en", t[2]);
        g.add("works", works(works, viewer));
        return g;
    }

    static Object genres(StubServer.Request r) {
        String key = key(r);
        JsonObject viewer = Store.userOf(r.str("sid"));
        JsonArray list = new JsonArray();
        for (int id : GENRES) {
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject w : shuffled(key)) if (tagged(w, id) && works.size() < 6) works.add(w);
            list.add(genre(id, works, viewer));
        }
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        data.add("works", list);
        return data;
    }

    static Object genreWorks(StubServer.Request r) throws Exception {
        int id = r.integer("tagId", 0);
        if (tagName(id) == null) throw new StubServer.Fail(-2, "流派不存在");
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject w : shuffled(key(r))) if (tagged(w, id)) works.add(w);
        return genre(id, page(works, Math.max(1, r.integer("pageNo", 1)), 20), Store.userOf(r.str("sid")));
    }

    /** The newest and the most played works; each entry with how many places it rose since the board was last read. */
    /** Public works, the most played and liked first. */
    static List<JsonObject> hottest() {
        List<JsonObject> hottest = publicWorks();
        hottest.sort(Comparator.comparingInt((JsonObject w) -> -(integer(w, "playedCount") + 10 * integer(w, "likeCount"))));
        return hottest;
    }

    static Object billboard(StubServer.Request r) {
        List<JsonObject> newly = publicWorks();
        List<JsonObject> hottest = hottest();
        JsonObject data = new JsonObject();
        data.add("newly", board("newly", newly.subList(0, Math.min(20, newly.size())), "新歌榜：最新发布的作品"));
        data.add("hottest", board("hottest", hottest.subList(0, Math.min(20, hottest.size())), "热歌榜：播放和点赞最多的作品"));
        return data;
    }

    static JsonObject board(String name, List<JsonObject> ranked, String description) {
        JsonObject previous = Store.table("boardRanks").getOrDefault(name, new JsonObject());
        JsonObject ranks = new JsonObject();
        JsonArray items = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            String id = str(ranked.get(i), "worksId");
            JsonObject item = new JsonObject();
            item.add("works", work(ranked.get(i), null));
            item.addProperty("increase", previous.has(id) ? String.valueOf(previous.get(id).getAsInt() - i) : null);
            items.add(item);
            ranks.addProperty(id, i);
        }
        Store.table("boardRanks").put(name, ranks);
        JsonObject b = new JsonObject();
        b.addProperty("cover", ranked.isEmpty() ? null : str(ranked.get(0), "cover"));
        b.addProperty("description", description);
        b.add("items", items);
        return b;
    }

    static Object userBoard(StubServer.Request r) {
        JsonObject board = new JsonObject();
        board.addProperty("description", "人气音乐人");
        board.addProperty("shareTitle", "人气音乐人榜");
        board.addProperty("shareContent", "看看谁的作品最受欢迎");
        JsonArray users = new JsonArray();
        for (JsonObject u : users(Store.userOf(r.str("sid")), 20)) users.add(u);
        board.add("users", users);
        JsonObject data = new JsonObject();
        data.add("data", board);
        return data;
    }

    /** Albums of the users the works rank highest: the official list of the Discover tab. */
    static List<JsonObject> publicityFolders() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users(null, 5)) {
            out.addAll(Store.where("folders", f -> str(u, "userId").equals(str(f, "userId")) && !folderWorks(f).isEmpty()));
        }
        return out;
    }

    static List<JsonObject> folderWorks(JsonObject folder) {
        return Store.where("works", w -> integer(w, "privacy") == 2 && str(folder, "folderId").equals(str(w, "folderId")));
    }

    /** Songs of one tag, a page at a time, to play in place. */
    static Object tagWorks(StubServer.Request r) throws Exception {
        int id = r.integer("tagId", 0);
        if (tagName(id) == null) throw new StubServer.Fail(-2, "标签不存在");
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject w : publicWorks()) if (tagged(w, id)) works.add(w);
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        JsonArray out = new JsonArray();
        for (JsonObject w : page(works, pageNo, PAGE)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"worksId", "title", "cover", "tags", "worksUrl", "waveUrl"}) o.add(k, w.get(k));
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", out);
        data.addProperty("more", works.size() > pageNo * PAGE);
        return data;
    }
}
