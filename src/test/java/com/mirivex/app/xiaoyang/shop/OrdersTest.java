/*
 * Checks an unpaid order from the buyer's side. The helper order places the order straight through
 * the server for a new certified buyer. It then walks the app from the My tab to the trade screen
 * and into the order's detail screen, which is where every test starts. The tests then check the
 * detail text, a repeated payment, the absence of a refund dialog, and the customer-service call.
 */
package com.mirivex.app.xiaoyang.shop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.DealDetailsActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.TradeActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Purchase records, an order reopened and paid again, refund, customer service. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    static Accounts.Account seller;
    static List<Integer> works;

    @Before
    public void onSale() {
        if (seller == null) {
            seller = Shop.user(true);
            works = Shop.sell(seller, 1, 700, 800);
            Shop.listed(works.get(0));
        }
    }

    /** A certified buyer with an Alipay licence order of the first work, and the order opened from the records. */
    static DealDetailsActivity order() {
        Accounts.Account buyer = Shop.user(false);
        Shop.certified(buyer);
        Shop.check(HttpUtils.post(ReqStoreDao.reqStoreOrderPay(buyer.sid, 2, 2, String.valueOf(works.get(0)), 1)).getNetData());
        MainActivity main = Works.startApp();
        AppDriver.click(main.findViewById(R.id.tv_main_my));
        // The trade entry exists only once the My page has loaded, hence the wait before clicking
        // it.
        AppDriver.waitUntil(() -> main.findViewById(R.id.trade) != null);
        AppDriver.click(main.findViewById(R.id.trade));
        TradeActivity trade = (TradeActivity) AppDriver.follow(main);
        AppDriver.waitUntil(() -> AppDriver.texts(trade).contains("作品700"));
        // The records show the licence price, a tenth of the 700 listing, as "70.00元", with a
        // pending-payment status.
        assertTrue(AppDriver.texts(trade).containsAll(List.of("我的交易", "70.00元", "待付款")));
        AppDriver.tap(trade, "作品700");
        DealDetailsActivity deal = (DealDetailsActivity) AppDriver.follow(trade);
        // Waiting for the payment channel's name makes sure the detail has loaded from the server
        // before the caller reads it.
        AppDriver.waitUntil(() -> AppDriver.texts(deal).contains("支付宝"));
        return deal;
    }

    @Test
    public void recordsOpenTheOrder() {
        DealDetailsActivity deal = order();
        assertTrue(AppDriver.texts(deal).containsAll(List.of("交易详情", "作品700", "待付款", "使用权", "70.00元", "重新支付")));
    }

    @Test
    public void payingAgainStaysUnpaid() {
        DealDetailsActivity deal = order();
        // Even with PayTask told to report payment, the test expects the failure toast, an unpaid
        // status and no dialog left showing.
        PayTask.setPaid(true);
        AppDriver.tap(deal, "重新支付");
        AppDriver.waitToast("支付未成功");
        assertTrue(AppDriver.texts(deal).contains("待付款"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unpaidOrderOffersNoRefund() {
        DealDetailsActivity deal = order();
        assertEquals("重新支付", ((android.widget.Button) deal.findViewById(R.id.btn_pay_again)).getText().toString());
        AppDriver.tap(deal, "重新支付");
        // Without setPaid the payment reports that the user cancelled, and no alert dialog such as
        // a refund prompt may be showing.
        AppDriver.waitToast("用户中途取消");
        assertNull(findDialogWithRefund());
    }

    static AlertDialog findDialogWithRefund() {
        // Returns the latest dialog only if it is an AlertDialog that is still showing; otherwise
        // it returns null, which is what the test asserts.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void customerServiceCallsWithPermission() {
        DealDetailsActivity deal = order();
        AppDriver.tap(deal, "客服");
        Shop.confirm();
        // Without the CALL_PHONE permission, confirming the prompt must start nothing; once the
        // permission is granted, the same steps start a call intent.
        assertNull(Shadows.shadowOf(deal).getNextStartedActivity());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppDriver.tap(deal, "客服");
        Shop.confirm();
        Intent call = Shadows.shadowOf(deal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+86 1000000000", call.getData().toString());
    }
}
