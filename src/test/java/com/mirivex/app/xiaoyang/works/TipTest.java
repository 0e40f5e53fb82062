/*
 * Drives the tip dialog of AudioPlayerActivity for two accounts. After the check-in request, a fan
 * tips the author's work, first for more coins than the balance holds and then within it. The
 * author then sees the tipper and is refused tipping their own work. A last tip goes to the fan's
 * work, which is deleted after its dialog loaded. rewards() opens and type-checks the dialog and
 * text() reads one of its labels, so every check reads what the dialog shows.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksTipRecentlyBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.widget.AudioRewardDialog;
import com.mirivex.app.xiaoyang.widget.LiveVideoBuyGoldCoinsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Tip a work with gold coins. The day's check-in earns the listener coins; coins are bought
 * through the payment stand-ins, which do not pay: a tip beyond the balance sends the listener to
 * buy some, and the purchase leaves the balance as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class TipTest {

    /**
     * Opens the tip sheet from the player's reward button; the test fails here unless the latest
     * dialog is an AudioRewardDialog.
     */
    static Dialog rewards(AudioPlayerActivity player) {
        AppDriver.click(player, R.id.rl_reward);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AudioRewardDialog);
        return dialog;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aCheckedInListenerTipsOnceShortOfCoinsBuysAndOwnWorkIsRefused() {
        Accounts.Account author = Accounts.signUp();
        String title = "tip me " + System.nanoTime();
        int id = Works.publish(author, title, 2, 7);
        Accounts.Account fan = Accounts.signUp();
        // A second work by the fan, deleted only at the end so its tip dialog can open first.
        int fansWork = Works.publish(fan, "gone " + title, 2, 7);
        HttpUtils.post(ReqUserDao.reqUserSignInCheck(fan.sid));
        MainActivity main = Works.startApp();
        AudioPlayerActivity player = PlayerMenusTest.play(main, title);
        Dialog tip = rewards(player);
        // Waits for the dialog's amounts and the fan's balance of 10 to load, so later balance
        // checks compare against a known start.
        AppDriver.waitUntil(() -> text(tip, R.id.tv_num4).equals("400") && text(tip, R.id.tv_balance).equals("10"));

        // The second amount is more than the 10 coins held, so confirming opens the coin purchase
        // dialog instead of tipping.
        AppDriver.click(tip.findViewById(R.id.ll_2));
        AppDriver.click(tip.findViewById(R.id.tv_sure));
        Dialog coins = ShadowDialog.getLatestDialog();
        assertTrue(coins instanceof LiveVideoBuyGoldCoinsDialog);
        AppDriver.waitUntil(() -> text(coins, R.id.tv_live_buy_item1_top).equals("60金币"));
        // Choosing a package and tapping buy brings up a payment-method sheet, which is awaited
        // through one of its labels.
        AppDriver.click(coins.findViewById(R.id.rl_live_buy_item1));
        AppDriver.click(coins.findViewById(R.id.tv_live_buy_tobuy));
        AppDriver.waitUntil(() -> AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付宝支付"));
        List<String> sheet = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.contains("选择支付方式"));
        AppDriver.tapInDialog("支付宝支付");
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("支付"));
        // The purchase adds nothing: the balance stays at 10 and no tipper is recorded on the
        // work.
        assertEquals("10", text(tip, R.id.tv_balance));
        assertEquals(0, Works.info(fan.sid, id).getTipUniqueCount());

        // The first amount fits: 10 - 10 = 0 coins are left, and the dialog's tip count becomes 1.
        AppDriver.click(tip.findViewById(R.id.ll_1));
        AppDriver.click(tip.findViewById(R.id.tv_sure));
        AppDriver.waitToast("赞赏成功10金币");
        assertEquals("0", text(tip, R.id.tv_balance));
        assertEquals("1", text(tip, R.id.tv_num));

        // As the author, the player's reward count shows the fan's single tip.
        Accounts.logIn(main, author);
        AudioPlayerActivity mine = PlayerMenusTest.play(Works.startApp(), title);
        Works.waitUntil(() -> "1".equals(((TextView) mine.findViewById(R.id.tv_reward)).getText().toString()));
        Dialog own = rewards(mine);
        GridView tippers = (GridView) own.findViewById(R.id.gv_rewarder);
        AppDriver.waitUntil(() -> tippers.getAdapter() != null && tippers.getAdapter().getCount() == 1);
        // userId is compared as a string, hence the concatenation with an empty string.
        assertEquals(fan.userId, "" + ((RspWorksTipRecentlyBean.TipRecentBean) tippers.getAdapter().getItem(0)).getUserId());
        AppDriver.click(own.findViewById(R.id.tv_sure));
        assertEquals("自己不能打赏自己的作品", ShadowToast.getTextOfLatestToast());

        // a tip the server refuses (the work was deleted meanwhile) spends nothing
        Dialog late = rewards(PlayerMenusTest.play(Works.startApp(), "gone " + title));
        AppDriver.waitUntil(() -> text(late, R.id.tv_balance).equals("10"));
        // Deleted after the dialog has loaded, so the refusal comes back only when the tip is
        // sent.
        HttpUtils.post(ReqWorksDao.reqDeleteWorks(fan.sid, fansWork));
        AppDriver.click(late.findViewById(R.id.ll_1));
        AppDriver.click(late.findViewById(R.id.tv_sure));
        AppDriver.waitToast("作品不存在");
        assertEquals("10", text(late, R.id.tv_balance));
    }
}
