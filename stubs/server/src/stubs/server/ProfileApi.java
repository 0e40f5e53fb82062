package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.Store.integer;
import static stubs.server.Store.str;
import static stubs.server.StubServer.msg;
import static stubs.server.StubServer.now;

/**
 * Stand-in backend for profile, personal centre, albums, photos and collections: the profile
 * settings, user tags, certification and seller details, band members, a user's card (follow,
 * friends, report), photo album, albums (folders) with their likes and comments.
 * Tables: "users" (shared; profile fields on the row, "bandMembers" and "frozen" too), "follows"
 * (key "a>b": userId a follows likeUserId b), "friends" (key "a>b", one row each way), "friendRequests", "reports",
 * "realname" and "seller" (by userId), "photos", "folders", "folderLikes" (key "folder>user"),
 * "folderComments"; works come from "works" (WorksApi), a work's album is its "folderId"; the works a
 * user liked (collected) from "workLikes" (WorksApi).
 */
public class ProfileApi {

    static final String API = "/app/user/";
    static final int PAGE = 20;
    /** The user tags a profile picks from: genres and skills. */
    static final String[] GENRES = {"流行", "摇滚", "爵士", "民谣", "电子", "说唱", "民族"};
    static final String[] SKILLS = {"歌手", "作曲", "编曲", "作词", "录音", "吉他", "键盘", "管弦", "配乐", "DJ", "配音", "后期", "主持", "制作人"};

    public static void register() {
        profile();
        card();
        albums();
    }

