/*
 * Drives an anchor's start of a live from the web page. WebViewActivity is opened and its "demo"
 * JavaScript interface is called the way the page's button would call it. The resulting
 * LiveActivity must refuse to start without a cover, then accept a picked picture and a title. It
 * must then show its watcher count and comments as another account enters and comments through the
 * Live helpers. Stopping through the confirm dialog finishes the screen and leaves the room with
 * status 4 in the server's live list.
 */
package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveActivity;
import com.mirivex.app.xiaoyang.activity.WebViewActivity;
import com.mirivex.app.xiaoyang.listener.JavaScriptListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starting my own broadcast from the web page's "start live" button. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    /** A small PNG in the app's files, as the gallery hands it back. */
    static Uri picture(Activity activity) throws IOException {
        // Writes an 8x8 PNG into the app's files directory and returns its file Uri, which is what
        // a gallery pick would hand back.
        File file = new File(activity.getFilesDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void anchorGoesLiveSeesViewersAndComments() throws IOException {
        Accounts.Account viewer = Accounts.signUp();
        Accounts.Account anchor = Accounts.signUp();
        Activity page = AppDriver.start(WebViewActivity.class, new Intent().putExtra("type", 3)
                .putExtra("data", "http://dev.musicapp.example:2080/h5/live/activity"));
        WebView web = page.findViewById(R.id.webView);
        ((JavaScriptListener) Shadows.shadowOf(web).getJavascriptInterface("demo")).startLive();
        // startLive is expected to open the live screen; the next line checks its type.
        Activity live = AppDriver.follow(page);
        assertTrue(live instanceof LiveActivity);
        AppDriver.click(live.findViewById(R.id.tv_live_start));
        // Starting with no cover is refused with the toast "请选择封面".
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        AppDriver.click(live.findViewById(R.id.iv_live_cover));
        // The gallery request the cover click made is answered by hand with RESULT_OK and the
        // PNG's Uri.
        Intent pick = Shadows.shadowOf(live).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(live).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(live)));
        ((EditText) live.findViewById(R.id.et_live_title)).setText("今晚弹唱");
        AppDriver.click(live.findViewById(R.id.tv_live_start));
        // "0人在看" appears once the start call has succeeded and the room is running.
        AppDriver.waitUntil(() -> AppDriver.texts(live).contains("0人在看"));
        // The room is found in the server's live list by the anchor's user id, since the screen's
        // start call created it.
        String slug = Live.slugOf(anchor);
        Live.enter(viewer, slug);
        // The viewer entering the room raises the count from 0 to 1.
        AppDriver.waitUntil(() -> AppDriver.texts(live).contains("1人在看"));
        Live.comment(viewer, slug, "主播好");
        // Comments are shown as the sender's nickname, ": ", then the text.
        AppDriver.waitUntil(() -> AppDriver.texts(live).contains(viewer.nickName + ": 主播好"));
        AppDriver.click(live.findViewById(R.id.rl_live_stop));
        Dialog stop = ShadowDialog.getLatestDialog();
        Live.tap(stop, "结束");
        AppDriver.waitUntil(live::isFinishing);
        assertEquals("直播已结束", ShadowToast.getTextOfLatestToast());
        // After the stop, the room's row in the live list has status 4.
        assertEquals(4, Live.row(slug).getStatus());
    }
}
