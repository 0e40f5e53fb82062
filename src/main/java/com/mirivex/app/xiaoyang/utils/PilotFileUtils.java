/*
 * Builds folder paths under the xiaoyang directory on external storage, creating each folder on
 * first access.
 */
package com.mirivex.app.xiaoyang.utils;

import android.os.Environment;

import java.io.File;

/**
 * 应用在存储卡上的文件夹：根目录(缓存，可清理)及其下的mine、shop
 */
public class PilotFileUtils {
    /**
     * Public and non-final, so changing it moves every folder returned afterwards.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaoyang";

    public static File getRootFolder() {
        return getFolder(rootPath);
    }

    /** 用户数据：收藏、消息数、下载的apk、启动广告图等 */
    public static File getMineFolder() {
        return getFolder(rootPath + "/mine");
    }

    /** 商城数据缓存 */
    public static File getShopFolder() {
        return getFolder(rootPath + "/shop");
    }

    private static File getFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            // A failed mkdirs is not reported; the File is returned either way.
            folder.mkdirs();
        }
        return folder;
    }
}
