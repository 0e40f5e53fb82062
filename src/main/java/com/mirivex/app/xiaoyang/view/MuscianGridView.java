/*
 * NoScrollGridView subtype that adds only constructors, so it measures tall enough to show every
 * image without scrolling.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 音乐人相册的图片网格，展开显示全部图片
 */
public class MuscianGridView extends NoScrollGridView {

    public MuscianGridView(Context context) {
        super(context);
    }

    public MuscianGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
