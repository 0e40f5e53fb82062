/*
 * A frame that, on open(), lazily builds one PaperTypeDialog on its Activity context, hands it the
 * stored listener and shows it. Later opens reuse that same dialog until onDestory() releases it.
 * The listener may be set before or after the dialog exists and reaches it either way.
 */
package com.mirivex.app.xiaoyang.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.widget.PaperTypeDialog;

/**
 * 纸条类型筛选面板在页面布局中的位置，open()时弹出PaperTypeDialog供选择类型
 */
public class PaperTypeViewGroup extends FrameLayout {
    private PaperTypeDialog mDialog;
    private OnExpandStateListener mOnExpandStateListener;

    /** 选中类型或关闭面板时回调 */
    public interface OnExpandStateListener extends PaperTypeDialog.OnExpandStateListener {
    }

    public PaperTypeViewGroup(Context context) {
        super(context);
    }

    public PaperTypeViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored so a dialog created later still receives it, and forwarded at once if the dialog
     * already exists.
     */
    public void setOnExpandStateListener(OnExpandStateListener onExpandStateListener) {
        mOnExpandStateListener = onExpandStateListener;
        if (mDialog != null) {
            mDialog.setOnExpandStateListener(onExpandStateListener);
        }
    }

    public void open() {
        if (mDialog == null) {
            // The view's context must be an Activity, or this cast throws.
            mDialog = new PaperTypeDialog((Activity) getContext(), R.style.playedhistory);
            mDialog.setOnExpandStateListener(mOnExpandStateListener);
            // 返回键关闭面板时同样恢复筛选按钮
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mOnExpandStateListener != null) {
                        mOnExpandStateListener.setClickable();
                    }
                }
            });
        }
        mDialog.show();
        mDialog.open();
    }

    public void onDestory() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.onDestory();
            // Cleared so a later open() builds a fresh dialog instead of reusing the dismissed
            // one.
            mDialog = null;
        }
        mOnExpandStateListener = null;
    }
}
