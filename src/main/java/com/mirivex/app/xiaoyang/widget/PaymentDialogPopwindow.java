/*
 * Shows a popup with three choices, two payment options and a cancel, all of which report to one
 * click listener supplied by the caller. The constructor inflates and configures the window;
 * setOnClickListener later wires all three views at once.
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

public class PaymentDialogPopwindow extends PopupWindow {
    private final View view;
    private TextView dialog_pay_cancel;
    private TextView dialog_pay_ck_zhifubao;
    private TextView dialog_pay_weixin;

    private View.OnClickListener listener;

    public PaymentDialogPopwindow(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_payment_checkinfo, null);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.userinfo_pw_anim);
        // A background drawable is set so that taps outside can close the popup; the zero-alpha
        // colour keeps it invisible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        initView();

    }

    private void initView() {
        dialog_pay_weixin = (TextView)view.findViewById(R.id.dialog_payment_weixin);
        dialog_pay_ck_zhifubao = (TextView)view.findViewById(R.id.dialog_payment_zhifubao);
        dialog_pay_cancel = (TextView)view.findViewById(R.id.dialog_payment_cancel);
    }

    /**
     * The same listener serves all three views, so the caller tells them apart by view id; until
     * this is called, taps do nothing.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        initListener();
    }

    private void initListener() {
        dialog_pay_weixin.setOnClickListener(listener);
        dialog_pay_ck_zhifubao.setOnClickListener(listener);
        dialog_pay_cancel.setOnClickListener(listener);
    }

}
