package com.mirivex.app.xiaoyang.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.MainActivity;
import com.mirivex.app.xiaoyang.activity.QRcodeActivity;
import com.mirivex.app.xiaoyang.utils.IcloudDialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.*;

/**
 * From the main screen's recorder, its cloud dialog opens the scanner; approve a
 * website login by its QR code (the picture comes from the album), and back on the recorder the
 * dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    @Test
    public void approveWebsiteLogin() throws Exception {
        Accounts.signUp();
        MainActivity main = Ui.main();
        AppDriver.click(main, R.id.tv_main_record);
        Activity recorder = AppDriver.follow(main);
        QRcodeActivity scanner = scanner(recorder);
        pick(scanner, Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        assertEquals("未发现二维码", AppDriver.toast());
        String token = "https://www.app.example/weblogin?token=" + System.nanoTime();
        pick(scanner, qr(token));
        Activity authorize = AppDriver.follow(scanner);
        AppDriver.waitToast("授权网页登录成功");
        assertTrue(IcloudDialogUtils.recordClouDilalog.isShowing());
        // the recorder is single-task: the system hands it the intent, and it closes the dialog
        AppDriver.returnTo(recorder, authorize);
        assertFalse(IcloudDialogUtils.recordClouDilalog.isShowing());
        // the same code again: already approved, "登入" approves it once more
        scanner = scanner(recorder);
        pick(scanner, qr(token));
        Activity again = AppDriver.follow(scanner);
        AppDriver.waitUntil(() -> "登入".equals(AppDriver.text(again, R.id.tv_re_scaner)));
        ShadowToast.reset();
        AppDriver.click(again, R.id.tv_re_scaner);
        AppDriver.waitToast("授权网页登录成功");
    }

    /** The recorder's cloud dialog, then its link to the scanner. */
    private static QRcodeActivity scanner(Activity recorder) {
        AppDriver.click(recorder, R.id.img_audio_recorder_cloud);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.tv_jump));
        return (QRcodeActivity) AppDriver.follow(recorder);
    }

    /** Plays the album: the user picks this picture. */
    private static void pick(Activity scanner, Bitmap picture) throws Exception {
        AppDriver.click(scanner, R.id.tv_qrcode_album);
        Intent request = Shadows.shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        File file = new File(scanner.getCacheDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(scanner).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.waitUntil(() -> true);
    }

    private static Bitmap qr(String text) throws Exception {
        // a fixed version: with the smallest one that fits, zxing's reader misses about 1 code in 200
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, Map.of(EncodeHintType.QR_VERSION, 6));
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        return bitmap;
    }
}
