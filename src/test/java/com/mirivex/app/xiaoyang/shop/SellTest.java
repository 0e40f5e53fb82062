/*
 * Robolectric tests that drive selling through the store: opening the shelves screen from the
 * store home, answering the agency agreement dialog, picking works, pricing them and submitting
 * them for review. shelves() opens the starting screen. seller() first prepares a seller through
 * Shop's helpers and direct store requests, then logs in through the app. submit() carries a
 * shelves screen on to the settings screen and submits it. The tests check dialogs, toasts, which
 * screens finish, and the server's own listing of the user's works.
 */
package com.mirivex.app.xiaoyang.shop;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AgencyCertificationActivity;
import com.mirivex.app.xiaoyang.activity.ShelvesworksActivity;
import com.mirivex.app.xiaoyang.activity.ShelvesworksSettingActivity;
import com.mirivex.app.xiaoyang.activity.ShopActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The agency agreement, picking works, prices, submitting for review. */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

    /** The store home's shelves icon: the works the user can put on sale, under the agency agreement. */
    static ShelvesworksActivity shelves() {
        // The store home is started directly; the shelves icon's click starts the next activity,
        // which follow returns and the cast expects to be the shelves screen.
        ShopActivity shop = AppDriver.start(ShopActivity.class);
        AppDriver.click(shop.findViewById(R.id.LLayout_shelves_icon));
        return (ShelvesworksActivity) AppDriver.follow(shop);
    }

    @Test
    public void agreeingRecordsTheAgreementAndAsksForRealName() {
        Accounts.signUp();
        ShelvesworksActivity shelves = shelves();
        // A new account has not read the agreement, so the shelves screen shows the agreement
        // dialog; its buttons live in the dialog's own window, hence the tap inside its decor
        // view.
        AppDriver.tap(Shop.dialog().getWindow().getDecorView(), "同意");
        AppDriver.waitToast("需要进行实名认证");
        assertTrue(AppDriver.follow(shelves) instanceof AgencyCertificationActivity);
        // Agreeing also stores the read flag locally, which this reads back through UserInfoDao.
        assertTrue(UserInfoDao.getStoreAgentRead());
    }

    @Test
    public void disagreeingLeaves() {
        Accounts.signUp();
        ShelvesworksActivity shelves = shelves();
        AppDriver.tap(Shop.dialog().getWindow().getDecorView(), "不同意");
        // Declining closes the shelves screen instead of leading on to certification.
        assertTrue(shelves.isFinishing());
    }

    /** A seller with real-name and bank details passed, two works not on sale, and the agreement read. */
    static ShelvesworksActivity seller(String... titles) {
        // Shop.user(true) saves both real-name and bank details, so the seller can reach the works
        // list instead of the certification screen.
        Accounts.Account seller = Shop.user(true);
        for (String title : titles) Works.publish(seller, title, 2, 1);
        // Waits until the review has passed the real-name details (status 2) before going on.
        Shop.certified(seller);
        // Records the agreement on the server, so no agreement dialog covers the works list.
        Shop.check(HttpUtils.post(ReqStoreDao.reqStoreReadAgent(seller.sid)).getNetData());
        // Logging in through a bare activity stores the seller as the current user before the
        // store starts.
        Accounts.logIn(AppDriver.start(Activity.class), seller);
        ShelvesworksActivity shelves = shelves();
        // The list loads asynchronously; only the first title is waited for.
        AppDriver.waitUntil(() -> AppDriver.texts(shelves).contains(titles[0]));
        return shelves;
    }

    /** Picks the works, "next", types their prices and submits; the settings screen. */
    static ShelvesworksSettingActivity submit(ShelvesworksActivity shelves, String[] titles, String... prices) {
        for (String title : titles) AppDriver.tap(shelves, title);
        AppDriver.tap(shelves, "下一步");
        ShelvesworksSettingActivity setting = (ShelvesworksSettingActivity) AppDriver.follow(shelves);
        ListView list = setting.findViewById(R.id.lv_Shelvesworkssetting_info);
        // Rows are filled in asynchronously, so this waits until there is one row per price; row i
        // then gets prices[i], in display order.
        AppDriver.waitUntil(() -> list.getChildCount() == prices.length);
        for (int i = 0; i < prices.length; i++) ((EditText) list.getChildAt(i).findViewById(R.id.et_works_price)).setText(prices[i]);
        AppDriver.tap(setting, "提交审核");
        return setting;
    }

    @Test
    public void pickedWorksArePricedAndSubmitted() {
        ShelvesworksActivity shelves = seller("上架一", "上架二");
        // "88" goes to the first work and "99" to the second.
        ShelvesworksSettingActivity setting = submit(shelves, new String[]{"上架一", "上架二"}, "88", "99");
        AppDriver.waitUntil(() -> Shop.dialogTexts().contains("上架申请已发出，请等待审核"));
        Shop.confirm();
        assertTrue(setting.isFinishing() && shelves.isFinishing());
        String mine = HttpUtils.post(ReqStoreDao.reqStoreWorksListMy(UserInfoDao.getUserInfoSid(), "1")).getNetData();
        // Only the first work is checked: its price comes back with two decimals ("88" becomes
        // "88.00") and its status shows it is under review. The reply is the failure message.
        assertTrue(mine, mine.contains("\"title\":\"上架一\"") && mine.contains("\"price\":\"88.00\"") && mine.contains("审核中"));
    }

    @Test
    public void nextNeedsAPickedWork() {
        // One work is published but never picked before "next".
        ShelvesworksActivity shelves = seller("未选");
        AppDriver.tap(shelves, "下一步");
        assertTrue(Shop.dialogTexts().contains("您还没有选择作品"));
    }

    @Test
    public void priceMustBeAWholeNumber() {
        ShelvesworksSettingActivity setting = submit(seller("小数"), new String[]{"小数"}, "12.5");
        AppDriver.waitUntil(() -> Shop.dialogTexts().contains("作品售价只能是正整数"));
        // "12.5" is refused, and the settings screen stays open for another price.
        assertEquals(false, setting.isFinishing());
    }
}
