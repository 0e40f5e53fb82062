package com.mirivex.app.xiaoyang.part4;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PaperActivity;
import com.mirivex.app.xiaoyang.activity.SendNotesActivity;
import com.mirivex.app.xiaoyang.part2.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    /** Writes a paper on the square's write screen: title, text, the tag chip (0-3, or none), pictures. */
    static void postPaper(Activity square, String title, String text, int tag, int pictures) {
        Activity send = Steps.open(square, R.id.rl_scrip_comment);
        assertTrue(send instanceof SendNotesActivity);
        ((EditText) send.findViewById(R.id.ed_sendnote_title)).setText(title);
        ((EditText) send.findViewById(R.id.ed_sendnote_info)).setText(text);
        if (tag >= 0) {
            Steps.click(send, R.id.tv_sendnote_mark);
            LinearLayout chips = send.findViewById(R.id.ll_expand);
            AppDriver.waitUntil(() -> chips.getChildCount() == 5);
            chips.getChildAt(tag).performClick();
            AppDriver.waitUntil(() -> true);
        }
        if (pictures > 0) {
            AdapterView<?> strip = send.findViewById(R.id.hlv_sendnotes);
            strip.performItemClick(strip.getChildAt(0), 0, 0);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();
            Steps.pickPictures(send, pictures);
        }
        Steps.click(send, R.id.rl_sendnote_publish);
        Steps.waitToast("创建纸条成功");
        AppDriver.waitUntil(send::isFinishing);
    }

    @Test
    public void postAPaperFromTheSquare() throws Exception {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Gallery.add(2);
        Activity square = AppDriver.start(PaperActivity.class);
        Activity send = Steps.open(square, R.id.rl_scrip_comment);
        ((EditText) send.findViewById(R.id.ed_sendnote_info)).setText("出一把吉他");
        Steps.click(send, R.id.rl_sendnote_publish);
        Steps.waitToast("标题为空不能发布");
        postPaper(square, "转让吉他", "九成新，面交", 0, 1);
        Activity again = AppDriver.start(PaperActivity.class);
        AppDriver.waitUntil(() -> Steps.shows(again, "转让吉他") && Steps.shows(again, "二手"));
        postPaper(again, "找鼓手", "乐队招人", 2, 0);
        AppDriver.waitUntil(() -> Steps.shows(again, "找鼓手") && Steps.shows(again, "招聘"));
        assertTrue(Steps.shows(again, "转让吉他"));
    }

    @Test
    public void squareFiltersByTag() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Activity square = AppDriver.start(PaperActivity.class);
        postPaper(square, "合作编曲", "找人合作编曲", 1, 0);
        postPaper(square, "出音箱", "便宜出", 0, 0);
        Activity again = AppDriver.start(PaperActivity.class);
        AppDriver.waitUntil(() -> Steps.shows(again, "合作编曲") && Steps.shows(again, "出音箱"));
        Steps.click(again, R.id.iv_select_label);
        Steps.clickInDialog(R.id.tv_1);
        AppDriver.idleFor(1000);
        AppDriver.waitUntil(() -> Steps.shows(again, "合作编曲") && !Steps.shows(again, "出音箱"));
        Steps.click(again, R.id.iv_select_label);
        Steps.clickInDialog(R.id.tv_4);
        AppDriver.idleFor(1000);
        AppDriver.waitUntil(() -> Steps.shows(again, "合作编曲") && Steps.shows(again, "出音箱"));
    }
}
