/*
 * A fake MediaStore for tests that adds video clips to the pictures served by Gallery. Each call
 * to add writes a small .mp4 file under DCIM/Camera on external storage and records a row in the
 * shared VIDEOS list. The first call for each new application also seeds one picture and registers
 * this class for the MediaStore authority. query answers video media URIs from VIDEOS, returns an
 * empty thumbnail cursor for other video URIs, and passes everything else to Gallery.
 */
package com.mirivex.app.xiaoyang.posts;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mirivex.app.xiaoyang.profile.Gallery;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The device's MediaStore with videos too: the Gallery's pictures, plus clips put in DCIM/Camera. */
public class Videos extends Gallery {

    /**
     * One row per clip, in the same column order as the cursor built in query: title, absolute
     * path, size in bytes, duration in millis, then a 1-based id.
     */
    static final List<Object[]> VIDEOS = new ArrayList<>();
    /**
     * The application the current rows belong to; when the application instance changes, the rows
     * and the provider registration are rebuilt.
     */
    private static Object device;

    /** Puts a clip of the given length in the camera folder and the MediaStore (with one picture); its path. */
    static String add(String name, long millis) throws IOException {
        // A new application means a new test, so rows left by an earlier test are dropped and
        // setup runs again.
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            VIDEOS.clear();
            Gallery.add(1);
            Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name + ".mp4");
        Files.write(file.toPath(), ("clip " + name).getBytes());
        // The id is the count of rows before this one plus one, so the first clip gets 1 and the
        // second gets 2.
        VIDEOS.add(new Object[]{name, file.getAbsolutePath(), file.length(), millis, VIDEOS.size() + 1});
        return file.getAbsolutePath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Checked before the wider "/video/" test below, because a media path also contains
        // "/video/" and would otherwise get the empty thumbnail cursor.
        if (uri.getPath().contains("/video/media")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.VideoColumns.TITLE,
                    MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.SIZE,
                    MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns._ID});
            // Rows are added in insertion order, so the cursor lists clips in the order they were
            // added.
            for (Object[] row : VIDEOS) cursor.addRow(row);
            return cursor;
        }
        // Any other video URI, such as thumbnails, gets the right columns but no rows.
        if (uri.getPath().contains("/video/")) {
            return new MatrixCursor(new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID});
        }
        // Non-video URIs are answered by Gallery.
        return super.query(uri, projection, selection, args, order);
    }
}
