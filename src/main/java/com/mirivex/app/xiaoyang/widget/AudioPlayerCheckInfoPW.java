/*
 * Builds a full-width, wrap-height popup from the dialog_audiop_checkinfo layout. Its three text
 * entries all report taps to one listener supplied by the caller. The constructor inflates the
 * layout, configures the window and looks up the entries. No listener is attached until
 * setOnClickListener is called afterwards.
 */
package com.mirivex.app.xiaoyang.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirivex.app.xiaoyang.R;

/**
 * 查看信息的弹出菜单
 */

public class AudioPlayerCheckInfoPW extends PopupWindow{

    /**
     * Inflated without a parent, so the popup's own width and height settings decide its size, not
     * layout params on the layout root.
     */
    private final View view;
    private View.OnClickListener listener;
    private TextView dialog_audiop_ck_tahp;
    private TextView dialog_audiop_addfr;
    private TextView dialog_audiop_cancle;

    public AudioPlayerCheckInfoPW(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.dialog_audiop_checkinfo, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setFocusable(true);//设置PopupWindow可获得焦点
        this.setOutsideTouchable(true);//设置PopupWindow以外可点击以外区域
        this.setAnimationStyle(R.style.userinfo_pw_anim);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        initView();
    }

    private void initView() {
        dialog_audiop_ck_tahp = (TextView) view.findViewById(R.id.dialog_audiop_ck_tahp);
        dialog_audiop_addfr = (TextView) view.findViewById(R.id.dialog_audiop_addfr);
        dialog_audiop_cancle = (TextView) view.findViewById(R.id.dialog_audiop_cancle);

    }

    /**
     * Attaches the same listener to all three entries at once, so the receiver must tell them
     * apart by the clicked view's id. Calling this again replaces the listener on each entry.
     */
    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
        initListener();
    }

    private void initListener() {
        dialog_audiop_ck_tahp.setOnClickListener(listener);
        dialog_audiop_addfr.setOnClickListener(listener);
        dialog_audiop_cancle.setOnClickListener(listener);
    }
}
