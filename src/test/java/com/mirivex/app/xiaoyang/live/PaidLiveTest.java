/*
 * Covers a priced live's pay dialog and buying coins. A ticket within the balance starts the
 * player and spends the coins. LiveVideoBugGoldCoinsActivity returns the chosen package as its
 * result and shows a login dialog to a guest. An Alipay top-up leaves the server balance at 0
 * whether PayTask reports failure or, after setPaid(true), success. shownDialog waits for a
 * showing dialog containing a given text, because each step here opens a new dialog.
 */
package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveVideoBugGoldCoinsActivity;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.widget.LoginJoinDialogNew;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A paid live asks for coins; topping up goes through a payment stand-in that does not pay. */
@RunWith(RobolectricTestRunner.class)
public class PaidLiveTest {

    /**
     * The assignment at the end of the condition runs only once the other checks pass. It stores
     * the matching dialog and is always true, so the wait ends there.
     */
    static Dialog shownDialog(String text) {
        Dialog[] found = new Dialog[1];
        AppDriver.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppDriver.find(d.getWindow().getDecorView(), text) != null && (found[0] = d) != null;
        });
        return found[0];
    }

    @Test
    public void aTicketWithinTheBalanceOpensThePaidLive() {
        Accounts.Account anchor = Accounts.signUp();
        // A 10-coin price is set before going live. The viewer is signed up last and checks in for
        // coins before opening the room.
        Live.announce(anchor, "ticketed", 10);
        String slug = Live.anchorGoesLive(anchor, "ticketed");
        Accounts.signUp();
        Live.checkIn();
        Activity room = LiveRoomTest.openRoom(slug, anchor);
        Dialog pay = shownDialog("观看直播需支付");
        Live.tap(pay, "支付");
        PLVideoTextureView video = room.findViewById(R.id.pv_video);
        // Paying must both close the dialog and start the video.
        AppDriver.waitUntil(() -> !pay.isShowing() && video.isPlaying());
        // The test expects the ticket to use up the checked-in balance.
        assertEquals(0, Live.balance());
    }

    @Test
    public void settingsCoinPackagesHandTheChoiceBackAndAGuestIsAskedToLogIn() {
        Accounts.signUp();
        Activity coins = AppDriver.start(LiveVideoBugGoldCoinsActivity.class, new Intent());
        AppDriver.waitUntil(() -> AppDriver.texts(coins).contains("300金币"));
        assertTrue(AppDriver.texts(coins).contains("30元"));
        AppDriver.click(coins.findViewById(R.id.rl_live_buy_item2));
        AppDriver.click(coins.findViewById(R.id.tv_live_buy_tobuy));
        assertTrue(coins.isFinishing());
        // Choosing a package here does not pay: the activity finishes with RESULT_OK and hands
        // back the package's amount and coin label to its caller.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(coins).getResultCode());
        assertEquals(3000, Shadows.shadowOf(coins).getResultIntent().getIntExtra("amount", 0));
        assertEquals("300金币", Shadows.shadowOf(coins).getResultIntent().getStringExtra("funds_point"));

        UserInfoDao.removeUserInfoBean();
        AppDriver.start(LiveVideoBugGoldCoinsActivity.class, new Intent());
        // Started as a guest, the same screen opens the login dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginJoinDialogNew);
    }

    @Test
    public void aPaidLiveAsksForCoinsAndAnUnpaidTopUpAddsNone() {
        Accounts.Account anchor = Accounts.signUp();
        // A price of 100 with no check-in leaves the viewer short, so the pay dialog shows both
        // the price and the insufficient-balance text.
        Live.announce(anchor, "paid live", 100);
        String slug = Live.anchorGoesLive(anchor, "paid live");
        Accounts.signUp();
        Activity room = LiveRoomTest.openRoom(slug, anchor);
        Dialog pay = shownDialog("观看直播需支付");
        assertTrue(AppDriver.find(pay.getWindow().getDecorView(), "100") != null);
        assertTrue(AppDriver.find(pay.getWindow().getDecorView(), "余额不足") != null);
        // This entry in the pay dialog opens the coin packages as a dialog rather than an
        // activity.
        AppDriver.click(pay.findViewById(R.id.tv_current_money3));
        Dialog coins = shownDialog("60金币");
        AppDriver.click(coins.findViewById(R.id.rl_live_buy_item1));
        AppDriver.click(coins.findViewById(R.id.tv_live_buy_tobuy));
        Dialog channels = shownDialog("支付宝支付");
        Live.tap(channels, "支付宝支付");
        // By default the Alipay PayTask reports failure, giving the failure toast.
        AppDriver.waitToast("支付失败");
        // Alipay says paid only on the test's word; the server never hears of it and sells no ticket.
        PayTask.setPaid(true);
        // The coin packages dialog shows again after the failed payment; shownDialog waits for it.
        coins = shownDialog("60金币");
        AppDriver.click(coins.findViewById(R.id.rl_live_buy_item1));
        AppDriver.click(coins.findViewById(R.id.tv_live_buy_tobuy));
        Live.tap(shownDialog("支付宝支付"), "支付宝支付");
        AppDriver.waitToast("支付成功");
        // Even after a reported success, no coins reach the server balance.
        assertEquals(0, Live.balance());
    }
}
