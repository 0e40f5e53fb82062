/*
 * Sums the size of a file or, recursively, of every file under a folder, then converts the byte
 * count to the requested unit rounded to two decimals.
 */
package com.mirivex.app.xiaoyang.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtils {
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件或文件夹(递归)的大小，sizeType: 1 B、2 KB、3 MB、4 GB，保留两位小数；不存在时为0
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024d;
                break;
            case SIZETYPE_MB:
                value = size / 1048576d;
                break;
            case SIZETYPE_GB:
                value = size / 1073741824d;
                break;
            // Any other type, including 1, returns the raw byte count with no rounding.
            default:
                return size;
        }
        // HALF_UP to two places; e.g. 1536000 bytes in MB is 1.46484375, which becomes 1.46.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        // For paths that are neither files nor listable folders, including missing ones, listFiles
        // gives null and the size stays 0.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
