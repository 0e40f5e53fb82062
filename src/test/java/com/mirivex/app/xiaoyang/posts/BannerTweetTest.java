/*
 * Runs the banner flow end to end under Robolectric, with each step relying on the server state
 * left by the earlier ones. One account seeds a work and a gallery entry, posts a paper and
 * comments on it. The test then pages through the main screen's header pager until a click starts
 * BannerTweetActivity and replays that intent to check the paper text, the old comment and a new
 * comment. It then checks adding the paper's author as a friend two ways. First a direct add,
 * then, after the author's request-check setting is switched on over HTTP, a request with a
 * message that the author's friend messages return.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.BannerTweetActivity;
import com.mirivex.app.xiaoyang.activity.PaperActivity;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqMessageDao;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqUserDao;
import com.mirivex.app.xiaoyang.profile.Gallery;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BannerTweetTest {

    @Test
    public void openThePaperOfTheBannerAndAddItsAuthor() throws Exception {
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
        // The pager is the first child of the header layout, not the header view itself.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.vp_findfragment_header)).getChildAt(0);
        Intent opened = null;
        // Pages are tried in order. The `opened == null` term in both loop conditions ends the
        // search at the first click that starts the banner screen.
        for (int i = 0; i < pager.getAdapter().getCount() && opened == null; i++) {
            pager.setCurrentItem(i, false);
            AppDriver.waitUntil(() -> true);
            for (int c = 0; c < pager.getChildCount() && opened == null; c++) {
                // Only the child whose left edge equals the pager's scroll offset is the page in
                // view. For example, with 720-pixel pages and item 1 current, scrollX is 720 and
                // only the child at left 720 is clicked.
                if (pager.getChildAt(c).getLeft() != pager.getScrollX()) continue;
                AppDriver.click(pager.getChildAt(c));
                // Robolectric's getNextStartedActivity removes the intent it returns, so each
                // click is judged by its own intent. Intents for other screens are skipped by the
                // class-name check.
                Intent next = Shadows.shadowOf(main).getNextStartedActivity();
                if (next != null && next.getComponent().getClassName().equals(BannerTweetActivity.class.getName())) opened = next;
            }
        }
        // If no page started the banner screen, opened is still null here.
        Activity banner = AppDriver.start(BannerTweetActivity.class, opened);
        AppDriver.waitUntil(() -> Steps.shows(banner, "本周末草地音乐节") && Steps.shows(banner, "几点开始"));
        AppDriver.click(banner, R.id.img_scrip_comment);
        Steps.comment("我也去");
        AppDriver.waitUntil(() -> Steps.shows(banner, "我也去"));
        assertTrue(Steps.shows(banner, "音乐节"));

        // a second user adds the author at once; a third, once the author checks requests, asks with a message
        Accounts.Account friend = Accounts.signUp(main);
        Activity second = AppDriver.start(BannerTweetActivity.class, opened);
        AppDriver.waitUntil(() -> Steps.shows(second, "本周末草地音乐节"));
        AppDriver.click(second, R.id.rl_add);
        // Before the setting below is switched on, a tap on add makes the friendship at once, so
        // the second user's nickname shows up in the author's friend list.
        AppDriver.waitUntil(() -> HttpUtils.post(ReqUserDao.reqUserFriendMyFriend(author.sid)).getNetData().contains(friend.nickName));
        // Turning on request checking is what makes the third user's tap open a dialog with a
        // message field instead of adding directly.
        HttpUtils.post(ReqUserDao.reqUserAddFriendNeedCheck(author.sid, true));
        Accounts.signUp(main);
        Activity third = AppDriver.start(BannerTweetActivity.class, opened);
        AppDriver.waitUntil(() -> Steps.shows(third, "本周末草地音乐节"));
        AppDriver.click(third, R.id.rl_add);
        ((EditText) AppDriver.dialog().findViewById(R.id.et_dialog_addf_desc)).setText("一起去吧");
        Steps.clickInDialog(R.id.bt_addf_confirm);
        AppDriver.waitToast("好友请求已发送");
        // The message typed in the dialog must be on page 1 of the author's friend messages.
        assertTrue(HttpUtils.post(ReqMessageDao.reqUserMessageGetFriendMessage(author.sid, 1)).getNetData().contains("一起去吧"));
    }
}
