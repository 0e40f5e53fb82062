package com.mirivex.app.xiaoyang.recorder;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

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
     * 音频时长，以百分之一秒计；文件不存在或读不出时为0
     */
    public static int getAudioDuration(Context context, String path) {
        if (path == null || !new File(path).exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : (int) (Long.parseLong(duration) / 10);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
