/*
 * Checks buying gold coins from Settings. The helper recharge picks the 300-coin package, carries
 * the coin screen's result back to Settings and chooses Alipay. The tests then check the balance
 * and the toast for a paid and an unpaid run.
 */
package com.mirivex.app.xiaoyang.shop;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveVideoBugGoldCoinsActivity;
import com.mirivex.app.xiaoyang.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recharging gold coins from Settings. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** Settings' recharge row, the 300-coin package, then Alipay. */
    static SettingActivity recharge() {
        Accounts.signUp();
        SettingActivity settings = AppDriver.start(SettingActivity.class);
        AppDriver.click(settings.findViewById(R.id.rl_charge));
        Activity coins = AppDriver.follow(settings);
        assertTrue(coins instanceof LiveVideoBugGoldCoinsActivity);
        AppDriver.waitUntil(() -> AppDriver.texts(coins).contains("300金币"));
        AppDriver.tap(coins, "300金币");
        AppDriver.click(coins.findViewById(R.id.tv_live_buy_tobuy));
        assertTrue(coins.isFinishing());
        // Robolectric does not deliver activity results by itself, so the coin screen's result is
        // passed to Settings by hand, paired with the intent Settings started for a result.
        Intent result = Shadows.shadowOf(coins).getResultIntent();
        Shadows.shadowOf(settings).receiveResult(Shadows.shadowOf(settings).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(coins).getResultCode(), result);
        // The payment dialog opens only after Settings handles the result, hence the wait for its
        // Alipay choice.
        AppDriver.waitUntil(() -> Shop.dialogTexts().contains("支付宝支付"));
        AppDriver.tap(Shop.dialog().getWindow().getDecorView(), "支付宝支付");
        return settings;
    }

    @Test
    public void paidRechargeAddsTheCoins() {
        // setPaid must come before recharge, since recharge already taps the Alipay channel.
        PayTask.setPaid(true);
        SettingActivity settings = recharge();
        TextView balance = settings.findViewById(R.id.tv_globle_show);
        AppDriver.waitUntil(() -> balance.getText().toString().equals("300"));
        assertEquals("支付成功", AppDriver.toast());
    }

    @Test
    public void unpaidRechargeFails() {
        SettingActivity settings = recharge();
        AppDriver.waitToast("支付失败");
        // A new account's balance must still read 0 after the failed payment.
        assertEquals("0", ((TextView) settings.findViewById(R.id.tv_globle_show)).getText().toString());
    }
}
