/*
 * Bottom sheet for entering an album name. The constructor fills the shared edit-text layout with
 * the title and starting text, then places the window across the full screen width at the bottom
 * with the keyboard shown. Both the confirm button and the blank area above it go to onClick. For
 * confirm, onClick reports the trimmed text; either tap then dismisses.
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
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

/**
 * 专辑名称输入框(底部弹出)：点确定回调输入内容与是否输入了内容，点上方空白处关闭
 */
public class AlbumEditTextDialog extends Dialog implements View.OnClickListener {
    private final EditText etContent;
    private OnEditTextClickListener onEditTextClickListener;

    public interface OnEditTextClickListener {
        void onClickConfirmButton(String content, boolean isEditTextContent);
    }

    /**
     * @param folderId 专辑id
     * @param code     输入类型，沿用EditTextDialog的编号(2 多行)
     */
    public AlbumEditTextDialog(Activity activity, String title, String content, int folderId, int code) {
        super(activity, R.style.playedhistory);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_edittext_layout, null);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        etContent = (EditText) rootView.findViewById(R.id.et_content);
        etContent.setText(content);
        // Puts the cursor after the prefilled text, so typing appends instead of inserting at the
        // start.
        etContent.setSelection(etContent.getText().length());
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.view_top).setOnClickListener(this);
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth(activity);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // ADJUST_RESIZE shrinks the window above the keyboard so the input stays visible, and
            // STATE_VISIBLE opens the keyboard as the dialog appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setOnEditTextClickListener(OnEditTextClickListener onEditTextClickListener) {
        this.onEditTextClickListener = onEditTextClickListener;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so it may be set after construction. With none set,
        // confirm only closes the dialog.
        if (v.getId() == R.id.tv_confirm && onEditTextClickListener != null) {
            // Trimming makes whitespace-only input count as empty: "  a " gives "a" and true,
            // while "   " gives "" and false.
            String text = etContent.getText().toString().trim();
            onEditTextClickListener.onClickConfirmButton(text, text.length() > 0);
        }
        dismiss();
    }
}
