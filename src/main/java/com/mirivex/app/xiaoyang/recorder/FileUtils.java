/*
 * Resolves the folder and file names used for recordings and reads a WAV's length from its header;
 * getM4aFilePath goes through getAudioRecordFilePath, so asking for a path also creates the
 * folder.
 */
package com.mirivex.app.xiaoyang.recorder;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音文件的路径和时长
 */
public class FileUtils {

    /**
     * 录音文件目录（不存在时创建）
     */
    public static String getAudioRecordFilePath() {
        File dir = new File(Constants.AUDIO_DIRECTORY);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Constants.AUDIO_DIRECTORY;
    }

    public static String getM4aFilePath(String fileName) {
        return getAudioRecordFilePath() + "/" + fileName + Constants.M4A_SUFFIX;
    }

    /**
     * 录音（WAV）的时长，以百分之一秒计：数据长度除以每秒字节数；文件不存在或读不出时为0
     */
    public static int getAudioDuration(Context context, String path) {
        if (path == null || !new File(path).exists()) {
            return 0;
        }
        // Only the 44-byte header is read, little-endian: byte rate at offset 28 and data size at
        // offset 40. A shorter file makes readFully throw, which yields 0.
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] header = new byte[44];
            file.readFully(header);
            ByteBuffer b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = b.getInt(28);
            // 100L keeps the product from overflowing int; 176400 data bytes at 88200 bytes/s
            // gives 200, that is 2.00 s.
            return byteRate <= 0 ? 0 : (int) (100L * b.getInt(40) / byteRate);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
