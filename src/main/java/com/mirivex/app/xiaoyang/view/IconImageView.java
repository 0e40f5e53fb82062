/*
 * CircleImageView subtype that adds nothing beyond its two constructors, so avatars draw as
 * centre-cropped circles.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用户头像，圆形显示
 */
public class IconImageView extends CircleImageView {

    public IconImageView(Context context) {
        super(context);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
