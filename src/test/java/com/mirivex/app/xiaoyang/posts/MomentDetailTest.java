/*
 * Tests the moments feed and moment detail. feed switches the main screen to its moments tab and
 * returns the inner list. open finds a feed row by content or title and taps its clickable area.
 * openMine opens a moment from the user's own list. holdReplies captures AsyncTask work so a test
 * can act on a page while its data is still loading, then release the replies. The tests cover the
 * mixed feed and tag taps, likes and comments with replies arriving in either order, reporting and
 * deleting, the share link, and the feed without a stored user.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.DynamicDetailActivity;
import com.mirivex.app.xiaoyang.activity.DynamicListActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;
import com.mirivex.app.xiaoyang.profile.CardTest;
import com.mirivex.app.xiaoyang.profile.Gallery;
import com.mirivex.app.xiaoyang.works.Works;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {

    /** The moments tab of the main screen, loaded. */
    static ListView feed(Activity main) {
        AppDriver.click(main, R.id.tv_main_dynamic);
        Steps.settle();
        return ((PullToRefreshListView) main.findViewById(R.id.pull_lv_dynamic_fragment)).getRefreshableView();
    }

    /** Taps the feed row whose entry's text (content or title) is this, on its content. */
    static Activity open(Activity main, ListView feed, String text) {
        AppDriver.waitUntil(() -> Steps.mentions(main, text));
        // Matching content or title lets one helper open a moment by its text and a lyric by its
        // title, as the "风起" tap below does.
        int row = Steps.rowOf(feed, o -> text.equals(((RspMomentListBean.DataList) o).getEntity().getContent())
                || text.equals(((RspMomentListBean.DataList) o).getEntity().getTitle()));
        // The adapter row is turned into a visible child index by subtracting the first visible
        // position.
        View item = feed.getChildAt(row - feed.getFirstVisiblePosition());
        View content = item.findViewById(R.id.lin_item2_dynamicitem2);
        // Moment rows have the item-2 content area. Other rows fall back to a generic content
        // area.
        AppDriver.click(content != null ? content : item.findViewById(R.id.lin_content_click));
        return AppDriver.follow(main);
    }

    /** Holds the app's requests back, as a slow network would, until the returned step sends them in order. */
    static Runnable holdReplies() {
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask submitted from now on is added to the list instead of run, so no reply
        // reaches the screen yet.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return () -> {
            // The normal executor is restored first, so tasks started by the held ones run at
            // once.
            ShadowPausedAsyncTask.overrideExecutor(null);
            // Held work runs in the order it was submitted.
            held.forEach(Runnable::run);
        };
    }

    @Test
    public void feedShowsMomentsAndLyrics() {
        Activity main = Steps.main();
        Accounts.Account poster = Accounts.signUp(main);
        MyMomentsTest.post(main, "清晨跑步");
        Steps.writeLyric("风起", "风起的时候", false);
        Works.publish(poster, "晨曲", 2, 1, 2);
        Accounts.signUp(main);
        ListView feed = feed(main);
        AppDriver.waitUntil(() -> Steps.mentions(main, "清晨跑步") && Steps.mentions(main, "风起的时候"));
        // a work's tag line: its leading "#" opens nothing, a tag opens its page
        TextView tags = (TextView) Works.row(feed, "#流行#摇滚#", R.id.tv_workTag1_dynamicitem1);
        // Offset 0 is the leading "#", which must start nothing. In "#流行#摇滚#", offset 4 is "摇"
        // inside the second tag, so that touch opens the "摇滚" tag page.
        CardTest.touch(tags, 0);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        CardTest.touch(tags, 4);
        assertEquals("摇滚", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("tagName"));
        Activity detail = open(main, feed, "清晨跑步");
        assertTrue(detail instanceof DynamicDetailActivity);
        AppDriver.waitUntil(() -> Steps.shows(detail, "清晨跑步"));
        assertTrue(open(main, feed, "风起") instanceof LyricDetailsActivity);
    }

    /** Opens my moment with this text from my moments list. */
    static Activity openMine(String text) {
        Activity mine = AppDriver.start(DynamicListActivity.class);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_my_dynamic)).getRefreshableView();
        AppDriver.waitUntil(() -> Steps.mentions(mine, text));
        AppDriver.tapRow(list, Steps.rowOf(list, o -> text.equals(((ScripItemBean) o).getContent())));
        Activity detail = AppDriver.follow(mine);
        Steps.settle();
        return detail;
    }

    @Test
    public void likeCommentAndReply() {
        Activity main = Steps.main();
        Accounts.Account author = Accounts.signUp(main);
        MyMomentsTest.post(main, "新买的吉他");
        Accounts.signUp(main);
        ListView feed = feed(main);
        Activity detail = open(main, feed, "新买的吉他");
        Steps.settle();
        AppDriver.click(detail, R.id.iv_thumb);
        AppDriver.waitUntil(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_thumb_num)).getText().toString()));
        AppDriver.click(detail, R.id.iv_thumb);
        // Unliking back to zero hides the count view.
        AppDriver.waitUntil(() -> detail.findViewById(R.id.tv_thumb_num).getVisibility() != View.VISIBLE);
        AppDriver.click(detail, R.id.img_scrip_comment);
        Steps.comment("  ");
        AppDriver.click(detail, R.id.img_scrip_comment);
        Steps.comment("什么牌子的");
        AppDriver.waitUntil(() -> Steps.shows(detail, "什么牌子的"));
        // liked again while the page, now with a comment, still loads: the like's reply is shown
        Runnable replies = holdReplies();
        Activity again = open(main, feed, "新买的吉他");
        AppDriver.click(again, R.id.iv_thumb);
        // Replies run in submit order, detail first, and the like's count must still show as 1.
        replies.run();
        AppDriver.waitUntil(() -> again.findViewById(R.id.tv_thumb_num).isShown() && "1".equals(AppDriver.text(again, R.id.tv_thumb_num)));
        // liked while the page loads, its reply back before the detail's: it is shown, and no crash
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Activity third = open(main, feed, "新买的吉他");
        AppDriver.click(third, R.id.iv_thumb);
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Reversing the held list delivers the like's reply before the detail's reply.
        Collections.reverse(held);
        held.forEach(Runnable::run);
        // This third tap undoes the like from the previous page, so once the detail's late reply
        // lands the count stays hidden and the comment shows.
        AppDriver.waitUntil(() -> Steps.shows(third, "什么牌子的") && third.findViewById(R.id.tv_thumb_num).getVisibility() != View.VISIBLE);

        Accounts.logIn(main, author);
        Activity mine = openMine("新买的吉他");
        AppDriver.waitUntil(() -> Steps.shows(mine, "什么牌子的"));
        // The hint view is not shown once the moment has a comment.
        assertFalse(mine.findViewById(R.id.tv_hint).isShown());
        AppDriver.click(mine.findViewById(R.id.ll_tweetinfo));
        Steps.comment("雅马哈");
        AppDriver.waitUntil(() -> Steps.mentions(mine, "雅马哈"));
    }

    @Test
    public void reportSomeoneElsesAndDeleteMine() throws Exception {
        Activity main = Steps.main();
        Accounts.Account author = Accounts.signUp(main);
        Gallery.add(2);
        MyMomentsTest.post(main, "要删的动态", 2);
        MyMomentsTest.post(main, "留着的动态", 2);
        Accounts.signUp(main);
        ListView feed = feed(main);
        Runnable replies = holdReplies();
        Activity detail = open(main, feed, "要删的动态");
        // tapped before the detail's reply: there is nothing to act on yet
        AppDriver.click(detail, R.id.rl_add);
        replies.run();
        Steps.settle();
        AppDriver.click(detail, R.id.rl_add);
        AppDriver.tapInDialog("举报");
        Steps.confirm(true);
        AppDriver.waitToast("举报成功");

        Accounts.logIn(main, author);
        Activity mine = openMine("要删的动态");
        AppDriver.click(mine, R.id.rl_add);
        AppDriver.tapInDialog("删除动态");
        // Declining keeps the detail open; the delete is then repeated through the dialog item id
        // and confirmed.
        Steps.confirm(false);
        assertFalse(mine.isFinishing());
        AppDriver.click(mine, R.id.rl_add);
        Steps.clickInDialog(R.id.dialog_deletepaper_click);
        Steps.confirm(true);
        AppDriver.waitToast("删除成功");
        assertTrue(mine.isFinishing());
        Activity list = AppDriver.start(DynamicListActivity.class);
        AppDriver.waitUntil(() -> Steps.mentions(list, "留着的动态"));
        // The list shows the kept moment but not the deleted one.
        assertFalse(Steps.mentions(list, "要删的动态"));
    }

    @Test
    public void shareCopiesTheLink() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        MyMomentsTest.post(main, "分享一下");
        Activity mine = openMine("分享一下");
        AppDriver.click(mine, R.id.iv_share);
        Steps.clickInDialog(R.id.tv_copy);
        AppDriver.waitToast("链接已拷贝到剪贴板!");
        ClipboardManager clipboard = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must name the moment by a numeric tweet id under the share host.
        assertTrue(link, link.matches("https://www.share-host.example/user/getUserAndWorksWithParam/tweet\\d+\\.do"));
    }

    @Test
    public void withoutAnAccountTheFeedSuggestsMusicians() {
        Accounts.signUp();
        // Removing the stored user info makes the feed load as if no one were signed in, so its
        // empty state shows.
        UserInfoDao.removeUserInfoBean();
        Activity main = Steps.main();
        feed(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_empty_dynamic_fragment).getVisibility());
        AppDriver.click(main, R.id.tv_fansmusicandynamic_fragment);
        ListView users = ShadowDialog.getLatestDialog().findViewById(R.id.lv_fansmusican_dialog);
        AppDriver.waitUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() > 0);
        // A batch of suggested musicians has between 1 and 5 entries.
        assertTrue(users.getAdapter().getCount() <= 5);
        // Asking for another batch must still leave a non-empty list.
        Steps.clickInDialog(R.id.tv_change_fansmusican_dialog);
        Steps.settle();
        assertTrue(users.getAdapter().getCount() > 0);
    }

    @Test
    public void backOnTheSuggestionsReloadsTheFeedShownAfterALogIn() {
        Activity main = Steps.main();
        Accounts.Account me = Accounts.signUp(main);
        MyMomentsTest.post(main, "登录后才看得到");
        // The feed is first loaded without stored user info and then the user logs in.
        UserInfoDao.removeUserInfoBean();
        feed(main);
        Accounts.logIn(main, me);
        AppDriver.click(main, R.id.tv_fansmusicandynamic_fragment);
        Steps.settle();
        // Backing out of the suggestions dialog must reload the feed, which now shows the
        // logged-in user's moment.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppDriver.waitUntil(() -> Steps.mentions(main, "登录后才看得到"));
    }
}
