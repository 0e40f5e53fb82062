/*
 * Robolectric tests for a user's albums, driven through the real screens with AppDriver and Hands.
 * Each test signs up a fresh account and publishes works through Works. Most tests then create the
 * album straight from the server request instead of the UI, so the test can start on the My tab or
 * on the album page. Each step taps or types, then waits for a toast or for on-screen text before
 * going on, because network work finishes asynchronously. Counts shown as "共N首" are used to check
 * how many works the album holds after each change.
 */
package com.mirivex.app.xiaoyang.profile;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqAlbumDao;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Albums of my works: create, open, like, comment, share, rename, add and remove works, delete. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Creates an album through the UI, first checking the empty-title and no-works-selected
     * toasts, then picks a cover from the Camera folder and adds both works.
     */
    @Test
    public void createAlbum() throws Exception {
        Accounts.Account me = Accounts.signUp();
        Works.publish(me, "晨曲", 2, 1);
        Works.publish(me, "晚风", 2, 1);
        // Puts one picture in the device gallery, so the Camera folder has a cover to choose.
        Gallery.add(1);
        Activity main = MyTabTest.main();
        AppDriver.click(main, R.id.tv_main_my);
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("新建专辑"));
        AppDriver.tap(main, "新建专辑");
        Activity create = AppDriver.follow(main);
        AppDriver.click(create, R.id.tv_album_save);
        // Saving with no title is refused before any field is filled.
        AppDriver.waitToast("标题不能为空");
        Hands.type(create.getWindow().getDecorView(), R.id.et_album_title, "夏天");
        Hands.type(create.getWindow().getDecorView(), R.id.et_album_intro, "夏天写的歌");

        // The cover flow goes create screen, then folder list, then the picture wall. The
        // confirmed picture comes back through returnTo.
        AppDriver.click(create, R.id.iv_album_cover);
        Activity albums = AppDriver.follow(create);
        AppDriver.tap(albums, "Camera");
        Activity wall = AppDriver.follow(albums);
        // Ticks the check box in the first grid cell, which is the single picture added above.
        AppDriver.click(((android.widget.GridView) wall.findViewById(R.id.gv_wall)).getChildAt(0).findViewById(R.id.check_wall_));
        AppDriver.click(wall, R.id.tv_wall_confirm);
        AppDriver.returnTo(create, wall);

        AppDriver.click(create, R.id.tv_album_add_works);
        Activity works = AppDriver.follow(create);
        AppDriver.waitUntil(() -> AppDriver.texts(works).contains("晚风"));
        // Submitting with nothing ticked must give the "请选择作品" toast and stay on the list.
        AppDriver.click(works, R.id.tv_Submit);
        AppDriver.waitToast("请选择作品");
        AppDriver.click(Hands.inRow(works, "晨曲", R.id.rl_original_works_choose));
        AppDriver.click(Hands.inRow(works, "晚风", R.id.rl_original_works_choose));
        AppDriver.click(works, R.id.tv_Submit);
        // Hands the works screen's result back to the create screen. The wait that follows only
        // passes once both titles are listed there.
        Hands.result(create, works);
        AppDriver.waitUntil(() -> AppDriver.texts(create).containsAll(List.of("晨曲", "晚风")));
        AppDriver.click(create, R.id.tv_album_save);
        AppDriver.waitToast("创建成功");
        // A successful save closes the create screen.
        assertTrue(create.isFinishing());
    }

    /**
     * Walks one album page through like, share, comment, rename, adding a work, removing a work,
     * deleting a work, and deleting the album.
     */
    @Test
    public void albumPage() throws Exception {
        Accounts.Account me = Accounts.signUp();
        int dawn = Works.publish(me, "晨曲", 2, 1);
        int wind = Works.publish(me, "晚风", 2, 1);
        Works.publish(me, "夜曲", 2, 1);
        // Only the first two of the three works go into the album, so 夜曲 is left to be added from
        // the page later.
        HttpUtils.post(ReqAlbumDao.reqAlbumCreateWorks(me.sid, "夏天", null, List.of(dawn, wind), "夏天写的歌"));
        Activity main = MyTabTest.main();
        AppDriver.click(main, R.id.tv_main_my);
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("夏天"));
        AppDriver.tap(main, "夏天");
        Activity album = AppDriver.follow(main);
        AppDriver.waitUntil(() -> AppDriver.texts(album).containsAll(List.of("共2首", "晨曲", "晚风")));

        AppDriver.click(album, R.id.lin_like_album);
        // The like count starts from zero for a new album, so one tap shows "1".
        AppDriver.waitUntil(() -> "1".equals(AppDriver.text(album, R.id.tv_like_num)));

        AppDriver.click(album, R.id.iv_share);
        AppDriver.tapInDialog("复制链接");
        ClipboardManager clipboard = (ClipboardManager) album.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share link copied to the clipboard must point at the album's web page path.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/h5/folder/"));

        AppDriver.click(album, R.id.lin_comment_album);
        Activity comments = AppDriver.follow(album);
        AppDriver.click(comments, R.id.img_scrip_comment);
        // The comment box lives in a dialog, so the typing goes to the dialog's window, not the
        // activity's.
        Hands.type(AppDriver.dialog().getWindow().getDecorView(), R.id.et_publish_comm_info, "好听");
        AppDriver.tapInDialog("发表");
        AppDriver.waitToast("评论成功");
        AppDriver.waitUntil(() -> AppDriver.texts(comments).contains("好听"));

        AppDriver.click(album, R.id.iv_menu);
        AppDriver.tapInDialog("重命名");
        Hands.type(AppDriver.dialog().getWindow().getDecorView(), R.id.et_content, "盛夏");
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("修改成功");
        assertEquals("盛夏", AppDriver.text(album, R.id.tv_title));

        AppDriver.click(album, R.id.iv_menu);
        AppDriver.tapInDialog("添加歌曲");
        Activity works = AppDriver.follow(album);
        AppDriver.waitUntil(() -> AppDriver.texts(works).contains("夜曲"));
        AppDriver.click(Hands.inRow(works, "夜曲", R.id.rl_original_works_choose));
        AppDriver.click(works, R.id.tv_Submit);
        AppDriver.waitToast("添加成功");
        // After 夜曲 is added, the header count goes from 2 to 3.
        AppDriver.waitUntil(() -> AppDriver.texts(album).contains("共3首"));

        // the box ticked and then cancelled is not carried into the next dialog: the work is only moved out
        AppDriver.click(Hands.inRow(album, "晨曲", R.id.rl_edit_remove));
        // Each row's menu opens as a popup window, not a dialog, so it is reached through
        // Robolectric's latest popup.
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_delete));
        // Clicks the first child next to the "删除该作品" label, which is the box that also deletes the
        // work.
        AppDriver.click(((android.view.ViewGroup) AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "删除该作品").getParent()).getChildAt(0));
        AppDriver.tapInDialog("取消");
        AppDriver.click(Hands.inRow(album, "晨曲", R.id.rl_edit_remove));
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_delete));
        // Confirmed with the box unticked, the work is only removed ("移除成功") and the count drops
        // to 2.
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("移除成功");
        AppDriver.waitUntil(() -> AppDriver.texts(album).contains("共2首"));
        AppDriver.click(Hands.inRow(album, "晚风", R.id.rl_edit_remove));
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_delete));
        // This time the box is ticked and confirmed, so the work itself is deleted ("删除成功") and
        // the count drops to 1.
        AppDriver.click(((android.view.ViewGroup) AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "删除该作品").getParent()).getChildAt(0));
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("删除成功");
        AppDriver.waitUntil(() -> AppDriver.texts(album).contains("共1首"));

        // the box ticked and then cancelled shows unticked again: the album goes, its work stays
        AppDriver.click(album, R.id.iv_menu);
        AppDriver.tapInDialog("删除专辑");
        // Same idea as for a single work: this box, next to "同时删除专辑中的作品", decides whether the
        // album's works are deleted too.
        AppDriver.click(((android.view.ViewGroup) AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "同时删除专辑中的作品").getParent()).getChildAt(0));
        AppDriver.tapInDialog("取消");
        AppDriver.click(album, R.id.iv_menu);
        AppDriver.tapInDialog("删除专辑");
        // Confirmed without the box, so only the album goes. The album page closes, and 夜曲 must
        // still be among the account's works on the server.
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("删除成功");
        assertTrue(album.isFinishing());
        AppDriver.waitUntil(() -> Works.mine(me).stream().anyMatch(w -> "夜曲".equals(w.getTitle())));
    }

    /** Delete an album from the My tab: a box ticked in a cancelled dialog is not carried into the next one. */
    @Test
    public void deleteAlbumFromMyTab() throws Exception {
        // One work in one album, created straight on the server, so the My tab lists the album at
        // once.
        Accounts.Account me = Accounts.signUp();
        int dawn = Works.publish(me, "晨曲", 2, 1);
        HttpUtils.post(ReqAlbumDao.reqAlbumCreateWorks(me.sid, "夏天", null, List.of(dawn), ""));
        Activity main = MyTabTest.main();
        AppDriver.click(main, R.id.tv_main_my);
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("夏天"));
        // The row's edit/remove button opens a popup whose delete entry leads to the confirm
        // dialog.
        AppDriver.click(Hands.inRow(main, "夏天", R.id.rl_edit_remove));
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_delete));
        AppDriver.click(((android.view.ViewGroup) AppDriver.find(AppDriver.dialog().getWindow().getDecorView(), "同时删除专辑中的作品").getParent()).getChildAt(0));
        // Ticking the box and then cancelling must not leave the box ticked for the second dialog.
        AppDriver.tapInDialog("取消");
        AppDriver.click(Hands.inRow(main, "夏天", R.id.rl_edit_remove));
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_delete));
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("删除成功");
        AppDriver.waitUntil(() -> !AppDriver.texts(main).contains("夏天"));
        // The album leaves the list, but because the second dialog was confirmed unticked, 晨曲 is
        // still published.
        assertTrue(Works.mine(me).stream().anyMatch(w -> "晨曲".equals(w.getTitle())));
    }

    /** An album with no works yet shows its short intro whole, with no arrow to unfold it. */
    @Test
    public void emptyAlbum() throws Exception {
        Accounts.Account me = Accounts.signUp();
        // An empty list of work ids creates an album with nothing in it.
        HttpUtils.post(ReqAlbumDao.reqAlbumCreateWorks(me.sid, "夏天", null, List.of(), "夏天写的歌"));
        Activity main = MyTabTest.main();
        AppDriver.click(main, R.id.tv_main_my);
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("夏天"));
        AppDriver.tap(main, "夏天");
        Activity album = AppDriver.follow(main);
        AppDriver.waitUntil(() -> AppDriver.texts(album).contains("夏天写的歌"));
        // The unfold arrow is hidden because the short intro fits.
        assertEquals(android.view.View.GONE, album.findViewById(R.id.iv_cotent_sec).getVisibility());
    }

    /** Edit an album from the My tab (works added to it there), then a fan plays it from the card. */
    @Test
    public void editThenListen() throws Exception {
        // 晨曲 starts in the album, and 晚风 is published but left out so it can be added from the
        // edit screen.
        Accounts.Account me = Accounts.signUp();
        int dawn = Works.publish(me, "晨曲", 2, 1);
        Works.publish(me, "晚风", 2, 1);
        HttpUtils.post(ReqAlbumDao.reqAlbumCreateWorks(me.sid, "夏天", null, List.of(dawn), ""));
        Activity main = MyTabTest.main();
        AppDriver.click(main, R.id.tv_main_my);
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("夏天"));
        AppDriver.click(Hands.inRow(main, "夏天", R.id.rl_edit_remove));
        // The popup's edit entry opens the album editor, which is already filled with the album's
        // current works.
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_edit));
        Activity edit = AppDriver.follow(main);
        AppDriver.waitUntil(() -> AppDriver.texts(edit).contains("晨曲"));
        AppDriver.click(edit, R.id.tv_album_add_works);
        Activity add = AppDriver.follow(edit);
        AppDriver.waitUntil(() -> AppDriver.texts(add).contains("晚风"));
        AppDriver.click(Hands.inRow(add, "晚风", R.id.rl_original_works_choose));
        AppDriver.click(add, R.id.tv_Submit);
        // The added work shows up on the edit screen before the new title is typed and saved.
        AppDriver.waitUntil(() -> AppDriver.texts(edit).contains("晚风"));
        Hands.type(edit.getWindow().getDecorView(), R.id.et_album_title, "盛夏");
        AppDriver.click(edit, R.id.tv_album_save);
        AppDriver.waitToast("修改成功");

        // This later sign-up is the fan who opens the author's card.
        Accounts.signUp();
        Activity card = CardTest.card(me.userId);
        AppDriver.waitUntil(() -> AppDriver.texts(card).contains(me.nickName.toUpperCase()));
        android.widget.ListView works = card.findViewById(R.id.plv);
        // Each poll scrolls the card's list to its last item, so rows further down get laid out
        // until the renamed album appears.
        AppDriver.waitUntil(() -> {
            works.setSelection(works.getCount() - 1);
            return AppDriver.texts(card).contains("盛夏");
        });
        AppDriver.tap(card, "盛夏");
        Activity album = AppDriver.follow(card);
        AppDriver.waitUntil(() -> AppDriver.texts(album).containsAll(List.of("共2首", "晨曲")));
        // Playing all starts the audio player with the album's works as its queue.
        AppDriver.click(album, R.id.ll_all);
        Intent play = Shadows.shadowOf(album).getNextStartedActivity();
        // The short class name is relative to the app package, so removing ".activity." leaves the
        // bare activity name.
        assertEquals("AudioPlayerActivity", play.getComponent().getShortClassName().replace(".activity.", ""));
        // The queue holds both works now in the album: 晨曲 and 晚风 added on the edit screen.
        assertEquals(2, ((List<?>) play.getSerializableExtra("AudioList")).size());
    }
}
