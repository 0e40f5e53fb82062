/*
 * Tests the user's own papers list. It writes a paper from the list's edit button, checking the
 * title length limit and attaching two pictures, then opens that paper's detail and compares its
 * userId extra with the signed-up account. Another test picks a picture and removes it again
 * before sending. A third reaches its own paper through the user card's feed, where it comments on
 * the paper and then deletes it. PaperTest.postPaper seeds papers, and Steps supplies picture
 * picking, comments and result hand-back.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MineScripInfomationActivity;
import com.mirivex.app.xiaoyang.activity.MineScripListActivity;
import com.mirivex.app.xiaoyang.activity.PaperActivity;
import com.mirivex.app.xiaoyang.activity.PaperDetailActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ScripItemBean;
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
public class MyPapersTest {

    @Test
    public void postFromMyPapersAndOpenOne() throws Exception {
        Activity main = Steps.main();
        // The account is kept so its userId can be compared with the detail screen's intent extra.
        Accounts.Account me = Accounts.signUp(main);
        Gallery.add(2);
        // Tag chip 0 and no pictures. This gives the list one existing paper before the second is
        // written.
        PaperTest.postPaper(AppDriver.start(PaperActivity.class), "第一张", "先写一张", 0, 0);
        Activity mine = AppDriver.start(MineScripListActivity.class);
        AppDriver.waitUntil(() -> Steps.shows(mine, "第一张"));

        Activity send = Steps.open(mine, R.id.img_scrip_edit);
        EditText title = send.findViewById(R.id.et_scrip_title);
        // Twenty plus seven characters, 27 in all, one over the 26 named in the toast.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七");
        ((EditText) send.findViewById(R.id.et_scrip_content)).setText("两张照片");
        AppDriver.click(send, R.id.rl_base_right);
        AppDriver.waitToast("纸条标题不能超过26个字或字母");
        title.setText("第二张");
        AdapterView<?> strip = send.findViewById(R.id.send_scrip_horizontal_listview);
        // Strip tile 0 shows a popup whose album entry starts the picker that pickPictures
        // follows.
        AppDriver.tapRow(strip, 0);
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        // Picks the first two pictures of the camera folder, which Gallery.add(2) supplied.
        Steps.pickPictures(send, 2);
        AppDriver.click(send, R.id.rl_base_right);
        AppDriver.waitToast("创建纸条成功");
        // The write screen was started for a result from the list. Delivering that result is what
        // lets the list show the new paper beside the old one.
        Steps.returnResult(mine, send);
        AppDriver.waitUntil(() -> Steps.shows(mine, "第二张") && Steps.shows(mine, "第一张"));

        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_scrip)).getRefreshableView();
        // rowOf gives an adapter position, and getChildAt below takes it as a child index. The row
        // must therefore be laid out counting from the top.
        int row = Steps.rowOf(list, o -> "第二张".equals(((ScripItemBean) o).getTitle()));
        AppDriver.click(list.getChildAt(row).findViewById(R.id.ll_item));
        Activity detail = AppDriver.follow(mine);
        assertTrue(detail instanceof PaperDetailActivity);
        // The extra must equal the account's userId parsed as an int; 0 is the default when it is
        // missing.
        assertEquals(Integer.parseInt(me.userId), detail.getIntent().getIntExtra("userId", 0));
        AppDriver.waitUntil(() -> Steps.shows(detail, "两张照片"));
    }

    /** Pictures picked and then all tapped away again: the paper goes out without any. */
    @Test
    public void allPicturesRemovedBeforeSending() throws Exception {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Gallery.add(1);
        Activity send = Steps.open(AppDriver.start(MineScripListActivity.class), R.id.img_scrip_edit);
        ((EditText) send.findViewById(R.id.et_scrip_title)).setText("无图");
        ((EditText) send.findViewById(R.id.et_scrip_content)).setText("照片不要了");
        AdapterView<?> strip = send.findViewById(R.id.send_scrip_horizontal_listview);
        AppDriver.tapRow(strip, 0);
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album));
        // Gallery.add(1) leaves one picture, and picking it fills strip tile 0.
        Steps.pickPictures(send, 1);
        // Tile 0 now holds the picked picture, and tapping it again takes it away, so the paper is
        // sent with none.
        AppDriver.tapRow(strip, 0);
        AppDriver.click(send, R.id.rl_base_right);
        AppDriver.waitToast("创建纸条成功");
    }

    @Test
    public void myPaperDetailCommentAndDelete() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        // Tag chip 1 and no pictures.
        PaperTest.postPaper(AppDriver.start(PaperActivity.class), "纸条甲", "看看评论", 1, 0);
        // My papers' rows open the square's paper screen: my own card's feed opens my paper's detail
        AppDriver.click(main, R.id.img_main_userinfo);
        // The user info button shows a popup, and the test waits for it before reading its views.
        AppDriver.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ccimg_icon));
        // The icon in the popup opens the user's card, and its right title button opens the card's
        // feed.
        Activity card = Steps.open(AppDriver.follow(main), R.id.tv_base_right);
        ListView feed = card.findViewById(R.id.plv);
        AppDriver.waitUntil(() -> {
            // Scrolls to the last row on every poll so the paper's row gets laid out and its title
            // becomes readable by shows.
            feed.setSelection(feed.getCount() - 1);
            return Steps.shows(card, "纸条甲");
        });
        AppDriver.tap(card, "纸条甲");
        Activity info = AppDriver.follow(card);
        assertTrue(info instanceof MineScripInfomationActivity);
        AppDriver.waitUntil(() -> Steps.shows(info, "看看评论"));
        AppDriver.click(info, R.id.img_scrip_comment);
        // Exactly 140 characters already draw the too-long toast here.
        Steps.comment(new String(new char[140]).replace('\0', '评'));
        AppDriver.waitToast("评论字数大于140字,请斟酌后发表");
        // The comment dialog is opened again before the accepted comment.
        AppDriver.click(info, R.id.img_scrip_comment);
        Steps.comment("自己顶一下");
        AppDriver.waitToast("评论成功");
        AppDriver.waitUntil(() -> Steps.mentions(info, "自己顶一下"));
        AppDriver.click(info, R.id.rl_scrip_delete);
        AppDriver.tapInDialog("删除");
        AppDriver.waitToast("删除纸条成功");
        assertTrue(info.isFinishing());
        Activity again = AppDriver.start(MineScripListActivity.class);
        // Settling lets the reopened list load, so the missing title means the paper is gone, not
        // that the list is still empty.
        Steps.settle();
        assertFalse(Steps.shows(again, "纸条甲"));
    }
}
