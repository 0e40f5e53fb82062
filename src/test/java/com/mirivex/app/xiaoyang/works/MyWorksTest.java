/*
 * Publishes two works for a new account, opens the My tab and works through each row's edit/remove
 * menu. The first work is renamed, made private and given a new cover; the second is deleted.
 * Results are checked against the server with Works.info and Works.mine, not only on screen.
 */
package com.mirivex.app.xiaoyang.works;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.WorkDataUpdateActivity;
import com.mirivex.app.xiaoyang.bean.vobean.WorksDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Edit or delete one of my works from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksTest {

    /**
     * Switches to the My tab and waits first for its list to exist, then for the row of this title
     * with its edit/remove control; returns the inner ListView.
     */
    static ListView myTab(MainActivity main, String title) {
        AppDriver.click(main, R.id.tv_main_my);
        AppDriver.waitUntil(() -> main.findViewById(R.id.fragment_my_listview) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.fragment_my_listview)).getRefreshableView();
        AppDriver.waitUntil(() -> Works.row(list, title, R.id.rl_edit_remove) != null);
        return list;
    }

    /**
     * Clicks the row's edit/remove control and returns the application's latest popup window, the
     * menu that click is expected to show.
     */
    static PopupWindow menu(ListView list, String title) {
        AppDriver.click(Works.row(list, title, R.id.rl_edit_remove));
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void editThenDelete() {
        Accounts.Account me = Accounts.signUp();
        String tag = "m" + System.nanoTime();
        int kept = Works.publish(me, "keep " + tag, 2, 1);
        int dropped = Works.publish(me, "drop " + tag, 2, 1);
        MainActivity main = Works.startApp();
        ListView list = myTab(main, "keep " + tag);

        AppDriver.click(menu(list, "keep " + tag).getContentView().findViewById(R.id.rl_edit));
        WorkDataUpdateActivity edit = (WorkDataUpdateActivity) AppDriver.follow(main);
        EditText name = (EditText) edit.findViewById(R.id.et_work_name);
        AppDriver.waitUntil(() -> name.getText().toString().equals("keep " + tag));
        // A name of spaces alone is refused with the same toast as an empty one.
        name.setText("   ");
        AppDriver.click(edit, R.id.tv_publish);
        assertEquals("请输入作品名称", ShadowToast.getTextOfLatestToast());
        name.setText("kept " + tag);
        // Private, friend, then private again: the last choice is the one saved, checked below as
        // privacy 1.
        AppDriver.click(edit, R.id.rl_private);
        AppDriver.click(edit, R.id.rl_friend);
        AppDriver.click(edit, R.id.rl_private);
        // a new cover from the album, left unfiltered
        AppDriver.click(edit, R.id.img_my_work_set_icon);
        Activity cover = RecordTest.result(edit);
        AppDriver.click(cover, R.id.tv_cover_album);
        Intent pick = Shadows.shadowOf(cover).getNextStartedActivityForResult().intent;
        // Answers the album pick the way a gallery would, with the Uri of a picture file.
        Shadows.shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(RecordTest.picture(cover))));
        Activity filter = RecordTest.result(cover);
        // Leaving the filter by its back control keeps the cover unfiltered.
        AppDriver.click(filter, R.id.iv_back);
        RecordTest.back(filter, cover);
        AppDriver.click(cover, R.id.tv_cover_confirm);
        RecordTest.back(cover, edit);
        AppDriver.click(edit, R.id.tv_publish);
        AppDriver.waitToast("修改成功");
        WorksDto work = Works.info(me.sid, kept);
        assertEquals("kept " + tag, work.getTitle());
        assertEquals(1, work.getPrivacy());
        assertTrue(work.getCover().contains("/files/"));
        // Without a session, the now private work is no longer returned.
        assertEquals(null, Works.info(null, kept));

        AppDriver.click(menu(list, "drop " + tag).getContentView().findViewById(R.id.rl_delete));
        // Delete asks through an AlertDialog; its positive button confirms.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppDriver.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitToast("删除成功");
        assertEquals(null, Works.info(me.sid, dropped));
        // The work must also be gone from the account's own list.
        assertFalse(Works.mine(me).stream().anyMatch(w -> w.getWorksId() == dropped));
    }
}
