/*
 * Tests forwarding a moment, with the signed-in account deciding whose view each step sees, so the
 * order of sign-ups and log-ins matters. forwardMoment has one new account post a moment and a
 * second forward it with a comment, returning the forwarder. openForward restarts the main screen
 * and opens the forward's detail by matching its comment in the feed. The tests use these two to
 * check a forward of a forward, whose text is prefilled as "//@nickname:comment". They also check
 * likes, comments, replies and deleting a comment, and reporting, copying the share link and
 * deleting the forward.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.DynamicDetailActivity;
import com.mirivex.app.xiaoyang.activity.ForwardActivity;
import com.mirivex.app.xiaoyang.activity.ForwardDetailsActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspMomentListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    /** A new user posts a moment with this text; another new one forwards it from its detail, with a comment; the forwarder. */
    static Accounts.Account forwardMoment(Activity main, String text, String comment) {
        // The poster's account is not kept; the moment is found later by its text alone.
        Accounts.signUp(main);
        MyMomentsTest.post(main, text);
        // Signing up again switches the session, so the detail below is opened and forwarded as
        // this second account.
        Accounts.Account forwarder = Accounts.signUp(main);
        Activity detail = MomentDetailTest.open(main, MomentDetailTest.feed(main), text);
        Steps.settle();
        Activity forward = Steps.open(detail, R.id.iv_forward);
        assertTrue(forward instanceof ForwardActivity);
        AppDriver.waitUntil(() -> Steps.mentions(forward, text));
        ((EditText) forward.findViewById(R.id.et_share_info)).setText(comment);
        AppDriver.click(forward, R.id.rl_send);
        AppDriver.waitToast("转发成功");
        return forwarder;
    }

    /** A new start of the app, its feed, and the forward with this comment opened. */
    static Activity openForward(String comment) {
        Activity main = Steps.main();
        ListView feed = MomentDetailTest.feed(main);
        AppDriver.waitUntil(() -> Steps.mentions(main, comment));
        // The row must be a forward and carry this exact comment, so the original moment, whose
        // text is also shown, is never picked.
        int row = Steps.rowOf(feed, o -> ((RspMomentListBean.DataList) o).getIsForward() && comment.equals(((RspMomentListBean.DataList) o).getComment()));
        // getChildAt takes an index among visible children, so the first visible position is
        // subtracted. For example, adapter row 5 with row 3 first visible is child 2.
        AppDriver.click(feed.getChildAt(row - feed.getFirstVisiblePosition()).findViewById(R.id.lin_item3_dynamicitem3));
        Activity detail = AppDriver.follow(main);
        assertTrue(detail instanceof ForwardDetailsActivity);
        Steps.settle();
        return detail;
    }

    @Test
    public void forwardAMomentAndForwardItAgain() {
        Activity main = Steps.main();
        Accounts.Account first = forwardMoment(main, "山顶日出", "太美了");
        Activity detail = openForward("太美了");
        assertTrue(Steps.shows(detail, "太美了") && Steps.mentions(detail, "山顶日出"));
        AppDriver.click(detail, R.id.lin_click_content);
        assertTrue(AppDriver.follow(detail) instanceof DynamicDetailActivity);

        Accounts.signUp(main);
        Activity again = openForward("太美了");
        Activity forward = Steps.open(again, R.id.iv_forward);
        // The prefilled text chains the first forwarder's nickname and comment. A nickname "a1"
        // gives "//@a1:太美了".
        assertEquals("//@" + first.nickName + ":太美了", ((EditText) forward.findViewById(R.id.et_share_info)).getText().toString());
        AppDriver.click(forward, R.id.rl_send);
        AppDriver.waitToast("转发成功");
        // Finding a forward by the chained comment proves the second forward was posted.
        openForward("//@" + first.nickName + ":太美了");
    }

    @Test
    public void commentLikeReplyAndDeleteOnAForward() {
        Activity main = Steps.main();
        Accounts.Account forwarder = forwardMoment(main, "周末去看海", "同去");
        Accounts.signUp(main);
        Activity detail = openForward("同去");
        AppDriver.click(detail, R.id.iv_thumb);
        AppDriver.waitUntil(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_thumb_num)).getText().toString()));
        AppDriver.click(detail, R.id.img_scrip_comment);
        Steps.comment("算我一个");
        AppDriver.waitUntil(() -> Steps.shows(detail, "算我一个"));

        // Back as the forwarder, the comments are on the user's own forward, where tapping a
        // comment row opens reply and delete choices.
        Accounts.logIn(main, forwarder);
        Activity mine = openForward("同去");
        AppDriver.waitUntil(() -> Steps.shows(mine, "算我一个"));
        AppDriver.click(mine.findViewById(R.id.ll_tweetinfo));
        Steps.comment("好的");
        AppDriver.waitUntil(() -> Steps.mentions(mine, "好的"));
        AppDriver.click(mine.findViewById(R.id.ll_tweetinfo));
        // A comment with angle brackets must come back as the same text.
        Steps.comment("x<y>z");
        AppDriver.waitUntil(() -> Steps.mentions(mine, "x<y>z"));
        AppDriver.click(mine, R.id.img_scrip_comment);
        Steps.comment("车已订好");
        AppDriver.waitUntil(() -> Steps.shows(mine, "车已订好"));
        // This tap's dialog offers deletion. The checks after confirm show that "车已订好" is removed
        // while the other user's "算我一个" stays.
        AppDriver.click(mine.findViewById(R.id.ll_tweetinfo));
        Steps.clickInDialog(R.id.dialog_comm_delete);
        Steps.clickInDialog(R.id.bt_dm_sure);
        AppDriver.waitUntil(() -> !Steps.shows(mine, "车已订好"));
        assertTrue(Steps.shows(mine, "算我一个"));
    }

    @Test
    public void reportDeleteAndShareAForward() {
        Activity main = Steps.main();
        Accounts.Account forwarder = forwardMoment(main, "新专辑上线", "支持");
        Accounts.signUp(main);
        Activity other = openForward("支持");
        // For a user who does not own the forward, this button and dialog item end in a report.
        // For the owner, the same button leads to deletion.
        AppDriver.click(other, R.id.rl_add);
        Steps.clickInDialog(R.id.dialog_deletepaper_click);
        Steps.confirm(true);
        AppDriver.waitToast("举报成功");
        AppDriver.click(other, R.id.iv_share);
        Steps.clickInDialog(R.id.tv_copy);
        AppDriver.waitToast("链接已拷贝到剪贴板!");
        ClipboardManager clipboard = (ClipboardManager) other.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link must name the moment by a numeric id in the share host's path.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().matches("https://www.app-share.example/user/getUserAndWorksWithParam/moment\\d+\\.do"));

        Accounts.logIn(main, forwarder);
        Activity mine = openForward("支持");
        AppDriver.click(mine, R.id.rl_add);
        AppDriver.tapInDialog("删除消息");
        Steps.confirm(true);
        AppDriver.waitToast("删除成功");
        // Deleting closes the detail. A fresh feed then still shows the original moment but no
        // longer the forward's comment.
        assertTrue(mine.isFinishing());
        Activity again = Steps.main();
        MomentDetailTest.feed(again);
        AppDriver.waitUntil(() -> Steps.mentions(again, "新专辑上线"));
        assertFalse(Steps.shows(again, "支持"));
    }
}
