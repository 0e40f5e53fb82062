package com.mirivex.app.xiaoyang.part4;

import android.app.Activity;
import android.view.View;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LyricDetailTest {

    @Test
    public void likeAndUnlike() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Steps.writeLyric("月光", "月光洒满小巷", false);
        Accounts.signUp(main);
        Activity detail = Steps.openLyric("月光");
        View heart = detail.findViewById(R.id.iv_shoucang_lyricdetails);
        heart.performClick();
        AppDriver.waitUntil(heart::isSelected);
        assertTrue(Steps.shows(detail, "1"));
        heart.performClick();
        AppDriver.waitUntil(() -> !heart.isSelected());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_shoucangnum_lyricdetails).getVisibility());
    }

    @Test
    public void commentReplyAndDelete() {
        Activity main = Steps.main();
        Accounts.Account author = Accounts.signUp(main);
        Steps.writeLyric("海风", "海风吹乱了头发", false);
        Accounts.signUp(main);
        Activity detail = Steps.openLyric("海风");
        Steps.click(detail, R.id.img_lyricDetails_comment);
        Steps.comment(new String(new char[141]).replace('\0', '词'));
        Steps.waitToast("评论内容大于140字");
        Steps.comment("写得真好");
        AppDriver.waitUntil(() -> Steps.shows(detail, "写得真好"));

        Accounts.logIn(main, author);
        Activity mine = Steps.openLyric("海风");
        AppDriver.waitUntil(() -> Steps.shows(mine, "写得真好"));
        mine.findViewById(R.id.rl_comment_lyricd_c_i).performClick();
        Steps.comment("谢谢");
        AppDriver.waitUntil(() -> Steps.mentions(mine, "谢谢"));
        Steps.click(mine, R.id.img_lyricDetails_comment);
        Steps.comment("自己的评论");
        AppDriver.waitUntil(() -> Steps.shows(mine, "自己的评论"));
        mine.findViewById(R.id.rl_comment_lyricd_c_i).performClick();
        Steps.clickInDialog(R.id.dialog_deletecomment_click);
        Steps.clickInDialog(R.id.bt_dm_sure);
        Steps.waitToast("删除成功");
        assertFalse(Steps.shows(mine, "自己的评论"));
        assertTrue(Steps.shows(Steps.openLyric("海风"), "写得真好"));
    }
}
