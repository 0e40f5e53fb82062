package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static stubs.server.StubServer.Fail;
import static stubs.server.StubServer.Request;
import static stubs.server.StubServer.msg;
import static stubs.server.StubServer.now;
import static stubs.server.StubServer.route;

/**
 * Stand-in backend for posts: lyrics (table "lyrics", comments in "lyricComments"), papers and moments
 * (tweets of type 1 and 2 in "tweets", comments in "tweetComments") and the user moment feed with
 * forwards ("moments", comments in "momentComments"). Likes and reports are id lists in the rows.
 */
public class PostsApi {

    static final int PAGE = 10;

    public static void register() {
        registerLyrics();
        registerTweets();
        registerMoments();
    }

    // ---- shared helpers ----

    static int id(JsonObject row, String key) {
        return Store.integer(row, key);
    }

    static JsonObject user(int userId) {
        return user(userId, 0);
    }

    /** The user as the app's UserDto reads it (from the users table), isFriend to the viewer. */
    static JsonObject user(int userId, int viewer) {
        JsonObject row = Store.get("users", userId);
        JsonObject u = new JsonObject();
        for (String k : new String[]{"nickName", "avatar", "authentication", "userLevel", "tags", "customTag", "needCheck", "profile", "key", "shareUrl"}) {
            if (row != null && row.has(k)) u.add(k, row.get(k));
        }
        u.addProperty("userId", userId);
        u.addProperty("isFriend", viewer != 0 && viewer != userId && friends(viewer, userId));
        return u;
    }

    static int userId(JsonObject user) {
        return id(user, "userId");
    }

    /** The user of the sid, or 0 for a guest or an unknown sid. */
    static int viewer(Request r) {
        JsonObject u = Store.userOf(r.str("sid"));
        return u == null ? 0 : userId(u);
    }

    static JsonArray list(JsonObject row, String key) {
        if (!row.has(key) || !row.get(key).isJsonArray()) row.add(key, new JsonArray());
        return row.getAsJsonArray(key);
    }

    static boolean has(JsonObject row, String key, int value) {
        for (JsonElement e : list(row, key)) if (e.getAsInt() == value) return true;
        return false;
    }

