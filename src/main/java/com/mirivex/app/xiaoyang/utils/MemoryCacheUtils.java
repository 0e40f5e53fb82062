/*
 * Holds bitmaps in an LRU map keyed by url, evicting the least recently used entries once their
 * total bytes pass one eighth of the heap limit.
 */
package com.mirivex.app.xiaoyang.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，最多占用最大内存的八分之一
 */
public class MemoryCacheUtils {
    private final LruCache<String, Bitmap> mMemoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Measured in bytes to match the byte-based capacity.
                    return value.getByteCount();
                }
            };

    public Bitmap getMemoryCache(String url) {
        return mMemoryCache.get(url);
    }

    public void setMemoryCache(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }
}
