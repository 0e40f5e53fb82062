/*
 * Tests choosing a soundtrack for a lyric. A singer publishes works, opens another account's lyric
 * and picks one of them. pickSoundtrack checks a work's box in the picker list, confirms, and
 * hands the picker's result back to the detail screen. The first test covers backing out without a
 * choice, a refused work (the one published with 1 where the others use 2), and a chosen work that
 * shows while the comments stay. The second builds a SoundtrackEgvAdapter cell directly and checks
 * that its cover is the very bitmap the image loader already holds in memory.
 */
package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LyricDetailsAddSoundtrackActivity;
import com.mirivex.app.xiaoyang.adapter.SoundtrackEgvAdapter;
import com.mirivex.app.xiaoyang.bean.vobean.SoundtrackDto;
import com.mirivex.app.xiaoyang.works.Works;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
        // Leaving the picker with nothing checked must change nothing on the detail, as the check
        // below confirms.
        AppDriver.click(pick, R.id.img_base_activity_bottom_back_lyricdetailssoundtrack);
        Steps.returnResult(detail, pick);
        Steps.settle();
        assertFalse(Steps.shows(detail, "山歌慢版"));

        pickSoundtrack(detail, "山歌私藏");
        AppDriver.waitToast("只有公开作品才可以给歌词配乐");
        pickSoundtrack(detail, "山歌慢版");
        AppDriver.waitToast("配乐成功");
        // Only the picked work shows afterward; the other public work stays absent.
        AppDriver.waitUntil(() -> Steps.shows(detail, "山歌慢版"));
        assertFalse(Steps.shows(detail, "山歌唱版"));
        // the comments stay shown when a soundtrack is added
        assertTrue(Steps.shows(detail, "唱一唱"));
    }

    /** The soundtracks' cover grid shows a cover that another screen left in memory, not the fixed drawable. */
    @Test
    public void coverGridShowsACoverHeldInMemory() throws Exception {
        Activity main = Steps.main();
        // An 8 by 8 PNG is written to the cache directory so a file URI can be loaded like a real
        // cover.
        File png = new File(main.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String cover = Uri.fromFile(png).toString();
        // cacheInMemory(true) makes the image loader keep the decoded bitmap in its memory cache
        // under this URI.
        Bitmap held = ImageLoader.getInstance().loadImageSync(cover, new DisplayImageOptions.Builder().cacheInMemory(true).build());
        // The DTO is built from JSON so its cover field carries the same URI string the cache is
        // keyed by.
        SoundtrackDto track = new Gson().fromJson("{\"worksId\":1,\"title\":\"山歌\",\"cover\":\"" + cover + "\"}", SoundtrackDto.class);
        View cell = new SoundtrackEgvAdapter(Collections.singletonList(track), main).getView(0, null, null);
        Drawable shown = ((ImageView) cell.findViewById(R.id.iv_soundtrack_moren)).getDrawable();
        // assertSame checks identity, not equal pixels, so it passes only if the cell reused the
        // cached bitmap.
        assertSame(held, ((BitmapDrawable) shown).getBitmap());
    }

    /** Opens the soundtrack picker, checks the work and confirms. */
    static void pickSoundtrack(Activity detail, String title) {
        Activity pick = Steps.open(detail, R.id.bt_addsoundtrack_lyricdetails);
        ListView list = ((PullToRefreshListView) pick.findViewById(R.id.lv_addSoundtrack)).getRefreshableView();
        AppDriver.waitUntil(() -> Steps.shows(pick, title));
        // The row is found by title among the adapter's SoundtrackDto items, and then its checkbox
        // is clicked.
        int row = Steps.rowOf(list, o -> title.equals(((SoundtrackDto) o).getTitle()));
        AppDriver.click(list.getChildAt(row).findViewById(R.id.check_ischecked_addsoundtrack));
        AppDriver.click(pick, R.id.img_base_activity_bottom_back_lyricdetailssoundtrack);
        Steps.returnResult(detail, pick);
    }
}
