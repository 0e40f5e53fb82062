/*
 * Shows a bottom-anchored dialog for editing lyric text and opens the keyboard when the dialog
 * appears. The constructors store the title, starting content and a mode code; initView then
 * builds the views, and initData sizes the window and installs the show, key and click listeners.
 * On confirm in mode 1, the trimmed text is checked for emptiness, a 500-character limit and blank
 * content. Text that passes goes to the listener with a flag saying whether it differs from the
 * starting content, and the dialog closes. Tapping the top view or pressing back closes the dialog
 * without calling the listener.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.PilotUtils;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;
import com.mirivex.app.xiaoyang.utils.ToastUtils;

public class LyricSendDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private EditText etContent;
    private View rootView;
    private TextView tvTitle;
    private TextView tvConfirm;
    private View viewTop;
    /**
     * The only code the confirm handler acts on; with any other code, confirm does nothing.
     */
    private final int LYRIC_CODE = 1;
    private String title;
    private OnEditTextClickListener onEditTextClickListener;
    private String content;
    private String confirm;
    private int code;
    /**
     * Pixel height for the text box; only mode 1 assigns it here.
     */
    private int height;

    public LyricSendDialog(Activity context, String title, String content, int code) {
        this(context, R.style.playedhistory, title, content, code);
    }

    public LyricSendDialog(Activity context, int themeResId, String title, String content, int code) {
        super(context, themeResId);
        mActivity = context;
        this.title = title;
        this.content = content;
        this.code = code;
        initView();
        initData();
    }


    private void initView() {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_lyricsend, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText(title + "");
        etContent = (EditText) rootView.findViewById(R.id.et_content);
        if (TextUtils.isEmpty(content) || content.equals(null)) {
            etContent.setText("");
        } else {
            etContent.setText(content + "");
        }
        // Focus and a cursor at the end let typing continue after the existing text; for example,
        // content "abc" puts the cursor at 3.
        etContent.requestFocus();
        etContent.setSelection(etContent.getText().length());
        viewTop = rootView.findViewById(R.id.view_top);
        // These are the EditText's own layout params, so the cast needs its parent in the layout
        // to be a LinearLayout.
        LinearLayout.LayoutParams viewTop_layoutParmas = (LinearLayout.LayoutParams) etContent.getLayoutParams();
        if (code == LYRIC_CODE) {
            // 200 times the factor from ScreenUtils.getDPI, rounded by adding 0.5 before the int
            // cast; a factor of 2.0 gives 400 px.
            height = (int) (ScreenUtils.getDPI(mActivity) * 200 + 0.5);
            etContent.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        viewTop_layoutParmas.height = height;
        etContent.setLayoutParams(viewTop_layoutParmas);
        tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        setContentView(rootView);
    }

    private void initData() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the full screen width at the bottom, and its height follows the
        // content.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.userinfo_pw_anim;
        lp.width = ScreenUtils.getScreenWidth(mActivity);   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度
        dialogWindow.setAttributes(lp);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard is opened from onShow because the window has to be on screen before
                // showSoftInput can reach the focused field. ADJUST_RESIZE shrinks the window to
                // make room for the keyboard.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                LyricSendDialog lyricDialog = (LyricSendDialog) dialog;
                lyricDialog.showKeyBoard();
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed here and dismisses the dialog; any other key returns false so
                // default handling runs.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dialog.dismiss();
                        return true;

                }
                return false;
            }
        });
        initListener();
    }

    private void initListener() {
        tvConfirm.setOnClickListener(this);
        viewTop.setOnClickListener(this);
        // Confirm is enabled with white text from the start, even when the box is empty; the
        // checks run on tap instead.
        tvConfirm.setEnabled(true);
        tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
    }

    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etContent, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Trimming first means surrounding spaces neither count toward the 500 limit nor
                // reach the listener.
                confirm = etContent.getText().toString().trim();
                switch (code) {
                    case LYRIC_CODE:
                        if (TextUtils.isEmpty(confirm)) {
                            ToastUtils.showMToast(mActivity, "歌词不能为空");
                        } else if (confirm.length() > 500) {
                            ToastUtils.showMToast(mActivity, "歌词内容不能超过500个字");
                        } else if (PilotUtils.isContentBlank(confirm)) {
                            ToastUtils.showMToast(mActivity, "歌词内容不能是空格");
                        } else {
                            // Compares against the original content; TextUtils.equals treats null
                            // and text as different, so content null with "la" gives true.
                            boolean isEdited = !TextUtils.equals(content, confirm);
                            // A listener must be set with setOnEditTextClickListener before any
                            // confirm that passes the checks.
                            onEditTextClickListener.onClickConfirmButton(confirm, isEdited);
                            dismiss();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case R.id.view_top:
                dismiss();
                break;
        }
    }

    public interface OnEditTextClickListener {
        void onClickConfirmButton(String content, boolean isEdited);
    }

    public void setOnEditTextClickListener(OnEditTextClickListener onEditTextClickListener) {
        this.onEditTextClickListener = onEditTextClickListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, hides the keyboard tied to the text box's window, then falls through to default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
