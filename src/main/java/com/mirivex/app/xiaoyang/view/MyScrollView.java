/*
 * Subclass of LyricDetails_lyricScrollview that only forwards its two constructors, so it inherits
 * all of that class's behaviour unchanged.
 */
package com.mirivex.app.xiaoyang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 报告滚动位置的ScrollView(商城页悬浮购买栏)，与LyricDetails_lyricScrollview相同
 */
public class MyScrollView extends LyricDetails_lyricScrollview {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
