package com.mirivex.app.xiaoyang.part4;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.BannerTweetActivity;
import com.mirivex.app.xiaoyang.activity.PaperActivity;
import com.mirivex.app.xiaoyang.part2.Gallery;
import com.mirivex.app.xiaoyang.part3.Works;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerTweetTest {

    @Test
    public void openThePaperOfTheBanner() throws Exception {
        Accounts.Account author = Accounts.signUp();
        Works.publish(author, "banner", 2, 1);
        Gallery.add(1);
        Activity square = AppDriver.start(PaperActivity.class);
        PaperTest.postPaper(square, "音乐节", "本周末草地音乐节", 3, 1);
        Activity detail = PaperTest.openPaper(AppDriver.start(PaperActivity.class), "音乐节");
        AppDriver.click(detail, R.id.img_scrip_comment);
        Steps.comment("几点开始");
        AppDriver.waitUntil(() -> Steps.shows(detail, "几点开始"));

        Activity main = Steps.main();
        AppDriver.waitUntil(() -> main.findViewById(R.id.vp_findfragment_header) != null);
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.vp_findfragment_header)).getChildAt(0);
        Intent opened = null;
        for (int i = 0; i < pager.getAdapter().getCount() && opened == null; i++) {
            pager.setCurrentItem(i, false);
            AppDriver.waitUntil(() -> true);
            for (int c = 0; c < pager.getChildCount() && opened == null; c++) {
                pager.getChildAt(c).performClick();
                Intent next = Shadows.shadowOf(main).getNextStartedActivity();
                if (next != null && next.getComponent().getClassName().equals(BannerTweetActivity.class.getName())) opened = next;
            }
        }
        Activity banner = AppDriver.start(BannerTweetActivity.class, opened);
        AppDriver.waitUntil(() -> Steps.shows(banner, "本周末草地音乐节") && Steps.shows(banner, "几点开始"));
        AppDriver.click(banner, R.id.img_scrip_comment);
        Steps.comment("我也去");
        AppDriver.waitUntil(() -> Steps.shows(banner, "我也去"));
        assertTrue(Steps.shows(banner, "音乐节"));
    }
}
