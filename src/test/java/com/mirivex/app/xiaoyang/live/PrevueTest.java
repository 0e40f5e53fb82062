/*
 * LiveOrderActivity lists the logged-in account's live previews. fill drives the preview form:
 * cover through an activity result, title, price, a start time set in the date picker and then the
 * time picker, and save. menu opens a row's popup menu and taps one item. The tests create a
 * preview a day ahead, edit its price, copy its share link and delete it. They also check that a
 * preview starting in ten minutes refuses editing.
 */
package com.mirivex.app.xiaoyang.live;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.LiveOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My live previews: create, edit, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class PrevueTest {

    /** Fills the preview form and saves it: cover, title, price, start time (minutes from now). */
    static void fill(Activity form, String title, String price, int minutes) throws IOException {
        // The cover is picked only when the form has a cover view and the title is not empty; an
        // empty title skips it.
        if (form.findViewById(R.id.iv_order_cover) != null && title.length() > 0) {
            AppDriver.click(form.findViewById(R.id.iv_order_cover));
            Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
            // The form's pick request is answered with OK and a picture URI from BroadcastTest, as
            // the gallery would answer it.
            Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(BroadcastTest.picture(form)));
        }
        ((EditText) form.findViewById(R.id.et_order_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_order_price)).setText(price);
        Calendar start = Calendar.getInstance();
        // The start time is now plus the given minutes, for example 24 * 60 for one day ahead.
        start.add(Calendar.MINUTE, minutes);
        AppDriver.click(form.findViewById(R.id.tv_order_time));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's values are set before its positive button, so the form's listener receives
        // them. Confirming the date opens the time picker, which is waited for.
        date.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        AppDriver.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
        AppDriver.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // The condition holds at once. It stands between confirming the time and tapping save.
        AppDriver.waitUntil(() -> true);
        AppDriver.click(form.findViewById(R.id.tv_order_save));
    }

    static void menu(Activity prevues, int item) {
        AppDriver.click(prevues.findViewById(R.id.rl_menu));
        PopupWindow menu = Shadows.shadowOf(prevues.getApplication()).getLatestPopupWindow();
        AppDriver.click(menu.getContentView().findViewById(item));
    }

    @Test
    public void aPrevueIsCreatedEditedSharedAndDeleted() throws IOException {
        Accounts.signUp();
        Activity prevues = AppDriver.start(LiveOrderActivity.class, new Intent());
        Live.tap(prevues, "+ 新建直播预告");
        Activity form = AppDriver.follow(prevues);
        AppDriver.click(form.findViewById(R.id.tv_order_save));
        // Saving an empty form is stopped first by the missing cover.
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        fill(form, "周末弹唱", "30", 24 * 60);
        AppDriver.waitUntil(form::isFinishing);
        Live.comeBack(prevues);
        // The reservations text marks the new preview's row, with no one having reserved yet.
        AppDriver.waitUntil(() -> AppDriver.texts(prevues).contains("0人预约"));
        assertTrue(AppDriver.texts(prevues).contains("周末弹唱"));
        assertTrue(AppDriver.texts(prevues).contains("30"));

        menu(prevues, R.id.rl_edit);
        Activity edit = AppDriver.follow(prevues);
        // The edit form opens filled with the saved title. Only the price is changed, and save
        // works without picking the cover again.
        assertEquals("周末弹唱", ((EditText) edit.findViewById(R.id.et_order_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_order_price)).setText("50");
        AppDriver.click(edit.findViewById(R.id.tv_order_save));
        AppDriver.waitUntil(edit::isFinishing);
        Live.comeBack(prevues);
        AppDriver.waitUntil(() -> AppDriver.texts(prevues).contains("50"));

        menu(prevues, R.id.rl_share);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_copylink));
        ClipboardManager clipboard = (ClipboardManager) prevues.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link contains the preview share path.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/h5/live/prevue/"));

        menu(prevues, R.id.rl_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete confirmation is a support AlertDialog, so the cast is needed to reach its
        // positive button.
        AppDriver.click(((android.support.v7.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitUntil(() -> true);
        // Deletion is taken as done once the create entry shows in the list again.
        AppDriver.waitUntil(() -> AppDriver.texts(prevues).contains("+ 新建直播预告"));
    }

    @Test
    public void aPrevueStartingSoonCannotBeEdited() throws IOException {
        Accounts.signUp();
        Activity prevues = AppDriver.start(LiveOrderActivity.class, new Intent());
        Live.tap(prevues, "+ 新建直播预告");
        Activity form = AppDriver.follow(prevues);
        // A start 10 minutes ahead is soon enough that the menu's edit item shows the
        // starting-soon dialog instead of opening the form.
        fill(form, "马上开始", "0", 10);
        AppDriver.waitUntil(form::isFinishing);
        Live.comeBack(prevues);
        AppDriver.waitUntil(() -> AppDriver.texts(prevues).contains("0人预约"));
        menu(prevues, R.id.rl_edit);
        Dialog soon = ShadowDialog.getLatestDialog();
        AppDriver.waitUntil(() -> AppDriver.texts(soon.getWindow().getDecorView()).contains("预告直播即将开始"));
        assertTrue(AppDriver.texts(soon.getWindow().getDecorView()).contains("无法修改预告信息"));
    }
}
