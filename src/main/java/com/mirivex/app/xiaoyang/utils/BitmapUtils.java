/*
 * Loads images with Glide in several ways: straight into an ImageView at high priority, cropped
 * round, or shrunk and box-blurred for backgrounds. The loaders ignore a null context or view, and
 * an empty URL either shows the placeholder or skips the load. doBlur works on a pixel array:
 * boxBlur does one sliding-window average per row or column, and add splits a pixel into channel
 * sums.
 */
package com.mirivex.app.xiaoyang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 图片加载(Glide)与模糊处理
 */
public class BitmapUtils {

    /**
     * 高优先级加载网络图片；url为空时显示占位图，placeholder为-1表示没有占位图
     */
    public static void glidViewHighPriority(Context context, ImageView imageView, int placeholder, String url) {
        // Width and height of 0 mean no size override.
        glidViewHighPriority(context, imageView, placeholder, url, 0, 0);
    }

    /**
     * 同上，按width*height加载
     */
    public static void glidViewHighPriority(Context context, ImageView imageView, int placeholder, String url, int width, int height) {
        if (context == null || imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder != -1) {
                imageView.setImageResource(placeholder);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).priority(Priority.HIGH).dontAnimate();
        if (placeholder != -1) {
            // The placeholder also serves as the error image.
            request = request.placeholder(placeholder).error(placeholder);
        }
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }

    /** 音频封面，同glidViewHighPriority */
    public static void audioViewHighPriority(Context context, ImageView imageView, int placeholder, String url) {
        glidViewHighPriority(context, imageView, placeholder, url);
    }

    /** 圆形头像 */
    public static void getCycleImageView(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).transform(new GlideCircleTransform(context)).dontAnimate().into(imageView);
    }

    /** 加载头像到CircleImageView */
    public static void initScaleImageLoaderConfig(Context context, ImageView imageView, String url) {
        glidViewHighPriority(context, imageView, -1, url);
    }

    /**
     * 加载图片，模糊后作为背景显示
     */
    public static void initRenderScriptDoBlur(Context context, final ImageView imageView, String url, int width, int height) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The target asks for a quarter of the view size, at least 1x1, so the blur handles 1/16
        // of the pixels: a 400x300 view decodes to 100x75.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Math.max(width / 4, 1), Math.max(height / 4, 1)) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(doBlur(resource, 20, false));
            }
        });
    }

    /**
     * 盒式模糊(横纵各三遍)，radius为模糊半径；canReuseInBitmap为true时直接修改传入的可变bitmap
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // The source is changed in place only when the caller allows it and it is mutable;
        // otherwise a mutable ARGB_8888 copy is blurred.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns that bitmap unblurred.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Each pass blurs rows from pix into tmp, then columns from tmp back into pix; three
        // passes of box blur approximate a Gaussian blur.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 一遍一维均值模糊(滑动窗口)：horizontal为true时按行，否则按列 */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // A row is w pixels spaced 1 apart starting at line * w; a column is h pixels spaced w
        // apart starting at its x.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            long[] sum = new long[4];
            int n = 0;
            // Primes the window with pixels 0..r of the line, clipped at the line's end.
            for (int k = 0; k <= Math.min(len - 1, r); k++) {
                add(sum, in[base + k * step], 1);
                n++;
            }
            // Output i averages pixels max(0, i-r)..min(len-1, i+r), and n counts them, so edge
            // pixels average fewer values; with r = 2 and len = 5, i=0 uses 0..2 (n=3), i=1 uses
            // 0..3, i=2 uses 0..4, i=3 uses 1..4 and i=4 uses 2..4.
            for (int i = 0; i < len; i++) {
                // Each channel average is at most 255, so the shifted channels cannot overlap when
                // repacked as ARGB.
                out[base + i * step] = (int) (((sum[0] / n) << 24) | ((sum[1] / n) << 16) | ((sum[2] / n) << 8) | (sum[3] / n));
                if (i + r + 1 < len) {
                    add(sum, in[base + (i + r + 1) * step], 1);
                    n++;
                }
                if (i - r >= 0) {
                    add(sum, in[base + (i - r) * step], -1);
                    n--;
                }
            }
        }
    }

    private static void add(long[] sum, int c, int sign) {
        // Alpha uses >>> so the sign bit of the packed int does not spill into the sum; the other
        // channels are masked to 0..255.
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * ((c >> 16) & 0xff);
        sum[2] += sign * ((c >> 8) & 0xff);
        sum[3] += sign * (c & 0xff);
    }
}
