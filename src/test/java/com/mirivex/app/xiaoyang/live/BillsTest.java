/*
 * Checks the trade records from both sides of a paid live. An anchor announces a live priced at 10
 * and goes live; a new viewer checks in and buys the ticket; then LiveBillActivity is opened for
 * the viewer and, after Accounts.logIn, for the anchor. shows is true only when every given text
 * is among the screen's texts.
 */
package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.content.Intent;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Trade records: the viewer's recharge and spending, the anchor's income. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    static boolean shows(Activity screen, String... texts) {
        return AppDriver.texts(screen).containsAll(java.util.Arrays.asList(texts));
    }

    @Test
    public void rechargeSpendingAndIncomeAreListed() {
        Accounts.Account anchor = Accounts.signUp();
        Live.announce(anchor, "bills", 10);
        String slug = Live.anchorGoesLive(anchor, "bills");
        Accounts.Account viewer = Accounts.signUp();
        // Live.checkIn acts for whoever is logged in, which here is the viewer who has just signed
        // up.
        Live.checkIn();
        Live.buyTicket(viewer, slug);

        Activity bills = AppDriver.start(LiveBillActivity.class, new Intent());
        AppDriver.waitUntil(() -> shows(bills, "系统赠送", "获得10金币"));
        // Switches to the spending tab, where the ticket purchase is listed.
        AppDriver.click(bills.findViewById(R.id.tv_consume));
        AppDriver.waitUntil(() -> shows(bills, "消费 10金币", "购买直播《bills》"));

        Accounts.logIn(bills, anchor);
        Activity anchorsBills = AppDriver.start(LiveBillActivity.class, new Intent());
        AppDriver.click(anchorsBills.findViewById(R.id.tv_income));
        AppDriver.waitUntil(() -> shows(anchorsBills, "收到 10金票", viewer.nickName + " 购买直播《bills》"));
    }
}
