package com.mirivex.app.xiaoyang;

import android.app.Activity;

import com.mirivex.app.xiaoyang.base.BaseUserInfoBean;
import com.mirivex.app.xiaoyang.bean.vobean.RspParamsBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.utils.PilotUtils;

import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;

/**
 * Test helper: signs a new phone account up against the stand-in server and logs it in on the
 * app, through the calls the sign-up and login screens make (ReqUserDao/RspUserDao, then
 * PilotUtils.setUserInfo: the user row, the LOGIN broadcast, friends and chat set-up).
 */
public class Accounts {

    public static class Account {
        public String sid;
        public String userId;
        public String phone;
        public String password;
        public String nickName;
    }

    private static final Random RANDOM = new Random();

    /** Signs a new user up (send code, read it from the server's log, register) and in. */
    public static Account signUp(Activity activity) {
        Account account = new Account();
        account.phone = "139" + (10000000 + RANDOM.nextInt(90000000));
        account.password = "pw" + (100000 + RANDOM.nextInt(900000));
        account.nickName = "user" + account.phone.substring(7);
        return keep(activity, account, register(account.phone, account.password, account.nickName));
    }

    /** Signs a phone up on the server alone (send code, read it from the server's log, register); the new user. */
    public static BaseUserInfoBean register(String phone, String password, String nickName) {
        check(RspUserDao.rspSendVerifyCode(HttpUtils.post(ReqUserDao.reqSendVerifyCode(phone)).getNetData()));
        String code = verifyCode(phone);
        RspParamsBean rsp = check(RspUserDao.rspRegister(HttpUtils.post(
                ReqUserDao.reqRegister(phone, password, nickName, code, "test")).getNetData()));
        return (BaseUserInfoBean) rsp.getData();
    }

    public static Account signUp() {
        return signUp(anActivity());
    }

    /**
     * Logs an existing account in, as PhoneLoginActivity does. The new session ends the account's
     * old one: the requests the app has under way with it finish first (their -100 would log out).
     */
    public static Account logIn(Activity activity, Account account) {
        settle();
        RspParamsBean rsp = check(RspUserDao.rspLogin(HttpUtils.post(
                ReqUserDao.reqLoginNew(account.phone, account.password, PilotUtils.getDeviceId(activity))).getNetData()));
        return keep(activity, account, (BaseUserInfoBean) rsp.getData());
    }

    /** The last verify code the stand-in server sent to this phone or email (from its log). */
    public static String verifyCode(String account) {
        try {
            List<String> lines = Files.readAllLines(Paths.get("target/services/server.log"));
            String prefix = "verify code for " + account + ": ";
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (lines.get(i).startsWith(prefix)) return lines.get(i).substring(prefix.length()).trim();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no verify code for " + account);
    }

    private static Account keep(Activity activity, Account account, BaseUserInfoBean data) {
        PilotUtils.setUserInfo(data, activity);
        if (!UserInfoDao.isLogin()) throw new AssertionError("not logged in");
        account.sid = data.getSid();
        account.userId = data.getUser().getUserId();
        settle();
        return account;
    }

    /** Waits until the requests the app has queued (and those their replies queue) have run. */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            AppDriver.waitUntil(() -> done.getCount() == 0);
        }
    }

    private static RspParamsBean check(RspParamsBean rsp) {
        if (rsp == null || rsp.getCode() != 0) throw new AssertionError(rsp == null ? "no reply" : rsp.getErrmsg());
        return rsp;
    }

    private static Activity anActivity() {
        return Robolectric.buildActivity(Activity.class).create().get();
    }
}
