/*
 * Drives the post editor's picture and video pickers, and the full-screen viewer for feed
 * pictures. Gallery fills the device's MediaStore with JPEGs and a clip, and the wall screen lists
 * them from its queries. The wall's choice reaches the editor only when Hands.result passes the
 * finished screen's result to the screen that started it. The last test uploads real files first
 * and then opens the viewer directly with the returned URLs.
 */
package com.mirivex.app.xiaoyang.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AlbumPhotoScripListPreviewActivity;
import com.mirivex.app.xiaoyang.activity.IssueDynamicActivity;
import com.mirivex.app.xiaoyang.bean.vobean.ScripPicBean;
import com.mirivex.app.xiaoyang.bean.vobean.UpLoadFileBean;
import com.mirivex.app.xiaoyang.enums.UpLoadFileType;
import com.mirivex.app.xiaoyang.utils.UpLoadFileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pictures picked for a new post and shown full screen; feed pictures full screen, saved. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void picturesForAPost() throws Exception {
        Accounts.signUp();
        Gallery.add(3);
        Activity post = AppDriver.start(IssueDynamicActivity.class);
        GridView pictures = post.findViewById(R.id.gv_issue_dynamic);
        AppDriver.tapRow(pictures, 0);
        // The picker choice is shown in a popup window, whose content view is searched for the
        // album option's text.
        AppDriver.click(AppDriver.find(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择"));
        Activity wall = AppDriver.follow(post);
        GridView grid = wall.findViewById(R.id.gv_wall);
        // With the three pictures from Gallery.add(3), the wall's grid must show three cells
        // before any of them are checked.
        AppDriver.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        AppDriver.click(wall, R.id.tv_wall_confirm);
        // Confirming with nothing checked keeps the wall open and toasts 请选择图片.
        AppDriver.waitToast("请选择图片");
        AppDriver.click(grid.getChildAt(0).findViewById(R.id.check_wall_));
        AppDriver.click(grid.getChildAt(2).findViewById(R.id.check_wall_));
        AppDriver.click(wall, R.id.tv_wall_confirm);
        Hands.result(post, wall);
        // After two pictures are picked, the editor's grid holds 3 cells, and row 1 then opens
        // titled 2/2.
        assertEquals(3, pictures.getAdapter().getCount());

        AppDriver.tapRow(pictures, 1);
        Activity full = AppDriver.follow(post);
        assertEquals("2/2", AppDriver.text(full, R.id.tv_base_title));
    }

    @Test
    public void videoForAPost() throws Exception {
        Accounts.signUp();
        Gallery.add(1);
        Gallery.addVideo();
        Activity post = AppDriver.start(IssueDynamicActivity.class);
        GridView pictures = post.findViewById(R.id.gv_issue_dynamic);
        AppDriver.tapRow(pictures, 0);
        AppDriver.click(AppDriver.find(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择"));
        Activity wall = AppDriver.follow(post);
        GridView grid = wall.findViewById(R.id.gv_wall);
        AppDriver.waitUntil(() -> grid.getAdapter() != null);
        // The title bar opens a popup of folders, and choosing 视频 switches the grid to the single
        // clip from Gallery.addVideo.
        AppDriver.click(wall, R.id.rl_base_title);
        View folders = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.tap(folders, "视频");
        AppDriver.waitUntil(() -> grid.getChildCount() == 1);
        AppDriver.click(grid.getChildAt(0).findViewById(R.id.img_wall_icon));
        Activity preview = AppDriver.follow(wall);
        AppDriver.click(preview, R.id.tv_chose);
        // Results travel back one hop at a time, first from the preview to the wall and then from
        // the wall to the editor. The editor's video area is visible only after it receives its
        // result.
        Hands.result(wall, preview);
        Hands.result(post, wall);
        assertEquals(View.VISIBLE, post.findViewById(R.id.rl_issue_video).getVisibility());
    }

    @Test
    public void feedPicturesFullScreen() throws Exception {
        Accounts.Account me = Accounts.signUp();
        List<String> files = Gallery.add(2);
        // A one-element array holds the callback's bean, because the anonymous listener can only
        // write through a final local.
        UpLoadFileBean[] uploaded = new UpLoadFileBean[1];
        UpLoadFileUtils.upLoadFile(me.sid, UpLoadFileType.TWEET, files, new UpLoadFileUtils.OnUpLoadFileListener() {
            public void onSuccess(UpLoadFileBean bean) {
                uploaded[0] = bean;
            }

            public void onFailure(String msg) {
                // Any upload failure fails the test from inside the callback.
                throw new AssertionError(msg);
            }

            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
        AppDriver.waitUntil(() -> uploaded[0] != null);
        ArrayList<ScripPicBean> pics = new ArrayList<>();
        // Each returned URL becomes a ScripPicBean, so two files give two beans, and position 1
        // opens the second one, titled 2/2.
        for (String url : uploaded[0].getData()) {
            ScripPicBean pic = new ScripPicBean();
            pic.setUrl(url);
            pics.add(pic);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumPhotoScripListPreviewActivity.class);
        open.putExtra("checked", pics);
        open.putExtra("position", 1);
        Activity full = AppDriver.start(AlbumPhotoScripListPreviewActivity.class, open);
        assertEquals("2/2", AppDriver.text(full, R.id.tv_base_title));
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Gallery.add already created DCIM/Camera with two files in it, so list() is not null
        // here. Saving the picture must add exactly one file to that folder.
        int before = camera.list().length;
        AppDriver.click(full, R.id.tv_preview_save);
        AppDriver.waitToast("保存成功,请在相册查看");
        assertTrue(camera.list().length == before + 1);
    }
}
