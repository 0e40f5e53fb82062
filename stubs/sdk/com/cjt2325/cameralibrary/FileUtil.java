package com.cjt2325.cameralibrary;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the camera library's FileUtil: saves a picture as a JPEG on external storage. */
public class FileUtil {

    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, "JCamera");
    }

    /** Saves into the folder dir and gives back the file's path, or "" when nothing was saved. */
    public static String saveBitmap(Bitmap bitmap, String dir) {
        if (bitmap == null) {
            return "";
        }
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
