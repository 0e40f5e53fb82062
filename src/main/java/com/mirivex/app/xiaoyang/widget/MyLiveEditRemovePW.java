/*
 * A popup with edit, delete and share rows; each row forwards its click to its own listener
 * together with the popup and the row. The constructor picks the width from the visibility flag,
 * builds the window and then finds the three rows. setInVisibility hides edit and share and leaves
 * only delete. Touches outside the popup dismiss it through a touch interceptor.
 */
package com.mirivex.app.xiaoyang.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

public class MyLiveEditRemovePW extends PopupWindow {

    private RelativeLayout rlEdit, rlDelete, rlShare;
    private int width, height;
    private Context mContext;
    public View popupView;
    private OnEditClickListener onEditClickListener;
    private OnRemoveClickListener onRemoveClickListener;
    private OnShareClickListener onShareClickListener;

    public MyLiveEditRemovePW(Context context, boolean visibility) {
        super(context);
        this.mContext = context;
        // True selects the 40-unit width and false the 120-unit width; hiding rows is a separate
        // setInVisibility call. With a factor of 2.0 the widths come to 80 and 240 pixels, and the
        // height to 64.
        if (visibility) {
            width = (int) (40 * ScreenUtils.getDPI(context) + 0.5);
        } else {
            width = (int) (120 * ScreenUtils.getDPI(context) + 0.5);
        }
        height = (int) (32 * ScreenUtils.getDPI(context) + 0.5);
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.view_pw_my_live_eidt_remove, null);
        setContentView(popupView);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        // Outside touch is enabled, so ACTION_OUTSIDE events reach this interceptor; it dismisses
        // and consumes them, and all other touches pass on to the content.
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        rlEdit = (RelativeLayout)popupView.findViewById(R.id.rl_edit);
        rlDelete = (RelativeLayout)popupView.findViewById(R.id.rl_delete);
        rlShare = (RelativeLayout)popupView.findViewById(R.id.rl_share);
    }

    /**
     * GONE removes the edit and share rows from layout so they take no space; their click handlers
     * stay attached.
     */
    public void setInVisibility() {
        rlEdit.setVisibility(View.GONE);
        rlShare.setVisibility(View.GONE);
    }

    /**
     * Works only after construction, since initData finds rlShare; calling it again replaces the
     * click handler, and the handler uses the captured parameter rather than the field.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onPWShareClickListener(MyLiveEditRemovePW.this, rlShare);
            }
        });
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditClickListener.onPWEditClickListener(MyLiveEditRemovePW.this, rlEdit);
            }
        });
    }

    /**
     * Delete is the one row setInVisibility leaves showing, so this setter applies in both width
     * modes.
     */
    public void setOnRemoveClickListener(OnRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRemoveClickListener.onPWRemoveClickListener(MyLiveEditRemovePW.this, rlDelete);
            }
        });
    }

    public interface OnShareClickListener {
        public void onPWShareClickListener(MyLiveEditRemovePW editRemovePW, View view);
    }

    public interface OnRemoveClickListener {
        public void onPWRemoveClickListener(MyLiveEditRemovePW editRemovePW, View view);
    }

    public interface OnEditClickListener {
        public void onPWEditClickListener(MyLiveEditRemovePW editRemovePW, View view);
    }
}
