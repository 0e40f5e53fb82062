package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Small replacement for xUtils' BitmapUtils, handing the loading to Glide: display shows a picture
 * from an address in an image view, or as the background of any other view, with the loading
 * image set before it arrives.
 */
public class BitmapUtils {

    private final Context context;
    private int maxWidth = Target.SIZE_ORIGINAL;
    private int maxHeight = Target.SIZE_ORIGINAL;
    private int loadingImage;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A size of 0 or less keeps the picture's own size. */
    public void configDefaultBitmapMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth > 0 ? maxWidth : Target.SIZE_ORIGINAL;
        this.maxHeight = maxHeight > 0 ? maxHeight : Target.SIZE_ORIGINAL;
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public <T extends View> void display(final T container, String uri) {
        if (loadingImage != 0) {
            show(container, context.getResources().getDrawable(loadingImage));
        }
        Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(maxWidth, maxHeight) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                show(container, new BitmapDrawable(context.getResources(), bitmap));
            }
        });
    }

    private static void show(View container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }
}
