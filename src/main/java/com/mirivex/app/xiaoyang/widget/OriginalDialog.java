/*
 * Shows a full-screen dialog made of an image area and top and bottom strips, and reports which
 * one was tapped through OnClickAlertDialogListener. The constructor sizes the window to the
 * screen, inflates the layout, and then makes this dialog the click handler for all three views.
 * Taps on ll_original go to onClickPic, and taps on either strip go to onClickTopAndBottom. The
 * listener must be set with setOnClickAlertDialogListener before any tap, and onDesotry drops
 * every held reference.
 */
package com.mirivex.app.xiaoyang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mirivex.app.xiaoyang.R;
import com.mirivex.app.xiaoyang.utils.ScreenUtils;

/**
 * 原样显示弹框
 */

public class OriginalDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private View rootView;//根布局的View
    private LinearLayout ll_original;
    private View v_top, v_bottom;
    private OnClickAlertDialogListener onClickAlertDialogListener;

    public OriginalDialog(Context context, int parentHeight, int itemHeight, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, because it is cast here and later used for screen size
        // and inflation.
        mActivity = (Activity) context;
        initView();
        initData();
    }

    private void initView() {
        Window window = getWindow();
        // getWindow can return null; sizing is then skipped, but the content view is still set.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            //宽高均为全屏
            int screenWidth = ScreenUtils.getScreenWidth(mActivity);
            int screenHeight = ScreenUtils.getScreenHeight(mActivity);
            // Width and height come from the screen size reported by ScreenUtils, and Gravity.FILL
            // stretches the window over that area.
            attributes.width = screenWidth;
            attributes.height = screenHeight;
            attributes.gravity = Gravity.FILL;
            attributes.windowAnimations = R.style.userinfo_pw_anim;
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;// 布局延伸到状态栏和导航栏下
            window.setAttributes(attributes);
        }
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_original, null);
        setContentView(rootView);
    }

    private void initData() {
        ll_original = (LinearLayout) rootView.findViewById(R.id.ll_original);
        v_top = rootView.findViewById(R.id.v_top);
        v_bottom = rootView.findViewById(R.id.v_bottom);

        ll_original.setOnClickListener(this);
        v_top.setOnClickListener(this);
        v_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //原样显示图片的点击事件
            case R.id.ll_original:
                onClickAlertDialogListener.onClickPic();
                break;
            //顶部的点击事件
            case R.id.v_top:
                onClickAlertDialogListener.onClickTopAndBottom();
                break;
            //底部的点击事件
            case R.id.v_bottom:
                onClickAlertDialogListener.onClickTopAndBottom();
                break;
            default:
                onClickAlertDialogListener.onClickTopAndBottom();
                break;
        }
    }

    /**
     * 弹框按钮监听
     */
    public interface OnClickAlertDialogListener {
        void onClickPic();

        void onClickTopAndBottom();//顶部或者底部的点击事件
    }

    public void setOnClickAlertDialogListener(OnClickAlertDialogListener onClickAlertDialogListener) {
        this.onClickAlertDialogListener = onClickAlertDialogListener;
    }

    /**
     * 释放引用
     */
    public void onDesotry() {
        // Clears the activity, view and listener references. Call it only once no more taps can
        // arrive, because onClick uses the listener directly.
        mActivity = null;
        rootView = null;
        ll_original = null;
        v_top = null;
        v_bottom = null;
        onClickAlertDialogListener = null;
    }
}
