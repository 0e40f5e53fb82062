/*
 * Checks that the lyric square, opened from the main screen's find area, lists published lyrics
 * but not a draft and hides its empty image. It also checks that tapping a lyric opens its detail
 * with content, title and the writer's nickname.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricDetailsActivity;
import com.mirivex.app.xiaoyang.activity.LyricSquareActivity;
import com.mirivex.app.xiaoyang.works.Works;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LyricSquareTest {

    @Test
    public void squareListsPublishedLyricsAndOpensOne() {
        Accounts.Account me = Accounts.signUp();
        Works.publish(me, "discover", 2, 1);
        Steps.writeLyric("晨光", "第一缕光落在窗台", false);
        Steps.writeLyric("夜雨", "雨声敲着旧屋檐", false);
        Steps.writeLyric("草稿", "还没写完", true);
        Activity main = Steps.main();
        // The find area's lyric entry may not exist right after start, so the test waits for it
        // before opening the square.
        AppDriver.waitUntil(() -> main.findViewById(R.id.ll_findf_lyric) != null);
        Activity square = Steps.open(main, R.id.ll_findf_lyric);
        assertTrue(square instanceof LyricSquareActivity);
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) square.findViewById(R.id.lv_lyric)).getRefreshableView();
        AppDriver.waitUntil(() -> Steps.shows(square, "夜雨") && Steps.shows(square, "晨光"));
        // The lyric saved with true as its last argument is the draft, and it must not be listed.
        assertTrue(!Steps.shows(square, "草稿"));
        assertEquals(View.GONE, square.findViewById(R.id.img_empty).getVisibility());
        // The row at 2 must be "晨光", the first lyric written, for the content check below to pass.
        AppDriver.tapRow(list, 2);
        Activity detail = AppDriver.follow(square);
        assertTrue(detail instanceof LyricDetailsActivity);
        AppDriver.waitUntil(() -> Steps.shows(detail, "第一缕光落在窗台"));
        assertTrue(Steps.shows(detail, "晨光") && Steps.shows(detail, me.nickName));
    }
}
