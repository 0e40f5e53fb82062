/*
 * Clips whatever the base ImageView draws to the view bounds with rounded corners. The clip path
 * is rebuilt on every draw, so it follows size changes.
 */
package com.mirivex.app.xiaoyang.chat.xxutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（聊天中的图片消息）
 */
public class RoundImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is 8 dp converted to pixels, e.g. 16 px at density 2.
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is drawn inside the rounded shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
