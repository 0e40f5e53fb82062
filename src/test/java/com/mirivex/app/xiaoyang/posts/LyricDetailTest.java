/*
 * Exercises the lyric detail screen, each test starting from the main screen with newly signed-up
 * accounts. Covered actions are liking and unliking, commenting under a 140-character limit,
 * replying and deleting one's own comment, reporting, copying the share link, forwarding under a
 * 140-character limit, and deleting one's own lyric. Where another user's view matters, one
 * account writes the lyric and a second opens it. Owner actions run as the writer, either by
 * staying signed in or by logging back in.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricSquareActivity;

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
        AppDriver.click(heart);
        AppDriver.waitUntil(heart::isSelected);
        // After one like, the count "1" is shown on the screen.
        assertTrue(Steps.shows(detail, "1"));
        AppDriver.click(heart);
        AppDriver.waitUntil(() -> !heart.isSelected());
        // Unliking back to zero hides the count view rather than showing 0.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_shoucangnum_lyricdetails).getVisibility());
    }

    @Test
    public void commentReplyAndDelete() {
        Activity main = Steps.main();
        Accounts.Account author = Accounts.signUp(main);
        Steps.writeLyric("海风", "海风吹乱了头发", false);
        Accounts.signUp(main);
        Activity detail = Steps.openLyric("海风");
        AppDriver.click(detail, R.id.img_lyricDetails_comment);
        // new char[141] is 141 NUL characters, each replaced with '词'. The result is one character
        // over the 140 the toast names.
        Steps.comment(new String(new char[141]).replace('\0', '词'));
        AppDriver.waitToast("评论内容大于140字");
        Steps.comment("写得真好");
        AppDriver.waitUntil(() -> Steps.shows(detail, "写得真好"));

        // Logging back in as the writer lets a tap on the other user's comment row offer a reply.
        Accounts.logIn(main, author);
        Activity mine = Steps.openLyric("海风");
        AppDriver.waitUntil(() -> Steps.shows(mine, "写得真好"));
        AppDriver.click(mine.findViewById(R.id.rl_comment_lyricd_c_i));
        Steps.comment("谢谢");
        AppDriver.waitUntil(() -> Steps.mentions(mine, "谢谢"));
        AppDriver.click(mine, R.id.img_lyricDetails_comment);
        Steps.comment("自己的评论");
        AppDriver.waitUntil(() -> Steps.shows(mine, "自己的评论"));
        // The same comment row id is tapped again, and this time the dialog's delete item is used
        // on the writer's own comment.
        AppDriver.click(mine.findViewById(R.id.rl_comment_lyricd_c_i));
        Steps.clickInDialog(R.id.dialog_deletecomment_click);
        Steps.clickInDialog(R.id.bt_dm_sure);
        AppDriver.waitToast("删除成功");
        assertFalse(Steps.shows(mine, "自己的评论"));
        // Reopening the lyric reads it again, showing the other user's comment survived the
        // deletion.
        assertTrue(Steps.shows(Steps.openLyric("海风"), "写得真好"));
    }

    @Test
    public void reportSomeoneElsesLyric() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Steps.writeLyric("春山", "春山如笑", false);
        Accounts.signUp(main);
        Activity detail = Steps.openLyric("春山");
        AppDriver.click(detail, R.id.rl_more_lyricdetails);
        Steps.clickInDialog(R.id.dialog_report_lyric_click);
        Steps.confirm(true);
        AppDriver.waitToast("举报成功");
    }

    @Test
    public void shareCopiesTheLink() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Steps.writeLyric("秋水", "秋水共长天一色", false);
        Activity detail = Steps.openLyric("秋水");
        AppDriver.click(detail, R.id.iv_share_lyricdetails);
        Steps.clickInDialog(R.id.tv_share_copylink);
        AppDriver.waitToast("链接已拷贝到剪贴板!");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link must not contain "null", which catches a missing value joined into the URL.
        assertTrue(link, link.startsWith("https://www.share-host.example/") && !link.contains("null"));
    }

    @Test
    public void forwardToMyMoments() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Steps.writeLyric("远方", "远方有诗", false);
        Activity detail = Steps.openLyric("远方");
        Activity forward = Steps.open(detail, R.id.iv_forward_lyricdetails);
        AppDriver.waitUntil(() -> Steps.mentions(forward, "远方有诗"));
        EditText text = forward.findViewById(R.id.et_share_info);
        // 141 repeated characters are one over the forward text limit, so sending is refused.
        text.setText(new String(new char[141]).replace('\0', '好'));
        AppDriver.click(forward, R.id.rl_send);
        AppDriver.waitToast("内容标题不能超过140个字");
        text.setText("推荐这首");
        AppDriver.click(forward, R.id.rl_send);
        AppDriver.waitToast("转发成功");
        assertTrue(forward.isFinishing());
    }

    @Test
    public void deleteMyOwnLyric() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Steps.writeLyric("旧梦", "旧梦不须记", false);
        // A second lyric gives the square something to load after the deletion, so the absence
        // check below runs on a loaded list.
        Steps.writeLyric("新歌", "新歌唱起来", false);
        Activity square = AppDriver.start(LyricSquareActivity.class);
        AppDriver.waitUntil(() -> Steps.shows(square, "旧梦"));
        Activity detail = Steps.openLyric("旧梦");
        AppDriver.click(detail, R.id.rl_more_lyricdetails);
        Steps.clickInDialog(R.id.dialog_delete_lyrics_lyricsdetails);
        // Declining the confirmation keeps the detail open; the same menu path is then confirmed.
        Steps.confirm(false);
        assertFalse(detail.isFinishing());
        AppDriver.click(detail, R.id.rl_more_lyricdetails);
        Steps.clickInDialog(R.id.dialog_delete_lyrics_lyricsdetails);
        Steps.confirm(true);
        AppDriver.waitToast("删除成功");
        assertTrue(detail.isFinishing());
        Activity again = AppDriver.start(LyricSquareActivity.class);
        // Waiting for "新歌" ensures the square has loaded before "旧梦" is checked as gone.
        AppDriver.waitUntil(() -> Steps.shows(again, "新歌"));
        assertFalse(Steps.shows(again, "旧梦"));
    }
}
