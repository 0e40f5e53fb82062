/*
 * Walks the record-and-publish flow. record() taps the recorder button twice around a timed pause,
 * then the test fills WorkDataActivity's form and drives the cover and filter screens, which are
 * started for a result. Robolectric does not carry those results by itself, so result() opens the
 * started screen and back() returns the finished screen's result code and intent to its caller.
 * The published work is then fetched from the server and checked field by field and in the My tab.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.WorkDataActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From the main screen, record a song, then publish it as a work (tags, visibility, lyrics, cover, credits) that the My tab shows. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /** Taps record, lets the 3-2-1 count pass, waits for the recording to hear the microphone, lets the seconds pass, taps again to pause. */
    static void record(Activity recorder, int seconds) {
        // Keeps the current microphone object, so the wait below ends only when Works.mic()
        // returns a different object after the countdown.
        Object before = Works.mic();
        AppDriver.click(recorder, R.id.img_audio_recorder_state);
        AppDriver.idleFor(3100);
        AppDriver.waitUntil(() -> Works.mic() != before);
        // Virtual time of seconds * 1000 ms; for example, 15 gives 15000 ms of recording.
        AppDriver.idleFor(seconds * 1000L);
        Works.heard();
        AppDriver.click(recorder, R.id.img_audio_recorder_state);
        AppDriver.waitUntil(() -> true);
    }

    @Test
    public void recordThenPublish() {
        Accounts.Account me = Accounts.signUp();
        Works.microphone();
        MainActivity main = Works.startApp();
        AppDriver.click(main, R.id.tv_main_record);
        Activity recorder = AppDriver.follow(main);
        record(recorder, 5);
        // Only 5 seconds are recorded at this point, so this tap is refused with a toast and the
        // form does not open.
        AppDriver.click(recorder, R.id.tv_base_right);
        assertEquals("录音时长最低15s，最高10min", ShadowToast.getTextOfLatestToast());
        // Recording resumes on the same take: 5 + 15 = 20 seconds, which the published work
        // reports as its time below.
        record(recorder, 15);
        AppDriver.click(recorder, R.id.tv_base_right);
        WorkDataActivity form = (WorkDataActivity) AppDriver.follow(recorder);

        String title = "my song " + System.nanoTime();
        ((EditText) form.findViewById(R.id.et_work_name)).setText(title);
        AppDriver.click(form, R.id.tv_publish);
        assertEquals("选择作品标签", ShadowToast.getTextOfLatestToast());
        // Two taps on the public option leave no visibility chosen, so the next publish is refused
        // for that; the three taps after it switch between options and end on public.
        AppDriver.click(form, R.id.rl_public);
        AppDriver.click(form, R.id.rl_public);
        AppDriver.click(form, R.id.tv_publish);
        assertEquals("请选择作品权限", ShadowToast.getTextOfLatestToast());
        AppDriver.click(form, R.id.rl_public);
        AppDriver.click(form, R.id.rl_friend);
        AppDriver.click(form, R.id.rl_public);

        // Tags arrive asynchronously, and the dialog would have no chips to pick before they load.
        AppDriver.waitUntil(() -> !form.getAllWorkTags().isEmpty());
        AppDriver.click(form, R.id.rl_select_labels);
        Dialog tags = ShadowDialog.getLatestDialog();
        ViewGroup chips = (ViewGroup) tags.findViewById(R.id.ng_mywork_label_dialog);
        // Only chips whose text is exactly one of the two names are clicked, and the tag set
        // compared after publishing is these two.
        for (int i = 0; i < chips.getChildCount(); i++) {
            String name = String.valueOf(((android.widget.TextView) chips.getChildAt(i)).getText());
            if (name.equals("民谣") || name.equals("说唱")) AppDriver.click(chips.getChildAt(i));
        }
        AppDriver.click(tags.findViewById(R.id.tv_confirm));
        AppDriver.click(form, R.id.rl_original);
        AppDriver.click(form, R.id.rl_work_data_profile);
        Dialog lyrics = ShadowDialog.getLatestDialog();
        ((EditText) lyrics.findViewById(R.id.et_content)).setText("la la la");
        AppDriver.click(lyrics.findViewById(R.id.tv_confirm));
        // Confirming the lyrics dialog must also leave the soft keyboard hidden.
        assertFalse(Shadows.shadowOf((InputMethodManager) form.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        // the cover: a picture from the album, through the filter screen
        AppDriver.click(form, R.id.img_my_work_set_icon);
        Activity cover = result(form);
        AppDriver.click(cover, R.id.tv_cover_album);
        Intent pick = Shadows.shadowOf(cover).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick request is answered by hand with the file URI of a generated PNG, as the album
        // would answer it.
        Shadows.shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(cover))));
        Activity filter = result(cover);
        // Selects the second entry in the filter strip, then backs out; waiting on isFinishing
        // lets the filter screen set its result before back() reads it.
        AppDriver.click(((ViewGroup) filter.findViewById(R.id.ll_filter)).getChildAt(1));
        AppDriver.click(filter, R.id.iv_back);
        AppDriver.waitUntil(() -> filter.isFinishing());
        back(filter, cover);
        AppDriver.click(cover, R.id.tv_cover_confirm);
        back(cover, form);

        AppDriver.click(form, R.id.tv_publish);
        AppDriver.waitToast("发布成功！");
        assertTrue(recorder.isFinishing() && form.isFinishing());
        WorksDto work = Works.mine(me).stream().filter(w -> w.getTitle().equals(title)).findFirst().get();
        assertEquals(20, (int) work.getTime());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("民谣", "说唱")), new java.util.HashSet<>(java.util.Arrays.asList(work.getTags().split(","))));
        assertEquals("la la la", work.getReference());
        assertTrue(work.getOriginal());
        assertTrue(work.getCover().contains("/files/"));
        // Credits default to the account's nickname as composer.
        assertEquals(me.nickName, Works.info(me.sid, work.getWorksId()).getComposer());
        MyWorksTest.myTab(main, title);
    }

    /** Starts the screen the activity started for a result, as the system would. */
    static Activity result(Activity from) {
        // peek leaves the request queued, so back() can still take it with
        // getNextStartedActivityForResult when the screen closes.
        Intent next = Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
        assertTrue(next != null);
        return AppDriver.follow(from);
    }

    /** Hands the finished screen's result back to the one that asked for it. */
    static void back(Activity finished, Activity caller) {
        org.robolectric.shadows.ShadowActivity s = Shadows.shadowOf(finished);
        // Takes the caller's next pending request, so back() calls must follow the order screens
        // were opened: filter back to cover, then cover back to form.
        Intent request = Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(caller).receiveResult(request, s.getResultCode(), s.getResultIntent());
        AppDriver.waitUntil(() -> true);
    }

    /** A picture in the phone's album. */
    static File picture(Activity activity) {
        // Named by nanoTime in the cache directory, so each call gets its own file.
        File file = new File(activity.getCacheDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 40 x 40 ARGB_8888 bitmap as a PNG at quality 100; any I/O error fails
            // the test as an AssertionError.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
