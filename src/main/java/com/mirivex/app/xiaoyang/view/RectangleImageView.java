/*
 * An ImageView whose onMeasure passes the width spec for both dimensions, so the height is offered
 * exactly the width's constraint; e.g. a 120px grid column also offers 120px of height.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片：高度与宽度相同(相册网格)
 */
public class RectangleImageView extends ImageView {

    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
