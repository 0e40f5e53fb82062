/*
 * A bottom menu assembled in steps. builder() inflates the layout and creates the Dialog. setTitle
 * and addSheetItem record content. show() turns the recorded items into rows and shows the dialog.
 * builder() must run before any other setter or show(), because those use the views and dialog it
 * creates.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单：标题(可选)、由调用者添加的选项，以及取消按钮。
 * 用法：new ActionSheetDialog(context).builder().setTitle(..).addSheetItem(..).show()
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;
    private final List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public enum SheetItemColor {
        /**
         * Each constant holds a hex color string that show() passes to Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }
    }

    /** which：选项序号，从1开始 */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /** 创建底部对话框 */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // The minimum width is the screen width, so the sheet spans the whole bottom edge.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Hidden until setTitle() is called, so a sheet without a title shows no empty header.
        txt_title.setVisibility(View.GONE);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no item listener is called.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent background replaces the default dialog frame. Bottom gravity and
        // MATCH_PARENT width pin the window to the bottom across the full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void clearAllSheetItem() {
        // Takes effect on the next show(), which rebuilds the rows from this list.
        sheetItemList.clear();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** 按添加顺序排列选项后显示，点击选项先关闭再回调 */
    public void show() {
        // Rows are rebuilt on every show(), so calling it again does not duplicate items.
        lLayout_content.removeAllViews();
        // 45dp rounded to pixels, e.g. density 2 gives 90.5, which truncates to 90.
        int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Numbering starts at 1, so the first added item reports 1.
            final int index = i + 1;
            final SheetItem sheetItem = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            // A null color falls back to Blue.
            textView.setTextColor(Color.parseColor((sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color).name));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener runs; with a null listener, the tap
                    // just closes it.
                    dialog.dismiss();
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.topMargin = 1;
            lLayout_content.addView(textView, params);
        }
        dialog.show();
    }
}
