/*
 * Resolves a lyric file for an audio name under the audio folder on external storage, preferring
 * the .lrc file and falling back to .txt.
 */
package com.mirivex.app.xiaoyang.lyric.utils;

import android.os.Environment;

import com.mirivex.app.xiaoyang.utils.TimeUtils;

import java.io.File;

public class LyricLoader {
	
	/**音乐下载存放的位置*/
	private static String LYRIC_DIR = Environment.getExternalStorageDirectory() + "/polit/audio";
	
	public static File loadLyricFileByName(String lyricName){
		File lyricFile = new File(LYRIC_DIR, TimeUtils.formatAudioName(lyricName)+".lrc");
        if (!lyricFile.exists()){
            lyricFile = new File(LYRIC_DIR, TimeUtils.formatAudioName(lyricName)+".txt");
        }
		// The .txt file may not exist either, so callers must check exists().
		return lyricFile;
	}
	
}
