package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricDetailsAddSoundtrackActivity;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;
import com.mirivex.app.xiaoyang.works.Works;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LyricSoundtrackTest {

    @Test
    public void addMyWorkAsASoundtrack() {
        Activity main = Steps.main();
        Accounts.signUp(main);
        Steps.writeLyric("山歌", "山歌好比春江水", false);
        Accounts.Account singer = Accounts.signUp(main);
        Works.publish(singer, "山歌唱版", 2, 1);
        Works.publish(singer, "山歌私藏", 1, 1);
        Works.publish(singer, "山歌慢版", 2, 1);
        Activity detail = Steps.openLyric("山歌");
        AppDriver.click(detail, R.id.img_lyricDetails_comment);
        Steps.comment("唱一唱");
        AppDriver.waitUntil(() -> Steps.shows(detail, "唱一唱"));

        Activity pick = Steps.open(detail, R.id.bt_addsoundtrack_lyricdetails);
        assertTrue(pick instanceof LyricDetailsAddSoundtrackActivity);
        AppDriver.waitUntil(() -> Steps.shows(pick, "山歌慢版") && Steps.shows(pick, "山歌唱版"));
        AppDriver.click(pick, R.id.img_base_activity_bottom_back_lyricdetailssoundtrack);
        Steps.returnResult(detail, pick);
        Steps.settle();
        assertFalse(Steps.shows(detail, "山歌慢版"));

        pickSoundtrack(detail, "山歌私藏");
        AppDriver.waitToast("只有公开作品才可以给歌词配乐");
        pickSoundtrack(detail, "山歌慢版");
        AppDriver.waitToast("配乐成功");
        AppDriver.waitUntil(() -> Steps.shows(detail, "山歌慢版"));
        assertFalse(Steps.shows(detail, "山歌唱版"));
        // the comments stay shown when a soundtrack is added
        assertTrue(Steps.shows(detail, "唱一唱"));
    }

    /** Opens the soundtrack picker, checks the work and confirms. */
    static void pickSoundtrack(Activity detail, String title) {
        Activity pick = Steps.open(detail, R.id.bt_addsoundtrack_lyricdetails);
        ListView list = ((PullToRefreshListView) pick.findViewById(R.id.lv_addSoundtrack)).getRefreshableView();
        AppDriver.waitUntil(() -> Steps.shows(pick, title));
        int row = Steps.rowOf(list, o -> title.equals(((SoundtrackDto) o).getTitle()));
        AppDriver.click(list.getChildAt(row).findViewById(R.id.check_ischecked_addsoundtrack));
        AppDriver.click(pick, R.id.img_base_activity_bottom_back_lyricdetailssoundtrack);
        Steps.returnResult(detail, pick);
    }
}
