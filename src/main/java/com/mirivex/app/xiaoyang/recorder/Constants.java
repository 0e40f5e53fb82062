/*
 * Static paths and file suffixes for recorded audio. AUDIO_DIRECTORY is built once, when the class
 * loads, by joining the external storage root with app_xiaoyang.
 */
package com.mirivex.app.xiaoyang.recorder;

import android.os.Environment;

public class Constants {
    public static String app_xiaoyang = "/com.mirivex.app.xiaoyang";
    //存储录音文件目录
    public static String AUDIO_DIRECTORY = Environment.getExternalStorageDirectory() + app_xiaoyang + "/audio_record";
    //录音文件后缀名
    public static final String PCM_SUFFIX = ".pcm";
    public static final String AAC_SUFFIX = ".aac";
    public static final String M4A_SUFFIX = ".m4a";
}
