/*
 * A small popup with edit and delete rows; a click on either row goes to a caller-supplied
 * listener together with the popup and the clicked row. The constructor computes the pixel size,
 * builds the window and content, and then looks up the rows, so both setters can be used right
 * after construction. A row click does not dismiss the popup; the callback receives the popup so
 * it can dismiss it itself.
 */
package com.mirivex.app.xiaoyang.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class MyAudioEditRemovePW extends PopupWindow {

    private RelativeLayout rlEdit, rlDelete;
    private int width, height;
    private Context mContext;
    public View popupView;
    private OnEditClickListener onEditClickListener;
    private OnRemoveClickListener onRemoveClickListener;

    public MyAudioEditRemovePW(Context context) {
        super(context);
        this.mContext = context;
        // Each size is the dp value times ScreenUtils.getDPI, rounded by adding 0.5 and
        // truncating; with a factor of 2.0 the popup is 160 by 64 pixels.
        width = (int) (80 * ScreenUtils.getDPI(context) + 0.5);
        height = (int) (32 * ScreenUtils.getDPI(context) + 0.5);
        initView();
        // initData must follow initView because it searches popupView, which initView creates.
        initData();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.view_pw_my_audio_eidt_remove, null);
        setContentView(popupView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        // A non-null background together with outside touchable lets a tap outside the popup
        // dismiss it, which PopupWindow needs on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    private void initData() {
        rlEdit = (RelativeLayout)popupView.findViewById(R.id.rl_edit);
        rlDelete = (RelativeLayout)popupView.findViewById(R.id.rl_delete);
    }

    /**
     * Each call replaces the row's click handler; the handler calls the parameter it captured, not
     * the field.
     */
    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditClickListener.onPWEditClickListener(MyAudioEditRemovePW.this, rlEdit);
            }
        });
    }

    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRemoveClickListener.onPWRemoveClickListener(MyAudioEditRemovePW.this, rlDelete);
            }
        });
    }

    public interface OnRemoveClickListener {
        public void onPWRemoveClickListener(MyAudioEditRemovePW editRemovePW, View view);
    }

    public interface OnEditClickListener {
        public void onPWEditClickListener(MyAudioEditRemovePW editRemovePW, View view);
    }
}
