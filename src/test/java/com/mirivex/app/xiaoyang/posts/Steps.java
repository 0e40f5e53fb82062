package com.mirivex.app.xiaoyang.posts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.activity.LyricSendActivity;
import com.mirivex.app.xiaoyang.activity.LyricSquareActivity;
import com.mirivex.app.xiaoyang.bean.vobean.LyricsDto;
import com.mirivex.app.xiaoyang.activity.MirivexActivity;


import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

/** The taps that the lyric, paper and moment tests share: the app from its launcher, list rows, dialogs, lyrics. */
class Steps {

    /** The launcher, followed to the main screen. */
    static Activity main() {
        Activity screen = AppDriver.follow(AppDriver.start(MirivexActivity.class));
        AppDriver.waitUntil(() -> true);
        return screen;
    }

    /** Waits until the app's background requests are done and their results shown (idle a while). */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        AppDriver.waitUntil(() -> (quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                && Shadows.shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) >= 5);
    }

    /** Taps the view and starts the screen it opens. */
    static Activity open(Activity from, int viewId) {
        AppDriver.click(from, viewId);
        return AppDriver.follow(from);
    }

    /** Taps a view in the dialog on top. */
    static void clickInDialog(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog.findViewById(viewId) == null) throw new AssertionError("no such dialog view");
        AppDriver.click(dialog.findViewById(viewId));
    }

    /** Taps the positive (or negative) button of the alert on top. */
    static void confirm(boolean positive) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int which = positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            AppDriver.click(((android.support.v7.app.AlertDialog) dialog).getButton(which));
        } else {
            AppDriver.click(((android.app.AlertDialog) dialog).getButton(which));
        }
    }

    /** Writes a lyric on the write screen and publishes it (or saves it as a draft). */
    static void writeLyric(String title, String content, boolean draft) {
        Activity send = AppDriver.start(LyricSendActivity.class);
        ((EditText) send.findViewById(R.id.et_title)).setText(title);
        ((EditText) send.findViewById(R.id.et_content)).setText(content);
        AppDriver.click(send, draft ? R.id.rl_save : R.id.rl_send);
        AppDriver.waitUntil(send::isFinishing);
    }

    /** Opens the lyric's detail from the lyric square, as a user taps its row. */
    static Activity openLyric(String title) {
        Activity square = AppDriver.start(LyricSquareActivity.class);
        ListView list = ((PullToRefreshListView) square.findViewById(R.id.lv_lyric)).getRefreshableView();
        AppDriver.waitUntil(() -> shows(square, title));
        AppDriver.tapRow(list, rowOf(list, o -> title.equals(((LyricsDto) o).getTitle())));
        Activity detail = AppDriver.follow(square);
        settle();
        return detail;
    }

    /** The list position of the first item that matches. */
    static int rowOf(ListView list, Predicate<Object> test) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) != null && test.test(list.getAdapter().getItem(i))) return i;
        }
        throw new AssertionError("no such row");
    }

    /** Types into the comment dialog on top and sends it. */
    static void comment(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_publish_comm_info)).setText(text);
        AppDriver.click(dialog.findViewById(R.id.bt_publish_comm));
    }

    /** Hands the result the finished screen set back to the screen that started it for that result. */
    static void returnResult(Activity parent, Activity child) {
        AppDriver.waitUntil(child::isFinishing);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(parent).getNextStartedActivityForResult();
        while (started.requestCode < 0 || !started.intent.filterEquals(child.getIntent())) started = Shadows.shadowOf(parent).getNextStartedActivityForResult();
        Shadows.shadowOf(parent).callOnActivityResult(started.requestCode, Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
    }

    /** Picks the first count pictures of the phone's camera folder in the album picker the screen opened. */
    static void pickPictures(Activity screen, int count) {
        Activity albums = AppDriver.follow(screen);
        settle();
        ListView folders = albums.findViewById(R.id.lv_album);
        AppDriver.tapRow(folders, 0);
        Activity wall = AppDriver.follow(albums);
        GridView grid = wall.findViewById(R.id.gv_wall);
        AppDriver.waitUntil(() -> grid.getChildCount() >= count);
        for (int i = 0; i < count; i++) AppDriver.click(grid.getChildAt(i).findViewById(R.id.check_wall_));
        AppDriver.click(wall, R.id.tv_wall_confirm);
        AppDriver.returnTo(screen, wall);
    }

    static boolean shows(Activity screen, String text) {
        return AppDriver.texts(screen).contains(text);
    }

    /** Whether some text on the screen contains this. */
    static boolean mentions(Activity screen, String text) {
        return AppDriver.texts(screen).stream().anyMatch(t -> t.contains(text));
    }
}
