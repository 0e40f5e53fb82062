package com.mirivex.app.xiaoyang.part3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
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
import static org.junit.Assert.assertTrue;

/** 3.8: from the main screen, record a song, then publish it as a work (tags, visibility, lyrics, cover, credits) that the My tab shows. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /** Taps record, lets the 3-2-1 count and the seconds of recording pass, taps again to pause. */
    static void record(Activity recorder, int seconds) {
        recorder.findViewById(R.id.img_audio_recorder_state).performClick();
        AppDriver.idleFor(3100);
        AppDriver.idleFor(seconds * 1000L);
        Works.heard();
        recorder.findViewById(R.id.img_audio_recorder_state).performClick();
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
        recorder.findViewById(R.id.tv_base_right).performClick();
        assertEquals("录音时长最低15s，最高10min", ShadowToast.getTextOfLatestToast());
        record(recorder, 15);
        recorder.findViewById(R.id.tv_base_right).performClick();
        WorkDataActivity form = (WorkDataActivity) AppDriver.follow(recorder);

        String title = "my song " + System.nanoTime();
        ((EditText) form.findViewById(R.id.et_work_name)).setText(title);
        form.findViewById(R.id.tv_publish).performClick();
        assertEquals("选择作品标签", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_public).performClick();
        form.findViewById(R.id.rl_public).performClick();
        form.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择作品权限", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_public).performClick();

        AppDriver.waitUntil(() -> !form.getAllWorkTags().isEmpty());
        form.findViewById(R.id.rl_select_labels).performClick();
        Dialog tags = ShadowDialog.getLatestDialog();
        ViewGroup chips = (ViewGroup) tags.findViewById(R.id.ng_mywork_label_dialog);
        for (int i = 0; i < chips.getChildCount(); i++) {
            String name = String.valueOf(((android.widget.TextView) chips.getChildAt(i)).getText());
            if (name.equals("民谣") || name.equals("说唱")) chips.getChildAt(i).performClick();
        }
        tags.findViewById(R.id.tv_confirm).performClick();
        form.findViewById(R.id.rl_original).performClick();
        form.findViewById(R.id.rl_work_data_profile).performClick();
        Dialog lyrics = ShadowDialog.getLatestDialog();
        ((EditText) lyrics.findViewById(R.id.et_content)).setText("la la la");
        lyrics.findViewById(R.id.tv_confirm).performClick();

        // the cover: a picture from the album, through the filter screen
        form.findViewById(R.id.img_my_work_set_icon).performClick();
        Activity cover = result(form);
        cover.findViewById(R.id.tv_cover_album).performClick();
        Intent pick = Shadows.shadowOf(cover).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(cover))));
        Activity filter = result(cover);
        ((ViewGroup) filter.findViewById(R.id.ll_filter)).getChildAt(1).performClick();
        filter.findViewById(R.id.iv_back).performClick();
        AppDriver.waitUntil(() -> filter.isFinishing());
        back(filter, cover);
        cover.findViewById(R.id.tv_cover_confirm).performClick();
        back(cover, form);

        form.findViewById(R.id.tv_publish).performClick();
        AppDriver.waitToast("发布成功！");
        assertTrue(recorder.isFinishing() && form.isFinishing());
        WorksDto work = Works.mine(me).stream().filter(w -> w.getTitle().equals(title)).findFirst().get();
        assertEquals(20, (int) work.getTime());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("民谣", "说唱")), new java.util.HashSet<>(java.util.Arrays.asList(work.getTags().split(","))));
        assertEquals("la la la", work.getReference());
        assertTrue(work.getOriginal());
        assertTrue(work.getCover().contains("/files/"));
        assertEquals(me.nickName, Works.info(me.sid, work.getWorksId()).getComposer());
        MyWorksTest.myTab(main, title);
    }

    /** Starts the screen the activity started for a result, as the system would. */
    static Activity result(Activity from) {
        Intent next = Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
        assertTrue(next != null);
        return AppDriver.follow(from);
    }

    /** Hands the finished screen's result back to the one that asked for it. */
    static void back(Activity finished, Activity caller) {
        org.robolectric.shadows.ShadowActivity s = Shadows.shadowOf(finished);
        Intent request = Shadows.shadowOf(caller).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(caller).receiveResult(request, s.getResultCode(), s.getResultIntent());
        AppDriver.waitUntil(() -> true);
    }

    /** A picture in the phone's album. */
    static File picture(Activity activity) {
        File file = new File(activity.getCacheDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
