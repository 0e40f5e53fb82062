package com.mirivex.app.xiaoyang.profile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.IntentFilter;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.mirivex.app.xiaoyang.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * The device's pictures for the pickers: JPEG files put in its storage (DCIM/Camera), listed by
 * the MediaStore they query; and the camera or crop app that answers a screen's request.
 */
public class Gallery extends ContentProvider {

    static final List<String> PICTURES = new ArrayList<>();
    static final List<String> VIDEOS = new ArrayList<>();
    /** Files the media scanner was given (a camera's output), by their content URI. */
    static final Map<String, String> SCANNED = new HashMap<>();
    private static Object device;

    /** This device's storage is mounted and its MediaStore is the Gallery (once per test). */
    static void mediaStore() {
        if (device != RuntimeEnvironment.getApplication()) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            device = RuntimeEnvironment.getApplication();
            PICTURES.clear();
            VIDEOS.clear();
            SCANNED.clear();
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }
    }

    /** Puts n new pictures in the device's camera folder and its MediaStore; returns their paths. */
    public static List<String> add(int n) throws IOException {
        mediaStore();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        List<String> added = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(dir, "pic" + System.nanoTime() + ".jpg");
            picture(file);
            PICTURES.add(file.getAbsolutePath());
            added.add(file.getAbsolutePath());
        }
        return added;
    }

    /** Puts a short clip in the device's storage and its MediaStore; returns its path. */
    static String addVideo() throws IOException {
        mediaStore();
        File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip" + System.nanoTime() + ".mp4");
        clip.getParentFile().mkdirs();
        java.nio.file.Files.write(clip.toPath(), new byte[1024]);
        VIDEOS.add(clip.getAbsolutePath());
        return clip.getAbsolutePath();
    }

    static void picture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40, 120, 200));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device has a camera app. */
    static void camera() {
        mediaStore();
        ComponentName camera = new ComponentName("com.android.camera", "Camera");
        ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(camera, filter);
    }

    /** Plays the camera or crop app for the screen's pending request: a picture where it asks, OK. */
    static void answer(Activity activity) throws IOException {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        while (request.requestCode < 0) request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(SCANNED.getOrDefault(out.toString(), out.getPath())));
        Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        AppDriver.waitUntil(() -> true);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.getPath().contains("/video/media")) {
            MatrixCursor videos = new MatrixCursor(new String[]{"_id", "title", "_data", "_size", "duration"});
            for (int i = 0; i < VIDEOS.size(); i++) {
                videos.addRow(new Object[]{i + 1, new File(VIDEOS.get(i)).getName(), VIDEOS.get(i), new File(VIDEOS.get(i)).length(), 3000});
            }
            return videos;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        if (uri.getPath().contains("/images/")) {
            for (String path : PICTURES) cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    /** The media scanner (MediaStore.scanFile): a content URI for a file. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri content = Uri.parse("content://media/external/images/media/" + (SCANNED.size() + 1));
        SCANNED.put(content.toString(), arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, content);
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
