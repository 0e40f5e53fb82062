/*
 * Checks two explanation dialogs by opening each from its screen and closing it with a tap inside.
 * The first test builds a real work on the server with an upload, a waveform and then the add-work
 * call, so that its row in the home list carries the badge view. The second test needs only a
 * signed-up user and the agency certification form.
 */
package com.mirivex.app.xiaoyang.shop;

import android.app.Dialog;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AgencyCertificationActivity;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.bean.vobean.PartnerBean;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspWorksCreateWaveFormBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqWorksDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspWorksDao;
import com.mirivex.app.xiaoyang.works.Works;
import com.mirivex.app.xiaoyang.utils.HttpUtils;
import com.mirivex.app.xiaoyang.widget.AngentDemonstrationDialog;
import com.mirivex.app.xiaoyang.widget.OriginalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "Original" badge's explanation and the sample ID card. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

    @Test
    public void originalBadgeExplainsItself() {
        Accounts.Account author = Accounts.signUp();
        // The nanoTime suffix makes the title unique, so Works.row finds this work's row and not
        // one left by an earlier run.
        String title = "原创" + System.nanoTime();
        String url = Works.upload(author, Works.wav(new File("target/recordings")));
        // The add-work call needs the waveform the server computes from the uploaded file's URL,
        // so the waveform is fetched first.
        String wave = ((RspWorksCreateWaveFormBean) RspWorksDao.rspWorksCreateWaveForm(
                HttpUtils.post(ReqWorksDao.reqWorksCreateWaveForm(author.sid, url)).getNetData()).getData()).getWave();
        // The author is listed as the work's one partner, with type 2.
        PartnerBean composer = new PartnerBean();
        composer.setType(2);
        composer.setUserIds(Collections.singletonList(Integer.valueOf(author.userId)));
        Shop.check(HttpUtils.post(ReqWorksDao.reqWorksAddWork(author.sid, title, 2, Collections.singletonList(1),
                Works.SECONDS, "", Collections.singletonList(composer), "", url, wave, true)).getNetData());
        MainActivity main = Works.startApp();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_findfragment_content)).getRefreshableView();
        // The row appears only after the list loads from the server, so this polls until the row
        // with the badge view exists.
        AppDriver.waitUntil(() -> Works.row(list, title, R.id.tv_findf_original) != null);
        AppDriver.click(Works.row(list, title, R.id.tv_findf_original));
        // The dialog is taken as the latest one Robolectric saw created, and a tap on its body
        // must dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OriginalDialog && dialog.isShowing());
        AppDriver.click(dialog.findViewById(R.id.ll_original));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sampleIdCardShowsAndCloses() {
        Accounts.signUp();
        AgencyCertificationActivity form = AppDriver.start(AgencyCertificationActivity.class);
        AppDriver.click(form.findViewById(R.id.btn_demon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AngentDemonstrationDialog && dialog.isShowing());
        AppDriver.click(dialog.findViewById(R.id.idcard_image));
        assertFalse(dialog.isShowing());
    }
}
