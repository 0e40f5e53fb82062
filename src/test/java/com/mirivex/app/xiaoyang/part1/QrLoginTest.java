package com.mirivex.app.xiaoyang.part1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirivex.app.xiaoyang.Accounts;
import com.mirivex.app.xiaoyang.AppDriver;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.QRcodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

/** 1.16: approve a website login by its QR code (the picture comes from the album). */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    @Test
    public void approveWebsiteLogin() throws Exception {
        Accounts.signUp();
        Ui.main();
        QRcodeActivity scanner = AppDriver.start(QRcodeActivity.class);
        pick(scanner, Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        assertEquals("未发现二维码", AppDriver.toast());
        String token = "https://www.app.example/weblogin?token=" + System.nanoTime();
        pick(scanner, qr(token));
        Activity authorize = AppDriver.follow(scanner);
        AppDriver.waitToast("授权网页登录成功");
        assertEquals("AudioRecorderActivity", AppDriver.follow(authorize).getClass().getSimpleName());
        // the same code again: already approved, "登入" approves it once more
        Activity again = AppDriver.start(authorize.getClass(), new Intent().putExtra("data", token));
        AppDriver.waitUntil(() -> "登入".equals(AppDriver.text(again, R.id.tv_re_scaner)));
        AppDriver.click(again, R.id.tv_re_scaner);
        AppDriver.waitToast("授权网页登录成功");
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
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        return bitmap;
    }
}
