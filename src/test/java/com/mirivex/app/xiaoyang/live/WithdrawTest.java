/*
 * An anchor sells a 10-coin ticket to a viewer, then logs back in and opens the earnings screen.
 * The test authorizes an Alipay payout account there, retrying until the sign string has loaded.
 * It then withdraws through WithDrawalsActivity: a too-small amount is refused, and 1 yuan is
 * confirmed and reaches the success screen. The earnings drop to zero, and the bill's withdrawals
 * tab lists the request as in process.
 */
package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveBillActivity;
import com.mirivex.app.xiaoyang.activity.MineGlobelActivity;
import com.mirivex.app.xiaoyang.activity.WithDrawalsActivity;
import com.mirivex.app.xiaoyang.activity.WithDrawalsSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The anchor authorizes the payout account and withdraws the earnings; the request stays in process. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Fills amount, account and name, then taps withdraw; callers read the toast or confirmation
     * dialog the tap produces.
     */
    static void fill(Activity form, String amount, String account, String name) {
        ((EditText) form.findViewById(R.id.et_withdrawals_money)).setText(amount);
        ((EditText) form.findViewById(R.id.et_withdrawals_acount)).setText(account);
        ((EditText) form.findViewById(R.id.et_withdrawals_name)).setText(name);
        AppDriver.click(form.findViewById(R.id.btn_mine_withdrawals));
    }

    @Test
    public void earningsAreWithdrawnAfterAuthorizingAlipay() {
        Accounts.Account anchor = Accounts.signUp();
        Live.announce(anchor, "earning", 10);
        String slug = Live.anchorGoesLive(anchor, "earning");
        Accounts.Account viewer = Accounts.signUp();
        Live.checkIn();
        Live.buyTicket(viewer, slug);
        // logIn needs an activity to act on, so a plain Activity is started only to host the
        // login.
        Accounts.logIn(AppDriver.start(android.app.Activity.class, new Intent()), anchor);

        Activity tickets = AppDriver.start(MineGlobelActivity.class, new Intent());
        // The 10-coin ticket shows up here as ￥1.00 of earnings, next to the coin count 10.
        AppDriver.waitUntil(() -> AppDriver.texts(tickets).contains("￥1.00"));
        assertTrue(AppDriver.texts(tickets).contains("10"));
        // the Alipay sign string loads after the balance: until it has, a tap asks to try again
        do {
            // Clearing the toast first makes the wait see only the toast from this tap, not one
            // left from the previous round.
            ShadowToast.reset();
            AppDriver.click(tickets.findViewById(R.id.btn_mine_globle));
            AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } while ("网络不好，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        Activity form = AppDriver.follow(tickets);
        assertTrue(form instanceof WithDrawalsActivity);
        fill(form, "0.5", "anchor@alipay.example", "张三");
        // 0.5 is below the 1.00 minimum named in the toast.
        assertEquals("至少提现 1.00 元", ShadowToast.getTextOfLatestToast());
        fill(form, "1", "anchor@alipay.example", "张三");
        // The amount of 1 passes the check, and the withdrawal goes ahead only after its
        // confirmation dialog is accepted.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_yes));
        assertTrue(AppDriver.follow(form) instanceof WithDrawalsSuccessActivity);

        Live.comeBack(tickets);
        // Withdrawing the whole ￥1.00 leaves ￥0.00 on the earnings screen once it is shown again.
        AppDriver.waitUntil(() -> AppDriver.texts(tickets).contains("￥0.00"));
        Activity bills = AppDriver.start(LiveBillActivity.class, new Intent());
        AppDriver.click(bills.findViewById(R.id.tv_withdrawals));
        AppDriver.waitUntil(() -> AppDriver.texts(bills).contains("处理中"));
        // The bill lists the withdrawal amount with a space after the currency sign, unlike the
        // earnings screen.
        assertTrue(AppDriver.texts(bills).contains("￥ 1.00"));
    }
}
