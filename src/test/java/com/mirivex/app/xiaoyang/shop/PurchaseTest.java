/*
 * Covers buying a listed work from the store. The helper buy makes a buyer, opens the player from
 * the store home, chooses buy now and waits for the purchase page. The helper pay taps a purchase
 * button and then a channel in the payment dialog. Tests then follow the started activities to the
 * order, the contract page or the certification screen, and the WeChat test routes the payment
 * result back by hand.
 */
package com.mirivex.app.xiaoyang.shop;

import android.app.Activity;
import android.content.Intent;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.CertificationActivity;
import com.mirivex.app.xiaoyang.activity.DealDetailsActivity;
import com.mirivex.app.xiaoyang.activity.PurchaseworksActivity;
import com.mirivex.app.xiaoyang.activity.ShopActivity;
import com.mirivex.app.xiaoyang.activity.ShopContractActivity;
import com.mirivex.app.xiaoyang.constants.URLConstants;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buying a work, its contracts, paying the new order. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    static Accounts.Account seller;
    static List<Integer> works;

    @Before
    public void onSale() {
        Works.playable();
        if (seller == null) {
            seller = Shop.user(true);
            // Created once on the first @Before and shared by the tests; only the first work is
            // listed.
            works = Shop.sell(seller, 5, 500, 600);
            Shop.listed(works.get(0));
        }
    }

    /** A buyer, then from the store home: the work's cover, the player's menu, "buy now". */
    static PurchaseworksActivity buy(boolean certified, String title) {
        // A certified buyer comes from Shop.user and Shop.certified; an uncertified one is a plain
        // sign-up, used to reach the real-name check.
        Accounts.Account buyer = certified ? Shop.user(false) : Accounts.signUp();
        if (certified) Shop.certified(buyer);
        Activity player = Shop.fromPlayer(AppDriver.start(ShopActivity.class), title, "立即购买");
        PurchaseworksActivity purchase = (PurchaseworksActivity) AppDriver.follow(player);
        // The licence price is a tenth of the number in the title: "作品500" gives 500 / 10 = 50, so
        // the page must show "50.00元" before buy returns.
        String licence = Integer.parseInt(title.replace("作品", "")) / 10 + ".00元";
        AppDriver.waitUntil(() -> AppDriver.texts(purchase).contains(licence));
        return purchase;
    }

    static void pay(Activity purchase, String button, String channel) {
        AppDriver.tap(purchase, button);
        AppDriver.tap(Shop.dialog().getWindow().getDecorView(), channel);
    }

    @Test
    public void licenceByAlipayIsOrderedAndStaysUnpaid() {
        PurchaseworksActivity purchase = buy(true, "作品500");
        assertTrue(AppDriver.texts(purchase).containsAll(List.of("购买作品", "50.00元", "100.00元")));
        // Choosing the two-year row gives the 100.00元 price that the order detail must then show.
        AppDriver.click(purchase.findViewById(R.id.LLayout_twoyear));
        pay(purchase, "购买使用权", "支付宝支付");
        Activity deal = AppDriver.follow(purchase);
        assertTrue(deal instanceof DealDetailsActivity);
        AppDriver.waitUntil(() -> AppDriver.texts(deal).contains("待付款"));
        // Without setPaid the Alipay step reports that the user cancelled, so the new order stays
        // pending payment.
        AppDriver.waitToast("用户中途取消");
        assertTrue(AppDriver.texts(deal).containsAll(List.of("交易详情", "支付宝", "使用权", "100.00元")));
    }

    @Test
    public void paidByWeChatIsCheckedWithTheServer() {
        PurchaseworksActivity purchase = buy(true, "作品600");
        WXAPIFactory.setPaid(true);
        pay(purchase, "购买版权", "微信支付");
        // The purchase page starts the order detail asynchronously, so this waits until an intent
        // is queued.
        AppDriver.waitUntil(() -> Shadows.shadowOf(purchase).peekNextStartedActivity() != null);
        Intent order = Shadows.shadowOf(purchase).getNextStartedActivity();
        // The detail screen is built with its own controller so that the WeChat entry's result can
        // later reach it through newIntent.
        ActivityController<DealDetailsActivity> deal = Robolectric.buildActivity(DealDetailsActivity.class, order).setup();
        Intent wechat = Shadows.shadowOf(deal.get()).getNextStartedActivity();
        WXPayEntryActivity entry = AppDriver.start(WXPayEntryActivity.class, wechat);
        // The intent that the entry screen starts is handed back to the detail as a new intent.
        deal.newIntent(Shadows.shadowOf(entry).getNextStartedActivity());
        AppDriver.waitToast("支付未成功");
        assertTrue(AppDriver.texts(deal.get()).containsAll(List.of("微信", "版权", "600.00元", "待付款")));
    }

    @Test
    public void contractOpensItsPage() throws java.io.IOException {
        PurchaseworksActivity purchase = buy(true, "作品500");
        AppDriver.tap(purchase, "版权合同");
        Activity contract = AppDriver.follow(purchase);
        assertTrue(contract instanceof ShopContractActivity);
        assertEquals(URLConstants.URL_H5_CONTRACT_WORKSCOPYRIGHT, Shadows.shadowOf(
                (android.webkit.WebView) contract.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(AppDriver.texts(contract).contains("版权合同"));
        // Besides the URL handed to the WebView, the page itself is fetched over the network and
        // must contain the contract heading.
        try (java.io.InputStream page = new java.net.URL(URLConstants.URL_H5_CONTRACT_WORKSCOPYRIGHT).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h3>版权合同</h3>"));
        }
    }

    @Test
    public void buyerWithoutRealNameIsSentToCertification() {
        PurchaseworksActivity purchase = buy(false, "作品500");
        pay(purchase, "购买版权", "支付宝支付");
        AppDriver.waitToast("需要补充个人资料");
        Shop.confirm();
        Activity certification = AppDriver.follow(purchase);
        assertTrue(certification instanceof CertificationActivity);
        // The certification screen is opened with FromFlag 1; the default of 0 makes a missing
        // extra fail.
        assertEquals(1, certification.getIntent().getIntExtra("FromFlag", 0));
    }

    @Test
    public void secondOrderWaitsForTheFirst() {
        PurchaseworksActivity purchase = buy(true, "作品500");
        pay(purchase, "购买版权", "支付宝支付");
        AppDriver.follow(purchase);
        // The purchase page is reopened with its first intent, and a second order for the same
        // work is refused while the first is unpaid.
        PurchaseworksActivity again = AppDriver.start(PurchaseworksActivity.class, purchase.getIntent());
        pay(again, "购买使用权", "支付宝支付");
        AppDriver.waitToast("您购买该作品的订单尚未完成支付");
    }
}
