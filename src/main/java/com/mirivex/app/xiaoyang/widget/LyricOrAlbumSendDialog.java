/*
 * A bottom-anchored, full-width input dialog for editing a text body. The code passed to a
 * constructor (LYRIC_CODE, ALINUM_CODE or ALBUM_RENAME_CODE) sets both the box height and which
 * confirm rules apply. Construction runs initView to inflate the layout and prefill the EditText,
 * then initData to place the window and wire the show, key and click listeners. Once the dialog is
 * shown the soft keyboard is requested for the box. On confirm, the trimmed text is checked for
 * empty, too-long and blank input, then handed with a changed flag to the OnEditTextClickListener
 * before the dialog dismisses, so the listener must be set before the user confirms.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

public class LyricOrAlbumSendDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private TextView tvTitle;
    private EditText etContent;
    private View viewTop;
    private TextView tvConfirm;
    private Activity mActivity;
    private OnEditTextClickListener onEditTextClickListener;

    /**
     * The original text passed in; onClick compares the trimmed input against it to decide the
     * changed flag.
     */
    private String content;
    private String confirm;
    private String title;
    private String aTitle;
    private int folderid;
    private int height;
    /**
     * Set on each successful confirm in the lyric and rename branches; the ALINUM_CODE branch
     * reports true without touching it.
     */
    private boolean changed;

    /**
     * Selects the edit box height in initView and the validation branch in onClick; a value
     * matching none of the three constants makes confirm do nothing and leaves the dialog open.
     */
    private int code;
    private final int LYRIC_CODE = 1;
    private final int ALINUM_CODE = 11;
    private final int ALBUM_RENAME_CODE = 12;

        public LyricOrAlbumSendDialog(Activity activity, String title, String content,
                String aTitle, int code,int folderid) {
            this(activity, R.style.playedhistory, title, content,aTitle,code,folderid);
    }

    /**
     * Shorter form for callers without the extra values; aTitle stays null and folderid stays 0.
     */
    public LyricOrAlbumSendDialog(Activity activity, String title, String content,
            int code) {
            this(activity, R.style.playedhistory, title, content,code);
    }

        /**
         * Fields must be assigned before initView runs, because initView reads title, content and
         * code while building the views.
         */
        public LyricOrAlbumSendDialog(Activity context, int theme, String title, String content,
            String aTitle, int code,int folderid) {
        super(context, theme);
        this.mActivity = context;
        this.title = title;
        this.content = content;
        this.code = code;
        this.folderid = folderid;
        this.aTitle = aTitle;
        initView();
        initData();
    }

        public LyricOrAlbumSendDialog(Activity context, int theme, String title, String content,
            int code) {
        super(context, theme);
        this.mActivity = context;
        this.title = title;
        this.content = content;
        this.code = code;
        initView();
        initData();
    }

            private void initView() {
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_lyricsend, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        // Appending an empty string turns a null title into the text "null" rather than passing
        // null to setText.
        tvTitle.setText(title+"");
        etContent = (EditText) rootView.findViewById(R.id.et_content);
        // 防止传过来的为 null 的字符串
                if (!TextUtils.isEmpty(content) && !content.equals(null)) {
            etContent.setText("" + content);
        } else {
            etContent.setText("");
        }
        // The focus requested here is what lets showKeyBoard target this field once the dialog
        // appears; the selection puts the cursor after the last character, e.g. content "abc"
        // gives position 3.
        etContent.requestFocus();
        etContent.setSelection(etContent.getText().length());
        viewTop = rootView.findViewById(R.id.view_top);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) etContent.getLayoutParams();
                if (code == LYRIC_CODE || code == ALINUM_CODE || code == ALBUM_RENAME_CODE) {
            // Multiplies 200 by the factor from ScreenUtils.getDPI and rounds to nearest by adding
            // 0.5 before truncating: a factor of 3.0 gives 600 pixels, 2.75 gives 550.
            height = (int) (200 * ScreenUtils.getDPI(mActivity) + 0.5);
            // Top gravity makes multi-line text start at the top of the tall box instead of
            // sitting in its vertical center.
            etContent.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        lp.height = height;
        etContent.setLayoutParams(lp);
        tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        setContentView(rootView);
    }

            /**
             * Must run after initView, since the listeners it installs through initListener attach
             * to views that initView finds.
             */
            private void initData() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.userinfo_pw_anim;
        lp.width = ScreenUtils.getScreenWidth(mActivity);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Adjust-resize makes the window shrink above the keyboard; the explicit
                // showKeyBoard call then opens the keyboard after the window is visible.
                LyricOrAlbumSendDialog.this.getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ((LyricOrAlbumSendDialog) dialog).showKeyBoard();
            }
        });

        // Back dismisses the dialog directly and returns true, consuming the key so no later back
        // handling runs.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        initListener();
    }

            /**
             * Confirm is enabled unconditionally rather than tracking the input, so every check
             * happens in onClick.
             */
            private void initListener() {
        tvConfirm.setOnClickListener(this);
        viewTop.setOnClickListener(this);
        tvConfirm.setEnabled(true);
        tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
    }

            /**
             * Called from the show listener, after the window exists, so the request can attach to
             * the focused EditText.
             */
            public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etContent, 0);
    }

            @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_confirm) {
            // The trimmed text is what gets validated, compared and reported, so leading and
            // trailing whitespace never reaches the listener.
            confirm = etContent.getText().toString().trim();
            switch (code) {
                // 编辑歌词
                case LYRIC_CODE:
                    if (TextUtils.isEmpty(confirm)) {
                        ToastUtils.showMToast(mActivity, "\u6b4c\u8bcd\u4e0d\u80fd\u4e3a\u7a7a");
                        return;
                    }
                    // Length counts UTF-16 chars of the trimmed text, so 500 passes and 501 shows
                    // a toast and keeps the dialog open; each failed check returns early without
                    // dismissing.
                    if (confirm.length() > 500) {
                        ToastUtils.showMToast(mActivity, "\u6b4c\u8bcd\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7500\u4e2a\u5b57");
                        return;
                    }
                    if (PilotUtils.isContentBlank(confirm)) {
                        ToastUtils.showMToast(mActivity, "\u6b4c\u8bcd\u5185\u5bb9\u4e0d\u80fd\u662f\u7a7a\u683c");
                        return;
                    }
                    // 设置是否改变
                    if (confirm.equals(content)) {
                        changed = false;
                    } else {
                        changed = true;
                    }
                    // Edit编辑歌词
                    onEditTextClickListener.onClickConfirmButton(confirm, changed);
                    dismiss();
                    break;
                // 编辑创建专择
                case ALINUM_CODE:
                    if (TextUtils.isEmpty(confirm)) {
                        ToastUtils.showMToast(mActivity, "\u7b80\u4ecb\u4e0d\u80fd\u4e3a\u7a7a");
                        return;
                    }
                    if (confirm.length() > 140) {
                        ToastUtils.showMToast(mActivity, "\u7b80\u4ecb\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7140\u4e2a\u5b57");
                        return;
                    }
                    if (PilotUtils.isContentBlank(confirm)) {
                        ToastUtils.showMToast(mActivity, "\u7b80\u4ecb\u5185\u5bb9\u4e0d\u80fd\u662f\u7a7a\u683c");
                        return;
                    }
                    // Reports changed as true even when the text equals the original content.
                    onEditTextClickListener.onClickConfirmButton(confirm, true);
                    dismiss();
                    break;
                // 编辑专辑简介
                case ALBUM_RENAME_CODE:
                    if (TextUtils.isEmpty(confirm)) {
                        ToastUtils.showMToast(mActivity, "\u7b80\u4ecb\u4e0d\u80fd\u4e3a\u7a7a");
                        return;
                    }
                    if (confirm.length() > 140) {
                        ToastUtils.showMToast(mActivity, "\u7b80\u4ecb\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7140\u4e2a\u5b57");
                        return;
                    }
                    if (PilotUtils.isContentBlank(confirm)) {
                        ToastUtils.showMToast(mActivity, "\u7b80\u4ecb\u5185\u5bb9\u4e0d\u80fd\u662f\u7a7a\u683c");
                        return;
                    }
                    // 设置是否改变
                    if (confirm.equals(content)) {
                        changed = false;
                    } else {
                        changed = true;
                        // Only this branch shows a toast when the text differs; unchanged text is
                        // still reported and the dialog still closes.
                        ToastUtils.showMToast(mActivity, "\u7b80\u4ecb\u4fee\u6539\u6210\u529f");
                    }
                    onEditTextClickListener.onClickConfirmButton(confirm, changed);
                    dismiss();
                    break;
            }
        } else if (i == R.id.view_top) {
            // Touching the view_top area closes the dialog without notifying the listener.
            dismiss();
        }
    }

    /**
     * 点击确定按钮事件
     */
    public interface OnEditTextClickListener {
        /**
         * string is the trimmed, validated text; changed follows the per-code rules in onClick.
         */
        public void onClickConfirmButton(String string, boolean changed);
    }

    public void setOnEditTextClickListener(OnEditTextClickListener onEditTextClickListener) {
        this.onEditTextClickListener = onEditTextClickListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            InputMethodManager inputManager =
                    (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the EditText's window token, then lets the default key
            // handling proceed.
            inputManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
