/*
 * Confirmation dialog whose message sits beside a tappable box instead of in the standard message
 * area. The builder applies the title and buttons through the base apply. It then sets as the
 * dialog's view a horizontal row holding a 20 dp box and the message text.
 */
package com.mirivex.app.xiaoyang.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

/**
 * 带复选框的确认对话框：内容前有一个复选框，点击复选框回调CheckboxClickListener(由调用者切换勾选样式)
 */
public class PilotCheckDialog extends PilotDialog {

    public PilotCheckDialog(Context context) {
        super(context);
    }

    public interface CheckboxClickListener {
        void CheckboxOnClick(View v);
    }

    public static class Builder extends PilotDialog.Builder {
        private CheckboxClickListener checkboxClickListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setCheckBox(CheckboxClickListener listener) {
            this.checkboxClickListener = listener;
            return this;
        }

        @Override
        public PilotCheckDialog create() {
            // The message is left out here because the row's TextView shows it; passing true would
            // show it twice.
            PilotCheckDialog dialog = apply(new PilotCheckDialog(context), false);
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 20 dp in pixels: at density 3 this gives 60 px of side padding and 30 px at the top.
            int padding = (int) (20 * density);
            row.setPadding(padding, padding / 2, padding, 0);
            View checkBox = new View(context);
            // The box always starts unchecked and no checked state is kept here; the caller
            // restyles the view passed to the listener.
            checkBox.setBackgroundResource(R.drawable.contact_group_add_unchecked);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The builder field is read on each tap, so setCheckBox called after create
                    // still takes effect.
                    if (checkboxClickListener != null) {
                        checkboxClickListener.CheckboxOnClick(v);
                    }
                }
            });
            int size = (int) (20 * density);
            row.addView(checkBox, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(padding / 2, 0, 0, 0);
            row.addView(text);
            dialog.setView(row);
            return dialog;
        }
    }
}
