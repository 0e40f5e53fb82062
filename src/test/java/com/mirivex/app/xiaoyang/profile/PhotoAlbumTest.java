/*
 * Adds photos to the signed-up user's album through the camera flow, then opens one full screen to
 * set it as the avatar, save it and delete it. Gallery.camera registers a camera app so the
 * capture request resolves. Each Gallery.answer writes a picture where the pending request asks
 * and returns OK. The photo screen's result is handed back with Hands.result so the album grid
 * reflects the delete.
 */
package com.mirivex.app.xiaoyang.profile;

import android.app.Activity;
import android.widget.GridView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.UserInfoActivity;
import com.mirivex.app.xiaoyang.dao.pilotdao.UserInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My photo album: add photos, view one, save it, set it as avatar, delete it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

    /**
     * Each photo needs two answered requests in a row, and afterwards the grid must hold exactly
     * one more cell than before.
     */
    static void addPhoto(Activity album, GridView grid) throws Exception {
        int before = grid.getAdapter().getCount();
        AppDriver.tapRow(grid, 0);
        AppDriver.tapInDialog("拍摄新照片");
        Gallery.answer(album);
        Gallery.answer(album);
        AppDriver.waitUntil(() -> grid.getAdapter().getCount() == before + 1);
    }

    @Test
    public void photos() throws Exception {
        Accounts.signUp();
        Gallery.camera();
        Activity info = AppDriver.start(UserInfoActivity.class);
        AppDriver.click(info, R.id.img_icon_album);
        Activity album = AppDriver.follow(info);
        GridView grid = album.findViewById(R.id.gv_picture_musican);
        AppDriver.waitUntil(() -> grid.getAdapter() != null);
        addPhoto(album, grid);
        addPhoto(album, grid);
        // The locally stored album cover now points to an uploaded file whose path contains
        // /files/.
        assertTrue(UserInfoDao.getPhotoCover().contains("/files/"));

        // With two photos added, row 2 opens as photo 2 of 2.
        AppDriver.tapRow(grid, 2);
        Activity photo = AppDriver.follow(album);
        assertEquals("2/2", AppDriver.text(photo, R.id.tv_base_title_musicanalbum));
        AppDriver.click(photo, R.id.tv_preview_setheard_musicanalbum);
        AppDriver.waitToast("头像设置成功");
        assertTrue(UserInfoDao.getUserInfoBean().getAvatar().contains("/files/"));
        AppDriver.click(photo, R.id.tv_preview_save_musicanalbum);
        AppDriver.waitToast("保存成功,请在相册查看");
        AppDriver.click(photo, R.id.tv_preview_delete_musicanalbum);
        AppDriver.tapInDialog("确定");
        AppDriver.waitToast("删除成功");
        Hands.result(album, photo);
        // After the delete the grid holds 2 cells, which is one fewer than after the two adds.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
