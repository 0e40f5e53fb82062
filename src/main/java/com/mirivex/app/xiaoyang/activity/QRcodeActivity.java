/*
 * Lets the user pick an image with ACTION_PICK and reads a QR code from it with ZXing's
 * MultiFormatReader. The image is decoded twice: once for its size only, then for pixels,
 * downsampled so that its longest side is 2048 or less. If text is found, the screen opens
 * WebsiteLoginAuthorizeActivity with the text in the "data" extra and then closes; otherwise it
 * shows a toast.
 */
package com.mirivex.app.xiaoyang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.base.BaseActivity;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：识别网页登录的二维码，识别后进入网页登录授权。
 * 摄像头是设备，这里识别交给它的图片（相册中选取的二维码图片）。
 */
public class QRcodeActivity extends BaseActivity {

    /**
     * Ties the picker's result to this screen in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;
    /** 识别用图片的最长边上限：更大的照片按2的幂缩小后再识别 */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_qrcode);
        setBaseActivityTitleVisible(true);
        setBaseActivityBottomVisible(true);
    }

    @Override
    protected void initData() {
        setBaseActivityTitleText("扫一扫");
    }

    @Override
    protected void initListener() {
        setBaseActivityBottomOnClickListener(this);
        findViewById(R.id.tv_qrcode_album).setOnClickListener(this);
    }

    @Override
    protected void processCilck(int id) {
        if (id == R.id.tv_qrcode_album) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, no pixels are allocated; only outWidth and outHeight
            // are filled in.
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            // The stream is opened again for the second pass because the bounds pass has already
            // consumed the first one.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Example: for 5000×3000, 5000/1 > 2048 gives 2, 2500 > 2048 gives 4, and 1250 stops
            // the loop, giving roughly 1250×750. If the bounds could not be read, outWidth is -1
            // and the loop does not run.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // A failed decode gives a null bitmap, which decode turns into null, so the user sees
            // the "no QR code" toast.
            onDecoded(decode(bitmap));
        } catch (IOException e) {
            // This covers failures to open the picked image, including a FileNotFoundException.
            ToastUtils.showMToast(this, "图片加载失败");
        }
    }

    /**
     * 用zxing识别图片中的二维码，没有二维码时返回null
     */
    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This holds one int per pixel, which the sampling above bounds to about 2048×2048 values.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search more thoroughly at the cost of speed, and CHARACTER_SET
        // tells it to read the payload as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * 识别到内容后进入网页登录授权
     */
    private void onDecoded(String text) {
        if (text == null) {
            ToastUtils.showMToast(this, "未发现二维码");
            return;
        }
        Intent intent = new Intent(this, WebsiteLoginAuthorizeActivity.class);
        intent.putExtra("data", text);
        startActivity(intent);
        // Closing here means going back from the authorization screen does not return to the
        // picker.
        finish();
    }
}
