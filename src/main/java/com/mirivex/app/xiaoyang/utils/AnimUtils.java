/*
 * Starts property animations on a view's horizontal or vertical scale; a null view is ignored, and
 * each call animates from the current scale to the given value over duration ms.
 */
package com.mirivex.app.xiaoyang.utils;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * 控件缩放动画
 */
public class AnimUtils {

    public static void startScaleX(View view, float scale, int duration) {
        if (view != null) ViewPropertyAnimator.animate(view).scaleX(scale).setDuration(duration);
    }

    public static void startScaleY(View view, float scale, int duration) {
        if (view != null) ViewPropertyAnimator.animate(view).scaleY(scale).setDuration(duration);
    }

    /** 带回弹效果的横向缩放 */
    public static void startScaleXInterpolator(View view, float scale, int duration) {
        // Tension 4 makes the scale shoot past the target and settle back, a stronger bounce than
        // the default tension of 2.
        if (view != null) ViewPropertyAnimator.animate(view).scaleX(scale)
                .setInterpolator(new OvershootInterpolator(4)).setDuration(duration);
    }

    /** 带回弹效果的纵向缩放 */
    public static void startScaleYInterpolator(View view, float scale, int duration) {
        if (view != null) ViewPropertyAnimator.animate(view).scaleY(scale)
                .setInterpolator(new OvershootInterpolator(4)).setDuration(duration);
    }
}
