/*
 * Downloads an image in a background AsyncTask, then on the main thread sets it on the ImageView
 * and writes it to the disk and memory caches passed in.
 */
package com.mirivex.app.xiaoyang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 从网络下载图片并显示，同时存入本地与内存缓存
 */
public class NetCacheUtils {
    private final LocalCacheUtils mLocalCacheUtils;
    private final MemoryCacheUtils mMemoryCacheUtils;

    public NetCacheUtils(LocalCacheUtils localCacheUtils, MemoryCacheUtils memoryCacheUtils) {
        mLocalCacheUtils = localCacheUtils;
        mMemoryCacheUtils = memoryCacheUtils;
    }

    public void getBitmapFromNet(final ImageView imageView, final String url) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    InputStream in = new URL(url).openStream();
                    // decodeStream returns null for data that is not an image, and that null
                    // reaches onPostExecute just like a failed download.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    return bitmap;
                } catch (Exception e) {
                    LogUtils.error("NetCacheUtils", "下载图片失败: " + e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Nothing is shown or cached on failure, so the view keeps whatever it already
                // had.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    // This disk write runs here on the main thread.
                    mLocalCacheUtils.setLocalCache(url, bitmap);
                    mMemoryCacheUtils.setMemoryCache(url, bitmap);
                }
            }
        }.execute();
    }
}
