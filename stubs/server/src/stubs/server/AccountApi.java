package stubs.server;

import com.google.gson.JsonObject;

import java.util.Random;

import static stubs.server.Store.str;
import static stubs.server.StubServer.msg;

/**
 * Stand-in backend for start and account: sign-up with a verify code, logins (phone, email,
 * third party), sessions, passwords, settings switches, feedback, level and check-in, banners,
 * share callback, QR website login. No SMS or mail goes out: each verify code is printed to the
 * server's log ("verify code for ACCOUNT: CODE") and kept in the table "verifyCodes".
 */
public class AccountApi {

    static final String API = "/app/user/";
    static final Random RANDOM = new Random();

    public static void register() {
        StubServer.route(API + "sendVerifyCode", r -> {
            String mobileNo = r.str("mobileNo");
            if (userByAccount(mobileNo) != null) throw new StubServer.Fail("该手机号已注册");
            sendCode(mobileNo);
            return StubServer.envelope(0, "发送成功", msg("验证码已发送至" + mobileNo));
        });
        StubServer.route(API + "register", r -> {
            String account = r.str("mobileNo");
            if (account == null || account.isEmpty() || r.str("password") == null) throw new StubServer.Fail("参数错误");
            if (userByAccount(account) != null) throw new StubServer.Fail("该账号已注册");
            boolean email = account.contains("@");
            if (!email) checkCode(account, r.str("verifyCode"));
            Store.table("verifyCodes").remove(account.toLowerCase());
            JsonObject user = new JsonObject();
            user.addProperty(email ? "email" : "mobileNo", account);
            user.addProperty("password", r.str("password"));
            user.addProperty("nickName", r.str("nickName"));
            user.addProperty("channelCode", r.str("channelCode"));
            Store.insert("users", "userId", defaults(user));
            user.addProperty("key", "u" + str(user, "userId"));
            return signedIn(user);
        });
        StubServer.route(API + "loginApp", r -> {
            JsonObject user = userByAccount(r.str("account"));
            if (user == null) throw new StubServer.Fail("账号不存在");
            if (!String.valueOf(r.str("password")).equals(str(user, "password"))) throw new StubServer.Fail("密码错误");
            user.addProperty("firstLogin", false);
            return signedIn(user);
        });
        StubServer.route(API + "logout", r -> {
            Store.requireUser(r);
            Store.closeSession(r.str("sid"));
            return new JsonObject();
        });
        StubServer.route(API + "checkSid", r -> {
            JsonObject user = Store.userOf(r.str("sid"));
            JsonObject data = new JsonObject();
            data.addProperty("exist", user != null && str(user, "userId").equals(r.str("userId")));
            return data;
        });
        profile();
        passwords();
        settings();
        start();
    }

