/*
 * Keeps one shared cache of notification artwork keyed by URL, each entry a two-element array. On
 * a cache hit, fetch calls the listener on the caller's own thread before returning. Otherwise an
 * AsyncTask downloads and decodes the image off the main thread, scales it twice, stores the pair
 * and hands it over in onPostExecute. If the download or decode fails, the listener is never
 * called.
 */
package com.mirivex.app.xiaoyang.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.InputStream;
import java.net.URL;

/**
 * 通知栏用的专辑封面：按地址下载，缓存大图和小图标
 */
public class AlbumArtCache {

    private static final int MAX_ART_SIZE = 480;
    private static final int MAX_ICON_SIZE = 128;
    private static final AlbumArtCache sInstance = new AlbumArtCache();

    /**
     * sizeOf is not overridden, so 12 counts entries, not bytes: a thirteenth distinct URL evicts
     * the least recently used entry.
     */
    private final LruCache<String, Bitmap[]> mCache = new LruCache<String, Bitmap[]>(12);

    public static AlbumArtCache getInstance() {
        return sInstance;
    }

    /**
     * 取封面，缓存里没有时在后台下载，结果在主线程回调
     */
    public void fetch(final String artUrl, final FetchListener listener) {
        Bitmap[] cached = artUrl == null ? null : mCache.get(artUrl);
        if (cached != null) {
            listener.onFetched(artUrl, cached[0], cached[1]);
            return;
        }
        new AsyncTask<Void, Void, Bitmap[]>() {
            @Override
            protected Bitmap[] doInBackground(Void... params) {
                try {
                    InputStream in = new URL(artUrl).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap == null) {
                        return null;
                    }
                    // Index 0 is the art capped at 480 px per side and index 1 the icon capped at
                    // 128; both callbacks rely on this order.
                    Bitmap[] bitmaps = new Bitmap[]{scale(bitmap, MAX_ART_SIZE), scale(bitmap, MAX_ICON_SIZE)};
                    mCache.put(artUrl, bitmaps);
                    return bitmaps;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap[] bitmaps) {
                if (bitmaps != null) {
                    listener.onFetched(artUrl, bitmaps[0], bitmaps[1]);
                }
            }
        }.execute();
    }

    /**
     * The aspect ratio is kept: for a 960x640 source and limit 480 the ratio is min(0.5, 0.75) =
     * 0.5, giving 480x320.
     */
    private static Bitmap scale(Bitmap bitmap, int maxSize) {
        float ratio = Math.min((float) maxSize / bitmap.getWidth(), (float) maxSize / bitmap.getHeight());
        // Images already within the limit are returned as they are, so for a small source both
        // array slots can hold the same Bitmap.
        if (ratio >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio), true);
    }

    /**
     * 封面取到后的回调
     */
    public static abstract class FetchListener {
        public abstract void onFetched(String artUrl, Bitmap bitmap, Bitmap icon);
    }
}
