/*
 * Tests the paper square. postPaper writes a paper through SendNotesActivity with a title, text,
 * an optional tag chip and pictures, then waits for the success toast and for the screen to
 * finish. openPaper finds a paper's row by title and opens its detail. The tests cover the
 * empty-title check, tag labels shown on the square, filtering by tag, comments and replies from
 * two accounts, deleting a paper and adding its author as a friend. Calling Accounts.signUp again
 * makes a new user current, and logIn switches back to the author.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.PaperActivity;
import com.mirivex.app.xiaoyang.activity.SendNotesActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.PaperData;
import com.mirivex.app.xiaoyang.profile.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    /** Writes a paper on the square's write screen: title, text, the tag chip (0-3, 4 the cancel chip, or none), pictures. */
    static void postPaper(Activity square, String title, String text, int tag, int pictures) {
        // The square's comment button opens the write screen.
        Activity send = Steps.open(square, R.id.rl_scrip_comment);
        assertTrue(send instanceof SendNotesActivity);
        ((EditText) send.findViewById(R.id.ed_sendnote_title)).setText(title);
        ((EditText) send.findViewById(R.id.ed_sendnote_info)).setText(text);
        // A negative tag skips the chip panel. Values 0 to 4 index its five chips.
        if (tag >= 0) {
            AppDriver.click(send, R.id.tv_sendnote_mark);
            LinearLayout chips = send.findViewById(R.id.ll_expand);
            // The expanded panel must hold all five chips before one is picked by index.
            AppDriver.waitUntil(() -> chips.getChildCount() == 5);
            AppDriver.click(chips.getChildAt(tag));
            AppDriver.waitUntil(() -> true);
        }
        if (pictures > 0) {
            // Strip tile 0 shows a popup whose album entry starts the picker that pickPictures
            // follows.
            AdapterView<?> strip = send.findViewById(R.id.hlv_sendnotes);
            AppDriver.tapRow(strip, 0);
            AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
            Steps.pickPictures(send, pictures);
        }
        AppDriver.click(send, R.id.rl_sendnote_publish);
        AppDriver.waitToast("创建纸条成功");
        // Waiting for the write screen to finish means the next call starts again from the square.
        AppDriver.waitUntil(send::isFinishing);
    }

    @Test
    public void postAPaperFromTheSquare() throws Exception {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Gallery.add(2);
        Activity square = AppDriver.start(PaperActivity.class);
        // Text only, no title, to draw the empty-title toast.
        Activity send = Steps.open(square, R.id.rl_scrip_comment);
        ((EditText) send.findViewById(R.id.ed_sendnote_info)).setText("出一把吉他");
        AppDriver.click(send, R.id.rl_sendnote_publish);
        AppDriver.waitToast("标题为空不能发布");
        // Tag 0 with one picture. Its row shows the label 二手, just as tag 2 shows 招聘 and tag 3
        // shows 活动 later.
        postPaper(square, "转让吉他", "九成新，面交", 0, 1);
        // A freshly started square loads the list again with the new paper.
        Activity again = AppDriver.start(PaperActivity.class);
        AppDriver.waitUntil(() -> Steps.shows(again, "转让吉他") && Steps.shows(again, "二手"));
        postPaper(again, "找鼓手", "乐队招人", 2, 0);
        AppDriver.waitUntil(() -> Steps.shows(again, "找鼓手") && Steps.shows(again, "招聘"));
        assertTrue(Steps.shows(again, "转让吉他"));
        // Chip 4 is the cancel chip; with it the paper still posts, with its picture.
        postPaper(again, "收旧琴", "标签取消，带图", 4, 1);
        AppDriver.waitUntil(() -> Steps.shows(again, "收旧琴"));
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
        AppDriver.click(again, R.id.iv_select_label);
        // Filter tv_1 keeps only the tag 1 paper, while tv_4 brings both back.
        Steps.clickInDialog(R.id.tv_1);
        AppDriver.idleFor(1000);
        AppDriver.waitUntil(() -> Steps.shows(again, "合作编曲") && !Steps.shows(again, "出音箱"));
        AppDriver.click(again, R.id.iv_select_label);
        Steps.clickInDialog(R.id.tv_4);
        AppDriver.idleFor(1000);
        AppDriver.waitUntil(() -> Steps.shows(again, "合作编曲") && Steps.shows(again, "出音箱"));
    }

    /** Opens the paper from the square (for its result, as the square does). */
    static Activity openPaper(Activity square, String title) {
        ListView list = ((PullToRefreshListView) square.findViewById(R.id.lv_papaer)).getRefreshableView();
        // Settles first so the list has loaded before waiting for the title.
        Steps.settle();
        AppDriver.waitUntil(() -> Steps.shows(square, title));
        int row = Steps.rowOf(list, o -> title.equals(((PaperData) o).getTitle()));
        // The click goes to the row's ll_item, the same view the square reacts to.
        AppDriver.click(list.getChildAt(row).findViewById(R.id.ll_item));
        Activity detail = AppDriver.follow(square);
        Steps.settle();
        return detail;
    }

    @Test
    public void paperDetailWithCommentsAndReplies() throws Exception {
        Activity main = Steps.main();
        Accounts.Account author = Accounts.signUp(main);
        Gallery.add(1);
        Activity square = AppDriver.start(PaperActivity.class);
        postPaper(square, "周末排练", "周六下午排练室见", 3, 1);
        // A second signUp makes a different user current, so the comment comes from someone other
        // than the author.
        Accounts.signUp(main);
        Activity detail = openPaper(AppDriver.start(PaperActivity.class), "周末排练");
        assertTrue(Steps.shows(detail, "周六下午排练室见") && Steps.shows(detail, "活动"));
        AppDriver.click(detail, R.id.img_scrip_comment);
        // 141 characters draw the toast. The next comment is typed into the dialog on top without
        // tapping the comment button again.
        Steps.comment(new String(new char[141]).replace('\0', '去'));
        AppDriver.waitToast("评论内容大于140字");
        Steps.comment("我也去");
        AppDriver.waitUntil(() -> Steps.shows(detail, "我也去"));

        // Back as the author, who replies to a comment and then adds one of their own.
        Accounts.logIn(main, author);
        Activity mine = openPaper(AppDriver.start(PaperActivity.class), "周末排练");
        // findViewById returns the first ll_tweetinfo in the view tree, so this tap and the later
        // one both go to whichever comment row comes first.
        AppDriver.click(mine.findViewById(R.id.ll_tweetinfo));
        Steps.comment("欢迎");
        AppDriver.waitUntil(() -> Steps.mentions(mine, "欢迎"));
        AppDriver.click(mine, R.id.img_scrip_comment);
        Steps.comment("记得带琴");
        AppDriver.waitUntil(() -> Steps.shows(mine, "记得带琴"));
        AppDriver.click(mine.findViewById(R.id.ll_tweetinfo));
        // The delete entry is followed by a confirm button in the next dialog.
        Steps.clickInDialog(R.id.dialog_comm_delete);
        Steps.clickInDialog(R.id.bt_dm_sure);
        AppDriver.waitUntil(() -> !Steps.shows(mine, "记得带琴"));
        // Only the author's comment is gone; the other user's comment stays.
        assertTrue(Steps.shows(mine, "我也去"));
    }

    @Test
    public void deleteMyPaper() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        // The first paper is posted from a square that is then dropped. The second comes from the
        // square kept to receive the detail's result.
        postPaper(AppDriver.start(PaperActivity.class), "旧琴谱", "送人", 0, 0);
        Activity square = AppDriver.start(PaperActivity.class);
        postPaper(square, "新琴谱", "也送人", 0, 0);
        Activity detail = openPaper(square, "旧琴谱");
        AppDriver.click(detail, R.id.rl_add);
        // Cancelling the delete dialog must leave the detail open.
        Steps.clickInDialog(R.id.dialog_deletepaper_cancle);
        assertFalse(detail.isFinishing());
        AppDriver.click(detail, R.id.rl_add);
        AppDriver.tapInDialog("删除");
        AppDriver.waitToast("删除成功");
        // openPaper started the detail for a result. Handing it back lets the square drop the
        // deleted paper's row.
        Steps.returnResult(square, detail);
        AppDriver.waitUntil(() -> !Steps.shows(square, "旧琴谱"));
        assertTrue(Steps.shows(square, "新琴谱"));
    }

    @Test
    public void addTheAuthorAsAFriend() {
        Activity main = Steps.main();
        Accounts.Account author = Accounts.signUp(main);
        postPaper(AppDriver.start(PaperActivity.class), "交个朋友", "一起玩音乐", 1, 0);
        Accounts.signUp(main);
        Activity detail = openPaper(AppDriver.start(PaperActivity.class), "交个朋友");
        // A user who is not yet a friend sees the add icon.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_paperdetail_add).getVisibility());
        AppDriver.click(detail, R.id.rl_add);
        AppDriver.waitToast("已经添加为好友");
        // Lets the add request finish before the detail is opened again.
        Steps.settle();
        Activity again = openPaper(AppDriver.start(PaperActivity.class), "交个朋友");
        // Once the author is a friend the add icon is gone, and the author's nickname is shown.
        assertEquals(View.GONE, again.findViewById(R.id.iv_paperdetail_add).getVisibility());
        assertTrue(Steps.shows(again, author.nickName));
    }
}
