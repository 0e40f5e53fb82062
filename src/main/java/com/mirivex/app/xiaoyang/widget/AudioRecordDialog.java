/*
 * Shows a large white number on a transparent, untitled dialog that counts down 3, 2, 1 one second
 * apart, then dismisses itself and calls the listener.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * 录音前的3、2、1倒计时，数完后关闭并回调MyOnDismissListener(开始录音)
 */
public class AudioRecordDialog extends Dialog {
    /**
     * Bound to the looper of the constructing thread, so the dialog must be built on a thread that
     * has one.
     */
    private final Handler handler = new Handler();
    private final TextView tvCount;
    private int count = 3;

    public interface MyOnDismissListener {
        void onDismiss();
    }

    public AudioRecordDialog(Context context, final MyOnDismissListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps can't cancel it, so the user can't stop the countdown.
        setCancelable(false);
        tvCount = new TextView(context);
        tvCount.setTextColor(Color.WHITE);
        tvCount.setTextSize(80);
        tvCount.setGravity(Gravity.CENTER);
        tvCount.setText(String.valueOf(count));
        setContentView(tvCount);
        // The first tick is posted at construction, not at show(). After 1 s it shows 2, after 2 s
        // it shows 1, and after 3 s count reaches 0 and the dialog closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                count--;
                if (count > 0) {
                    tvCount.setText(String.valueOf(count));
                    handler.postDelayed(this, 1000);
                } else {
                    dismiss();
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            }
        }, 1000);
    }
}
