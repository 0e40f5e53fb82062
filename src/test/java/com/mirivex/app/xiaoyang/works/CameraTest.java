/*
 * Robolectric tests of attaching media to a new post. A photo is taken through the camera screen,
 * which the post screen starts for a result, and the test hands that result back to the post
 * screen by hand. A video is chosen from its preview screen. shoot waits for the camera view to be
 * set up and then taps its shutter.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.CameraActivity;
import com.mirivex.app.xiaoyang.activity.IssueDynamicActivity;
import com.mirivex.app.xiaoyang.activity.VideoPreviewActivity;
import com.mirivex.app.xiaoyang.camera.JCameraView;
import com.mirivex.app.xiaoyang.utils.BitmapEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A photo from the camera for a new post; a chosen video previewed before it is attached. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /** The camera stand-in's shutter. */
    static void shoot(Activity camera) {
        // the camera is set up once the recording settings are in
        AppDriver.waitUntil(() -> ((JCameraView) camera.findViewById(R.id.cameraview)).setoutFinishFlag);
        // The shutter is found by its "拍照" text inside the camera view.
        AppDriver.tap(camera.findViewById(R.id.cameraview), "拍照");
    }

    @Test
    public void aPhotoFromTheCameraJoinsThePost() {
        Accounts.signUp();
        IssueDynamicActivity post = AppDriver.start(IssueDynamicActivity.class);
        GridView grid = (GridView) post.findViewById(R.id.gv_issue_dynamic);
        // The grid's first cell opens a popup whose camera entry asks for a photo.
        AppDriver.tapRow(grid, 0);
        AppDriver.click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_camera));
        ShadowActivity.IntentForResult request = Shadows.shadowOf(post).getNextStartedActivityForResult();
        // The post screen asks with request code 35, and the camera answers with the same code as
        // its result code.
        assertEquals(35, request.requestCode);
        // Robolectric does not launch the requested screen, so the camera is started with the
        // recorded intent.
        Activity camera = AppDriver.start(CameraActivity.class, request.intent);
        shoot(camera);
        ShadowActivity shot = Shadows.shadowOf(camera);
        assertEquals(35, shot.getResultCode());
        // The photo's file path comes back in the "bitmap_url" extra and must point to a non-empty
        // file.
        String photo = shot.getResultIntent().getStringExtra("bitmap_url");
        assertTrue(new File(photo).length() > 0);
        Shadows.shadowOf(post).receiveResult(request.intent, 35, shot.getResultIntent());
        // After the result is delivered, the grid holds two cells.
        assertEquals(2, grid.getAdapter().getCount());

        // with a video attached already, the camera's photo is refused
        Activity again = AppDriver.start(CameraActivity.class, new Intent().putExtra("pic_flag", false).putExtra("video_flag", true));
        shoot(again);
        assertEquals("图片与视频无法同时加载", ShadowToast.getTextOfLatestToast());
        // The refusal shows a toast and closes the camera.
        assertTrue(again.isFinishing());
    }

    @Test
    public void aPreviewedVideoIsChosen() {
        // Builds the preview's input around a recorded wav file under target/recordings.
        BitmapEntity video = new BitmapEntity("clip", Works.wav(new File("target/recordings")).getPath(), 1000, "", 2000);
        Activity preview = AppDriver.start(VideoPreviewActivity.class, new Intent().putExtra("video_info", video));
        AppDriver.click(preview, R.id.tv_chose);
        ShadowActivity shadow = Shadows.shadowOf(preview);
        // The preview answers with result code 36 and returns the same entry, matched by its uri.
        assertEquals(36, shadow.getResultCode());
        assertEquals(video.getUri(), ((BitmapEntity) shadow.getResultIntent().getSerializableExtra("video_info")).getUri());
        assertTrue(preview.isFinishing());
    }
}
