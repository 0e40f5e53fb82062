package com.mirivex.app.xiaoyang.music;

import android.support.v4.media.MediaBrowserCompat;

/**
 * An {@link android.app.Activity} should implement this interface to be able to host fragments
 * that requires a {@link android.support.v4.media.MediaBrowserCompat} instance.
 */
public interface MediaBrowserProvider {
    /**
     * Fragments get the host activity's browser through this instead of creating their own.
     */
    MediaBrowserCompat getMediaBrowser();
}
