/*
 * A dimmed, cancelable dialog built only through its nested Builder. create applies the theme and
 * window animation, inflates a full-screen layout and wires two taps: the jump text opens
 * QRcodeActivity, and a tap anywhere else on the layout dismisses the dialog. Each create call
 * builds a new dialog that the caller still has to show.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.activity.QRcodeActivity;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class RecordClouDilalog extends Dialog {

    public RecordClouDilalog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the host Activity, which is used for the theme, inflation, screen size and starting
     * QRcodeActivity.
     */
    public static class Builder {
        private Activity mActivity;
        private RecordClouDilalog dialog;
        private View layout;

        public Builder(Activity mActivity) {
            this.mActivity = mActivity;
        }

        /**
         * Each call replaces the stored dialog and layout with new instances.
         */
        public RecordClouDilalog create() {

            dialog = new RecordClouDilalog(mActivity, R.style.cloud_record_dialog);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations=R.style.MyDialogAnimation;
            // With FLAG_DIM_BEHIND added below, the content behind the dialog is darkened by a dim
            // amount of 0.7.
            lp.dimAmount = 0.7f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The dialog closes on back and on touches outside its window.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With a null root, the layout's own root layout params are ignored; its size comes
            // from addContentView below.
            layout =  inflater.inflate(R.layout.dialog_record_cloud, null);
            TextView tv_jump= (TextView) layout.findViewById(R.id.tv_jump);
            // Starting QRcodeActivity leaves this dialog open; the child consumes the tap, so the
            // layout's dismiss handler does not run.
            tv_jump.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(mActivity,QRcodeActivity.class);
                    mActivity.startActivity(intent);

                }
            });
            // Taps on the layout outside tv_jump dismiss the dialog.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // addContentView sizes the layout to the full screen width and height in pixels.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(mActivity),ScreenUtils.getScreenHeight(mActivity)));
            return dialog;
        }
    }

}
