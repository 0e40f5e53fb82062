/*
 * TextView whose background is a single GradientDrawable owned by the view; setSolidColor and
 * setRadius change that drawable in place, so fill and corners can be set independently and in any
 * order.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带纯色圆角背景的TextView(等级标签)
 */
public class CustomTextView extends TextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundDrawable(mBackground);
    }

    public void setSolidColor(int color) {
        mBackground.setColor(color);
    }

    /** 四个角的圆角半径(px)：左上、右上、右下、左下 */
    public void setRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // GradientDrawable expects eight values, an x and y radius per corner clockwise from
        // top-left, so each argument is repeated to give circular corners.
        mBackground.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
    }
}
