/*
 * Stores downloaded bitmaps as PNG files in the image_cache folder under the root folder and reads
 * them back by url.
 */
package com.mirivex.app.xiaoyang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片本地缓存：以url的hashCode为文件名存在 getRootFolder()/image_cache 下
 */
public class LocalCacheUtils {

    private File getCacheFile(String url) {
        File folder = new File(PilotFileUtils.getRootFolder(), "image_cache");
        folder.mkdirs();
        // Names come from String.hashCode, so two urls with equal hashes share one file.
        return new File(folder, String.valueOf(url.hashCode()));
    }

    /** 本地没有时返回null */
    public Bitmap getLocalCache(String url) {
        File file = getCacheFile(url);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void setLocalCache(String url, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(getCacheFile(url));
            // PNG is lossless and ignores the quality argument; the write runs on the calling
            // thread.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            LogUtils.error("LocalCacheUtils", "缓存图片失败: " + e.getMessage());
        }
    }
}
