package com.mirivex.app.xiaoyang.part3;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AudioPlayerActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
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
 * 3.6: tip a work with gold coins. Coins are bought through the payment stand-ins, which do not
 * pay: a listener without coins is sent to buy some, and the purchase leaves the balance as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class TipTest {

    static Dialog rewards(MainActivity main, String title) {
        AudioPlayerActivity player = PlayerMenusTest.play(main, title);
        player.findViewById(R.id.rl_reward).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AudioRewardDialog);
        return dialog;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void tipWithoutCoinsBuysCoinsAndOwnWorkIsRefused() {
        PayTask.setPaid(false);
        Accounts.Account author = Accounts.signUp();
        String title = "tip me " + System.nanoTime();
        int id = Works.publish(author, title, 2, 7);
        Accounts.Account fan = Accounts.signUp();
        MainActivity main = Works.startApp();
        Dialog tip = rewards(main, title);
        AppDriver.waitUntil(() -> text(tip, R.id.tv_num4).equals("400") && text(tip, R.id.tv_balance).equals("0"));

        tip.findViewById(R.id.ll_2).performClick();
        tip.findViewById(R.id.tv_sure).performClick();
        Dialog coins = ShadowDialog.getLatestDialog();
        assertTrue(coins instanceof LiveVideoBuyGoldCoinsDialog);
        AppDriver.waitUntil(() -> text(coins, R.id.tv_live_buy_item1_top).equals("60金币"));
        coins.findViewById(R.id.rl_live_buy_item1).performClick();
        coins.findViewById(R.id.tv_live_buy_tobuy).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付宝支付"));
        List<String> sheet = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.contains("选择支付方式"));
        clickText((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝支付");
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("支付"));
        assertEquals("0", text(tip, R.id.tv_balance));
        assertEquals(0, Works.info(fan.sid, id).getTipUniqueCount());

        Accounts.logIn(main, author);
        MainActivity again = Works.startApp();
        Dialog own = rewards(again, title);
        own.findViewById(R.id.tv_sure).performClick();
        assertEquals("自己不能打赏自己的作品", ShadowToast.getTextOfLatestToast());
    }

    static void clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
            if (v instanceof ViewGroup) clickText((ViewGroup) v, text);
        }
    }
}
