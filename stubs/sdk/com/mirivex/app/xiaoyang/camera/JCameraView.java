/*
 * Stand-in for the camera view (a device, not rebuilt here). It lets CameraActivity run: it keeps
 * the recording settings it is given, shows a plain placeholder with two buttons, "拍照" hands a
 * blank photo of the configured size to captureSuccess and "返回" calls quit. It records no video.
 */
package com.mirivex.app.xiaoyang.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JCameraView extends FrameLayout {

    public interface CameraViewListener {
        void quit();

        void captureSuccess(Bitmap bitmap);

        void recordSuccess(String url);
    }

    /** true once initializeCamera has run */
    public boolean setoutFinishFlag;
    private CameraViewListener cameraViewListener;
    private int videoWidth = 720;
    private int videoHeight = 1280;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        Button quit = new Button(context);
        quit.setText("返回");
        quit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraViewListener != null) cameraViewListener.quit();
            }
        });
        Button capture = new Button(context);
        capture.setText("拍照");
        capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraViewListener != null) {
                    Bitmap photo = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.RGB_565);
                    photo.eraseColor(Color.GRAY);
                    cameraViewListener.captureSuccess(photo);
                }
            }
        });
        buttons.addView(quit);
        buttons.addView(capture);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void setVideoWidth(int width) {
        videoWidth = width > 0 ? width : videoWidth;
    }

    public void setVideoHeigh(int height) {
        videoHeight = height > 0 ? height : videoHeight;
    }

    public void setVideoFps(int fps) {
    }

    public void setVideoFormat(String format) {
    }

    public void setVideoMaxSec(int maxSec) {
    }

    public void setToastTextView(TextView textView) {
    }

    public void setAutoFoucs(boolean autoFocus) {
    }

    public void setSaveVideoPath(String path) {
    }

    public void setCameraViewListener(CameraViewListener listener) {
        cameraViewListener = listener;
    }

    public void initializeCamera() {
        setoutFinishFlag = true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** 0 back camera, 1 front camera; the stand-in has only the back one */
    public int getCameraPosition() {
        return 0;
    }

    public void setDegreesFront(int degrees, int newConfig, int degreesRecord) {
    }

    public void setDegreesPost(int degrees, int newConfig, int degreesRecord) {
    }
}
