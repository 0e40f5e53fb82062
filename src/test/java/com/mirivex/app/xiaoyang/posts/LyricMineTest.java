/*
 * Tests the signed-in user's own lyrics list and the liked-lyrics list. Covered actions are
 * opening a published lyric, deleting one through a row's popup menu, and turning a draft into a
 * published lyric under a 20-character title limit. The last test checks that only the lyrics
 * another user liked are listed. list unwraps a PullToRefreshListView into the inner ListView that
 * row lookups and taps work on.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.CollectActivity;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.activity.LyricMineListActivity;
import com.mirivex.app.xiaoyang.activity.LyricUpdateActivity;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LyricMineTest {

    static ListView list(Activity screen, int id) {
        // getRefreshableView returns the inner ListView whose adapter items rowOf searches.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    @Test
    public void myLyricsOpenPublishedAndRemove() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Steps.writeLyric("青石", "青石板路", false);
        Steps.writeLyric("白墙", "白墙黛瓦", false);
        Activity mine = AppDriver.start(LyricMineListActivity.class);
        ListView list = list(mine, R.id.list_lyric_mine);
        AppDriver.waitUntil(() -> Steps.shows(mine, "青石") && Steps.shows(mine, "白墙"));
        // Rows are found by title through each adapter item's LyricsDto, so the order the server
        // lists them in does not matter.
        AppDriver.tapRow(list, Steps.rowOf(list, o -> "青石".equals(((LyricsDto) o).getTitle())));
        assertTrue(AppDriver.follow(mine) instanceof LyricDetailsActivity);
        int row = Steps.rowOf(list, o -> "白墙".equals(((LyricsDto) o).getTitle()));
        // row is used directly as a child index, which lines up with adapter positions only while
        // the list sits at its top.
        AppDriver.click(list.getChildAt(row).findViewById(R.id.rl_menu));
        // The row menu is a PopupWindow. Robolectric's shadow application keeps the latest one,
        // whose content view holds the delete button.
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_delete));
        Steps.confirm(true);
        AppDriver.waitToast("删除成功");
        AppDriver.waitUntil(() -> !Steps.shows(mine, "白墙"));
        assertTrue(Steps.shows(mine, "青石"));
    }

    @Test
    public void editAndPublishADraft() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Steps.writeLyric("初稿", "还要再改", true);
        Activity mine = AppDriver.start(LyricMineListActivity.class);
        ListView list = list(mine, R.id.list_lyric_mine);
        AppDriver.waitUntil(() -> Steps.shows(mine, "初稿"));
        AppDriver.tapRow(list, 1);
        Activity update = AppDriver.follow(mine);
        assertTrue(update instanceof LyricUpdateActivity);
        AppDriver.waitUntil(() -> "还要再改".equals(((EditText) update.findViewById(R.id.et_content)).getText().toString()));
        EditText title = update.findViewById(R.id.et_title);
        // This title is 26 characters, 13 repeated twice, so it breaks the 20-character limit.
        title.setText("这是一个超过二十个字的标题这是一个超过二十个字的标题");
        AppDriver.click(update, R.id.rl_send);
        AppDriver.waitToast("标题不能超过20个字");
        title.setText("定稿");
        AppDriver.click(update, R.id.rl_send);
        AppDriver.waitToast("歌词修改成功");
        assertTrue(update.isFinishing());
        // The edited title shows in the user's list. Its presence in the square, which leaves out
        // drafts, shows the draft was published.
        AppDriver.waitUntil(() -> Steps.shows(mine, "定稿"));
        Activity square = AppDriver.start(com.mirivex.app.xiaoyang.activity.LyricSquareActivity.class);
        AppDriver.waitUntil(() -> Steps.shows(square, "定稿"));
    }

    @Test
    public void likedLyricsList() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Steps.writeLyric("一首", "第一首", false);
        Steps.writeLyric("二首", "第二首", false);
        Steps.writeLyric("三首", "第三首", false);
        Accounts.signUp(main);
        // Only the first and third lyrics are liked. Each like waits for the heart to be selected
        // before the next lyric is opened.
        for (String title : new String[]{"一首", "三首"}) {
            Activity detail = Steps.openLyric(title);
            AppDriver.click(detail, R.id.iv_shoucang_lyricdetails);
            AppDriver.waitUntil(detail.findViewById(R.id.iv_shoucang_lyricdetails)::isSelected);
        }
        Activity collect = AppDriver.start(CollectActivity.class);
        AppDriver.click(collect, R.id.tv_lyric);
        AppDriver.waitUntil(() -> Steps.mentions(collect, "一首") && Steps.mentions(collect, "三首"));
        // The unliked second lyric must be missing from the liked tab.
        assertFalse(Steps.mentions(collect, "二首"));
    }
}
