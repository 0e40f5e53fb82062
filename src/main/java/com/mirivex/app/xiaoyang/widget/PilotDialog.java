/*
 * Builds alert dialogs in two steps. The setters only record the title, the message and the button
 * texts with their listeners. create then passes a new dialog through apply, which copies over
 * only the parts that were set. Subclass builders reuse apply with their own dialog type and can
 * skip the message to show it another way.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：标题、内容，以及由调用者设置的确定/取消按钮。通过Builder创建
 */
public class PilotDialog extends AlertDialog {

    public PilotDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Protected so that subclass builders can use the context and texts when making their own
         * views.
         */
        protected Context context;
        protected String title;
        protected String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // Resolved at once through the context, so it must be called before onDestory clears
            // the context.
            this.message = context.getString(message);
            return this;
        }

        /** 按钮点击后对话框关闭，listener可为null */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public PilotDialog create() {
            return apply(new PilotDialog(context), true);
        }

        /** 把设置的标题、内容(withMessage为true时)和按钮装到dialog上 */
        protected <T extends PilotDialog> T apply(T dialog, boolean withMessage) {
            if (title != null) {
                dialog.setTitle(title);
            }
            if (withMessage && message != null) {
                dialog.setMessage(message);
            }
            // A button is added only when its text was set; with neither set, the dialog has no
            // buttons.
            if (positiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveButtonText, positiveButtonClickListener);
            }
            if (negativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeButtonText, negativeButtonClickListener);
            }
            return dialog;
        }

        /** 对话框关闭后释放设置的监听器 */
        public void onDestory() {
            // After this, create and setMessage(int) would get a null context, so call it only
            // once the builder is finished.
            positiveButtonClickListener = null;
            negativeButtonClickListener = null;
            context = null;
        }
    }
}
