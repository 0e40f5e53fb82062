package com.mirivex.app.xiaoyang.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.bean.vobean.WorkDeliverBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper for the store: users with real-name (and seller) details saved through the calls
 * the certification screens make, works put on sale through the call the listing screen makes,
 * and small readers of what a dialog shows.
 */
public class Shop {

    /** A new user with real-name details (and bank details when a seller), passed by the store's review. */
    public static Accounts.Account user(boolean seller) {
        Accounts.Account account = Accounts.signUp();
        check(HttpUtils.post(ReqStoreDao.reqStoreUserSaveRealnameInfo(account.sid, "北京", "110101199001011234",
                "实名" + account.nickName, "", "https://127.0.0.1:8443/files/idcard.png")).getNetData());
        if (seller) {
            check(HttpUtils.post(ReqStoreDao.reqStoreUserSaveSellerInfoBean(account.sid, "2", "6222020000000000",
                    "工商银行", "北京分行", null, null)).getNetData());
        }
        return account;
    }

    /** Publishes works of the seller with the tag and puts them on sale at the prices; their ids. */
    public static List<Integer> sell(Accounts.Account seller, int tagId, int... prices) {
        List<Integer> ids = new ArrayList<>();
        List<WorkDeliverBean> deliver = new ArrayList<>();
        for (int price : prices) {
            int id = Works.publish(seller, "作品" + price, 2, tagId);
            ids.add(id);
            WorkDeliverBean bean = new WorkDeliverBean();
            bean.setWorksId(String.valueOf(id));
            bean.setCopyRight(String.valueOf(price));
            deliver.add(bean);
        }
        check(HttpUtils.post(ReqStoreDao.reqStoreWorksDeliver(deliver, seller.sid)).getNetData());
        return ids;
    }

    /** Waits until the store's review has passed the work's listing. */
    public static void listed(int worksId) {
        AppDriver.waitUntil(() -> code(HttpUtils.post(ReqStoreDao.reqStoreWorksGetPrice(String.valueOf(worksId))).getNetData()) == 0);
    }

    /** Waits until the store's review has passed the account's real-name details. */
    public static void certified(Accounts.Account account) {
        AppDriver.waitUntil(() -> {
            try {
                String reply = HttpUtils.post(ReqStoreDao.reqStoreUserGetInfo(account.sid)).getNetData();
                return new JSONObject(reply).getJSONObject("data").getInt("realnameCertStatus") == 2;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** From the store home: the work's cover, then in the player the menu's item (add to cart, buy now); the player. */
    public static Activity fromPlayer(Activity shop, String title, String item) {
        AppDriver.waitUntil(() -> AppDriver.texts(shop).contains(title));
        AppDriver.tap(shop, title);
        Activity player = AppDriver.follow(shop);
        AppDriver.waitUntil(() -> AppDriver.texts(player).contains(title));
        AppDriver.click(player.findViewById(R.id.ll_settings));
        AppDriver.tap(dialog().getWindow().getDecorView(), item);
        return player;
    }

    static int code(String reply) {
        try {
            return new JSONObject(reply).getInt("code");
        } catch (Exception e) {
            return -9999;
        }
    }

    static void check(String reply) {
        if (code(reply) != 0) throw new AssertionError(reply);
    }

    /** The dialog showing now. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog");
        return dialog;
    }

    /** The texts of the dialog showing now (none when no dialog shows). */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    /** Taps the positive button of the alert dialog showing now. */
    public static void confirm() {
        AppDriver.click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitUntil(() -> true);
    }

    /** The first visible view under the root that takes clicks. */
    static View clickable(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

}