    /** Adds or removes value in the row's id list; true when it is now in. */
    static boolean toggle(JsonObject row, String key, int value) {
        JsonArray a = list(row, key);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsInt() == value) {
                a.remove(i);
                return false;
            }
        }
        a.add(value);
        return true;
    }

    /** Rows newest first (ids grow). */
    static List<JsonObject> newest(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = Store.where(table, test);
        rows.sort((a, b) -> Integer.compare(momentKey(b), momentKey(a)));
        return rows;
    }

    /** One page (pageNo from 1) of rows as {data, more}. */
    static JsonObject page(List<JsonObject> rows, int pageNo, Function<JsonObject, Object> dto) {
        JsonArray data = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * PAGE);
        for (JsonObject row : StubServer.page(rows, pageNo, PAGE)) data.add(StubServer.GSON.toJsonTree(dto.apply(row)));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("more", rows.size() > from + PAGE);
        return o;
    }

    /** For the parsers that read data into a bean with a data field of its own. */
    static JsonObject wrap(Object data) {
        JsonObject o = new JsonObject();
        o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    // ---- lyrics ----

    static JsonObject lyricDto(JsonObject row, int viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"lyricsId", "userId", "title", "content", "background", "createDate", "isDraft", "viewCount"}) {
            if (row.has(k)) o.add(k, row.get(k));
        }
        int lyricsId = id(row, "lyricsId");
        o.addProperty("isLike", has(row, "likes", viewer));
        o.addProperty("likeCount", list(row, "likes").size());
        o.addProperty("commentCount", count("lyricComments", "lyricsId", lyricsId));
        o.addProperty("soundtrackCount", list(row, "soundtracks").size());
        o.addProperty("shareLink", "https://www.share-host.example/lyrics/" + lyricsId);
        o.add("user", user(id(row, "userId")));
        return o;
    }

    /** The lyric of the request's lyricsId: -1 when none is given, -2 when there is no such lyric. */
    static JsonObject lyric(Request r) throws Fail {
        int lyricsId = r.integer("lyricsId", 0);
        if (lyricsId <= 0) throw new Fail(-1, "歌词ID不能为空");
        JsonObject row = Store.get("lyrics", lyricsId);
        if (row == null) throw new Fail(-2, "歌词不存在");
        return row;
    }

    static JsonObject mine(JsonObject row, JsonObject user) throws Fail {
        if (id(row, "userId") != userId(user)) throw new Fail(-3, "不是自己的歌词");
        return row;
    }

    static void checkLyric(String title, String content) throws Fail {
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            throw new Fail(-1, "标题和内容不能为空");
        }
        if (content.length() > 500) throw new Fail(-2, "歌词内容不能超过500个字");
    }

    static void registerLyrics() {
        route("/app/lyrics/plaza", r -> page(newest("lyrics", l -> !l.get("isDraft").getAsBoolean()),
                r.integer("pageNo", 1), l -> lyricDto(l, viewer(r))));
        route("/app/lyrics/save", r -> {
            JsonObject user = Store.requireUser(r);
            checkLyric(r.str("title"), r.str("content"));
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId(user));
            row.addProperty("title", r.str("title"));
            row.addProperty("content", r.str("content"));
            row.addProperty("background", r.str("background"));
            row.addProperty("isDraft", "true".equals(r.str("isDraft")));
            row.addProperty("createDate", now());
            row.addProperty("viewCount", 0);
            Store.insert("lyrics", "lyricsId", row);
            return (lyricDto(row, userId(user)));
        });
        route("/app/lyrics/update", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject row = mine(lyric(r), user);
            checkLyric(r.str("title"), r.str("content"));
            boolean wasDraft = row.get("isDraft").getAsBoolean();
            row.addProperty("title", r.str("title"));
            row.addProperty("content", r.str("content"));
            if (r.str("background") != null) row.addProperty("background", r.str("background"));
            row.addProperty("isDraft", wasDraft && "true".equals(r.str("isDraft")));
            return (lyricDto(row, userId(user)));
        });
        route("/app/lyrics/list", r -> {
            int me = userId(Store.requireUser(r));
            return page(newest("lyrics", l -> id(l, "userId") == me), r.integer("pageNo", 1), l -> lyricDto(l, me));
        });
        route("/app/lyrics/listLike", r -> {
            int me = viewer(r);
            int of = r.integer("userId", 0);
            return page(newest("lyrics", l -> has(l, "likes", of) && !l.get("isDraft").getAsBoolean()),
                    r.integer("pageNo", 1), l -> lyricDto(l, me));
        });
        route("/app/lyrics/delete", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject row = mine(lyric(r), user);
            int lyricsId = id(row, "lyricsId");
            Store.table("lyrics").remove(String.valueOf(lyricsId));
            Store.table("lyricComments").values().removeIf(c -> id(c, "lyricsId") == lyricsId);
            return msg("删除成功");
        });
        route("/app/lyrics/view", r -> {
            JsonObject row = lyric(r);
            int me = viewer(r);
            if (row.get("isDraft").getAsBoolean() && id(row, "userId") != me) throw new Fail(-2, "歌词不存在");
            row.addProperty("viewCount", id(row, "viewCount") + 1);
            return (lyricDto(row, me));
        });
        route("/app/lyrics/like", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject row = lyric(r);
            toggle(row, "likes", me);
            return (lyricDto(row, me));
        });
        route("/app/lyrics/arrest", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject row = lyric(r);
            if (!has(row, "reports", me)) list(row, "reports").add(me);
            return msg("举报成功");
        });
        route("/app/lyrics/listComment", r -> {
            int lyricsId = id(lyric(r), "lyricsId");
            return page(newest("lyricComments", c -> id(c, "lyricsId") == lyricsId && id(c, "parentId") == 0),
                    r.integer("pageNo", 1), c -> comment("lyricComments", "lyricsCommentId", c));
        });
        route("/app/lyrics/addComment", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject lyric = lyric(r);
            JsonObject c = addComment("lyricComments", "lyricsId", id(lyric, "lyricsId"), userId(user), commentText(r), null);
            return (comment("lyricComments", "lyricsCommentId", c));
        });
        route("/app/lyrics/addNodeComment", r -> comment("lyricComments", "lyricsCommentId",
                addReply(r, "lyricComments", "lyricsId", "主评论的id不能为空", "回复的内容不能为空")));
        route("/app/lyrics/deleteComment", r -> {
            deleteOwnComment(r, "lyricComments");
            return msg("删除成功");
        });
        route("/app/lyrics/listSoundtrack", r -> {
            JsonObject lyric = lyric(r);
            List<JsonObject> works = new ArrayList<>();
            for (JsonElement e : list(lyric, "soundtracks")) {
                JsonObject w = Store.get("works", e.getAsInt());
                if (w != null) works.add(w);
            }
            return page(works, r.integer("pageNo", 1), PostsApi::soundtrackDto);
        });
        route("/app/lyrics/listEnableSoundtrackWorks", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject lyric = lyric(r);
            int pageNo = ProfileApi.pageNo(r);
            return page(newest("works", w -> id(w, "userId") == me && !has(lyric, "soundtracks", id(w, "worksId"))),
                    pageNo, PostsApi::soundtrackDto);
        });
        route("/app/lyrics/addSoundtrack", r -> {
            int me = userId(Store.requireUser(r));
            int lyricsId = r.integer("lyricsId", 0);
            if (lyricsId <= 0) throw new Fail(-1, "歌词ID不能为空");
            JsonObject lyric = Store.get("lyrics", lyricsId);
            if (lyric == null || lyric.get("isDraft").getAsBoolean()) throw new Fail(-2, "歌词为草稿或歌词不存在");
            JsonElement ids = r.body.get("worksIds");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) throw new Fail(-3, "worksIds不能为空");
            for (JsonElement e : ids.getAsJsonArray()) {
                JsonObject w = Store.get("works", e.getAsInt());
                if (w == null || id(w, "userId") != me) throw new Fail(-4, "作品ID不存在");
                if (id(w, "privacy") != 2) throw new Fail(-5, "只有公开作品才可以给歌词配乐");
                if (has(lyric, "soundtracks", e.getAsInt())) throw new Fail(-6, "已经存在配乐关系");
            }
            for (JsonElement e : ids.getAsJsonArray()) list(lyric, "soundtracks").add(e.getAsInt());
            return msg("配乐成功");
        });
        route("/app/lyrics/removeSoundtrack", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject lyric = lyric(r);
            int worksId = r.integer("worksId", 0);
            JsonObject w = Store.get("works", worksId);
            if (!has(lyric, "soundtracks", worksId)) throw new Fail(-4, "配乐不存在");
            if (id(w, "userId") != me && id(lyric, "userId") != me) throw new Fail(-5, "只能删除自己的配乐");
            JsonArray a = list(lyric, "soundtracks");
            for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsInt() == worksId) a.remove(i);
            return msg("删除成功");
        });
    }

    static JsonObject soundtrackDto(JsonObject w) {
        JsonObject work = WorksApi.work(w, null), o = new JsonObject();
        for (String k : new String[]{"worksId", "userId", "title", "cover", "tagList"}) {
            if (work.has(k)) o.add(k, work.get(k));
        }
        return o;
    }


    // ---- comments (tweets and moments): roots with their replies as nodes ----

    /** A comment as ListCommentData / ScripCommentBean read it; idKey is its id's name. */
    static JsonObject comment(String table, String idKey, JsonObject c) {
        JsonObject o = new JsonObject();
        int commentId = id(c, "commentId");
        o.addProperty(idKey, commentId);
        o.addProperty("commentId", commentId);
        o.add("content", c.get("content"));
        o.add("date", c.get("date"));
        o.addProperty("isParent", id(c, "parentId") == 0);
        o.addProperty("isDelete", false);
        o.add("sender", user(id(c, "userId")));
        if (id(c, "parentId") == 0) {
            JsonArray nodes = new JsonArray();
            List<JsonObject> replies = newest(table, n -> id(n, "rootId") == commentId);
            Collections.reverse(replies);
            for (JsonObject n : replies) {
                JsonObject d = comment(table, idKey, n);
                d.add("receiver", user(id(Store.get(table, id(n, "parentId")), "userId")));
                nodes.add(d);
            }
            o.add("nodes", nodes);
        }
        return o;
    }

    static JsonObject addComment(String table, String ownerKey, int ownerId, int userId, String content, JsonObject parent) {
        JsonObject c = new JsonObject();
        c.addProperty(ownerKey, ownerId);
        c.addProperty("userId", userId);
        c.addProperty("content", content);
        c.addProperty("parentId", parent == null ? 0 : id(parent, "commentId"));
        c.addProperty("rootId", parent == null ? 0 : id(parent, "parentId") == 0 ? id(parent, "commentId") : id(parent, "rootId"));
        c.addProperty("date", now());
        return Store.insert(table, "commentId", c);
    }

    /** The request's comment text: -3 when there is none, -4 when it is longer than 140. */
    static String commentText(Request r) throws Fail {
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) throw new Fail(-3, "评论内容不能为空");
        if (content.length() > 140) throw new Fail(-4, "评论长度不能大于140个字");
        return content;
    }

    /**
     * The sender's reply to the request's commentId of the table (ownerKey: what its comments are
     * on): -1 no comment id, -2 no content, -3 no such comment, -4 longer than 140. Returns the root.
     */
    static JsonObject addReply(Request r, String table, String ownerKey, String noId, String noContent) throws Fail {
        int me = userId(Store.requireUser(r));
        int commentId = r.integer("commentId", 0);
        String content = r.str("content");
        if (commentId <= 0) throw new Fail(-1, noId);
        if (content == null || content.trim().isEmpty()) throw new Fail(-2, noContent);
        JsonObject parent = Store.get(table, commentId);
        if (parent == null) throw new Fail(-3, "回复的评论不存在");
        if (content.length() > 140) throw new Fail(-4, "评论长度不能大于140个字");
        JsonObject c = addComment(table, ownerKey, id(parent, ownerKey), me, content, parent);
        return Store.get(table, id(c, "rootId"));
    }

    /** Deletes the sender's own comment (the request's commentId) of the table: -1 no id, -2 none, -3 not one's own. */
    static JsonObject deleteOwnComment(Request r, String table) throws Fail {
        int me = userId(Store.requireUser(r));
        int commentId = r.integer("commentId", 0);
        if (commentId <= 0) throw new Fail(-1, "评论ID不能为空");
        JsonObject c = Store.get(table, commentId);
        if (c == null) throw new Fail(-2, "评论不存在");
        if (id(c, "userId") != me) throw new Fail(-3, "只能删除自己的评论");
        return deleteComment(table, c);
    }

    /** Deletes a comment with its replies; returns its root (null when the root itself went). */
    static JsonObject deleteComment(String table, JsonObject c) {
        int commentId = id(c, "commentId");
        List<Integer> gone = new ArrayList<>(Collections.singletonList(commentId));
        for (boolean more = true; more; ) {
            more = false;
            for (JsonObject n : Store.where(table, n -> gone.contains(id(n, "parentId")) && !gone.contains(id(n, "commentId")))) {
                gone.add(id(n, "commentId"));
                more = true;
            }
        }
        Store.table(table).values().removeIf(n -> gone.contains(id(n, "commentId")));
        return id(c, "parentId") == 0 ? null : Store.get(table, id(c, "rootId"));
    }

    static int count(String table, String ownerKey, int ownerId) {
        return Store.where(table, c -> id(c, ownerKey) == ownerId).size();
    }

    // ---- tweets: papers (type 1) and moments (type 2) ----

    static final String[] TAGS = {"", "二手", "合作", "招聘", "活动"};

    static JsonObject tweetDto(JsonObject t, int viewer) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"tweetId", "userId", "type", "title", "content", "date", "tags", "pics", "video", "viewCount"}) {
            if (t.has(k)) o.add(k, t.get(k));
        }
        int tweetId = id(t, "tweetId");
        int comments = count("tweetComments", "tweetId", tweetId);
        o.addProperty("isSticky", false);
        o.addProperty("isLike", has(t, "likes", viewer));
        o.addProperty("likeCount", list(t, "likes").size());
        o.addProperty("commentTotal", comments);
        o.addProperty("commentCount", comments);
        o.addProperty("commentCountAll", comments);
        o.addProperty("shareLink", "tweet" + tweetId + ".do");
        o.add("user", user(id(t, "userId"), viewer));
        return o;
    }

    /** The tweet of the request's tweetId, or the code given when it is missing or unknown. */
    static JsonObject tweet(Request r, int emptyCode, int missingCode) throws Fail {
        int tweetId = r.integer("tweetId", 0);
        if (tweetId <= 0) throw new Fail(emptyCode, "纸条ID不能为空");
        JsonObject t = Store.get("tweets", tweetId);
        if (t == null) throw new Fail(missingCode, "纸条不存在");
        return t;
    }

    /** A picture the app uploaded: its URL, with the size read from the kept file. */
    static JsonObject pic(String url) {
        JsonObject p = new JsonObject();
        p.addProperty("url", url);
        p.addProperty("preview", url);
        byte[] content = Store.fileAt(url);
        try {
            java.awt.image.BufferedImage img = content == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(content));
            p.addProperty("width", img == null ? 0 : img.getWidth());
            p.addProperty("height", img == null ? 0 : img.getHeight());
        } catch (java.io.IOException e) {
            p.addProperty("width", 0);
            p.addProperty("height", 0);
        }
        return p;
    }

    /** The newest paper with pictures is the Discover tab's "tweet" banner (one at a time). */
    static void feature(JsonObject paper) {
        JsonObject banner = new JsonObject();
        banner.addProperty("place", "discovery");
        banner.addProperty("type", "tweet");
        banner.addProperty("method", "get");
        banner.addProperty("title", Store.str(paper, "title"));
        banner.addProperty("data", String.valueOf(id(paper, "tweetId")));
        banner.addProperty("pic", Store.str(paper.getAsJsonArray("pics").get(0).getAsJsonObject(), "url"));
        banner.addProperty("id", "tweet");
        Store.table("banners").put("tweet", banner);
    }

    static void registerTweets() {
        route("/app/tweet/create", r -> {
            JsonObject user = Store.requireUser(r);
            int type = r.integer("type", 1);
            String title = r.str("title"), content = r.str("content");
            if (type == 1 && (title == null || title.trim().isEmpty())) throw new Fail(-1, "标题不能为空");
            if (content != null && content.length() > 140) throw new Fail(-2, "内容不能超过140个字");
            JsonArray pics = new JsonArray();
            if (r.body.has("pics") && r.body.get("pics").isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray("pics")) pics.add(pic(e.getAsString()));
            }
            String video = r.str("video");
            if (type == 2 && (content == null || content.isEmpty()) && pics.size() == 0 && video == null) {
                throw new Fail(-3, "内容不能为空");
            }
            JsonObject t = new JsonObject();
            t.addProperty("userId", userId(user));
            t.addProperty("type", type);
            t.addProperty("title", title);
            t.addProperty("content", content);
            t.add("pics", pics);
            if (video != null) {
                JsonObject v = new JsonObject();
                v.addProperty("video", video);
                v.addProperty("poster", video);
                t.add("video", v);
            }
            String tags = "";
            if (r.body.has("tagIds") && r.body.get("tagIds").isJsonArray()) {
                for (JsonElement e : r.body.getAsJsonArray("tagIds")) {
                    if (e.getAsInt() >= 1 && e.getAsInt() < TAGS.length) tags = TAGS[e.getAsInt()];
                }
            }
            t.addProperty("tags", tags);
            t.addProperty("date", now());
            t.addProperty("viewCount", 0);
            Store.insert("tweets", "tweetId", t);
            if (type == 1 && pics.size() > 0) feature(t);
            return msg(String.valueOf(id(t, "tweetId")));
        });
        route("/app/tweet/list", r -> {
            int pageNo = r.integer("pageNo", 0);
            if (pageNo <= 0) throw new Fail(-1, "无效页号");
            int tag = r.integer("tweetTagId", 0);
            return page(newest("tweets", t -> id(t, "type") == 1 && (tag <= 0 || tag >= TAGS.length || TAGS[tag].equals(Store.str(t, "tags")))),
                    pageNo, t -> tweetDto(t, 0));
        });
        route("/app/tweet/tweetInfo", r -> {
            JsonObject t = tweet(r, -1, -2);
            if (id(t, "type") != 1) throw new Fail(-2, "纸条不存在");
            return wrap(tweetDto(t, 0));
        });
        route("/app/tweet/view", r -> {
            JsonObject t = tweet(r, -1, -2);
            t.addProperty("viewCount", id(t, "viewCount") + 1);
            return wrap(tweetDto(t, viewer(r)));
        });
        route("/app/tweet/listMy", r -> {
            int me = userId(Store.requireUser(r));
            int type = r.integer("type", 1);
            return page(newest("tweets", t -> id(t, "userId") == me && id(t, "type") == type), r.integer("pageNo", 1), t -> tweetDto(t, me));
        });
        route("/app/tweet/like", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject t = tweet(r, -1, -2);
            JsonObject o = new JsonObject();
            o.addProperty("isLike", toggle(t, "likes", me));
            o.addProperty("likeCount", list(t, "likes").size());
            return o;
        });
        route("/app/tweet/remove", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject t = tweet(r, -1, -2);
            if (id(t, "userId") != me) throw new Fail(-3, "只能删除自己的纸条");
            int tweetId = id(t, "tweetId");
            Store.table("tweets").remove(String.valueOf(tweetId));
            Store.table("banners").values().removeIf(b -> "tweet".equals(Store.str(b, "type")) && String.valueOf(tweetId).equals(Store.str(b, "data")));
            Store.table("tweetComments").values().removeIf(c -> id(c, "tweetId") == tweetId);
            return msg("删除成功");
        });
        route("/app/tweet/arrest", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject t = tweet(r, -1, -2);
            if (!has(t, "reports", me)) list(t, "reports").add(me);
            return msg("举报成功");
        });
        route("/app/tweet/listComment", r -> {
            int pageNo = r.integer("pageNo", 0);
            if (pageNo <= 0) throw new Fail(-1, "页码无效");
            int tweetId = id(tweet(r, -2, -3), "tweetId");
            return page(newest("tweetComments", c -> id(c, "tweetId") == tweetId && id(c, "parentId") == 0),
                    pageNo, c -> comment("tweetComments", "tweetCommentId", c));
        });
        route("/app/tweet/addComment", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject t = tweet(r, -1, -2);
            JsonObject c = addComment("tweetComments", "tweetId", id(t, "tweetId"), me, commentText(r), null);
            return wrap(comment("tweetComments", "tweetCommentId", c));
        });
        route("/app/tweet/addNodeComment", r -> wrap(comment("tweetComments", "tweetCommentId",
                addReply(r, "tweetComments", "tweetId", "评论ID不能为空", "回复内容不能为空"))));
        route("/app/tweet/deleteComment", r -> {
            JsonObject root = deleteOwnComment(r, "tweetComments");
            return wrap(root == null ? new JsonObject() : comment("tweetComments", "tweetCommentId", root));
        });
        route("/app/constant", r -> {
            Store.requireUser(r);
            JsonObject video = new JsonObject();
            video.addProperty("maxSec", 15);
            video.addProperty("minSec", 3);
            video.addProperty("fileMaxSec", 60);
            video.addProperty("fileMaxSize", 50);
            video.addProperty("width", 480);
            video.addProperty("height", 480);
            video.addProperty("maxFps", 25);
            video.addProperty("maxBitrate", 1000);
            video.addProperty("format", "mp4");
            JsonObject o = new JsonObject();
            o.add("video", video);
            return o;
        });
    }

    // ---- the moment feed and forwards ("moments" holds the forwards) ----
    // The feed (for a signed-in user): everyone's published lyrics, papers, moments, public works
    // and forwards, newest first; what comes from someone other than the viewer or a friend is
    // marked recommended. Hot users: five the viewer does not follow yet, picked at random.

    static final String[] ENTITY_TYPES = {"", "works", "tweet", "lyrics", "", "", "weimsg"};

    /** The original a feed entry shows: type 1 work, 2 paper, 3 lyric, 6 moment; null when gone. */
    static JsonObject entity(int type, int entityId, int viewer) {
        if (type == 3) {
            JsonObject l = Store.get("lyrics", entityId);
            return l == null ? null : lyricDto(l, viewer);
        }
        if (type == 2 || type == 6) {
            JsonObject t = Store.get("tweets", entityId);
            return t == null ? null : tweetDto(t, viewer);
        }
        if (type == 1) {
            JsonObject w = Store.get("works", entityId);
            return w == null ? null : WorksApi.work(w, Store.get("users", viewer));
        }
        return null;
    }

    /** A feed entry: a forward row of "moments", or an original (its id is the entry's id). */
    static JsonObject momentDto(JsonObject m, int viewer) {
        JsonObject o = new JsonObject();
        boolean forward = m.has("momentId");
        int type = forward ? id(m, "type") : m.has("worksId") ? 1 : m.has("tweetId") ? (id(m, "type") == 1 ? 2 : 6) : 3;
        int entityId = forward ? id(m, "relationId") : momentKey(m);
        int momentId = forward ? id(m, "momentId") : entityId;
        JsonObject entity = entity(type, entityId, viewer);
        o.addProperty("momentId", momentId);
        o.addProperty("userId", id(m, "userId"));
        o.addProperty("type", type);
        o.addProperty("relationId", entityId);
        o.addProperty("entityType", ENTITY_TYPES[type]);
        o.addProperty("isForward", forward);
        o.addProperty("isRecommend", !friends(viewer, id(m, "userId")));
        o.addProperty("pMomentId", id(m, "pMomentId"));
        o.addProperty("comment", Store.str(m, "comment"));
        o.addProperty("momentDate", Store.str(m, forward ? "momentDate" : type == 3 ? "createDate" : "date"));
        o.addProperty("entityIsDelete", entity == null);
        o.addProperty("worksVisible", entity != null && (type != 1 || id(entity, "privacy") == 2));
        if (entity != null) o.add("entity", entity);
        o.addProperty("viewCount", entity == null ? 0 : id(entity, "viewCount"));
        o.addProperty("isLike", forward && has(m, "likes", viewer));
        o.addProperty("likeCount", forward ? list(m, "likes").size() : 0);
        o.addProperty("commentCount", forward ? count("momentComments", "momentId", momentId) : 0);
        o.addProperty("shareLink", "moment" + momentId + ".do");
        o.add("user", user(id(m, "userId"), viewer));
        return o;
    }

    /** The forward of the request's momentId: codes -1 (none given) and -2 (no such forward). */
    static JsonObject forward(Request r, int emptyCode, int missingCode) throws Fail {
        int momentId = r.integer("momentId", 0);
        if (momentId <= 0) throw new Fail(emptyCode, "转发动态的Id不能为空");
        JsonObject m = Store.get("moments", momentId);
        if (m == null) throw new Fail(missingCode, "转发动态不存在");
        return m;
    }

    static boolean friends(int a, int b) {
        return a == b || Store.get("friends", a + ">" + b) != null;
    }

    static void registerMoments() {
        route("/app/user/moment/list", r -> {
            int me = viewer(r);
            int startId = r.integer("startId", 0);
            List<JsonObject> rows = new ArrayList<>();
            if (me == 0) return page(rows, 1, m -> m);
            for (String table : new String[]{"moments", "lyrics", "tweets", "works"}) {
                rows.addAll(Store.where(table, m -> !(m.has("isDraft") && m.get("isDraft").getAsBoolean())
                        && !(m.has("worksId") && id(m, "privacy") != 2 && id(m, "userId") != me)));
            }
            rows.removeIf(m -> startId > 0 && momentKey(m) > startId);
            rows.sort((a, b) -> Integer.compare(momentKey(b), momentKey(a)));
            JsonObject o = page(rows, r.integer("pageNo", 1), m -> momentDto(m, me));
            o.addProperty("startId", startId > 0 ? startId : rows.isEmpty() ? 0 : momentKey(rows.get(0)));
            return o;
        });
        route("/app/user/hotUser", r -> {
            int me = viewer(r);
            List<JsonObject> users = Store.where("users", u -> userId(u) != me && Store.get("follows", me + ">" + userId(u)) == null);
            Collections.shuffle(users);
            JsonArray data = new JsonArray();
            for (JsonObject u : users.subList(0, Math.min(5, users.size()))) {
                JsonObject o = user(userId(u));
                o.addProperty("isLike", false);
                data.add(o);
            }
            return data;
        });
        route("/app/user/moment/forward", r -> {
            int me = userId(Store.requireUser(r));
            int type = r.integer("type", 0), entityId = r.integer("entityId", 0), pMomentId = r.integer("pMomentId", 0);
            String comment = r.str("comment");
            if (type <= 0) throw new Fail(-1, "转发的类型不能为空");
            if (entityId <= 0) throw new Fail(-2, "转发内容的Id不能为空");
            if (!r.body.has("isComment")) throw new Fail(-3, "是否评论的标记不能为空");
            if (comment != null && comment.length() > 140) throw new Fail(-4, "内容不能大于140个字");
            if (type != 1 && type != 3 && type != 6) throw new Fail(-9, "类型错误");
            JsonObject entity = entity(type, entityId, me);
            if (entity == null) throw new Fail(type == 1 ? -5 : type == 3 ? -7 : -8, "转发的内容不存在");
            if ((type == 1 && id(entity, "privacy") != 2) || (type == 3 && entity.get("isDraft").getAsBoolean())) {
                throw new Fail(-6, "私密状态，无法转发");
            }
            if (pMomentId > 0 && Store.get("moments", pMomentId) == null) throw new Fail(-11, "转发的父内容不存在");
            JsonObject m = new JsonObject();
            m.addProperty("userId", me);
            m.addProperty("type", type);
            m.addProperty("relationId", entityId);
            m.addProperty("comment", comment);
            m.addProperty("pMomentId", pMomentId);
            m.addProperty("isComment", "true".equals(r.str("isComment")));
            m.addProperty("momentDate", now());
            Store.insert("moments", "momentId", m);
            if ("true".equals(r.str("isComment")) && comment != null && !comment.isEmpty()) {
                if (type == 6) addComment("tweetComments", "tweetId", entityId, me, comment, null);
                if (type == 3) addComment("lyricComments", "lyricsId", entityId, me, comment, null);
            }
            return new JsonObject();
        });
        route("/app/user/moment/view", r -> wrap(momentDto(forward(r, -1, -2), viewer(r))));
        route("/app/user/moment/like", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject m = forward(r, -1, -2);
            JsonObject o = new JsonObject();
            o.addProperty("isLike", toggle(m, "likes", me));
            o.addProperty("likeCount", list(m, "likes").size());
            return o;
        });
        route("/app/user/moment/delete", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject m = forward(r, -1, -2);
            if (id(m, "userId") != me) throw new Fail(-3, "只能删除自己的转发");
            Store.table("moments").remove(String.valueOf(id(m, "momentId")));
            Store.table("momentComments").values().removeIf(c -> id(c, "momentId") == id(m, "momentId"));
            return new JsonObject();
        });
        route("/app/user/moment/arrest", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject m = forward(r, -1, -2);
            if (!has(m, "reports", me)) list(m, "reports").add(me);
            return new JsonObject();
        });
        route("/app/user/moment/listComment", r -> {
            int pageNo = ProfileApi.pageNo(r);
            int momentId = id(forward(r, -3, -4), "momentId");
            return page(newest("momentComments", c -> id(c, "momentId") == momentId && id(c, "parentId") == 0),
                    pageNo, c -> forwardComment(c));
        });
        route("/app/user/moment/addComment", r -> {
            int me = userId(Store.requireUser(r));
            JsonObject m = forward(r, -1, -2);
            return forwardComment(addComment("momentComments", "momentId", id(m, "momentId"), me, commentText(r), null));
        });
        route("/app/user/moment/addNodeComment", r -> forwardComment(
                addReply(r, "momentComments", "momentId", "评论ID不能为空", "回复内容不能为空")));
        route("/app/user/moment/deleteComment", r -> {
            JsonObject root = deleteOwnComment(r, "momentComments");
            return wrap(root == null ? new JsonObject() : forwardComment(root));
        });
    }

    static JsonObject forwardComment(JsonObject c) {
        JsonObject o = comment("momentComments", "tweetCommentId", c);
        o.addProperty("pMomentId", id(c, "momentId"));
        return o;
    }

    /** A row's own id, which orders rows (ids are global and grow): a forward's momentId, an original's id. */
    static int momentKey(JsonObject m) {
        for (String k : new String[]{"commentId", "momentId", "worksId", "tweetId", "lyricsId"}) if (m.has(k)) return id(m, k);
        return 0;
    }
}
