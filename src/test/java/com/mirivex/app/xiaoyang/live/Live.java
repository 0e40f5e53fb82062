package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.google.gson.Gson;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspLiveListBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspProductBalanceBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.qiniu.base.KeyValuePair;
import com.mirivex.app.xiaoyang.qiniu.net.CreateNetWorking;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStartLiveBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqLiveDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStartLiveDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The live tests' steps: an anchor going live, finding and tapping what a screen shows. */
class Live {

    /** The user comes back to a screen that another one covered: it pauses and resumes. */
    static void comeBack(Activity screen) {
        ActivityController<?> controller = ReflectionHelpers.getField(Shadows.shadowOf(screen), "controller");
        controller.pause().stop().restart().start().resume();
        AppDriver.waitUntil(() -> true);
    }

    /** A new user goes live through the app's own start call; returns the room's slug. */
    static String anchorGoesLive(Accounts.Account anchor, String title) {
        return ((RspStartLiveBean) RspStartLiveDao.rspLiveCreateWorks(HttpUtils.post(
                ReqLiveDao.reqLiveCreateWorks(anchor.sid, title, "")).getNetData()).getData()).getSlug_code();
    }

    /** The anchor's app announces a live (a prevue) starting tomorrow, at a ticket price. */
    static void announce(Accounts.Account anchor, String title, int price) {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("sid", anchor.sid));
        params.add(new KeyValuePair("title", title));
        params.add(new KeyValuePair("cover", ""));
        params.add(new KeyValuePair("start_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L))));
        params.add(new KeyValuePair("live_price", String.valueOf(price)));
        CreateNetWorking.getDataFromNet("https://api.service.example/live/prevue/create/", params);
    }

    /** The logged-in user checks in for the day, which earns coins. */
    static void checkIn() {
        HttpUtils.post(ReqUserDao.reqUserSignInCheck(UserInfoDao.getUserInfoSid()));
    }

    /** The logged-in user's coin balance on the server. */
    static int balance() {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("sid", UserInfoDao.getUserInfoSid()));
        return new Gson().fromJson(CreateNetWorking.getDataFromNet("https://api.service.example/products/balance/list/", params),
                RspProductBalanceBean.class).getCurrent_balance();
    }

    /** Another user's app enters the room (asks for its detail). */
    static void enter(Accounts.Account user, String slug) {
        CreateNetWorking.getDataFromNet(URLConstants.getLiveVideoDetailUrl(slug), params(user, slug, "param"));
    }

    static void leave(Accounts.Account user, String slug) {
        CreateNetWorking.getDataFromNet(URLConstants.getLiveVideoLeave(slug), params(user, slug, "slug_code"));
    }

    /** Another user's app buys the ticket of a paid live. */
    static void buyTicket(Accounts.Account user, String slug) {
        CreateNetWorking.getDataFromNet("https://api.live.example/finance/video/buy/live/", params(user, slug, "slug_code"));
    }

    /** The anchor's app ends the live. */
    static void stop(Accounts.Account anchor, String slug) {
        CreateNetWorking.getDataFromNet(URLConstants.URL_STOP_LIVE, params(anchor, slug, "slug_code"));
    }

    /** Another user's app sends a bullet comment. */
    static void comment(Accounts.Account user, String slug, String text) {
        List<KeyValuePair> params = params(user, slug, "param");
        params.add(new KeyValuePair("comment", text));
        CreateNetWorking.getDataFromNet(URLConstants.getLiveBarrageUrl(slug), params);
    }

    /** The room's row in the newest-first live list. */
    static RspLiveListBean.ReturnListBean row(String slug) {
        RspLiveListBean list = new Gson().fromJson(CreateNetWorking.getDataFromNet("https://api.example/live/list/",
                new ArrayList<KeyValuePair>()), RspLiveListBean.class);
        for (RspLiveListBean.ReturnListBean row : list.getReturn_list()) {
            if (slug.equals(row.getSlug_code())) return row;
        }
        throw new AssertionError("not listed: " + slug);
    }

    /** The user's newest room. */
    static String slugOf(Accounts.Account user) {
        RspLiveListBean list = new Gson().fromJson(CreateNetWorking.getDataFromNet("https://api.example/live/list/",
                new ArrayList<KeyValuePair>()), RspLiveListBean.class);
        for (RspLiveListBean.ReturnListBean row : list.getReturn_list()) {
            if (user.userId.equals(String.valueOf(row.getUser_id()))) return row.getSlug_code();
        }
        throw new AssertionError("no room of " + user.userId);
    }

    /** How many watch the room now, as the live list shows it. */
    static int watching(String slug) {
        return row(slug).getWatched_num();
    }

    private static List<KeyValuePair> params(Accounts.Account user, String slug, String slugKey) {
        List<KeyValuePair> params = new ArrayList<>();
        params.add(new KeyValuePair("sid", user.sid));
        params.add(new KeyValuePair(slugKey, slug));
        return params;
    }

    /** Taps what shows the text once it shows: the nearest view (itself or a parent) that takes clicks. */
    static void tap(Activity screen, String text) {
        tap(screen.getWindow(), text);
    }

    static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow(), text);
    }

    static void tap(Window window, String text) {
        AppDriver.waitUntil(() -> AppDriver.find(window.getDecorView(), text) != null);
        AppDriver.tap(window.getDecorView(), text);
    }
}
