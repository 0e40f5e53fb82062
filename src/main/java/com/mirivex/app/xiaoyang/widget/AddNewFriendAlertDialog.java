/*
 * A full-screen dialog whose layout holds an outside area, a cancel button, a confirm button and a
 * text field. Every tap and the back key go to one listener. Confirm sends the trimmed text, and
 * everything else calls outOfAlertDialog. None of these handlers dismisses the dialog while a
 * listener is set, so closing is the caller's job.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

/**
 * 添加好友的验证信息输入框：点确定回调输入的验证信息，点取消、空白处或返回键回调outOfAlertDialog，
 * 关闭由调用者决定
 */
public class AddNewFriendAlertDialog extends Dialog implements View.OnClickListener {
    /** 验证信息输入框，调用者用它控制软键盘 */
    public EditText et_dialog_addf_desc;
    private OnClickAlertDialogListener onClickAlertDialogListener;

    public interface OnClickAlertDialogListener {
        void outOfAlertDialog();

        void onClickConfirmButton(String requestDesc);
    }

    public AddNewFriendAlertDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_new_friend, null);
        et_dialog_addf_desc = (EditText) rootView.findViewById(R.id.et_dialog_addf_desc);
        rootView.findViewById(R.id.v_addf_outside).setOnClickListener(this);
        rootView.findViewById(R.id.bt_addf_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.bt_addf_confirm).setOnClickListener(this);
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window fills the whole screen, so the layout's outside area surrounds the form
            // and taps there reach onClick.
            params.width = ScreenUtils.getScreenWidth(activity);
            params.height = ScreenUtils.getScreenHeight(activity);
            params.gravity = Gravity.FILL;
            window.setAttributes(params);
        }
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks do nothing and the dialog stays open.
        if (onClickAlertDialogListener == null) {
            return;
        }
        if (v.getId() == R.id.bt_addf_confirm) {
            // Trimmed, so input of only spaces arrives as an empty string.
            onClickAlertDialogListener.onClickConfirmButton(et_dialog_addf_desc.getText().toString().trim());
        } else {
            onClickAlertDialogListener.outOfAlertDialog();
        }
    }

    @Override
    public void onBackPressed() {
        if (onClickAlertDialogListener != null) {
            onClickAlertDialogListener.outOfAlertDialog();
        } else {
            // Only without a listener does back fall through to the default, which cancels the
            // dialog.
            super.onBackPressed();
        }
    }
}
