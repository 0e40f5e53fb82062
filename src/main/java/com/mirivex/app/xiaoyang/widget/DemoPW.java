/*
 * Builds a full-width, wrap-height popup from the product_sku_layout layout. It is focusable,
 * touches outside it dismiss it, and it uses the shared popup animation and a colour background
 * drawable. It exposes no views or listeners, so callers can only show and dismiss it.
 */
package com.mirivex.app.xiaoyang.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mirivex.app.xiaoyang.R;

public class DemoPW extends PopupWindow{

    public DemoPW(final Context context){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the popup's width and height settings, not the layout
        // root's params, decide its size.
        View view = inflater.inflate(R.layout.product_sku_layout, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);//设置PopupWindow可获得焦点
        this.setOutsideTouchable(true);//设置PopupWindow以外可点击以外区域
        this.setAnimationStyle(R.style.userinfo_pw_anim);
        ColorDrawable dw = new ColorDrawable(0xee000000);
        this.setBackgroundDrawable(dw);
    }
}
