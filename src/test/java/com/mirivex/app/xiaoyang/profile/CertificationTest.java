/*
 * Robolectric tests for the certification screens: musician certification, agent real-name with
 * seller bank details, seller authorization, and the anchor agreement page. idPhoto takes the
 * hand-held ID photo through the camera and crop steps that Gallery answers, and realName fills
 * and submits the real-name form. Gallery.camera is called before any screen that takes a photo.
 * Results are checked through toasts, status text on the user info screen, and data read back from
 * the server.
 */
package com.mirivex.app.xiaoyang.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.AgencyCertificationActivity;
import com.mirivex.app.xiaoyang.activity.AuthorizationActivity;
import com.mirivex.app.xiaoyang.activity.MineGlobelActivity;
import com.mirivex.app.xiaoyang.activity.UserInfoActivity;
import com.mirivex.app.xiaoyang.bean.netbean.rsp.RspStoreRealnameInfoBean;
import com.mirivex.app.xiaoyang.dao.netdao.reqdao.ReqStoreDao;
import com.mirivex.app.xiaoyang.dao.netdao.rspdao.RspStoreDao;
import com.mirivex.app.xiaoyang.utils.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

/** Musician certification, agent real-name and seller details, anchor agreement. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * The ID number these tests submit successfully. The musician test shows a nearby number being
     * refused.
     */
    static final String ID_NO = "110105199003071239";

    /** The photo holding the ID card, taken with the camera and cropped, then uploaded. */
    static void idPhoto(Activity screen) throws Exception {
        AppDriver.click(screen, R.id.iv_default);
        AppDriver.tapInDialog("拍摄新照片");
        // Answered twice, once for taking the photo and once for cropping it, and the preview
        // shows only after both.
        Gallery.answer(screen);
        Gallery.answer(screen);
        AppDriver.waitUntil(() -> ((android.widget.ImageView) screen.findViewById(R.id.iv_default)).getDrawable() != null);
    }

    /** Name, ID, address and description of the real-name form, then its submit and "got it". */
    static void realName(Activity cert) {
        Hands.type(cert.getWindow().getDecorView(), R.id.et_rname, "李雷");
        Hands.type(cert.getWindow().getDecorView(), R.id.et_num, ID_NO);
        Hands.type(cert.getWindow().getDecorView(), R.id.et_add, "上海市徐汇区");
        Hands.type(cert.getWindow().getDecorView(), R.id.et_des, "独立音乐人");
        AppDriver.click(cert, R.id.btn_next);
        AppDriver.tapInDialog("知道了");
        // Acknowledging the dialog closes the form, and waiting for that keeps later steps from
        // running while it is still open.
        AppDriver.waitUntil(cert::isFinishing);
    }

    @Test
    public void musicianCertification() throws Exception {
        Accounts.signUp();
        Gallery.camera();
        Activity info = AppDriver.start(UserInfoActivity.class);
        AppDriver.waitUntil(() -> AppDriver.texts(info).contains("未认证"));
        AppDriver.click(info, R.id.rl_userinfo_author);
        Activity cert = AppDriver.follow(info);
        // Submitting before any photo gives the missing-photo toast.
        AppDriver.click(cert, R.id.btn_next);
        AppDriver.waitToast("您还没有上传手持身份证照片");
        idPhoto(cert);
        Hands.type(cert.getWindow().getDecorView(), R.id.et_rname, "李雷");
        // This number is refused with "您输入的身份证号有误". realName then retypes every field with ID_NO.
        Hands.type(cert.getWindow().getDecorView(), R.id.et_num, "110105199003071230");
        Hands.type(cert.getWindow().getDecorView(), R.id.et_add, "上海市徐汇区");
        Hands.type(cert.getWindow().getDecorView(), R.id.et_des, "独立音乐人");
        AppDriver.click(cert, R.id.btn_next);
        AppDriver.waitToast("您输入的身份证号有误");
        realName(cert);
        Activity back = AppDriver.start(UserInfoActivity.class);
        // A new info screen shows the pending state, "待认证", and the submitted description.
        AppDriver.waitUntil(() -> AppDriver.texts(back).contains("待认证") && AppDriver.texts(back).contains("独立音乐人"));
    }

    @Test
    public void agentAndSeller() throws Exception {
        Accounts.Account agent = Accounts.signUp();
        Gallery.camera();
        Activity agency = AppDriver.start(AgencyCertificationActivity.class);
        idPhoto(agency);
        // The first photo goes through the plain idPhoto path and is uploaded.
        AppDriver.waitToast("上传成功");
        // the photo taken again, red this time, replaces the first: it is the one saved
        AppDriver.click(agency, R.id.iv_default);
        AppDriver.tapInDialog("拍摄新照片");
        Gallery.answer(agency);
        // Skips started activities with a negative request code and stops at the first one started
        // for a result, which is the crop.
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(agency).getNextStartedActivityForResult();
        while (crop.requestCode < 0) crop = Shadows.shadowOf(agency).getNextStartedActivityForResult();
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // Writes a 16 by 16 red JPEG to the crop's output path, so the upload that follows sends
        // red pixels.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clears toasts from the first upload so the next wait only passes on the second upload's
        // "上传成功".
        ShadowToast.reset();
        // Hands the crop request back as successful, which starts the second upload.
        Shadows.shadowOf(agency).receiveResult(crop.intent, Activity.RESULT_OK, null);
        AppDriver.waitToast("上传成功");
        Hands.type(agency.getWindow().getDecorView(), R.id.et_rname, "韩梅梅");
        Hands.type(agency.getWindow().getDecorView(), R.id.et_num, ID_NO);
        Hands.type(agency.getWindow().getDecorView(), R.id.et_add, "北京市朝阳区");
        AppDriver.click(agency, R.id.Author_date);
        AppDriver.tapInDialog("3年");
        Hands.type(agency.getWindow().getDecorView(), R.id.et_name5, "工商银行");
        Hands.type(agency.getWindow().getDecorView(), R.id.et_account6, "62220200001");
        AppDriver.click(agency, R.id.btn_next);
        // With bank and account filled but no branch, submitting names the missing branch.
        AppDriver.waitToast("您还没有输入开户支行");
        Hands.type(agency.getWindow().getDecorView(), R.id.et_branch, "朝阳支行");
        AppDriver.click(agency, R.id.btn_next);
        AppDriver.tapInDialog("知道了");
        AppDriver.waitUntil(agency::isFinishing);
        AppDriver.waitToast("保存成功");
        // Reads the saved real-name info back from the server to check which photo it kept.
        RspStoreRealnameInfoBean saved = (RspStoreRealnameInfoBean) RspStoreDao.rspStoregetRealnameInfo(
                HttpUtils.post(ReqStoreDao.reqStoregetRealnameInfo(agent.sid)).getNetData()).getData();
        Bitmap photo = BitmapFactory.decodeStream(new URL(saved.getData().get(0).getIdPic()).openStream());
        // JPEG is lossy, so the center pixel is checked against bounds (red above 200, blue below
        // 80) rather than exact red.
        assertTrue(Color.red(photo.getPixel(8, 8)) > 200 && Color.blue(photo.getPixel(8, 8)) < 80);
    }

    @Test
    public void sellerAuthorization() throws Exception {
        Accounts.signUp();
        Gallery.camera();
        Activity seller = AppDriver.start(AuthorizationActivity.class);
        AppDriver.click(seller, R.id.Author_date);
        AppDriver.tapInDialog("2年");
        Hands.type(seller.getWindow().getDecorView(), R.id.et_name5, "招商银行");
        Hands.type(seller.getWindow().getDecorView(), R.id.et_account6, "6225880012345");
        Hands.type(seller.getWindow().getDecorView(), R.id.et_branch, "徐汇支行");
        AppDriver.click(seller, R.id.btn_next);
        // Submitting the bank details opens the real-name screen, which is filled through the
        // shared helpers.
        Activity cert = AppDriver.follow(seller);
        idPhoto(cert);
        realName(cert);
        // With the real-name screen closed, the seller form is submitted again and this time
        // succeeds.
        AppDriver.click(seller, R.id.btn_next);
        AppDriver.waitToast("提交成功");
    }

    @Test
    public void anchorAgreement() throws Exception {
        Accounts.signUp();
        Activity balance = AppDriver.start(MineGlobelActivity.class);
        AppDriver.click(balance, R.id.tv_tiket_agreement);
        Activity agreement = AppDriver.follow(balance);
        // The page URL is the last one the web view loaded. It is fetched directly because the web
        // view renders nothing under Robolectric.
        String url = Shadows.shadowOf((WebView) agreement.findViewById(R.id.mWebView)).getLastLoadedUrl();
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("主播协议"));
        // The agreement title must show on the screen as well as in the fetched page.
        assertTrue(AppDriver.texts(agreement).contains("主播协议"));
    }
}
