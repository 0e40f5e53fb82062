package stubs.server;

import com.google.gson.JsonObject;

import java.util.Random;

import static stubs.server.Store.str;

/**
 * Stand-in backend, part 1 (start and account): sign-up with a verify code, logins (phone, email,
 * third party), sessions, passwords, settings switches, feedback, level and check-in, banners,
 * share callback, QR website login. No SMS or mail goes out: each verify code is printed to the
 * server's log ("verify code for ACCOUNT: CODE") and kept in the table "verifyCodes".
 */
public class Part1Api {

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

    static JsonObject msg(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("msg", text);
        return data;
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