    /** Third-party sign-in, email sign-up check, forgotten and changed passwords. */
    static void passwords() {
        StubServer.route(API + "oauthLogin", r -> {
            String openId = r.str("openId");
            int type = r.integer("type", 0);
            if (openId == null || type == 0) throw new StubServer.Fail("参数错误");
            JsonObject user = Store.first("users", u -> openId.equals(str(u, "openId")) && type == Store.integer(u, "platform"));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("openId", openId);
                user.addProperty("platform", type);
                user.addProperty("nickName", r.str("username"));
                Store.insert("users", "userId", defaults(user));
                user.addProperty("avatar", r.str("userLogo"));
                user.addProperty("key", "u" + str(user, "userId"));
            } else {
                user.addProperty("firstLogin", false);
            }
            return signedIn(user);
        });
        StubServer.route(API + "validEmail", r -> {
            String email = r.str("email");
            if (email == null || !email.contains("@")) throw new StubServer.Fail("邮箱格式不正确");
            if (userByAccount(email) != null) throw new StubServer.Fail("该邮箱已注册");
            return new JsonObject();
        });
        StubServer.route(API + "sendResetPasswordVerifyCode", r -> {
            if (userByAccount(r.str("loginName")) == null) throw new StubServer.Fail("账号不存在");
            sendCode(r.str("loginName"));
            return new JsonObject();
        });
        StubServer.route(API + "validCaptcha", r -> {
            checkCode(r.str("account"), r.str("captcha"));
            return new JsonObject();
        });
        StubServer.route(API + "resetPassword", r -> {
            JsonObject user = userByAccount(r.str("loginName"));
            if (user == null) throw new StubServer.Fail("账号不存在");
            checkCode(r.str("loginName"), r.str("verifyCode"));
            if (r.str("newPassword") == null || r.str("newPassword").isEmpty()) throw new StubServer.Fail("请输入密码");
            user.addProperty("password", r.str("newPassword"));
            Store.table("verifyCodes").remove(r.str("loginName").toLowerCase());
            return new JsonObject();
        });
        StubServer.route(API + "validPassword", r -> {
            if (!String.valueOf(r.str("password")).equals(str(Store.requireUser(r), "password"))) {
                throw new StubServer.Fail(-1, "密码错误");
            }
            return new JsonObject();
        });
        StubServer.route(API + "setting/password", r -> {
            JsonObject user = Store.requireUser(r);
            if (!String.valueOf(r.str("oldPassword")).equals(str(user, "password"))) throw new StubServer.Fail(-1, "密码错误");
            if (r.str("newPassword") == null || r.str("newPassword").length() < 6) throw new StubServer.Fail("输入的密码长度小于六位");
            user.addProperty("password", r.str("newPassword"));
            return new JsonObject();
        });
    }

    /** Settings: balances, switches, feedback; level and daily check-in; website login by QR code. */
    static void settings() {
        StubServer.route(API + "getting/userBaseInfo", r -> {
            JsonObject user = Store.get("users", r.integer("userId", 0));
            if (user == null) throw new StubServer.Fail("用户不存在");
            JsonObject data = new JsonObject();
            data.add("user", publicUser(user));
            return data;
        });
        StubServer.route(API + "setting/setAddFriendNeedCheck",
                r -> set(r, "needCheck", new com.google.gson.JsonPrimitive(r.body.get("open").getAsBoolean() ? "1" : "0")));
        StubServer.route(API + "setting/setFriendNewWorksPush", r -> set(r, "receiveNewWorksPush", r.body.get("open")));
        StubServer.route(API + "feedback/addFeedback", r -> {
            JsonObject user = Store.requireUser(r);
            if (r.str("content") == null || r.str("content").trim().isEmpty()) throw new StubServer.Fail("请输入内容");
            JsonObject row = new JsonObject();
            row.addProperty("userId", str(user, "userId"));
            row.addProperty("content", r.str("content"));
            row.addProperty("contactWay", r.str("contactWay"));
            Store.insert("feedback", "feedbackId", row);
            return new JsonObject();
        });
        StubServer.route(API + "checkinStatus", r -> level(Store.requireUser(r)));
        StubServer.route(API + "checkin", r -> {
            JsonObject user = Store.requireUser(r);
            java.time.LocalDate today = java.time.LocalDate.now();
            String last = str(user, "lastCheckin");
            if (today.toString().equals(last)) throw new StubServer.Fail("今日已签到");
            // 连续签到：首次1经验，每天+1，连续7天封顶
            int days = today.minusDays(1).toString().equals(last) ? Math.min(Store.integer(user, "segnoCheckin") + 1, 7) : 1;
            user.addProperty("segnoCheckin", days);
            user.addProperty("lastCheckin", today.toString());
            user.addProperty("userXp", Store.integer(user, "userXp") + days);
            JsonObject data = new JsonObject();
            data.addProperty("segnoCheckin", days);
            data.addProperty("exp", days);
            data.addProperty("gold", LiveApi.checkinGold(user));
            return data;
        });
        StubServer.route(API + "scanner/login", r -> {
            JsonObject user = Store.requireUser(r);
            String findout = r.str("findout");
            if (findout == null || findout.isEmpty()) throw new StubServer.Fail(-2, "二维码无效");
            JsonObject login = Store.table("webLogins").get(findout);
            boolean auth = r.body.has("auth") && r.body.get("auth").getAsBoolean();
            if (login != null && !str(login, "userId").equals(str(user, "userId"))) throw new StubServer.Fail(-2, "二维码已失效");
            if (login != null && !auth) throw new StubServer.Fail(1, "已授权网页登录");
            login = new JsonObject();
            login.addProperty("findout", findout);
            login.addProperty("userId", str(user, "userId"));
            login.addProperty("approved", System.currentTimeMillis());
            Store.table("webLogins").put(findout, login);
            return new JsonObject();
        });
    }

    /** A banner's placeholder picture: one solid colour. */
    static byte[] picture(int colour) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(colour | 0x404040));
        g.fillRect(0, 0, 64, 32);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Level from experience: every 100 xp a level; minXp is the xp the next level needs. */
    static JsonObject level(JsonObject user) {
        int xp = Store.integer(user, "userXp");
        JsonObject data = new JsonObject();
        data.addProperty("isCheckin", java.time.LocalDate.now().toString().equals(str(user, "lastCheckin")));
        data.addProperty("userLevel", xp / 100 + 1);
        data.addProperty("minXp", (xp / 100 + 1) * 100);
        data.addProperty("userXp", xp);
        user.addProperty("userLevel", xp / 100 + 1);
        return data;
    }

    /** The start: banners, launch page, share callbacks, the user popup's message counts. */
    static void start() {
        StubServer.route("/app/banner/list", r -> {
            JsonObject data = new JsonObject();
            for (String place : new String[]{"discovery", "shop", "live"}) {
                data.add(place, StubServer.GSON.toJsonTree(Store.where("banners", b -> place.equals(str(b, "place")))));
            }
            return data;
        });
        StubServer.route("/app/banner/findLaunch", r -> {
            JsonObject data = new JsonObject();
            data.add("data", Store.first("banners", b -> "launch".equals(str(b, "place"))));
            return data;
        });
        StubServer.route("/app/share/callback", r -> {
            JsonObject row = r.body.deepCopy();
            JsonObject user = Store.userOf(r.str("sid"));
            row.remove("sid");
            String day = java.time.LocalDate.now().toString();
            row.addProperty("sharedBy", user == null ? null : str(user, "userId"));
            row.addProperty("day", day);
            // 作品(被)分享：30经验/次，每天3次
            if (user != null && Store.where("shares", x -> str(user, "userId").equals(str(x, "sharedBy")) && day.equals(str(x, "day"))).size() < 3) {
                user.addProperty("userXp", Store.integer(user, "userXp") + 30);
            }
            Store.insert("shares", "shareId", row);
            JsonObject data = new JsonObject();
            data.addProperty("errcode", 0);
            data.addProperty("errmsg", "分享成功");
            return data;
        });
        StubServer.route(API + "message/stat", r -> {
            JsonObject user = Store.requireUser(r);
            JsonObject data = new JsonObject();
            for (String kind : new String[]{"system", "friend", "comment", "like"}) {
                data.addProperty(kind + "Count", ChatApi.unread(user, kind)); // the message tablet's notices
            }
            return data;
        });
        String[][] banners = {
                {"discovery", "新歌首发", "/banner/new.do"}, {"discovery", "原创音乐人招募", "/banner/musicians.do"},
                {"shop", "原创作品商店", "/banner/store.do"}, {"live", "今晚直播", "/banner/live.do"},
                {"launch", "小样", "/banner/launch.do"}};
        for (String[] b : banners) {
            JsonObject row = new JsonObject();
            row.addProperty("place", b[0]);
            row.addProperty("type", "web");
            row.addProperty("method", "get");
            row.addProperty("title", b[1]);
            row.addProperty("data", "https://www.app.example" + b[2]);
            row.addProperty("pic", Store.keepFile("https://www.app.example", picture(b[0].hashCode()), ".png"));
            Store.insert("banners", "id", row);
        }
    }

    /** The new account's profile steps (HeadAndNickNameV2Activity). */
    static void profile() {
        StubServer.route(API + "setting/setAvatar", r -> set(r, "avatar", r.body.get("avatar")));
        StubServer.route(API + "setting/setNickname", r -> set(r, "nickName", r.body.get("nickName")));
        StubServer.route(API + "setIdentityType", r -> set(r, "identityType", r.body.get("type")));
    }

    /** Sets one field of the session's user. */
    static JsonObject set(StubServer.Request r, String field, com.google.gson.JsonElement value) throws StubServer.Fail {
        JsonObject user = Store.requireUser(r);
        if (value == null || value.isJsonNull()) throw new StubServer.Fail("参数错误");
        user.add(field, value);
        return new JsonObject();
    }

    /** The account's user, by phone number or email. */
    static JsonObject userByAccount(String account) {
        return account == null ? null : Store.first("users",
                u -> account.equals(str(u, "mobileNo")) || account.equalsIgnoreCase(String.valueOf(str(u, "email"))));
    }

    /** A new account's starting profile and settings. */
    static JsonObject defaults(JsonObject user) {
        user.addProperty("avatar", "");
        user.addProperty("identityType", 1);
        user.addProperty("tags", "");
        user.addProperty("profile", "");
        user.addProperty("needCheck", "0");
        user.addProperty("receiveNewWorksPush", true);
        user.addProperty("fundsBalance", 0);
        user.addProperty("depositBalance", 0);
        user.addProperty("userLevel", 1);
        user.addProperty("userXp", 0);
        user.addProperty("firstLogin", true);
        return user;
    }

    /** The reply of a login or sign-up: a new session and the user as the app stores it. */
    static JsonObject signedIn(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("sid", Store.openSession(user));
        data.add("user", publicUser(user));
        return data;
    }

    /** The user's row without its secrets. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Makes a code for the account, keeps it and logs it (no SMS or mail goes out). */
    static void sendCode(String account) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        JsonObject row = new JsonObject();
        row.addProperty("account", account);
        row.addProperty("code", code);
        Store.table("verifyCodes").put(account.toLowerCase(), row);
        System.out.println("verify code for " + account + ": " + code);
    }

    static void checkCode(String account, String code) throws StubServer.Fail {
        JsonObject row = account == null ? null : Store.table("verifyCodes").get(account.toLowerCase());
        if (row == null || !str(row, "code").equals(code)) throw new StubServer.Fail("验证码错误");
    }
}