    /** My profile: settings, tags, certification, band members, photos. */
    static void profile() {
        setting("setting/setProfile", "profile");
        setting("setting/setBirthday", "birthday");
        setting("setting/setRegion", "region");
        StubServer.route(API + "setting/setGendar", r -> {
            String gender = r.str("gender");
            if (!"0".equals(gender) && !"1".equals(gender)) throw new StubServer.Fail(-1, "性别不正确");
            Store.requireUser(r).addProperty("gendar", gender);
            return new JsonObject();
        });
        StubServer.route(API + "tag/list", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject data = new JsonObject();
            data.add("genre", tags(GENRES, 1, user));
            data.add("skill", tags(SKILLS, 1 + GENRES.length, user));
            return data;
        });
        StubServer.route(API + "setting/setUserTags", r -> {
            JsonObject user = Store.requireUser(r);
            List<String> names = new ArrayList<>();
            for (String id : String.valueOf(r.str("userTags")).split(",")) {
                String name = tagName(id.trim());
                if (name == null) throw new StubServer.Fail(-1, "标签不存在");
                names.add(name);
            }
            if (names.size() < 2 || names.size() > 5) throw new StubServer.Fail(-2, "请选择2-5个标签");
            user.addProperty("tags", String.join(",", names));
            return new JsonObject();
        });
        StubServer.route(API + "isAuthenticationed", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject realname = Store.get("realname", str(user, "userId"));
            int originals = Store.where("works", w -> str(w, "userId").equals(str(user, "userId"))
                    && w.has("original") && w.get("original").getAsBoolean()).size();
            JsonObject data = new JsonObject();
            data.addProperty("auth", integer(user, "authentication"));
            data.addProperty("cert", realname == null ? 0 : integer(realname, "cert"));
            data.addProperty("original", originals >= 3);
            data.addProperty("originalCount", originals);
            data.addProperty("status", !user.has("frozen"));
            data.addProperty("liveIcon", user.has("liveIcon") && user.get("liveIcon").getAsBoolean());
            data.addProperty("customTag", realname == null ? "" : str(realname, "customTag"));
            return data;
        });
        StubServer.route("/app/store/user/getRealnameInfo", r -> {
            JsonObject realname = Store.get("realname", str(Store.requireUser(r), "userId"));
            if (realname == null) throw new StubServer.Fail(-1, "没有通过认证");
            JsonArray data = new JsonArray();
            data.add(realname);
            return data;
        });
        StubServer.route("/app/store/user/saveRealnameInfo", r -> {
            JsonObject user = Store.requireUser(r);
            String[][] required = {{"realName", "-1", "个人信息不能为空"}, {"idNo", "-2", "身份证号不能为空"},
                    {"address", "-3", "联系地址不能为空"}, {"pic", "-4", "身份证照片不能为空"}};
            for (String[] field : required) {
                if (empty(r.str(field[0]))) throw new StubServer.Fail(Integer.parseInt(field[1]), field[2]);
            }
            JsonObject realname = Store.get("realname", str(user, "userId"));
            if (realname != null && integer(realname, "cert") == 2) throw new StubServer.Fail(-5, "实名认证已通过，不能修改");
            realname = new JsonObject();
            for (String field : new String[]{"realName", "idNo", "address", "customTag"}) realname.addProperty(field, r.str(field));
            realname.addProperty("idPic", r.str("pic"));
            realname.addProperty("cert", 1);
            Store.table("realname").put(str(user, "userId"), realname);
            return msg("保存成功");
        });
        StubServer.route("/app/store/user/saveSellerInfo", r -> {
            JsonObject user = Store.requireUser(r);
            if (empty(r.str("yearLimit"))) throw new StubServer.Fail(-1, "授权时间不能为空");
            int years = r.integer("yearLimit", 0);
            if (years < 2 || years > 4) throw new StubServer.Fail(-2, "授权时间须为2-4年");
            String[][] required = {{"bankName", "-3", "开户行不能为空"}, {"bankAccount", "-4", "银行账号不能为空"},
                    {"bankOpen", "-5", "开户支行不能为空"}};
            for (String[] field : required) {
                if (empty(r.str(field[0]))) throw new StubServer.Fail(Integer.parseInt(field[1]), field[2]);
            }
            if (Store.get("realname", str(user, "userId")) == null) throw new StubServer.Fail(-6, "请先填写个人信息");
            JsonObject seller = Store.get("seller", str(user, "userId"));
            if (seller != null && integer(seller, "status") == 2) throw new StubServer.Fail(-7, "审核通过的用户不能修改信息");
            r.body.remove("sid");
            r.body.addProperty("status", 1);
            Store.table("seller").put(str(user, "userId"), r.body);
            return new JsonObject();
        });
        StubServer.route(API + "bandMember/list", r -> {
            Store.userOf(r.str("sid"));
            JsonObject band = Store.get("users", r.integer("userId", 0));
            if (band == null) throw new StubServer.Fail(-1, "用户不存在");
            JsonArray members = new JsonArray();
            if (band.has("bandMembers")) {
                for (JsonElement id : band.getAsJsonArray("bandMembers")) {
                    JsonObject member = Store.get("users", id.getAsInt());
                    if (member != null) members.add(userDto(member, null));
                }
            }
            return StubServer.ok(members);
        });
        StubServer.route(API + "bandMember/save", r -> {
            JsonObject user = Store.requireUser(r);
            JsonArray ids = r.body.has("userIds") ? r.body.getAsJsonArray("userIds") : new JsonArray();
            for (JsonElement id : ids) {
                if (!friends(str(user, "userId"), id.getAsString())) throw new StubServer.Fail(-1, "乐队成员须是好友");
            }
            user.add("bandMembers", ids);
            return new JsonObject();
        });
        StubServer.route(API + "friend/myFriend", r -> {
            JsonObject user = Store.requireUser(r);
            Map<String, JsonArray> byLetter = new TreeMap<>();
            for (JsonObject friend : friendsOf(str(user, "userId"))) {
                String name = String.valueOf(str(friend, "nickName"));
                char first = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                byLetter.computeIfAbsent(letter, k -> new JsonArray()).add(userDto(friend, user));
            }
            JsonArray data = new JsonArray();
            byLetter.forEach((letter, users) -> {
                JsonObject group = new JsonObject();
                group.addProperty("letter", letter);
                group.add("users", users);
                data.add(group);
            });
            return StubServer.ok(data);
        });
        StubServer.route(API + "photo/list", r -> {
            Store.userOf(r.str("sid"));
            int pageNo = pageNo(r);
            String userId = r.str("userId");
            if (Store.get("users", userId) == null) throw new StubServer.Fail(-3, "用户不存在");
            return page(Store.where("photos", p -> userId.equals(str(p, "userId"))), pageNo);
        });
        StubServer.route(API + "photo/add", r -> {
            JsonObject user = Store.requireUser(r);
            JsonArray pics = r.body.has("pics") ? r.body.getAsJsonArray("pics") : new JsonArray();
            if (pics.size() == 0 || empty(pics.get(0).getAsString())) throw new StubServer.Fail(-1, "上传图片地址不能为空");
            String userId = str(user, "userId");
            if (Store.where("photos", p -> userId.equals(str(p, "userId"))).size() + pics.size() > 100) {
                throw new StubServer.Fail(-2, "最多上传100张");
            }
            JsonArray added = new JsonArray();
            for (JsonElement pic : pics) {
                if (!pic.getAsString().contains("/files/")) throw new StubServer.Fail(-3, "上传地址不存在");
                JsonObject photo = new JsonObject();
                photo.addProperty("photoId", Store.nextId());
                photo.addProperty("userId", userId);
                photo.addProperty("picPath", pic.getAsString());
                Store.table("photos").put(str(photo, "photoId"), photo);
                added.add(photo);
            }
            JsonObject data = new JsonObject();
            data.add("data", added);
            return data;
        });
        StubServer.route(API + "photo/delete", r -> {
            JsonObject photo = myPhoto(r);
            Store.table("photos").remove(str(photo, "photoId"));
            return new JsonObject();
        });
        StubServer.route(API + "photo/setAvatar", r -> {
            JsonObject photo = myPhoto(r);
            Store.requireUser(r).addProperty("avatar", str(photo, "picPath"));
            return new JsonObject();
        });
        StubServer.route("/h5/live/agreement/withdraw", r -> ("<html><head><meta charset=\"utf-8\"><title>主播协议</title></head>"
                + "<body><h3>主播协议</h3><p>主播直播须遵守法律法规与平台规范；直播收益按平台规则结算与提现。</p></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Someone's card: their info, following, friends, reports, their friends and followings. */
    static void card() {
        StubServer.route(API + "getting/getUserInfo", r -> {
            JsonObject viewer = Store.userOf(r.str("sid"));
            JsonObject user = Store.get("users", r.integer("userId", 0));
            if (user == null) throw new StubServer.Fail(-1, "用户不存在");
            if (user.has("frozen")) throw new StubServer.Fail(-2, "该用户被冻结");
            String id = str(user, "userId");
            JsonObject data = userDto(user, viewer);
            for (String field : new String[]{"birthday", "profile", "region", "gendar", "identityType", "key", "shareUrl", "liveIcon"}) {
                if (user.has(field)) data.add(field, user.get(field));
            }
            if (!data.has("shareUrl")) data.addProperty("shareUrl", str(user, "key"));
            data.addProperty("fanTotal", Store.where("follows", f -> id.equals(str(f, "likeUserId"))).size());
            data.addProperty("followTotal", Store.where("follows", f -> id.equals(str(f, "userId"))).size());
            data.addProperty("friendCount", friendsOf(id).size());
            data.addProperty("worksCount", Store.where("works", w -> id.equals(str(w, "userId"))).size());
            data.addProperty("folderCount", Store.where("folders", f -> id.equals(str(f, "userId"))).size());
            return StubServer.ok(data);
        });
        moments("moment/listPart", true);
        moments("moment/listAll", false);
        StubServer.route(API + "like/userLike", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject target = Store.get("users", r.integer("userId", 0));
            if (r.integer("userId", 0) == 0) throw new StubServer.Fail(-1, "用户ID不能为空");
            if (target == null) throw new StubServer.Fail(-2, "用户不存在");
            String key = str(user, "userId") + ">" + str(target, "userId");
            boolean followed = Store.table("follows").remove(key) == null;
            if (followed) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", str(user, "userId"));
                follow.addProperty("likeUserId", str(target, "userId"));
                Store.table("follows").put(key, follow);
            }
            return StubServer.ok(msg(followed ? "关注成功" : "取消关注成功"));
        });
        StubServer.route(API + "friend/sendAddRequest", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject target = Store.get("users", r.integer("userId", 0));
            if (r.integer("userId", 0) == 0) throw new StubServer.Fail(-1, "用户ID不能为空");
            if (target == null) throw new StubServer.Fail(-2, "用户不存在");
            String me = str(user, "userId"), other = str(target, "userId");
            if ("1".equals(str(target, "needCheck"))) {
                JsonObject request = new JsonObject();
                request.addProperty("userId", me);
                request.addProperty("targetId", other);
                request.addProperty("requestDesc", r.str("requestDesc"));
                request.addProperty("status", 0);
                Store.insert("friendRequests", "requestId", request);
            } else {
                befriend(me, other);
            }
            JsonObject added = new JsonObject(); // RspUserAddFriendBean (the phone book search reads it)
            added.addProperty("addNeedCheck", "1".equals(str(target, "needCheck")) ? 1 : 0);
            return StubServer.ok(added);
        });
        StubServer.route(API + "friend/deleteFriend", r -> {
            JsonObject user = Store.requireUser(r);
            String me = str(user, "userId"), other = r.str("userId");
            if (Store.table("friends").remove(me + ">" + other) == null) throw new StubServer.Fail(-2, "对方不是您的好友");
            Store.table("friends").remove(other + ">" + me);
            return new JsonObject();
        });
        StubServer.route(API + "arrest/arrestUser", r -> {
            JsonObject user = Store.requireUser(r);
            if (r.integer("userId", 0) == 0) throw new StubServer.Fail(-1, "用户ID不能为空");
            if (Store.get("users", r.integer("userId", 0)) == null) throw new StubServer.Fail(-2, "用户不存在");
            JsonObject report = new JsonObject();
            report.addProperty("userId", str(user, "userId"));
            report.addProperty("targetId", r.str("userId"));
            report.addProperty("reason", r.str("reason"));
            Store.insert("reports", "reportId", report);
            return StubServer.ok(new JsonObject());
        });
        StubServer.route(API + "friend/userFriends", r -> {
            JsonObject viewer = Store.userOf(r.str("sid"));
            int pageNo = pageNo(r);
            if (Store.get("users", r.integer("userId", 0)) == null) throw new StubServer.Fail(-3, "userId不存在");
            return page(dtos(friendsOf(r.str("userId")), viewer), pageNo);
        });
        StubServer.route(API + "ilike", r -> {
            JsonObject viewer = Store.userOf(r.str("sid"));
            int pageNo = pageNo(r);
            String id = r.str("userId");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject f : Store.where("follows", f -> id.equals(str(f, "userId")))) users.add(Store.get("users", str(f, "likeUserId")));
            JsonObject data = page(dtos(users, viewer), pageNo);
            data.add("users", data.remove("data"));
            return data;
        });
    }

    /** Albums (folders) of works: create, edit, delete, their works, likes and comments; the My tab. */
    static void albums() {
        StubServer.route(API + "folder/create", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject folder = new JsonObject();
            folder.addProperty("folderId", Store.nextId());
            folder.addProperty("userId", str(user, "userId"));
            folder.addProperty("createDate", now());
            Store.table("folders").put(str(folder, "folderId"), folder);
            try {
                edit(folder, r);
                addWorks(folder, r.body.has("worksIds") ? r.body.getAsJsonArray("worksIds") : new JsonArray(), user);
            } catch (StubServer.Fail f) {
                Store.table("folders").remove(str(folder, "folderId"));
                throw f;
            }
            JsonObject data = new JsonObject();
            data.add("folderId", folder.get("folderId"));
            data.add("title", folder.get("title"));
            data.addProperty("resCount", worksIn(str(folder, "folderId")).size());
            return data;
        });
        StubServer.route(API + "folder/rename", r -> {
            edit(myFolder(r, -3, -4), r);
            return msg("修改成功");
        });
        StubServer.route(API + "folder/delete", r -> {
            if (!r.body.has("isDelRes")) throw new StubServer.Fail(-3, "是否删除文件夹内数据不能为空");
            JsonObject folder = myFolder(r, -1, -2);
            String folderId = str(folder, "folderId");
            for (JsonObject work : worksIn(folderId)) {
                if (r.body.get("isDelRes").getAsBoolean()) Store.table("works").remove(str(work, "worksId"));
                else work.remove("folderId");
            }
            Store.table("folders").remove(folderId);
            return msg("删除成功");
        });
        StubServer.route(API + "folder/info", r -> {
            JsonObject viewer = Store.userOf(r.str("sid"));
            JsonObject folder = Store.get("folders", r.str("folderId"));
            if (folder == null) throw new StubServer.Fail(-1, "专辑不存在");
            JsonObject data = new JsonObject();
            data.add("data", folderDto(folder, viewer, r));
            return data;
        });
        StubServer.route(API + "folder/listWorks", r -> {
            int pageNo = pageNo(r);
            if (r.integer("folderId", 0) == 0) throw new StubServer.Fail(-3, "专辑ID不能为空");
            return page(worksDtos(worksIn(r.str("folderId")), Store.userOf(r.str("sid"))), pageNo);
        });
        StubServer.route(API + "folder/listWorksNotInFolder", r -> {
            JsonObject user = Store.requireUser(r);
            String userId = str(user, "userId");
            int pageNo = pageNo(r);
            return page(worksDtos(Store.where("works", w -> userId.equals(str(w, "userId")) && !w.has("folderId")), user), pageNo);
        });
        StubServer.route(API + "folder/addWorks", r -> {
            if (r.integer("folderId", 0) == 0) throw new StubServer.Fail(-1, "专辑ID不能为空");
            JsonArray ids = r.body.has("worksIds") ? r.body.getAsJsonArray("worksIds") : new JsonArray();
            if (ids.size() == 0) throw new StubServer.Fail(-2, "请选择加入专辑的作品");
            addWorks(myFolder(r, -1, -3), ids, Store.requireUser(r));
            return msg("添加成功");
        });
        StubServer.route(API + "folder/move", r -> {
            JsonObject user = Store.requireUser(r);
            if (r.integer("worksId", 0) == 0) throw new StubServer.Fail(-1, "移动作品ID不能为空");
            JsonObject work = Store.get("works", r.str("worksId"));
            if (work == null || !str(user, "userId").equals(str(work, "userId")) || !work.has("folderId")) {
                throw new StubServer.Fail(-2, "该作品不在属于任何文件夹无法移动");
            }
            work.remove("folderId");
            return msg("移除成功");
        });
        StubServer.route(API + "folder/like", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject folder = Store.get("folders", r.str("folderId"));
            if (folder == null) throw new StubServer.Fail(-1, "专辑不存在");
            String key = str(folder, "folderId") + ">" + str(user, "userId");
            boolean like = Store.table("folderLikes").remove(key) == null;
            if (like) Store.table("folderLikes").put(key, new JsonObject());
            JsonObject data = new JsonObject();
            data.addProperty("isLike", like);
            data.addProperty("likeCount", likes(str(folder, "folderId")));
            return data;
        });
        StubServer.route(API + "folder/addComment", r -> {
            JsonObject user = Store.requireUser(r);
            if (Store.get("folders", r.str("folderId")) == null) throw new StubServer.Fail(-1, "专辑不存在");
            if (empty(r.str("content"))) throw new StubServer.Fail(-2, "评论内容不能为空");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", Store.nextId());
            comment.addProperty("folderId", r.str("folderId"));
            comment.addProperty("userId", str(user, "userId"));
            comment.addProperty("content", r.str("content"));
            comment.addProperty("date", now());
            Store.table("folderComments").put(str(comment, "commentId"), comment);
            JsonObject data = commentDto(comment);
            data.addProperty("isParent", true);
            return data;
        });
        StubServer.route(API + "folder/listComment", r -> {
            int pageNo = pageNo(r);
            String folderId = r.str("folderId");
            List<JsonObject> comments = Store.where("folderComments", c -> String.valueOf(folderId).equals(str(c, "folderId")));
            java.util.Collections.reverse(comments);
            List<JsonElement> dtos = new ArrayList<>();
            for (JsonObject comment : comments) {
                JsonObject dto = commentDto(comment);
                dto.add("nodes", new JsonArray());
                dtos.add(dto);
            }
            return page(dtos, pageNo);
        });
        StubServer.route("/app/works/getting/myZanWorks", r -> {
            JsonObject user = Store.requireUser(r);
            String userId = str(user, "userId");
            int pageNo = pageNo(r);
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject like : Store.where("workLikes", l -> userId.equals(str(l, "userId")))) {
                JsonObject work = Store.get("works", str(like, "worksId"));
                if (work != null) works.add(0, work);
            }
            return page(worksDtos(works, user), pageNo);
        });
        StubServer.route(API + "getting/ownInfo", r -> {
            JsonObject user = Store.requireUser(r);
            String userId = str(user, "userId");
            JsonArray folders = new JsonArray();
            for (JsonObject folder : Store.where("folders", f -> userId.equals(str(f, "userId")))) {
                JsonObject dto = new JsonObject();
                for (String field : new String[]{"folderId", "title", "cover", "intro"}) dto.add(field, folder.get(field));
                dto.addProperty("resCount", worksIn(str(folder, "folderId")).size());
                folders.add(dto);
            }
            JsonArray works = new JsonArray();
            worksDtos(Store.where("works", w -> userId.equals(str(w, "userId")) && !w.has("folderId")), user).forEach(works::add);
            JsonArray lyricsList = new JsonArray();
            Store.where("lyrics", l -> userId.equals(str(l, "userId"))).forEach(lyricsList::add);
            JsonObject lyrics = new JsonObject();
            lyrics.add("lyricsList", lyricsList);
            lyrics.addProperty("lyricsCount", lyricsList.size());
            JsonObject data = new JsonObject();
            data.add("folders", folders);
            data.add("works", works);
            data.add("lyrics", lyrics);
            data.addProperty("momentCount", Store.where("tweets", t -> userId.equals(str(t, "userId"))).size());
            data.addProperty("liveTotal", Store.where("lives", l -> userId.equals(str(l, "user_id"))).size());
            return data;
        });
    }

    /** Title, cover and intro of a new or edited album. */
    static void edit(JsonObject folder, StubServer.Request r) throws StubServer.Fail {
        String title = r.str("title");
        if (empty(title)) throw new StubServer.Fail(-1, "标题不能为空");
        if (title.length() > 50) throw new StubServer.Fail(-2, "标题长度不能大于50个字");
        String cover = r.str("cover");
        if (!empty(cover) && !cover.contains("/files/")) throw new StubServer.Fail(-5, "无效封面");
        folder.addProperty("title", title);
        if (!empty(cover)) folder.addProperty("cover", cover);
        folder.addProperty("intro", r.str("intro"));
    }

    static void addWorks(JsonObject folder, JsonArray ids, JsonObject user) throws StubServer.Fail {
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject work = Store.get("works", id.getAsString());
            if (work == null || !str(user, "userId").equals(str(work, "userId"))) throw new StubServer.Fail(-4, "选择的作品不存在");
            if (work.has("folderId")) throw new StubServer.Fail(-5, "作品已在文件夹中");
            works.add(work);
        }
        for (JsonObject work : works) work.add("folderId", folder.get("folderId"));
    }

    /** The sender's album, or the error codes the screen knows for a missing id and a missing album. */
    static JsonObject myFolder(StubServer.Request r, int noId, int noFolder) throws StubServer.Fail {
        JsonObject user = Store.requireUser(r);
        if (r.integer("folderId", 0) == 0) throw new StubServer.Fail(noId, "专辑ID不能为空");
        JsonObject folder = Store.get("folders", r.str("folderId"));
        if (folder == null || !str(user, "userId").equals(str(folder, "userId"))) throw new StubServer.Fail(noFolder, "专辑不存在");
        return folder;
    }

    static JsonObject folderDto(JsonObject folder, JsonObject viewer, StubServer.Request r) {
        String folderId = str(folder, "folderId");
        JsonObject dto = folder.deepCopy();
        dto.addProperty("resCount", worksIn(folderId).size());
        dto.addProperty("likeCount", likes(folderId));
        dto.addProperty("isLike", viewer != null && Store.get("folderLikes", folderId + ">" + str(viewer, "userId")) != null);
        dto.addProperty("commentCount", Store.where("folderComments", c -> folderId.equals(str(c, "folderId"))).size());
        String host = "https://" + r.exchange.getRequestHeaders().getFirst("Host");
        dto.addProperty("shareLink", host + "/h5/folder/" + folderId);
        dto.addProperty("shareIco", str(folder, "cover"));
        return dto;
    }

    static int likes(String folderId) {
        return (int) Store.table("folderLikes").keySet().stream().filter(k -> k.startsWith(folderId + ">")).count();
    }

    static List<JsonObject> worksIn(String folderId) {
        return Store.where("works", w -> String.valueOf(folderId).equals(str(w, "folderId")));
    }

    /** Works as the lists show them (WorksDto, as WorksApi.work makes them), seen by the viewer. */
    static List<JsonElement> worksDtos(List<JsonObject> works, JsonObject viewer) {
        List<JsonElement> dtos = new ArrayList<>();
        for (JsonObject work : works) dtos.add(WorksApi.work(work, viewer));
        return dtos;
    }

    static JsonObject commentDto(JsonObject comment) {
        JsonObject dto = new JsonObject();
        for (String field : new String[]{"commentId", "content", "date"}) dto.add(field, comment.get(field));
        dto.add("sender", userDto(Store.get("users", str(comment, "userId")), null));
        return dto;
    }

    /**
     * A user's moments on their card, newest first, paged below startId: the works, lyrics and
     * albums (part), or all they posted and forwarded (all); entries as PostsApi's feed shows them.
     */
    static void moments(String path, boolean part) {
        StubServer.route(API + path, r -> {
            JsonObject viewer = Store.userOf(r.str("sid"));
            int pageNo = pageNo(r);
            String userId = r.str("userId");
            if (Store.get("users", userId) == null) throw new StubServer.Fail(-3, "用户不存在");
            int me = integer(viewer, "userId"), startId = r.integer("startId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (String table : part ? new String[]{"works", "lyrics", "folders"} : new String[]{"moments", "tweets", "works", "lyrics", "folders"}) {
                rows.addAll(Store.where(table, m -> userId.equals(str(m, "userId")) && !(m.has("isDraft") && m.get("isDraft").getAsBoolean())
                        && !(m.has("worksId") && integer(m, "privacy") != 2 && integer(m, "userId") != me)));
            }
            rows.removeIf(m -> startId > 0 && key(m) > startId);
            rows.sort((a, b) -> Integer.compare(key(b), key(a)));
            List<JsonElement> moments = new ArrayList<>();
            for (JsonObject m : rows) moments.add(m.has("folderId") && !m.has("worksId") ? folderMoment(m) : PostsApi.momentDto(m, me));
            JsonObject data = page(moments, pageNo);
            data.addProperty("count", moments.size());
            data.addProperty("startId", startId > 0 || rows.isEmpty() ? startId : key(rows.get(0)));
            return data;
        });
    }

    static int key(JsonObject m) {
        return m.has("folderId") && !m.has("worksId") ? integer(m, "folderId") : PostsApi.momentKey(m);
    }

    /** An album on the card: a moment of type 4. */
    static JsonObject folderMoment(JsonObject folder) {
        JsonObject entity = folder.deepCopy();
        entity.addProperty("resCount", worksIn(str(folder, "folderId")).size());
        entity.add("user", userDto(Store.get("users", str(folder, "userId")), null));
        JsonObject moment = new JsonObject();
        moment.add("momentId", folder.get("folderId"));
        moment.add("relationId", folder.get("folderId"));
        moment.addProperty("type", 4);
        moment.addProperty("userId", integer(folder, "userId"));
        moment.add("entity", entity);
        moment.add("user", entity.get("user"));
        return moment;
    }

    /** A setting of my own profile: the request's field, stored on my user row. */
    static void setting(String path, String field) {
        StubServer.route(API + path, r -> {
            JsonObject user = Store.requireUser(r);
            String value = r.str(field);
            if (empty(value)) throw new StubServer.Fail(-1, "参数不能为空");
            user.addProperty(field, value);
            return new JsonObject();
        });
    }

    static JsonArray tags(String[] names, int firstId, JsonObject user) {
        List<String> mine = List.of(String.valueOf(str(user, "tags")).split(","));
        JsonArray tags = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", firstId + i);
            tag.addProperty("name", names[i]);
            tag.addProperty("isSel", mine.contains(names[i]));
            tags.add(tag);
        }
        return tags;
    }

    static String tagName(String id) {
        int i = id.matches("\\d+") ? Integer.parseInt(id) - 1 : -1;
        if (i >= 0 && i < GENRES.length) return GENRES[i];
        i -= GENRES.length;
        return i >= 0 && i < SKILLS.length ? SKILLS[i] : null;
    }

    static JsonObject myPhoto(StubServer.Request r) throws StubServer.Fail {
        JsonObject user = Store.requireUser(r);
        if (r.integer("photoId", 0) == 0) throw new StubServer.Fail(-1, "照片id不能为空");
        JsonObject photo = Store.get("photos", r.str("photoId"));
        if (photo == null || !str(user, "userId").equals(str(photo, "userId"))) throw new StubServer.Fail(-2, "照片不存在");
        return photo;
    }

    /** A user as the lists show one (UserDto), seen by the viewer (or nobody). */
    static JsonObject userDto(JsonObject user, JsonObject viewer) {
        JsonObject dto = new JsonObject();
        String id = str(user, "userId"), me = str(viewer, "userId");
        dto.addProperty("userId", integer(user, "userId"));
        for (String field : new String[]{"nickName", "avatar", "tags", "customTag"}) dto.addProperty(field, str(user, field));
        dto.addProperty("authentication", integer(user, "authentication"));
        dto.addProperty("needCheck", "1".equals(str(user, "needCheck")) ? 1 : 0);
        dto.addProperty("isFriend", me != null && friends(me, id));
        dto.addProperty("isLike", me != null && Store.get("follows", me + ">" + id) != null);
        return dto;
    }

    static List<JsonElement> dtos(List<JsonObject> users, JsonObject viewer) {
        List<JsonElement> dtos = new ArrayList<>();
        for (JsonObject user : users) {
            if (user != null) dtos.add(userDto(user, viewer));
        }
        return dtos;
    }

    static boolean friends(String a, String b) {
        return Store.get("friends", a + ">" + b) != null;
    }

    static List<JsonObject> friendsOf(String userId) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : Store.where("friends", f -> userId.equals(str(f, "userId")))) users.add(Store.get("users", str(f, "friendId")));
        users.removeIf(u -> u == null);
        return users;
    }

    static void befriend(String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", pair[0]);
            row.addProperty("friendId", pair[1]);
            Store.table("friends").put(pair[0] + ">" + pair[1], row);
        }
    }

    static int pageNo(StubServer.Request r) throws StubServer.Fail {
        if (!r.body.has("pageNo")) throw new StubServer.Fail(-1, "页码不能为空");
        int pageNo = r.integer("pageNo", 0);
        if (pageNo < 1) throw new StubServer.Fail(-2, "页码必须大于0");
        return pageNo;
    }

    /** One page of a list: {data, more}. */
    static JsonObject page(List<? extends JsonElement> items, int pageNo) {
        JsonArray data = new JsonArray();
        int from = (pageNo - 1) * PAGE;
        for (JsonElement item : StubServer.page(items, pageNo, PAGE)) data.add(item);
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("more", items.size() > from + PAGE);
        return page;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
